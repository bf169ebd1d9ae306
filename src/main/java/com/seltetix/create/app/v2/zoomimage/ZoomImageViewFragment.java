/*
 * Shows one gallery image in a pinch-zoom view with an optional caption. The page index arrives in
 * the arguments bundle. onActivityCreated looks the item up in ShowGalleryImageActivity's static
 * imageArrayList, sets the caption text and size, and asks Universal Image Loader to load the
 * image path. Once the bitmap arrives, the view fits it to the screen. onCreateView must find the
 * views first, since onActivityCreated writes to them.
 */
package com.seltetix.create.app.v2.zoomimage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

public class ZoomImageViewFragment extends Fragment{

	public static final String KEY_MEDIA = "media";
	public static final String KEY_POSITION = "position";

	private ImageViewTouch mainImage;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private ProgressBar imageProgressBar ;

    private TextView captionTitleTV;

	/**
	 * Only the position is stored; the page later reads its image and caption from the activity's
	 * static list by that index.
	 */
	public static Fragment newInstance(ArrayList<ZoomImageModel> media, int pos){
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_POSITION, pos);
		ZoomImageViewFragment fragment = new ZoomImageViewFragment();
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zoom_image, null);
		mainImage = (ImageViewTouch)view.findViewById(R.id.loadImage);
		captionTitleTV = (TextView)view.findViewById(R.id.captionTitleTV);
		imageProgressBar = (ProgressBar)view.findViewById(R.id.imageProgressBar);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle !=null) {
			ArrayList<ZoomImageModel> mediaArray = ShowGalleryImageActivity.imageArrayList;
			// pos must be a valid index into the static list, or get() throws
			// IndexOutOfBoundsException.
			int pos = (Integer) bundle.getSerializable(KEY_POSITION);

            String caption =mediaArray.get(pos).getCaption();
            // A null or empty caption sets the text view to GONE, so it takes no space.
            if(caption!=null && !TextUtils.isEmpty(caption)){
                captionTitleTV.setText(caption);


                // The size is derived from 3.5% of the device height in pixels: a 1920 px height
                // gives 67.2, truncated to 67. That value goes to determineTextSize with the
                // current typeface, and its result is applied as a raw pixel size.
                captionTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(
                        captionTitleTV.getTypeface(),
                        (int) (HomeSelectorActivity.deviceHeight * 0.035f)));

                captionTitleTV.setVisibility(View.VISIBLE);
            }
            else{
                captionTitleTV.setVisibility(View.GONE);
            }
			String media = mediaArray.get(pos).getImagePath();
			// The loader is a shared singleton, and Universal Image Loader requires
			// ImageLoader.init to have run before displayImage is called.
			imageLoader = ImageLoader.getInstance();
			 // EXACTLY decodes the bitmap scaled to the target view's size, and considerExifParams
			 // applies the file's EXIF orientation; the result is cached in memory and on disk.
			 options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.empty_photo) //for showing empty photo if image url is blank
					.showImageOnFail(R.drawable.empty_photo) //for showing empty photo if image failed to download
					.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
					.cacheOnDisc(true).considerExifParams(true).build();

			imageLoader.displayImage(media, mainImage, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
											FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
											  Bitmap loadedImage) {
					// Only successful loads reach this branch; the bitmap is set and the view is
					// switched to FIT_TO_SCREEN so the whole image is visible before any zoom.
					if (loadedImage != null) {
						mainImage.setImageBitmap(loadedImage);
						mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});

		}

	}
}
