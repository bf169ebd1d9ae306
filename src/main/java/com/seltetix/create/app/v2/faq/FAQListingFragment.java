package com.seltetix.create.app.v2.faq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gc.materialdesign.views.CustomProgressDialog;
import com.melrorix.aapkiapp.R;

/**
 * Shows the app's FAQ page (the URL that /faq returns) in a WebView, with the loading dialog up
 * while a page loads.
 */
public class FAQListingFragment extends Fragment {

    private static final String PAGE_URL = "page_url";

    private CustomProgressDialog progressBar1;

    public static Fragment newInstance(Context context, String faqURL) {
        return Fragment.instantiate(context, FAQListingFragment.class.getName(), pageArguments(faqURL));
    }

    /** The arguments of a fragment of this kind that shows the page at url. */
    protected static Bundle pageArguments(String url) {
        Bundle b = new Bundle();
        b.putString(PAGE_URL, url);
        return b;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.website_layout, container, false);
        progressBar1 = new CustomProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));

        WebView webView = (WebView) view.findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar1.setProgressVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar1.setProgressVisibility(View.GONE);
            }
        });
        webView.loadUrl(getArguments().getString(PAGE_URL));
        return view;
    }
}
