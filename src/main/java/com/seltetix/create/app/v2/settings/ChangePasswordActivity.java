/*
 * Lets a signed-in user change their password. The button runs isValid over the three trimmed
 * fields and starts the changePassword task only when it passes. The task locks the screen and
 * shows the progress bar, sends the user id, old password and confirmation to
 * WebService.change_password off the main thread, then unlocks the screen and shows the server's
 * message in a dialog. Closing that dialog after a success leaves the screen.
 */
package com.seltetix.create.app.v2.settings;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.constants.ConnectionDetector;
import com.seltetix.create.app.v2.constants.DialogFragments;
import com.seltetix.create.app.v2.web.WebService;

import org.json.JSONException;
import org.json.JSONObject;

/**
* Class is used for change password actions
 * 
 */
public class ChangePasswordActivity extends NewBaseActivity {

	EditText old_pssword_edit_text, new_password_edit_text, confirm_password_edit_text;
	Button change_password_button;
	public String currentlyRelationId = "";

	@Override
	protected void onStart() {
		super.onStart();
		// Writes back the value copied in onCreate each time the activity starts again, replacing
		// whatever other screens stored in the shared field meanwhile.
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_change_password, getString(R.string.changePasswordTitle));
		MyApplication.getAppInstance().trackScreenView(getString(R.string.changePasswordTitle));
		currentlyRelationId = MyApplication.currentlyRelationId;
		old_pssword_edit_text = (EditText) findViewById(R.id.old_pssword_edit_text);
		new_password_edit_text = (EditText) findViewById(R.id.new_password_edit_text);
		confirm_password_edit_text = (EditText) findViewById(R.id.confirm_password_edit_text);
		change_password_button = (Button) findViewById(R.id.change_password_button);
		MyApplication.setButtonDimension(change_password_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));
		setButtonColor(change_password_button);
		change_password_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Fields are trimmed both here and when sending, so spaces around a password are
				// never part of it.
				if (isValid(old_pssword_edit_text.getText().toString().trim(), new_password_edit_text.getText().toString().trim(), confirm_password_edit_text.getText().toString().trim())) {
					new changePassword().execute();
				}
			}
		});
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

	@SuppressWarnings("deprecation")
	/**
	 * Class used for change password functionality.
	 */
	private class changePassword extends AsyncTask<Void, Void, Void> {
		/**
		 * These flags are set in doInBackground and read in onPostExecute; message stays empty
		 * when there is no connection, which keeps the result dialog from showing.
		 */
		boolean is_internet = true, is_login = false, error = false;
		String message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The fields and the button are locked while the request runs, so a second tap cannot
			// start another task or change the text being sent.
			new_password_edit_text.setClickable(false);
			new_password_edit_text.setFocusable(false);
			new_password_edit_text.setFocusableInTouchMode(false);
			old_pssword_edit_text.setClickable(false);
			old_pssword_edit_text.setFocusable(false);
			old_pssword_edit_text.setFocusableInTouchMode(false);
			confirm_password_edit_text.setClickable(false);
			confirm_password_edit_text.setFocusable(false);
			confirm_password_edit_text.setFocusableInTouchMode(false);
			change_password_button.setClickable(false);
			progressBar1.setProgressVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			if (cd.isConnectingToInternet()) {
				SavedPreferences sp = new SavedPreferences(getApplicationContext());

				// The confirmation field is sent as the new password; isValid has already required
				// it to equal the new-password field.
				String resposne = WebService.change_password("" + sp.get_app_user_id(), old_pssword_edit_text.getText().toString().trim(), confirm_password_edit_text.getText().toString().trim());
				System.out.println("response of changePassword:" + resposne);
				if (resposne != null) {
					try {
						JSONObject jobject = new JSONObject(resposne);
						// A status of "1" takes its text from the success key, and any other
						// status from the error key; a missing key throws JSONException, which is
						// handled below.
						if (jobject.getString("status").equalsIgnoreCase("1")) {
							message = jobject.getString("success");
							error = false;
							is_login = true;
						} else {
							error = true;
							message = jobject.getString("error");
						}
					} catch (JSONException e) {
						// On a parse failure the generic error message is shown.
						e.printStackTrace();
						message = getString(R.string.error_msg_text);
						error = true;
					}
				} else {
					// A null response is treated as a failure with the generic message, not as a
					// lost connection.
					message = getString(R.string.error_msg_text);
					error = true;
				}
			} else {
				is_internet = false;
			}
			return null;
		}

		@SuppressWarnings("unused")
		@Override
		protected void onPostExecute(Void v) {
			progressBar1.setProgressVisibility(View.GONE);
			new_password_edit_text.setClickable(true);
			new_password_edit_text.setFocusable(true);
			new_password_edit_text.setFocusableInTouchMode(true);
			old_pssword_edit_text.setClickable(true);
			old_pssword_edit_text.setFocusable(true);
			old_pssword_edit_text.setFocusableInTouchMode(true);
			confirm_password_edit_text.setClickable(true);
			confirm_password_edit_text.setFocusable(true);
			confirm_password_edit_text.setFocusableInTouchMode(true);
			change_password_button.setClickable(true);

			// When offline only the no-connection dialog appears, because message was never set.
			if (!is_internet) {
				DialogFragments myDialog = new DialogFragments("", "", "", "", 1);
				myDialog.show(getFragmentManager(), "");
			}
			if (!TextUtils.isEmpty(message)) {
				final Dialog dialog = new Dialog(ChangePasswordActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_layout);
				final TextView message_text_view = (TextView) dialog.findViewById(R.id.textView1);
				final Button button1 = (Button) dialog.findViewById(R.id.button1);
				button1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						// Only a successful change closes the screen; after an error the user
						// stays on it to try again.
						if (!error) {
							onBackPressed();
						}
					}
				});
				message_text_view.setText(message);
				dialog.show();
			}

		}
	}

	/**
	 * Validates the change password screen, marking every invalid field.
	 * 
	 * @param old
	 *            user's old password
	 * @param newPassowrd
	 *            user's new password
	 * @param confirmPassword
	 *            confirmation of the new password
	 * @return { @link Boolean }
	 */
	private boolean isValid(String old, String newPassowrd, String confirmPassword) {
		// Every check runs instead of returning early, so each faulty field is marked at once. The
		// match check runs only when the confirmation is non-empty: old empty, new "a", confirm
		// "b" marks both the old field and the mismatch and returns false.
		boolean isValid = true;
		if (TextUtils.isEmpty(old)) {
			this.old_pssword_edit_text.setError(getString(R.string.please_fill_all));
			isValid = false;
		}
		if (TextUtils.isEmpty(newPassowrd)) {
			this.new_password_edit_text.setError(getString(R.string.please_fill_all));
			isValid = false;
		}
		if (TextUtils.isEmpty(confirmPassword)) {
			this.confirm_password_edit_text.setError(getString(R.string.please_fill_all));
			isValid = false;
		} else if (!newPassowrd.equals(confirmPassword)) {
			this.confirm_password_edit_text.setError(getString(R.string.password_should_same));
			isValid = false;
		}

		return isValid;
	}
}
