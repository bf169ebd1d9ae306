package com.seltetix.create.app.v2.web;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.MyApplication;

/**
 * Loads web images into image views of lists, through the app's Universal Image Loader (cached;
 * a recycled view shows the image it was last asked for).
 */
public class ImageDownloader {

    public void download(String url, ImageView imageView, Context context) {
        ImageLoader.getInstance().displayImage(url, imageView, MyApplication.getIconDisplayImageOptions());
    }
}
