/*
 * Shows a social page in a WebView. On create it asks the server, through CreateAppApiClient, for
 * the "facebook" link, and this activity receives the reply as the OnComplete listener. A reply
 * with status "1" and a non-empty "url" in the first "info" entry loads that page. A non-"1"
 * status, an empty array or an empty url shows a non-cancelable dialog whose button closes the
 * screen. Unparseable replies, a null reply and REST errors show the shared error dialog instead.
 * The relation id is read from MyApplication on create and written back on every start.
 */
package com.seltetix.create.app.v2.facebook;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class Facebook extends NewBaseActivity implements ApiInterface.OnComplete {
    WebView webview;
    String link = "";
    String error = "";
    SavedPreferences sp;
    /**
     * Copied from MyApplication in onCreate so this screen keeps its own value even if another
     * screen changes the global one.
     */
    public String currentlyRelationId = "";

    @Override
    protected void onStart() {
        super.onStart();
        // Restores the global relation id each time this screen becomes visible again.
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.facebook, "");
        currentlyRelationId = MyApplication.currentlyRelationId;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // deviceWidth and deviceHeight are inherited fields; they are filled here from the real
        // display metrics before any layout work.
        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;

        webview = (WebView) findViewById(R.id.webview);
        MyApplication.getAppInstance().trackScreenView(getString(R.string.facebookSharing));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {

            public void onLoadResource(WebView view, String url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the progress bar in case onProgressChanged never reported 50 or more.
                progressBar1.setProgressVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;


            }


        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Progress runs from 0 to 100, so the bar is hidden once the page is half loaded
                // rather than when it finishes.
                if (progress >= 50) {
                    progressBar1.setProgressVisibility(View.GONE);
                }
            }
        });

        getSocialUrl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the reverse slide animation; the event is still
        // passed on to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

        return (super.onKeyDown(keyCode, event));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void getSocialUrl() {
        // The progress bar is passed so the client can manage it during the request, and
        // "facebook" selects which social link is returned. Passing this as the listener routes
        // the reply to onSuccess or onError.
        CreateAppApiClient.ModuleManagement.getSocialUrl(this,
                progressBar1, ApiParameters.getSocialMap(this), "facebook", this);
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            try {
                // The reply is parsed from its toString form. A missing "status", "info" or "url"
                // key throws JSONException and ends in the generic error dialog.
                JSONObject jobject = new JSONObject(response.toString());

                // Status is compared as the string "1". For example,
                // {"status":"1","info":[{"url":"x"}]} loads "x", while {"status":"0","error":"e"}
                // stores "e" and shows the no-link dialog.
                if (jobject.getString("status").equals("1")) {
                    JSONArray jArray = jobject.getJSONArray("info");
                    if (jArray.length() > 0) {
                        // Only the first entry of "info" is used; any later entries are ignored.
                        link = jArray.getJSONObject(0).getString("url");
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
                    // The server's error text is kept in the field, but the dialog always shows
                    // the fixed no-link string.
                    error = jobject.getString("error");
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    showNoLinkDialog();
                }

            } catch (JSONException e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(this);
            }

        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(this);
        }

    }

    /**
     * Cancelable is false, so the dialog can only be left through its button, which also closes
     * this screen.
     */
    private void showNoLinkDialog(){
        Bundle bundle = new Bundle();
        bundle.putString("message", getString(R.string.no_link_available));
        bundle.putBoolean("cancelable", false);
        CustomDialogFragment customDialogFragment = CustomDialogFragment
                .newInstance(bundle);

        customDialogFragment
                .setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                        overridePendingTransition(
                                R.anim.slide_in_left,
                                R.anim.slide_out_right
                        );
                    }
                });

        FragmentManager fm = getFragmentManager();
        customDialogFragment.show(fm, "");
    }

    @Override
    public void onError(RestError error) {
        // Network or REST failures hide the bar and show the same dialog as an unparseable reply.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(this);
    }


}
