/*
 * Shows the LinkedIn social page inside a WebView. On creation it turns on JavaScript, installs a
 * client that hides the progress indicator when a page finishes, and asks the API for the social
 * URL under the key "linkedIn". The reply comes back through onSuccess or onError. A non-empty URL
 * is loaded into the WebView. An empty URL, an empty list or a status other than "1" shows a
 * dialog that closes the screen. Parse failures and request errors show the generic error dialog.
 */
package com.seltetix.create.app.v2.linkedIn;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkedInActivity extends NewBaseActivity implements ApiInterface.OnComplete {

	private String link;
	WebView webview;
	/**
	 * Relation id captured in onCreate from the shared static, and written back to it in every
	 * onStart.
	 */
	public String currentlyRelationId = "";

	@Override
	/**
	 * Called when activity start to interact with user
	 */
	protected void onStart() {
		super.onStart();
		// Restores the value captured at creation, so coming back to this screen after another one
		// changed the shared static puts this screen's id back.
		MyApplication.currentlyRelationId = currentlyRelationId;
		
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Receives the layout that holds linkedin_web_view, so it runs before the findViewById
		// below.
		setActionBar(true, R.layout.activity_linked_in, ""); 
		MyApplication.getAppInstance().trackScreenView(getString(R.string.linkedInSharing));
		// onStart has not run yet at this point, so this captures whatever id the previous screen
		// left in MyApplication.
		currentlyRelationId =  MyApplication.currentlyRelationId ;

		webview = (WebView) findViewById(R.id.linkedin_web_view);
		// Enable Java Script inside WebView
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		// Set WebViewClient for WebView
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {

			}

			public void onPageFinished(WebView view, String url) {

				// Fires for every finished page load, so the indicator stays visible until the
				// fetched URL has loaded.
				progressBar1.setProgressVisibility(View.GONE);
			}
		});
		
		// The request is asynchronous; the WebView stays blank until onSuccess loads a URL.
		getSocialUrl();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}

	private void getSocialUrl() {

		// "linkedIn" picks which social link the server returns, and passing this activity routes
		// the reply to onSuccess or onError.
		CreateAppApiClient.ModuleManagement.getSocialUrl(LinkedInActivity.this, progressBar1,
				ApiParameters.getSocialMap(this), "linkedIn", this);

	}

	@Override
	public void onSuccess(Object object) {

		if (object != null) {
			try {
				// Expects a body shaped like {"status":"1","info":[{"url":"..."}]}; anything else
				// either throws or falls into the no-link branches.
				JSONObject jobject = new JSONObject((String) object
						.toString());

				// Any status other than the exact string "1" is treated as no link, not as an
				// error.
				if (jobject.getString("status").equals("1")) {

					JSONArray jArray = jobject.getJSONArray("info");
					if (jArray.length() > 0) {
						// Only the first entry of info is used; any further entries are ignored.
						JSONObject jobject2 = jArray.getJSONObject(0);

						link = jobject2.getString("url");
						// An empty url counts as no link; a non-empty one leaves the progress
						// indicator for onPageFinished to hide.
						if (link.length() > 0)
							webview.loadUrl(link);
						else {
							progressBar1.setProgressVisibility(View.INVISIBLE);
							showNoLinkDialog();

						}

					} else {
						progressBar1.setProgressVisibility(View.INVISIBLE);
						showNoLinkDialog();
						

					}

				} else {
					String error = jobject.getString("error");

					progressBar1.setProgressVisibility(View.INVISIBLE);

					showNoLinkDialog();
				}
			} catch (JSONException jso) {
				// A missing status, info or url key throws JSONException and ends here, so the
				// user sees the generic error instead of the no-link dialog.
				progressBar1.setProgressVisibility(View.INVISIBLE);
				
				CreateAppApiClient.showErrorDialog(LinkedInActivity.this);

			}

		} else {
			progressBar1.setProgressVisibility(View.INVISIBLE);
			CreateAppApiClient.showErrorDialog(LinkedInActivity.this);
		}
	}

	/**
	 * Because the dialog is not cancelable, its positive button is the only way out, and that
	 * button closes the activity with the same slide animation as Back.
	 */
	private void showNoLinkDialog() {

		Bundle bundle = new Bundle();
		bundle.putString("message", getString(R.string.no_link_available));
		bundle.putBoolean("cancelable", false);
		CustomDialogFragment customDialogFragment=CustomDialogFragment.newInstance(bundle);
		customDialogFragment.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
			@Override
			public void onPositiveClick(DialogInterface dialog) {
				dialog.dismiss();
				finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}
		});
		FragmentManager fm =  getFragmentManager();
		customDialogFragment.show(fm,"");


	}

	@Override
	public void onError(RestError error) {
		// Network or server failures hide the progress indicator and show the shared error dialog,
		// leaving the WebView blank.
		progressBar1.setProgressVisibility(View.INVISIBLE);

		CreateAppApiClient.showErrorDialog(LinkedInActivity.this);
	}

}
