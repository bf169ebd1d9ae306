/*
 * Gson target for the reply to an order submission: under "info", the order number the server
 * assigned and a message to show. Either one is null when its key is missing.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response of /food_orders: {"info":{"order_number","message"}}.
 */
public class FoodOrderSubmittedModel {
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        @SerializedName("order_number")
        private String orderNumber;
        private String message;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getMessage() {
            return message;
        }
    }
}
