/*
 * Binds category names to list rows, one bold text view per row, styled with alternating
 * configured colors, the app typeface sized from device height, and padding and minimum height
 * from device size. Rows are recycled through a ViewHolder stored in the view's tag. The list
 * given to the two-argument constructor is used directly as the displayed list, so clearlist,
 * addObject and filter change the caller's list. filter rebuilds that list from listpicOrigin, a
 * snapshot copied when the adapter is constructed.
 */
package com.seltetix.create.app.v2.estore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;

import java.util.ArrayList;

public class EstoreCategoryListAdapter extends BaseAdapter{
	
	public ArrayList<EstoreCategoryDetails> category_array;
	private LayoutInflater mInflater;
	/**
	 * Snapshot taken in the two-argument constructor; addObject does not add to it, and only
	 * filter reads it.
	 */
	private ArrayList<EstoreCategoryDetails> listpicOrigin;

	/**
	 * Starts with its own empty list and leaves listpicOrigin unset.
	 */
	public EstoreCategoryListAdapter(Context context){

		this.mInflater = LayoutInflater.from(context);
		category_array = new ArrayList<EstoreCategoryDetails>();
	
	}
	
	public EstoreCategoryListAdapter(Context context,ArrayList<EstoreCategoryDetails> category_array){
		this.category_array = category_array;
		mInflater = LayoutInflater.from(context);
		listpicOrigin = new ArrayList<EstoreCategoryDetails>();
		listpicOrigin.addAll(category_array);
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		EstoreCategoryDetails categoryDetails = category_array.get(position);

		ViewHolder holder;
		
		// Typeface, size and padding are set once at inflation; padding is 4% of device width on
		// all four sides, e.g. 1080 × 0.04 gives 43 px.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.estore_category_list_view, null);
			holder		=	new ViewHolder();
			holder.estore_category_text_view = (TextView) convertView.findViewById(R.id.estore_category_text_view);
			holder.estore_category_text_view.setTypeface(MyApplication.getTypeFace());
			holder.estore_category_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					MyApplication.determineTextSize(holder.estore_category_text_view.getTypeface(), (int) (HomeSelectorActivity.deviceHeight*0.040000003f)));
			
			int padding = (int) (HomeSelectorActivity.deviceWidth*0.04f);
			convertView.setPadding(padding, padding, padding, padding);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// Set on every bind, recycled rows included: 12% of device height, e.g. 1920 × 0.12 gives
		// 230 px.
		convertView.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight*0.12f));
		
		try {
			// Even positions starting at 0 take the odd-row palette; a bad color string is caught
			// and printed, leaving prior colors.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
				holder.estore_category_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
			} else {
				convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
				holder.estore_category_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
			}

		} catch (Exception e) {
			System.out.println("Exception in setting Background color and text color in WebsiteListArrayadapter " + e);

		}

		/*******************************
		 * setting font properties to the list elements
		 */

		try {
			holder.estore_category_text_view.setTypeface(MyApplication.getTypeFace());
			holder.estore_category_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					MyApplication.determineTextSize(holder.estore_category_text_view.getTypeface(), (int) (HomeSelectorActivity.deviceHeight*0.040000003f)));

		} catch (Exception e) {
			System.out.println("Exception in setting typeface WebsiteListArrayadapter " + e);

		}

		holder.estore_category_text_view.setText(categoryDetails.getCategory_name());
		
		// Must come after the plain typeface calls above, otherwise the name would end up regular
		// instead of bold.
		holder.estore_category_text_view.setTypeface(MyApplication.getTypeFace(), Typeface.BOLD);
		
		return convertView;

	}

	
	private class ViewHolder{
		
		TextView estore_category_text_view;

	}
	
	public void clearlist(){
		category_array.clear();
		notifyDataSetChanged();
	}
	
	public void addObject(EstoreCategoryDetails menu){

		category_array.add(menu);
		notifyDataSetChanged();
	}
	
/**
 * Case-insensitive substring match against the snapshot using the default locale; an empty query
 * restores the whole snapshot. E.g. "BA" becomes "ba" and keeps "Bags" and "Kebab".
 */
public void filter(String charText) {
		
		charText = charText.toLowerCase();
		category_array.clear();
		if (charText.length() == 0) {
			category_array.addAll(listpicOrigin);
			
		} else {
			for (EstoreCategoryDetails pic : listpicOrigin) {
				if (pic.getCategory_name().toLowerCase().contains(charText)) {
					category_array.add(pic);
				}
			}
		}
		notifyDataSetChanged();
	}
	
}
