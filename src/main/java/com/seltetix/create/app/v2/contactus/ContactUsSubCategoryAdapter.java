/*
 * Shows a list of contact outlets, each row holding a name, an address and a logo loaded from a
 * URL. The caller's list is kept by reference, so getCount, getItem and getView all read the same
 * items the activity fills. getView reuses inflated rows through ViewHolder tags, sizes text and
 * the logo from the screen height and width in HomeSelectorActivity, and alternates row colours
 * taken from the global app configuration. While a logo loads, an animated placeholder runs, and
 * the image loader's callbacks stop it.
 */
package com.seltetix.create.app.v2.contactus;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Feeds rows to a ListView from a list that the caller still owns and can append to through
 * addAllData.
 */
public class ContactUsSubCategoryAdapter extends BaseAdapter {
    private ArrayList<GetItems> itemDetailsrrayList;
    private LayoutInflater l_Inflater;
    Context context;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    StringBuilder img_sb = new StringBuilder("https://cdn.example/uploads/contactus/");
    String logo_image;

    public ContactUsSubCategoryAdapter() {
    }

    public ContactUsSubCategoryAdapter(Context context, ArrayList<GetItems> results) {
        itemDetailsrrayList = results;
        this.context = context;
        l_Inflater = LayoutInflater.from(context);
        // Initialises the shared ImageLoader singleton with a default configuration on each
        // construction, before the instance is fetched below.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Empty URIs and failed loads show empty_photo; bitmaps are cached in memory and on disc,
        // scaled exactly, and decoded as RGB_565 to use less memory.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo).cacheOnDisc(true).cacheInMemory(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public int getCount() {
        return itemDetailsrrayList.size();
    }

    /**
     * Appends to the same list the caller passed in; nothing here notifies the attached ListView.
     */
    public void addAllData(ArrayList<GetItems> data) {
        itemDetailsrrayList.addAll(data);
    }

    public Object getItem(int position) {
        return itemDetailsrrayList.get(position);
    }

    /**
     * A row's id is just its position, so ids shift whenever items are added in front.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row needs its views looked up and its typeface and text sizes set;
        // a recycled row gets its ViewHolder back from the tag.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.contact_us_sub_category_list_adapter, null);
            holder = new ViewHolder();
            holder.outlet_name = (ListingTitleTextView) convertView.findViewById(R.id.title);
            holder.address = (DescriptionTextView) convertView.findViewById(R.id.description);
            holder.mainimage = (ImageView) convertView.findViewById(R.id.mainimage);
            holder.outlet_name.setTypeface(MyApplication.getTypeFace());
            // The title's target height is 4.5% of the device height, e.g. 1920 px gives (int)86.4
            // = 86 px, which determineTextSize turns into a text size for that typeface.
            holder.outlet_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication
                    .determineTextSize(holder.outlet_name.getTypeface(), (int) (0.045f * HomeSelectorActivity.deviceHeight)));
            holder.address.setTypeface(MyApplication.getTypeFace());
            holder.address.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication
                    .determineTextSize(holder.address.getTypeface(), (int) (0.035f * HomeSelectorActivity.deviceHeight)));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind resets the image to the loader animation, so a recycled row never keeps the
        // previous item's logo; the cast below needs loader_animation to be an animation-list
        // drawable.
        holder.mainimage.setImageResource(R.drawable.loader_animation);
        final AnimationDrawable frameAnimation = (AnimationDrawable) holder.mainimage.getDrawable();
        frameAnimation.setVisible(true, true);
        // Rows are at least 15% of the screen height, e.g. 1920 px gives 288 px.
        convertView.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight * 0.15f));
        // Even positions use the "odd" colours, so the first row (position 0) counts as row one;
        // parseColor throws IllegalArgumentException if the configured string is not a valid
        // colour.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
            holder.outlet_name.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
            holder.address.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
            holder.outlet_name.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
            holder.address.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
        }

        logo_image = itemDetailsrrayList.get(position).getOutlet_logo();
        RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.mainimage.getLayoutParams();
        galleryIconImageView_param.topMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
        galleryIconImageView_param.bottomMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
        galleryIconImageView_param.leftMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
        // The logo is a square 22% of the screen width, e.g. 1080 px gives (int)237.6 = 237 px,
        // with margins of 1% of the height.
        galleryIconImageView_param.width = (int) (HomeSelectorActivity.deviceWidth * .22f);
        galleryIconImageView_param.height = (int) (HomeSelectorActivity.deviceWidth * .22f);
        holder.mainimage.setLayoutParams(galleryIconImageView_param);

        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
        }
        // A non-empty logo URL is loaded asynchronously; an empty or null one shows empty_photo
        // right away.
        if (!TextUtils.isEmpty(logo_image)) {
            final ViewHolder viewHolder = holder;
            imageLoader.displayImage(logo_image, holder.mainimage, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure the options already show empty_photo, so only the animation has
                    // to be stopped.
                    if (frameAnimation.isRunning()) {
                        frameAnimation.stop();
                    }
                }


                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    viewHolder.mainimage.setImageBitmap(loadedImage);
                    if (frameAnimation.isRunning()) {
                        frameAnimation.stop();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }


            });
        } else {
            holder.mainimage.setImageResource(R.drawable.empty_photo);
        }
        holder.outlet_name.setText(itemDetailsrrayList.get(position).getOutlet_name());
        holder.address.setText(itemDetailsrrayList.get(position).getAddress());
        return convertView;
    }

    public static class ViewHolder {
        ImageView mainimage;
        ListingTitleTextView outlet_name;
        DescriptionTextView address;
    }

    /**
     * Fades a bitmap in over 500 ms only the first time its URI completes loading; the static
     * synchronized list remembers shown URIs across all adapters and threads.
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

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
}
