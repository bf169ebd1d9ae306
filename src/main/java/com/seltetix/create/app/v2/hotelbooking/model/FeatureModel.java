package com.seltetix.create.app.v2.hotelbooking.model;

/**
 * A feature of an accommodation. specialCharge holds the server's service_charge, set only for
 * additional features ("Additional Charges" puts the feature under the on-demand header).
 */
public class FeatureModel {

    private String feature;
    private String specialCharge;

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getSpecialCharge() {
        return specialCharge;
    }

    public void setSpecialCharge(String specialCharge) {
        this.specialCharge = specialCharge;
    }
}
