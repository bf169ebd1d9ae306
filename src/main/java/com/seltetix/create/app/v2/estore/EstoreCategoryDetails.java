package com.seltetix.create.app.v2.estore;

import com.seltetix.create.app.v2.wrapper.EstoreCategoryWrapper;

/**
 * A store category as listed by /estore_category: the category wrapper the home screens read
 * from /home, with accessors and the sort_order that the category list sorts by.
 */
public class EstoreCategoryDetails extends EstoreCategoryWrapper {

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
