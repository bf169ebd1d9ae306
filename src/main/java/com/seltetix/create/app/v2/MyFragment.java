/*
 * Fragment that shows one image from a list of URLs, chosen by its "pos" argument and sized to
 * full screen width and 65% of screen height. newInstance packs the position, a scale factor, the
 * URL array and placeholder drawable ids into the argument bundle. onCreateView reads the position
 * and URLs back and starts the image load. createReflectedImage builds a bitmap with a fading
 * mirrored copy of the input beneath it.
 */
package com.seltetix.create.app.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.melrorix.aapkiapp.R;

import java.util.ArrayList;

public class MyFragment extends Fragment {

    /**
     * Copies the URL list into an array because Bundle stores string arrays, not ArrayLists.
     */
    public static Fragment newInstance(Context context, int pos, float scale, ArrayList<String> imageUrl) {
        Bundle b = new Bundle();
        String images[] = new String[imageUrl.size()];
        int img[] = { R.drawable.empty_photo, R.drawable.empty_photo, R.drawable.empty_photo,
                R.drawable.empty_photo, R.drawable.empty_photo};
        b.putInt("pos", pos);
        b.putFloat("scale", scale);
        for (int i = 0; i < imageUrl.size(); i++) {
            images[i] = imageUrl.get(i);
        }
        b.putStringArray("images", images);
        b.putIntArray("img", img);
        // Creating the fragment through Fragment.instantiate with an argument bundle lets the
        // system rebuild it later with the same arguments.
        return Fragment.instantiate(context, MyFragment.class.getName(), b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container no view is built, and null is returned.
        if (container == null) {
            return null;
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Empties the loader's shared memory cache each time a page view is created.
        imageLoader.clearMemoryCache();
        DisplayImageOptions options;

        // Decodes at the original size as RGB_565, caches only on disk, shows empty_photo if
        // loading fails and ignores EXIF orientation.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.empty_photo)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(false).build();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int deviceWidth = displaymetrics.widthPixels;
        int deviceHeight = displaymetrics.heightPixels;


        int mHeight = (deviceHeight);
        int mWidth = (deviceWidth);


        // The image area is full width and 65% of the height, for example 1080 × 1248 on a 1080 ×
        // 1920 screen.
        int height = mHeight * 65 / 100;
        int width = mWidth;

        ImageSize imageSize = new ImageSize(width, height);
        RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.mf_for_home, container, false);
        int pos = this.getArguments().getInt("pos");
        String[] images = this.getArguments().getStringArray("images");
        // Any failure here, such as pos outside the images array or a null URL, is only logged,
        // and the page is returned without an image.
        try {
            ImageView mImageView = (ImageView) v.findViewById(R.id.content);
            ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            mImageView.setLayoutParams(lp);

            imageLoader.displayImage(images[pos].trim(), mImageView, options, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        MyLinearLayout root = (MyLinearLayout) v.findViewById(R.id.root);

        return v;
    }

    /**
     * Returns null for a null input; otherwise returns a new ARGB_8888 bitmap twice the input
     * height, for example 200×100 becomes 200×200.
     */
    private Bitmap createReflectedImage(Bitmap bmp) {
        if (bmp == null) return null;
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        // A divisor of 1 mirrors the whole height; a value of 2 would mirror only the bottom half.
        int reflection_part = 1;
        // Takes the bottom slice of the source and flips it vertically through the (1, -1) scale
        // matrix.
        Bitmap reflectionImage = Bitmap.createBitmap(bmp, 0,
                height - (height / reflection_part), width,
                height / reflection_part, matrix, false);
        Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height + height / reflection_part), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithReflection);
        canvas.drawBitmap(bmp, 0, 0, null);
        Paint deafaultPaint = new Paint();
        canvas.drawRect(0, height, width, height + 0, deafaultPaint);

        canvas.drawBitmap(reflectionImage, 0, height + 0, null);

        Paint paint = new Paint();
        // The gradient alpha runs from 0x70 (about 44%) at the top of the reflection to 0 at the
        // bottom; under DST_IN it scales the reflection's own alpha, so the copy fades out
        // downward.
        LinearGradient shader = new LinearGradient(0, height, 0, bitmapWithReflection.getHeight() + 0, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // Set the Transfer mode to be porter duff and destination in
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Draw a rectangle using the paint with our linear gradient
        canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() + 0, paint);

        return bitmapWithReflection;
    }
}
