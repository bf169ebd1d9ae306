/*
 * Sends the app's server requests through a single Retrofit 1 REST adapter built on OkHttp, with
 * static entry points grouped by feature area. Each entry point first checks connectivity. When
 * the device is offline it shows a non-cancelable no-internet dialog and sends nothing; otherwise
 * it stores the caller's OnComplete in a fresh instance in the static apiClient field and hands
 * that instance to the generated API proxy. For most groups the outer class is the Retrofit
 * callback and passes the raw response text to onSuccess, while the restaurant group uses typed
 * callbacks that pass parsed model objects. Static helpers show an error dialog whose button
 * either finishes the activity, only dismisses, or pops a fragment.
 */
package com.seltetix.create.app.v2.web;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.gc.materialdesign.views.CustomProgressDialog;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.BaseFragmentActivity;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.constants.ConnectionDetector;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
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
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * this will be the main singleton class which will handle the communication with
 * the server & all the requests
 */
public class CreateAppApiClient implements Callback {

    /**
     * Read once, when the class is initialised, from the api.url system property, with the
     * built-in default as fallback. Every proxy uses it as the base endpoint, so setting the
     * property after the class has loaded changes nothing.
     */
    public static final String API_URL = System.getProperty("api.url", "https://api-host.example/api/");
    /*Singleton instance of CreateAppApiClient*/
    private static CreateAppApiClient apiClient = null;
    /*Singleton instance of RestAdapter*/
    private static RestAdapter restAdapter = null;
    /**
     * success and failure cancel this only when it is non-null and showing, so those handlers run
     * the same way whether or not a dialog is assigned here.
     */
    private static ProgressDialog dialog;
    /**
     * Holds the application context rather than the caller's activity, so this long-lived static
     * field keeps no screen alive. Each request setter overwrites it.
     */
    private static Context mContext;
    /**
     * Connect, read and write limits, all 30 seconds, are copied into the OkHttp client only when
     * the adapter is first built. Changing these fields later does not affect the adapter already
     * cached in restAdapter.
     */
    private static int CONNECT_TIMEOUT_SECONDS = 30;
    private static int READ_TIMEOUT_SECONDS = 30;
    private static int WRITE_TIMEOUT_SECONDS = 30;
    /**
     * Receives the outcome of the one request this instance was passed to. It is null on the
     * instance made by the no-argument constructor, and then success and failure only close the
     * dialog.
     */
    private ApiInterface.OnComplete requestCallback;

    /**
     * Used only by getRestAdapter to fill apiClient when no request has set it yet; that instance
     * carries no callback.
     */
    private CreateAppApiClient() {
    }

    /**
     * Each request builds its own instance through the setters, so the callback travels inside the
     * object Retrofit is given. A later request that replaces apiClient cannot redirect the result
     * of one already in flight.
     */
    private CreateAppApiClient(ApiInterface.OnComplete callback) {
        requestCallback = callback;
    }

    /**
     * Builds the adapter lazily on first use and returns the cached one on later calls. The
     * proxies of all four nested groups that use setters (Home, Setting, Hotel, Module) and the
     * restaurant proxy are created from it, so they share one endpoint, one OkHttp client and one
     * set of timeouts.
     */
    private static RestAdapter getRestAdapter() {
        // Makes sure apiClient is non-null after the first adapter access. Request methods still
        // replace it with a callback-carrying instance before passing it to a proxy.
        if (apiClient == null) {
            apiClient = new CreateAppApiClient();
        }
        if (restAdapter == null) {
            // One OkHttp client backs every request. A request stalled longer than 30 seconds on
            // connecting, reading or writing fails and ends in failure(), and the caller's
            // onError.
            OkHttpClient client = new OkHttpClient();
            client.setConnectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            client.setReadTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            client.setWriteTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS);

            // LogLevel FULL asks Retrofit to log headers and bodies, but Log.NONE discards every
            // message, so nothing is printed. Swapping in another Log sink would start writing
            // full request and response bodies, including submitted form fields.
            RestAdapter.Builder b = new RestAdapter.Builder()
                    .setEndpoint(API_URL)
                    .setLogLevel(RestAdapter.LogLevel.FULL).setLog(RestAdapter.Log.NONE)
                    .setClient(new OkClient(client));
            // Stored in the static field, so every later getRestAdapter call returns this same
            // instance.
            restAdapter = b.build();
        }

        return restAdapter;
    }

    /**
     * Retrofit success handler for every Home, Setting, Hotel and Module request. It uses the
     * converted object only for a null check and re-reads the raw body bytes instead, so on this
     * path the caller always receives the response as a String and parses it itself.
     */
    @Override
    public void success(Object o, Response response) {
        // Closes the shared dialog before any callback work, so the UI is released even when no
        // callback is set or the callback later fails.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        // The instance created by getRestAdapter has no callback, so a response delivered to it
        // stops after the dialog step.
        if (requestCallback != null) {
            // A null converted object is reported as an error even if the raw body has bytes.
            if (o != null) {
                try {
                    // The cast assumes the body is a TypedByteArray; any other body type throws
                    // and ends in onError. The bytes are decoded with the platform default
                    // charset, so a two-byte body holding an empty JSON object arrives as the
                    // two-character string {}.
                    String str = new String(((TypedByteArray) response.getBody()).getBytes());
                    requestCallback.onSuccess(str);
                } catch (Exception e) {
                    // Reached by a failed cast or decode, and also by an exception thrown inside
                    // the caller's own onSuccess, because that call sits in the same try. In that
                    // case the callback gets onError(null) after onSuccess has partly run.
                    requestCallback.onError(null);
                }
            } else {
                // A null model with no exception also yields onError(null), the same signal the
                // failure path gives.
                requestCallback.onError(null);
            }
        }
    }

    /**
     * Receives network errors, timeouts, non-2xx statuses and conversion errors alike. The
     * RetrofitError is not passed on, so callers cannot tell these cases apart.
     */
    @Override
    public void failure(RetrofitError error) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        if (requestCallback != null) {
            // Always null, the same value the unreadable-success cases send, so the caller's error
            // handling has no detail to show.
            requestCallback.onError(null);
        }
    }

    /**
     * Returns true when ConnectionDetector reports a connection. Otherwise it shows a
     * non-cancelable dialog with the no_internet text and returns false, and every caller then
     * skips its request. The context must be an Activity because it is cast to reach the
     * FragmentManager. Passing true for isActivityFinished makes the dialog's positive button
     * finish that activity; passing false attaches no listener here.
     */
    public static boolean checkInternetConnection(final Context context,
                                                  ApiInterface.OnComplete callback, boolean isActivityFinished) {
        /*creating the connection detector object*/
        ConnectionDetector cd = new ConnectionDetector(context);
        // Starts true, so only the offline branch can turn the result false.
        boolean isConnected = true;

        /*getting the connection status*/
        if (!cd.isConnectingToInternet()) {
            isConnected = false;
            // newInstance receives the message text and cancelable=false; the same two keys are
            // used by every dialog helper below.
            Bundle bundle = new Bundle();
            bundle.putString("message",
                    context.getResources().getString(R.string.no_internet));
            bundle.putBoolean("cancelable", false);

            CustomDialogFragment customDialogFragment = CustomDialogFragment
                    .newInstance(bundle);

            // A non-Activity context, such as an application context, throws ClassCastException
            // here before any dialog appears.
            FragmentManager fm = ((Activity) context).getFragmentManager();
            // Each offline attempt adds a new dialog fragment with an empty tag, so repeated taps
            // while offline stack several dialogs.
            customDialogFragment.show(fm, "");
            // Only callers that pass true get a button that closes the screen. In this class that
            // means most ModuleManagement reads; the Home, Setting, Hotel and Restaurant calls and
            // the six ModuleManagement calls that pass false get none.
            if (isActivityFinished) {
                customDialogFragment
                        .setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {

                            @Override
                            public void onPositiveClick(
                                    DialogInterface dialogInterface) {
                                // Finishes the activity and plays slide_in_left and
                                // slide_out_right as the exit transition.
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                    ((Activity) context).overridePendingTransition(
                                            R.anim.slide_in_left, R.anim.slide_out_right);
                                } else {
                                    // For any other context type, only the dialog is closed.
                                    dialogInterface.dismiss();
                                }
                            }

                        });
            }
        } else {
            isConnected = true;
        }
        return isConnected;
    }

    /**
     * Shows the generic error_message dialog, whose button closes the activity. For a
     * BaseFragmentActivity it shows only while isActivityShowed() is true and checks that again
     * when the button is pressed. Any other context gets the dialog with no visibility check, but
     * it must still be an Activity for the FragmentManager cast.
     */
    public static void showErrorDialog(final Context context) {
        if (context instanceof BaseFragmentActivity) {
            // When the activity is not showed, nothing is displayed and the caller receives no
            // other signal from this method.
            if (((BaseFragmentActivity) context).isActivityShowed()) {

                // The message text comes from resources, so it stays the same whatever error
                // triggered the dialog.
                Bundle bundle = new Bundle();
                bundle.putString("message",
                        context.getResources().getString(R.string.error_message));
                bundle.putBoolean("cancelable", false);

                CustomDialogFragment customDialogFragment = CustomDialogFragment
                        .newInstance(bundle);

                FragmentManager fm = ((Activity) context).getFragmentManager();
                // The dialog goes through the framework FragmentManager of the activity, not a
                // support manager.
                customDialogFragment.show(fm, "");
                customDialogFragment
                        .setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {

                            @Override
                            public void onPositiveClick(
                                    DialogInterface dialogInterface) {
                                // Finishes only if the activity is still showed at press time;
                                // otherwise the press has no effect here.
                                if (((BaseFragmentActivity) context).isActivityShowed()) {
                                    ((Activity) context).finish();
                                    ((Activity) context).overridePendingTransition(
                                            R.anim.slide_in_left, R.anim.slide_out_right);
                                }
                            }

                        });
            }
        } else {

            // Path for contexts that are not a BaseFragmentActivity: the same dialog, but no
            // isActivityShowed() gate before showing.
            Bundle bundle = new Bundle();
            bundle.putString("message",
                    context.getResources().getString(R.string.error_message));
            bundle.putBoolean("cancelable", false);

            CustomDialogFragment customDialogFragment = CustomDialogFragment
                    .newInstance(bundle);

            FragmentManager fm = ((Activity) context).getFragmentManager();
            customDialogFragment.show(fm, "");
            customDialogFragment
                    .setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {

                        @Override
                        public void onPositiveClick(
                                DialogInterface dialogInterface) {
                            // Closes the activity with the same slide transition as the
                            // connectivity dialog; a context that is not an Activity only
                            // dismisses.
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                                ((Activity) context).overridePendingTransition(
                                        R.anim.slide_in_left, R.anim.slide_out_right);
                            } else {
                                dialogInterface.dismiss();
                            }
                        }

                    });
        }
    }

    /**
     * Shows the generic error dialog but keeps the screen open, because the button only dismisses.
     * The context is cast straight to BaseFragmentActivity, so any other type throws
     * ClassCastException, and nothing is shown while isActivityShowed() is false.
     */
    public static void showErrorDialogWithoutFinish(final Context context) {
        if (((BaseFragmentActivity) context).isActivityShowed()) {

            Bundle bundle = new Bundle();
            bundle.putString("message",
                    context.getResources().getString(R.string.error_message));
            bundle.putBoolean("cancelable", false);

            CustomDialogFragment customDialogFragment = CustomDialogFragment
                    .newInstance(bundle);

            FragmentManager fm = ((Activity) context).getFragmentManager();
            customDialogFragment.show(fm, "");
            customDialogFragment
                    .setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {

                        @Override
                        public void onPositiveClick(
                                DialogInterface dialogInterface) {
                            // Dismissal is the only action, so the user stays on the current
                            // screen and can retry.
                            dialogInterface.dismiss();
                        }

                    });
        }
    }

    /**
     * Error dialog for fragment-based screens. With popback true, the button dismisses the dialog
     * and pops the top fragment from the support back stack, but only when it holds more than one
     * entry. For example, a count of 2 drops to 1, while a count of 1 is left alone so the last
     * fragment stays. The context must be a BaseFragmentActivity for the visibility check and,
     * when popback is true, also a NewBaseActivity for the support manager.
     */
    public static void showErrorDialogOnFragment(final Context context, final boolean popback) {

        if (((BaseFragmentActivity) context).isActivityShowed()) {

            Bundle bundle = new Bundle();
            bundle.putString("message", context.getResources().getString(R.string.error_message));
            bundle.putBoolean("cancelable", false);

            CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);

            // The dialog is added through the framework manager while the pop uses the support
            // manager, so the dialog is never among the entries being counted.
            FragmentManager fm = ((Activity) context).getFragmentManager();
            customDialogFragment.show(fm, "");
            customDialogFragment
                    .setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialogInterface) {
                            if (popback) {
                                dialogInterface.dismiss();
                                // A greater-than-one test rather than a nonzero test keeps the
                                // root fragment in place and leaves the activity showing content.
                                if (((NewBaseActivity) context).getSupportFragmentManager().getBackStackEntryCount() > 1) {
                                    ((NewBaseActivity) context).getSupportFragmentManager().popBackStack();
                                }
                            } else {
                                // With popback false the fragment stack is untouched and only the
                                // dialog closes.
                                dialogInterface.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Works like the two-argument overload but shows text chosen by the caller instead of the
     * error_message resource.
     */
    public static void showErrorDialogOnFragment(final Context context,
                                                 final boolean popback, String message) {

        if (((BaseFragmentActivity) context).isActivityShowed()) {

            Bundle bundle = new Bundle();
            // The caller's text goes into the bundle unchanged, whatever its value.
            bundle.putString("message", message);
            bundle.putBoolean("cancelable", false);

            CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);

            FragmentManager fm = ((Activity) context).getFragmentManager();
            customDialogFragment.show(fm, "");
            customDialogFragment
                    .setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialogInterface) {
                            if (popback) {
                                dialogInterface.dismiss();
                                // Same back-stack rule as the other overload: pop only when more
                                // than one entry exists.
                                if (((NewBaseActivity) context).getSupportFragmentManager().getBackStackEntryCount() > 1) {
                                    ((NewBaseActivity) context).getSupportFragmentManager().popBackStack();
                                }
                            } else {
                                dialogInterface.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Used by the HomeManagement requests, which show no progress view. It stores the application
     * context and puts a new instance holding callback into apiClient. The caller must pass
     * apiClient to the proxy immediately afterwards so that this callback is bound to that
     * request.
     */
    private static void setDialogAndCallback(Context context, ApiInterface.OnComplete callback) {
        // getApplicationContext is called on the given context, so a null context throws before
        // the request is made.
        mContext = context.getApplicationContext();
        apiClient = new CreateAppApiClient(callback);
    }

    /**
     * Same as setDialogAndCallback, plus making the caller's progress indicator visible before the
     * request goes out. progressDialog must be non-null or this throws before anything is sent.
     * success() and failure() cancel only the static dialog field, so hiding this indicator is
     * left to the caller's callback.
     */
    private static void setProgressBarAndCallback(CustomProgressDialog dialog, Context context, ApiInterface.OnComplete callback) {
        mContext = context.getApplicationContext();
        dialog.setProgressVisibility(View.VISIBLE);
        apiClient = new CreateAppApiClient(callback);
    }

    /**
     * Replaces only mContext and leaves apiClient and its callback unchanged.
     */
    private static void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Same effect as setDialogAndCallback: stores the application context and a new
     * callback-carrying instance.
     */
    private static void setCallback(Context context, ApiInterface.OnComplete callback) {
        mContext = context.getApplicationContext();
        apiClient = new CreateAppApiClient(callback);
    }

    /**
     * Startup and device registration requests. None of them shows a progress view, and each
     * passes false to the connectivity check, so being offline only shows the dialog and never
     * closes the screen.
     */
    public static class HomeManagement {
        /**
         * Proxy cache, created from the shared adapter on first use and reused afterwards.
         */
        private static ApiInterface.HomeManagementApi sHomeManagementApi = null;

        /**
         * Every ApiInterface group follows this lazy pattern, so the first call in a group also
         * triggers getRestAdapter and may build the adapter.
         */
        private static ApiInterface.HomeManagementApi getHomeManagementApi() {
            if (sHomeManagementApi == null) {
                sHomeManagementApi = getRestAdapter().create(ApiInterface.HomeManagementApi.class);
            }
            return sHomeManagementApi;
        }

        /**
         * Sends appCode and returns the response text through onSuccess. When offline, the
         * callback is never called, so a caller waiting on it must rely on the dialog.
         */
        public static void getAppID(Context context, String appCode,
                                    ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                // Must run before the proxy call, because apiClient is read as the argument at
                // that moment. Reversing the two lines would hand Retrofit the previous request's
                // instance, and the result would go to that request's callback.
                setDialogAndCallback(context, callback);
                getHomeManagementApi().getAppID(appCode, apiClient);
            }
        }

        /**
         * Sends appId and type through the proxy's getUtilityData; the response text goes to
         * onSuccess.
         */
        public static void getUtiltiyData(Context context, String appId,
                                          String type, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setDialogAndCallback(context, callback);
                getHomeManagementApi().getUtilityData(appId, type, apiClient);
            }
        }

        /**
         * Forwards the params map unchanged to the proxy. Which keys are required is decided by
         * the ApiInterface declaration, not here.
         */
        public static void registerOnServer(Context context,
                                            HashMap<String, String> params, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setDialogAndCallback(context, callback);
                getHomeManagementApi().registerOnServer(params, apiClient);
            }
        }

        /**
         * Single appId argument; follows the same order of setter first, then proxy call.
         */
        public static void getMerchantLocationDetail(Context context,
                                                     String appId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setDialogAndCallback(context, callback);
                getHomeManagementApi().getMerchantLocationDetail(appId,
                        apiClient);
            }
        }

    }

    /**
     * Account requests for login and sign-up. Both make the caller's progress view visible and
     * pass false, so being offline keeps the form screen open.
     */
    public static class SettingManagement {
        private static ApiInterface.SettingManagementApi sSettingManagementApi = null;

        /**
         * Created once from the shared adapter and cached in the static field.
         */
        private static ApiInterface.SettingManagementApi getSettingManagementApi() {
            if (sSettingManagementApi == null) {
                sSettingManagementApi = getRestAdapter().create(ApiInterface.SettingManagementApi.class);
            }
            return sSettingManagementApi;
        }

        /**
         * Sends the params map; the raw response text reaches onSuccess and any failure arrives as
         * onError(null).
         */
        public static void login(Context context,
                                 CustomProgressDialog progressDialog,
                                 HashMap<String, String> params,
                                 ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                // Binds callback into apiClient before the proxy reads it, the same order rule as
                // in HomeManagement.
                setProgressBarAndCallback(progressDialog, context, callback);
                getSettingManagementApi().login(params, apiClient);
            }
        }

        /**
         * Same contract as login: a map in, text out, and no screen closing when offline.
         */
        public static void register(Context context,
                                    CustomProgressDialog progressDialog,
                                    HashMap<String, String> params,
                                    ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getSettingManagementApi().register(params, apiClient);
            }
        }

    }

    /**
     * Accommodation requests for listing, detail and booking. Each shows the progress view and
     * passes false to the connectivity check.
     */
    public static class HotelManagement {
        private static ApiInterface.HotelManagementApi sHotelManagementApi = null;

        /**
         * Lazily creates the HotelManagementApi proxy from the shared adapter.
         */
        private static ApiInterface.HotelManagementApi getHotelManagementApi() {
            if (sHotelManagementApi == null) {
                sHotelManagementApi = getRestAdapter().create(ApiInterface.HotelManagementApi.class);
            }
            return sHotelManagementApi;
        }

        /**
         * Listing request built from params; the response arrives as text through the shared
         * success handler.
         */
        public static void accommodationListing(Context context,
                                                CustomProgressDialog progressDialog,
                                                HashMap<String, String> params,
                                                ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getHotelManagementApi().accommodationListing(params, apiClient);
            }
        }

        /**
         * Detail request; uses the same map-based call shape as the listing.
         */
        public static void accommodationDetails(Context context,
                                                CustomProgressDialog progressDialog,
                                                HashMap<String, String> params,
                                                ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getHotelManagementApi().accommodationDetails(params, apiClient);
            }
        }

        /**
         * Booking request. It passes false like the reads in this group, so being offline leaves
         * the booking screen open.
         */
        public static void accommodationBooking(Context context,
                                                CustomProgressDialog progressDialog,
                                                HashMap<String, String> params,
                                                ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getHotelManagementApi().accommodationBooking(params, apiClient);
            }
        }
    }

    /**
     * Content and form requests for the app's modules. Each makes the caller's progress view
     * visible and receives the response as text. submitAppointment, insertFeedback,
     * insertNewsLetter, submitReservationForm, addAttendee and getEstoreProductOrderInfo pass
     * false to the connectivity check. Every other method here passes true, so being offline ends
     * with the screen closing when the dialog button is pressed.
     */
    public static class ModuleManagement {
        private static ApiInterface.ModuleManagementApi sModuleManagementApi = null;

        /**
         * One proxy serves every method in this group and is created on first use.
         */
        private static ApiInterface.ModuleManagementApi getModuleManagementApi() {
            if (sModuleManagementApi == null) {
                sModuleManagementApi = getRestAdapter().create(ApiInterface.ModuleManagementApi.class);
            }
            return sModuleManagementApi;
        }

        /**
         * Sends the params map through the proxy's getABoutUsListing. When offline, no request is
         * made and no callback is called.
         */
        public static void getAboutUsListing(Context context,
                                             CustomProgressDialog progressDialog,
                                             HashMap<String, String> params,
                                             ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getABoutUsListing(params,
                        apiClient);
            }
        }

        /**
         * Message list for the given parameters. The body text, not a parsed object, reaches
         * onSuccess, so the caller parses it.
         */
        public static void getMessagesListing(Context context,
                                               CustomProgressDialog progressDialog,
                                               HashMap<String, String> params,
                                               ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getMessagesListing(params,
                        apiClient);
            }
        }

        /**
         * FAQ entries. A failed request reaches onError(null) with no detail, so the caller can
         * only react generically.
         */
        public static void getFAQListing(Context context,
                                           CustomProgressDialog progressDialog,
                                           HashMap<String, String> params,
                                           ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getFAQListing(params,
                        apiClient);
            }
        }

        /**
         * Holiday calendar request, subject to the adapter's 30-second timeouts; a slower reply
         * ends in onError(null).
         */
        public static void getHolidayCalendarListing(Context context,
                                                     CustomProgressDialog progressDialog,
                                                     HashMap<String, String> params,
                                                     ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getHolidayCalendarListing(params,
                        apiClient);
            }
        }

        /**
         * Around-us categories. The progress view is made visible only after the connectivity
         * check passes, so it never appears when offline.
         */
        public static void getAroundUsCategories(Context context,
                                                 CustomProgressDialog progressDialog,
                                                 HashMap<String, String> params,
                                                 ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getAroundUsCategories(params,
                        apiClient);
            }
        }

        /**
         * Outlets for a category selected through params. Each call replaces apiClient, but an
         * earlier outlet request still reports to its own callback.
         */
        public static void getAroundUsOutletListing(Context context,
                                                 CustomProgressDialog progressDialog,
                                                 HashMap<String, String> params,
                                                 ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getAroundUsOutletListing(params,
                        apiClient);
            }
        }
        /**
         * Contact details for the module; the map goes to the proxy unchanged.
         */
        public static void getContactUsListing(Context context,
                                                 CustomProgressDialog progressDialog,
                                                 HashMap<String, String> params,
                                                 ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getContactUsListing(params,
                        apiClient);
            }
        }

        /**
         * Reward list; this read passes true, so when offline the dialog's button finishes the
         * screen.
         */
        public static void getRewardUsListing(Context context,
                                               CustomProgressDialog progressDialog,
                                               HashMap<String, String> params,
                                               ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getRewardUsListing(params,
                        apiClient);
            }
        }
        /**
         * Detail for one reward. Which reward is requested comes entirely from the params map.
         */
        public static void getRewardDetail(Context context,
                                                 CustomProgressDialog progressDialog,
                                                 HashMap<String, String> params,
                                                 ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getRewardDetail(params,
                        apiClient);
            }
        }

        /**
         * Redeem detail; follows the same setter-then-proxy order as the other reads.
         */
        public static void getRedeemDetail(Context context,
                                           CustomProgressDialog progressDialog,
                                           HashMap<String, String> params,
                                           ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getRedeemDetail(params,
                        apiClient);
            }
        }
        /**
         * Requests the secret code with the given params and returns the response text. Offline
         * behaviour matches the other true-flag reads.
         */
        public static void getSecretCode(Context context,
                                           CustomProgressDialog progressDialog,
                                           HashMap<String, String> params,
                                           ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getSecretCode(params,
                        apiClient);
            }
        }

        /**
         * Module-level location data returned as text. It differs from
         * RestaurantManagement.getLocations, which takes an appId string and returns a parsed
         * LocationModel.
         */
        public static void getLocation(Context context,
                                         CustomProgressDialog progressDialog,
                                         HashMap<String, String> params,
                                         ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getLocation(params,
                        apiClient);
            }
        }

        /**
         * Car categories for the params supplied.
         */
        public static void getCarCategoryListing(Context context,
                                           CustomProgressDialog progressDialog,
                                           HashMap<String, String> params,
                                           ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getCarCategoryListing(params,
                        apiClient);
            }
        }

        /**
         * Cars within a category; the response arrives as unparsed text.
         */
        public static void getCarListing(Context context,
                                                 CustomProgressDialog progressDialog,
                                                 HashMap<String, String> params,
                                                 ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getCarListing(params,
                        apiClient);
            }
        }

        /**
         * Takes a single carId string rather than a map and hands it straight to the proxy's
         * getCarDetail.
         */
        public static void getCarDetail(Context context,
                                         CustomProgressDialog progressDialog,
                                         String carId,
                                         ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getCarDetail(carId,
                        apiClient);
            }
        }

        /**
         * Essential numbers list; being offline closes the screen after the dialog because true is
         * passed.
         */
        public static void getEssentialNumbers(Context context,
                                                 CustomProgressDialog progressDialog,
                                                 HashMap<String, String> params,
                                                 ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getEssentialNumbers(params,
                        apiClient);
            }
        }

        /**
         * Sends appointment form data and passes false, so when offline the form screen stays open
         * with the user's entries.
         */
        public static void submitAppointment(Context context,
                                                 CustomProgressDialog progressDialog,
                                                 HashMap<String, String> params,
                                                 ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().submitAppointment(params,
                        apiClient);
            }
        }

        /**
         * Sends feedback fields; like the other writes in this group, being offline does not
         * finish the activity.
         */
        public static void insertFeedback(Context context,
                                             CustomProgressDialog progressDialog,
                                             HashMap<String, String> params,
                                             ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().insertFeedback(params,
                        apiClient);
            }
        }

        /**
         * Newsletter sign-up. It passes false and leaves the screen in place when the connectivity
         * check fails.
         */
        public static void insertNewsLetter(Context context,
                                             CustomProgressDialog progressDialog,
                                             HashMap<String, String> params,
                                             ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().insertNewsLetter(params,
                        apiClient);
            }
        }

        /**
         * Reservation form submission. Offline handling keeps the screen, and the response text
         * goes to onSuccess.
         */
        public static void submitReservationForm(Context context,
                                                 CustomProgressDialog progressDialog,
                                                 HashMap<String, String> params,
                                                 ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().submitReservationForm(params,
                        apiClient);
            }
        }

        /**
         * Gallery categories; the read passes true like the other listings.
         */
        public static void getImageGalleryCategories(Context context,
                                                     CustomProgressDialog progressDialog,
                                                     HashMap<String, String> params,
                                                     ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getImageGalleryCategories(params,
                        apiClient);
            }
        }

        /**
         * Images for the gallery chosen in params.
         */
        public static void getImageGallery(Context context,
                                             CustomProgressDialog progressDialog,
                                             HashMap<String, String> params,
                                             ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getImageGallery(params,
                        apiClient);
            }
        }

        /**
         * Video categories for the params given.
         */
        public static void getYouTubeCategories(Context context,
                                               CustomProgressDialog progressDialog,
                                               HashMap<String, String> params,
                                               ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getYouTubeCategories(params,
                        apiClient);
            }
        }

        /**
         * Forwards to the proxy's getYouTubeLisitng, the name used in ApiInterface for this
         * request.
         */
        public static void getYouTubeListing(Context context,
                                                CustomProgressDialog progressDialog,
                                                HashMap<String, String> params,
                                                ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getYouTubeLisitng(params,
                        apiClient);
            }
        }

        /**
         * Website link info, delivered as text through the shared success handler.
         */
        public static void getWebsiteLinkInfo(Context context,
                                               CustomProgressDialog progressDialog,
                                               HashMap<String, String> params,
                                               ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getWebsiteLinkInfo(params,
                        apiClient);
            }
        }

        /**
         * Tell-a-friend content; the map is forwarded unchanged.
         */
        public static void getTellAFriendListing(Context context,
                                              CustomProgressDialog progressDialog,
                                              HashMap<String, String> params,
                                              ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getTellAFriendListing(params,
                        apiClient);
            }
        }

        /**
         * Property list for the real estate module, filtered by whatever params carries.
         */
        public static void getRealEstatePropertyListing(Context context,
                                                     CustomProgressDialog progressDialog,
                                                     HashMap<String, String> params,
                                                     ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getRealEstatePropertyListing(params,
                        apiClient);
            }
        }

        /**
         * Property categories; the same map-in, text-out contract as the property list.
         */
        public static void getRealEstateCategoryListing(Context context,
                                                     CustomProgressDialog progressDialog,
                                                     HashMap<String, String> params,
                                                     ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getRealEstateCategoryListing(params,
                        apiClient);
            }
        }

        /**
         * Takes the single propertId string and passes it as the only argument besides apiClient.
         */
        public static void getPropertyDescription(Context context,
                                                        CustomProgressDialog progressDialog,
                                                        String propertId,
                                                        ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getPropertyDescription(propertId,
                        apiClient);
            }
        }

        /**
         * Forwards params to the proxy's getPdfLisitng and returns the text response.
         */
        public static void getPdfLisitng(Context context,
                                          CustomProgressDialog progressDialog,
                                          HashMap<String, String> params,
                                          ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getPdfLisitng(params,
                        apiClient);
            }
        }

        /**
         * Menu list; true is passed, so being offline finishes the screen after the dialog.
         */
        public static void getMenuList(Context context,
                                         CustomProgressDialog progressDialog,
                                         HashMap<String, String> params,
                                         ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getMenuList(params,
                        apiClient);
            }
        }

        /**
         * Products inside a menu selected through params.
         */
        public static void getMenuProductList(Context context,
                                         CustomProgressDialog progressDialog,
                                         HashMap<String, String> params,
                                         ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getMenuProductList(params,
                        apiClient);
            }
        }

        /**
         * Menu gallery entries; the response arrives as raw text.
         */
        public static void getMenuGalleryList(Context context,
                                         CustomProgressDialog progressDialog,
                                         HashMap<String, String> params,
                                         ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getMenuGalleryList(params,
                        apiClient);
            }
        }


        /**
         * Form definitions for the module, fetched with the given params.
         */
        public static void getFormList(Context context,
                                              CustomProgressDialog progressDialog,
                                              HashMap<String, String> params,
                                              ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getFormList(params,
                        apiClient);
            }
        }

        /**
         * Check-in list for the given params.
         */
        public static void getCheckInList(Context context,
                                     CustomProgressDialog progressDialog,
                                     HashMap<String, String> params,
                                     ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getCheckInList(params,
                        apiClient);
            }
        }
        /**
         * Sends check-in data but, unlike the six write calls that pass false, passes true, so
         * when offline the screen closes once the dialog button is pressed.
         */
        public static void checkInUser(Context context,
                                          CustomProgressDialog progressDialog,
                                          HashMap<String, String> params,
                                          ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().checkInUser(params,
                        apiClient);
            }
        }

        /**
         * Event list request; the result reaches onSuccess as unparsed text.
         */
        public static void getEventList(Context context,
                                              CustomProgressDialog progressDialog,
                                              HashMap<String, String> params,
                                              ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getEventList(params,
                        apiClient);
            }
        }

        /**
         * Adds an attendee and passes false, so when offline the attendee form stays open.
         */
        public static void addAttendee(Context context,
                                           CustomProgressDialog progressDialog,
                                           HashMap<String, String> params,
                                           ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().addAttendee(params,
                        apiClient);
            }
        }

        /**
         * E-store categories, fetched with the params supplied.
         */
        public static void getEstoreCategoryList(Context context,
                                                 CustomProgressDialog progressDialog,
                                                 HashMap<String, String> params,
                                                 ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getEstoreCategoryList(params,
                        apiClient);
            }
        }

        /**
         * Products for an e-store category.
         */
        public static void getEstoreProductList(Context context,
                                                CustomProgressDialog progressDialog,
                                                HashMap<String, String> params,
                                                ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getEstoreProductList(params,
                        apiClient);
            }
        }

        /**
         * Image list for an e-store product, selected through params.
         */
        public static void getEstoreProductImageList(Context context,
                                                CustomProgressDialog progressDialog,
                                                HashMap<String, String> params,
                                                ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getEstoreProductImageList(params,
                        apiClient);
            }
        }

        /**
         * Merchant business account details for the store, returned as text.
         */
        public static void getMerchantBusinessAccount(Context context,
                                                      CustomProgressDialog progressDialog,
                                                      HashMap<String, String> params,
                                                      ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getMerchantBusinessAccount(params,
                        apiClient);
            }
        }

        /**
         * Order info request that passes false, so when offline the checkout screen is not
         * finished.
         */
        public static void getEstoreProductOrderInfo(Context context,
                                                     CustomProgressDialog progressDialog,
                                                     HashMap<String, String> params,
                                                     ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getEstoreProductOrderInfo(params,
                        apiClient);
            }
        }

        /**
         * Passes module as a separate argument next to params, so the proxy can select the social
         * network through that value.
         */
        public static void getSocialUrl(Context context,
                                                  CustomProgressDialog progressDialog,
                                                  HashMap<String, String> params,
                                        String module,
                                                  ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getSocialUrl(params,module,
                        apiClient);
            }
        }

        /**
         * Profile info request; a read that passes true like the other listings.
         */
        public static void getGooglePlusInfo(Context context,
                                             CustomProgressDialog progressDialog,
                                             HashMap<String, String> params,
                                             ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getGooglePlusInfo(params,
                        apiClient);
            }
        }

    }

    /**
     * Food-ordering requests. Unlike the other groups, each passes Retrofit its own anonymous
     * typed Callback, so the response is parsed into a model and that object goes to onSuccess
     * instead of text. These calls do not touch apiClient or mContext and show and dismiss the
     * given CustomProgressDialog themselves. Only checkAvailability and getSettings also call
     * onError(null) when offline; the rest leave the callback uncalled in that case.
     */
    public static class RestaurantManagement {
        private static ApiInterface.RestaurantManagementApi restaurantManagementApi = null;

        /**
         * Lazily creates the RestaurantManagementApi proxy from the same shared adapter as the
         * other groups.
         */
        private static ApiInterface.RestaurantManagementApi getRestaurantManagementApi() {
            if (restaurantManagementApi == null) {
                restaurantManagementApi = getRestAdapter().create(ApiInterface.RestaurantManagementApi.class);
            }
            return restaurantManagementApi;
        }

        /**
         * Sends appId and deviceId and returns a FoodCategoryModel. progressDialog must be
         * non-null because show() is called unchecked, although the handlers check it again before
         * dismissing.
         */
        public static void getFoodCategory(Context context,
                                              final CustomProgressDialog progressDialog,
                                              String appId,
                                              String deviceId,
                                              final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                // Shown after the connectivity check passes and dismissed in both success and
                // failure, so the spinner never outlives the result.
                progressDialog.show();
                getRestaurantManagementApi().getFoodCategory(appId, deviceId,
                        new Callback<FoodCategoryModel>() {
                            @Override
                            public void success(FoodCategoryModel foodCategoryModel,
                                                Response response) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // A null model becomes onError(null), so onSuccess only ever
                                // receives a non-null FoodCategoryModel.
                                if (foodCategoryModel != null) {
                                    callback.onSuccess(foodCategoryModel);
                                } else {
                                    callback.onError(null);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // The RetrofitError is dropped here too, matching the outer
                                // failure() handler.
                                callback.onError(null);
                            }
                        });
            }
        }

        /**
         * Returns a ProductListModel for one category. It is the only restaurant call that checks
         * progressDialog before show(), so it can run with no progress view at all.
         */
        public static void getProductList(Context context,
                                             final CustomProgressDialog progressDialog,
                                             String categoryId,
                                             final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                if (progressDialog != null)
                    progressDialog.show();
                getRestaurantManagementApi().getProductList(categoryId,
                        new Callback<ProductListModel>() {
                            @Override
                            public void success(ProductListModel productListModel,
                                                Response response) {
                                // The null check matters here because progressDialog may
                                // legitimately be null for this call.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // Passes the parsed list object itself, not text, to the caller.
                                if (productListModel != null) {
                                    callback.onSuccess(productListModel);
                                } else {
                                    callback.onError(null);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                callback.onError(null);
                            }
                        });
            }
        }

        /**
         * Sends the list of items to check and returns a FoodAvaialableModel. Every path,
         * including offline, ends in a call on callback, so the caller is never left waiting.
         */
        public static void checkAvailability(Context context,
                                             final CustomProgressDialog progressDialog,
                                             ArrayList<FoodCheckAvailModel> foodCheckAvailModel,
                                             final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                progressDialog.show();
                getRestaurantManagementApi().checkAvailability(foodCheckAvailModel,
                        new Callback<FoodAvaialableModel>() {
                            @Override
                            public void success(FoodAvaialableModel foodAvaialableModel,
                                                Response response) {
                                // Dismisses before the callback runs, so any dialog the callback
                                // opens is not hidden behind the spinner.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if (foodAvaialableModel != null) {
                                    callback.onSuccess(foodAvaialableModel);
                                } else {
                                    callback.onError(null);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                callback.onError(null);
                            }
                        });
            } else {
                // Offline path: after the no-internet dialog, the caller also gets onError(null)
                // so it can stop its own flow.
                callback.onError(null);
            }
        }

        /**
         * Sends the FoodOrderSubmitModel and returns a FoodOrderSubmittedModel. When offline, only
         * the dialog appears and no callback is called.
         */
        public static void submitOrder(Context context,
                                       final CustomProgressDialog progressDialog,
                                       FoodOrderSubmitModel foodOrderSubmitModel,
                                       final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                // Called without a null check, so a null progressDialog throws here, before the
                // order is sent.
                progressDialog.show();

                getRestaurantManagementApi().submitOrder(foodOrderSubmitModel,
                        new Callback<FoodOrderSubmittedModel>() {
                            @Override
                            public void success(FoodOrderSubmittedModel foodAvaialableModel,
                                                Response response) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // A null model after a successful call still reports
                                // onError(null), so a caller never treats an empty result as a
                                // placed order.
                                if (foodAvaialableModel != null) {
                                    callback.onSuccess(foodAvaialableModel);
                                } else {
                                    callback.onError(null);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                callback.onError(null);
                            }
                        });
            }
        }

        /**
         * Fetches the FoodOrderSettingModel for merchantId. Like checkAvailability, it calls
         * onError(null) when offline as well as showing the dialog.
         */
        public static void getSettings(Context context,
                                       final CustomProgressDialog progressDialog,
                                       String merchantId,
                                       final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                progressDialog.show();
                getRestaurantManagementApi().getSettings(merchantId,
                        new Callback<FoodOrderSettingModel>() {
                            @Override
                            public void success(FoodOrderSettingModel foodOrderSettingModel,
                                                Response response) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if (foodOrderSettingModel != null) {
                                    // The settings object reaches the caller only when non-null;
                                    // otherwise onError(null) follows.
                                    callback.onSuccess(foodOrderSettingModel);
                                } else {
                                    callback.onError(null);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                callback.onError(null);
                            }
                        });
            } else {
                // Lets the caller react to the missing settings instead of waiting for a callback
                // that will not come.
                callback.onError(null);
            }
        }

        /**
         * Returns a LocationModel for appId; when offline, no callback is called.
         */
        public static void getLocations(Context context,
                                        final CustomProgressDialog progressDialog,
                                        String appId,
                                        final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                progressDialog.show();
                getRestaurantManagementApi().getLocations(appId,
                        new Callback<LocationModel>() {
                            @Override
                            public void success(LocationModel locationModel, Response response) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // Same null rule as the other restaurant calls: a missing body is
                                // turned into onError(null).
                                if (locationModel != null) {
                                    callback.onSuccess(locationModel);
                                } else {
                                    callback.onError(null);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                callback.onError(null);
                            }
                        });
            }
        }

        /**
         * Order history for appId and deviceId, parsed into a FoodOrderHistoryModel.
         */
        public static void  getOrderHistory(Context context,
                                            final CustomProgressDialog progressDialog,
                                            String appId,
                                            String deviceId,
                                            final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                progressDialog.show();
                getRestaurantManagementApi().getOrderHistory(appId, deviceId,
                        new Callback<FoodOrderHistoryModel>() {
                            @Override
                            public void success(FoodOrderHistoryModel locationModel,
                                                Response response) {
                                // Dismissed before the callback whether or not a model arrived.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if (locationModel != null) {
                                    callback.onSuccess(locationModel);
                                } else {
                                    callback.onError(null);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                callback.onError(null);
                            }
                        });
            }
        }

        /**
         * Store schedule for merchantId, parsed into a FoodStoreAvailableModel. This is the last
         * restaurant call and follows the same show, dismiss and null-check pattern.
         */
        public static void  getStoreSchedule(Context context,
                                            final CustomProgressDialog progressDialog,
                                            String merchantId,
                                            final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                progressDialog.show();
                getRestaurantManagementApi().getStoreSchedule(merchantId,
                        new Callback<FoodStoreAvailableModel>() {
                            @Override
                            public void success(FoodStoreAvailableModel foodStoreAvailableModel,
                                                Response response) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if (foodStoreAvailableModel != null) {
                                    // Hands the schedule model to the caller; how the open times
                                    // are checked is up to that callback.
                                    callback.onSuccess(foodStoreAvailableModel);
                                } else {
                                    callback.onError(null);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // Failure ends with onError(null) after the spinner is closed, as
                                // in every other restaurant call.
                                callback.onError(null);
                            }
                        });
            }
        }
    }
}
