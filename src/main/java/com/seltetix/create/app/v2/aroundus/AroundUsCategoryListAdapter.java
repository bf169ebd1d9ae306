/*
 * Binds a list of AroudUsDetails categories to rows that show each category name, sized from
 * HomeSelectorActivity.deviceHeight and striped with alternating colors from
 * MyApplication._objAppConfigWrapper. The constructor's list is kept by reference, so getCount and
 * getView always read its current contents.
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

public class AroundUsCategoryListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	public ArrayList<AroudUsDetails> aroundUs_cat_array;

	public AroundUsCategoryListAdapter(Context context, ArrayList<AroudUsDetails> aroundUs_cat_array) {
		this.aroundUs_cat_array = aroundUs_cat_array;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return aroundUs_cat_array.size();
	}

	public Object getItem(int position) {
		return aroundUs_cat_array.get(position);
	}

	/**
	 * The position doubles as the id, so ids follow row order and shift whenever the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AroudUsDetails AroundCatDetails = aroundUs_cat_array.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent, so the XML root's layout parameters are not applied; the
			// holder is stored as the tag so recycled rows skip findViewById.
			convertView = mInflater.inflate(R.layout.activity_around_us_category_list_adapter, null);
			holder = new ViewHolder();
			
			holder.around_us_category_text_view = (ListingTitleTextView) convertView.findViewById(R.id.around_us_category_text_view);
			holder.around_us_category_text_view.setTypeface(MyApplication.getTypeFace());
			// Typeface and size are set only on first inflation; the size target is 3.8 percent of
			// device height, e.g. 1920 px gives (int) 72.96 = 72 px.
			holder.around_us_category_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(holder.around_us_category_text_view.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.038f)));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reapplied on every bind: 10 percent of device height, e.g. 192 px on a 1920 px screen.
		convertView.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight * 0.1f));
		holder.around_us_category_text_view.setText(AroundCatDetails.getCategory_name());
		
		try {
			// Positions count from zero, so position 0, the first row, takes the odd colors.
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
}
