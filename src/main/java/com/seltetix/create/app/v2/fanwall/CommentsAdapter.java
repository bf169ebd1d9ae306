/*
 * Binds a list of CommentDetail items to comment_row_layout rows for a ListView, reusing recycled
 * rows through a ViewHolder kept in each row's tag. Rows alternate background and text colors
 * taken from the global app configuration. Each row shows date, message and author, and a square
 * user picture sized from the home screen's device height. That picture is loaded asynchronously
 * by Universal Image Loader, with one placeholder for loading, empty and failed images.
 */
package com.seltetix.create.app.v2.fanwall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.ButtonBG.DescriptionTextView;
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CommentsAdapter extends BaseAdapter {

	/**
	 * The list passed in is stored as is, so getCount and getView always read its current
	 * contents.
	 */
	ArrayList<CommentDetail> itemDetailsrrayList;
	LayoutInflater l_Inflater;
	/**
	 * Reassigned on every getView call; it only refers to the row being bound at that moment.
	 */
	ViewHolder holder;
	
	ImageLoader imageLoader;
	DisplayImageOptions options;
	
	/**
	 * Only the image loader is set here; getCount and getView need the list and inflater that only
	 * the two-argument constructor provides.
	 */
	public CommentsAdapter() {
		super();
		imageLoader = ImageLoader.getInstance();
	}

	public CommentsAdapter(Context context, ArrayList<CommentDetail> results) {
		itemDetailsrrayList = results;
		l_Inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		// Initialises the shared ImageLoader singleton with default settings from this context
		// each time the adapter is built.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Shows empty_photo while loading, for an empty link and on failure, with no scaling, EXIF
		// orientation applied and caching in memory and on disc.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.empty_photo)
		.showImageForEmptyUri(R.drawable.empty_photo)
		.showImageOnFail(R.drawable.empty_photo)
		.imageScaleType(ImageScaleType.NONE)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .considerExifParams(true)
        .build();
	}

	public int getCount() {
		return itemDetailsrrayList.size();
	}

	public Object getItem(int position) {
		return itemDetailsrrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// A row is inflated only when the ListView has none to recycle; the holder is created once
		// and stored in the tag for later reuse.
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.comment_row_layout, null);
			holder = new ViewHolder();
			holder.description = (ListingTitleTextView) convertView.findViewById(R.id.description);
			holder.date = (DescriptionTextView)convertView.findViewById(R.id.date);
			holder.name_text_view =(DescriptionTextView)convertView.findViewById(R.id.name_text_view);
			holder.comment_user_image=(ImageView)convertView.findViewById(R.id.comment_user_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			// Position 0, the first row, gets the "odd" colors and position 1 the "even" ones, so
			// the naming counts rows from one.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));

				holder.description.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
				holder.name_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));

			} else {
				convertView.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
				holder.description.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
				holder.name_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));

			}
		} catch (Exception e) {
			// An unparsable color string lands here and leaves a recycled row with whatever colors
			// it already had.
			e.printStackTrace();
		}
		holder.date.setText(itemDetailsrrayList.get(position).getDate());
		holder.description.setText(itemDetailsrrayList.get(position).getMessage());
		holder.name_text_view.setText("By: "+itemDetailsrrayList.get(position).getName());
		
		RelativeLayout.LayoutParams calenderIconView_param=(RelativeLayout.LayoutParams) holder.comment_user_image.getLayoutParams();
		// Square side is 12% of the device height; on a 1920-pixel-tall screen that is (int) 230.4
		// = 230 pixels for both height and width.
		calenderIconView_param.height= (int) (HomeSelectorActivity.deviceHeight* .12f);
		calenderIconView_param.width=(int) (HomeSelectorActivity.deviceHeight* .12f);
		holder.comment_user_image.setLayoutParams(calenderIconView_param);
		
		// The link may be empty or fail to load; the options then show the placeholder image.
		imageLoader.displayImage( itemDetailsrrayList.get(position).getImage_link(), holder.comment_user_image, options, null);
		
		return convertView;
	}

	public static class ViewHolder {
		ImageView comment_user_image;
		ListingTitleTextView description;
		DescriptionTextView date,name_text_view;
	}

}
