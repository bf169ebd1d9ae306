/*
 * Plain holder for one contact outlet's fields, all kept as strings exactly as they came from the
 * JSON, latitude and longitude included. ContactUsListingActivity fills it through the setters,
 * and ContactUsDescription reads it back after the object has passed through an intent by
 * serialization.
 */
package com.seltetix.create.app.v2.contactus;

import java.io.Serializable;

/**
 * A contact outlet from /contactus (email is the "email_address" key). Serializable: it travels
 * to ContactUsDescription as the "ContactDetail" extra.
 */
public class GetItems implements Serializable {

    /**
     * Every field is a String, which keeps the class serializable without any custom code.
     */
    private String id;
    private String outlet_name;
    private String address;
    private String zipcode;
    private String country;
    /**
     * The primary number: the call button tries it first and falls back to s_contact_no when it is
     * blank.
     */
    private String p_contact_no;
    private String s_contact_no;
    /**
     * The only recipient put into the mail intent built by the mail button.
     */
    private String email;
    /**
     * Opened by the website button after trimming; an empty value shows a "no link" toast instead.
     */
    private String website_link;
    /**
     * Image URL given to the image loader; an empty value shows the placeholder drawable.
     */
    private String outlet_logo;
    /**
     * Kept as text; Mappath turns both coordinates into doubles after trimming them.
     */
    private String latitude;
    private String longitude;
    private String modified_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getP_contact_no() {
        return p_contact_no;
    }

    public void setP_contact_no(String p_contact_no) {
        this.p_contact_no = p_contact_no;
    }

    public String getS_contact_no() {
        return s_contact_no;
    }

    public void setS_contact_no(String s_contact_no) {
        this.s_contact_no = s_contact_no;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite_link() {
        return website_link;
    }

    public void setWebsite_link(String website_link) {
        this.website_link = website_link;
    }

    public String getOutlet_logo() {
        return outlet_logo;
    }

    public void setOutlet_logo(String outlet_logo) {
        this.outlet_logo = outlet_logo;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }
}
