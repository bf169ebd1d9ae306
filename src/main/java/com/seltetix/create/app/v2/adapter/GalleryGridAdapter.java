package com.seltetix.create.app.v2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrorix.aapkiapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

/**
 * Grid of square image thumbnails, numColumns to a row; each cell is the screen width divided by
 * the column count. The caller sets the same count on its GridView.
 */
public class GalleryGridAdapter extends BaseAdapter {

    private Context context;
    private int cellSize;
    private ArrayList<ZoomImageModel> imageList = new ArrayList<ZoomImageModel>();
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public GalleryGridAdapter(Context context, int numColumns) {
        this.context = context;
        cellSize = HomeSelectorActivity.deviceWidth / numColumns;
        // Universal Image Loader ignores a second init, so the first configuration wins.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo)
                .showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
    }

    public void addAllData(ArrayList<ZoomImageModel> data) {
        imageList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        // The caption describes the picture (to a screen reader, or a tap by its caption).
        imageView.setContentDescription(imageList.get(position).getCaption());
        imageLoader.displayImage(imageList.get(position).getImagePath(), imageView, options);
        return imageView;
    }
}
