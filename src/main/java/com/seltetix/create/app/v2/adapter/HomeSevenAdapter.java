/*
 * Binds app modules to drawer rows that show the module icon and title over a background image and
 * a translucent color layer taken from the app config. Row geometry is fixed once when a row is
 * inflated. Colors, opacity, images and title are reapplied on each bind because rows are
 * recycled. The main constructor configures the ImageLoader singleton before taking its instance,
 * and it uses the list it is given directly, without a copy.
 */
package com.seltetix.create.app.v2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;

import java.util.ArrayList;

/**
 * Home Screen Seven Adapter.
 */
public class HomeSevenAdapter extends BaseAdapter {
	Context context;
	/**
	 * Height supplied by the caller. Only the text size uses it; row heights read
	 * HomeSelectorActivity.deviceHeight instead.
	 */
	int deviceHeight;
	private LayoutInflater l_Inflater;
	private ArrayList<AppModuleWrapper> itemDetailsrrayList;
	/**
	 * Shared across binds and overwritten on each one, so it holds only the icon address of the
	 * last bound row.
	 */
	String logo_image;

	DisplayImageOptions options;
	ImageLoader imageLoader;

	public HomeSevenAdapter(Context context, ArrayList<AppModuleWrapper> results, int deviceHeight) {
		itemDetailsrrayList = results;

		this.context = context;
		l_Inflater = LayoutInflater.from(context);
		this.deviceHeight = deviceHeight;
		// Image loader configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).memoryCacheExtraOptions(50, 50).discCacheExtraOptions(50, 50, Bitmap.CompressFormat.JPEG, 75, null).build();
		// init is called on the process-wide singleton, the same instance that getInstance returns
		// to other adapters here.
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Leaves every field unset; getCount and getView need the list and inflater set by the other
	 * constructor.
	 */
	public HomeSevenAdapter() {

	}

	/**
	 * Listview item count.
	 */
	public int getCount() {
		return itemDetailsrrayList.size();
	}

	/**
	 * Individual list item.
	 */
	public Object getItem(int position) {
		return itemDetailsrrayList.get(position);
	}

	/**
	 * individual item id.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * View holder for a menu item
	 */
	public static class ViewHolder {
		TextView menu_name_text_view;
		ImageView menuBgImageView, menuColorImageView, menu_image_view;
		FrameLayout parentLayout;
	}

	/**
	 * Inflate the custom layout.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.home_seven_drawer_item, null);
			holder = new ViewHolder();
			holder.menu_name_text_view = (TextView) convertView.findViewById(R.id.menu_name_text_view);
			holder.menu_image_view = (ImageView) convertView.findViewById(R.id.menu_image_view);

			holder.menuBgImageView = (ImageView) convertView.findViewById(R.id.tab_bg);
			holder.menuColorImageView = (ImageView) convertView.findViewById(R.id.tab_bg_color);

			// For these casts the icon must sit directly in a LinearLayout and parentLayout in a
			// RelativeLayout. The icon is a square 8% of the screen width, which is 86 px on a
			// 1080 px screen.
			LinearLayout.LayoutParams galleryIconImageView_param = (LinearLayout.LayoutParams) holder.menu_image_view.getLayoutParams();
			galleryIconImageView_param.height = (int) (HomeSelectorActivity.deviceWidth * 0.08);
			galleryIconImageView_param.width = (int) (HomeSelectorActivity.deviceWidth * 0.08);
			holder.menu_image_view.setLayoutParams(galleryIconImageView_param);
			
			holder.menu_name_text_view.setTypeface(MyApplication.getTypeFace());
			// Text size targets 3.7% of the height given to the constructor: 1920 px gives (int)
			// 71.04 = 71 px.
			holder.menu_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.menu_name_text_view.getTypeface(), (int) (deviceHeight * .037f)));

			holder.parentLayout = (FrameLayout) convertView.findViewById(R.id.parentLayout);
			RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) holder.parentLayout.getLayoutParams();
			// The row frame is 10% of the screen height, the same value used below as the row's
			// minimum height: 1920 px gives 192 px.
			parentLayoutParams.height = (int) (HomeSelectorActivity.deviceHeight * 0.1f);
			holder.parentLayout.setLayoutParams(parentLayoutParams);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		convertView.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight * .1f));
		
		holder.menu_name_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code.trim()));
		holder.menuColorImageView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
		// The alpha is tab_color_opacity scaled to 0–255, so "0.8" gives 204. A value that is not
		// a number throws NumberFormatException.
		holder.menuColorImageView.getBackground().setAlpha((int) (Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity) * 255));

		// A null module_image throws here before any image is requested.
		logo_image = itemDetailsrrayList.get(position).module_image.toString().trim();
		// image is main icon.
		imageLoader.displayImage(logo_image, holder.menu_image_view, options, null);
		// background bg image
		imageLoader.displayImage(MyApplication._objAppConfigWrapper.tab_background_image, holder.menuBgImageView, MyApplication.getIconDisplayImageOptions(), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				((ImageView) view).setImageBitmap(loadedImage);
				((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
		holder.menu_name_text_view.setText(itemDetailsrrayList.get(position).title);
		return convertView;
	}
}
