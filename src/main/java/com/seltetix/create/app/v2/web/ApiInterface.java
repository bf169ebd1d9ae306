/*
 * Declares Retrofit 1 service interfaces, grouped by app area, that a RestAdapter turns into HTTP
 * clients. Each method sends a POST to a path relative to the adapter's endpoint and returns
 * nothing. The response, or a RetrofitError, arrives later through the Callback passed as the last
 * argument. All but two methods are form-encoded, sending named @Field values or every entry of a
 * @FieldMap as form fields; the two exceptions are restaurant calls that send a serialized @Body.
 * OnComplete and OnCompleteUpload are plain result callbacks with no Retrofit annotations.
 */
package com.seltetix.create.app.v2.web;

import com.seltetix.create.app.v2.restaurant.model.FoodAvaialableModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCheckAvailModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSettingModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmitModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmittedModel;
import com.seltetix.create.app.v2.restaurant.model.FoodStoreAvailableModel;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListModel;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Declares no methods of its own; it only groups the nested interfaces, each of which is passed
 * separately to a RestAdapter.
 */
public interface ApiInterface {

    /**
     * Generic result callback that delivers success as an untyped Object and failure as a
     * RestError.
     */
    public interface OnComplete {
        void onSuccess(Object result);
        void onError(RestError error);
    }
    /**
     * Upload variant of the result callback that reports failure as a plain message String instead
     * of a RestError.
     */
    public interface OnCompleteUpload {
        void onUploadSuccess(Object result);
        void onUploadFailure(String err);
    }

    /**
     * Application-level calls, most keyed by the application id, covering home data, device
     * registration and app id lookup.
     */
    public interface HomeManagementApi {

        /**
         * Sends application_id and type as two form fields. Because the method returns void and
         * ends in a Callback, Retrofit runs it asynchronously; on Android the callback is
         * delivered on the main thread by default.
         */
        @FormUrlEncoded
        @POST("/home")
        public void getUtilityData(
                @Field("application_id") String id, @Field("type") String type, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/push_notification")
        public void getMerchantLocationDetail(
                @Field("application_id") String id, Callback<Object> callback);

        /**
         * Each map entry becomes one form field, so the caller chooses the field names and values
         * sent.
         */
        @FormUrlEncoded
        @POST("/upload_device_id")
        public void registerOnServer(@FieldMap HashMap<String, String> map, Callback<Object> callback);

        /**
         * Sends app_code as the only form field; the server response goes to calcode.
         */
        @FormUrlEncoded
        @POST("/requestAppId")
        public void getAppID(
                @Field("app_code") String appCode, Callback<Object> calcode);

    }

    /**
     * Module content calls. Nearly all take a caller-built map of form fields, so the field names
     * each endpoint expects are set by the callers, not declared here.
     */
    public interface ModuleManagementApi {

        @FormUrlEncoded
        @POST("/appointment")
        public void submitAppointment(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/menu_item")
        public void getMenuList(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/outlet_listing")
        public void getLocation(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/pdf")
        public void getPdfLisitng(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        /**
         * The module argument replaces {module} in the path, so passing "events" posts to /events.
         * Retrofit URL-encodes the substituted value.
         */
        @FormUrlEncoded
        @POST("/{module}")
        public void getSocialUrl(@FieldMap HashMap<String, String> param,
                                 @Path("module") String module,
                                 Callback<Object> callback);


        @FormUrlEncoded
        @POST("/you_tube")
        public void getYouTubeLisitng(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/menu_products")
        public void getMenuProductList(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/reservation")
        public void submitReservationForm(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/checkInUser")
        public void checkInUser(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/googlePlus")
        public void getGooglePlusInfo(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/notification")
        public void getMessagesListing(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/faq")
        public void getFAQListing(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/about_us")
        public void getABoutUsListing(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/tell_a_friend")
        public void getTellAFriendListing(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/insertFeedback")
        public void insertFeedback(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/WebsiteLinkInfo")
        public void getWebsiteLinkInfo(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/essentialNumbers")
        public void getEssentialNumbers(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/checkIn")
        public void getCheckInList(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/getForms")
        public void getFormList(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/getEventsInfo")
        public void getEventList(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/setRSVP")
        public void addAttendee(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/contactus")
        public void getContactUsListing(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/newsletter")
        public void insertNewsLetter(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/holiday_calendar")
        public void getHolidayCalendarListing(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/estore_category")
        public void getEstoreCategoryList(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/estore_products")
        public void getEstoreProductList(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/estore_product_order_info")
        public void getEstoreProductOrderInfo(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/estoreProductGallery")
        public void getEstoreProductImageList(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/merchantBusinessAccount")
        public void getMerchantBusinessAccount(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/loyalty_reward_redeem")
        public void getRedeemDetail(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/loyalty_reward_detail")
        public void getRewardDetail(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/loyalty_reward_listing")
        public void getRewardUsListing(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/loyalty_reward_counter")
        public void getSecretCode(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/imageGalleryCategories")
        public void getImageGalleryCategories(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/imageGallery")
        public void getImageGallery(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/youtube_category")
        public void getYouTubeCategories(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/menuProductGallery")
        public void getMenuGalleryList(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/carCategories")
        public void getCarCategoryListing(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/carsList")
        public void getCarListing(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        /**
         * Sends a single car_id form field instead of a map.
         */
        @FormUrlEncoded
        @POST("/carDetails")
        public void getCarDetail(@Field("car_id") String carId, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/realEstate")
        public void getRealEstateCategoryListing(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/realEstateList")
        public void getRealEstatePropertyListing(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        /**
         * The parameter is named carId but is sent as the real_estate_id form field.
         */
        @FormUrlEncoded
        @POST("/realEstateDetail")
        public void getPropertyDescription(@Field("real_estate_id") String carId, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/aroundUsCategory")
        public void getAroundUsCategories(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/aroundus")
        public void getAroundUsOutletListing(@FieldMap HashMap<String, String> param, Callback<Object> callback);
    }

    /**
     * Restaurant calls use typed callbacks, so the adapter's converter maps each response into the
     * named model class instead of an untyped Object.
     */
    public interface RestaurantManagementApi {

        /**
         * Sends relation_id and device_id as separate form fields.
         */
        @FormUrlEncoded
        @POST("/food_category")
        public void getFoodCategory(@Field("relation_id") String id, @Field("device_id") String deviceId, Callback<FoodCategoryModel> listener);

        @FormUrlEncoded
        @POST("/food_locations")
        public void getLocations(@Field("relation_id") String id, Callback<LocationModel> listener);

        @FormUrlEncoded
        @POST("/food_products")
        public void getProductList(@Field("category_id") String id, Callback<ProductListModel> listener);

        @FormUrlEncoded
        @POST("/food_order_settings")
        public void getSettings(@Field("relation_id") String id, Callback<FoodOrderSettingModel> listener);

        @FormUrlEncoded
        @POST("/food_schedule")
        public void getStoreSchedule(@Field("relation_id") String id,
                                     Callback<FoodStoreAvailableModel> listener);

        /**
         * Sends relation_id and device_id as form fields; the history arrives as a
         * FoodOrderHistoryModel.
         */
        @FormUrlEncoded
        @POST("/food_order_history")
        public void getOrderHistory(@Field("relation_id") String id, @Field("device_id") String deviceId,
                                      Callback<FoodOrderHistoryModel> listener);

        @POST("/food_availability")
        public void checkAvailability(@Body ArrayList<FoodCheckAvailModel> list, Callback<FoodAvaialableModel> listener);

        /**
         * Sends the whole order model as the serialized request body, and the reply is converted
         * into a FoodOrderSubmittedModel.
         */
        @POST("/food_orders")
        public void submitOrder(@Body FoodOrderSubmitModel model,
                                    Callback<FoodOrderSubmittedModel> listener);

    }

    /**
     * Registration and login, each posting the form fields the caller puts in the map.
     */
    public interface SettingManagementApi {
        @FormUrlEncoded
        @POST("/appUserRegistration")
        public void register(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/app_user_login")
        public void login(@FieldMap HashMap<String, String> param, Callback<Object> callback);
    }

    /**
     * Accommodation listing, details and booking, each posting caller-built form fields with an
     * untyped result.
     */
    public interface HotelManagementApi {

        @FormUrlEncoded
        @POST("/accommodation")
        public void accommodationListing(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/accommodation_details")
        public void accommodationDetails(@FieldMap HashMap<String, String> param, Callback<Object> callback);

        @FormUrlEncoded
        @POST("/accommodation_booking")
        public void accommodationBooking(@FieldMap HashMap<String, String> param, Callback<Object> callback);
    }


}
