/*
 * Holds one top-level about-us entry as plain strings, plus its list of level-2 entries. Values go
 * in through the setters and come back out through the getters. The id, parent id and sort order
 * have setters only, so nothing in this class reads them back.
 */
package com.seltetix.create.app.v2.aboutus;

import java.util.ArrayList;

/**
 * A top-level about-us entry from /about_us, with its level-2 children ("_children").
 */
public class MenuLeve1 {

    private String menu_id;
    private String menu_title;
    private String menu_description;
    private String menu_images;
    private String menu_parent_id;
    private String menu_sort_order;
    /**
     * Null until setProductList is called. The getter returns this same list, so changes made
     * through it show in this entry.
     */
    private ArrayList<MenuLevel2> productList;

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public String getMenu_title() {
        return menu_title;
    }

    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public String getMenu_description() {
        return menu_description;
    }

    public void setMenu_description(String menu_description) {
        this.menu_description = menu_description;
    }

    public String getMenu_images() {
        return menu_images;
    }

    public void setMenu_images(String menu_images) {
        this.menu_images = menu_images;
    }

    public void setMenu_parent_id(String menu_parent_id) {
        this.menu_parent_id = menu_parent_id;
    }

    public void setMenu_sort_order(String menu_sort_order) {
        this.menu_sort_order = menu_sort_order;
    }

    public ArrayList<MenuLevel2> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<MenuLevel2> productList) {
        this.productList = productList;
    }
}
