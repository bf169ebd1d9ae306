/*
 * Request body for placing an order: the caller fills it through setters, and Gson turns it into
 * JSON. Amounts are floats here, while the settings and history responses carry them as text. User
 * and Taxes are inner classes, so each instance needs an enclosing FoodOrderSubmitModel, created
 * as model.new User(). OrderModel is static and needs none.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Request body of /food_orders: {"taxes","sub_total","grand_total","delivery_charge",
 * "order_details":[OrderModel],"payment_by","tax_detail":[Taxes],"user":User,"device_id","relation_id"}.
 */
public class FoodOrderSubmitModel {
    /**
     * Sum of the tax amounts.
     */
    private float taxes;
    /**
     * A float left unset is sent as 0, not left out, because Gson writes primitive fields whatever
     * their value.
     */
    @SerializedName("sub_total")
    private float subTotal;
    @SerializedName("grand_total")
    private float grandTotal;
    @SerializedName("delivery_charge")
    private float deliveryCharge;
    /**
     * Null until setOrderDetails is called. Gson's default settings then leave the key out of the
     * body rather than send an empty array.
     */
    @SerializedName("order_details")
    private ArrayList<OrderModel> orderDetails;
    /**
     * 0 cash on delivery, 1 PayUMoney.
     */
    @SerializedName("payment_by")
    private int paymentBy;
    /**
     * Each entry is an inner Taxes, so building one needs this model, as in model.new Taxes().
     * tax_price carries the rate as text, the same key and type the settings response uses, while
     * tax_total is the amount as a float.
     */
    @SerializedName("tax_detail")
    private ArrayList<Taxes> taxDetail;
    private User user;
    /**
     * Both ids are plain strings; if unset, they are null and dropped from the body like any other
     * null field.
     */
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("relation_id")
    private String relationId;

    public void setTaxes(float taxes) {
        this.taxes = taxes;
    }

    public void setSubTotal(float subTotal) {
        this.subTotal = subTotal;
    }

    public void setGrandTotal(float grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setDeliveryCharge(float deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setOrderDetails(ArrayList<OrderModel> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setPaymentBy(int paymentBy) {
        this.paymentBy = paymentBy;
    }

    public void setTaxDetail(ArrayList<Taxes> taxDetail) {
        this.taxDetail = taxDetail;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    /**
     * The customer and delivery address.
     */
    public class User {
        /**
         * The class requires none of these fields; any setter not called leaves its key out of the
         * request.
         */
        private String name;
        @SerializedName("mobile_no")
        private String mobileNo;
        private String email;
        private String address;
        @SerializedName("city_name")
        private String cityName;
        @SerializedName("location_name")
        private String locationName;
        @SerializedName("pin_code")
        private String pinCode;
        private String comments;

        public void setName(String name) {
            this.name = name;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }
    }

    /**
     * One applied tax: its name, rate in percent and amount.
     */
    public class Taxes {
        @SerializedName("tax_name")
        private String taxName;
        @SerializedName("tax_price")
        private String taxPrice;
        @SerializedName("tax_total")
        private float taxTotal;

        public void setTaxName(String taxName) {
            this.taxName = taxName;
        }

        public void setTaxPrice(String taxPrice) {
            this.taxPrice = taxPrice;
        }

        public void setTaxTotal(float taxTotal) {
            this.taxTotal = taxTotal;
        }
    }

    /**
     * One ordered line, filled from a FoodOrderDetailModel's JSON.
     */
    public static class OrderModel {
        /**
         * These fields have no setters or getters, so only Gson's reflection fills and writes
         * them.
         */
        @SerializedName("item_id")
        private String itemId;
        @SerializedName("item_name")
        private String itemName;
        @SerializedName("food_type")
        private String foodType;
        @SerializedName("size_id")
        private String sizeId;
        @SerializedName("size_name")
        private String sizeName;
        @SerializedName("size_price")
        private String sizePrice;
        /**
         * quantity is an int here, although the history response carries it as a String. Gson
         * accepts a numeric string such as "2", but a non-numeric quantity fails the parse.
         */
        private int quantity;
    }
}
