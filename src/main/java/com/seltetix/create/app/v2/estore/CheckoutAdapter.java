/*
 * Renders each cart line of a checkout list: product name, price text as stored, selected
 * quantity, and a line total formatted as US currency with the symbol removed. getView reuses row
 * views through a ViewHolder kept in the view's tag. It paints rows in alternating configured
 * colors and applies the app typeface sized from device height, then fills the text. The backing
 * list is the caller's own list, so clearlist and addObject change that shared list before
 * refreshing. Each line total is fetched from ShoppingCartActivity by the row's position, not
 * computed from the row's own fields.
 */
package com.seltetix.create.app.v2.estore;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CheckoutAdapter extends BaseAdapter{
	
	/**
	 * Stored by reference in the constructor, not copied, so changes made here and by the caller
	 * are seen by both.
	 */
	public ArrayList<CategoryProductDetails> category_array;
	private LayoutInflater mInflater;

	public CheckoutAdapter(Context context,ArrayList<CategoryProductDetails> category_array){
		this.category_array = category_array;
		mInflater = LayoutInflater.from(context);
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

		ViewHolder holder;
		
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// four text views are looked up once and cached in the tag; recycled rows skip
		// findViewById entirely.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.checkout_item_layout, null);
			holder = new ViewHolder();
			holder.product_name_checkout_text_view = (TextView) convertView.findViewById(R.id.product_name_checkout_text_view);
			holder.product_price_checkout_text_view = (TextView) convertView.findViewById(R.id.product_price_checkout_text_view);
			holder.product_qty_checkout_text_view = (TextView) convertView.findViewById(R.id.product_qty_checkout_text_view);
			holder.product_total_checkout_text_view = (TextView) convertView.findViewById(R.id.product_total_checkout_text_view);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
	/*******************************
		 * setting background color and text color to the list elements
		 */

		try {
			// Position 0 counts as even but takes the odd-row palette, so rows 0, 2, 4 use the odd
			// colors and rows 1, 3 the even ones. A failure such as an unparseable color string is
			// caught and printed, leaving the row with the colors it already had.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
				holder.product_name_checkout_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
				holder.product_price_checkout_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
				holder.product_qty_checkout_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
				holder.product_total_checkout_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
			} else {
				convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
				holder.product_name_checkout_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
				holder.product_price_checkout_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
				holder.product_qty_checkout_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
				holder.product_total_checkout_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
			}

		} catch (Exception e) {
			System.out.println("Exception in setting Background color and text color in WebsiteListArrayadapter " + e);

		}

		/*******************************
		 * setting font properties to the list elements
		 */

		try {
			holder.product_name_checkout_text_view.setTypeface(MyApplication.getTypeFace());
			// Target size is 3% of device height in pixels, e.g. 1920 × 0.030000001 gives 57.6,
			// cast to 57, which determineTextSize turns into the pixel size passed with
			// COMPLEX_UNIT_PX.
			holder.product_name_checkout_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.product_name_checkout_text_view.getTypeface(), (int)(HomeSelectorActivity.deviceHeight*0.030000001f)));
			
			holder.product_price_checkout_text_view.setTypeface(MyApplication.getTypeFace());
			holder.product_price_checkout_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.product_price_checkout_text_view.getTypeface(), (int)(HomeSelectorActivity.deviceHeight*0.030000001f)));
			
			holder.product_qty_checkout_text_view.setTypeface(MyApplication.getTypeFace());
			holder.product_qty_checkout_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.product_qty_checkout_text_view.getTypeface(), (int)(HomeSelectorActivity.deviceHeight*0.030000001f)));
			
			holder.product_total_checkout_text_view.setTypeface(MyApplication.getTypeFace());
			holder.product_total_checkout_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.product_total_checkout_text_view.getTypeface(), (int)(HomeSelectorActivity.deviceHeight*0.030000001f)));

		} catch (Exception e) {
			System.out.println("Exception in setting typeface WebsiteListArrayadapter " + e);

		}

		// setting list item values to list objects
		holder.product_name_checkout_text_view.setText(category_array.get(position).getProduct_name());
		holder.product_price_checkout_text_view.setText(category_array.get(position).getPrice());
		// Concatenating with an empty string turns the quantity into text; a bare int handed to
		// setText would be read as a string resource id.
		holder.product_qty_checkout_text_view.setText(""+category_array.get(position).getSelected_quantity());
		
		// A new formatter is built for every row bound; the US currency pattern gives grouping and
		// two decimals, e.g. 1234.5 becomes "1,234.50" once the symbol is blanked.
		DecimalFormat  formatter =(DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
		DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();

		symbols.setCurrencySymbol(""); 


		// getDecimalFormatSymbols hands back a copy, so the edited symbols must be set back on the
		// formatter or the dollar sign would still appear.
		formatter.setDecimalFormatSymbols(symbols);
		 
		
		System.out.println("item total:"+formatter.format(ShoppingCartActivity.getItemTotal(position)));
		// Same value as printed just above, looked up again by position for display.
		holder.product_total_checkout_text_view.setText(""+formatter.format(ShoppingCartActivity.getItemTotal(position)));
		return convertView;
		
		

	}

	/*
	 * class holding the properties of composite list elements
	 */

	private class ViewHolder {

		/**
		 * One field per text view of a row, filled once when the layout is inflated.
		 */
		TextView product_name_checkout_text_view;
		TextView product_price_checkout_text_view;
		TextView product_qty_checkout_text_view;
		TextView product_total_checkout_text_view;

	}

	/**
	 * Clears the caller's list as well, since it is the same object.
	 */
	public void clearlist() {
		category_array.clear();
		notifyDataSetChanged();
	}

	public void addObject(CategoryProductDetails menu) {

		category_array.add(menu);
		notifyDataSetChanged();
	}

	

}
