package com.seltetix.create.app.v2.aroundus;

import java.io.Serializable;

/**
 * An outlet from /aroundus. Serializable so AroundUsDetailFragment can keep it in its arguments.
 * Coordinates that fail to parse are left at 0.
 */
public class AroundUsOutletDetails implements Serializable {

    private String outlet_name;
    private String outlet_address;
    private double latitude;
    private double longitude;

    public String getOutlet_name() {
        return outlet_name;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    public String getOutlet_address() {
        return outlet_address;
    }

    public void setOutlet_address(String outlet_address) {
        this.outlet_address = outlet_address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
