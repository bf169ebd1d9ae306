/*
 * Feeds a list view with the food categories held in a FoodCategoryModel, one row per category
 * showing its name and image. Rows are inflated once and reused through ViewHolder tags. Each bind
 * shows a frame animation in the image slot while the Universal Image Loader fetches the category
 * image, and the loader callback swaps in the bitmap and stops the animation. The shared
 * ImageLoader singleton is configured in the constructor, so the adapter must be constructed
 * before any row is bound.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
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
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;

import java.util.ArrayList;
import java.util.List;

public class FoodCategoryListAdapter extends BaseAdapter {

    /**
     * Rows read this list directly, so positions map one to one onto categories, and addAllData
     * appends to this same list.
     */
    private final List<FoodCategoryModel.Category> itemDetailsrrayList;
    Context context;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    private LayoutInflater l_Inflater;

    public FoodCategoryListAdapter(Context context, FoodCategoryModel foodCategoryModel) {
        this.itemDetailsrrayList = foodCategoryModel.getInfo().getCategory();
        this.context = context;
        l_Inflater = LayoutInflater.from(context);

        // Initialises the process-wide ImageLoader singleton with default settings before the
        // reference is taken, since displayImage needs an initialised loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        imageLoader = ImageLoader.getInstance();
        // RGB_565 bitmaps keep memory use low
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public int getCount() {
        return itemDetailsrrayList.size();
    }

    /**
     * New categories go after the existing ones. No observer is notified here, so the list view
     * shows the new rows only once the caller calls notifyDataSetChanged.
     */
    public void addAllData(ArrayList<FoodCategoryModel.Category> categories){
        this.itemDetailsrrayList.addAll(categories);
    }

    public Object getItem(int position) {
        return itemDetailsrrayList.get(position);
    }

    /**
     * Ids are simply row positions.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.food_category_list_item, null);
            holder = new ViewHolder();
            holder.foodCategoryImage = (ImageView) convertView.findViewById(R.id.foodImageView);
            holder.foodCategoryName = (TextView) convertView.findViewById(R.id.foodCategoryNameTextView);
            holder.foodCategoryName.setTypeface(MyApplication.getTypeFace());
            // MyApplication.determineTextSize gets 3.7 percent of the screen height as its target,
            // for example 71 px on a 1920 px tall screen after the int cast.
            holder.foodCategoryName.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.foodCategoryName.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.037f)));
            // The image height is fixed to a quarter of the screen height, for example 480 px on a
            // 1920 px screen, so every row has the same image area whether or not the picture has
            // loaded. This runs only at inflation; recycled rows keep it.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.foodCategoryImage.getLayoutParams();
            params.height = (int) (HomeSelectorActivity.deviceHeight * 0.25F);
            holder.foodCategoryImage.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FoodCategoryModel.Category categoryDetails = itemDetailsrrayList.get(position);
        holder.foodCategoryName.setText(categoryDetails.getCategoryName());
        // The placeholder is reset on every bind, so a recycled row does not show the previous
        // category's bitmap while the new image loads. The cast below relies on this drawable
        // being an AnimationDrawable.
        holder.foodCategoryImage.setImageResource(R.drawable.pager_loader_animation);
        final AnimationDrawable frameAnimation = (AnimationDrawable) holder.foodCategoryImage.getDrawable();
        // Passing restart as true rewinds the animation to its first frame, and start is then
        // called only if it is not already running.
        frameAnimation.setVisible(true, true);

        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
        }
        imageLoader.displayImage(categoryDetails.getCategoryImage(), holder.foodCategoryImage, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure only the animation is stopped; the fallback picture comes from
                // showImageOnFail in options.
                if (frameAnimation.isRunning()) {
                    frameAnimation.stop();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The bitmap is set straight on the holder's image view, replacing the animation
                // drawable before that animation is stopped.
                holder.foodCategoryImage.setImageBitmap(loadedImage);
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

    public static class ViewHolder {

        ImageView foodCategoryImage;
        TextView foodCategoryName;
    }
}
