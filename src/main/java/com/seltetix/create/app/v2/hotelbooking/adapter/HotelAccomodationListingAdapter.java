/*
 * Binds hotel room entries to list rows, each showing an image, the room type and a start price
 * prefixed with a currency icon. The constructor sets up the shared Universal Image Loader
 * singleton and the display options. getView inflates and styles a row only when no recycled view
 * is given, storing its views in a ViewHolder tag. On every bind it shows a frame animation in the
 * image slot, then asks the loader for the image and stops the animation when loading fails or
 * completes.
 */
package com.seltetix.create.app.v2.hotelbooking.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.hotelbooking.model.HotelBookingModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HotelAccomodationListingAdapter extends BaseAdapter {
    private LayoutInflater l_Inflater;
    /**
     * The caller's list itself is kept, so changes made by the caller or by addAllData are seen by
     * getCount and getView.
     */
    private ArrayList<HotelBookingModel> itemDetailsrrayList;
    Context context;
    ImageLoader imageLoader;
    DisplayImageOptions options;

    public HotelAccomodationListingAdapter(Context context, ArrayList<HotelBookingModel> results) {
        itemDetailsrrayList = results;
        this.context = context;
        l_Inflater = LayoutInflater.from(context);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        imageLoader = ImageLoader.getInstance(); // Get singleton instance
        // Empty or failed image URIs show empty_photo; images are cached in memory and on disc and
        // decoded as RGB_565, which uses two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo).cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public int getCount() {
        return itemDetailsrrayList.size();
    }

    /**
     * add list of Data
     *
     * @param itemFeedList
     */
    public void addAllData(ArrayList<HotelBookingModel> itemFeedList) {
        // Does not call notifyDataSetChanged, so the caller must do so for the list view to
        // redraw.
        itemDetailsrrayList.addAll(itemFeedList);
    }

    @Override
    public Object getItem(int position) {
        return itemDetailsrrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation, styling and the image height are done only for new rows; recycled rows reuse
        // the holder stored in the tag and keep that styling.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.hotel_listing_item, null);
            holder = new ViewHolder();
            holder.bookingImageView = (ImageView) convertView.findViewById(R.id.bookingImageView);
            holder.bookingDetailLayout = (LinearLayout) convertView.findViewById(R.id.bookingDetailLayout);
            holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.priceLayout);

            holder.bookingNameTV = (TextView) convertView.findViewById(R.id.bookingNameTV);
            holder.bookingPriceTV = (TextView) convertView.findViewById(R.id.bookingPriceTV);
            holder.bookingPriceTitleTV = (TextView) convertView.findViewById(R.id.bookingPriceTitleTV);
            holder.dividerView = (View) convertView.findViewById(R.id.dividerView);

            holder.bookingNameTV.setTypeface(MyApplication.getTypeFace());
            // Sizes scale with screen height: at a deviceHeight of 1000 px the name gets 41, the
            // price 32 and the price title 30 px passed to determineTextSize.
            holder.bookingNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.bookingNameTV.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.041f)));
            holder.bookingPriceTV.setTypeface(MyApplication.getFontAwesomeTypeFace());
            holder.bookingPriceTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.bookingPriceTV.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.032f)));
            holder.bookingPriceTitleTV.setTypeface(MyApplication.getTypeFace());
            holder.bookingPriceTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.bookingPriceTitleTV.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

            try {
                String textcolor = MyApplication._objAppConfigWrapper.tab_text_color_code;
                // Expand short "#rgb" colour codes to "#rrggbb"
                if (textcolor.length() == 4) {
                    // For example "#abc" becomes "#aabbcc"; codes of any other length are passed
                    // to parseColor unchanged.
                    textcolor = String.valueOf(textcolor.charAt(0)) + String.valueOf(textcolor.charAt(1)) + String.valueOf(textcolor.charAt(1)) + String.valueOf(textcolor.charAt(2)) + String.valueOf(textcolor.charAt(2)) + String.valueOf(textcolor.charAt(3)) + String.valueOf(textcolor.charAt(3));
                }

                System.out.println("tab text text:" + textcolor);

                holder.bookingPriceTV.setTextColor(Color.parseColor(textcolor));
                holder.bookingNameTV.setTextColor(Color.parseColor(textcolor));
                holder.bookingPriceTitleTV.setTextColor(Color.parseColor(textcolor));
                holder.dividerView.setBackgroundColor(Color.parseColor(textcolor));
            } catch (Exception e) {
                holder.bookingPriceTV.setTextColor(Color.BLACK);
                holder.bookingNameTV.setTextColor(Color.BLACK);
                holder.bookingPriceTitleTV.setTextColor(Color.BLACK);
                holder.dividerView.setBackgroundColor(Color.BLACK);
                e.printStackTrace();
            }
            // This parse is outside the try, so the black fallback does not apply to the tab
            // colour.
            holder.bookingDetailLayout.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bookingImageView.getLayoutParams();
            // The image takes a quarter of the screen height, e.g. 250 px at a deviceHeight of
            // 1000.
            layoutParams.height = (int) (HomeSelectorActivity.deviceHeight * 0.25f);
            holder.bookingImageView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind, new or recycled, puts the loading animation in the image slot; the cast
        // needs pager_loader_animation to be a frame animation drawable.
        holder.bookingImageView.setImageResource(R.drawable.pager_loader_animation);
        final AnimationDrawable frameAnimation = (AnimationDrawable) holder.bookingImageView.getDrawable();
        frameAnimation.setVisible(true, true);

        // Minimum detail height is 8 percent of screen height, e.g. 80 px at 1000.
        holder.bookingDetailLayout.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight * 0.08f));
        final HotelBookingModel hotelBookingModel = itemDetailsrrayList.get(position);

        holder.bookingNameTV.setText(hotelBookingModel.getRoomType());
        String price = hotelBookingModel.getStartPrice();
        String rupeeIcon = context.getString(R.string.ruppes_icon);
        // The price follows a space so it stands apart from the icon: a price of "1500" yields the
        // icon followed by " 1500".
        String startPrice = " " + price;

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        SpannableString rupeeSpannableString = new SpannableString(rupeeIcon);
        // The icon and the price text get separate spans, the icon with the font-awesome typeface
        // object and the price with the app typeface.
        rupeeSpannableString.setSpan(MyApplication.getFontAwesomeTypeFace(), 0, rupeeIcon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append(rupeeSpannableString);
        SpannableString priceSpannableString = new SpannableString(startPrice);
        priceSpannableString.setSpan(MyApplication.getTypeFace(), 0, startPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append(priceSpannableString);
        holder.bookingPriceTV.setText(spanBuilder, TextView.BufferType.SPANNABLE);

        if (!frameAnimation.isRunning())
            frameAnimation.start();

        // The listener runs after getView returns, so the holder and the animation are captured in
        // final locals.
        final ViewHolder imageHolder = holder;
        imageLoader.displayImage(hotelBookingModel.getBookingImage(), holder.bookingImageView, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                if (frameAnimation.isRunning())
                    frameAnimation.stop();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The bitmap is set here directly. The animation stops once an image arrives or
                // loading fails, while a cancelled load leaves it running.
                imageHolder.bookingImageView.setImageBitmap(loadedImage);
                if (frameAnimation.isRunning())
                    frameAnimation.stop();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        return convertView;

    }

    /**
     * Fades an image in over 500 ms the first time its URI completes loading; the static
     * synchronized list remembers shown URIs for the whole process and is shared by all instances.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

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
     * Holds a row's views so recycled rows skip findViewById; getView stores it as the row's tag.
     */
    public static class ViewHolder {
        ImageView bookingImageView;
        LinearLayout bookingDetailLayout;
        TextView bookingNameTV, bookingPriceTV, bookingPriceTitleTV;
        LinearLayout priceLayout;
        View dividerView;

    }
}
