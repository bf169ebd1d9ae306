/*
 * Shows a list of outlets handed in through newInstance, or an empty-state text when the list is
 * null or empty. A tapped outlet is passed to AroundUsMapActivity by writing it to that class's
 * static field before starting the activity, so the two screens share that object through static
 * state rather than through the intent.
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
import com.seltetix.create.app.v2.aroundus.AroundUsMapActivity;
import com.seltetix.create.app.v2.aroundus.AroundUsOutletAdapter;
import com.seltetix.create.app.v2.aroundus.AroundUsOutletDetails;

import java.util.ArrayList;

public class AroundUsOutletListingFragment extends Fragment {
	private ArrayList<AroundUsOutletDetails> categoryList;


	/**
	 * The list is kept in a field, not in the arguments bundle. A fragment not built through
	 * this method shows the empty-state text.
	 */
	public static Fragment newInstance(Activity context, ArrayList<AroundUsOutletDetails> list) {
		// The arguments bundle stays empty. When the system recreates the fragment it uses the
		// no-argument constructor, so the field is null again and the empty text is shown.
		Bundle bundle = new Bundle();
		AroundUsOutletListingFragment fragment = new AroundUsOutletListingFragment();
		fragment.categoryList = list;
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_around_us_outlet_listing,
				null);
		if (categoryList != null && categoryList.size() > 0) {
			final AroundUsOutletAdapter adapter = new AroundUsOutletAdapter(
					getActivity(), categoryList);
			ListView around_cat_list = (ListView) view
					.findViewById(R.id.aroundus_outlet_list_view);
			around_cat_list.setAdapter(adapter);
			around_cat_list.setFadingEdgeLength(0);
			around_cat_list.setCacheColorHint(0);
			int[] colors = {R.color.list_divider_color, R.color.list_divider_color,
					R.color.list_divider_color };
			// Color.parseColor throws IllegalArgumentException when the configured colour string
			// cannot be parsed.
			around_cat_list.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
			around_cat_list.setDividerHeight(getResources().getInteger(
					R.integer.divider_height_value));
			around_cat_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					AroundUsOutletDetails menu_detail = (AroundUsOutletDetails) adapter
							.getItem(position);
					Intent i = new Intent(getActivity(),
							AroundUsMapActivity.class);
					// The static field must be written before startActivity, because the intent
					// carries no extra for the outlet.
					AroundUsMapActivity.aroundUsOutletDetails = menu_detail;
					getActivity().startActivity(i);
					// Slides the new screen in from the right and the listing out to the left.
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
}
