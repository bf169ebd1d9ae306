/*
 * Drives a carousel that appears to loop by reporting PAGES times LOOPS pages and mapping each
 * position back onto imageUrl with a modulo. As the pager's page listener, it scales pages while
 * scrolling: the page being left shrinks from 1.0 toward 0.7 as the next page grows from 0.7
 * toward 1.0. Each page's root layout is found through the tag that FragmentPagerAdapter gives to
 * the fragments it adds.
 */
package com.seltetix.create.app.v2.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyFragment;
import com.seltetix.create.app.v2.MyLinearLayout;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
	private float scale;
	private Activity context;
	private MyLinearLayout cur = null;
	private MyLinearLayout next = null;
	private FragmentManager fm;
	private ViewPager pager;
	private ArrayList<String> imageUrl;

	public static final float BIG_SCALE = 1.0f;
	public static final float SMALL_SCALE = 0.7f;
	/**
	 * Works out to 0.3, the distance that both interpolations in onPageScrolled cover as the
	 * offset goes from 0 to 1.
	 */
	public static final float DIFF_SCALE = (BIG_SCALE - SMALL_SCALE);
	int PAGES = 5;
	int LOOPS = 1000;
	int FIRST_PAGE;

	public MyPagerAdapter(Activity context, FragmentManager fm, ArrayList<String> imageUrl, ViewPager pager) {
		super(fm);
		this.fm = fm;
		this.context = context;
		this.imageUrl = imageUrl;
		this.pager = pager;
		PAGES = imageUrl.size();
		// Picks the middle of the virtual range: with 5 images the count is 5000 and FIRST_PAGE is
		// 2500, and 2500 % 5 = 0 maps to the first image. An empty list gives a count of 0, so
		// getItem is never asked for a page.
		FIRST_PAGE = PAGES * LOOPS / 2;
	}

	@Override
	public Fragment getItem(int position) {
		// Only the fragment created for FIRST_PAGE starts at full size; every other page starts at
		// 0.7.
		if (position == FIRST_PAGE) {
			scale = BIG_SCALE;
		} else {
			scale = SMALL_SCALE;
		}

		position = position % PAGES;
		return MyFragment.newInstance(context, position, scale, imageUrl);
	}

	@Override
	public int getCount() {
		return PAGES * LOOPS;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		// Worked example at offset 0.5: the current page scales to 1.0 − 0.3·0.5 = 0.85, and the
		// next page scales to 0.7 + 0.3·0.5 = 0.85.
		if (positionOffset >= 0f && positionOffset <= 1f) {
			cur = getRootView(position);
			next = getRootView(position + 1);
			if (cur != null) cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
			if (next != null) next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);
		}
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private MyLinearLayout getRootView(int position) {

		try {
			// If no fragment carries that tag, or it has no view, the chained call throws; the
			// catch logs it and null is returned, which onPageScrolled checks for. A fragment
			// whose view lacks R.id.root shows the no-data dialog instead.
			if (fm.findFragmentByTag(getFragmentTag(position)).getView().findViewById(R.id.root) != null) {
				return (MyLinearLayout) fm.findFragmentByTag(getFragmentTag(position)).getView()
						.findViewById(R.id.root);
			} else {
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_layout);
				TextView message = (TextView) dialog.findViewById(R.id.textView1);
				Button okbtDialog = (Button) dialog.findViewById(R.id.button1);
				okbtDialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				message.setText(context.getString(R.string.noDataAvailable));
				dialog.show();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private String getFragmentTag(int position) {
		// Rebuilds the tag that FragmentPagerAdapter assigns to the fragments it adds to the
		// pager, so it matches only pages that adapter has already created.
		return "android:switcher:" + pager.getId() + ":" + position;
	}

}
