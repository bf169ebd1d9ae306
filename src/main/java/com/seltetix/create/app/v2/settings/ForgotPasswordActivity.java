/*
 * Sends a password-reset request for an email address. The button hides the keyboard and trims the
 * address. If Common.isValidEmailAddress accepts it, the button starts the forgot_email task;
 * otherwise it marks the field. The task shows a wait panel while it locks the input and posts the
 * app id and address to WebService.forgot_password in the background, then shows the server's
 * message in a dialog and unlocks the input. The "title" extra picks the change-password or
 * forgot-password title.
 */
package com.seltetix.create.app.v2.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.constants.ConnectionDetector;
import com.seltetix.create.app.v2.constants.DialogFragments;
import com.seltetix.create.app.v2.web.WebService;

import org.json.JSONException;
import org.json.JSONObject;

/**
* Class is used for password Forgotten
 * functionality.
 * 
 */
public class ForgotPasswordActivity extends NewBaseActivity {
	EditText forgot_email_edit_text;
	Button forgot_password_button;
	String forgot_email;
	public String currentlyRelationId = "";

	@Override
	protected void onStart() {
		super.onStart();
		// As in the other settings screens, this restores the shared value this activity copied in
		// onCreate.
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		currentlyRelationId = MyApplication.currentlyRelationId;
		// The launching intent must carry a "title" extra; without it getStringExtra returns null
		// and this call throws.
		if (getIntent().getStringExtra("title").equalsIgnoreCase("change")) {
			setActionBar(false, R.layout.activity_forgot_password, getString(R.string.changePasswordTitle));
			MyApplication.getAppInstance().trackScreenView(getString(R.string.changePasswordTitle));
		} else {
			setActionBar(false, R.layout.activity_forgot_password, getString(R.string.forgot_password));
			MyApplication.getAppInstance().trackScreenView(getString(R.string.forgot_password));
		}
		forgot_email_edit_text = (EditText) findViewById(R.id.forgot_email_edit_text);
		forgot_password_button = (Button) findViewById(R.id.forgot_password_button);
		MyApplication.setButton(forgot_password_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
		MyApplication.setButtonDimension(forgot_password_button, (int) (deviceHeight * 0.03f), 0, 0, 0, (int) (deviceHeight * 0.08f));
		setButtonColor(forgot_password_button);
		forgot_password_button.setOnClickListener(forgot_password_listener);

	}

	/**
	 * Closes the current activity with a slide-back animation.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * On click Listener for forgot password button
	 */
	View.OnClickListener forgot_password_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(forgot_email_edit_text.getWindowToken(), 0);
			// The trimmed address is kept in a field because doInBackground reads it there instead
			// of reading the view off the main thread.
			forgot_email = forgot_email_edit_text.getText().toString().trim();

			if (Common.isValidEmailAddress(forgot_email_edit_text.getText().toString().trim())) {
				new forgot_email().execute();
			} else {
				forgot_email_edit_text.setError(getString(R.string.valid_email_text));
			}

		}
	};

	/**
	 * Class used for forget password functionality.
	 */
	@SuppressWarnings("deprecation")
	private class forgot_email extends AsyncTask<Void, Void, Void> {
		String message = "";
		boolean is_internet = true;
		/**
		 * Looked up when the task is created on a click, after onCreate has set the layout.
		 */
		LinearLayout please_wait = (LinearLayout) findViewById(R.id.please_wait);

		@Override
		protected void onPreExecute() {
			please_wait.setVisibility(View.VISIBLE);
			forgot_password_button.setClickable(false);
			forgot_email_edit_text.setClickable(false);
			forgot_email_edit_text.setFocusable(false);
			forgot_email_edit_text.setFocusableInTouchMode(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			SavedPreferences sp = new SavedPreferences(getApplicationContext());
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			if (cd.isConnectingToInternet()) {
				// Uses the app id from SavedPreferences, where ChangePasswordActivity sends the
				// user id.
				String response = WebService.forgot_password("" + sp.get_app_id(), forgot_email);
				if (response != null) {
					try {
						JSONObject jobject = new JSONObject(response);
						// Status "1" picks the success text and any other status the error text; a
						// parse failure leaves message empty.
						if (jobject.getString("status").equalsIgnoreCase("1")) {
							message = jobject.getString("success");
						} else {
							message = jobject.getString("error");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// A null response is reported as no connection, the same as being offline.
					is_internet = false;
				}
			} else {
				is_internet = false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			please_wait.setVisibility(View.GONE);
			// The result dialog is shown on every outcome, even when the message is empty, and
			// closing it clears the email field.
			final Dialog dialog = new Dialog(ForgotPasswordActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_layout);
			final TextView message_text_view = (TextView) dialog.findViewById(R.id.textView1);
			final Button button1 = (Button) dialog.findViewById(R.id.button1);
			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					forgot_email_edit_text.setText("");
					dialog.dismiss();
				}
			});

			message_text_view.setText(message);
			dialog.show();

			// When offline, the no-connection dialog is shown on top of the result dialog.
			if (!is_internet) {
				DialogFragments myDialog = new DialogFragments("", "", "", "", 1);
				myDialog.show(getFragmentManager(), "");
			}

			forgot_password_button.setClickable(true);
			forgot_email_edit_text.setClickable(true);
			forgot_email_edit_text.setFocusable(true);
			forgot_email_edit_text.setFocusableInTouchMode(true);

		}
	}
}
