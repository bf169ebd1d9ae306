/*
 * Shows the contact entries held by the hosting activity's adapter in a list and opens a detail
 * screen for the tapped entry. onCreateView takes the adapter from the host activity, shows an
 * empty-state text when the adapter has no items, and attaches that adapter to the list. The click
 * listener reads the tapped item back from the same adapter and passes it to ContactUsDescription
 * as the extra "ContactDetail".
 */
package com.seltetix.create.app.v2.contactus.fragment;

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
import com.seltetix.create.app.v2.contactus.ContactUsDescription;
import com.seltetix.create.app.v2.contactus.ContactUsListingActivity;
import com.seltetix.create.app.v2.contactus.ContactUsSubCategoryAdapter;
import com.seltetix.create.app.v2.contactus.GetItems;

public class ContactListingFragment extends Fragment
{
	private ListView contactlist;
	private TextView empty_text_view;
	/**
	 * This is the host activity's adapter instance, not a copy, so the list and the click listener
	 * read the items the activity holds.
	 */
	private ContactUsSubCategoryAdapter contactListAdapter;

	/**
	 * Returns a new fragment with an empty argument bundle; the activity argument is not stored
	 * anywhere.
	 */
	public static Fragment newInstance(Activity context) {
		Bundle bundle = new Bundle();

		ContactListingFragment fragment = new ContactListingFragment();
		fragment.setArguments(bundle);
		return fragment;

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.activity_contact_us, container, false);
		empty_text_view = (TextView) view.findViewById(R.id.empty_text_view);
		contactlist = (ListView) view.findViewById(R.id.contactlist);
		contactlist.setOnItemClickListener(contactListItemListener);
		int[] colors = { R.color.list_divider_color, R.color.list_divider_color, R.color.list_divider_color };
		contactlist.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
		contactlist.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
		// The host must be a ContactUsListingActivity or this cast throws ClassCastException. The
		// item count is checked only here, so later changes to the adapter do not switch the
		// empty-state text.
		contactListAdapter = ((ContactUsListingActivity)getActivity()).getCategoryAdapter();
		if (contactListAdapter.getCount() == 0) {
			empty_text_view.setVisibility(View.VISIBLE);

		} else {
			empty_text_view.setVisibility(View.GONE);
		}
		contactlist.setAdapter(contactListAdapter);
		return view;
	}

	public AdapterView.OnItemClickListener contactListItemListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			int index = position;
			// The position indexes the adapter directly because the list has no header rows.
			GetItems checkInObject = (GetItems)contactListAdapter.getItem(index);
			Intent intent = new Intent(getActivity(), ContactUsDescription.class);
			// This putExtra overload compiles only if GetItems is Serializable or Parcelable.
			intent.putExtra("ContactDetail", (GetItems)checkInObject);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
		}
	};


}
