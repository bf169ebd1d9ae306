/*
 * Feeds a ListView with rows built from a static, shared list of Event objects, and recycles row
 * views through a holder kept in each view's tag. getView sizes each row and its date badge as
 * fractions of HomeSelectorActivity.deviceHeight. It picks row and text colours from the app
 * config by position, and tints the month header with the tab colour. It then splits the event's
 * date string into a day label and a month label. Because the list is static, every adapter
 * instance reads and changes the same events, and clearList, addObject and addObjects each call
 * notifyDataSetChanged after changing it so attached lists redraw.
 */
package com.seltetix.create.app.v2.event;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.ButtonBG.DescriptionTextView;
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;

public class EventAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated, not each
	 * time a recycled row is rebound.
	 */
	private class ViewHolder {
		TextView mEventDateTextView;
		TextView mEventMonthTextView;
		ListingTitleTextView mEventNameTextView;
		DescriptionTextView mEventTimeTextView;
		LinearLayout dateRelativeLayout;
	}

	/**
	 * Public and static, so it outlives any activity and is shared by all adapters;
	 * EventsListActivity clears it in onStart and on back before it refills it.
	 */
	public static ArrayList<Event> array = new ArrayList<Event>();

	public EventAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Get Count 
	 */
	@Override
	public int getCount() {
		return array.size();
	}

	/**
	 * get item 
	 */
	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	/**
	 * Get Item ID
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so after the list is cleared and refilled the same id
		// can refer to a different event.
		return position;
	}

	/**
	 * Get view 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.adapter_events, null);

			holder = new ViewHolder();
			holder.mEventDateTextView = (TextView) convertView
					.findViewById(R.id.mEventDateTextView);
			holder.mEventMonthTextView = (TextView) convertView
					.findViewById(R.id.mEventMonthTextView);
			holder.mEventNameTextView = (ListingTitleTextView) convertView
					.findViewById(R.id.mEventNameTextView);
			holder.dateRelativeLayout = (LinearLayout) convertView
					.findViewById(R.id.dateRelativeLayout);
			holder.mEventTimeTextView = (DescriptionTextView) convertView
					.findViewById(R.id.mEventTimeTextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The minimum row height is 15% of the device height; for example, 2000 px gives 300 px.
		int h = (int) (HomeSelectorActivity.deviceHeight*0.15f);
		convertView.setMinimumHeight(h);

		// Positions 0, 2, 4 take the config's odd-row colours and positions 1, 3, 5 take the
		// even-row colours, so the first row on screen gets the odd style.
		if (position % 2 == 0) {
			convertView
					.setBackgroundColor(Color
							.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
			holder.mEventNameTextView
					.setTextColor(Color
							.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color
									.trim()));
			holder.mEventTimeTextView
					.setTextColor(Color
							.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color
									.trim()));
		} else {
			convertView
					.setBackgroundColor(Color
							.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
			holder.mEventNameTextView
					.setTextColor(Color
							.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color
									.trim()));
			holder.mEventTimeTextView
					.setTextColor(Color
							.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color
									.trim()));
		}

		
		
		// The cast to RelativeLayout.LayoutParams holds only while the date block's parent in the
		// row layout is a RelativeLayout. The badge is square, with a side of 11% of the device
		// height; for example, 2000 px gives 220 px.
		RelativeLayout.LayoutParams calenderIconView_param = (android.widget.RelativeLayout.LayoutParams) holder.dateRelativeLayout
				.getLayoutParams();
		calenderIconView_param.height = (int) (HomeSelectorActivity.deviceHeight*0.11f);
		calenderIconView_param.width = (int) (HomeSelectorActivity.deviceHeight*0.11f);
		holder.dateRelativeLayout.setLayoutParams(calenderIconView_param);
		
		holder.mEventDateTextView.setTypeface(MyApplication.getTypeFace());
		// Text sizes are set in raw pixels from determineTextSize, given a target of 4.5% of the
		// device height for the day and the name and 3.5% for the month and the time.
		holder.mEventDateTextView
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication
						.determineTextSize(
								holder.mEventDateTextView.getTypeface(), (int)(HomeSelectorActivity.deviceHeight*0.045f)));
		holder.mEventMonthTextView.setTypeface(MyApplication.getTypeFace());
		holder.mEventMonthTextView
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication
						.determineTextSize(
								holder.mEventMonthTextView.getTypeface(), (int)(HomeSelectorActivity.deviceHeight*0.035f)));
		// The calendar top is tinted with the tab colour using SRC_ATOP, so the drawable's shape
		// stays and only its visible pixels take the colour.
		Drawable drawable = context.getResources().getDrawable(R.drawable.calender_upper_half);
		drawable.setColorFilter(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code),PorterDuff.Mode.SRC_ATOP);
		holder.mEventMonthTextView.setBackgroundDrawable(drawable);
		holder.mEventMonthTextView
				.setTextColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));
		holder.mEventNameTextView.setTypeface(MyApplication.getTypeFace());
		holder.mEventNameTextView
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication
						.determineTextSize(
								holder.mEventNameTextView.getTypeface(), (int)(HomeSelectorActivity.deviceHeight*0.045f)));
		holder.mEventTimeTextView.setTypeface(MyApplication.getTypeFace());
		holder.mEventTimeTextView
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication
						.determineTextSize(
								holder.mEventTimeTextView.getTypeface(), (int)(HomeSelectorActivity.deviceHeight*0.035f)));
		
		
		
		Event event = array.get(position);
		String eventdate = event.getEventDate();
		// The date must have the 'dd MMM yyyy' shape produced in EventsListActivity. The month
		// runs from the first space to the last, so it keeps its leading space, and the day is the
		// text before the first space.
		String month = eventdate.substring(eventdate.indexOf(" "),eventdate.lastIndexOf(" "));
		month = month.toUpperCase();
		eventdate = eventdate.substring(0,eventdate.indexOf(" "));
		holder.mEventDateTextView.setText(eventdate);
		holder.mEventMonthTextView.setText(month);
		holder.mEventNameTextView.setText(event.getEventName());
		// Any exception while formatting either time leaves the time label empty instead of
		// failing the whole row.
		try {
			holder.mEventTimeTextView.setText(Utility.getTimeInNormalFormat(event.getEvent_from_time()) + " - " + Utility.getTimeInNormalFormat(event.getEvent_to_time()));
		} catch (Exception e) {
			holder.mEventTimeTextView.setText("");
		}
		
		
		return convertView;
	}

	/**
	 * Clears the static list that every adapter shares, not only this adapter's view of it.
	 */
	public void clearList() {
		array.clear();
		notifyDataSetChanged();
	}

	public void addObject(Event event) {
		array.add(event);
		notifyDataSetChanged();
	}

	public void addObjects(ArrayList<Event> event) {
		array.addAll(event);
		notifyDataSetChanged();
	}

}
