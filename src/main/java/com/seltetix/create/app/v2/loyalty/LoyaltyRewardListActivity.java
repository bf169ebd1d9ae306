/*
 * Fetches the user's loyalty rewards and chooses how to show them. Exactly one reward opens
 * directly in LoyaltyRewardFragment. Zero rewards, several rewards, or a status other than "1"
 * open LoyaltyRewardListingFragment, which can reach the items through getCategoryAdapter. Each
 * onStart builds a new adapter and repeats the request, so the data reloads whenever the screen
 * becomes visible. Barcode scanner results are passed on to a LoyaltyRewardFragment if one is in
 * the container.
 */
package com.seltetix.create.app.v2.loyalty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.loyalty.fragment.LoyaltyRewardFragment;
import com.seltetix.create.app.v2.loyalty.fragment.LoyaltyRewardListingFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoyaltyRewardListActivity extends NewBaseActivity implements ApiInterface.OnComplete {
	private LoyaltyRewardListAdapter adapter;
	String deviceId;
	String rewardId;
	public String currentlyRelationId = "";
	@Override
	/**
	 * Called when activity start to interact with user
	 */
	protected void onStart() {
		super.onStart();
		MyApplication.currentlyRelationId = currentlyRelationId;
		// Building a new adapter on each start keeps a repeated load from appending the same
		// rewards a second time.
		adapter = new LoyaltyRewardListAdapter(this);
		getRewardListing();
	}

	/**
	 * Returns the adapter built in the latest onStart; it is null before the first onStart.
	 */
	public LoyaltyRewardListAdapter getCategoryAdapter(){
		return adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		setActionBar(false, R.layout.activity_about_us_container_layout, "");
		MyApplication.getAppInstance().trackScreenView(getString(R.string.loyaltyRewardList));
		currentlyRelationId =  MyApplication.currentlyRelationId ;


		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// A device with no phone radio falls back to the secure ANDROID_ID setting; otherwise the
		// telephony device id is used.
		if(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
			deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}else{
			deviceId = tm.getDeviceId();
		}
	}



	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}

	@Override
	public void onSuccess(Object object) {
		// Hidden before any branching, so every outcome below ends with the indicator hidden.
		progressBar1.setProgressVisibility(View.INVISIBLE);
		if (object != null) {
			try {
				JSONObject json = new JSONObject(object.toString());
				if (json.getString("status").equalsIgnoreCase("1")) {
					JSONArray jArray = json.getJSONArray("info");
					// Every field is required. A missing key throws and the whole response falls
					// to the generic error dialog, but items added before that entry stay in the
					// adapter.
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jobj = jArray.getJSONObject(i);
						LoyaltyItemDetail lid = new LoyaltyItemDetail();
						lid.setId(jobj.getString("id"));
						lid.setPromo_image(jobj.getString("promo_image"));
						lid.setTitle(jobj.getString("title"));
						lid.setExpire(jobj.getString("expiry_date"));
						lid.setSecret_code(jobj.getString("secret_code"));
						adapter.addObject(lid);
						// Ends as the id of the last entry; it is only used when exactly one
						// reward arrived.
						rewardId = lid.getId();

					}
					// With one entry whose id is "7", LoyaltyRewardFragment opens for "7". With
					// zero entries or two or more, the listing fragment is shown instead.
					if(adapter.getCount() == 1){
						replaceFragment(R.id.fragment_container, LoyaltyRewardFragment.newInstance(this,rewardId));
					}else{
						adapter.notifyDataSetChanged();
						replaceFragment(R.id.fragment_container, LoyaltyRewardListingFragment.newInstance(this));
					}
				} else {
					String message = json.getString("message");
					// A status other than "1" still shows the listing, backed by the empty adapter
					// from onStart.
					replaceFragment(R.id.fragment_container, LoyaltyRewardListingFragment.newInstance(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
				CreateAppApiClient.showErrorDialog(LoyaltyRewardListActivity.this);
			}


		} else {
			CreateAppApiClient.showErrorDialog(LoyaltyRewardListActivity.this);

		}

	}

	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(View.INVISIBLE);

		CreateAppApiClient.showErrorDialog(LoyaltyRewardListActivity.this);


	}
	/**
	 * Request parameters come from ApiParameters, and the reply returns through this activity's
	 * onSuccess or onError.
	 */
	private void getRewardListing() {
		HashMap<String, String> map;
		map = ApiParameters.getRewardListMap(this);
		CreateAppApiClient.ModuleManagement.getRewardUsListing(LoyaltyRewardListActivity.this,progressBar1,map,this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only successful scans are parsed. They reach the fragment only if the container
		// currently holds a LoyaltyRewardFragment; failures are printed and swallowed.
		if(resultCode == RESULT_OK){
			try{
				IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
				if(getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoyaltyRewardFragment ) {
					LoyaltyRewardFragment currentFragment = (LoyaltyRewardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
					currentFragment.getQrCodeFromScaner(result);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
}
