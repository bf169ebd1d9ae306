/*
 * Gson target for the availability reply: a list of items, each with an id, an availability flag
 * and per-size Attribute entries that carry their own flag.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of /food_availability:
 * {"info":[{"item_id","available":bool,"attribute":[{"size_id","available":bool}]}]}.
 */
public class FoodAvaialableModel {
    /**
     * Null if the reply has no info key.
     */
    private List<Info> info;

    public List<Info> getInfo() {
        return info;
    }

    public static class Info {
        @SerializedName("item_id")
        private String itemId;
        /**
         * A primitive, so a missing "available" key reads as false and marks the item unavailable.
         */
        private boolean available;
        private List<Attribute> attribute;

        public String getItemId() {
            return itemId;
        }

        public boolean getAvailable() {
            return available;
        }

        public List<Attribute> getAttribute() {
            return attribute;
        }
    }

    public static class Attribute {
        @SerializedName("size_id")
        private String sizeId;
        /**
         * Likewise false when the key is absent.
         */
        private boolean available;

        public String getSizeId() {
            return sizeId;
        }

        public boolean getAvailable() {
            return available;
        }
    }
}
