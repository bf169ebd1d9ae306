/*
 * Signs up a new user. onCreate works out a device id and wires the form. A tap hides the
 * keyboard, runs valid_data, and then getRegister sends the form with device and app details
 * through CreateAppApiClient. The activity is its own ApiInterface.OnComplete callback. onSuccess
 * shows the reply's message in a CustomDialogFragment and closes the screen only after a
 * successful registration is acknowledged, while onError shows a generic error. disableViews and
 * enableViews lock the form for the length of the request.
 */
package com.seltetix.create.app.v2.settings;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.gc.materialdesign.views.CreateAppEditText;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegistrationActivity extends NewBaseActivity implements ApiInterface.OnComplete {
	SavedPreferences sp;
	EditText user_name_edit_text, contact_number_edit_text, email_edit_text, user_password_edit_text;
	Button register_button;
	public String currentlyRelationId = "";
	String deviceId;
	/**
	 * Static, so the id from the last successful registration belongs to the class rather than an
	 * instance and outlives this screen.
	 */
	static String app_user_id;

	OnClickListener register_listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Any view's window token would do here, since all the fields share one window.
			imm.hideSoftInputFromWindow(user_name_edit_text.getWindowToken(), 0);
			if (valid_data()) {
				getRegister();
			}

		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentlyRelationId = MyApplication.currentlyRelationId;
		setActionBar(false, R.layout.activity_user_registration, getString(R.string.registerScreenTitle));

		MyApplication.getAppInstance().trackScreenView(getString(R.string.registerScreenTitle));

		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Devices without telephony, such as Wi-Fi-only tablets, use the ANDROID_ID setting
		// instead of the telephony device id.
		if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		} else {
			deviceId = manager.getDeviceId();
		}

		user_name_edit_text = (EditText) findViewById(R.id.user_name_edit_text);
		contact_number_edit_text = (EditText) findViewById(R.id.contact_number_edit_text);
		email_edit_text = (EditText) findViewById(R.id.email_edit_text);
		user_password_edit_text = (EditText) findViewById(R.id.user_password_edit_text);

		// The last dimension is 0.5% of the screen height, e.g. 1920 px gives (int)9.6 = 9.
		CreateAppEditText.setEditTextDimension(user_name_edit_text, 0, 0, 0, (int) (deviceHeight * .005f));
		CreateAppEditText.setEditTextDimension(contact_number_edit_text, 0, 0, 0, (int) (deviceHeight * .005f));
		CreateAppEditText.setEditTextDimension(email_edit_text, 0, 0, 0, (int) (deviceHeight * .005f));
		CreateAppEditText.setEditTextDimension(user_password_edit_text, 0, 0, 0, (int) (deviceHeight * .005f));

		register_button = (Button) findViewById(R.id.register_button);
		register_button.setOnClickListener(register_listener);
		setButtonColor(register_button);

		MyApplication.setButtonDimension(register_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.01f),
				(int) (deviceWidth * 0.01f), 0, (int) (deviceHeight * 0.08f));
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Runs every check rather than returning early, so all problems show together. The email
	 * format check runs even when the empty check has failed. setError replaces the earlier error,
	 * so if the format check fails too, its message is the one left on the field.
	 */
	public boolean valid_data() {
		boolean is_valid = true;
		if (TextUtils.isEmpty(user_name_edit_text.getText().toString().trim())) {
			user_name_edit_text.setError(getString(R.string.usernameRequired));
			is_valid = false;
		}
		if (TextUtils.isEmpty(contact_number_edit_text.getText().toString().trim())) {
			contact_number_edit_text.setError(getString(R.string.phoneNumRequired));
			is_valid = false;
		}
		if (TextUtils.isEmpty(email_edit_text.getText().toString().trim())) {
			email_edit_text.setError(getString(R.string.emailRequired));
			is_valid = false;
		}
		if (!Common.isValidEmailAddress(email_edit_text.getText().toString().trim())) {
			email_edit_text.setError(getString(R.string.validEmailRequired));
			is_valid = false;
		}
		if (TextUtils.isEmpty(user_password_edit_text.getText().toString().trim())) {
			user_password_edit_text.setError(getString(R.string.passwordRequired));
			is_valid = false;
		}

		return is_valid;
	}

	/**
	 * Values are trimmed copies of the fields, the password included. When checkInternetConnection
	 * fails, nothing is sent and the form stays unlocked. Otherwise the form is locked before the
	 * request, and this activity receives the reply.
	 */
	private void getRegister() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("application_id", ApiParameters.getAppId(this));
		map.put("name", user_name_edit_text.getText().toString().trim());
		map.put("contact_number", contact_number_edit_text.getText().toString().trim());
		map.put("email", email_edit_text.getText().toString().trim());
		map.put("password", user_password_edit_text.getText().toString().trim());
		map.put("register_device_id", deviceId);
		map.put("register_device_type", "Android");
		map.put("register_registration_id", HomeSelectorActivity.regId);
		if (CreateAppApiClient.checkInternetConnection(this, null, false)) {
			disableViews();
			CreateAppApiClient.SettingManagement.register(UserRegistrationActivity.this, progressBar1, map, this);
		}
	}

	@Override
	public void onSuccess(Object resposne) {
		// Progress is hidden and the form unlocked first, so every outcome below, parse failures
		// included, leaves the form usable.
		progressBar1.setProgressVisibility(View.INVISIBLE);
		enableViews();
		if (resposne != null) {
			try {
				JSONObject jobject = new JSONObject(resposne.toString());
				// Status "1" means success; the user id comes from the nested info object. Any
				// other status shows the server's error text with no button listener attached, so
				// the user stays on the form to correct it.
				if (jobject.getString("status").equalsIgnoreCase("1")) {
					app_user_id = jobject.getJSONObject("info").getString("app_user_id");
					String message = jobject.getString("success");
					Bundle bundle = new Bundle();
					bundle.putString("message", message);
					bundle.putBoolean("cancelable", false);
					CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
					FragmentManager fm = getFragmentManager();
					customDialogFragment.show(fm, "");
					// The listener is attached after show; only its positive click closes this
					// screen, and the dialog is built with cancelable false.
					customDialogFragment.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {

						@Override
						public void onPositiveClick(final DialogInterface dialog) {
							dialog.dismiss();
							UserRegistrationActivity.this.finish();

						}
					});
				} else {
					String message = jobject.getString("error");
					Bundle bundle = new Bundle();
					bundle.putString("message", message);
					bundle.putBoolean("cancelable", false);
					CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
					FragmentManager fm = getFragmentManager();
					customDialogFragment.show(fm, "");
				}
			} catch (JSONException e) {
				CreateAppApiClient.showErrorDialogWithoutFinish(this);
			}
		} else {
			CreateAppApiClient.showErrorDialogWithoutFinish(this);
		}
	}

	@Override
	public void onError(RestError error) {
		// Same unlock as onSuccess, so a failed request can be retried.
		enableViews();
		progressBar1.setProgressVisibility(View.INVISIBLE);
		CreateAppApiClient.showErrorDialogWithoutFinish(this);
	}

	/**
	 * Each field loses clickability and both kinds of focus, so it cannot be edited while the
	 * request runs. enableViews restores exactly these properties, so anything added here must be
	 * restored there too.
	 */
	private void disableViews() {
		register_button.setEnabled(false);
		contact_number_edit_text.setClickable(false);
		user_name_edit_text.setClickable(false);
		email_edit_text.setClickable(false);
		user_password_edit_text.setClickable(false);
		contact_number_edit_text.setFocusableInTouchMode(false);
		user_name_edit_text.setFocusableInTouchMode(false);
		email_edit_text.setFocusableInTouchMode(false);
		user_password_edit_text.setFocusableInTouchMode(false);
		contact_number_edit_text.setFocusable(false);
		user_name_edit_text.setFocusable(false);
		email_edit_text.setFocusable(false);
		user_password_edit_text.setFocusable(false);

	}

	private void enableViews() {
		register_button.setEnabled(true);
		contact_number_edit_text.setClickable(true);
		user_name_edit_text.setClickable(true);
		email_edit_text.setClickable(true);
		user_password_edit_text.setClickable(true);
		contact_number_edit_text.setFocusableInTouchMode(true);
		user_name_edit_text.setFocusableInTouchMode(true);
		email_edit_text.setFocusableInTouchMode(true);
		user_password_edit_text.setFocusableInTouchMode(true);
		contact_number_edit_text.setFocusable(true);
		user_name_edit_text.setFocusable(true);
		email_edit_text.setFocusable(true);
		user_password_edit_text.setFocusable(true);
	}
}
