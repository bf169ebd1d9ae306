/*
 * Hosts one LoyaltyRewardFragment for the reward whose id arrives in the "item_id" intent extra.
 * It also passes barcode scanner results on to that fragment. The relation id is captured from
 * MyApplication at creation and written back on each start, so the shared static value matches
 * this screen whenever it comes to the front.
 */
package com.seltetix.create.app.v2.loyalty;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.loyalty.fragment.LoyaltyRewardFragment;

public class LoyaltyRewardActivity extends NewBaseActivity  {
	int id;
	public String currentlyRelationId = "";

	@Override
	/**
	 * Called when activity start to interact with user
	 */
	protected void onStart() {
		super.onStart();
		MyApplication.currentlyRelationId = currentlyRelationId;
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		setActionBar(false, R.layout.activity_about_us_container_layout, "");
		MyApplication.getAppInstance().trackScreenView(getString(R.string.loyaltyReward));
		currentlyRelationId =  MyApplication.currentlyRelationId ;

		// A missing extra yields 0, so the fragment gets "0"; an extra of 12 becomes the string
		// "12".
		id = getIntent().getIntExtra("item_id", 0);
		replaceFragment(R.id.fragment_container, LoyaltyRewardFragment.newInstance(this,""+id));
	}

	
	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled or failed scanner results are dropped here and never reach the fragment.
		if(resultCode == RESULT_OK){
			try{
				IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
				// Forwards only while the container holds a LoyaltyRewardFragment; with any other
				// fragment the scan result is discarded.
				if(getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoyaltyRewardFragment ) {
					LoyaltyRewardFragment currentFragment = (LoyaltyRewardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
					currentFragment.getQrCodeFromScaner(result);
				}
			}catch (Exception e){
				// Any failure while parsing or delivering the result is printed and otherwise
				// swallowed.
				e.printStackTrace();
			}
		}
	}
	
}
