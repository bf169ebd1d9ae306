/*
 * Holds one property and implements Parcelable so it can travel between Android components in an
 * Intent or Bundle. writeToParcel writes the int id and then four strings, and the Parcel
 * constructor reads them back in that same order. The two must stay in step, because Parcel fields
 * carry no names.
 */
package com.seltetix.create.app.v2.realestate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A property from /realEstateList. It travels to RealEstateItemDescription as the
 * "productDetail" parcelable extra.
 */
public class RealEstateProperyWrapper implements Parcelable {

    private int real_estate_id;
    private String property_name;
    private String property_price;
    private String property_image;
    private String property_category;

    /**
     * Used when building a property field by field through the setters.
     */
    public RealEstateProperyWrapper() {
    }

    protected RealEstateProperyWrapper(Parcel in) {
        real_estate_id = in.readInt();
        property_name = in.readString();
        property_price = in.readString();
        property_image = in.readString();
        property_category = in.readString();
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, from a Parcel; it must be
     * public, static and named CREATOR.
     */
    public static final Creator<RealEstateProperyWrapper> CREATOR = new Creator<RealEstateProperyWrapper>() {
        @Override
        public RealEstateProperyWrapper createFromParcel(Parcel in) {
            return new RealEstateProperyWrapper(in);
        }

        @Override
        public RealEstateProperyWrapper[] newArray(int size) {
            return new RealEstateProperyWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read at the same position in the Parcel
        // constructor, or every later field lands in the wrong slot.
        dest.writeInt(real_estate_id);
        dest.writeString(property_name);
        dest.writeString(property_price);
        dest.writeString(property_image);
        dest.writeString(property_category);
    }

    public int getReal_estate_id() {
        return real_estate_id;
    }

    public void setReal_estate_id(int real_estate_id) {
        this.real_estate_id = real_estate_id;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public void setProperty_price(String property_price) {
        this.property_price = property_price;
    }

    public String getProperty_image() {
        return property_image;
    }

    public void setProperty_image(String property_image) {
        this.property_image = property_image;
    }

    public String getProperty_category() {
        return property_category;
    }

    public void setProperty_category(String property_category) {
        this.property_category = property_category;
    }
}
