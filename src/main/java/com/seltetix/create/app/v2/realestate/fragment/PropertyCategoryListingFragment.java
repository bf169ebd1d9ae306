/*
 * Shows the real-estate categories held by the host activity's adapter as a list, or an
 * empty-state message when there are none. Tapping a row opens PropertyListingActivity with that
 * category's id and name as extras. The fragment keeps no data of its own: it reads the adapter
 * from its host when the view is built, so it only works inside a PropertyCategoryListing
 * activity.
 */
package com.seltetix.create.app.v2.realestate.fragment;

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
import com.seltetix.create.app.v2.realestate.PropertyCategoryListing;
import com.seltetix.create.app.v2.realestate.PropertyListingActivity;
import com.seltetix.create.app.v2.realestate.RealEstateCategoryAdapter;
import com.seltetix.create.app.v2.realestate.RealEstateCategoryWrapper;

public class PropertyCategoryListingFragment extends Fragment {
    private RealEstateCategoryAdapter adapter;

    /**
     * The context argument is not used, and the bundle stays empty, because all data comes from
     * the host activity later in onCreateView.
     */
    public static Fragment newInstance(final Activity context) {
        final Bundle bundle = new Bundle();
        final PropertyCategoryListingFragment fragment = new PropertyCategoryListingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.
                activity_property_category_listing, container, false);
        // The cast throws ClassCastException under any other host. The count is checked only here,
        // so if the adapter gains items after the view is built, the list is never bound and the
        // empty message stays.
        adapter = ((PropertyCategoryListing) getActivity()).getCategoryAdapter();

        if (adapter.getCount() == 0) {
            TextView empty_text_view = (TextView) view.findViewById(R.id.empty_text_view);
            empty_text_view.setVisibility(View.VISIBLE);

        } else {
            ListView realestate_catgory_list = (ListView) view.findViewById(R.id.realestate_catgory_list);
            realestate_catgory_list.setAdapter(adapter);
            realestate_catgory_list.setFadingEdgeLength(0);
            realestate_catgory_list.setCacheColorHint(0);
            int[] colors = new int[]{R.color.list_divider_color, R.color.list_divider_color, R.color.list_divider_color};
            // The row background comes from the app-wide config string; Color.parseColor throws
            // IllegalArgumentException if that string is not a valid color.
            realestate_catgory_list.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
            realestate_catgory_list.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
            realestate_catgory_list.setOnItemClickListener(item_detail_listener);
        }
        return view;
    }

    AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the adapter directly because the list has no header rows. For
            // example, tapping the third row reads item 2.
            RealEstateCategoryWrapper item_detail = (RealEstateCategoryWrapper) adapter.getItem(position);
            Intent intent = new Intent(getActivity(),
                    PropertyListingActivity.class);
            intent.putExtra("cat_id", item_detail.getCategory_id());
            intent.putExtra("cat_name", item_detail.getCategory_name());
            startActivity(intent);
            // Called right after startActivity so the new screen slides in from the right.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };
}
