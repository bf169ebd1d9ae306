/*
 * Supplies a grid with ZoomImageModel items, one image per cell, loading each cell's picture from
 * the item's image path through ImageDownloader. Items are appended with addObject or removed with
 * clearlist, and both refresh the grid at once. getAllList returns the backing list itself, so the
 * gallery screen sees the same objects the grid shows.
 */
package com.seltetix.create.app.v2.instagram;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.web.ImageDownloader;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class InstagramAdapter extends BaseAdapter {
    Context context;
    /**
     * The one-argument constructor uses a fresh empty list; the two-argument constructor keeps the
     * caller's list, so later changes from either side show in the grid.
     */
    public ArrayList<ZoomImageModel> Menu_product_array;
    private LayoutInflater mInflater;
    private final ImageDownloader imageDownloader = new ImageDownloader();
    Typeface calibri;

    public InstagramAdapter(Context ac) {
        this.context = ac;
        mInflater = LayoutInflater.from(ac);
        this.Menu_product_array = new ArrayList<ZoomImageModel>();
    }

    public InstagramAdapter(Context ac, ArrayList<ZoomImageModel> product) {
        this.context = ac;
        this.Menu_product_array = product;
        mInflater = LayoutInflater.from(ac);
    }

    @Override
    public int getCount() {
        return Menu_product_array.size();

    }

    @Override
    public Object getItem(int position) {
        return Menu_product_array.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once clearlist empties the list.
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final ZoomImageModel productDetails = Menu_product_array.get(position);

        // A layout is inflated only for a new cell; a recycled convertView reuses the ViewHolder
        // stored in its tag instead of searching for the ImageView again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.instagram_grid_item, null);
            holder = new ViewHolder();
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        String image = productDetails.getImagePath();
        // The download call runs on every bind, so a recycled cell gets the URL of its new
        // position.
        imageDownloader.download(image, holder.imageView1, context);
        return convertView;
    }

    public void clearlist() {
        Menu_product_array.clear();
        this.notifyDataSetChanged();
    }

    public ArrayList<ZoomImageModel> getAllList() {
        return Menu_product_array;
    }

    public void addObject(ZoomImageModel menu) {
        Menu_product_array.add(menu);
        this.notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView imageView1;
    }


}
