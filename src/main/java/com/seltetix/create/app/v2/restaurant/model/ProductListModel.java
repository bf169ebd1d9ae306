package com.seltetix.create.app.v2.restaurant.model;

import java.util.List;

/**
 * Response of /food_products: {"info":[ProductListInfo, ...]}, the products of one category.
 */
public class ProductListModel {
    private List<ProductListInfo> info;

    public List<ProductListInfo> getInfo() {
        return info;
    }
}
