/*
 * Shows the gallery categories in a ListView, using the adapter owned by the hosting
 * ImageGalleryCategoryListing; the cast means it works only inside that activity. Tapping a row
 * opens GalleryActivity, passing the category id and name as extras. The empty-text view is chosen
 * once, from the adapter's count when the view is created, and is not updated later in this class.
 */
package com.seltetix.create.app.v2.gallery.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.gallery.GalleryActivity;
import com.seltetix.create.app.v2.gallery.GalleryCategoryAdapter;
import com.seltetix.create.app.v2.gallery.GalleryWrapper;
import com.seltetix.create.app.v2.gallery.ImageGalleryCategoryListing;

/**
 * Gallery Category Fragment to display Image gallery categories
 */
public class GalleryCategoryFragment extends Fragment {
    public static int is_slideshow_allowed = 0;
    private GalleryCategoryAdapter adapter;
    private TextView empty_text_view;
    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter's item at the tapped position is cast to GalleryWrapper, which holds the
            // id and name sent to GalleryActivity.
            GalleryWrapper category_detial = (GalleryWrapper) adapter.getItem(position);

            String category_id = "" + category_detial.getGalleryCategoryId();
            Intent itemDetail = new Intent(getActivity(), GalleryActivity.class);
            itemDetail.putExtra("category_id", category_id);
            itemDetail.putExtra("category_name", category_detial.getGalleryCategoryName());
            startActivity(itemDetail);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    public static Fragment newInstance(Activity context) {
        // Created with no arguments, because everything the fragment needs comes from the host
        // activity's adapter.
        return instantiate(context, GalleryCategoryFragment.class.getName(), null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_gallery_category_listing, null, false);
        ListView gallery_category_list = (ListView) view.findViewById(R.id.gallery_category_list);
        empty_text_view = (TextView) view.findViewById(R.id.empty_text_view);
        MyApplication.getAppInstance().trackScreenView(getString(R.string.galleryImageCategory));

        // The cast throws ClassCastException if the fragment is attached to any other activity.
        adapter = ((ImageGalleryCategoryListing) getActivity()).getCategoryAdapter();

        gallery_category_list.setAdapter(adapter);
        gallery_category_list.setFadingEdgeLength(0);
        gallery_category_list.setCacheColorHint(0);
        // parseColor throws IllegalArgumentException if the configured row color is not a valid
        // color string.
        gallery_category_list.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
        gallery_category_list.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        gallery_category_list.setOnItemClickListener(item_detail_listener);

        // Checked only at view creation; rows added to the adapter afterwards do not hide this
        // text here.
        if (adapter.getCount() == 0) empty_text_view.setVisibility(View.VISIBLE);
        else empty_text_view.setVisibility(View.GONE);

        return view;
    }
}
