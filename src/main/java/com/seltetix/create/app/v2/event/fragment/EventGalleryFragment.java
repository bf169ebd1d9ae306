/*
 * Shows an event's gallery as a two-column grid. When the view is created, the image list is read
 * from the host activity, where EventDetailFragment stored it after downloading it. Tapping a cell
 * opens ShowGalleryImageActivity at that index. The list goes to that activity through a static
 * setter, and only the index travels in the intent. An empty list shows the empty text instead of
 * a grid.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.adapter.GalleryGridAdapter;
import com.seltetix.create.app.v2.event.EventDetailActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class EventGalleryFragment extends Fragment {
    /**
     * Static, so every instance shares it; each onCreateView replaces it with the host's current
     * list.
     */
    private static ArrayList<ZoomImageModel> imageUrls;
    private GalleryGridAdapter galleryGridAdapter;
    private GridView galleryGidView;
    private String isSlideShow = "";
    private static final float BIG_SCALE = 1.0f;
    private TextView empty_text_view;

    public static Fragment newInstance(Activity context) {
        return Fragment.instantiate(context, EventGalleryFragment.class.getName(), null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_images, null, false);
        galleryGidView = (GridView) view.findViewById(R.id.galleryGidView);
        empty_text_view = (TextView) view.findViewById(R.id.empty_text_view);
        // Two columns, the same count passed to GalleryGridAdapter.
        galleryGidView.setNumColumns(2);
        // The host must be an EventDetailActivity or an EventsListActivity.
        if (getActivity() instanceof EventDetailActivity) {
            imageUrls = ((EventDetailActivity) getActivity()).getGalleryImages();
        } else {
            imageUrls = ((EventsListActivity) getActivity()).getGalleryImages();
        }
        setData();

        MyApplication.getAppInstance().trackScreenView(getString(R.string.eventGallery));
        return view;
    }

    private void setData() {

        // The adapter and the click listener are set up only when there is at least one image.
        if (imageUrls.size() > 0) {
            System.out.println("imageUrls size::" + imageUrls.size());
            galleryGridAdapter = new GalleryGridAdapter(getActivity(), 2);
            galleryGridAdapter.addAllData(imageUrls);
            galleryGidView.setAdapter(galleryGridAdapter);
            galleryGidView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                    navigateToZoomImageScreen(view, i);
                }

            });
        }
        if (imageUrls.isEmpty()) {
            empty_text_view.setVisibility(View.VISIBLE);
        }

    }


    private void navigateToZoomImageScreen(View v, int position) {

        Intent intent = new Intent(getActivity(), ShowGalleryImageActivity.class);
        Bundle bundle = new Bundle();
        // The list is handed over through a static setter; only the position goes into the bundle.
        ShowGalleryImageActivity.setImageList(imageUrls);
        bundle.putSerializable("position", position);
        intent.putExtras(bundle);
        // From API 21 on, the tapped cell is the shared element of a scene transition with an
        // empty name; the slide animation is set in both cases.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                    v,
                    "");
            getActivity().startActivity(intent, transitionActivityOptions.toBundle());
        } else {
            getActivity().startActivity(intent);
        }
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

}
