package com.seltetix.create.app.v2.estore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;

/**
 * PayPal checkout page. The extra "postData" is the full payment/create URL built by
 * CheckoutActivity. It is opened as is (PayU's PayUMoneyWebView instead posts a form), and once
 * the page reaches the payment server's success URL this screen returns RESULT_OK with the
 * extra "url", the same contract as PayUMoneyWebView.
 */
public class SSSWebView extends NewBaseActivity {

    public static final String successURL = "http://payments.example/payment/success";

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
        setActionBar(true, R.layout.sss_webview_layout, getString(R.string.checkout_title));
        currentlyRelationId = MyApplication.currentlyRelationId;

        WebView webView = (WebView) findViewById(R.id.paypalwebview);
        webView.setWebViewClient(new PayPalWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(getIntent().getStringExtra("postData"));
    }

    private class PayPalWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar1.setProgressVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (url.startsWith(successURL)) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar1.setProgressVisibility(View.GONE);
        }
    }
}
