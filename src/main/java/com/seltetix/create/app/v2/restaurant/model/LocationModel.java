/*
 * Gson target for the delivery area list: each city under "info" with the named areas inside it.
 * All keys bind by field name, so none needs @SerializedName.
 */
package com.seltetix.create.app.v2.restaurant.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of /food_locations: {"info":[{"name":city,"locations":[{"location":area}]}]}.
 */
public class LocationModel {
    private ArrayList<Info> info;

    public ArrayList<Info> getInfo() {
        return info;
    }

    /**
     * A city and its delivery areas.
     */
    public class Info {
        /**
         * Info is an inner class, unlike Location, so creating one in code needs a LocationModel
         * instance.
         */
        private String name;
        private List<Location> locations;

        public String getName() {
            return name;
        }

        public List<Location> getLocations() {
            return locations;
        }
    }

    public static class Location {
        private String location;

        public String getLocation() {
            return location;
        }
    }
}
