/*
 * Lists menu categories through the adapter owned by the host MenuListActivity. A tap opens
 * MenuProductListActivity for that category, passing its id and name as extras. An empty message
 * appears instead when the adapter has no items at the moment the view is created.
 */
package com.seltetix.create.app.v2.menulisttab.fragment;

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
import com.seltetix.create.app.v2.menulisttab.MenuDetails;
import com.seltetix.create.app.v2.menulisttab.MenuListActivity;
import com.seltetix.create.app.v2.menulisttab.MenuListAdapter;
import com.seltetix.create.app.v2.menulisttab.MenuProductListActivity;

public class MenuListFragment extends Fragment {

    private ListView menu_list;
    private TextView empty_text_view;
    private MenuListAdapter adapter;

    /**
     * The arguments bundle is empty.
     */
    public static Fragment newInstance(Activity context) {
        MenuListFragment menuListFragment = new MenuListFragment();
        Bundle bundle = new Bundle();
        menuListFragment.setArguments(bundle);
        return menuListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.menu_list_activity, container, false);
        menu_list = (ListView) view.findViewById(R.id.menu_category_list);
        empty_text_view = (TextView) view.findViewById(R.id.empty_text_view);

        // The host must be a MenuListActivity; the adapter belongs to that activity, so this list
        // shows the activity's data.
        adapter = ((MenuListActivity) getActivity()).getCategoryAdapter();

        // The choice is made once, here: an adapter that is empty at this point is not attached to
        // the list in this view.
        if (adapter.getCount() == 0) {
            empty_text_view.setVisibility(View.VISIBLE);
        } else {
            menu_list.setAdapter(adapter);
            menu_list.setFadingEdgeLength(0);
            // A transparent cache hint stops the list from drawing a solid colour behind rows
            // while scrolling.
            menu_list.setCacheColorHint(0x00000000);
            menu_list.setOnItemClickListener(item_detail_listener);

            int[] colors = {
                    R.color.list_divider_color, R.color.list_divider_color, R.color.list_divider_color
            };

            // Unlike the product adapter, a bad colour string here is not caught and parseColor
            // throws IllegalArgumentException.
            menu_list.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
            menu_list.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
            empty_text_view.setVisibility(View.GONE);
        }

        return view;
    }

    AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            // arg2 is the tapped position, used directly as an index into the adapter.
            MenuDetails menu_detail = (MenuDetails) adapter.getItem(arg2);

            // Concatenating with "" turns the id into a string whatever its type.
            String menu_id = "" + menu_detail.getMenu_item_id();
            String menu_name = menu_detail.getMenu_item_name();

            Intent i = new Intent(getActivity(), MenuProductListActivity.class);
            i.putExtra("menu_id", menu_id);
            i.putExtra("menu_name", menu_name);
            startActivity(i);
            // Must follow startActivity so the slide animation applies to this transition.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    };

}
