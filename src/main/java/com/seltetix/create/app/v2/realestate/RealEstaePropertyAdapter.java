/*
 * Binds RealEstateProperyWrapper items to list rows, each showing a property name, its category
 * text and a remote image. getView reuses row views through a ViewHolder kept in the view's tag.
 * It colours rows alternately from the app config, sizes the image from the device dimensions, and
 * runs a frame animation in the image until Universal Image Loader delivers or fails to load the
 * picture. The displayed list is category_array; addObject, addObjects and clearlist change it and
 * then call notifyDataSetChanged so the list view redraws.
 */
package com.seltetix.create.app.v2.realestate;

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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.ButtonBG.DescriptionTextView;
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;

import java.util.ArrayList;

public class RealEstaePropertyAdapter extends BaseAdapter {

    /**
     * The loader is a shared singleton; each constructor calls init on it with a default
     * configuration built from the given context.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    Context context;
    /**
     * Backs getCount, getItem and getView. It is public, so callers can change it directly, but
     * such changes do not trigger notifyDataSetChanged here.
     */
    public ArrayList<RealEstateProperyWrapper> category_array;
    /**
     * Holds a copy of the list passed to the two-argument constructor.
     */
    private ArrayList<RealEstateProperyWrapper> listpicOrigin;
    Typeface calibri;
    private LayoutInflater mInflater;

    public RealEstaePropertyAdapter(Context paramContext) {

        context = paramContext;
        mInflater = LayoutInflater.from(context);
        category_array = new ArrayList<RealEstateProperyWrapper>();
        imageLoader.init(ImageLoaderConfiguration.createDefault(paramContext));

        // Rows with an empty image URI or a failed load show empty_photo. Images are scaled
        // exactly to the view, cached in memory and on disk, and rotated according to their EXIF
        // data.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .build();

    }

    public RealEstaePropertyAdapter(Context paramContext,
                                    ArrayList<RealEstateProperyWrapper> arrayList) {

        context = paramContext;
        // The caller's list is used as-is, so later addObjects or clearlist calls also change that
        // list.
        category_array = arrayList;
        mInflater = LayoutInflater.from(context);
        listpicOrigin = new ArrayList<RealEstateProperyWrapper>();
        listpicOrigin.addAll(arrayList);
        imageLoader.init(ImageLoaderConfiguration.createDefault(paramContext));
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        return category_array.size();
    }

    @Override
    public Object getItem(int position) {
        return category_array.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        final ViewHolder holder;

        RealEstateProperyWrapper RealEstateProperyWrapper = category_array
                .get(position);

        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // child views are cached in a new holder. Otherwise the holder stored in the tag is
        // reused, which avoids findViewById on every bind.
        if (view == null) {

            view = mInflater.inflate(R.layout.real_estate_category_item_view,
                    null);

            holder = new ViewHolder();
            holder.real_estate_category_name = (ListingTitleTextView) view
                    .findViewById(R.id.real_estate_category_name);
            holder.real_estate_category = (DescriptionTextView) view
                    .findViewById(R.id.real_estate_category);
            // Set visible on each new row because this adapter fills the second text line with the
            // property's category.
            holder.real_estate_category.setVisibility(View.VISIBLE);

            holder.real_estate_category_icon = (ImageView) view
                    .findViewById(R.id.real_estate_category_icon);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }

        // Reset to the loader animation on every bind so a recycled row does not keep showing the
        // previous row's picture while the new one loads.
        holder.real_estate_category_icon.setImageResource(R.drawable.loader_animation);
        // This cast holds only while loader_animation is an animation-list drawable.
        final AnimationDrawable frameAnimation = (AnimationDrawable) holder.real_estate_category_icon.getDrawable();
        frameAnimation.setVisible(true, true);

        // For example, a device height of 1920 px gives rows at least 288 px tall.
        view.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight * 0.15f));
        try {

            // Even positions take the "odd" colours because the first row is position 0, so the
            // user's first, third and fifth rows share one scheme.
            if (position % 2 == 0) {
                view.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
                holder.real_estate_category_name.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
                holder.real_estate_category.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));

            } else {
                view.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
                holder.real_estate_category_name.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
                holder.real_estate_category.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
            }

        } catch (Exception e) {
            // A missing or unparsable colour in the config throws inside the try. The exception is
            // only logged, and the row keeps whatever colours it had before.
            e.printStackTrace();
        }

        holder.real_estate_category_name.setText(RealEstateProperyWrapper.getProperty_name());
        holder.real_estate_category.setText(RealEstateProperyWrapper.getProperty_category());

        RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.real_estate_category_icon
                .getLayoutParams();
        // On a 1920 × 1080 screen the image is 288 px tall and 324 px wide, with 19 px top, bottom
        // and left margins (1920 × 0.01 = 19.2, truncated to 19).
        galleryIconImageView_param.height = (int) (HomeSelectorActivity.deviceHeight * 0.15f);
        galleryIconImageView_param.topMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
        galleryIconImageView_param.bottomMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
        galleryIconImageView_param.leftMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
        galleryIconImageView_param.width = (int) (HomeSelectorActivity.deviceWidth * 0.30f);
        holder.real_estate_category_icon.setLayoutParams(galleryIconImageView_param);

        // Started only if not already running, since a recycled row's drawable may still be
        // animating.
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
        }

        // The URL text is trimmed of surrounding whitespace before the load is queued.
        imageLoader.displayImage(RealEstateProperyWrapper.getProperty_image().toString().trim(),
                holder.real_estate_category_icon, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                        // Stops the loader frames; the failure image from options takes the
                        // animation's place.
                        if (frameAnimation.isRunning()) {
                            frameAnimation.stop();
                        }
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The bitmap is set on the holder's image view before the animation stops.
                        holder.real_estate_category_icon.setImageBitmap(bitmap);
                        if (frameAnimation.isRunning()) {
                            frameAnimation.stop();
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });


        return view;
    }

    public void clearlist() {
        category_array.clear();
        // Empties the shown list and redraws. After the two-argument constructor, this also
        // empties the caller's list.
        notifyDataSetChanged();
    }

    public void addObject(RealEstateProperyWrapper menu) {
        category_array.add(menu);
        notifyDataSetChanged();
    }

    public void addObjects(ArrayList<RealEstateProperyWrapper> menu) {
        // Appends rather than replaces, so two calls show both batches.
        category_array.addAll(menu);
        notifyDataSetChanged();
    }

    /**
     * Caches the three child views of an inflated row so rebinding skips the view lookups.
     */
    private class ViewHolder {
        ImageView real_estate_category_icon;
        ListingTitleTextView real_estate_category_name;
        DescriptionTextView real_estate_category;
    }
}
