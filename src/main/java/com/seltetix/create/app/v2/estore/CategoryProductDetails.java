/*
 * Carries one store product, plus the quantity the user chose and its total, between screens as a
 * Parcelable so it can travel in an Intent extra. The Parcel constructor and writeToParcel form a
 * pair that must list the fields in the same order and with the same types. CREATOR is how the
 * framework rebuilds an instance from a parcel, and the getters and setters only store and return
 * values. Nothing here validates input or derives one field from another, so the cart code that
 * sets the chosen quantity must also set the matching total.
 */
package com.seltetix.create.app.v2.estore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An e-store product, and once in the cart (MyApplication.selected_cart_list) also the chosen
 * quantity and its total. Sent to the product screen as the extra "productDetail".
 */
public class CategoryProductDetails implements Parcelable {
    /** Also read directly, as a field, by the product list. */
    public int product_id;
    private String product_name;
    private String product_category;
    /** Unit price, a decimal string. */
    private String price;
    private int total_quantity;
    private String product_image;
    private int available_quantity;
    private double delivery_charge;
    private double express_delivery_charges;
    private String description;
    private int sort_order;
    private int sold_quantity;
    /** The e-store module's relation id. */
    private String relation_id;
    private int selected_quantity;
    /**
     * Stored as given and never recomputed here; for example, a unit price of "25.50" with
     * selected_quantity 2 only yields 51.0 if the caller computes it and calls setGrand_total.
     */
    private double grand_total;

    /**
     * Android finds this by the exact name CREATOR as a public static final field; renaming it or
     * making it non-static breaks unparcelling from Intent extras.
     */
    public static final Creator<CategoryProductDetails> CREATOR = new Creator<CategoryProductDetails>() {
        @Override
        public CategoryProductDetails createFromParcel(Parcel in) {
            return new CategoryProductDetails(in);
        }

        @Override
        public CategoryProductDetails[] newArray(int size) {
            // The array holds size null slots; the framework fills them itself.
            return new CategoryProductDetails[size];
        }
    };

    /**
     * Fields start as 0, 0.0 or null until the setters fill them, so a fresh instance has no price
     * and a zero total.
     */
    public CategoryProductDetails() {
    }

    /**
     * Reads must mirror writeToParcel exactly. Inserting a write after product_name without the
     * matching read here would make product_category receive that new value and shift every later
     * field, corrupting ints and doubles silently.
     */
    protected CategoryProductDetails(Parcel in) {
        product_id = in.readInt();
        // readString returns null when null was written, so unset strings survive the round trip
        // as null.
        product_name = in.readString();
        product_category = in.readString();
        price = in.readString();
        total_quantity = in.readInt();
        product_image = in.readString();
        available_quantity = in.readInt();
        delivery_charge = in.readDouble();
        express_delivery_charges = in.readDouble();
        description = in.readString();
        sort_order = in.readInt();
        sold_quantity = in.readInt();
        relation_id = in.readString();
        // The cart fields are read last, matching their position at the end of writeToParcel.
        selected_quantity = in.readInt();
        grand_total = in.readDouble();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored, since every field is a primitive or a String written in full.
        dest.writeInt(product_id);
        dest.writeString(product_name);
        dest.writeString(product_category);
        dest.writeString(price);
        dest.writeInt(total_quantity);
        dest.writeString(product_image);
        dest.writeInt(available_quantity);
        dest.writeDouble(delivery_charge);
        dest.writeDouble(express_delivery_charges);
        dest.writeString(description);
        dest.writeInt(sort_order);
        dest.writeInt(sold_quantity);
        dest.writeString(relation_id);
        dest.writeInt(selected_quantity);
        dest.writeDouble(grand_total);
    }

    /**
     * Returns the same public field that other code may also set directly, bypassing
     * setProduct_id.
     */
    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_category(String product_category) {
        this.product_category = product_category;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTotal_quantity(int total_quantity) {
        this.total_quantity = total_quantity;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public int getAvailable_quantity() {
        return available_quantity;
    }

    public void setAvailable_quantity(int available_quantity) {
        this.available_quantity = available_quantity;
    }

    public double getDelivery_charge() {
        return delivery_charge;
    }

    public void setDelivery_charge(double delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public double getExpress_delivery_charges() {
        return express_delivery_charges;
    }

    public void setExpress_delivery_charges(double express_delivery_charges) {
        this.express_delivery_charges = express_delivery_charges;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public void setSold_quantity(int sold_quantity) {
        this.sold_quantity = sold_quantity;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public int getSelected_quantity() {
        return selected_quantity;
    }

    public void setSelected_quantity(int selected_quantity) {
        this.selected_quantity = selected_quantity;
    }

    public double getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(double grand_total) {
        this.grand_total = grand_total;
    }
}
