/*
 * Shows an About Us entry as an HTML description in a WebView, optionally topped by a header image
 * loaded through Universal Image Loader. newInstance packs the description and image path into the
 * arguments bundle, and onCreateView reads them back before building the views. While the image
 * downloads, a frame animation stands in for it. Tapping the image opens ShowGalleryImageActivity
 * with a one-item list. The image is then moved out of its layout to become the parallax header of
 * the scroll view.
 */
package com.seltetix.create.app.v2.aboutus.fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Aboutus Detail fragment to show description and photos of menus item.
 */
public class AboutUsDetailFragment extends Fragment {

    /**
     * Filled from the arguments bundle in onCreateView; the description is rendered as HTML, and
     * the image path decides whether the image section is built at all.
     */
    private String description;
    private String imagePath;
    public static final String ABOUT_US_DESCRIPTION_KEY = "description";
    public static final String ABOUT_US_IMAGE_KEY = "image_path";
    /**
     * Filled from the current window metrics in onCreateView, while the image sizing below reads
     * HomeSelectorActivity's static fields instead.
     */
    private int deviceHeight;
    private int deviceWidth;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Fades in each image URI the first time it loads; see AnimateFirstDisplayListener for the
     * shared record of shown URIs.
     */
    private ImageLoadingListener animateFirstListener= new AnimateFirstDisplayListener();

    /**
     * Create new instance of AboutUsDetailFragment.
     *
     * @param context     - Context of the activity
     * @param description - Description of about us
     * @param imagePath   - Image path if string is empty then only description would be shown.
     * @return - Fragment of AboutUsDetailFragment.
     */
    public static Fragment newInstance(Activity context, String description, String imagePath) {

        // Values travel through the arguments bundle rather than constructor fields, so the
        // framework can restore them when it recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString(ABOUT_US_DESCRIPTION_KEY, description);
        bundle.putString(ABOUT_US_IMAGE_KEY, imagePath);

        AboutUsDetailFragment fragment = new AboutUsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root layout_ attributes are not
        // applied against a parent.
        final View view = inflater.inflate(R.layout.activity_about_us_detail, null);
        if (getArguments() != null) {
            this.description = getArguments().getString(ABOUT_US_DESCRIPTION_KEY);
            this.imagePath = getArguments().getString(ABOUT_US_IMAGE_KEY);
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;

        // Setup universal image loader
        imageLoader = ImageLoader.getInstance();
        // Empty URIs and failed loads both show empty_photo; images are cached in memory and on
        // disk, honour EXIF orientation and are scaled to exactly fit the view.
        options = new DisplayImageOptions.Builder().
                showImageForEmptyUri(R.drawable.empty_photo).
                showImageOnFail(R.drawable.empty_photo).
                cacheInMemory(true).
                cacheOnDisc(true).
                considerExifParams(true).
                imageScaleType(ImageScaleType.EXACTLY).
                build();

        WebView my_web_view = (WebView) view.findViewById(R.id.webView1);
        final ImageView aboutUsImageView = (ImageView) view.findViewById(R.id.menu_detail_image_view);

        my_web_view.getSettings().setJavaScriptEnabled(true);
        // A null base URL and null history URL load the trimmed HTML as a standalone page in
        // UTF-8, with JavaScript enabled just above.
        my_web_view.loadDataWithBaseURL(null, description.trim(), "text/html", "UTF-8", null);

        // TextUtils.isEmpty is true for both null and "", so either leaves only the description
        // visible.
        if (TextUtils.isEmpty(imagePath)) {

            aboutUsImageView.setVisibility(View.GONE);

        } else {

            aboutUsImageView.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) aboutUsImageView.getLayoutParams();
            // The header takes 37% of the screen height at full width; for example a
            // 1920-pixel-high screen gives (int)(1920 * 0.37) = 710 pixels.
            galleryIconImageView_param.height = (int) (HomeSelectorActivity.deviceHeight * .37f);
            galleryIconImageView_param.width = HomeSelectorActivity.deviceWidth;
            aboutUsImageView.setLayoutParams(galleryIconImageView_param);

            // The animated loader drawable is shown until the loader's callback replaces it;
            // setVisible(true, true) restarts it from its first frame.
            aboutUsImageView.setImageResource(R.drawable.pager_loader_animation);
            final AnimationDrawable frameAnimation = (AnimationDrawable) aboutUsImageView.getDrawable();
            frameAnimation.setVisible(true, true);
            if (!frameAnimation.isRunning()) {
                frameAnimation.start();
            }

            // The anonymous listener, not animateFirstListener, drives this load: on failure it
            // only stops the animation, and on success it sets the bitmap itself before stopping
            // it.
            imageLoader.displayImage(imagePath, aboutUsImageView, options, new ImageLoadingListener() {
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

                    aboutUsImageView.setImageBitmap(bitmap);

                    if (frameAnimation.isRunning()) {
                        frameAnimation.stop();
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            // The gallery receives its image list through a static setter rather than the intent,
            // so only the start position 0 goes in the extras.
            aboutUsImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), ShowGalleryImageActivity.class);
                    Bundle bundle = new Bundle();
                    final ArrayList<ZoomImageModel> imageUrls = new ArrayList<>();
                    final ZoomImageModel imageModel = new ZoomImageModel();

                    imageModel.setImagePath(imagePath);
                    imageUrls.add(imageModel);

                    ShowGalleryImageActivity.setImageList(imageUrls);

                    bundle.putSerializable("position", 0);
                    intent.putExtras(bundle);

                    // Lollipop and later use a shared-element scene transition from the tapped
                    // view with an empty transition name. Older releases start the activity
                    // plainly, and both paths then apply the slide animation.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, "");
                        getActivity().startActivity(intent, transitionActivityOptions.toBundle());
                    } else {
                        getActivity().startActivity(intent);
                    }
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            // A view that still has a parent cannot be added to another, so the image is detached
            // from the relative layout before it is handed to the parallax scroll view.
            final ParallaxScrollView mParallaxScrollView = (ParallaxScrollView) view.findViewById(R.id.aboutUsParallaxScrollView);
            final RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.about_us_detail_relative_layout);
            mRelativeLayout.removeView(aboutUsImageView);
            mParallaxScrollView.setParallaxView(aboutUsImageView);
        }
        return view;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so every listener instance and loader thread shares one record;
         * it grows by one entry per distinct URI and is never cleared.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the image in over 500 milliseconds, only on the first completion seen
                    // for that URI.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
