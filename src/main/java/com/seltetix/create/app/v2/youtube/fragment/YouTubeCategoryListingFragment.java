/*
 * Shows the host YouTubeActivity's category adapter in a list and, on a tap, opens
 * YouTubeSubCategoryActivity with the tapped category attached. The adapter is not built here but
 * taken from the activity, so the fragment only works inside YouTubeActivity. The click listener
 * reads the tapped item back from that same adapter by position.
 */
package com.seltetix.create.app.v2.youtube.fragment;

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

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.contactus.ContactUsCategoryItems;
import com.seltetix.create.app.v2.youtube.YouTubeActivity;
import com.seltetix.create.app.v2.youtube.YouTubeAdapter;
import com.seltetix.create.app.v2.youtube.YouTubeSubCategoryActivity;

public class YouTubeCategoryListingFragment extends Fragment {
    private ListView youTubeListView;
    private YouTubeAdapter youTubeListingAdapter;

    /**
     * Builds the fragment through Fragment.instantiate with no arguments bundle, so getArguments()
     * stays null for this fragment.
     */
    public static Fragment newInstance(Activity context) {
        return Fragment.instantiate(context, YouTubeCategoryListingFragment.class.getName(), null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_youtube_category_list, null, false);
        // The cast throws ClassCastException if the host is any other activity; the field is kept
        // so the click listener can look up tapped items.
        youTubeListingAdapter = ((YouTubeActivity) getActivity()).getCategoryAdapter();
        youTubeListView = (ListView) view.findViewById(R.id.youTubeListView);
        youTubeListView.setFadingEdgeLength(0);
        // A cache color hint of 0 is transparent, so the background set below keeps showing while
        // the list scrolls.
        youTubeListView.setCacheColorHint(0);
        youTubeListView.setOnItemClickListener(list);

        int[] dividerColors = {R.color.list_divider_color,
                R.color.list_divider_color, R.color.list_divider_color};
        // Color.parseColor throws IllegalArgumentException if the configured string is not a valid
        // color.
        youTubeListView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
        youTubeListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        youTubeListView.setAdapter(youTubeListingAdapter);
        return view;
    }
    public AdapterView.OnItemClickListener list = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each item must be a ContactUsCategoryItems, and it travels to the next activity as
            // an intent extra under "YouTubeCategoryDetail".
            ContactUsCategoryItems selectedCategory = (ContactUsCategoryItems) youTubeListingAdapter.getItem(position);
            Intent intent = new Intent(getActivity(),
                    YouTubeSubCategoryActivity.class);
            intent.putExtra("YouTubeCategoryDetail", selectedCategory);
            startActivity(intent);
            // Called right after startActivity so the slide animation replaces the default
            // transition for this launch.
            getActivity().overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
        }
    };
}
