/*
 * Shows one PDF inside a WebView by handing its URL to a hosted document viewer page. newInstance
 * stores the file URL and a description in the arguments bundle, and onCreateView reads the file
 * URL back and calls showPDF. The WebViewClient installed in showPDF sets the progress indicator's
 * visibility as each page starts and finishes loading.
 */
package com.seltetix.create.app.v2.pdf.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gc.materialdesign.views.CustomProgressDialog;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.pdf.PdfListAdapter;

public class PDFDetailFragment extends Fragment {
	/**
	 * These argument keys must match the ones read back in onCreateView; the description is stored
	 * but only the file value is read in this class.
	 */
	private static final String PDF_FILE_NAME = "pdf_file";

	private static final String PDF_DESCRIPTION = "description";

	private String mPdfFile;

	WebView myview;

	private CustomProgressDialog progressBar1;

	private TextView empty_text_view;

	private PdfListAdapter mPDFListAdapter;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment PDFDetailFragment.
	 */
	public static PDFDetailFragment newInstance(Context context,
			String mPdfFile, String mDescription) {
		PDFDetailFragment fragment = new PDFDetailFragment();
		Bundle b = new Bundle();
		b.putString(PDF_FILE_NAME, mPdfFile);
		b.putString(PDF_DESCRIPTION, mDescription);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_view_pdf, container,
				false);
		progressBar1 = new CustomProgressDialog(getActivity());
		progressBar1.setCancelable(false);
		progressBar1.setMessage(getString(R.string.loading));

		// Without arguments mPdfFile stays null, and the string concatenation in showPDF then
		// appends the literal text "null" to the viewer URL.
		if (getArguments() != null) {
			mPdfFile = getArguments().getString(PDF_FILE_NAME);
		}

		empty_text_view = (TextView) view.findViewById(R.id.empty_text_view);

		myview = (WebView) view.findViewById(R.id.webView1);
		// Called after the WebView is looked up, because showPDF configures myview directly.
		showPDF(mPdfFile);

		return view;
	}

	void showPDF(String file_url) {
		// JavaScript is switched on before loading so that the viewer page's scripts can run.
		myview.getSettings().setJavaScriptEnabled(true);
		String url;
		url = file_url;
		// The PDF is rendered through the embedded Google Docs viewer
		myview.loadUrl("https://docs.google.com/gview?embedded=true&url="
				+ url);

		myview.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The indicator is made visible at the start of each page load.
				progressBar1.setProgressVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("test", "test");
				// The indicator is hidden again once any page finishes.
				progressBar1.setProgressVisibility(View.GONE);
			}
		});

	}

}
