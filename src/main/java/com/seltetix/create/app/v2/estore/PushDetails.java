/*
 * Plain holder for one proximity-message outlet; values arrive through the setters and are read
 * back unchanged, with no checks or conversions.
 */
package com.seltetix.create.app.v2.estore;

/**
 * An outlet whose neighbourhood triggers a proximity message (an entry of /push_notification).
 */
public class PushDetails {
    private String module_identifier;
    private String outlet_name;
    private String address;
    /** Radius in metres. */
    private float range;
    /** Hours between two messages. */
    private String notify_difference;
    /**
     * Coordinates are doubles here, whereas Event keeps them as text; a caller that needs a
     * position object must pass latitude and longitude in that object's order, not this field
     * order.
     */
    private double longitude;
    private double latitude;
    private String message;

    public String getModule_identifier() {
        return module_identifier;
    }

    public void setModule_identifier(String module_identifier) {
        this.module_identifier = module_identifier;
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

    /**
     * Returned as stored; this class neither checks a unit nor rejects a zero or negative radius.
     */
    public float getRange() {
        return range;
    }

    public void setRange(float range) {
        this.range = range;
    }

    /**
     * This is text, so any code that compares elapsed time against it must parse it first and
     * handle text that is not a number.
     */
    public String getNotify_difference() {
        return notify_difference;
    }

    public void setNotify_difference(String notify_difference) {
        this.notify_difference = notify_difference;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
