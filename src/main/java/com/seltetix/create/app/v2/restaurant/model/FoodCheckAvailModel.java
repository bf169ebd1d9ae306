/*
 * Builds one request entry: it is created with the item id, then each addSizeId call appends one
 * size, and Gson writes the fields under the snake_case keys.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One cart product in the /food_availability request body:
 * {"item_id":..,"attribute":[{"size_id":..}]}.
 */
public class FoodCheckAvailModel {
    @SerializedName("item_id")
    private String itemId;
    private ArrayList<Attribute> attribute = new ArrayList<>();

    public FoodCheckAvailModel(String itemId) {
        this.itemId = itemId;
    }

    public void addSizeId(String sizeId) {
        // Duplicates are not filtered, so adding the same size twice sends it twice.
        attribute.add(new Attribute(sizeId));
    }

    public static class Attribute {
        @SerializedName("size_id")
        private String sizeId;

        Attribute(String sizeId) {
            this.sizeId = sizeId;
        }
    }
}
