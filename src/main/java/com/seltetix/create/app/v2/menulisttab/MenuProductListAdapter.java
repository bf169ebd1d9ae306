/*
 * Binds a list of menu product entries to list rows, each showing a name, a price and a thumbnail
 * that loads in the background. getView reuses rows through a ViewHolder kept in the view's tag.
 * It sizes text and the image from the static device size on HomeSelectorActivity and alternates
 * row colours by position from the app config. A frame animation runs until the image loader
 * reports completion or failure. The list changes through clearlist, addObject and addObjects, and
 * each of them notifies observers so the list view redraws.
 */
package com.seltetix.create.app.v2.menulisttab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.ButtonBG.DescriptionTextView;
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MenuProductListAdapter extends BaseAdapter {

	/**
	 * Only the one-argument constructor copies these; getView reads HomeSelectorActivity's static
	 * fields directly.
	 */
	int deviceWidth = 0, deviceHeight = 0;

	/**
	 * Backing list for getCount, getItem and getView; any position the list view passes must be
	 * below its size.
	 */
	public ArrayList<MenuProductDetails> Menu_product_array;
	private LayoutInflater mInflater;

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so one set of URIs is shared by every instance for the life of the process, and
		 * a URI fades in only the first time it is shown; the synchronized wrapper keeps contains
		 * and add from corrupting the list when called from different threads.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Process-wide Universal Image Loader singleton; it must be initialised before displayImage is
	 * called in getView.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public MenuProductListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		Menu_product_array = new ArrayList<MenuProductDetails>();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		// Empty or failed URIs show empty_photo, files are cached on disk, and RGB_565 uses 2
		// bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory; considerExifParams
		// honours EXIF orientation.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
		deviceWidth = HomeSelectorActivity.deviceWidth;
		deviceHeight = HomeSelectorActivity.deviceHeight;

	}

	public MenuProductListAdapter(Context context, ArrayList<MenuProductDetails> Menu_product_array) {
		this.Menu_product_array = Menu_product_array;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {

		return Menu_product_array.size();
	}

	public Object getItem(int position) {

		return Menu_product_array.get(position);
	}

	/**
	 * The id is just the position, so it does not stay with an item when the list is cleared or
	 * reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		DescriptionTextView menu_product_price;
		ListingTitleTextView menu_product_name;
		ImageView menu_product_image_view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		final MenuProductDetails productDetails = Menu_product_array.get(position);

		// A row is inflated only when the list view has no recycled row to hand back.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.menu_product_item, null);

			holder = new ViewHolder();

			// Set ViewHolder with View Object
			holder.menu_product_name = (ListingTitleTextView) convertView.findViewById(R.id.menu_product_name);
			holder.menu_product_price = (DescriptionTextView) convertView.findViewById(R.id.menu_product_price);
			holder.menu_product_image_view = (ImageView) convertView.findViewById(R.id.menu_product_image_view);

			// Pixel size starts from 4% of device height, for example 0.04 × 1920 gives 76 px
			// before determineTextSize adjusts it.
			holder.menu_product_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(holder.menu_product_name.getTypeface(), (int) (0.040000003f * HomeSelectorActivity.deviceHeight)));

			holder.menu_product_name.setTypeface(MyApplication.getTypeFace());
			holder.menu_product_price.setTypeface(MyApplication.getFontAwesomeTypeFace());

			// Price text starts from 2.5% of device height, for example 48 px on a 1920 px tall
			// screen.
			holder.menu_product_price.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(holder.menu_product_price.getTypeface(), (int) (0.025f * HomeSelectorActivity.deviceHeight)));

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Reset on every bind so a recycled row never shows the previous product's bitmap; the
		// resource must be an AnimationDrawable or the cast below throws ClassCastException, and
		// setVisible(true, true) restarts it from the first frame.
		holder.menu_product_image_view.setImageResource(R.drawable.loader_animation);
		final AnimationDrawable frameAnimation = (AnimationDrawable) holder.menu_product_image_view.getDrawable();
		frameAnimation.setVisible(true, true);

		// For example 0.15 × 1920 gives rows at least 288 px high.
		convertView.setMinimumHeight((int) (0.15f * HomeSelectorActivity.deviceHeight));

		try {
			// Even positions, starting with the first row at 0, take the config's odd colours. A
			// bad or null colour string throws inside parseColor, and the catch then leaves that
			// row's previous colours in place.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
				holder.menu_product_name.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
				holder.menu_product_price.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
			} else {
				convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
				holder.menu_product_name.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
				holder.menu_product_price.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.menu_product_name.setText(productDetails.getProduct_name());

		// On a 1080 × 1920 screen the thumbnail is 249 px high with 19 px margins and 270 px wide,
		// so 249 + 2 × 19 = 287 fits in the 288 px minimum row height.
		RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.menu_product_image_view.getLayoutParams();
		galleryIconImageView_param.height = (int) (HomeSelectorActivity.deviceHeight * .13f);
		galleryIconImageView_param.topMargin = (int) (HomeSelectorActivity.deviceHeight * .01f);
		galleryIconImageView_param.bottomMargin = (int) (HomeSelectorActivity.deviceHeight * .01f);
		galleryIconImageView_param.leftMargin = (int) (HomeSelectorActivity.deviceHeight * .01f);
		galleryIconImageView_param.rightMargin = (int) (HomeSelectorActivity.deviceHeight * .01f);
		galleryIconImageView_param.width = (int) (HomeSelectorActivity.deviceWidth * .25f);
		holder.menu_product_image_view.setLayoutParams(galleryIconImageView_param);

		// Avoids restarting an animation that is already running.
		if (!frameAnimation.isRunning()) {
			frameAnimation.start();
		}

		// A fresh listener per bind captures this bind's holder and animation, so the callbacks
		// stop the spinner for this row when loading fails or completes.
		imageLoader.displayImage(productDetails.getMenu_product_image(), holder.menu_product_image_view, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (frameAnimation.isRunning()) {
					frameAnimation.stop();
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				// Puts the loaded bitmap over the animation drawable.
				holder.menu_product_image_view.setImageBitmap(loadedImage);
				if (frameAnimation.isRunning()) {
					frameAnimation.stop();
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});

		// An empty or null price hides the price view with INVISIBLE, which keeps its space, so
		// every row keeps the same layout.
		if (!TextUtils.isEmpty(productDetails.getPrice())) {
			holder.menu_product_price.setText(Utility.priceWithRupeeSymbol(productDetails.getPrice()), TextView.BufferType.SPANNABLE);
			// a recycled row may have hidden the price earlier
			holder.menu_product_price.setVisibility(View.VISIBLE);
		} else {
			holder.menu_product_price.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Each mutator calls notifyDataSetChanged, so it must run on the UI thread that owns the list
	 * view.
	 */
	public void clearlist() {
		Menu_product_array.clear();
		notifyDataSetChanged();
	}

	public void addObject(MenuProductDetails info) {
		Menu_product_array.add(info);
		notifyDataSetChanged();
	}

	public void addObjects(ArrayList<MenuProductDetails> infoObjects) {
		Menu_product_array.addAll(infoObjects);
		notifyDataSetChanged();
	}
}
