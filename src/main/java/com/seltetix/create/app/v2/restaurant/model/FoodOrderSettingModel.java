/*
 * Gson target for the restaurant's ordering settings: delivery thresholds and charge, the tax
 * rates to apply, which payment methods are offered and the minimum delivery time. A single
 * settings object sits under "info", unlike the history response, which holds a list.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of /food_order_settings: {"info":{"minimum_delivery_amount","free_delivery_amount",
 * "delivery_charges","taxes":[{"tax_name","tax_price"}],"cash_on_delivery","payu_money",
 * "payu_merchant","payu_salt","minimum_delivery_time"}}.
 */
public class FoodOrderSettingModel {
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        @SerializedName("minimum_delivery_amount")
        private String minimumDeliveryAmount;
        /**
         * Amounts arrive as text, so each threshold and the delivery charge must be parsed before
         * it is compared with a cart total; a missing key leaves the field null, which
         * Float.parseFloat rejects with an exception.
         */
        @SerializedName("free_delivery_amount")
        private String freeDeliveryAmount;
        @SerializedName("delivery_charges")
        private String deliveryCharges;
        /**
         * Bound by field name and declared as ArrayList, so Gson fills it with an ArrayList; it is
         * null when the key is absent.
         */
        private ArrayList<Taxes> taxes;
        /**
         * "1" offers cash on delivery.
         */
        @SerializedName("cash_on_delivery")
        private String cashOnDelivery;
        /**
         * "1" offers PayUMoney.
         */
        @SerializedName("payu_money")
        private String payuMoney;
        /**
         * Merchant values for the online payment option. They arrive with the settings response
         * and are private, readable only through the getters below.
         */
        @SerializedName("payu_merchant")
        private String payuMerchant;
        @SerializedName("payu_salt")
        private String payuSalt;
        /**
         * Parsed by Utility.getDateInstance; its hours and minutes are the delivery duration.
         */
        @SerializedName("minimum_delivery_time")
        private String minimumDeliveryTime;

        public String getMinimumDeliveryAmount() {
            return minimumDeliveryAmount;
        }

        public String getFreeDeliveryAmount() {
            return freeDeliveryAmount;
        }

        public String getDeliveryCharges() {
            return deliveryCharges;
        }

        public ArrayList<Taxes> getTaxes() {
            return taxes;
        }

        public String getCashOnDelivery() {
            return cashOnDelivery;
        }

        public String getPayuMoney() {
            return payuMoney;
        }

        public String getPayuMerchant() {
            return payuMerchant;
        }

        public String getPayuSalt() {
            return payuSalt;
        }

        public String getMinimumDeliveryTime() {
            return minimumDeliveryTime;
        }
    }

    public static class Taxes {
        @SerializedName("tax_name")
        private String taxName;
        /**
         * The rate in percent.
         */
        @SerializedName("tax_price")
        private String taxPrice;

        public String getTaxName() {
            return taxName;
        }

        public String getTaxPrice() {
            return taxPrice;
        }
    }
}
