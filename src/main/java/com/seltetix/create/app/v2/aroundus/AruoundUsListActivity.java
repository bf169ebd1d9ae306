/*
 * Drives the around-us screen: it requests the category list and, depending on how many categories
 * come back, either shows the category listing or goes straight to the outlets of the only
 * category. onCreate resets the state and calls getCategoryList, whose reply arrives in this
 * activity's own onSuccess or onError. With a single category, onSuccess stores its id in
 * categoryID and calls getAroundUsOutletListing, whose anonymous callback parses the outlets and
 * opens either one outlet's detail fragment or the outlet listing. The global relation id is
 * captured in onCreate and written back in onStart.
 */
package com.seltetix.create.app.v2.aroundus;

import android.os.Bundle;
import android.view.View;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsDetailFragment;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsListingFragment;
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

/**
 * AruoundUsListActivity is use For AroundUs Item List
 */
public class AruoundUsListActivity extends NewBaseActivity implements ApiInterface.OnComplete {

	/**
	 * Set to true only on the single-category path, where the outlet list replaces the category
	 * list.
	 */
	private boolean isLocationListShow = false;
	ArrayList<AroudUsDetails> _objAroudUsDetailsList;
	/**
	 * Starts empty, so a non-success outlet reply before any successful one opens an empty
	 * listing.
	 */
	ArrayList<AroundUsOutletDetails> _objAroudUsOutletList = new ArrayList<AroundUsOutletDetails>();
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

		_objAroudUsDetailsList = new ArrayList<AroudUsDetails>();
		isLocationListShow = false;
		isDescriptionShow = false;
		getCategoryList();

		// google analytics call
		MyApplication.getAppInstance().trackScreenView(getString(R.string.title_activity_around_us_category_list_adapter));
	}

	/**
	 * Returns the live list rather than a copy, so anything that edits the returned list edits
	 * this activity's categories.
	 */
	public ArrayList<AroudUsDetails> getAroudUsDetailsList() {
		return _objAroudUsDetailsList;
	}

	// To handle the device back press
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

	private void getCategoryList() {
		HashMap<String, String> map = ApiParameters.getAroundUsCategoryListMap(this);
		// This activity is its own completion listener, so the reply lands in onSuccess or onError
		// below.
		CreateAppApiClient.ModuleManagement.getAroundUsCategories(this, progressBar1, map, AruoundUsListActivity.this);

	}

	@Override
	public void onSuccess(Object response) {
		if (response != null) {
			try {
				JSONObject jobject = new JSONObject(response.toString());
				if (jobject.getString("status").equals("1")) {
					JSONArray jarray = jobject.getJSONArray("info");
					int length = jarray.length();
					// Exactly one category bypasses the category list; zero or several take the
					// loop below, so an empty "info" array opens an empty category listing.
					if (length == 1) {
						// A single category goes straight to its outlets
						JSONObject menu_detail = jarray.getJSONObject(0);
						AroudUsDetails dd = new AroudUsDetails();
						dd.setCategory_id(menu_detail.getString("id"));
						dd.setCategory_name(menu_detail.getString("name"));
						// The single category is never added to _objAroudUsDetailsList and its
						// sort_order is not read; only its id is kept for the outlet request.
						categoryID = dd.getCategory_id();
						isLocationListShow = true;
						// Hidden before the outlet request starts, and that request is handed the
						// same progress bar.
						progressBar1.setProgressVisibility(View.INVISIBLE);
						getAroundUsOutletListing();
					} else {
						for (int i = 0; i < length; i++) {
							JSONObject menu_detail = jarray.getJSONObject(i);
							AroudUsDetails dd = new AroudUsDetails();
							dd.setCategory_id(menu_detail.getString("id"));
							dd.setCategory_name(menu_detail.getString("name"));
							// The sort order arrives as a string and is parsed to an int, e.g. "3"
							// gives 3; a missing "id", "name" or "sort_order" key throws
							// JSONException and ends in the error dialog.
							dd.setSort_order(Integer.parseInt(menu_detail.getString("sort_order")));
							_objAroudUsDetailsList.add(dd);
						}
						progressBar1.setProgressVisibility(View.INVISIBLE);
						// The fragment receives only this activity; the parsed categories are
						// reachable through getAroudUsDetailsList.
						replaceFragment(R.id.fragment_container, AroundUsListingFragment.newInstance(AruoundUsListActivity.this));
					}
				} else {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					// Any status other than "1" opens the category listing with the list as it
					// stands, empty after onCreate.
					replaceFragment(R.id.fragment_container, AroundUsListingFragment.newInstance(AruoundUsListActivity.this));
				}
			} catch (JSONException e) {
				// A malformed reply hides the progress bar and shows the generic error dialog,
				// leaving no new fragment in the container.
				progressBar1.setProgressVisibility(View.INVISIBLE);
				e.printStackTrace();
				CreateAppApiClient.showErrorDialog(this);
			}
		} else {
			progressBar1.setProgressVisibility(View.INVISIBLE);
			CreateAppApiClient.showErrorDialog(this);
		}
	}

	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		CreateAppApiClient.showErrorDialog(this);
	}

	private void getAroundUsOutletListing() {
		// Uses the categoryID stored by the single-category branch of onSuccess, so it runs only
		// after that value is set.
		HashMap<String, String> map = ApiParameters.getAroundUsOutletMap(this, categoryID);
		CreateAppApiClient.ModuleManagement.getAroundUsOutletListing(this, progressBar1, map, new ApiInterface.OnComplete() {
			@Override
			public void onSuccess(Object response) {
				if (response != null) {
					try {
						JSONObject jobject = new JSONObject(response.toString());
						if (jobject.getString("status").equals("1")) {
							JSONArray jarray = jobject.getJSONArray("info");
							int length = jarray.length();
							// Each successful reply builds a fresh list, so repeated calls replace
							// the outlets instead of appending to them.
							_objAroudUsOutletList = new ArrayList<AroundUsOutletDetails>();
							for (int i = 0; i < length; i++) {
								JSONObject outletDetail = jarray.getJSONObject(i);
								AroundUsOutletDetails dd = new AroundUsOutletDetails();
								dd.setOutlet_name(outletDetail.getString("outlet_name"));
								dd.setOutlet_address(outletDetail.getString("outlet_address"));
								try {
									// An unparsable coordinate is logged and the outlet is kept
									// without it; a missing key throws JSONException and aborts
									// the reply.
									dd.setLatitude(Double.parseDouble(outletDetail.getString("latitude")));
									dd.setLongitude(Double.parseDouble(outletDetail.getString("longitude")));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
								_objAroudUsOutletList.add(dd);
							}
							// One outlet opens its details directly; zero or several open the
							// outlet listing with the whole list.
							if (_objAroudUsOutletList.size() == 1)
								replaceFragment(R.id.fragment_container, AroundUsDetailFragment.newInstance(AruoundUsListActivity.this, _objAroudUsOutletList.get(0)));
							else
								replaceFragment(R.id.fragment_container, AroundUsOutletListingFragment.newInstance(AruoundUsListActivity.this, _objAroudUsOutletList));
							progressBar1.setProgressVisibility(View.INVISIBLE);
						} else {
							// Any other status opens the outlet listing with whatever list is
							// currently held, empty unless an earlier reply succeeded.
							progressBar1.setProgressVisibility(View.INVISIBLE);
							replaceFragment(R.id.fragment_container, AroundUsOutletListingFragment.newInstance(AruoundUsListActivity.this, _objAroudUsOutletList));
						}
					} catch (JSONException e) {
						progressBar1.setProgressVisibility(View.INVISIBLE);
						CreateAppApiClient.showErrorDialog(AruoundUsListActivity.this);
					}
				} else {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					CreateAppApiClient.showErrorDialog(AruoundUsListActivity.this);
				}
			}

			@Override
			public void onError(RestError error) {
				progressBar1.setProgressVisibility(View.INVISIBLE);
				CreateAppApiClient.showErrorDialog(AruoundUsListActivity.this);
			}
		});
	}
}
