/*
 * Renders each FormWrapper as a list row showing its form name. Rows are sized from the screen
 * dimensions held in HomeSelectorActivity and coloured in alternating bands from the app config
 * colours.
 */
package com.seltetix.create.app.v2.formwizard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.formwizard.FormWrapper;

import java.util.ArrayList;

public class WebsiteArrayAdapter extends ArrayAdapter<FormWrapper> {

	private final LayoutInflater inflater;
	/**
	 * This is the same list given to the superclass, so getView reads names from the caller's list
	 * as it changes.
	 */
	public ArrayList<FormWrapper> datalist;

	public WebsiteArrayAdapter(Context context, int textViewResourceId,
			ArrayList<FormWrapper> objects) {
		super(context, textViewResourceId, objects);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		datalist = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result;
		// A recycled row is reused when one is passed in; a new row is inflated only when
		// convertView is null.
		if (convertView == null) {
			result = inflater.inflate(R.layout.website_list_item, null);
		} else {
			result = convertView;
		}
		ListingTitleTextView Heading = (ListingTitleTextView) result
				.findViewById(R.id.Heading);
		Heading.setText(datalist.get(position).form_name);
		// The heading is 8% of device height and its left padding is 3% of device width. For
		// example, a screen 1920 pixels tall gives headings 153 pixels high (153.6 truncated),
		// with rows at least 192 pixels high.
		Heading.getLayoutParams().height = (int) (HomeSelectorActivity.deviceHeight * 0.08f);
		Heading.setPadding((int) (HomeSelectorActivity.deviceWidth * 0.03f), 0, 0, 0);
		result.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight * 0.10f));
		// Any failure while reading or parsing the configured colours is caught and logged. The
		// row then keeps the colours it already had, which for a recycled row are those of its
		// earlier position.
		try {
			// Position 0 is the first row, so even positions take the "odd" colours, like the
			// list background set by FormListFragment.
			if (position % 2 == 0) {
				result.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
				Heading.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));

			} else {
				result.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
				Heading.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
