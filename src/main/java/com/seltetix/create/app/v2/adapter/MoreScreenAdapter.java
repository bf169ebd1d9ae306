/*
 * A list adapter that shows AppModuleWrapper entries as tiles, each with an icon, a title, an
 * identifier and a tinted background image. The constructor reads the screen size once from the
 * hosting Activity, so the Context passed in must be an Activity. Those pixel sizes set the icon
 * size, margin and text size when a row view is first inflated. Items are only appended, through
 * addData or addAllData, and each call makes the list redraw. Text color, tint, opacity and the
 * background image come from MyApplication's shared app config on every getView call, not from the
 * items.
 */
package com.seltetix.create.app.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;

import java.util.ArrayList;

public class MoreScreenAdapter extends BaseAdapter {
	private LayoutInflater l_Inflater;
	private ArrayList<AppModuleWrapper> itemDetailsrrayList;

	/**
	 * Screen size in pixels, captured once in the constructor; later size changes are not picked
	 * up here.
	 */
	private int deviceWidth, deviceHeight;

	private ImageLoader imageLoader;
	private Context context;
	private DisplayImageOptions options;

	public MoreScreenAdapter(Context context) {
		this.context = context;
		l_Inflater = LayoutInflater.from(context);
		itemDetailsrrayList = new ArrayList<AppModuleWrapper>();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		deviceWidth = displaymetrics.widthPixels;
		deviceHeight = displaymetrics.heightPixels;

		imageLoader = ImageLoader.getInstance();
		// Options for the module icons only: cached in memory and on disc, scaled exactly to the
		// view, and decoded as RGB_565 (2 bytes per pixel, no alpha) to save memory.
		options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void addData(AppModuleWrapper appModuleWrapper) {
		itemDetailsrrayList.add(appModuleWrapper);
		notifyDataSetChanged();
	}

	public void addAllData(ArrayList<AppModuleWrapper> appModuleWrapper) {
		itemDetailsrrayList.addAll(appModuleWrapper);
		notifyDataSetChanged();
	}

	public int getCount() {
		return itemDetailsrrayList.size();
	}

	public Object getItem(int position) {
		return itemDetailsrrayList.get(position);
	}

	public long getItemId(int position) {
		// Items are only ever appended, so an item's position, and with it this id, stays the same
		// after later additions.
		return position;
	}

	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Sizing and typeface are applied only when a view is inflated; recycled views keep them.
		// Example: a 1080 px wide, 1920 px high screen gives an 86 px icon (1080*0.08 = 86.4), a
		// 16 px bottom margin and 61 px (0.032*1920 = 61.44) passed to determineTextSize.
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.more_item_layout, null);
			holder = new ViewHolder();
			holder.galleryTextView = (TextView) convertView
					.findViewById(R.id.galleryTextView);
			holder.identifier_text_view = (TextView) convertView
					.findViewById(R.id.identifier_text_view);

			holder.galleryIconImageView = (ImageView) convertView
					.findViewById(R.id.galleryIconImageView);
			// The cast requires the icon's parent in more_item_layout to be a LinearLayout, or a
			// ClassCastException is thrown here.
			LinearLayout.LayoutParams galleyIconParam = (LinearLayout.LayoutParams) holder.galleryIconImageView
					.getLayoutParams();
			galleyIconParam.width = (int) (deviceWidth * 0.08);
			galleyIconParam.height = (int) (deviceWidth * 0.08);
			galleyIconParam.bottomMargin = (int) (deviceWidth * 0.015);
			holder.galleryIconImageView.setLayoutParams(galleyIconParam);
			Typeface typeFace = MyApplication.getTypeFace();
			holder.galleryTextView.setTypeface(typeFace);
			holder.galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							holder.galleryTextView.getTypeface(),
							(int) (.032f * deviceHeight)));

			holder.menuBgImageView = (ImageView) convertView
					.findViewById(R.id.tab_bg);

			holder.menuColorImageView = (ImageView) convertView
					.findViewById(R.id.tab_bg_color);

			holder.parentLayout = (FrameLayout) convertView
					.findViewById(R.id.parentLayout);
			// Likewise this cast requires parentLayout to sit inside a RelativeLayout.
			RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) holder.parentLayout
					.getLayoutParams();

			// Uses HomeSelectorActivity's static height, not this adapter's field, to make each
			// tile 20% of the screen height.
			parentLayoutParams.height = (int) (.20f * HomeSelectorActivity.deviceHeight);
			holder.parentLayout.setLayoutParams(parentLayoutParams);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Applied on every bind, recycled or not: 18% of the screen height, e.g. 345 px on a 1920
		// px screen.
		convertView
				.setMinimumHeight((int) (.18f * HomeSelectorActivity.deviceHeight));
		// Color.parseColor throws IllegalArgumentException on a malformed color string, so a bad
		// config value breaks every row.
		holder.galleryTextView.setTextColor(Color
				.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code
						.trim()));
		holder.menuColorImageView
				.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
		// Opacity is a fraction scaled to 0..255, e.g. "0.5" gives 127; it acts on the
		// ColorDrawable that setBackgroundColor just set.
		holder.menuColorImageView
				.getBackground()
				.setAlpha(
						(int) (Float
								.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity) * 255));
		AppModuleWrapper wrapper = itemDetailsrrayList.get(index);

		imageLoader.displayImage(wrapper.module_image,
				holder.galleryIconImageView, options, null);
		imageLoader.displayImage(
				MyApplication._objAppConfigWrapper.tab_background_image,
				holder.menuBgImageView,
				MyApplication.getIconDisplayImageOptions(),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {

					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {

					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						((ImageView) arg1).setImageBitmap(arg2);
						((ImageView) arg1).setScaleType(ImageView.ScaleType.FIT_XY);

					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});
		holder.galleryTextView.setText(wrapper.title);
		holder.identifier_text_view.setText(wrapper.identifier);

		return convertView;
	}

	// holder class to contain the view access
	public static class ViewHolder {
		FrameLayout parentLayout;
		TextView galleryTextView, identifier_text_view;
		ImageView galleryIconImageView;
		ImageView menuColorImageView, menuBgImageView;
	}

}
