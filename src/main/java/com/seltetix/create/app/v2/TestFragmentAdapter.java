/*
 * Feeds a pager whose pages are built from a static list of ButtonWrapper items, each paired with
 * a title from CONTENT and an icon for the page indicator. Both static fields must be set before
 * the pager asks for pages; getItem and getPageTitle read CONTENT, and getCount reads the list.
 */
package com.seltetix.create.app.v2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.wrapper.ButtonWrapper;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

/**
 * Test Fragment Adapter class.
 * 
 */

public class TestFragmentAdapter extends FragmentPagerAdapter implements
		IconPagerAdapter {

	public TestFragmentAdapter(FragmentManager fm,
			ArrayList<ButtonWrapper> _objviewPagerlist) {
		super(fm);

		_objViewPagerlist = _objviewPagerlist;

	}

	protected static final int[] ICONS = new int[] { R.mipmap.app_icon,
			R.mipmap.app_icon, R.mipmap.app_icon, R.mipmap.app_icon, };
	/**
	 * Shared by all instances; the constructor replaces it with the list it receives.
	 */
	public static ArrayList<ButtonWrapper> _objViewPagerlist;
	/**
	 * Page titles; getPageTitle indexes it directly, so it needs at least as many entries as the
	 * list.
	 */
	public static String[] CONTENT;

	@Override
	public Fragment getItem(int position) {
		// The title wraps around CONTENT, e.g. position 5 with 3 titles uses title 2, while the
		// button item is taken from the list at the unwrapped position.
		int m = (position % CONTENT.length);

		String myshid = CONTENT[m];

		return HomeLayoutSixFragment.newInstance(myshid,
				_objViewPagerlist.get(position), position);
	}

	@Override
	public int getCount() {
		return _objViewPagerlist.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return CONTENT[position];
	}

	@Override
	public int getIconResId(int index) {
		// Cycles through the four icons, e.g. index 6 gives ICONS[2].
		return ICONS[index % ICONS.length];
	}
}
