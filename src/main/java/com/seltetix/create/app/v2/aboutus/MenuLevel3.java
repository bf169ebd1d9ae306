/*
 * Holds one third-level about-us entry as plain strings. Id, title, description, images and
 * position can be read back. The parent id and sort order are set only, and nothing in this class
 * reads them back.
 */
package com.seltetix.create.app.v2.aboutus;

/**
 * A third-level about-us entry. position is its index in the parent's list as a decimal string,
 * set by ExpandablesListAdapter when it builds the row.
 */
public class MenuLevel3 {

    /**
     * All fields start null and are stored exactly as given, without checks or conversion.
     */
    private String level3_id;
    private String level3_title;
    private String level3_parent_id;
    private String level3_description;
    private String level3_images;
    private String level3_sort_order;
    /**
     * Stored as given. For example, the third row of its parent holds "2". getPosition returns
     * null until setPosition is called, and nothing here checks that the value is a number.
     */
    private String position;

    public String getLevel3_id() {
        return level3_id;
    }

    public void setLevel3_id(String level3_id) {
        this.level3_id = level3_id;
    }

    public String getLevel3_title() {
        return level3_title;
    }

    public void setLevel3_title(String level3_title) {
        this.level3_title = level3_title;
    }

    public void setLevel3_parent_id(String level3_parent_id) {
        this.level3_parent_id = level3_parent_id;
    }

    public String getLevel3_description() {
        return level3_description;
    }

    public void setLevel3_description(String level3_description) {
        this.level3_description = level3_description;
    }

    public String getLevel3_images() {
        return level3_images;
    }

    public void setLevel3_images(String level3_images) {
        this.level3_images = level3_images;
    }

    public void setLevel3_sort_order(String level3_sort_order) {
        this.level3_sort_order = level3_sort_order;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
