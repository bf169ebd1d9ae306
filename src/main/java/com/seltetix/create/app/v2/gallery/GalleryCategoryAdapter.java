/*
 * Lists gallery categories, each row showing the category name and an icon that Universal Image
 * Loader loads in the background. While the icon loads, the row shows a frame animation, which the
 * load listener stops when the image arrives or the load fails. Rows use alternating config
 * colours and sizes relative to the screen. Callers change the data through clearlist and
 * addObject, and both notify the attached view.
 */
package com.seltetix.create.app.v2.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

import java.util.ArrayList;

public class GalleryCategoryAdapter extends BaseAdapter {
	Bitmap bmap = null;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	/**
	 * Holds the row's two views in the row's tag, so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		TextView menu_category_name;
		ImageView menu_category_image_view;
	}

	Typeface calibri;
	private LayoutInflater mInflater;

	/**
	 * getCount, getItem and getView all read this list. With the two-argument constructor it is
	 * the caller's own list object.
	 */
	public ArrayList<GalleryWrapper> Menu_item_array;
	Context context;

	/**
	 * This constructor neither initialises the image loader nor builds options, so options stays
	 * null for adapters made this way.
	 */
	public GalleryCategoryAdapter(Context context,
			ArrayList<GalleryWrapper> Menu_item_array) {
		super();
		this.context = context;
		this.Menu_item_array = Menu_item_array;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Starts with an empty list. It initialises the shared ImageLoader with its default
	 * configuration and builds options that show empty_photo for an empty or failed url, scale to
	 * the exact view size and cache in memory and on disc.
	 */
	public GalleryCategoryAdapter(Context context) {
		super();
		this.context = context;

		mInflater = LayoutInflater.from(context);
		Menu_item_array = new ArrayList<GalleryWrapper>();

		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		return Menu_item_array.size();
	}

	@Override
	public Object getItem(int position) {
		return Menu_item_array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		GalleryWrapper details = Menu_item_array.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.menu_item_view, null);

			holder = new ViewHolder();

			holder.menu_category_name = (TextView) convertView
					.findViewById(R.id.menu_category_name);
			holder.menu_category_image_view = (ImageView) convertView
					.findViewById(R.id.menu_category_image_view);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bind resets the icon to the loader animation first, so a recycled row does not
		// show the previous category's picture while the new one loads.
		holder.menu_category_image_view
				.setImageResource(R.drawable.loader_animation);
		// The cast relies on loader_animation being an AnimationDrawable resource.
		final AnimationDrawable frameAnimation = (AnimationDrawable) holder.menu_category_image_view
				.getDrawable();

		frameAnimation.setVisible(true, true);

		try {
			// Position 0 takes the "odd" colours, matching WebsiteArrayAdapter. A colour that
			// fails to parse is logged and the row keeps its earlier colours.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
				holder.menu_category_name
						.setTextColor(Color
								.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color
										.trim()));

			} else {
				convertView.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
				holder.menu_category_name
						.setTextColor(Color
								.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color
										.trim()));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.menu_category_image_view
				.getLayoutParams();
		// Margins are 1% of device height and the icon is a square 22% of device width. For
		// example, a screen 1080 pixels wide gives a 237-pixel icon (237.6 truncated).
		galleryIconImageView_param.topMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
		galleryIconImageView_param.bottomMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
		galleryIconImageView_param.width =  (int) (HomeSelectorActivity.deviceWidth * 0.22f);
		galleryIconImageView_param.height = (int) (HomeSelectorActivity.deviceWidth * 0.22f);

		holder.menu_category_image_view.setLayoutParams(galleryIconImageView_param);
		if (!frameAnimation.isRunning()) {
			frameAnimation.start();
		}

		// A final copy lets the anonymous listener reach this row's holder.
		final ViewHolder holder1 = holder;
		imageLoader.displayImage(details.getGalleryCategoryIcon(),
				holder.menu_category_image_view, options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// On failure only the animation is stopped here; the empty_photo fallback
						// comes from the display options.
						if (frameAnimation.isRunning()) {
							frameAnimation.stop();
						}
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// Puts the loaded bitmap in this row's image view, replacing the loader
						// animation before the animation is stopped.
						holder1.menu_category_image_view
								.setImageBitmap(loadedImage);
						if (frameAnimation.isRunning()) {
							frameAnimation.stop();
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
		holder.menu_category_name.setText(details.getGalleryCategoryName());
		return convertView;
	}

	/**
	 * Empties the list and refreshes the view. Because addObject only appends, replacing the data
	 * means calling clearlist and then addObject.
	 */
	public void clearlist() {
		Menu_item_array.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends every entry of menu after the existing ones and then refreshes the attached view.
	 */
	public void addObject(ArrayList<GalleryWrapper> menu) {

		Menu_item_array.addAll(menu);
		notifyDataSetChanged();
	}

}
