/*
 * Binds a list of AroundUsOutletDetails outlets to rows that show each outlet name, using the same
 * row layout as the category list: text size and minimum height come from
 * HomeSelectorActivity.deviceHeight, and colors alternate by position from
 * MyApplication._objAppConfigWrapper. The constructor's list is kept by reference, and clearlist
 * empties that same list before refreshing the rows.
 */
package com.seltetix.create.app.v2.aroundus;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;

import java.util.ArrayList;

public class AroundUsOutletAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	public ArrayList<AroundUsOutletDetails> aroundUs_cat_array;

	public AroundUsOutletAdapter(Context context, ArrayList<AroundUsOutletDetails> aroundUs_cat_array) {
		this.aroundUs_cat_array = aroundUs_cat_array;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return aroundUs_cat_array.size();
	}

	public Object getItem(int position) {
		return aroundUs_cat_array.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when outlets are removed or the list is
		// cleared.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AroundUsOutletDetails AroundCatDetails = aroundUs_cat_array.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			// The holder is built only for a fresh view and kept as its tag, so a recycled row
			// reuses the text view found here.
			convertView = mInflater.inflate(R.layout.activity_around_us_category_list_adapter, null);
			holder = new ViewHolder();
			
			holder.around_us_category_text_view = (ListingTitleTextView) convertView.findViewById(R.id.around_us_category_text_view);
			holder.around_us_category_text_view.setTypeface(MyApplication.getTypeFace());
			// Text size target is 3.8 percent of device height, e.g. 1280 px gives (int) 48.64 =
			// 48 px; row minimum height below is 10 percent, 128 px.
			holder.around_us_category_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(holder.around_us_category_text_view.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.038f)));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		convertView.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight * 0.1f));
		holder.around_us_category_text_view.setText(AroundCatDetails.getOutlet_name());

		try {
			// Position 0, the first row, takes the odd colors because positions count from zero.
			if (position%2 == 0) {
				convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
				holder.around_us_category_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
			} else {
				convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
				holder.around_us_category_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}	
	private class ViewHolder {
		ListingTitleTextView around_us_category_text_view;
	}	
	
	
	public void clearlist(){
		// This clears the caller's own list as well, since the adapter holds no copy;
		// notifyDataSetChanged then redraws the now-empty list.
		aroundUs_cat_array.clear();
		notifyDataSetChanged();
	}
}
