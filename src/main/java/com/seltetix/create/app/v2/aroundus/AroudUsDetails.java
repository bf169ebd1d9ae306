/*
 * Plain holder for one category: a string id, a display name and an integer sort order, each set
 * and read through its own getter and setter.
 */
package com.seltetix.create.app.v2.aroundus;

/**
 * An around-us category from /aroundUsCategory.
 */
public class AroudUsDetails {

    private String category_id;
    private String category_name;
    /**
     * Stays 0 until set, and nothing in this class orders categories by it.
     */
    private int sort_order;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }
}
