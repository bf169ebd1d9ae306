/*
 * Holds one car list row and flattens it into a Parcel and back. writeToParcel writes the id as an
 * int and then four strings, and the Parcel constructor reads them in that same order. A new field
 * must be added at the same place in both, or every later field is read from the wrong slot.
 */
package com.seltetix.create.app.v2.car;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A car row from /carsList. It travels to CarDetailScreen as the "CarDetail" parcelable extra.
 */
public class CarWrapper implements Parcelable {

    private int car_id;
    private String car_model;
    private String car_brand;
    private String car_asking_price;
    private String car_image;

    /**
     * Empty constructor for building a row field by field through the setters.
     */
    public CarWrapper() {
    }

    protected CarWrapper(Parcel in) {
        car_id = in.readInt();
        car_model = in.readString();
        car_brand = in.readString();
        car_asking_price = in.readString();
        car_image = in.readString();
    }

    /**
     * Android uses this public static CREATOR to rebuild the object when the parcelable extra is
     * read, so it must stay public, static and final.
     */
    public static final Creator<CarWrapper> CREATOR = new Creator<CarWrapper>() {
        @Override
        public CarWrapper createFromParcel(Parcel in) {
            return new CarWrapper(in);
        }

        @Override
        public CarWrapper[] newArray(int size) {
            return new CarWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(car_id);
        dest.writeString(car_model);
        dest.writeString(car_brand);
        dest.writeString(car_asking_price);
        dest.writeString(car_image);
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_asking_price() {
        return car_asking_price;
    }

    public void setCar_asking_price(String car_asking_price) {
        this.car_asking_price = car_asking_price;
    }

    public String getCar_image() {
        return car_image;
    }

    public void setCar_image(String car_image) {
        this.car_image = car_image;
    }
}
