package com.seltetix.create.app.v2.formwizard.fragment;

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
 * Shows one form: the form's web page, loaded in a WebView with JavaScript on. The page itself
 * submits the form to the server; the app sends nothing.
 */
public class FormDetailFragment extends Fragment {

    private static final String FORM_URL = "Url";

    private CustomProgressDialog progressBar1;

    public static Fragment newInstance(Context context, String formUrl) {
        Bundle b = new Bundle();
        b.putString(FORM_URL, formUrl);
        return Fragment.instantiate(context, FormDetailFragment.class.getName(), b);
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
        // The form's pages, including the one after submitting, stay inside this WebView.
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
        webView.loadUrl(getArguments().getString(FORM_URL));
        return view;
    }
}
