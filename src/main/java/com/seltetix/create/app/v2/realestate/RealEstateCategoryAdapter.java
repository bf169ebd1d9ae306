/*
 * Binds RealEstateCategoryWrapper items to list rows showing a category name and a remote icon,
 * and supports filtering by name. It keeps two lists: category_array is what getCount, getItem and
 * getView show, and listpicOrigin is the full set that filter searches. addObject, addObjects and
 * clearlist update both lists together, while filter rebuilds only category_array from
 * listpicOrigin; each of these ends with notifyDataSetChanged. getView reuses rows through a
 * tagged ViewHolder, colours them alternately from the app config and shows a frame animation
 * until the icon loads.
 */
package com.seltetix.create.app.v2.realestate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;

import java.util.ArrayList;

public class RealEstateCategoryAdapter extends BaseAdapter {

    /**
     * The loader is a shared singleton; each constructor calls init on it with a default
     * configuration built from the given context.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    Context context;
    /**
     * The displayed subset, which matches listpicOrigin until filter narrows it.
     */
    public ArrayList<RealEstateCategoryWrapper> category_array;
    /**
     * The full item list that filter searches and restores from.
     */
    private ArrayList<RealEstateCategoryWrapper> listpicOrigin;
    private LayoutInflater mInflater;

    public RealEstateCategoryAdapter(Context paramContext) {

        context = paramContext;
        mInflater = LayoutInflater.from(context);
        category_array = new ArrayList<RealEstateCategoryWrapper>();
        listpicOrigin = new ArrayList<RealEstateCategoryWrapper>();
        imageLoader.init(ImageLoaderConfiguration.createDefault(paramContext));

        // Rows with an empty icon URI or a failed load show empty_photo. Icons are scaled exactly
        // to the view, cached in memory and on disk, and rotated according to their EXIF data.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .build();

    }

    public RealEstateCategoryAdapter(Context paramContext,
                                     ArrayList<RealEstateCategoryWrapper> arrayList) {

        context = paramContext;
        // The caller's list is shown directly while listpicOrigin is a separate copy, so the clear
        // at the start of filter also empties the caller's list before refilling it.
        category_array = arrayList;
        mInflater = LayoutInflater.from(context);
        listpicOrigin = new ArrayList<RealEstateCategoryWrapper>();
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
        // Ids are plain positions, so they change when filtering reorders or removes rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        final ViewHolder holder;

        RealEstateCategoryWrapper RealEstateCategoryWrapper = category_array
                .get(position);

        // A null convertView means a new row is inflated and its views are cached in a holder
        // stored as the tag. Otherwise that holder is read back.
        if (view == null) {

            view = mInflater.inflate(R.layout.real_estate_category_item_view,
                    null);

            holder = new ViewHolder();
            holder.real_estate_category_name = (ListingTitleTextView) view
                    .findViewById(R.id.real_estate_category_name);


            holder.real_estate_category_icon = (ImageView) view
                    .findViewById(R.id.real_estate_category_icon);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }

        // Reset to the loader animation on every bind so a recycled row does not show the previous
        // category's icon while the new one loads.
        holder.real_estate_category_icon.setImageResource(R.drawable.loader_animation);
        final AnimationDrawable frameAnimation = (AnimationDrawable) holder.real_estate_category_icon.getDrawable();
        frameAnimation.setVisible(true, true);

        view.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight * 0.15f));
        try {

            // Even positions take the "odd" colours because the first row is position 0.
            if (position % 2 == 0) {
                view.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
                holder.real_estate_category_name.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
            } else {
                view.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
                holder.real_estate_category_name.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
            }

        } catch (Exception e) {
            // A missing or unparsable colour in the config throws inside the try. It is only
            // logged, and the row keeps its previous colours.
            e.printStackTrace();
        }

        holder.real_estate_category_name.setText(RealEstateCategoryWrapper.getCategory_name());

        RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.real_estate_category_icon
                .getLayoutParams();
        // On a 1920 × 1080 screen the icon is 288 px tall and 324 px wide, with 19 px top, bottom
        // and left margins.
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
        imageLoader.displayImage(RealEstateCategoryWrapper.getCategory_image().toString().trim(),
                holder.real_estate_category_icon, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                        if (frameAnimation.isRunning()) {
                            frameAnimation.stop();
                        }
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The loaded bitmap replaces the animation in the holder's image view, and
                        // the frames are then stopped.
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
        // Both lists are cleared so a later filter("") cannot bring back removed items.
        listpicOrigin.clear();
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on the category name. For example, "VILLA" becomes "villa"
     * and keeps "Luxury Villas" but drops "Plots". An empty string restores every item from
     * listpicOrigin.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        // Cleared first so each call rebuilds from the full list instead of narrowing the previous
        // result.
        category_array.clear();
        if (charText.length() == 0) {
            category_array.addAll(listpicOrigin);
        } else {
            for (RealEstateCategoryWrapper pic : listpicOrigin) {
                if (pic.getCategory_name().toLowerCase()
                        .contains(charText)) {
                    category_array.add(pic);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void addObject(RealEstateCategoryWrapper menu) {
        category_array.add(menu);
        // Items added while a filter is active enter the shown list whether or not they match,
        // until the next filter call.
        listpicOrigin.add(menu);
        notifyDataSetChanged();
    }

    public void addObjects(ArrayList<RealEstateCategoryWrapper> menu) {
        category_array.addAll(menu);
        // Both lists grow together so the new items stay reachable by later filter calls.
        listpicOrigin.addAll(menu);
        notifyDataSetChanged();
    }

    /**
     * Caches the icon and name views of an inflated row.
     */
    private class ViewHolder {
        ImageView real_estate_category_icon;
        ListingTitleTextView real_estate_category_name;
    }
}
