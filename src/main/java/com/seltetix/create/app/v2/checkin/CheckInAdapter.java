/*
 * Shows check-in offers as list rows, each with a discount badge and a promo image. The owning
 * screen creates the adapter, then appends parsed entries through addObjects, which triggers a
 * redraw. getView recycles row views through a tag-held ViewHolder and sizes them from the device
 * dimensions. It also alternates colors from the app-wide configuration and hands image loading to
 * the shared Universal Image Loader instance. A static listener fades each image URI in only the
 * first time it finishes loading.
 */
package com.seltetix.create.app.v2.checkin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CheckInAdapter extends BaseAdapter {
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	Context context;

	ArrayList<CheckInDetails> item_list;
	DisplayImageOptions options;
	private LayoutInflater mInflater;



	/**
	 * One listener serves every row, and its record of shown URIs is static, so it is shared by
	 * all adapter instances.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

public CheckInAdapter(Context context) {
		super();
		this.context=context;
		item_list = new ArrayList<CheckInDetails>();
		mInflater = LayoutInflater.from(context);
		// Create global configuration and initialize ImageLoader with this
		// configuration
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// The empty_photo drawable covers three cases: loading, an empty URI and a failed load.
		// Results are cached in memory and on disk, so scrolling back to a row reuses the bitmap.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		return item_list.size();
	}

	@Override
	public Object getItem(int position) {
		return item_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows come from item_list by position, so addObjects must have filled the list before the
	 * ListView asks for that position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.gc();
		ViewHolder holder;
		CheckInDetails star_detail = item_list.get(position);
		
		// A new row is inflated only when the ListView has none to recycle; otherwise the
		// ViewHolder stored in the tag avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_check_in_adapter,
					null);
			holder = new ViewHolder();

			holder.discount_text_view = (ListingTitleTextView) convertView.findViewById(R.id.discount_text_view);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The minimum row height is 15% of the screen height, so a 1920-pixel-tall screen gives
		// 288 pixels.
		convertView.setMinimumHeight((int)(HomeSelectorActivity.deviceHeight*.15f));
		
		// Positions are zero-based, so odd positions (1, 3, …) are the second, fourth… rows on
		// screen and take the configured "even" colors.
		if (position % 2 != 0) {
			convertView.setBackgroundColor(Color
					.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
			holder.discount_text_view.setTextColor(Color
					.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));

		} else {
			convertView.setBackgroundColor(Color
					.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
			holder.discount_text_view.setTextColor(Color
					.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
		}
		
		RelativeLayout.LayoutParams checkIn_image = (RelativeLayout.LayoutParams) holder.imageView1.getLayoutParams();
		// Worked example for a 1080×1920 device: the image is 230 pixels high and 270 pixels wide
		// (25% of the width), with 19-pixel top and bottom margins.
		checkIn_image.height = (int) (HomeSelectorActivity.deviceHeight * 0.12f);
		checkIn_image.topMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
		checkIn_image.bottomMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
		checkIn_image.width = (int) (HomeSelectorActivity.deviceWidth * 0.25f);
		holder.imageView1.setLayoutParams(checkIn_image);
		
		String discount = star_detail.getDiscount_percentage();
		// A discount of "0" or an empty string hides the badge; the text is still set below, so
		// the hidden view keeps the current value.
		if (discount.contentEquals("0") || TextUtils.isEmpty(discount)) {
			holder.discount_text_view.setVisibility(View.GONE);
		} else {
			// recycled rows may have been hidden before
			holder.discount_text_view.setVisibility(View.VISIBLE);
		}
		holder.discount_text_view.setText(discount);

		String image = star_detail.getPromo_image();
		// Loading is asynchronous, so the options placeholder shows until the bitmap arrives, and
		// then animateFirstListener runs.
		imageLoader.displayImage(image, holder.imageView1, options,
				animateFirstListener);
		
		return convertView;
	}

	public void addObject(CheckInDetails menu) {
		item_list.add(menu);
		
		notifyDataSetChanged();
	}

	/**
	 * Entries are appended, not replaced, so calling this twice shows both batches.
	 */
	public void addObjects(ArrayList<CheckInDetails> menu) {
		item_list.addAll(menu);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView imageView1;
			ListingTitleTextView discount_text_view;
	}

	private static class AnimateFirstDisplayListener extends
	SimpleImageLoadingListener {

		/**
		 * The list is synchronized because load callbacks may touch it while rows are bound. It
		 * holds every distinct URI shown so far.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The fade lasts 500 ms and runs once per URI; later loads of the same URI, even
				// into other rows, appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
