/*
 * Holds one check-in reward and flattens it into a Parcel and back. The Parcel constructor reads
 * three ints and then eight strings in exactly the order writeToParcel writes them, so a change to
 * one side must be mirrored in the other. Null strings are written as null and read back as null.
 */
package com.seltetix.create.app.v2.checkin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One check-in reward from /checkIn, as CheckInListActivity parses it. It travels between
 * CheckInListActivity, CheckInActivity and CheckInLoc as the "CheckInDetail" parcelable extra.
 * Contact_list holds the outlets' "contact" JSON array as a string.
 */
public class CheckInDetails implements Parcelable {

    private int Id;
    private int Check_in_limit;
    /**
     * Plain int, with no relation to Check_in_limit enforced in this class.
     */
    private int Counter;
    /**
     * The differences, ids and percentage are kept as strings as they were set, not parsed into
     * numbers here.
     */
    private String Check_in_difference;
    private String Contact_id;
    private String Discount_percentage;
    private String Promo_image;
    private String Range_difference;
    private String Reward_description;
    /**
     * Stays an unparsed JSON array string, so readers must parse it again to get the outlets.
     */
    private String Contact_list;
    // No parser sets it; it stays null.
    private String Outlet_name;

    /**
     * Empty constructor for filling the object field by field through the setters.
     */
    public CheckInDetails() {
    }

    protected CheckInDetails(Parcel in) {
        Id = in.readInt();
        Check_in_limit = in.readInt();
        Counter = in.readInt();
        Check_in_difference = in.readString();
        Contact_id = in.readString();
        Discount_percentage = in.readString();
        Promo_image = in.readString();
        Range_difference = in.readString();
        Reward_description = in.readString();
        Contact_list = in.readString();
        // Read last because writeToParcel writes it last. Moving it on either side shifts every
        // string read after it.
        Outlet_name = in.readString();
    }

    /**
     * Android uses this public static CREATOR to rebuild the object when the parcelable extra is
     * read.
     */
    public static final Creator<CheckInDetails> CREATOR = new Creator<CheckInDetails>() {
        @Override
        public CheckInDetails createFromParcel(Parcel in) {
            return new CheckInDetails(in);
        }

        @Override
        public CheckInDetails[] newArray(int size) {
            return new CheckInDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeInt(Check_in_limit);
        dest.writeInt(Counter);
        dest.writeString(Check_in_difference);
        dest.writeString(Contact_id);
        dest.writeString(Discount_percentage);
        dest.writeString(Promo_image);
        dest.writeString(Range_difference);
        dest.writeString(Reward_description);
        dest.writeString(Contact_list);
        dest.writeString(Outlet_name);
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getCheck_in_limit() {
        return Check_in_limit;
    }

    public void setCheck_in_limit(int check_in_limit) {
        Check_in_limit = check_in_limit;
    }

    public int getCounter() {
        return Counter;
    }

    public void setCounter(int counter) {
        Counter = counter;
    }

    public String getCheck_in_difference() {
        return Check_in_difference;
    }

    public void setCheck_in_difference(String check_in_difference) {
        Check_in_difference = check_in_difference;
    }

    public String getContact_id() {
        return Contact_id;
    }

    public void setContact_id(String contact_id) {
        Contact_id = contact_id;
    }

    public String getDiscount_percentage() {
        return Discount_percentage;
    }

    public void setDiscount_percentage(String discount_percentage) {
        Discount_percentage = discount_percentage;
    }

    public String getPromo_image() {
        return Promo_image;
    }

    public void setPromo_image(String promo_image) {
        Promo_image = promo_image;
    }

    public String getRange_difference() {
        return Range_difference;
    }

    public void setRange_difference(String range_difference) {
        Range_difference = range_difference;
    }

    public String getReward_description() {
        return Reward_description;
    }

    public void setReward_description(String reward_description) {
        Reward_description = reward_description;
    }

    public String getContact_list() {
        return Contact_list;
    }

    public void setContact_list(String contact_list) {
        Contact_list = contact_list;
    }

    public String getOutlet_name() {
        return Outlet_name;
    }

    @Override
    public String toString() {
        // Text for logging, built by concatenation, so null strings print as "null".
        return "CheckInDetails{id=" + Id + ", check_in_limit=" + Check_in_limit + ", counter=" + Counter
                + ", check_in_difference=" + Check_in_difference + ", contact_id=" + Contact_id
                + ", discount_percentage=" + Discount_percentage + ", promo_image=" + Promo_image
                + ", range_difference=" + Range_difference + ", contact_list=" + Contact_list + "}";
    }
}
