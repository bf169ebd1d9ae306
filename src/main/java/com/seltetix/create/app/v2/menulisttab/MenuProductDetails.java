/*
 * Holds one product as five strings, each with a getter and setter that store and return it
 * exactly as given.
 */
package com.seltetix.create.app.v2.menulisttab;

/**
 * A product of one menu category, from /menu_products. description is HTML.
 */
public class MenuProductDetails {

    private String productId;
    private String product_name;
    /**
     * Kept as raw HTML text; turning it into markup is up to whoever displays it.
     */
    private String description;
    /**
     * A string rather than a number, so any arithmetic or currency formatting needs parsing first
     * and must cope with a null or non-numeric value.
     */
    private String price;
    private String menu_product_image;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMenu_product_image() {
        return menu_product_image;
    }

    public void setMenu_product_image(String menu_product_image) {
        this.menu_product_image = menu_product_image;
    }
}
