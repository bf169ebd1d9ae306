/*
 * Holds one accommodation as plain string fields filled through setters. Getters exist only for
 * the id, room type, start price and image. Every value, including the price and sort order, is
 * kept as text, so any numeric parsing or ordering is left to the caller.
 */
package com.seltetix.create.app.v2.hotelbooking.model;

/**
 * One accommodation of the /accommodation listing. bookingImage is the URL of its picture.
 */
public class HotelBookingModel {

    private String id;
    private String applicationId;
    private String roomType;
    /**
     * Stored as text, so no numeric conversion happens here and a blank or non-numeric price
     * passes through unchanged.
     */
    private String startPrice;
    private String isPublish;
    private String sortOrder;
    private String bookingImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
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

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getBookingImage() {
        return bookingImage;
    }

    public void setBookingImage(String bookingImage) {
        this.bookingImage = bookingImage;
    }
}
