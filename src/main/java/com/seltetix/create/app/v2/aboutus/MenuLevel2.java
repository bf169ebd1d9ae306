/*
 * Holds one second-level about-us entry as plain strings, plus its list of level-3 entries. Title,
 * description and images have getters. The id, parent id and sort order are only set, and nothing
 * in this class reads them back.
 */
package com.seltetix.create.app.v2.aboutus;

import java.util.ArrayList;

/**
 * A second-level about-us entry, with its level-3 children ("_children").
 */
public class MenuLevel2 {

    /**
     * Every field stays null until its setter is called; no setter checks or converts its value.
     */
    private String level2_id;
    private String level2_title;
    private String level2_parent_id;
    private String level2_description;
    private String level2_images;
    private String level2_sort_order;
    /**
     * Null until setProductLevel2List is called. The getter returns this same list, so adding or
     * removing through it changes this entry.
     */
    private ArrayList<MenuLevel3> productLevel2List;

    public void setLevel2_id(String level2_id) {
        this.level2_id = level2_id;
    }

    public String getLevel2_title() {
        return level2_title;
    }

    public void setLevel2_title(String level2_title) {
        this.level2_title = level2_title;
    }

    public void setLevel2_parent_id(String level2_parent_id) {
        this.level2_parent_id = level2_parent_id;
    }

    public String getLevel2_description() {
        return level2_description;
    }

    public void setLevel2_description(String level2_description) {
        this.level2_description = level2_description;
    }

    public String getLevel2_images() {
        return level2_images;
    }

    public void setLevel2_images(String level2_images) {
        this.level2_images = level2_images;
    }

    public void setLevel2_sort_order(String level2_sort_order) {
        this.level2_sort_order = level2_sort_order;
    }

    public ArrayList<MenuLevel3> getProductLevel2List() {
        return productLevel2List;
    }

    public void setProductLevel2List(ArrayList<MenuLevel3> productLevel2List) {
        this.productLevel2List = productLevel2List;
    }
}
