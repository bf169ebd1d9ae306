/*
 * Lists the around-us categories that the hosting activity already holds, or reveals an
 * empty-state text when it holds none. Nothing is passed through arguments: onCreateView pulls the
 * list from the host each time the view is built, so the host must be an AruoundUsListActivity.
 * Tapping a row opens AroundUsOutletListing for that row's category, sending the id as a string
 * extra.
 */
package com.seltetix.create.app.v2.aroundus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.aroundus.AroudUsDetails;
import com.seltetix.create.app.v2.aroundus.AroundUsCategoryListAdapter;
import com.seltetix.create.app.v2.aroundus.AroundUsOutletListing;
import com.seltetix.create.app.v2.aroundus.AruoundUsListActivity;

import java.util.ArrayList;
import java.util.Comparator;

public class AroundUsListingFragment extends Fragment {
	private ArrayList<AroudUsDetails> categoryList;


	/**
	 * The context parameter is not used and the bundle stays empty; the data arrives later from
	 * the host activity in onCreateView.
	 */
	public static Fragment newInstance(Activity context) {
		Bundle bundle = new Bundle();
		AroundUsListingFragment fragment = new AroundUsListingFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_aruound_us_list,
				null);
		// The cast throws ClassCastException if the fragment is attached to any other activity.
		categoryList = ((AruoundUsListActivity) getActivity())
				.getAroudUsDetailsList();
		if (categoryList.size() > 0) {
			final com.seltetix.create.app.v2.aroundus.AroundUsCategoryListAdapter adapter = new AroundUsCategoryListAdapter(
					getActivity(), categoryList);
			ListView around_cat_list = (ListView) view
					.findViewById(R.id.aroud_us_category_list_view);
			around_cat_list.setAdapter(adapter);
			around_cat_list.setFadingEdgeLength(0);
			around_cat_list.setCacheColorHint(0);
			int[] colors = {R.color.list_divider_color, R.color.list_divider_color,
					R.color.list_divider_color };
			// Color.parseColor throws IllegalArgumentException if the configured string is not a
			// colour it can parse, such as "#RRGGBB".
			around_cat_list.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
			around_cat_list.setDividerHeight(getResources().getInteger(
					R.integer.divider_height_value));
			around_cat_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					AroudUsDetails menu_detail = (AroudUsDetails) adapter
							.getItem(position);
					// Appending an empty string turns the id into a String, so the extra under the
					// key "category_id" is stored as a String, not a number.
					String menu_id = menu_detail.getCategory_id() + "";

					Intent i = new Intent(getActivity(),
							AroundUsOutletListing.class);
					i.putExtra("category_id", menu_id);
					getActivity().startActivity(i);
					getActivity().overridePendingTransition(
							R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});
		} else {
			TextView emptyTextView = (TextView) view
					.findViewById(R.id.empty_text_view);
			emptyTextView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private class MyComparator implements Comparator<AroudUsDetails> {

		@Override
		public int compare(AroudUsDetails arg0, AroudUsDetails arg1) {
			// Orders by ascending sort order: values 2 and 5 give -1, 5 and 2 give 1, and equal
			// values give 0.
			return arg0.getSort_order() < arg1.getSort_order()?-1:arg0.getSort_order() > arg1.getSort_order()?1:0;
		}

	}
}
