/*
 * Holds one event as plain data, filled through setters and read through getters, with no parsing
 * or checks. It is Serializable so that the whole object can be placed in an Intent extra and
 * rebuilt on the detail screen. The coordinates stay as text and EventMapPathFragment parses them,
 * so their format matters there.
 */
package com.seltetix.create.app.v2.event;

import java.io.Serializable;

/**
 * One event of the /getEventsInfo listing. Serializable, because the list passes it to
 * EventDetailActivity as the "event" extra.
 */
public class Event implements Serializable {

    /**
     * A fixed id keeps the serialized form matching across builds when fields are only added; a
     * newly added field then reads back at its default.
     */
    private static final long serialVersionUID = 1L;

    private int eventId;
    private String eventName;
    private String eventManagerEmail;
    private String description;
    private String eventVenue;
    /**
     * EventMapPathFragment trims this and calls Double.parseDouble on it, so null throws a
     * NullPointerException and non-numeric text throws a NumberFormatException; the same holds for
     * longitude.
     */
    private String latitude;
    private String longitude;
    /**
     * Kept as the server's text; neither this nor event_to_time is parsed or ordered here.
     */
    private String event_from_time;
    private String event_to_time;
    private int eventAttendees;
    /**
     * An int defaulting to 0, so an event whose count was never set reads as having no seats left.
     */
    private int seats_left;
    private String promo_code;
    private String is_promo_code_function;
    private String map_image;
    /** "dd MMM yyyy" when the server date parsed, else the server's text. */
    private String eventDate;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventManagerEmail() {
        return eventManagerEmail;
    }

    public void setEventManagerEmail(String eventManagerEmail) {
        this.eventManagerEmail = eventManagerEmail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEventVenue() {
        return eventVenue;
    }

    public void setEventVenue(String eventVenue) {
        this.eventVenue = eventVenue;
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

    public String getEvent_from_time() {
        return event_from_time;
    }

    public void setEvent_from_time(String event_from_time) {
        this.event_from_time = event_from_time;
    }

    public String getEvent_to_time() {
        return event_to_time;
    }

    public void setEvent_to_time(String event_to_time) {
        this.event_to_time = event_to_time;
    }

    public int getEventAttendees() {
        return eventAttendees;
    }

    public void setEventAttendees(int eventAttendees) {
        this.eventAttendees = eventAttendees;
    }

    public int getSeats_left() {
        return seats_left;
    }

    public void setSeats_left(int seats_left) {
        this.seats_left = seats_left;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public void setIs_promo_code_function(String is_promo_code_function) {
        this.is_promo_code_function = is_promo_code_function;
    }

    public void setMap_image(String map_image) {
        this.map_image = map_image;
    }

    public String getEventDate() {
        return eventDate;
    }

    /**
     * Stores the value as given; formatting it to the pattern described above is up to the caller.
     */
    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }
}
