/*
 * Pages through a list of ZoomImageModel entries, one ImagePageFragment per entry, each built from
 * that entry's image path. FragmentPagerAdapter calls getItem for a page the first time the page
 * is shown and keeps the page afterwards, so each page reads its URL once, from its arguments.
 * Page titles come from the static CONTENT array, which every instance shares and which must be
 * non-empty before the pager asks for a title.
 */
package com.seltetix.create.app.v2.car;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

/**
 * Image pager of the detail screens (car, property, menu product, hotel, e-store product): one
 * page per image. Callers fill the static CONTENT with one page title ("") per image first.
 */
public class CarFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Static, so filling it for one screen replaces the titles of any other pager built from this
     * class.
     */
    public static String[] CONTENT;
    /**
     * Kept by reference, so the count and the pages follow this list as it stands whenever the
     * pager asks.
     */
    private ArrayList<ZoomImageModel> images;

    public CarFragmentAdapter(FragmentManager fm, ArrayList<ZoomImageModel> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        return ImagePageFragment.newInstance(images.get(position).getImagePath());
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Wraps with modulo: with three titles, position 4 uses CONTENT[1]. An empty array makes
        // the modulo throw ArithmeticException.
        return CONTENT[position % CONTENT.length];
    }

    /**
     * One page: the image at the URL in its arguments, empty_photo when it is blank or fails.
     */
    public static class ImagePageFragment extends Fragment {

        private static final String KEY_IMAGE = "image";

        /**
         * Passes the URL through the arguments so the page can be recreated from them.
         */
        public static ImagePageFragment newInstance(String imagePath) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_IMAGE, imagePath);
            ImagePageFragment fragment = new ImagePageFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The page is a bare ImageView made in code, with no layout inflated. CENTER_CROP
            // fills the page and crops whatever overflows it.
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Empty_photo stands in while loading, for a null or empty URL, and on failure. Loaded
            // images are cached in memory and on disk, and EXIF orientation is applied.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.empty_photo)
                    .showImageForEmptyUri(R.drawable.empty_photo)
                    .showImageOnFail(R.drawable.empty_photo)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .considerExifParams(true).build();
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Like the other image screens: the loader ignores a repeated init.
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));
            imageLoader.displayImage(getArguments().getString(KEY_IMAGE), imageView, options);
            return imageView;
        }
    }
}
