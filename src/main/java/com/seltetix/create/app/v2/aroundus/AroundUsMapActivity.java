/*
 * Shows the detail fragment for the outlet in the static aroundUsOutletDetails field, which a
 * caller sets before starting this activity; if it is null the container stays empty.
 */
package com.seltetix.create.app.v2.aroundus;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.aroundus.fragment.AroundUsDetailFragment;

// Activity showing the details of a single outlet

public class AroundUsMapActivity extends NewBaseActivity {

	public static AroundUsOutletDetails aroundUsOutletDetails;
	/**
	 * Captured from MyApplication in onCreate and written back in onStart, so coming back to this
	 * screen restores the global relation id it was opened with.
	 */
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
		setActionBar(false, R.layout.activity_about_us_container_layout, getString(R.string.around_us_text));

		// ////////////Code for GAc
		currentlyRelationId = MyApplication.currentlyRelationId;

		if (!isGooglePlayServicesAvailable())
			finish();

		if (aroundUsOutletDetails != null)
			replaceFragment(R.id.fragment_container, AroundUsDetailFragment.newInstance(this, aroundUsOutletDetails));

		// google analytics call
		MyApplication.getAppInstance().trackScreenView(getString(R.string.around_us_text));
	}

	// Check of google Play Services avialable or not
	private boolean isGooglePlayServicesAvailable() {
		// Any status other than SUCCESS shows the Play Services error dialog for that status with
		// request code 0 and returns false.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (status == ConnectionResult.SUCCESS)
			return true;
		else {
			GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
			return false;
		}
	}

	// To handle the activity on back press
	@Override
	public void onBackPressed() {
		// overridePendingTransition right after finish makes the exit slide out to the right.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
