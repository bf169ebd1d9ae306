/*
 * Builds the form-parameter maps that go with the app's web requests, one static factory per
 * request. Most factories begin with the app id and the relation id. The app id comes from
 * getAppId, which reads SavedPreferences again on every call. The relation id is read from the
 * static MyApplication.currentlyRelationId when the factory runs, so a map holds whichever
 * relation was current at that moment. Some factories also add a "type" field that
 * MyApplication.isTablet() sets to "tab" or "mobile". Each call returns a new HashMap, so callers
 * can add or replace entries without affecting other requests.
 */
package com.seltetix.create.app.v2.web;

import android.content.Context;

import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.SavedPreferences;

import java.util.HashMap;

/**
 * Has no fields or instance state; every member is a static method, so the class works only as a
 * namespace for building request parameters.
 */
public class ApiParameters {

    /**
     * Passes forWhich and categoryId through unchanged under "for" and "category". A null argument
     * is stored as a null value, because HashMap accepts null values.
     */
    public static HashMap<String, String> getContactUsMap(Context context, String forWhich, String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        params.put("for", forWhich);
        params.put("category", categoryId);
        return params;
    }

    public static HashMap<String, String> getRewardListMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    /**
     * Sends only the reward and device ids, with no app or relation id; the context parameter is
     * not read here.
     */
    public static HashMap<String, String> getRewardDetailMap(Context context, String rewardId, String deviceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reward_id", rewardId);
        params.put("device_id", deviceId);
        return params;
    }

    /**
     * Returns the same two entries, application_id and relation_id, as several other list
     * factories; they differ only in name.
     */
    public static HashMap<String, String> getEventListMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    public static HashMap<String, String> getMenuItemListMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    public static HashMap<String, String> getAboutUsListMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    /**
     * Uses the key "app_id" instead of "application_id". The key is sent exactly as written, so
     * changing its spelling changes which field the request carries.
     */
    public static HashMap<String, String> getFAQListMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    public static HashMap<String, String> getHolidayCalendarMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    public static HashMap<String, String> getEstoreCategoryListMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    public static HashMap<String, String> getAroundUsCategoryListMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    public static HashMap<String, String> getTelllAFriendMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    public static HashMap<String, String> getEssentialNumbersMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    /**
     * Uses the "app_id" spelling, as the real-estate, holiday, FAQ and accommodation factories do.
     */
    public static HashMap<String, String> getCarCategoriesMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    public static HashMap<String, String> getRealEstateCategoriesMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    public static HashMap<String, String> getSocialMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    /**
     * Adds the caller's forWhich under "for", the same key getContactUsMap uses.
     */
    public static HashMap<String, String> getReservationLocationMap(Context context, String forWhich) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        params.put("for", forWhich);
        return params;
    }

    public static HashMap<String, String> getMessageMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    /**
     * Chooses "type" at call time; on a tablet the map holds type=tab, otherwise type=mobile. The
     * category is stored under "category" here, while the car, real-estate and image-gallery
     * factories use "category_id".
     */
    public static HashMap<String, String> getAroundUsOutletMap(Context context, String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        if (MyApplication.isTablet()) params.put("type", "tab");
        else params.put("type", "mobile");

        params.put("category", categoryId);
        return params;
    }

    public static HashMap<String, String> getCarListingMap(Context context, String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        params.put("category_id", categoryId);
        return params;
    }

    /**
     * Sends no relation id, only the app id and the six visitor-entered values. Each value is
     * stored as given, with no trimming or validation.
     */
    public static HashMap<String, String> getFeedbackMap(Context context, String name, String date_of_visit, String email, String contact, String smiley, String comments) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("name", name);
        params.put("date_of_visit", date_of_visit);
        params.put("email", email);
        params.put("contact", contact);
        params.put("smiley", smiley);
        params.put("comments", comments);
        return params;
    }

    /**
     * Same as the list factories, with the device-dependent "type" added.
     */
    public static HashMap<String, String> getImageCategoriesMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        if (MyApplication.isTablet()) params.put("type", "tab");
        else params.put("type", "mobile");
        return params;
    }

    /**
     * Combines the tablet/mobile "type" with the category under the key "category_id".
     */
    public static HashMap<String, String> getImageGallerysMap(Context context, String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        if (MyApplication.isTablet()) params.put("type", "tab");
        else params.put("type", "mobile");

        params.put("category_id", categoryId);
        return params;
    }

    public static HashMap<String, String> getLinkToWebsiteMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        if (MyApplication.isTablet()) params.put("type", "tab");
        else params.put("type", "mobile");
        return params;
    }

    /**
     * Unlike the other "type"-bearing factories, leaves out relation_id.
     */
    public static HashMap<String, String> getFormListMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        if (MyApplication.isTablet()) params.put("type", "tab");
        else params.put("type", "mobile");
        return params;
    }

    public static HashMap<String, String> getPdfListMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        if (MyApplication.isTablet()) params.put("type", "tab");
        else params.put("type", "mobile");
        return params;
    }

    /**
     * Adds the chosen menu id so the request is scoped to one menu within the current relation.
     */
    public static HashMap<String, String> getMenuProductListMap(Context context, String menuId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        params.put("menu_id", menuId);
        return params;
    }

    /**
     * Sends only the app id and product id; no relation id and no type.
     */
    public static HashMap<String, String> getMenuGalleryListMap(Context context, String productId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("product_id", productId);
        return params;
    }

    /**
     * Includes the device id next to the app and relation ids so the check-in list can be tied to
     * this device.
     */
    public static HashMap<String, String> getCheckInListMap(Context context, String deviceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        params.put("device_id", deviceId);
        return params;
    }

    public static HashMap<String, String> getNewsLetterMap(Context context, String name, String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        params.put("name", name);
        params.put("email", email);
        return params;
    }

    /**
     * Fixes "type" to "mobile" without consulting isTablet(), so tablets also send type=mobile
     * here.
     */
    public static HashMap<String, String> getYouTubeCategoryMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        params.put("type", "mobile");
        return params;
    }

    /**
     * Like getYouTubeCategoryMap, with "type" fixed to "mobile"; adds the category under
     * "category".
     */
    public static HashMap<String, String> getYouTubeListingMap(Context context, String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        params.put("type", "mobile");
        params.put("category", categoryId);
        return params;
    }

    public static HashMap<String, String> getRealEstatePropertyMap(Context context, String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        params.put("category_id", categoryId);
        return params;
    }

    /**
     * Sends no app id or relation id, only the check-in id, device id and reset flag. resetCounter
     * is passed on as the string the caller gives.
     */
    public static HashMap<String, String> getCheckInMap(Context context, String checkInId, String deviceId, String resetCounter) {
        HashMap<String, String> params = new HashMap<>();
        params.put("check_in_id", checkInId);
        params.put("device_id", deviceId);
        params.put("reset_counter", resetCounter);
        return params;
    }

    /**
     * Fixes "type" to "mobile" and sends no relation id. The event is identified only by event_id.
     */
    public static HashMap<String, String> getEventAttendeeMap(Context context, String name, String contact_number, String email, String remarks, String event_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("name", name);
        params.put("contact_number", contact_number);
        params.put("email", email);
        params.put("remarks", remarks);
        params.put("event_id", event_id);
        params.put("type", "mobile");
        return params;
    }

    /**
     * Always puts all five keys, even when keyword or page is null or empty. For example, category
     * "3", keyword "" and page "1" produce category=3, keyword= and page=1.
     */
    public static HashMap<String, String> getEstoreProductListMap(Context context, String category, String keyword, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        params.put("category", category);
        params.put("keyword", keyword);
        params.put("page", page);
        return params;
    }

    /**
     * Like getMenuGalleryListMap, sends only the app id and the product id.
     */
    public static HashMap<String, String> getEstoreProductImageMap(Context context, String productId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        params.put("product_id", productId);
        return params;
    }

    /**
     * Like getFormListMap, has the app id and tablet/mobile type but no relation id.
     */
    public static HashMap<String, String> getMerchantAccoutMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("application_id", getAppId(context));
        if (MyApplication.isTablet()) params.put("type", "tab");
        else params.put("type", "mobile");
        return params;
    }

    public static HashMap<String, String> getAccommodationListingMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        return params;
    }

    /**
     * Holds just the accommodation id; the context parameter is not used.
     */
    public static HashMap<String, String> getAccommodationDetailsMap(Context context, String accommodationId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accommodation_id", accommodationId);
        return params;
    }

    /**
     * Pre-fills every booking field with an empty string, so each key is already in the map. A
     * later put with the same key replaces the empty value and does not add a new entry.
     */
    public static HashMap<String, String> getAccommodationBookingMap(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", getAppId(context));
        params.put("relation_id", MyApplication.currentlyRelationId);
        params.put("customer_name", "");
        params.put("room_type", "");
        params.put("no_of_rooms", "");
        params.put("adults", "");
        params.put("child", "");
        params.put("check_in", "");
        params.put("check_out", "");
        params.put("email", "");
        return params;
    }

    /**
     * Builds a new SavedPreferences on every call, so each factory that calls this does its own
     * preferences read. Appending "" turns whatever get_app_id returns into text: a stored 42
     * becomes "42". If it returns an object reference that is null, the result is the text "null"
     * rather than a null reference.
     */
    public static String getAppId(Context context) {
        SavedPreferences savedPreferences = new SavedPreferences(context);
        return savedPreferences.get_app_id() + "";
    }

    /**
     * Uses the same read-and-concatenate approach as getAppId, but for the app user id. No factory
     * in this class calls it.
     */
    public static String getAppUserId(Context context) {
        SavedPreferences savedPreferences = new SavedPreferences(context);
        return savedPreferences.get_app_user_id() + "";
    }
}
