/*
 * Gson target for the store schedule check: whether the store takes orders now. A missing flag
 * leaves the primitive at false, so the store reads as closed.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response of /food_schedule: {"info":{"is_store_available":bool}}.
 */
public class FoodStoreAvailableModel {
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        @SerializedName("is_store_available")
        private boolean isStoreAvailable;

        public boolean getIsStoreAvailable() {
            return isStoreAvailable;
        }
    }
}
