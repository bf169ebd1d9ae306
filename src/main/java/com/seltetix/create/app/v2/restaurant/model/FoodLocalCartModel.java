/*
 * Holds one cart product: its id, name, food type, availability flag and a mutable list of size
 * lines. Callers change that list through getAttribute or removeAttributeById.
 */
package com.seltetix.create.app.v2.restaurant.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One product in the in-memory cart (FoodOrderUtil), with one line per chosen size. Local only,
 * never sent as JSON.
 */
public class FoodLocalCartModel {
    private String itemId;
    private String itemName;
    private String foodType;
    /**
     * Starts true, so a product counts as available until a check sets it false.
     */
    private boolean available = true;
    private List<ProductListInfo.Attribute> attribute = new ArrayList<>();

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

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public List<ProductListInfo.Attribute> getAttribute() {
        return attribute;
    }

    /**
     * Drops the line of the given size.
     */
    public void removeAttributeById(String sizeId) {
        // Deletes through the iterator, because removing from the list inside the loop would throw
        // ConcurrentModificationException. Every matching line goes, so two lines of size S are
        // both removed, and a line with a null size id throws.
        Iterator<ProductListInfo.Attribute> iterator = attribute.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getSizeId().equals(sizeId)) {
                iterator.remove();
            }
        }
    }
}
