/*
 * Collects a name and an email address and submits them to the newsletter API. Submitting runs
 * submitBtnListener, then isValidData, then an email-format check, then submitForm, which disables
 * input and sends the request if a connection is available. onSuccess and onError re-enable the
 * input, hide the progress bar, and report the outcome in a dialog. The activity also records its
 * module's relation id and restores it to MyApplication in onStart.
 */
package com.seltetix.create.app.v2.newsletter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.gc.materialdesign.views.CreateAppEditText;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity will be responsible for performing newsletter module operations 
 **/
//AAPKI-APP-V2_activity_news_letter.xml... AAPKI-APP-V2_Layout file NewsLetter

public class NewsLetterActivity extends NewBaseActivity implements ApiInterface.OnComplete {

	private EditText mNameEditText, mEmailEditText;
	/**
	 * Copied from the global MyApplication.currentlyRelationId in onCreate, so it holds the id of
	 * the module that launched this screen.
	 */
	public String currentlyRelationId = "";

	/** Overriding this method to set current launched module in onStart */
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs after onCreate and on every restart, so the global id is put back to this
		// module's id after another screen has changed it.
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	/** Activity Initiation */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_news_letter,"");

MyApplication.getAppInstance().trackScreenView(getString(R.string.newsLetter));
		/** Fetch New Relation_id*/
		currentlyRelationId = MyApplication.currentlyRelationId;

		mNameEditText = (EditText) findViewById(R.id.mNameEditText);
		mEmailEditText = (EditText) findViewById(R.id.mEmailEditText);
		Button mSubmitButton = (Button)findViewById(R.id.mSubmitButton);
		setButtonColor(mSubmitButton);
		/**Set dimensions of ui elements for this module*/
		CreateAppEditText.setEditTextDimension(mNameEditText, (int) (deviceHeight * (0.02f)), 0, 0, 0);
		CreateAppEditText.setEditTextDimension(mEmailEditText, (int) (deviceHeight * (0.02f)), 0, 0, 0);
		// With 1920×1080, these are 57 (0.03 × 1920), 5 and 5 (0.005 × 1080), 0, and 153 (0.08 ×
		// 1920).
		MyApplication.setButtonDimension(mSubmitButton, (int) (deviceHeight * (0.03f)), (int)(deviceWidth * (0.005f)), (int)(deviceWidth * (0.005f)), 0, (int) (deviceHeight * (0.08f)));
	}

	@Override
	public void onBackPressed() {
		NewsLetterActivity.this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	/** Submit button Clicked Listener */
	public void submitBtnListener(View view) {
		InputMethodManager imm = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Both fields share one window, so the name field's token is enough to hide the keyboard
		// for either field.
		imm.hideSoftInputFromWindow(mNameEditText.getWindowToken(), 0);
		// Emptiness is checked first; the email format is checked only when both fields are
		// filled, and a bad format is reported on the email field.
		if (isValidData()) {
			mNameEditText.clearFocus();
			mEmailEditText.clearFocus();
			if (Common.isValidEmailAddress(mEmailEditText.getText().toString().trim()))
				submitForm();
			else
				mEmailEditText.setError(getString(R.string.validEmailRequired));
		}
	}

	/** Method to check validity of entered data by user */
	private boolean isValidData() {
		// Both fields are always checked, so errors for an empty name and an empty email can show
		// at the same time.
		boolean flag = true;
		AnimationUtils.loadAnimation(this, R.anim.shake);
		String txt = mNameEditText.getText().toString();
		if (txt == null || TextUtils.isEmpty(txt.trim())) {
			flag = false;
			mNameEditText.setError(getString(R.string.name_required));
		}
		txt = mEmailEditText.getText().toString();
		if (txt == null || TextUtils.isEmpty(txt.trim())) {
			flag = false;
			mEmailEditText.setError(getString(R.string.email_required));
		}

		return flag;
	}

	/** Method to send data to server for newsletter */
	private void submitForm() {
		String name = mNameEditText.getText().toString().trim();
		String email = mEmailEditText.getText().toString().trim();
		// Trimmed values are sent, so surrounding spaces never reach the server.
		HashMap<String, String> parameters = ApiParameters.getNewsLetterMap(this, name, email);
		// When there is no connection, nothing is sent and the views stay enabled.
		if(CreateAppApiClient.checkInternetConnection(this, null,false)){
			// Input stays disabled until onSuccess or onError re-enables it, which blocks a second
			// submit while the request is in flight.
			disableViews();
			CreateAppApiClient.ModuleManagement.insertNewsLetter(this, progressBar1, parameters, this);
		}
	}

	/** Overriding onSuccessListener of API response listener */
	@Override
	public void onSuccess(Object object) {
		// The progress bar is hidden and input re-enabled before parsing, so the form recovers
		// even when the response cannot be parsed.
		progressBar1.setProgressVisibility(View.INVISIBLE);
		enableViews();
		if (object != null) {
			try {
				JSONObject jobj = new JSONObject(object.toString());
				// On status "1", the server's "message" is shown, and the fields are cleared only
				// when the dialog's positive button is pressed.
				if (jobj.getString("status").equalsIgnoreCase("1")) {
					String result = jobj.getString("message");
					Bundle bundle = new Bundle();
					bundle.putString("message", result);
					bundle.putBoolean("cancelable", false);
					CustomDialogFragment customDialogFragment= CustomDialogFragment.newInstance(bundle);
					android.app.FragmentManager fm = getFragmentManager();
					customDialogFragment.show(fm, "");
					customDialogFragment.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
						@Override
						public void onPositiveClick(DialogInterface dialogInterface) {
							mNameEditText.setText("");
							mEmailEditText.setText("");
									 dialogInterface.dismiss();
						}
					});
				} else {
					// Otherwise the server's "error" text is shown and the entered values are
					// kept, so the user can correct them.
					String result = jobj.getString("error");
					Bundle bundle = new Bundle();
					bundle.putString("message", result);
					bundle.putBoolean("cancelable", false);
					CustomDialogFragment customDialogFragment= CustomDialogFragment.newInstance(bundle);
					android.app.FragmentManager fm = getFragmentManager();
					customDialogFragment.show(fm, "");
				}
			} catch (JSONException e) {
				CreateAppApiClient.showErrorDialogWithoutFinish(NewsLetterActivity.this);
			}
		} else {
			CreateAppApiClient.showErrorDialogWithoutFinish(NewsLetterActivity.this);
		}
	}

	/** Overriding onErrorListener of API response listener */
	@Override
	public void onError(RestError restError) {
		enableViews();
		progressBar1.setProgressVisibility(View.INVISIBLE);
		CreateAppApiClient.showErrorDialogWithoutFinish(NewsLetterActivity.this);
	}

	/** Method to disable UI on loading starts */
	private void disableViews() {
		findViewById(R.id.mSubmitButton).setEnabled(false);
		mNameEditText.setClickable(false);
		mEmailEditText.setClickable(false);
		mNameEditText.setFocusable(false);
		mNameEditText.setFocusableInTouchMode(false);
		mEmailEditText.setFocusable(false);
		mEmailEditText.setFocusableInTouchMode(false);
	}

	/** Method to enable UI on loading ends */
	private void enableViews() {
		findViewById(R.id.mSubmitButton).setEnabled(true);
		mNameEditText.setClickable(true);
		mEmailEditText.setClickable(true);
		mNameEditText.setFocusable(true);
		mNameEditText.setFocusableInTouchMode(true);
		mEmailEditText.setFocusable(true);
		mEmailEditText.setFocusableInTouchMode(true);
	}
	
}
