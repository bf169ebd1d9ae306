/*
 * Plain holder for one accommodation, filled by setters and read by getters. The list setters keep
 * the caller's list itself and the getters hand that same list back, so a change made through
 * either one shows in the model. Each list stays null until it is set.
 */
package com.seltetix.create.app.v2.hotelbooking.model;

import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

/**
 * One accommodation as read from /accommodation_details: its pictures and its two feature lists.
 */
public class HotelBookingDetailModel {

    private String id;
    private String roomType;
    /**
     * Text as received; parse it before any arithmetic or numeric comparison.
     */
    private String startPrice;
    private ArrayList<ZoomImageModel> bookingImage;
    private ArrayList<FeatureModel> features;
    /**
     * Holds the same FeatureModel type as features; which list a feature is in is what puts it
     * under the on-demand header.
     */
    private ArrayList<FeatureModel> additionalFeatures;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    /**
     * Returns the stored list itself, or null if setBookingImage was never called.
     */
    public ArrayList<ZoomImageModel> getBookingImage() {
        return bookingImage;
    }

    public void setBookingImage(ArrayList<ZoomImageModel> bookingImage) {
        this.bookingImage = bookingImage;
    }

    public ArrayList<FeatureModel> getFeatures() {
        return features;
    }

    public void setFeatures(ArrayList<FeatureModel> features) {
        this.features = features;
    }

    public ArrayList<FeatureModel> getAdditionalFeatures() {
        return additionalFeatures;
    }

    public void setAdditionalFeatures(ArrayList<FeatureModel> additionalFeatures) {
        this.additionalFeatures = additionalFeatures;
    }
}
