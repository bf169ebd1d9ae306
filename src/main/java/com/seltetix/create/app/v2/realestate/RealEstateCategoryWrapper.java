/*
 * Holds one property category: an int id plus name and image URL strings, each stored and returned
 * unchanged through its setter and getter.
 */
package com.seltetix.create.app.v2.realestate;

/**
 * A property category from /realEstate: id, name and icon URL.
 */
public class RealEstateCategoryWrapper {

    /**
     * An int, so a category that was never given an id reads as 0.
     */
    private int category_id;
    private String category_name;
    private String category_image;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_image() {
        return category_image;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }
}
