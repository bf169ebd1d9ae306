/*
 * Renders loyalty rewards as rows with a promo image, a title and an expiry text. Sizes are
 * derived from HomeSelectorActivity.deviceHeight and colours come from the app configuration.
 * addObject appends an item and notifies the list at once. Each row shows a frame animation as a
 * placeholder while Universal Image Loader fetches the promo image, and the animation stops when
 * loading completes or fails. Typeface, text size, colours and image height are applied only when
 * a row is first inflated; recycled rows just receive new content.
 */
package com.seltetix.create.app.v2.loyalty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

import java.util.ArrayList;

public class LoyaltyRewardListAdapter extends BaseAdapter {

	Context context;
	ArrayList<LoyaltyItemDetail> item_list;
	private LayoutInflater mInflater;
	public final String menu_URL = "https://media.example/uploads/"+"secretcode"+"/";
	/**
	 * Process-wide loader instance; every adapter construction calls init on it with the default
	 * configuration.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public LoyaltyRewardListAdapter(Context context) {
		this.context = context;
		item_list = new ArrayList<LoyaltyItemDetail>();
		mInflater = LayoutInflater.from(context);

		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		// An empty or failing image URI shows empty_photo; loaded images are scaled exactly and
		// cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()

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
	 * Does not notify the list, so the caller must call notifyDataSetChanged for the rows to
	 * disappear.
	 */
	public void clearList() {
		item_list.clear();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LoyaltyItemDetail star_detail = item_list.get(position);

		// Styling and sizing run only here, once per inflated row, because recycled views already
		// carry them.
		if (convertView == null) {
			convertView = mInflater.inflate(  R.layout.activity_loyalty_reward_list_adapter , null);
			holder = new ViewHolder();

			holder.price = (LinearLayout) convertView.findViewById(R.id.priceLayout);
			holder.productDiscount = (TextView) convertView.findViewById(R.id.discountTitleTV);
			holder.productExpire = (TextView) convertView.findViewById(R.id.expireTV);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.pruductImageView);
			holder.productDiscount.setTypeface(MyApplication.getTypeFace());
			// The size hint is 4.1% of the device height; with deviceHeight 1920, 0.041 * 1920 =
			// 78.72 truncates to 78 px before determineTextSize adjusts it for the typeface.
			holder.productDiscount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(holder.productDiscount.getTypeface(),(int)(0.041f*HomeSelectorActivity.deviceHeight)));
			holder.productExpire.setTypeface(MyApplication.getTypeFace());
			holder.productExpire.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(holder.productExpire.getTypeface(),(int)(0.041f*HomeSelectorActivity.deviceHeight)));
			try {
				String color_code = MyApplication._objAppConfigWrapper.tab_text_color_code;
				if(color_code.length() == 4){
					// Expands three-digit shorthand so Color.parseColor accepts it: "#f0a" becomes
					// "#ff00aa". Only a string of exactly 4 characters is expanded.
					color_code = String.valueOf(color_code.charAt(0))+String.valueOf(color_code.charAt(1))+String.valueOf(color_code.charAt(1))+String.valueOf(color_code.charAt(2))+String.valueOf(color_code.charAt(2))+String.valueOf(color_code.charAt(3))+String.valueOf(color_code.charAt(3));
					}
				System.out.println("tab text text:"+color_code);
				holder.productDiscount.setTextColor(Color.parseColor(color_code));
				holder.productExpire.setTextColor(Color.parseColor(color_code));
			} catch (Exception e) {
				// A null or unparsable colour code lands here and both texts fall back to black.
				holder.productDiscount.setTextColor(Color.BLACK);
				holder.productExpire.setTextColor(Color.BLACK);
				e.printStackTrace();
			}
			
			// Like the text colour, "#abc" is expanded; a null or malformed tab_color_code
			// leaves the default background.
			try {
				String tab_color = MyApplication._objAppConfigWrapper.tab_color_code;
				if(tab_color.length() == 4){
					tab_color = String.valueOf(tab_color.charAt(0))+tab_color.charAt(1)+tab_color.charAt(1)+tab_color.charAt(2)+tab_color.charAt(2)+tab_color.charAt(3)+tab_color.charAt(3);
				}
				holder.price.setBackgroundColor(Color.parseColor(tab_color));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The cast requires the image's parent in the row layout to be a RelativeLayout.
			RelativeLayout.LayoutParams imageLayoutParams =  (RelativeLayout.LayoutParams)holder.imageView1.getLayoutParams();
			// The image is 25% of the device height; with deviceHeight 1920 it is 480 px.
			imageLayoutParams.height = (int) (0.25f*HomeSelectorActivity.deviceHeight);
			holder.imageView1.setLayoutParams(imageLayoutParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The row's minimum is 10% of the device height and the price strip's is 8%; with 1920
		// these are 192 px and 153 px (153.6 truncated).
		convertView.setMinimumHeight((int) (0.1f*HomeSelectorActivity.deviceHeight));
		// Reset on every bind so a recycled row does not show the previous reward's image while
		// the new one loads.
		holder.imageView1.setImageResource(R.drawable.pager_loader_animation);
		// The cast relies on pager_loader_animation being a frame-animation drawable.
		final AnimationDrawable frameAnimation = (AnimationDrawable) holder.imageView1
				.getDrawable();
		// Making it visible with restart true begins the animation again from its first frame.
		frameAnimation.setVisible(true, true);
		holder.price.setMinimumHeight((int) (0.08f*HomeSelectorActivity.deviceHeight));
		holder.productDiscount.setText(item_list.get(position).getTitle());
		holder.productExpire.setText(item_list.get(position).getExpire());
		String image = star_detail.getPromo_image();
		if (!frameAnimation.isRunning()) {
			frameAnimation.start();
		}

		// A final copy is needed so the anonymous listener below can reach the holder.
		final ViewHolder finalHolder = holder;
		imageLoader.displayImage(image, holder.imageView1, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

						if (frameAnimation.isRunning()) {
							// The animation stops even on failure, so a failed row does not keep
							// animating.
							frameAnimation.stop();
						}
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The loaded bitmap replaces the placeholder, and the animation is then
						// stopped so it no longer runs.
						finalHolder.imageView1.setImageBitmap(loadedImage);
						if (frameAnimation.isRunning()) {
							frameAnimation.stop();
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

		return convertView;
	}

	private class ViewHolder {
		LinearLayout price;
		TextView productDiscount;
		TextView productExpire;
		ImageView imageView1;
	}

	/**
	 * Each call notifies the list, so adding items one by one in a loop redraws after every item.
	 */
	public void addObject(LoyaltyItemDetail menu) {
		item_list.add(menu);
		notifyDataSetChanged();

	}



}
