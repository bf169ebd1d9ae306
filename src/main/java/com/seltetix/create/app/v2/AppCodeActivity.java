/*
 * Collects an app code, exchanges it through the API client for a numeric application id, stores
 * that id and opens HomeSelectorActivity. onCreate resets saved and in-memory state and wires the
 * button and the keyboard Done action to the same validation. getAppID locks the form before
 * sending, and the result comes back through onSuccess or onError, which unlock the form with
 * setLoderVisibilty when something fails. A broadcast receiver offers to add a Google account when
 * a GCM account error arrives. An inner AsyncTask loads proximity-alert settings for the stored
 * app id and starts ProximityAlertService.
 */
package com.seltetix.create.app.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.constants.ConnectionDetector;
import com.seltetix.create.app.v2.constants.DialogFragments;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.estore.PushDetails;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;
import com.seltetix.create.app.v2.web.WebService;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ApiInterface.OnComplete callback, so the request started in getAppID reports
 * back to onSuccess or onError on this instance.
 */
public class AppCodeActivity extends Activity implements ApiInterface.OnComplete {
    EditText app_code_edit_text;
    Button app_code_submit_button;
    GoogleCloudMessaging gcm;
    AsyncTask<Void, Void, Void> mRegisterTask;
    LinearLayout transparent_layout;
    NetworkInfo net_info = null;
    /**
     * Hides the keyboard first, then accepts only input that is non-empty after trimming, so a
     * code made only of spaces shows the validation error instead of sending a request.
     */
    View.OnClickListener app_code_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) AppCodeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(AppCodeActivity.this.app_code_edit_text.getWindowToken(), 0);
            if (!TextUtils.isEmpty(AppCodeActivity.this.app_code_edit_text.getText().toString().trim())) {
                AppCodeActivity.this.getAppID();
            } else {
                AppCodeActivity.this.app_code_edit_text.setError(AppCodeActivity.this.getString(R.string.validAppCodeRequired));
            }
        }
    };
    /**
     * Reacts only to the account-missing error text, matched ignoring case. The wake lock is taken
     * before that check and released after the dialog has been queued.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        SharedPreferences sha_pref;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("in", "receive");
            System.out.println("Inside Receiver:");
            // The intent must carry extras with a message string, otherwise equalsIgnoreCase below
            // throws a NullPointerException.
            String newMessage = intent.getExtras().getString("message");
            this.sha_pref = AppCodeActivity.this.getSharedPreferences("sha_pref", 0);
            // 0 is the default when the key was never written; only the Cancel button writes 1,
            // and that value suppresses this dialog for later messages.
            int push_pref = this.sha_pref.getInt("push_preference", 0);
            Log.i("msg", "is" + newMessage);
            WakeLocker.acquire(AppCodeActivity.this.getApplicationContext());
            Log.i("user", "pref" + push_pref);
            // Offer to add a Google account unless the user already declined
            if (newMessage.equalsIgnoreCase("From GCM: error (ACCOUNT_MISSING).") && push_pref != 1) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(AppCodeActivity.this);
                builder.setTitle(AppCodeActivity.this.getString(R.string.accountMissing));
                builder.setMessage(R.string.push_notification_message);
                builder.setPositiveButton(R.string.sign_in_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        // Opens the system add-account screen with request code 11 and leaves this
                        // activity open underneath it.
                        AppCodeActivity.this.startActivityForResult(new Intent("android.settings.ADD_ACCOUNT_SETTINGS"), 11);
                    }
                });
                builder.setNegativeButton(AppCodeActivity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor pre_edit = sha_pref.edit();
                        pre_edit.putInt("push_preference", 1);
                        pre_edit.commit();
                        AppCodeActivity.this.startActivity(new Intent(AppCodeActivity.this, HomeSelectorActivity.class));
                        AppCodeActivity.this.finish();
                    }
                });
                // runOnUiThread runs the block at once when already on the main thread and posts
                // it otherwise.
                AppCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        builder.create();
                        builder.show();
                    }
                });
            }
            WakeLocker.release();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_app_code);
        // The keyboard stays closed until the field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SavedPreferences sp = new SavedPreferences(this);
        sp.clearAll();
        // Cart and delivery state live in static fields that outlive activities, so a new app code
        // must start from an explicit reset.
        clearTemporaryData();
        this.app_code_edit_text = (EditText) findViewById(R.id.app_code_edit_text);
        this.app_code_submit_button = (Button) findViewById(R.id.app_code_submit_button);
        this.app_code_submit_button.setOnClickListener(this.app_code_listener);
        // Runs the same validation as app_code_listener, but only for the Done action. Returning
        // false leaves the event unconsumed, so the editor's default handling still runs.
        this.app_code_edit_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) AppCodeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(AppCodeActivity.this.app_code_edit_text.getWindowToken(), 0);
                    if (!TextUtils.isEmpty(AppCodeActivity.this.app_code_edit_text.getText().toString().trim())) {
                        AppCodeActivity.this.getAppID();
                    } else {
                        AppCodeActivity.this.app_code_edit_text.setError(AppCodeActivity.this.getString(R.string.validAppCodeRequired));
                    }
                }
                return false;
            }
        });
        MyApplication.getAppInstance().trackScreenView(getString(R.string.appCodeActivity));
    }

    private void clearTemporaryData() {
        MyApplication.selected_cart_list.clear();
        MyApplication.is_delivery = false;
        MyApplication.delivery_address = "";
        FoodOrderUtil.getInstance().resetData();
    }

    /**
     * Sends a request only when the connectivity check returns true; otherwise nothing is locked
     * and nothing is sent.
     */
    private void getAppID() {
        if (CreateAppApiClient.checkInternetConnection(this, null, false)) {
            this.transparent_layout = (LinearLayout) findViewById(R.id.transparent_layout);
            // The overlay plus the disabled button and field block a second submit while a
            // request is in flight. setLoderVisibilty undoes exactly these four steps.
            this.transparent_layout.setVisibility(View.VISIBLE);
            this.app_code_submit_button.setEnabled(false);
            this.app_code_edit_text.setClickable(false);
            this.app_code_edit_text.setFocusable(false);
            this.app_code_edit_text.setFocusableInTouchMode(false);
            CreateAppApiClient.HomeManagement.getAppID(this, this.app_code_edit_text.getText().toString().trim(), this);
        }
    }

    /**
     * Expects a body such as {"status":"1","info":{"application_id":"42"}}. A status of "1" stores
     * 42 as the app id and opens the home selector. Any other status unlocks the form and shows
     * the server's error text in a dialog.
     */
    @Override
    public void onSuccess(Object response) {
        Charset.forName("UTF-8").encode(String.valueOf(response));
        if (response != null) {
            try {
                JSONObject jobject = new JSONObject(response.toString());
                if (jobject.getString("status").equalsIgnoreCase("1")) {
                    String app_id = jobject.getJSONObject("info").getString("application_id");
                    SavedPreferences sp = new SavedPreferences(getApplicationContext());
                    // application_id arrives as a string and must hold an integer, since it is
                    // parsed with Integer.parseInt before it is stored.
                    sp.store_app_id(Integer.parseInt(app_id));
                    Intent intent = new Intent(getApplicationContext(), HomeSelectorActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    String message = jobject.getString("error");
                    setLoderVisibilty();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);
                    bundle.putBoolean("cancelable", false);
                    CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");
                }
            } catch (JSONException e) {
                // A body that is not JSON, or that lacks status, info, application_id or error,
                // ends up here and gets the same generic dialog as a failed request. onError never
                // reads its argument, so passing null is accepted.
                onError(null);
            }
        }
    }

    @Override
    public void onError(RestError error) {
        setLoderVisibilty();
        Bundle bundle = new Bundle();
        bundle.putString("message", getString(R.string.error_message));
        bundle.putBoolean("cancelable", false);
        CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
        FragmentManager fm = getFragmentManager();
        customDialogFragment.show(fm, "");
    }

    /**
     * transparent_layout is assigned only in getAppID, so this must run only after a request was
     * started. It reverses all four locks set there.
     */
    private void setLoderVisibilty() {
        this.transparent_layout.setVisibility(View.GONE);
        this.app_code_submit_button.setEnabled(true);
        this.app_code_edit_text.setClickable(true);
        this.app_code_edit_text.setFocusable(true);
        this.app_code_edit_text.setFocusableInTouchMode(true);
    }

    /**
     * A pending registration task is cancelled with interruption so it does not keep running after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        Log.i("in", "destroy");
        if (this.mRegisterTask != null) {
            this.mRegisterTask.cancel(true);
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The empty catch also covers GCMRegistrar.onDestroy, so super.onDestroy still
        // runs if either call throws.
        try {
            unregisterReceiver(this.mHandleMessageReceiver);
            GCMRegistrar.onDestroy(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Accepts an optional leading minus, digits, and an optional fraction that has at least one
     * digit. "-12.5" and "7" match, while "12.", ".5", "+3" and "1e3" do not. A null argument
     * throws NullPointerException, so callers check for null first.
     */
    public static boolean isNumeric(String str) {
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * The only button is OK, which closes this activity. The dialog is shown through
     * runOnUiThread, so this method may be called from a background thread.
     */
    public void show_network_msg() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.connectionDialog));
        builder.setMessage(getString(R.string.no_internet));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
                AppCodeActivity.this.finish();
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder.create();
                builder.show();
            }
        });
    }

    /**
     * Fetches the push-notification outlets for the stored app id in the background. On the main
     * thread it then starts ProximityAlertService and either moves to the home screen or shows a
     * connection dialog. The scalar fields are overwritten for each entry, so after the loop they
     * hold the last entry's values.
     */
    private class get_merchant_location_detail extends AsyncTask<Void, Void, Void> {
        double lat;
        String latitude;
        double lng;
        String longitude;
        String message;
        String notify_difference;
        String range;
        /**
         * Stays empty when there is no response or parsing fails before the status is read, so the
         * info array is read only for a status of exactly "1".
         */
        String status = "";
        /**
         * Cleared only when the connectivity check fails. A null or unparsable response still
         * counts as online and leads to the home screen.
         */
        boolean is_internet = true;
        ArrayList<PushDetails> push_list = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {
            ConnectionDetector cd = new ConnectionDetector(AppCodeActivity.this.getApplicationContext());
            if (cd.isConnectingToInternet()) {
                SavedPreferences sp = new SavedPreferences(AppCodeActivity.this.getApplicationContext());
                String response = WebService.pushNotification("" + sp.get_app_id());
                System.out.println("Response of push:" + response);
                if (response != null) {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        this.status = jobj.getString("status");
                        if (this.status.equals("1")) {
                            JSONArray jarray = jobj.getJSONArray("info");
                            // Each info entry becomes one PushDetails. A JSONException on any
                            // entry ends the loop and keeps the entries already added.
                            for (int i = 0; i < jarray.length(); i++) {
                                PushDetails pd = new PushDetails();
                                JSONObject detail_obj = jarray.getJSONObject(i);
                                pd.setModule_identifier(detail_obj.getString("module_identifier"));
                                pd.setOutlet_name(detail_obj.getString("outlet_name"));
                                pd.setAddress(detail_obj.getString("address"));
                                this.range = detail_obj.getString("range");
                                if (this.range != null) {
                                    pd.setRange(Float.parseFloat(this.range));
                                }
                                this.message = detail_obj.getString("message");
                                this.notify_difference = detail_obj.getString("notify_difference");
                                pd.setNotify_difference(this.notify_difference);
                                this.longitude = detail_obj.getString("longitude");
                                // Coordinates are parsed only when isNumeric accepts them, so a
                                // value such as "n/a" leaves that PushDetails coordinate unset
                                // instead of throwing NumberFormatException.
                                if (this.longitude != null && AppCodeActivity.isNumeric(this.longitude)) {
                                    this.lng = Double.parseDouble(this.longitude);
                                    pd.setLongitude(this.lng);
                                }
                                this.latitude = detail_obj.getString("latitude");
                                if (this.latitude != null && AppCodeActivity.isNumeric(this.latitude)) {
                                    this.lat = Double.parseDouble(this.latitude);
                                    pd.setLatitude(this.lat);
                                }
                                pd.setMessage(this.message);
                                this.push_list.add(pd);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                this.is_internet = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // The service is started even when the list is empty, and in that case the intent
            // carries no extras.
            Intent intent = new Intent(AppCodeActivity.this, ProximityAlertService.class);
            // Only the last outlet in the list is passed to the proximity service
            if (this.push_list.size() > 0) {
                System.out.println("Size of list:" + this.push_list.size());
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                // size() - 1 picks the last entry: with three outlets, index 2 supplies all six
                // extras.
                intent.putExtra("LATITUDE_INTENT_KEY", this.push_list.get(this.push_list.size() - 1).getLatitude());
                intent.putExtra("LONGITUDE_INTENT_KEY", this.push_list.get(this.push_list.size() - 1).getLongitude());
                intent.putExtra("RADIUS_INTENT_KEY", this.push_list.get(this.push_list.size() - 1).getRange());
                intent.putExtra("notify_difference", this.push_list.get(this.push_list.size() - 1).getNotify_difference());
                intent.putExtra("message", this.push_list.get(this.push_list.size() - 1).getMessage());
                intent.putExtra("module_identifier", this.push_list.get(this.push_list.size() - 1).getModule_identifier());
                System.out.println("In Post Execute: difference:" + this.push_list.get(this.push_list.size() - 1).getNotify_difference());
            }
            AppCodeActivity.this.startService(intent);
            // When online, the overlay is hidden and the home screen replaces this activity. The
            // return skips the offline dialog.
            if (this.is_internet) {
                AppCodeActivity.this.transparent_layout.setVisibility(View.GONE);
                Intent i = new Intent(AppCodeActivity.this, HomeSelectorActivity.class);
                AppCodeActivity.this.startActivity(i);
                AppCodeActivity.this.finish();
                return;
            }
            // Reached only when the connectivity check failed in doInBackground, after the
            // proximity service has already been started.
            DialogFragments myDialog = new DialogFragments("", "", "", "", 1);
            myDialog.show(AppCodeActivity.this.getFragmentManager(), "");
        }
    }
}
