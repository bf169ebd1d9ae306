/*
 * Shows an email and password login form, checks the input locally, sends it to the login service
 * and handles the reply through the OnComplete callbacks this fragment implements. A click on the
 * login button hides the keyboard, runs is_valid, fills deviceId from the telephony service and
 * then calls getLogin, which locks the form with disableViews before the request goes out. Both
 * onSuccess and onError call enableViews, so the form stays locked only while a request is
 * pending. On success the returned user id is saved, and the host activity decides whether the
 * settings list replaces this fragment or a module opens and the activity finishes.
 */
package com.seltetix.create.app.v2.settings.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.gc.materialdesign.views.CustomProgressDialog;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.settings.ForgotPasswordActivity;
import com.seltetix.create.app.v2.settings.SettingsActivity;
import com.seltetix.create.app.v2.settings.UserRegistrationActivity;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The edit-text fields and the root view are set in onCreateView and read by the click listeners,
 * disableViews and enableViews, so those must not run before the view exists.
 */
public class LoginFragment extends Fragment implements ApiInterface.OnComplete {
    EditText user_name_edit_text, password_edit_text;
    private int deviceHeight, deviceWidth;
    View view;
    private CustomProgressDialog progressBar1;
    /**
     * Filled in by the login click handler just before getLogin reads it, so each request carries
     * the id read for that click.
     */
    private String deviceId = "";
    String app_user_id;

    /**
     * The context argument is not used and the bundle stays empty, so every instance starts the
     * same way.
     */
    public static Fragment newInstance(Activity context) {
        Bundle bundle = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_login, container, false);
        user_name_edit_text = (EditText) view.findViewById(R.id.user_name_edit_text);
        password_edit_text = (EditText) view.findViewById(R.id.password_edit_text);
        Button login_button = (Button) view.findViewById(R.id.login_button);
        Button fogot_password_button = (Button) view.findViewById(R.id.fogot_password_button);
        // Screen size is read from static fields on HomeSelectorActivity, so they should already
        // hold the real size when this view is built.
        deviceHeight = HomeSelectorActivity.deviceHeight;
        deviceWidth = HomeSelectorActivity.deviceWidth;
        Button register_button = (Button) view.findViewById(R.id.register_button);


        // Sizes are fractions of the screen and the int casts truncate: with deviceHeight 1920,
        // 1920 * .03f = 57.6 becomes 57 and 1920 * .08f = 153.6 becomes 153.
        MyApplication.setButtonDimension(login_button, (int) (deviceHeight * .03f), (int) (deviceWidth * .01f),
                (int) (deviceWidth * .015f), 0, (int) (deviceHeight * .08f));
        MyApplication.setButtonDimension(register_button, (int) (deviceHeight * .03f), (int) (deviceWidth * .015f),
                (int) (deviceWidth * .015f), 0, (int) (deviceHeight * .08f));

        login_button.setOnClickListener(login_click_listener);
        fogot_password_button.setOnClickListener(forgot_password_listener);
        register_button.setOnClickListener(register_listener);

        ((NewBaseActivity) getActivity()).setButtonColor(register_button);
        ((NewBaseActivity) getActivity()).setButtonColor(login_button);

        // The dialog cannot be dismissed by touch or the back key, so the UI stays blocked until
        // the login callbacks run.
        progressBar1 = new CustomProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        return view;
    }

    View.OnClickListener login_click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before validation, so any field errors set by is_valid are
            // not covered by it.
            imm.hideSoftInputFromWindow(user_name_edit_text.getWindowToken(), 0);
            if (is_valid()) {
                TelephonyManager telephonyManager = ((TelephonyManager) getActivity().getSystemService(Activity.TELEPHONY_SERVICE));
                //get type of phone

                int phoneType = telephonyManager.getPhoneType();
                // Devices with PHONE_TYPE_NONE, such as those without telephony, use the Secure
                // ANDROID_ID setting; every other phone type asks the TelephonyManager for its
                // device id.
                switch (phoneType) {
                    case (TelephonyManager.PHONE_TYPE_NONE):
                        deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                        break;
                    default:
                        deviceId = telephonyManager.getDeviceId();
                        break;
                }
                getLogin();
            }
        }
    };

    View.OnClickListener forgot_password_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(getActivity(), ForgotPasswordActivity.class);
            i.putExtra("title", "forgot");
            getActivity().startActivity(i);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };
    View.OnClickListener register_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent i = new Intent(getActivity(), UserRegistrationActivity.class);
            getActivity().startActivity(i);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    };

    /**
     * Every check runs even after one fails, so both fields can show errors at once. The email
     * check runs last on the username field, so whenever it fails its message replaces any
     * empty-field error set there just before.
     */
    public boolean is_valid() {
        boolean is_valid = true;
        if (TextUtils.isEmpty(user_name_edit_text.getText().toString().trim())) {
            user_name_edit_text.setError(getString(R.string.usernameRequired));
            is_valid = false;
        }
        if (TextUtils.isEmpty(password_edit_text.getText().toString().trim())) {
            password_edit_text.setError(getString(R.string.passwordRequired));
            is_valid = false;
        }

        if (!Common.isValidEmailAddress(user_name_edit_text.getText().toString().trim())) {
            user_name_edit_text.setError(getString(R.string.validEmailRequired));
            is_valid = false;
        }
        return is_valid;
    }

    /**
     * Both fields are sent trimmed, matching what is_valid checked, and device_token is always
     * sent empty.
     */
    private void getLogin() {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", ApiParameters.getAppId(getActivity()));
        map.put("email", user_name_edit_text.getText().toString().trim());
        map.put("password", password_edit_text.getText().toString().trim());
        map.put("device_id", deviceId);
        map.put("device_type", "Android");
        map.put("registration_id", HomeSelectorActivity.regId);
        map.put("device_token", "");
        // When there is no connection nothing is sent and the views are never disabled, so the
        // form stays usable without any callback arriving.
        if (CreateAppApiClient.checkInternetConnection(getActivity(), null, false)) {
            disableViews();
            CreateAppApiClient.SettingManagement.login(getActivity(), progressBar1, map, this);
        }
    }

    @Override
    public void onSuccess(Object resposne) {
        // The progress indicator is hidden and the form unlocked before the reply is parsed, so
        // every outcome below leaves the form usable again.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        enableViews();
        if (resposne != null) {
            try {
                JSONObject jobject = new JSONObject(resposne.toString());
                // Only a status of "1" counts as success; any other value goes to the
                // error-message branch. A missing status, info or error key throws JSONException
                // and shows the generic error dialog.
                if (jobject.getString("status").equalsIgnoreCase("1")) {
                    app_user_id = jobject.getJSONObject("info").getString("app_user_id");
                    SavedPreferences sp = new SavedPreferences(getActivity());
                    sp.store_app_user_id(app_user_id);
                    // Inside SettingsActivity the settings list takes this fragment's place.
                    // Anywhere else the module stored under currentlyRelationId is opened and the
                    // activity finishes; if no module is stored under that id, nothing happens
                    // after the id is saved.
                    if (getActivity() instanceof SettingsActivity) {
                        ((NewBaseActivity) getActivity()).replaceFragment(R.id.fragment_container,
                                SettingListingFragment.newInstance(getActivity()));
                    } else {
                        if (MyApplication.module_list.get(MyApplication.currentlyRelationId) != null) {
                            AppModuleWrapper appModuleModel = MyApplication.module_list.get(MyApplication.currentlyRelationId);
                            ((NewBaseActivity) getActivity()).mylistener(appModuleModel);
                            getActivity().finish();
                        }
                    }
                } else {
                    String message = jobject.getString("error");
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);
                    bundle.putBoolean("cancelable", false);
                    // The dialog shows the server's own error text and is marked not cancelable.
                    CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
                    FragmentManager fm = getActivity().getFragmentManager();
                    customDialogFragment.show(fm, "");
                }
            } catch (JSONException e) {
                CreateAppApiClient.showErrorDialogWithoutFinish(getActivity());
            }
        } else {
            CreateAppApiClient.showErrorDialogWithoutFinish(getActivity());
        }
    }

    @Override
    public void onError(RestError error) {
        enableViews();
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialogWithoutFinish(getActivity());
    }

    /**
     * The three buttons are found again by id on each call, while the edit texts are made
     * non-clickable and non-focusable so their text cannot change while a request is pending.
     */
    private void disableViews() {
        view.findViewById(R.id.login_button).setEnabled(false);
        view.findViewById(R.id.register_button).setEnabled(false);
        view.findViewById(R.id.fogot_password_button).setEnabled(false);
        user_name_edit_text.setClickable(false);
        user_name_edit_text.setFocusable(false);
        user_name_edit_text.setFocusableInTouchMode(false);
        password_edit_text.setClickable(false);
        password_edit_text.setFocusable(false);
        password_edit_text.setFocusableInTouchMode(false);
    }

    /**
     * Exact inverse of disableViews; the two must stay in step so no control is left locked.
     */
    private void enableViews() {
        view.findViewById(R.id.login_button).setEnabled(true);
        view.findViewById(R.id.register_button).setEnabled(true);
        view.findViewById(R.id.fogot_password_button).setEnabled(true);
        user_name_edit_text.setClickable(true);
        user_name_edit_text.setFocusable(true);
        user_name_edit_text.setFocusableInTouchMode(true);
        password_edit_text.setClickable(true);
        password_edit_text.setFocusable(true);
        password_edit_text.setFocusableInTouchMode(true);
    }
}
