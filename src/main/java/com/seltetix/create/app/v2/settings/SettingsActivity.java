/*
 * Settings entry screen that picks its content by login state: with no saved user id it shows
 * LoginFragment, otherwise SettingListingFragment, both placed in the same container.
 */
package com.seltetix.create.app.v2.settings;

import android.os.Bundle;
import android.text.TextUtils;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.settings.fragment.LoginFragment;
import com.seltetix.create.app.v2.settings.fragment.SettingListingFragment;

public class SettingsActivity extends NewBaseActivity {
	/**
	 * Each time this screen starts, the app-wide MyApplication.currentlyRelationId is set back to
	 * the value captured in onCreate.
	 */
	public String currentlyRelationId="";

	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.currentlyRelationId=currentlyRelationId;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		currentlyRelationId=MyApplication.currentlyRelationId;
		setActionBar(false, R.layout.activity_about_us_container_layout, getString(R.string.settingsTitle));
		MyApplication.getAppInstance().trackScreenView(getString(R.string.settingsTitle));
		SavedPreferences sp = new SavedPreferences(this);
		// TextUtils.isEmpty treats null and "" alike, so either leads to the login fragment.
		if (TextUtils.isEmpty(sp.get_app_user_id())) {
			replaceFragment(R.id.fragment_container, LoginFragment.newInstance(SettingsActivity.this));
		} else {
			replaceFragment(R.id.fragment_container, SettingListingFragment.newInstance(SettingsActivity.this));
		}

	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
