/*
 * Runs Instagram's browser sign-in and hands the result back to the calling activity. onCreate
 * builds the authorize address from SocialConstants' client id and callback, then loads it in a
 * WebView with JavaScript on. The WebViewClient watches each navigation, and the first one
 * starting with the callback ends the activity with a result. A progress dialog appears on the
 * first resource load and is dismissed whenever a page finishes.
 */
package com.seltetix.create.app.v2.instagram;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.constants.SocialConstants;

/**
 * Shows the Instagram authorize page in a WebView. Reaching the callback URL returns its value as
 * the "request_token" extra with RESULT_OK, or RESULT_CANCELED when the callback carries an error.
 */
public class Instagram_web_view extends NewBaseActivity {

    public String mClient_id;
    public String mClient_secret;
    /**
     * Overwritten in onCreate before the authorize URL is built and before any navigation is
     * compared against it.
     */
    public static String CALLBACKURL = "igYOUR_INSTAGRAM_CLIENT_ID://authorize";
    public static final String APIURL = "https://api.instagram.com/v1";
    private static final String AUTHURL = "https://api.instagram.com/oauth/authorize/";

    String request_token, urlString;
    SavedPreferences sp;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_instagram_web_view, "");
        // Records a screen view named by the intsaSharing string resource.
        MyApplication.getAppInstance().trackScreenView(getString(R.string.intsaSharing));
        sp = new SavedPreferences(getApplicationContext());
        mClient_id = SocialConstants.INSTAGRAM_ID;
        mClient_secret = SocialConstants.INSTAGRAM_SECRET;
        CALLBACKURL = SocialConstants.CALLBACK_URL;

        // Joins the client id and callback into the authorize query; mAuthURLString is declared
        // lower in the class but assigned here.
        mAuthURLString = AUTHURL + "?client_id=" + mClient_id + "&amp;" +
                "redirect_uri=" + CALLBACKURL + "&amp;" +
                "response_type=code&amp;display=touch&amp;scope=likes+comments+relationships";

        WebView webView = (WebView) findViewById(R.id.webView1);
        System.out.println("URL is:" + mAuthURLString);
        webView.setBackgroundColor(Color.WHITE);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(mAuthURLString);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String authURL) {
                // Non-callback URLs return false, so the WebView loads them itself.
                boolean authComplete = false;
                if (authURL.startsWith(CALLBACKURL)) {
                    System.out.println(authURL);
                    // Checked before splitting, so a denial ends the activity with no token.
                    if (authURL.contains("error=")) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                        return true;
                    }
                    // the request token is the value after the first '=' in the callback URL
                    String[] urls = authURL.split("=");
                    // For a callback such as cb?code=XYZ, split("=") gives ["cb?code", "XYZ"], so
                    // urls[1] is "XYZ"; text after any later '=' is dropped.
                    request_token = urls[1];
                    Intent intent = new Intent();
                    intent.putExtra("request_token", request_token);
                    setResult(Activity.RESULT_OK, intent);
                    finish(); // destroy instance of web view after successfully getting request token
                    authComplete = true;
                }
                return authComplete;
            }

            @Override
            public void onLoadResource(WebView view,
                                       final String url) {

                // The null check means the dialog is created once per activity; later resource
                // loads reuse it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(
                            Instagram_web_view.this);
                    progressDialog.setMessage(getString(R.string.please_wait_text));
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Any exception thrown by dismiss is caught and ignored.
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        ;
                    }
                }
            }
        });
    }

    /**
     * Holds the authorize address built in onCreate.
     */
    private String mAuthURLString;


    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller gets Android's default RESULT_CANCELED.
        finish();
    }
}
