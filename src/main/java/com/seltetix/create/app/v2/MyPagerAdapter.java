/*
 * Turns a list of image URLs into a pager that looks endless by reporting PAGES * LOOPS pages and
 * folding each position back onto a real image index. Each page is a MyFragment built with a
 * starting scale, and while the user swipes, onPageScrolled finds the current and next pages' root
 * layouts through the fragment manager and shrinks or grows them in step. The adapter must also be
 * registered as the pager's page change listener for that scaling to happen.
 */
package com.seltetix.create.app.v2;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.melrorix.aapkiapp.R;

import java.util.ArrayList;

/**
 * My Pager Adapter
 * 
 */
public class MyPagerAdapter extends FragmentPagerAdapter implements
		ViewPager.OnPageChangeListener {
	private FragmentManager fm;
	private Activity context;
	/**
	 * Read once, when the class is first used, so the image list must already be filled by then;
	 * an empty list makes this zero and the modulo in getItem then throws ArithmeticException.
	 */
	public static  int PAGES =  HomeSelectorActivity.imageUrls.size();
	public static int LOOPS = 1000;
	/**
	 * Middle of the virtual range, so the user can swipe both ways. For example, 5 images give
	 * 5000 pages and a first page of 2500.
	 */
	public static final int FIRST_PAGE = PAGES * LOOPS / 2;
	public static final float BIG_SCALE = 0.9f;
	public static final float SMALL_SCALE = 0.8f;
	public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
	private ArrayList<String> imageUrl;
	private float scale;

	private MyLinearLayout cur = null;
	private MyLinearLayout next = null;

	private ViewPager pager;

	/**
	 * MyPagerAdapter constructor
	 * 
	 * @param context
	 * @param fm
	 * @param imageUrl
	 * @param pager
	 */
	public MyPagerAdapter(Activity context, FragmentManager fm,
			ArrayList<String> imageUrl, ViewPager pager) {
		super(fm);
		this.fm = fm;
		this.context = context;
		this.imageUrl = imageUrl;
		this.pager = pager;
	}

	/**
	 * get Item
	 */
	@Override
	public Fragment getItem(int position) {
		// Only the starting page is created at full size; every other page starts small and is
		// enlarged as it scrolls into view.
		if (position == FIRST_PAGE)
			scale = BIG_SCALE;
		else
			scale = SMALL_SCALE;

		// Maps the virtual position to an image index, e.g. 2503 with 5 images gives 3.
		position = position % PAGES;
		return MyFragment.newInstance(context, position, scale, imageUrl);
	}

	/**
	 * get page count
	 */
	@Override
	public int getCount() {
		return PAGES * LOOPS;
	}

	/**
	 * onPageScrolled
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		// The offset runs from 0 to 1 across a swipe, so the two scales meet halfway: at 0.5 both
		// pages are at 0.85.
		if (positionOffset >= 0f && positionOffset <= 1f) {
			cur = getRootView(position);
			next = getRootView(position + 1);
			cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
			next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);

		}
	}

	/**
	 * onPageSelected
	 */
	@Override
	public void onPageSelected(int position) {
	}

	/**
	 * onPageScrollStateChanged
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * get root view
	 * 
	 * @param position
	 * @return
	 */
	private MyLinearLayout getRootView(int position) {
		// Relies on each fragment already having a view with an R.id.root of type MyLinearLayout.
		return (MyLinearLayout) fm
				.findFragmentByTag(this.getFragmentTag(position)).getView()
				.findViewById(R.id.root);
	}

	/**
	 * get Fragment Tag according to the position
	 * 
	 * @param position
	 * @return
	 */
	private String getFragmentTag(int position) {
		// Same tag format FragmentPagerAdapter gives the fragments it adds, which is how
		// getRootView finds them again.
		return "android:switcher:" + pager.getId() + ":" + position;

	}

	/**
	 * menu item click
	 */

	public void menu_item_click() {

	}

}
