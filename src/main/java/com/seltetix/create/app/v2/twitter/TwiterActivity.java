/*
 * Fetches the app's Twitter page address from the server and opens it inside a WebView. onCreate
 * sets up the view and starts the request. The reply comes back through onSuccess or onError,
 * which either load the page or show a dialog. The loading indicator stays on from the request
 * until the page finishes or a failure path hides it.
 */
package com.seltetix.create.app.v2.twitter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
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

/**
 * The app's Twitter page: the url from /twitter (getSocialUrl, as Facebook and LinkedIn do),
 * shown in a WebView. Without a url it shows the no-link dialog and closes.
 */
public class TwiterActivity extends NewBaseActivity implements ApiInterface.OnComplete {
    WebView webview;
    /**
     * Copy of the app-wide relation id, taken in onCreate. onStart writes it back to
     * MyApplication, so returning to this screen restores the id it opened with, even if another
     * screen changed the global in the meantime.
     */
    public String currentlyRelationId = "";

    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_twiter, "");
        MyApplication.getAppInstance().trackScreenView(getString(R.string.twitter));
        currentlyRelationId = MyApplication.currentlyRelationId;

        webview = (WebView) findViewById(R.id.twitter_web_view);
        webview.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps links opening inside this WebView instead of handing
        // them to a browser.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar1.setProgressVisibility(View.GONE);
            }
        });
        // Passes "twitter" as the social url to ask for. This activity is the callback, so the
        // reply arrives in onSuccess or onError.
        CreateAppApiClient.ModuleManagement.getSocialUrl(this, progressBar1,
                ApiParameters.getSocialMap(this), "twitter", this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onSuccess(Object response) {
        if (response == null) {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(this);
            return;
        }
        try {
            // The reply is expected as {"status":"1","info":[{"url":...}]}. A status other than
            // "1", an empty info array or an empty url leaves link as "" and shows the no-link
            // dialog. A missing status or url key throws JSONException and shows the error dialog
            // instead.
            JSONObject jobject = new JSONObject(response.toString());
            String link = "";
            if (jobject.getString("status").equals("1")) {
                JSONArray jArray = jobject.getJSONArray("info");
                if (jArray.length() > 0) {
                    link = jArray.getJSONObject(0).getString("url");
                }
            }
            if (link.length() > 0) {
                webview.loadUrl(link);
            } else {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                showNoLinkDialog();
            }
        } catch (JSONException e) {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(this);
    }

    private void showNoLinkDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("message", getString(R.string.no_link_available));
        // Not cancelable, so the only way out is the positive button, which closes the screen with
        // the same slide that back uses.
        bundle.putBoolean("cancelable", false);
        CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
        customDialogFragment.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        customDialogFragment.show(getFragmentManager(), "");
    }
}
