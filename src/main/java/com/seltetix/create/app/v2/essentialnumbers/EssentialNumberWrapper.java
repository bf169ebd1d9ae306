package com.seltetix.create.app.v2.essentialnumbers;

/**
 * One essential number: the name shown in the list, the number that is called, and the position
 * the list is sorted by.
 */
public class EssentialNumberWrapper {

    private String contact_name;
    private String contact_number;
    private int sort_order;

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }
}
