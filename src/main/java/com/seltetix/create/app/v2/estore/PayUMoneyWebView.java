/*
 * Posts payment form data from the launching intent to a hosted payment page inside a WebView, and
 * returns to the caller once that page loads a resource under the success URL. onCreate picks the
 * success URL from the "identifier" extra, appends "surl" and "furl" fields to the posted body,
 * and sends it encoded as UTF-8. The inner client shows the progress bar while pages load and
 * watches every resource load for the success prefix. On a match it finishes the activity with
 * RESULT_OK and passes the matched URL back in the "url" extra.
 */
package com.seltetix.create.app.v2.estore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;

import org.apache.http.util.EncodingUtils;

public class PayUMoneyWebView extends NewBaseActivity {

	private String payUMoneyURL = "https://secure.payu.in/_payment";
	public String successURL;
	public final static String failureURL = "";

	private WebView _webView;
	public String currentlyRelationId = "";

	@Override
	protected void onStart() {
		super.onStart();
		// Writes this screen's relation id back into the shared static, so coming back to this
		// activity restores the value captured in onCreate.
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(true, R.layout.sss_webview_layout, getString(R.string.checkout_title));
		currentlyRelationId = MyApplication.currentlyRelationId;

		Intent intent = getIntent();
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		String postData = intent.getStringExtra("postData");
		// The caller must supply the "identifier" extra. Only "foodOrder" selects the food success
		// endpoint, and any other value selects the general one.
		String moduleIdentifier = intent.getExtras().getString("identifier");
		System.out.println("post data url in SSS:" + postData);
		if (moduleIdentifier.equals("foodOrder")) {
			successURL = "https://www.app-host.example/api/food_payu_success";
		} else {
			successURL = "https://www.app-host.example/api/payUSuccess";
		}
		// successURL must be set before loading starts, because onLoadResource uses it as the
		// prefix that ends this screen.
		_webView = (WebView) findViewById(R.id.paypalwebview);

		_webView.setWebViewClient(new PayUMoneyWebViewClient());
		_webView.getSettings().setJavaScriptEnabled(true);
		_webView.getSettings().setDomStorageEnabled(true);
		_webView.getSettings().setLoadWithOverviewMode(true);
		_webView.getSettings().setUseWideViewPort(true);
		// The body is postData followed by "&surl=" plus successURL and then "&furl=" plus
		// failureURL. postData must be non-null, because the StringBuilder constructor throws on
		// null.
		StringBuilder stringBuilder = new StringBuilder(postData);
		stringBuilder.append("&");
		stringBuilder.append("surl=");
		stringBuilder.append(successURL);
		stringBuilder.append("&");
		stringBuilder.append("furl=");
		stringBuilder.append(failureURL);
		_webView.postUrl(payUMoneyURL, EncodingUtils.getBytes(stringBuilder.toString(), "utf-8"));
		MyApplication.getAppInstance().trackScreenView(getString(R.string.payUmoneyCheckout));

	}

	private class PayUMoneyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Shown on each page start and hidden in onPageFinished, so redirects between pages
			// toggle it again.
			progressBar1.setProgressVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadResource(WebView view, String urlDidLoad) {
			System.out.println("Success url :" + urlDidLoad);
			// The check is a prefix match, so a success URL carrying a query string still counts.
			// The full loaded URL goes back in the "url" extra, and the activity closes.
			if (urlDidLoad.startsWith(successURL)) {
				Intent intent = new Intent();
				intent.putExtra("url", urlDidLoad);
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
