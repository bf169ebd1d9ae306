/*
 * Gson target for one product in a category listing, with every size it comes in and that size's
 * price. Attribute doubles as the cart's line type. FoodOrderUtil copies a size into a fresh
 * Attribute through the setters and counts its quantity there, so changing a cart line's quantity
 * leaves the listing's Attribute untouched.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One product of /food_products:
 * {"id","item_name","food_type","description","item_image","attribute":[{"size_id","size_name","size_price","default_price"}]}.
 */
public class ProductListInfo {
    private String id;
    @SerializedName("item_name")
    private String itemName;
    /**
     * "veg" or anything else for non-veg.
     */
    @SerializedName("food_type")
    private String foodType;
    private String description;
    @SerializedName("item_image")
    private String itemImage;
    /**
     * Bound by field name and null when the key is missing, so code that walks the sizes should
     * check for that.
     */
    private List<Attribute> attribute;

    public String getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getFoodType() {
        return foodType;
    }

    public String getDescription() {
        return description;
    }

    public String getItemImage() {
        return itemImage;
    }

    public List<Attribute> getAttribute() {
        return attribute;
    }

    /**
     * One size of a product with its price. It is also the cart's line type: quantity and absent
     * are kept locally only (transient, so Gson neither reads nor writes them).
     */
    public class Attribute {
        /**
         * An inner class, so a standalone instance needs an outer ProductListInfo, as in new
         * ProductListInfo().new Attribute(). FoodOrderUtil finds a cart line by calling equals on
         * its sizeId, so sizeId must be non-null on every line in the cart.
         */
        @SerializedName("size_id")
        private String sizeId;
        @SerializedName("size_name")
        private String sizeName;
        @SerializedName("size_price")
        private String sizePrice;
        /**
         * "1" marks the size whose price the product list shows.
         */
        @SerializedName("default_price")
        private String defaultPrice;
        /**
         * Starts at 0 on a freshly parsed object, since Gson skips transient fields. FoodOrderUtil
         * raises it by 1 per add and drops the line when a removal takes it to 0.
         */
        private transient int quantity;
        private transient boolean absent;

        public String getSizeId() {
            return sizeId;
        }

        public void setSizeId(String sizeId) {
            this.sizeId = sizeId;
        }

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public String getSizePrice() {
            return sizePrice;
        }

        public void setSizePrice(String sizePrice) {
            this.sizePrice = sizePrice;
        }

        public String getDefaultPrice() {
            return defaultPrice;
        }

        public void setDefaultPrice(String defaultPrice) {
            this.defaultPrice = defaultPrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public boolean isAbsent() {
            return absent;
        }

        public void setAbsent(boolean absent) {
            this.absent = absent;
        }
    }
}
