/*
 * Loads the outlets of the category whose id arrives in the "category_id" intent extra and shows
 * them in a fragment. onCreate reads the extra, creates an empty list and fires one request; its
 * callback fills the list from the JSON reply and opens the outlet's detail fragment when there is
 * exactly one outlet, otherwise the outlet listing fragment. The global relation id is captured in
 * onCreate and restored in onStart.
 */
package com.seltetix.create.app.v2.aroundus;

import android.os.Bundle;
import android.view.View;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsDetailFragment;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsOutletListingFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AroundUsOutletListing extends NewBaseActivity {

	/**
	 * Created empty in onCreate and only appended to by the request callback, which then hands
	 * this same list to the listing fragment.
	 */
	ArrayList<AroundUsOutletDetails> _objAroudUsOutletList;
	private String categoryID;
	private boolean isDescriptionShow = false;
	public String currentlyRelationId = "";

	@Override
	protected void onStart() {
		super.onStart();

		// ////////////Code for GAc
		MyApplication.currentlyRelationId = currentlyRelationId;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_about_us_container_layout, "");

		// ////////////Code for GAc
		currentlyRelationId = MyApplication.currentlyRelationId;
		// Null if the starting intent carries no "category_id" extra; it is passed unchanged into
		// the request parameters.
		categoryID = getIntent().getStringExtra("category_id");
		_objAroudUsOutletList = new ArrayList<AroundUsOutletDetails>();
		getAroundUsOutletListing();

		// google analytics call
		MyApplication.getAppInstance().trackScreenView(getString(R.string.title_activity_around_us_category_list_adapter));
	}

	/** Loads the outlets of the selected category and shows them */
	private void getAroundUsOutletListing() {
		HashMap<String, String> map = ApiParameters.getAroundUsOutletMap(this, categoryID);
		CreateAppApiClient.ModuleManagement.getAroundUsOutletListing(this, progressBar1, map, new ApiInterface.OnComplete() {
			@Override
			public void onSuccess(Object response) {
				if (response != null) {
					try {
						JSONObject jobject = new JSONObject(response.toString());
						// The status is compared as the string "1"; a missing "status" key throws
						// JSONException and ends in the error dialog.
						if (jobject.getString("status").equals("1")) {
							JSONArray jarray = jobject.getJSONArray("info");
							int length = jarray.length();
							for (int i = 0; i < length; i++) {
								JSONObject outletDetail = jarray.getJSONObject(i);
								AroundUsOutletDetails dd = new AroundUsOutletDetails();
								dd.setOutlet_name(outletDetail.getString("outlet_name"));
								dd.setOutlet_address(outletDetail.getString("outlet_address"));
								// A latitude or longitude that is not a number is logged and the
								// outlet is still added, just without those coordinates set; a
								// missing key instead throws JSONException and aborts the whole
								// reply.
								try {
									dd.setLatitude(Double.parseDouble(outletDetail.getString("latitude")));
									dd.setLongitude(Double.parseDouble(outletDetail.getString("longitude")));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
								_objAroudUsOutletList.add(dd);
							}
							// Exactly one outlet skips the listing and opens its details; zero or
							// several outlets open the listing, e.g. an empty "info" array gives
							// an empty listing.
							if (_objAroudUsOutletList.size() == 1)
								replaceFragment(R.id.fragment_container, AroundUsDetailFragment.newInstance(AroundUsOutletListing.this, _objAroudUsOutletList.get(0)));
							else
								replaceFragment(R.id.fragment_container, AroundUsOutletListingFragment.newInstance(AroundUsOutletListing.this, _objAroudUsOutletList));
							progressBar1.setProgressVisibility(View.INVISIBLE);
						} else {
							progressBar1.setProgressVisibility(View.INVISIBLE);
							replaceFragment(R.id.fragment_container, AroundUsOutletListingFragment.newInstance(AroundUsOutletListing.this, _objAroudUsOutletList));
						}
					} catch (JSONException e) {
						progressBar1.setProgressVisibility(View.INVISIBLE);
						CreateAppApiClient.showErrorDialog(AroundUsOutletListing.this);
					}
				} else {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					CreateAppApiClient.showErrorDialog(AroundUsOutletListing.this);
				}
			}

			@Override
			public void onError(RestError error) {
				progressBar1.setProgressVisibility(View.INVISIBLE);
				CreateAppApiClient.showErrorDialog(AroundUsOutletListing.this);
			}
		});
	}

	/**
	 * The slide animation is set right after finish, before the default back handling runs.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.onBackPressed();
	}
}
