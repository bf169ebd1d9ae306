/*
 * Shows the signed-in user's profile and lets them edit it. onCreate locks the three fields and
 * starts set_profile_data, which fetches the profile for the user id in SavedPreferences and
 * copies it into the fields and into name, email and contact_number. The single button switches
 * between an edit label and a save label. In edit mode it unlocks name and contact. In save mode
 * valid_data gates update_profile, which sends the values and shows the server's message in a
 * dialog whose OK button locks the form again.
 */
package com.seltetix.create.app.v2.settings;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.web.WebService;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends NewBaseActivity {
	EditText profile_name_edit_text, profile_email_edit_text,
			profile_contact_edit_text;
	Button profile_submit_button;
	/**
	 * Copied from the app-wide MyApplication.currentlyRelationId in onCreate and written back in
	 * onStart, so returning to this screen restores the value current when it opened.
	 */
	public String currentlyRelationId = "";
	/**
	 * These hold the last values loaded from or accepted by the server, and edit mode restores
	 * them into the fields. A save never changes email, so only the load sets it.
	 */
	String name, email, contact_number;

	OnClickListener edit_profile_listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button's label is the mode flag; the trimmed, case-insensitive match means the
			// edit label must stay distinct from the save label, or a save click would re-enter
			// edit mode.
			if (profile_submit_button.getText().toString().trim()
					.equalsIgnoreCase(getString(R.string.edit_profile_button_text))) {
				// Email stays disabled, but its value is still validated and sent on save.
				profile_name_edit_text.setEnabled(true);
				profile_contact_edit_text.setEnabled(true);
				profile_submit_button.setText(getString(R.string.profile_save_button));
				// Fields are refilled from the values last loaded by set_profile_data or saved by
				// update_profile, replacing whatever text they currently show.
				profile_name_edit_text.setText(name);
				profile_email_edit_text.setText(email);
				profile_contact_edit_text.setText(contact_number);
			} else {
				if (valid_data()) {
					new update_profile().execute();
				}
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
		setActionBar(false, R.layout.activity_my_profile, getString(R.string.profileTitle));
		MyApplication.getAppInstance().trackScreenView(getString(R.string.profileTitle));
		currentlyRelationId = MyApplication.currentlyRelationId;
		profile_name_edit_text = (EditText) findViewById(R.id.profile_name_edit_text);
		profile_email_edit_text = (EditText) findViewById(R.id.profile_email_edit_text);
		profile_contact_edit_text = (EditText) findViewById(R.id.profile_contact_edit_text);
		profile_name_edit_text.setEnabled(false);
		profile_email_edit_text.setEnabled(false);
		profile_contact_edit_text.setEnabled(false);
		profile_submit_button = (Button) findViewById(R.id.profile_submit_button);
		profile_submit_button.setText(getString(R.string.edit_profile_button_text));
		// Sizes scale with the screen; on a 1920-px-tall screen the first value is
		// (int)(1920*0.03) = (int)57.6 = 57.
		MyApplication.setButtonDimension(	profile_submit_button, (int) (deviceHeight * 0.03f),
				(int) (deviceWidth * 0.01f), (int) (deviceWidth * 0.015f), 0,
				(int) (deviceHeight * 0.08f));
		setButtonColor(profile_submit_button);
		profile_submit_button.setOnClickListener(edit_profile_listener);
		
		//Placing Fonts in this screen
		profile_submit_button.setTypeface(MyApplication.getTypeFace());
		// The text size starts from 4% of HomeSelectorActivity.deviceHeight in pixels, so 1920
		// gives (int)76.8 = 76, and this is passed to determineTextSize with the typeface.
		profile_submit_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(profile_submit_button.getTypeface(),(int)(0.040000003f*HomeSelectorActivity.deviceHeight)));
		

		// The fields stay empty until this load finishes. If the request fails or status isn't
		// "1", name, email and contact_number keep their previous values, which are null on the
		// first load.
		new set_profile_data().execute();

	}

	/**
	 * Checks every field without stopping at the first failure, so each empty field shows its own
	 * error at once; whitespace-only text counts as empty.
	 */
	private boolean valid_data() {
		boolean is_valid = true;
		if (TextUtils.isEmpty(profile_name_edit_text.getText().toString().trim())) {
			profile_name_edit_text.setError(getString(R.string.profile_name_error));
			is_valid = false;
		}
		if (TextUtils.isEmpty(profile_email_edit_text.getText().toString().trim())) {
			profile_email_edit_text.setError(getString(R.string.profile_email_error));
			is_valid = false;
		}
		if (TextUtils.isEmpty(profile_contact_edit_text.getText().toString().trim())) {
			profile_contact_edit_text.setError(getString(R.string.profile_cotnact_no_error));
			is_valid = false;
		}

		return is_valid;
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Saves off the UI thread. message gets the server's success or error text, or the generic
	 * error string when the reply isn't the expected JSON.
	 */
	private class update_profile extends AsyncTask<Void, Void, Void> {
		String message;

		@Override
		protected void onPreExecute() {
			progressBar1.setProgressVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			SavedPreferences sp = new SavedPreferences(getApplicationContext());
			String response = WebService.appUserEditProfile(sp.get_app_user_id(),
					profile_name_edit_text.getText().toString().trim(),
					profile_contact_edit_text.getText().toString().trim(),
					profile_email_edit_text.getText().toString().trim());

			System.out.println("Response of edit Profile:" + response);
			if (response != null) {
				try {
					JSONObject jobject = new JSONObject(response);
					// On status "1" the sent name and contact become the new baseline for edit
					// mode.
					if (jobject.getString("status").equalsIgnoreCase("1")) {
						message = jobject.getString("success");
						name = profile_name_edit_text.getText().toString().trim();
						contact_number = profile_contact_edit_text.getText().toString().trim();
					} else {
						message = jobject.getString("error");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					message = getString(R.string.error_message);
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			progressBar1.setProgressVisibility(View.GONE);
			final Dialog dialog = new Dialog(MyProfileActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_layout);
			TextView message_text_view = (TextView) dialog.findViewById(R.id.textView1);
			Button button1 = (Button) dialog.findViewById(R.id.button1);
			// Whatever the outcome, OK returns to view mode: the fields lock and the edit label
			// comes back, while the typed text stays.
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					profile_name_edit_text.setEnabled(false);
					profile_email_edit_text.setEnabled(false);
					profile_contact_edit_text.setEnabled(false);
					profile_submit_button = (Button) findViewById(R.id.profile_submit_button);
					profile_submit_button.setText(getString(R.string.edit_profile_button_text));
					dialog.dismiss();

				}
			});
			message_text_view.setText(message);
			dialog.show();
		}
	}

	/**
	 * Parsing runs in doInBackground and writes the shared fields; onPostExecute runs on the UI
	 * thread afterwards, so it sees those values.
	 */
	private class set_profile_data extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar1.setProgressVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			SavedPreferences sp = new SavedPreferences(getApplicationContext());
			String response = WebService.appUserProfile("" + sp.get_app_user_id());
			System.out.println("response of my profile:" + response);
			if (response != null) {
				try {
					JSONObject jobject = new JSONObject(response);
					if (jobject.getString("status").equalsIgnoreCase("1")) {
						JSONObject jobj = jobject.getJSONObject("info");
						name = jobj.getString("name");
						email = jobj.getString("email");
						contact_number = jobj.getString("contact_number");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			progressBar1.setProgressVisibility(View.GONE);
			profile_name_edit_text.setText(name);
			profile_email_edit_text.setText(email);
			profile_contact_edit_text.setText(contact_number);
		}
	}

}
