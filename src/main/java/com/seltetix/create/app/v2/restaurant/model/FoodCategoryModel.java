/*
 * Gson target for the category reply: one info object holding a flag and a list of categories.
 * Each category has an id, a name and an image, mapped from the snake_case keys by
 * @SerializedName.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of /food_category: {"info":{"flag":..,"category":[{"category_id","category_name","category_image"}]}}.
 */
public class FoodCategoryModel {
    /**
     * Null if the reply lacks info, and any getInfo().getCategory() chain then throws.
     */
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        /**
         * True when this device has food orders, so the floating order-history button is shown.
         */
        private boolean flag;
        /**
         * Null when the key is missing; PagerAdapter sizes its pages from this list.
         */
        private List<Category> category;

        public boolean getFlag() {
            return flag;
        }

        public List<Category> getCategory() {
            return category;
        }
    }

    public static class Category {
        @SerializedName("category_id")
        private String categoryId;
        @SerializedName("category_name")
        private String categoryName;
        @SerializedName("category_image")
        private String categoryImage;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryImage() {
            return categoryImage;
        }
    }
}
