/*
 * Holds three strings as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order, because a parcel stores the values by position only.
 */
package com.seltetix.create.app.v2.contactus;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category row (id, name, sort order). The YouTube screens list their categories with it and
 * pass the chosen one on as the "YouTubeCategoryDetail" parcelable extra.
 */
public class ContactUsCategoryItems implements Parcelable {

    private String category_id;
    private String category_name;
    private String sort_order;

    public ContactUsCategoryItems() {
    }

    /**
     * Reads the values in the order writeToParcel wrote them: id, name, sort order. Reordering
     * only one side would swap the values.
     */
    protected ContactUsCategoryItems(Parcel in) {
        category_id = in.readString();
        category_name = in.readString();
        sort_order = in.readString();
    }

    /**
     * The platform uses this to rebuild the object, and arrays of it, from a parcel when the extra
     * is read back.
     */
    public static final Creator<ContactUsCategoryItems> CREATOR = new Creator<ContactUsCategoryItems>() {
        @Override
        public ContactUsCategoryItems createFromParcel(Parcel in) {
            return new ContactUsCategoryItems(in);
        }

        @Override
        public ContactUsCategoryItems[] newArray(int size) {
            return new ContactUsCategoryItems[size];
        }
    };

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no special content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category_id);
        dest.writeString(category_name);
        dest.writeString(sort_order);
    }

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

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }
}
