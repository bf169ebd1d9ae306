/*
 * Shows LoginFragment in the shared container layout under the login title and records a screen
 * view. It copies MyApplication.currentlyRelationId in onCreate and writes it back in onStart, and
 * back closes it with a slide animation.
 */
package com.seltetix.create.app.v2.settings;

import android.os.Bundle;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.settings.fragment.LoginFragment;

/**
* Class is used for Login functionality.
 * 
 */
public class LoginActivity extends NewBaseActivity {
	public String currentlyRelationId = "";

	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_about_us_container_layout, getString(R.string.login_text));
		MyApplication.getAppInstance().trackScreenView(getString(R.string.login_text));
		currentlyRelationId = MyApplication.currentlyRelationId;
		// The fragment gets this activity as its host through newInstance.
		replaceFragment (R.id.fragment_container, LoginFragment.newInstance(LoginActivity.this));

	}

	/**
	 * Closes the current activity with a slide-back animation.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
