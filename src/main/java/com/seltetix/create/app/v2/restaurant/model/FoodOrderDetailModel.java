/*
 * Holds one ordered line, a product at one size, as a Gson bean. The item, size and price fields
 * map to snake_case keys through @SerializedName, while quantity and available keep their own
 * names.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.SerializedName;

/**
 * One order row (product and size) of MyOrderFragment. Its JSON is read back as
 * FoodOrderSubmitModel.OrderModel, so both use the same names.
 */
public class FoodOrderDetailModel {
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
    /**
     * Prices are strings, so any total, such as 2 × "150" = 300, needs parsing by the caller,
     * which must handle null or non-numeric text.
     */
    @SerializedName("size_price")
    private String sizePrice;
    /**
     * Sits beside size_price; which of the two a screen shows is decided outside this class.
     */
    @SerializedName("default_price")
    private String defaultPrice;
    /**
     * Defaults to 0 when absent or never set.
     */
    private int quantity;
    /**
     * Defaults to false, unlike FoodLocalCartModel, whose flag starts true, so a row built without
     * setAvailable reads as unavailable.
     */
    private boolean available;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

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

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
