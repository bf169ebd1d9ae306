/*
 * Shows one PDF, opened from the list adapter's view button. It reads the title, file_name and
 * description extras and puts a PDFDetailFragment for that file in the container, with the title
 * shown in the action bar.
 */
package com.seltetix.create.app.v2.pdf;

import android.os.Bundle;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.pdf.fragment.PDFDetailFragment;

public class ViewPdfActivity extends NewBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBar(false, R.layout.activity_about_us_container_layout,
				getIntent().getStringExtra("title"));
		String mPdfFile = getIntent().getStringExtra("file_name");
		String mDescription = getIntent().getStringExtra("description");
		replaceFragment(R.id.fragment_container,
				PDFDetailFragment.newInstance(this, mPdfFile, mDescription));
	}

	@Override
	public void onBackPressed() {
		// The slide animation is applied after finish so that it plays as this screen closes.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
