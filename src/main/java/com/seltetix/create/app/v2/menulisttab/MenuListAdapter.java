/*
 * Binds menu categories to list rows, each with a name and an image loaded from a URL. Rows are
 * recycled through a ViewHolder stored as the view's tag. Each bind sizes the row and image from
 * HomeSelectorActivity's device dimensions, colors it from the app config by position parity,
 * shows a looping loader animation, and starts an asynchronous image load whose callbacks stop
 * that animation. Items are only appended or cleared, and each change calls notifyDataSetChanged.
 */
package com.seltetix.create.app.v2.menulisttab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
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
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;

import java.util.ArrayList;

/**
 * List adapter to display menu categories.
 */
public class MenuListAdapter extends BaseAdapter {

    /**
     * Public, so code holding the adapter can read the same list that the add and clear methods
     * change.
     */
    public ArrayList<MenuDetails> Menu_item_array;
    private LayoutInflater mInflater;
    Context context;
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    Bitmap bmap = null;
    Typeface calibri;


    /**
     * Parameterized constructor to pass activities context
     *
     * @param context caller's context
     */
    public MenuListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        Menu_item_array = new ArrayList<>();

        // Initializes the shared ImageLoader singleton with default settings, which displayImage
        // in getView relies on.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        // Missing or failing images show empty_photo; RGB_565 stores two bytes per pixel instead
        // of four, halving bitmap memory.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

    }

    /**
     * Parameterized constructor to pass activities context
     *
     * @param context caller's context
     */
    public MenuListAdapter(Context context, ArrayList<MenuDetails> Menu_item_array) {
        // Keeps the given list itself, so later add or clear calls change the caller's list; this
        // constructor builds no display options and does not initialize the image loader.
        this.context = context;
        this.Menu_item_array = Menu_item_array;
        mInflater = LayoutInflater.from(context);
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
        // The row position serves as the id, so an id names a position, not a particular item,
        // after the list is cleared and refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MenuDetails details = Menu_item_array.get(position);
        final ViewHolder holder;
        // Text size and typeface are set only when a row is first inflated; a recycled row keeps
        // them, so they must not depend on position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.menu_item_view, null);
            holder = new ViewHolder();

            holder.menu_category_name = (ListingTitleTextView) convertView.findViewById(R.id.menu_category_name);
            holder.menu_category_image_view = (ImageView) convertView.findViewById(R.id.menu_category_image_view);

            convertView.setTag(holder);
            // The target given to determineTextSize is 4% of the device height; a height of 1920
            // gives 76 pixels.
            holder.menu_category_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    MyApplication.determineTextSize(holder.menu_category_name.getTypeface(),
                            (int) (HomeSelectorActivity.deviceHeight * 0.04f)));
            holder.menu_category_name.setTypeface(MyApplication.getTypeFace());
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset on every bind so a recycled row does not show the previous row's image while the
        // new one loads; the cast needs loader_animation to be an animation-list drawable.
        holder.menu_category_image_view.setImageResource(R.drawable.loader_animation);
        final AnimationDrawable frameAnimation = (AnimationDrawable) holder.menu_category_image_view.getDrawable();
        frameAnimation.setVisible(true, true);

        convertView.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight * 0.15f));

        try {
            // Position 0 is the first row, so even positions take the config's "odd" colors: rows
            // 0, 2 and 4 use the odd colors, rows 1, 3 and 5 the even ones.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
                holder.menu_category_name.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
            } else {
                convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
                holder.menu_category_name.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.menu_category_image_view.getLayoutParams();
        // Sizes scale with the device: with a height of 1920 and a width of 1080 the image is 268
        // pixels high and 302 wide with 19-pixel margins, and the row is at least 288 pixels high.
        galleryIconImageView_param.height = (int) (HomeSelectorActivity.deviceHeight * 0.14f);
        galleryIconImageView_param.leftMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
        galleryIconImageView_param.rightMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
        galleryIconImageView_param.topMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
        galleryIconImageView_param.bottomMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
        galleryIconImageView_param.width = (int) (HomeSelectorActivity.deviceWidth * 0.28f);

        holder.menu_category_image_view.setLayoutParams(galleryIconImageView_param);


        if (!frameAnimation.isRunning())
            frameAnimation.start();

        // The listener keeps this bind's holder and animation, so its callbacks act on the row as
        // bound here.
        imageLoader.displayImage(details.getMenu_item_image(), holder.menu_category_image_view, options, new ImageLoadingListener() {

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
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // A non-null bitmap is set explicitly, replacing the animation drawable, and the
                // animation is stopped. On failure the animation only stops.
                if (bitmap != null) {
                    holder.menu_category_image_view.setImageBitmap(bitmap);
                }
                if (frameAnimation.isRunning()) {
                    frameAnimation.stop();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        holder.menu_category_name.setText(details.getMenu_item_name());


        return convertView;
    }

    // clear list
    public void clearlist() {
        Menu_item_array.clear();
        notifyDataSetChanged();
    }

    // add menu item
    public void addObject(MenuDetails prod) {
        Menu_item_array.add(prod);
        notifyDataSetChanged();
    }

    // add menu items
    public void addObjects(ArrayList<MenuDetails> prod) {
        // Appends and never replaces, so passing the same list twice shows each item twice.
        Menu_item_array.addAll(prod);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView menu_category_image_view;
        ListingTitleTextView menu_category_name;
    }
}
