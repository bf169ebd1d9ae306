/*
 * Asks the server for this module's PDF list and handles the reply in the onSuccess and onError
 * callbacks. A reply with exactly one entry opens that PDF's detail fragment directly under its
 * title. Any other count fills the adapter and shows the list fragment. The adapter is created
 * before the request starts so that it exists when the reply arrives.
 */
package com.seltetix.create.app.v2.pdf;

import android.os.Bundle;
import android.view.View;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.pdf.fragment.PDFDetailFragment;
import com.seltetix.create.app.v2.pdf.fragment.PDFListFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PDFListActivity extends NewBaseActivity implements ApiInterface.OnComplete {

	String mPdfFile, mTitle, mDescription;
	PdfListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_about_us_container_layout, "");
		// Created before getPdfList so onSuccess always has an adapter to fill.
		adapter = new PdfListAdapter(this);

		getPdfList();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Returns the adapter that onSuccess fills with the parsed entries.
	 */
	public PdfListAdapter getPdfListAdapter() {
		return adapter;
	}

	private void getPdfList() {
		HashMap<String, String> map = ApiParameters.getPdfListMap(this);
		CreateAppApiClient.ModuleManagement.getPdfLisitng(this,
				progressBar1,
				map, this);
	}

	@Override
	public void onSuccess(Object response) {
		if (response != null) {
			try {

				JSONObject jobj = new JSONObject(response.toString());

				// Status is compared as the string "1"; any other value goes to the failure
				// branch.
				if (jobj.getString("status").equals("1")) {

					JSONArray jarray = jobj.getJSONArray("info");

					// Exactly one entry skips the list. An empty array goes to the loop branch,
					// adds nothing and shows an empty list.
					if (jarray.length() == 1) {
						progressBar1.setProgressVisibility(View.INVISIBLE);
						JSONObject pdf_detail = jarray.getJSONObject(0);
						PDFDetails dd = new PDFDetails();

						// getString throws JSONException when a key is missing, which ends in the
						// error dialog below.
						dd.setPdf_title(pdf_detail.getString("title"));

						dd.setPdf_file_name(pdf_detail.getString("pdf_file"));

						dd.setDescription(pdf_detail.getString("description"));

						mTitle = dd.getPdf_title();

						mPdfFile = dd.getPdf_file_name();

						mDescription = dd.getDescription();
						setScreenTitle(mTitle);
						replaceFragment(R.id.fragment_container, PDFDetailFragment
								.newInstance(this, mPdfFile, mDescription));

					} else {

						ArrayList<PDFDetails> _list = new ArrayList<PDFDetails>();

						for (int i = 0; i < jarray.length(); i++) {

							JSONObject pdf_detail = jarray.getJSONObject(i);
							PDFDetails dd = new PDFDetails();

							dd.setPdf_title(pdf_detail.getString("title"));

							dd.setPdf_file_name(pdf_detail
									.getString("pdf_file"));

							dd.setDescription(pdf_detail
									.getString("description"));

							_list.add(dd);

						}

						progressBar1.setProgressVisibility(View.INVISIBLE);

						// addObjects appends to what the adapter already holds and redraws it.
						adapter.addObjects(_list);
						// mPdfFile and mDescription are set only in the single-entry branch, so
						// here they still hold their earlier values, null on a first reply.
						replaceFragment(R.id.fragment_container, PDFListFragment
								.newInstance(this, mPdfFile, mDescription));

					}

				} else {

					progressBar1.setProgressVisibility(View.INVISIBLE);
					jobj.getString("error");

					replaceFragment(R.id.fragment_container, PDFListFragment
							.newInstance(this, mPdfFile, mDescription));
				}

			} catch (JSONException e) {
				progressBar1.setProgressVisibility(View.INVISIBLE);
				CreateAppApiClient.showErrorDialog(this);
			}

		} else {
			// A null reply is treated the same as onError.
			progressBar1.setProgressVisibility(View.INVISIBLE);
			CreateAppApiClient.showErrorDialog(this);
		}

	}

	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		CreateAppApiClient.showErrorDialog(this);

	}

}
