/*
 * Product screen for restaurant categories: a ViewPager of category tabs above a footer that shows
 * the cart item count and total, with a checkout button that opens MyOrderFragment. newInstance
 * stores the category model, starting tab and device height in static fields that setUpTabs and
 * setBottomLayoutColor read later, so every instance sees the values from the most recent
 * newInstance call. onCreateView binds and styles the views with app config colours and fonts,
 * wires checkout, builds the tabs and computes the footer once. It then registers a local receiver
 * so that each "update_food_badge" broadcast recomputes the footer from FoodOrderUtil's cart map;
 * the receiver is unregistered in onDestroy.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.PagerSlidingTabStrip;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.PagerAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodLocalCartModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.Collection;
import java.util.Iterator;

public class ProductListFragment extends BaseFragment {

	/**
	 * Tab index selected when the pager is built; written by newInstance.
	 */
	private static int		    				mPosition;
	private static FoodCategoryModel			mModel;
	/**
	 * Copied from HomeSelectorActivity.deviceHeight in newInstance; it sizes the footer (10%) and
	 * the tab text (3.5%).
	 */
	private static float						deviceHeight;

	private ViewPager 							viewPager;
	private PagerAdapter	 					mPagerAdapter;
	private PagerSlidingTabStrip 				mPagerSlidingTabStrip;
	private TextView 							cartIcon;
	private TextView							badgeIcon;
	private LinearLayout 						footerContainerLayout;

	private TextView							checkout;
	private TextView							totalAmount;
	private TextView							totalAmountTV;
	/**
	 * Registered only for "update_food_badge"; the action check repeats the filter before
	 * refreshing the footer.
	 */
	private BroadcastReceiver 					mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("update_food_badge")) {
				setCheckoutView();
			}
		}
	};

	/**
	 * Arguments go into the static fields rather than a Bundle; the returned fragment itself
	 * carries none of them.
	 */
	public static BaseFragment newInstance(Activity context, FoodCategoryModel model, int position) {
		ProductListFragment fragment = new ProductListFragment();
		mModel = model;
		mPosition = position;
		deviceHeight = HomeSelectorActivity.deviceHeight;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_restaurant_product_list, container, false);
		setBackground(view, R.id.content);

		viewPager = (ViewPager) view.findViewById(R.id.viewpager);

		badgeIcon		= (TextView) view.findViewById(R.id.badge_icon_text);

		cartIcon 		= (TextView) view.findViewById(R.id.add_to_cart_textview);
		cartIcon.setTypeface(MyApplication.getFontAwesomeTypeFace());

		checkout 		= (TextView) view.findViewById(R.id.checkout_btn);
		((NewBaseActivity) getActivity()).setTextViewColor(checkout);

		totalAmountTV 	= (TextView) view.findViewById(R.id.total_cart_amount_label);
		totalAmountTV.setTypeface(MyApplication.getTypeFace());
		((NewBaseActivity) getActivity()).setTextViewColor(totalAmountTV);

		totalAmount 	= (TextView) view.findViewById(R.id.total_cart_amount);
		totalAmount.setTypeface(MyApplication.getTypeFace());
		((NewBaseActivity) getActivity()).setTextViewColor(totalAmount);


		mPagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabStrip);
		mPagerSlidingTabStrip.setMaxChar(20);
		footerContainerLayout = (LinearLayout) view.findViewById(R.id.footer_container);
		((NewBaseActivity) getActivity()).setViewColor(footerContainerLayout);

		setListeners();
		// Needs viewPager and the tab strip bound above, and reads mModel and mPosition set by
		// newInstance.
		setUpTabs();

		// Fills the badge and total once, before any broadcast arrives.
		setCheckoutView();

		IntentFilter filter = new IntentFilter("update_food_badge");
		// The receiver stays registered from here until onDestroy, beyond the life of this view.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
	}

	/**
	 * Sets the footer height to 10% of deviceHeight, paints it with the tab colour and applies
	 * tab_color_opacity as alpha unless that value is "0". The params are first cast as
	 * LinearLayout params; any exception in that path reruns the same steps with RelativeLayout
	 * params.
	 */
	public void setBottomLayoutColor(LinearLayout footerContainer) {

		String mButtomOpacity	= MyApplication._objAppConfigWrapper.tab_color_opacity;

		try {
			LinearLayout.LayoutParams allButtonLayoutParams = (LinearLayout.LayoutParams) footerContainer.getLayoutParams(); 
			// For example a device height of 1920 gives a 192 px footer.
			allButtonLayoutParams.height = (int)(deviceHeight * (float) 0.1);
			footerContainer.setLayoutParams(allButtonLayoutParams);

			footerContainer.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
			// "0" keeps only the background colour; any other value becomes the view's alpha, so
			// "0.8" draws the footer at 80% opacity.
			if(mButtomOpacity.equals("0")) {
				footerContainer.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
			} else {
				footerContainer.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity));
			}
		} catch (Exception e) {
			RelativeLayout.LayoutParams allButtonLayoutParams = (RelativeLayout.LayoutParams) footerContainer.getLayoutParams(); 
			allButtonLayoutParams.height = (int)(deviceHeight * (float) 0.1);
			footerContainer.setLayoutParams(allButtonLayoutParams);

			footerContainer.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
			if(mButtomOpacity.equals("0")) {
				footerContainer.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
			} else {
				footerContainer.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity));
			}
		}
	}

	private void setListeners() {

		checkout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((FoodCategoryActivity) getActivity()).addFragment(R.id.fragment_container,
						MyOrderFragment.newInstance());
			}
		});
	}

	public void setUpTabs() {
		// Keeps up to three pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(3);
		viewPager.removeAllViews();
		// The child fragment manager makes the page fragments children of this fragment; the
		// adapter also gets the model and this fragment.
		mPagerAdapter = new PagerAdapter(getChildFragmentManager(), getActivity()
				, mModel, this);
		viewPager.setAdapter(mPagerAdapter);

		String tabTextColor = MyApplication._objAppConfigWrapper.tab_text_color_code;
		int mTabTextColor = Color.parseColor(tabTextColor); 

		String tabbgColor = MyApplication._objAppConfigWrapper.tab_color_code;
		int mTabbgColor = Color.parseColor(tabbgColor); 

		// The starting tab is chosen before the strip is attached below.
		viewPager.setCurrentItem(mPosition);

		mPagerSlidingTabStrip.setTypeface(MyApplication.getTypeFace(), 0);
		mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.transparent));
		mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
		mPagerSlidingTabStrip.setIndicatorColor(mTabTextColor);
		mPagerSlidingTabStrip.setTabTextColor(mTabTextColor);
		mPagerSlidingTabStrip.setSelectedTabTextColor(mTabTextColor);
		mPagerSlidingTabStrip.setBackgroundColor(mTabbgColor);
		// Text size starts from 3.5% of the device height; 1920 gives 67 px, which is passed to
		// determineTextSize with the strip's typeface.
		mPagerSlidingTabStrip.setTextSize(MyApplication.determineTextSize(mPagerSlidingTabStrip.getTypeface(), (int) (deviceHeight * 0.035f)));
		mPagerSlidingTabStrip.setViewPager(viewPager);
	}

	public void setCheckoutView(){
		float amount = 0f;
		int cartItemValue = 0;

		Collection<FoodLocalCartModel> foodLocalCartModel = FoodOrderUtil.getInstance().restaurantCartMap.values();

		Iterator<FoodLocalCartModel> iterator = foodLocalCartModel.iterator();
		while (iterator.hasNext()) {
			FoodLocalCartModel cartModel = iterator.next();
			// Every attribute adds to the badge count, but only those not marked absent add to the
			// amount; with two attributes, one absent and one at "40.00" with quantity 2, the
			// badge shows 2 and the total 80.
			for(int i=0; i < cartModel.getAttribute().size(); i++) {
				if(!cartModel.getAttribute().get(i).isAbsent()) {
					float f = cartModel.getAttribute().get(i).getQuantity();
					// The unit price is rounded before it is multiplied by the quantity.
					amount += Float.parseFloat(Utility.round(cartModel.getAttribute().get(i).getSizePrice())) * f;
				}
				cartItemValue++;
			}
		}
		badgeIcon.setText(String.valueOf(cartItemValue));
		// The summed amount is rounded once more for display.
		totalAmount.setText(Utility.round(String.valueOf(amount)));
	}

	@Override
	public String getTitle() {
		return getResources().getString(R.string.select_your_order);
	}

}
