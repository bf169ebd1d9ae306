/*
 * Shows a web page whose address is fetched from the server, in a WebView with JavaScript turned
 * on. onCreate sets up the WebView and then starts the request, and the API client reports back
 * through onSuccess or onError on this activity. A usable response loads the "url" of the first
 * "info" entry. A status other than "1", an empty list or an empty url opens a blocking dialog
 * whose button closes the screen. A null or unparseable response opens the shared error dialog.
 * currentlyRelationId is copied from MyApplication when the activity is created and written back
 * on every onStart.
 */
package com.seltetix.create.app.v2.googleplus;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

@SuppressLint("SetJavaScriptEnabled")
public class GooglePlus extends NewBaseActivity implements ApiInterface.OnComplete {

    WebView webview;

	private String link = "";

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen becomes visible again, the shared static is reset to the value this
        // activity captured in onCreate.
        MyApplication.currentlyRelationId =currentlyRelationId;
    }

	public String currentlyRelationId="";

    /**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false,R.layout.google_plus_layout, "");
		MyApplication.getAppInstance().trackScreenView(getString(R.string.googleSharing));
        // Captured once at creation, so later changes to the static do not reach this instance.
        currentlyRelationId =MyApplication.currentlyRelationId;
		webview = (WebView) findViewById(R.id.google_plus_web_view);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The progress indicator stays up until a page has finished loading, not just
				// until the server replies.
				progressBar1.setProgressVisibility(View.GONE);
			}

		});
		// The WebView is configured before the request starts, so onSuccess can load the address
		// into it straight away.
		getGooglePlusUrl();
	}

    @Override
    public boolean onKeyDown(int keyCode,
            android.view.KeyEvent event) {
        // Back finishes the activity with the reverse slide animation, and the key event is still
        // passed to the superclass afterwards.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        }
        return super.onKeyDown(keyCode, event);
    };

    @Override
     public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    private void getGooglePlusUrl(){
		CreateAppApiClient.ModuleManagement.getGooglePlusInfo(this, progressBar1, ApiParameters.getSocialMap(this), this);
	}

	@Override
	public void onSuccess(Object object) {

		if(object != null)
		{
			try {
				JSONObject jobject = new JSONObject(object.toString());
				// Expected shape: {"status":"1","info":[{"url":...}]}. A missing "status" or "url"
				// key makes getString throw JSONException, which is handled by the catch below.
				if (jobject.getString("status").equals("1")) {
					JSONArray jArray = jobject.getJSONArray("info");
					if (jArray.length() > 0) {
						JSONObject jsObj = jArray.getJSONObject(0);
						link = jsObj.getString("url");

						// An empty url is treated the same as having no entry at all.
						if (link.length() > 0) {
							webview.loadUrl(link);
						} else {
		    				progressBar1.setProgressVisibility(View.INVISIBLE);
		    				showNoLinkDialog();
						}
					} else {
	    				progressBar1.setProgressVisibility(View.INVISIBLE);
	    				showNoLinkDialog();
					}
				} else {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					showNoLinkDialog();
				}
			}
			catch (JSONException e)
			{
				// A response that is not valid JSON, or lacks an expected key, gets the generic
				// error dialog instead of the no-link dialog.
				progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(this);
			}

		}
		else
		{
			progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(this);
		}
	}

    private void showNoLinkDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("message", getString(R.string.no_link_available));
        // Not cancelable, so the positive button is the only way out, and that button closes the
        // activity.
        bundle.putBoolean("cancelable", false);
        CustomDialogFragment yourCustomDialogFragment = CustomDialogFragment.newInstance(bundle);
        yourCustomDialogFragment.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                GooglePlus.this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        FragmentManager fm = getFragmentManager();
        yourCustomDialogFragment.show(fm, "");
    }

    @Override
	public void onError(RestError restError) {
		// Transport or server failures end like a malformed response: the progress is hidden and
		// the error dialog is shown.
		progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(this);
	}
}
