/*
 * Feeds a list view with category rows, each showing a trimmed category name, a visible next icon,
 * and striped background and text colors taken from the global app config. category_array is the
 * list that is shown and edited. listpicOrigin is a snapshot taken at construction, and filter
 * searches it and restores from it. So clearlist and addObject change what is shown but never the
 * snapshot that filtering works from.
 */
package com.seltetix.create.app.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.wrapper.EstoreCategoryWrapper;

import java.util.ArrayList;

public class HomeFiveListAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater mInflater;

	public ArrayList<EstoreCategoryWrapper> category_array;
	/**
	 * Copy of the list passed to the second constructor. The one-argument constructor leaves it
	 * empty, so with that constructor any call to filter empties the shown list.
	 */
	private ArrayList<EstoreCategoryWrapper> listpicOrigin;
	Typeface calibri;

	public HomeFiveListAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		category_array = new ArrayList<EstoreCategoryWrapper>();
		listpicOrigin = new ArrayList<EstoreCategoryWrapper>();
	}
	public HomeFiveListAdapter(Context context, final ArrayList<EstoreCategoryWrapper> list) {
		this.context = context;
		// The caller's list itself is kept, not copied, so clearlist, addObject and filter also
		// change the caller's list.
		this.category_array = list;
		mInflater = LayoutInflater.from(context);
		listpicOrigin = new ArrayList<EstoreCategoryWrapper>();
		listpicOrigin.addAll(list);

	}

	@Override
	public int getCount() {
		return category_array.size();
	}

	@Override
	public Object getItem(int position) {
		return category_array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Views are inflated and sized only when no recycled row is offered. The holder tagged on
		// the view caches its children for later binds.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.estore_category_list_view, null);
			holder = new ViewHolder();
			holder.estore_category_text_view = (TextView) convertView.findViewById(R.id.estore_category_text_view);
			holder.nextIconTV = (ImageView) convertView.findViewById(R.id.nextIcon);
			holder.nextIconTV.setVisibility(View.VISIBLE);
			
			holder.estore_category_text_view.setTypeface(MyApplication.getTypeFace());

			holder.estore_category_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.estore_category_text_view.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * .038f)));

			// Padding is 4% of the screen width on every side: a 1080 px wide screen gives (int)
			// 43.2 = 43 px.
			int paddingset = (int) (HomeSelectorActivity.deviceWidth * 0.04f);
			convertView.setPadding(paddingset, paddingset, paddingset, paddingset);
			convertView.setTag(holder);
		} else {
			holder = (HomeFiveListAdapter.ViewHolder) convertView.getTag();
		}
		try {
			// Zero-based odd positions 1, 3, 5 take the global_row_even_* colors, and positions 0,
			// 2, 4 take the global_row_odd_* colors. Colors are set on every bind because a
			// recycled row still carries the colors of the row it last showed.
			if (position % 2 != 0) {
				convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
				holder.estore_category_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
			} else {
				convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
				holder.estore_category_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
			}
		} catch (Exception e) {
			// If a config color is missing or cannot be parsed, the row keeps whatever colors it
			// already had and only the name is updated below.
			System.out.println("Exception in setting Background color and text color in WebsiteListArrayadapter " + e);
		}
		holder.estore_category_text_view.setText(category_array.get(position).category_name.toString().trim());

		return convertView;

	}

	private class ViewHolder {
		TextView estore_category_text_view;
		ImageView nextIconTV;
	}

	// Clear all elements of the list
	public void clearlist() {
		category_array.clear();
		notifyDataSetChanged();
	}

	public void addObject(EstoreCategoryWrapper menu) {
		category_array.add(menu);
		notifyDataSetChanged();
	}

	// Filter categories by name
	public void filter(String charText) {
		// Matching is a case-insensitive substring search over the snapshot, so "sh" keeps "Shoes"
		// and "Fresh". An empty string restores the whole snapshot, and a null argument throws.
		charText = charText.toLowerCase();
		category_array.clear();
		if (charText.length() == 0) {
			category_array.addAll(listpicOrigin);
		} else {
			for (EstoreCategoryWrapper pic : listpicOrigin) {
				if (pic.category_name.toLowerCase().contains(charText)) {
					category_array.add(pic);
				}
			}
		}
		notifyDataSetChanged();
	}

}
