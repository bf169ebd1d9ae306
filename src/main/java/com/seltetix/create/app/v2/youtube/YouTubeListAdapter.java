/*
 * Renders a list of videos, one JSON object per row, showing each video's title next to a
 * thumbnail fetched with Universal Image Loader. Rows arrive through addObject and are removed by
 * clearList, and both notify the list. getView reads "title" and "video_link", derives the video
 * id from the link and builds the thumbnail address from it. While a thumbnail loads, the image
 * view shows a frame animation that the load callbacks stop. The row list is a static field, so
 * every instance shares it and each new adapter starts it over empty.
 */
package com.seltetix.create.app.v2.youtube;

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
import com.seltetix.create.app.v2.web.WebService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

    /*******************************************************************************************
     * Purpose              :   show YouTubeList on the basis of categories
     *
     * Class                :   YouTubeListAdapter
     *
     * Variable             :   mInflater,array,ctx.imageLoader,options
     *
     * Methods             :   YouTubeListAdapter,getCount,getItem,getView,clearList,addObject.
     ******************************************************************************************/
public class YouTubeListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Public and static: one list is shared by every instance, and each constructor call replaces
     * it with a new empty one.
     */
    public static ArrayList<JSONObject> array;
    private Context ctx;

    /**
     * instance of Universal ImageLoader
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    /*******************************************************************************************
     * Function Name       :   YouTubeListAdapter
     *
     * Input parameter     :   context
     *
     * Purpose             :   get LayoutInflater from context,
     *                         initialise Image Loader with the default configuration
     *                         set options for Image Loader using DisplayImageOptions.Builder()
     ******************************************************************************************/
    public YouTubeListAdapter(Context context) {
        array = new ArrayList<JSONObject>();
        mInflater = LayoutInflater.from(context);
        ctx = context;

        // getInstance returns one shared loader, which this call sets up with default settings.
        imageLoader.init(ImageLoaderConfiguration
                .createDefault(context));
        // Empty or failed loads fall back to empty_photo; images are cached on disc, scaled
        // exactly to the view and decoded as RGB_565 to use less memory per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .build();
    }

    /*******************************************************************************************
     * Function Name       :   getCount
     *
     * Purpose             :   return array size
     ******************************************************************************************/
    @Override
    public int getCount() {
        return array.size();
    }


    /*******************************************************************************************
     * Function Name       :   getItem
     *
     * Input parameter     :   position
     *
     * Purpose             :   return JSONObject inside array at particular position.
     ******************************************************************************************/
    @Override
    public Object getItem(int position) {
        // Returns the row's JSONObject as stored, not a copy.
        return array.get(position);
    }


    /*******************************************************************************************
     * Function Name       :   getItemId
     *
     * Input parameter     :   position
     *
     * Purpose             :   return position.
     ******************************************************************************************/
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with a video across clearList or
        // insertions.
        return position;
    }


    /*******************************************************************************************
     * Function Name       :   getView
     *
     * Input parameter     :   position,convertView,parent
     *
     * Purpose             :   set Video_title,thumbnailImageUrl
     ******************************************************************************************/
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh view gets its holder stored as the tag; a recycled one reuses that holder
        // instead of looking its views up again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_you_tube, null);
            holder = new ViewHolder();
            holder.mVideoTitleTextView = (ListingTitleTextView) convertView.findViewById(R.id.mVideoTitleTextView);
            holder.mThumbImageView = (ImageView) convertView.findViewById(R.id.mThumbImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every call, even on a recycled row, first resets the thumbnail to the loading animation,
        // so the previous row's image is not left showing while the new one loads.
        holder.mThumbImageView.setImageResource(R.drawable.loader_animation);
        // The cast requires loader_animation to be an animation-list drawable; setVisible(true,
        // true) restarts it from its first frame.
        final AnimationDrawable frameAnimation = (AnimationDrawable) holder.mThumbImageView.getDrawable();
        frameAnimation.setVisible(true, true);

        // Example: on a screen 1920 pixels high, rows are at least 288 pixels tall (1920 × 0.15).
        convertView.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight * 0.15f));

        // Position 0 uses the "odd" colours and position 1 the "even" ones; they are set on every
        // call because recycled views keep their earlier colours.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color
                    .parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
            holder.mVideoTitleTextView
                    .setTextColor(Color
                            .parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color
                                    .trim()));
        } else {
            convertView.setBackgroundColor(Color
                    .parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
            holder.mVideoTitleTextView
                    .setTextColor(Color
                            .parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color
                                    .trim()));
        }


        // Starts empty so that the catch shows a blank title when "title" itself is missing.
        String Video_title = "";
        String Video_url = "";
        try {
            // If "title" or "video_link" is missing, execution jumps to the catch, which shows
            // the title read so far and the empty photo.
            JSONObject jobject = array.get(position);
            Video_title = jobject.getString("title");
            Video_url = jobject.getString("video_link");
            String video_id;
            // The id is the text after "v=" up to the next "&" or the end, so
            // "watch?v=abc12&t=30" and "watch?v=abc12" both give "abc12". Without "v=",
            // the id is the text after the last "/" up to "?" or the end.
            int idStart = Video_url.indexOf("v=");
            int idEnd;
            if (idStart >= 0) {
                idStart += 2;
                idEnd = Video_url.indexOf("&", idStart);
            } else {
                idStart = Video_url.lastIndexOf('/') + 1;
                idEnd = Video_url.indexOf("?", idStart);
            }
            if (idEnd >= 0) {
                video_id = Video_url.substring(idStart, idEnd);
            } else {
                // A link with neither "v=" nor "/" gives lastIndexOf -1 + 1 = 0, so the whole link
                // up to any "?" is taken as the id.
                video_id = Video_url.substring(idStart);
            }

            // The cast assumes the thumbnail's parent in adapter_you_tube is a RelativeLayout.
            RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.mThumbImageView
                    .getLayoutParams();


            // Example: on a 1920×1080 screen the thumbnail is 230 pixels high (1920 × 0.12 =
            // 230.4) and 259 wide (1080 × 0.24 = 259.2), with top, bottom and left margins of 19
            // pixels; every size except the width comes from the screen height.
            galleryIconImageView_param.height = (int) (HomeSelectorActivity.deviceHeight * 0.12f);
            galleryIconImageView_param.topMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
            galleryIconImageView_param.bottomMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
            galleryIconImageView_param.leftMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
            galleryIconImageView_param.width = (int) (HomeSelectorActivity.deviceWidth * 0.24f);
            // Setting the params back makes the view lay out again with the new size and margins.
            holder.mThumbImageView.setLayoutParams(galleryIconImageView_param);

            if (!frameAnimation.isRunning()) {
                frameAnimation.start();
            }

            // A final copy is needed because the anonymous listener below reads it.
            final ViewHolder holder1 = holder;
            // Example: video id "abc12" loads YOU_TUBE_IMG_URL followed by "abc12/1.jpg".
            imageLoader
                    .displayImage(
                            WebService.YOU_TUBE_IMG_URL + video_id + "/1.jpg",
                            holder.mThumbImageView, options,
                            new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri,
                                                             View view) {

                                }


                                @Override
                                public void onLoadingFailed(String imageUri,
                                                            View view, FailReason failReason) {
                                    // On failure the showImageOnFail option puts empty_photo in
                                    // the view; this callback only stops the animation.
                                    if (frameAnimation.isRunning()) {
                                        frameAnimation.stop();
                                    }

                                }


                                @Override
                                public void onLoadingComplete(String imageUri,
                                                              View view, Bitmap loadedImage) {
                                    // Sets the bitmap explicitly, then stops the loading animation
                                    // it has just replaced.
                                    holder1.mThumbImageView.setImageBitmap(loadedImage);
                                    if (frameAnimation.isRunning()) {
                                        frameAnimation.stop();
                                    }
                                }


                                @Override
                                public void onLoadingCancelled(String imageUri,
                                                               View view) {

                                }
                            });

            holder.mVideoTitleTextView.setText(Video_title);
        } catch (JSONException e) {

            e.printStackTrace();
            holder.mVideoTitleTextView.setText(Video_title);
            // Cancels any thumbnail load still pending for this possibly recycled view, so it does
            // not later overwrite the placeholder set next.
            imageLoader.cancelDisplayTask(holder.mThumbImageView);
            holder.mThumbImageView.setImageResource(R.drawable.empty_photo);
        }

        return convertView;
    }


    /*******************************************************************************************
     * Function Name       :   clearList
     *
     * Purpose             :   clear array and notifyDataSetChanged.
     ******************************************************************************************/
    public void clearList() {
        // Because the list is static, clearing it through any adapter empties it for every
        // instance.
        array.clear();
        notifyDataSetChanged();

    }


    /*******************************************************************************************
     * Function Name       :   addObject
     *
     * Input parameter     :   object
     *
     * Purpose             :   add jsonobject in array and notifyDataSetChanged
     ******************************************************************************************/
    public void addObject(JSONObject object) {
        // Rows show in insertion order; notifying after each add refreshes the list right away.
        array.add(object);
        this.notifyDataSetChanged();
    }


    /*******************************************************************************************
     * Purpose              :   hold the thumbnail image view and the video title view
     *
     * Class                :   ViewHolder
     *
     * Variable             :   mThumbImageView,mVideoTitleTextView.
     *
     ******************************************************************************************/
    private class ViewHolder {
        ImageView mThumbImageView;
        ListingTitleTextView mVideoTitleTextView;
    }
    }
