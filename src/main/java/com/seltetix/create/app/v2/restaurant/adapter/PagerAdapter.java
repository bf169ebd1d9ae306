/*
 * Feeds a ViewPager with one page per category in mModel, titled with the category names. getItem
 * builds a new ProductViewFragment for a position and passes it that index and the shared
 * ProductListFragment through setVariables. FragmentPagerAdapter keeps created pages in its
 * FragmentManager and calls getItem only for a page that does not exist there yet.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seltetix.create.app.v2.restaurant.fragment.ProductListFragment;
import com.seltetix.create.app.v2.restaurant.fragment.ProductViewFragment;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;

/**
 * One ProductViewFragment page per food category, titled with the category name for the tab
 * strip.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private final Activity mActivity;
    private final FoodCategoryModel mModel;
    private final ProductListFragment mProductListFragment;

    public PagerAdapter(FragmentManager fragmentManager, Activity activity, FoodCategoryModel model,
                        ProductListFragment productListFragment) {
        super(fragmentManager);
        mActivity = activity;
        mModel = model;
        mProductListFragment = productListFragment;
    }

    @Override
    public Fragment getItem(int position) {
        ProductViewFragment fragment = (ProductViewFragment) ProductViewFragment.newInstance(mActivity, mModel);
        fragment.setVariables(position, mProductListFragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Requires the response's info and category list to be non-null; an empty list gives no
        // pages.
        return mModel.getInfo().getCategory().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mModel.getInfo().getCategory().get(position).getCategoryName();
    }
}
