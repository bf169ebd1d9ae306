/*
 * Gson targets for the order history response: a top-level list of past orders, each holding its
 * totals, the taxes charged and the ordered lines. Every price, rate and status arrives as a
 * String, so any arithmetic or status check must parse or compare text, and a key missing from the
 * JSON leaves its field null. Each nested class implements Serializable, so instances can be
 * written by Java serialization, as Bundle and Intent extras require.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /food_order_history: {"info":[{"order_number","created_at","booking_status",
 * "total_price","sub_total","delivery_charges","taxes":[{"tax_name","tax_percent","tax_total"}],
 * "orders":[{"item_name","quantity","size_price"}]}]}.
 */
public class FoodOrderHistoryModel {
    /**
     * Unannotated, so it binds to the "info" key by field name; it is null when the response has
     * no such key, so check it before iterating.
     */
    private List<Info> info;

    public List<Info> getInfo() {
        return info;
    }

    public static class Info implements Serializable {
        @SerializedName("order_number")
        private String orderNumber;
        @SerializedName("created_at")
        private String createdAt;
        /**
         * "0" pending, "1" confirmed, "2" cancelled, "3" delivered.
         */
        @SerializedName("booking_status")
        private String bookingStatus;
        @SerializedName("total_price")
        private String totalPrice;
        @SerializedName("sub_total")
        private String subTotal;
        @SerializedName("delivery_charges")
        private String deliveryCharges;
        /**
         * taxes and orders need no annotation because their JSON keys match the field names;
         * either list is null, not empty, when its key is absent.
         */
        private List<Taxes> taxes;
        private List<Order> orders;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getBookingStatus() {
            return bookingStatus;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getSubTotal() {
            return subTotal;
        }

        public String getDeliveryCharges() {
            return deliveryCharges;
        }

        public List<Taxes> getTaxes() {
            return taxes;
        }

        public List<Order> getOrders() {
            return orders;
        }
    }

    public static class Taxes implements Serializable {
        @SerializedName("tax_name")
        private String taxName;
        @SerializedName("tax_percent")
        private String taxPercent;
        @SerializedName("tax_total")
        private String taxTotal;

        public String getTaxName() {
            return taxName;
        }

        public String getTaxPercent() {
            return taxPercent;
        }

        public String getTaxTotal() {
            return taxTotal;
        }
    }

    public static class Order implements Serializable {
        @SerializedName("item_name")
        private String itemName;
        /**
         * A String: it is shown with TextView.setText and parsed as a number.
         */
        private String quantity;
        /**
         * size_price is the price of the chosen size as text, and quantity above binds by its own
         * name; like every value in these classes, both stay Strings.
         */
        @SerializedName("size_price")
        private String sizePrice;

        public String getItemName() {
            return itemName;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSizePrice() {
            return sizePrice;
        }
    }
}
