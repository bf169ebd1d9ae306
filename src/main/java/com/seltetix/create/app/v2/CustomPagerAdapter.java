/*
 * Supplies the pages of a home-screen image slider, where each page shows a looping loader
 * animation until the image at the matching index of the static
 * HomeSelectorActivity._objGalleryList finishes loading. Each page's image view carries an
 * AppModuleWrapper built from that entry's linked module fields, and a tap is forwarded to the
 * hosting home activity's menu_item_click, which opens the linked module. The list must be filled
 * before the pager asks for pages, since the page count and page contents are read from it on
 * every call.
 */
package com.seltetix.create.app.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;

/**
 * This class is used to adapt Images in Home Screens
 */

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    ImageLoader imageLoader=ImageLoader.getInstance();
    private int deviceWidth;
    private int deviceHeight;

    DisplayImageOptions options;

    /**
     * The context must be an Activity, since it is cast to read the display metrics.
     */
    public CustomPagerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;

        // Missing or failed images show the empty_photo drawable; images are scaled exactly to the
        // target and cached in memory and on disk, honoring EXIF orientation.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED )
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        return HomeSelectorActivity._objGalleryList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Assumes the root of pager_item is a LinearLayout, the same type that destroyItem casts
        // to.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        final ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);

        // The loader drawable must be an AnimationDrawable; it is restarted from its first frame
        // and runs until the load completes or fails.
        imageView.setImageResource(R.drawable.pager_loader_animation);
        final AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
        frameAnimation.setVisible(true, true);
        if(!frameAnimation.isRunning()) {
            frameAnimation.start();
        }

        imageLoader.displayImage(HomeSelectorActivity._objGalleryList.get(position).image, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                // On failure only the animation is stopped here; the view then shows the
                // empty_photo image set in options.
                if(frameAnimation.isRunning()) {
                    frameAnimation.stop();
                }

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // CENTER_CROP fills the page without distortion, trimming the edges of images
                // whose shape differs from the page.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


                imageView.setImageBitmap(loadedImage);

                if(frameAnimation.isRunning()) {
                    frameAnimation.stop();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });



        // store relation_id, identifier and app_access on the image view

        AppModuleWrapper more = new AppModuleWrapper();
        more.identifier = HomeSelectorActivity._objGalleryList
                    .get(position).image_linked_module_identifier;
        more.app_access = HomeSelectorActivity._objGalleryList
                    .get(position).image_linked_module_identifier_app_access;
        more.relation_id = HomeSelectorActivity._objGalleryList
                    .get(position).image_linked_module_relation_id;

        // The tag is what menu_item_click reads to decide which module to open.
        imageView.setTag(more);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only home layouts 1, 2, 3 and 7 receive the tap; in any other host the click
                // does nothing.
                if(mContext instanceof  HomeActivityType1){
                    ((HomeActivityType1)mContext).menu_item_click(v);
                }
                else
                if(mContext instanceof  HomeActivityType2){
                    ((HomeActivityType2)mContext).menu_item_click(v);
                }
                else
                if(mContext instanceof  HomeActivityType3){
                    ((HomeActivityType3)mContext).menu_item_click(v);
                }
                else
                if(mContext instanceof HomeActivityType7){
                    ((HomeActivityType7)mContext).menu_item_click(v);
                }

            }
        });

        // The inflated page is both added to the container and returned as the key that
        // isViewFromObject and destroyItem compare against.
        container.addView(itemView);
        return itemView;
    }



    /**
     * Keeps the longer side and derives the other from the aspect ratio; e.g. a 600x800 bitmap
     * keeps height 800 and gets width 800/800*600 = 600.
     */
    public static Bitmap resizeImage(Bitmap bitmap){

        float startWidth = bitmap.getWidth();
        float startHeight= bitmap.getHeight();
        int newHeight;
        int newWidth;
        if(bitmap.getHeight()>bitmap.getWidth()){
            newHeight = bitmap.getHeight();
            newWidth =(int)(newHeight/(float)bitmap.getHeight()*bitmap.getWidth());
        }
        else{
            newWidth = bitmap.getWidth();
            newHeight =(int)(newWidth/(float)bitmap.getWidth()*bitmap.getHeight());
        }

        Bitmap BitmapOrg = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        return BitmapOrg;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
