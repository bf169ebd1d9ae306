package com.seltetix.create.app.v2.tellafriend;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.NewBaseActivity;

/**
 * Shares the "message" extra on LinkedIn: LinkedIn's share page, prefilled with the text, in a
 * WebView (the layout of the LinkedIn page screen). The user signs in and posts there.
 */
public class LinkedInSampleActivity extends NewBaseActivity {

    static final String SHARE_URL = "https://www.linkedin.com/feed/?shareActive=true";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_linked_in, getString(R.string.linkedInSharing));
        WebView webview = (WebView) findViewById(R.id.linkedin_web_view);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar1.setProgressVisibility(View.GONE);
            }
        });
        webview.loadUrl(Uri.parse(SHARE_URL).buildUpon()
                .appendQueryParameter("text", getIntent().getStringExtra("message")).build().toString());
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
