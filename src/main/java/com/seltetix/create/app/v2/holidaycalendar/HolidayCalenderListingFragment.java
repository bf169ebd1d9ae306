/*
 * Shows the host activity's holiday adapter in a ListView, and shows an empty-state message if the
 * adapter has no rows when the view is created. The host must be HolidayCalenderListingActivity,
 * because the adapter is fetched through a cast to that class.
 */
package com.seltetix.create.app.v2.holidaycalendar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;

public class HolidayCalenderListingFragment extends Fragment {


    private ListView contactlist;
    private HolidayCalenderAdapter contactListAdapter;
    private TextView empty_text_view;

    public static Fragment newInstance(Activity context) {

		// The arguments bundle is empty; all data comes from the host activity.
		Bundle bundle = new Bundle();
		HolidayCalenderListingFragment fragment = new HolidayCalenderListingFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
    @Nullable
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_contact_us, container, false);
		empty_text_view = (TextView)view.findViewById(R.id.empty_text_view);
		contactlist = (ListView) view.findViewById(R.id.contactlist);
		
		MyApplication.getAppInstance().trackScreenView(getString(R.string.holidayScreen));
		
		int[] colors = {R.color.list_divider_color,R.color.list_divider_color,R.color.list_divider_color};
		contactlist.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
		contactlist.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
		// A host of any other class throws ClassCastException here.
		contactListAdapter = ((HolidayCalenderListingActivity) getActivity()).getCategoryAdapter();
		// The empty state is decided once, so later data changes do not toggle this message.
		if(contactListAdapter.getCount() == 0){
			empty_text_view.setVisibility(View.VISIBLE);
		}else{
			empty_text_view.setVisibility(View.GONE);
		}
	
			contactlist.setAdapter(contactListAdapter);
		
		return view;
	}
}
