/*
 * Holds one car category, set field by field, with a getter and setter for each field and no other
 * logic.
 */
package com.seltetix.create.app.v2.car;

/**
 * A car category from /carCategories: id, name and image URL.
 */
public class CarCategoryWrapper {

    /**
     * Stays 0 until set.
     */
    private int car_category_id;
    private String car_category_name;
    private String car_category_image;

    public int getCar_category_id() {
        return car_category_id;
    }

    public void setCar_category_id(int car_category_id) {
        this.car_category_id = car_category_id;
    }

    public String getCar_category_name() {
        return car_category_name;
    }

    public void setCar_category_name(String car_category_name) {
        this.car_category_name = car_category_name;
    }

    public String getCar_category_image() {
        return car_category_image;
    }

    public void setCar_category_image(String car_category_image) {
        this.car_category_image = car_category_image;
    }
}
