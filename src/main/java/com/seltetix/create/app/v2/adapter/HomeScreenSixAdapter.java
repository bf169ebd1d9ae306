/*
 * Binds app modules to menu cells, each showing the module icon over a round background built from
 * two stacked images: a tinted circular drawable and a remote background image passed through
 * Utility.getCircularBitmap. Cell sizes are fixed once per inflated view from the screen width
 * measured in the constructor. Colors, opacity, images and texts are reapplied on every bind
 * because views are recycled. Images load asynchronously through the ImageLoader singleton. The
 * module list is the caller's own list, which addData and addAllData extend before refreshing the
 * view.
 */
package com.seltetix.create.app.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;

import java.util.ArrayList;

/**
 * Home Screen Six Adapter. 
 * Menu items with circular icon backgrounds.
 */
public class HomeScreenSixAdapter extends BaseAdapter {
	private LayoutInflater l_Inflater;
	private Context context;
	private ArrayList<AppModuleWrapper> itemDetailsrrayList;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private int deviceHeight, deviceWidth;
	/**
	 * The context must be an Activity, because it is cast to read the window's display metrics;
	 * any other Context throws ClassCastException.
	 */
	public HomeScreenSixAdapter(Context context, ArrayList<AppModuleWrapper> appModuleWrapper) {
		this.context = context;
		l_Inflater = LayoutInflater.from(context);
		itemDetailsrrayList = appModuleWrapper;
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		deviceWidth = displaymetrics.widthPixels;
		deviceHeight = displaymetrics.heightPixels;

		imageLoader = ImageLoader.getInstance();
		// Icon options cache both in memory and on disk, scale to the exact target size, and
		// decode as RGB_565, which has no alpha channel.
		options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	public void addData(AppModuleWrapper appModuleWrapper){
		itemDetailsrrayList.add(appModuleWrapper);
		notifyDataSetChanged();
	}
	public void addAllData(ArrayList<AppModuleWrapper> appModuleWrapper){
		itemDetailsrrayList.addAll(appModuleWrapper);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return itemDetailsrrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemDetailsrrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * View holder for a menu item
	 */
	public static class ViewHolder {
		ImageView galleryIconImageView, menuBgImageView, menuColorImageView;
		TextView galleryTextView;
		TextView identifier_text_view;
		FrameLayout iconLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.home_layout_six_item, null);
			holder = new ViewHolder();
			holder.galleryTextView = (TextView) convertView.findViewById(R.id.galleryTextView);
			holder.identifier_text_view = (TextView) convertView.findViewById(R.id.identifier_text_view);
			holder.galleryIconImageView = (ImageView) convertView.findViewById(R.id.galleryIconImageView);
			holder.iconLayout = (FrameLayout) convertView.findViewById(R.id.iconLayout);
			holder.menuBgImageView = (ImageView) convertView.findViewById(R.id.tab_bg);
			holder.menuColorImageView = (ImageView) convertView.findViewById(R.id.tab_bg_color);
			
			// These casts rely on the layout nesting: the icon and both background views must sit
			// in a FrameLayout, and iconLayout in a LinearLayout. On a 1080 px wide screen the
			// icon is 86 px, both backgrounds are 270 px, and the icon frame is 307 px with a 5 px
			// top margin, so the frame is slightly larger than the circles it holds.
			FrameLayout.LayoutParams galleyIconParam = (FrameLayout.LayoutParams) holder.galleryIconImageView.getLayoutParams();
			galleyIconParam.width = (int) (deviceWidth * 0.08);
			galleyIconParam.height = (int) (deviceWidth * 0.08);
			holder.galleryIconImageView.setLayoutParams(galleyIconParam);
			
			FrameLayout.LayoutParams menuBgImageViewParam = (FrameLayout.LayoutParams) holder.menuBgImageView.getLayoutParams();
			menuBgImageViewParam.width = (int) (deviceWidth * 0.25);
			menuBgImageViewParam.height = (int) (deviceWidth * 0.25);
			holder.menuBgImageView.setLayoutParams(menuBgImageViewParam);
			
			FrameLayout.LayoutParams menuColorImageViewParam = (FrameLayout.LayoutParams) holder.menuColorImageView.getLayoutParams();
			menuColorImageViewParam.width = (int) (deviceWidth * 0.25);
			menuColorImageViewParam.height = (int) (deviceWidth * 0.25);
			holder.menuColorImageView.setLayoutParams(menuColorImageViewParam);
			
			int MARGIN_BEEN_BG_IMAGE = (int) (deviceWidth * 0.005);
			LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) holder.iconLayout.getLayoutParams();
			iconLayoutParams.width = (int) (deviceWidth * 0.285);
			iconLayoutParams.height = (int) (deviceWidth * 0.285);
			iconLayoutParams.topMargin = MARGIN_BEEN_BG_IMAGE;
			holder.iconLayout.setLayoutParams(iconLayoutParams);
			
			Typeface typeFace = MyApplication.getTypeFace();
			holder.galleryTextView.setTypeface(typeFace);
			holder.galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.galleryTextView.getTypeface(), (int) (deviceHeight * .032f)));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The minimum height uses the activity's static screen height, not the height measured in
		// this adapter's constructor: 1920 px gives (int) 230.4 = 230 px.
		int menuHeight = (int)(HomeSelectorActivity.deviceHeight * .12f);
		convertView.setMinimumHeight(menuHeight);
		
		holder.galleryTextView.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code.trim()));
		
		/**
		 * Background Image & Color
		 */
		Drawable drawable = context.getResources().getDrawable(R.drawable.circular_imageview_bg);
		// A fresh drawable is fetched on each bind and tinted with tab_color_code using SRC_ATOP,
		// so only its opaque pixels take the color and the circular shape is kept.
		drawable.setColorFilter(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code), PorterDuff.Mode.SRC_ATOP);
		holder.menuColorImageView.setBackgroundDrawable(drawable);
		// tab_color_opacity is read as a fraction and scaled to 0–255, so "0.5" gives 127. A value
		// that is not a number throws NumberFormatException, and nothing in this method catches
		// it.
		holder.menuColorImageView.getBackground().setAlpha((int)(Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity) * 255));
				
		// The bound module supplies only the icon address, title and identifier; everything else
		// comes from the shared config.
		AppModuleWrapper objAppModuleWrapper = itemDetailsrrayList.get(position);
		// image is main icon.
		imageLoader.displayImage(objAppModuleWrapper.module_image, holder.galleryIconImageView, options, null);
		/**
		 * Background Image & Color
		 */
		imageLoader.displayImage(MyApplication._objAppConfigWrapper.tab_background_image, holder.menuBgImageView, MyApplication.getIconDisplayImageOptions(), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				((ImageView) view).setImageBitmap(Utility.getCircularBitmap(loadedImage));
				((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}});
		holder.galleryTextView.setText(objAppModuleWrapper.title);
		// The identifier is written to its own text view on each bind, so a recycled cell never
		// keeps the previous module's identifier.
		holder.identifier_text_view.setText(objAppModuleWrapper.identifier);
		return convertView;
	}
}
