/*
 * Lists the About Us menus as an expandable list whose adapter and data come from the hosting
 * AboutUsListActivity, which the cast requires. Only one group stays expanded: the expand listener
 * collapses the previously expanded group recorded in lastExpandedPosition. Tapping a child, or a
 * group with no children, opens AboutUsDetailActivity with the item's image, description and name
 * as extras.
 */
package com.seltetix.create.app.v2.aboutus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.aboutus.AboutUsDetailActivity;
import com.seltetix.create.app.v2.aboutus.AboutUsListActivity;
import com.seltetix.create.app.v2.aboutus.ExpandablesListAdapter;
import com.seltetix.create.app.v2.aboutus.GlobalVariable;
import com.seltetix.create.app.v2.aboutus.MenuLeve1;
import com.seltetix.create.app.v2.aboutus.MenuLevel2;

import java.util.ArrayList;

/**
 * Listing tab fragment to show all the menu and sub, submenu.
 */
public class AboutUsListingFragment extends Fragment {

    private ExpandableListView expandableListView;
    private ExpandablesListAdapter listAdapter;
    private TextView emptyTextView;
    private ArrayList<MenuLeve1> menuList;
    /**
     * -1 means no group has been expanded yet, so the first expansion collapses nothing.
     */
    private int lastExpandedPosition = -1;

    /**
     * Create new instance of AboutUsListingFragment.
     *
     * @param context - Context of the activity.
     * @return - Fragment of AboutUsListingFragment.
     */
    public static Fragment newInstance(Activity context) {

        // The bundle is empty; the data comes from the host activity instead.
        Bundle bundle = new Bundle();

        AboutUsListingFragment fragment = new AboutUsListingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_about_us_list, null);
        expandableListView = (ExpandableListView) view.findViewById(R.id.Menu_list_view);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);

        // Initialize the adapter and other things.
        listAdapter = ((AboutUsListActivity) getActivity()).getExpandablesListAdapter();
        // The click listeners index this list by group and child position, so it has to hold the
        // same groups in the same order as the shared adapter.
        menuList = ((AboutUsListActivity) getActivity()).getMenuList();

        // With no menus the list gets no adapter or listeners and only the empty message shows.
        if (menuList.size() > 0) {

            emptyTextView.setVisibility(View.GONE);
            expandableListView.setAdapter(listAdapter);
            expandableListView.setOnChildClickListener(myListItemClicked);
            expandableListView.setOnGroupClickListener(myListGroupClicked);
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {
                    // For example, expanding group 2 and then group 5 collapses 2 and records 5;
                    // expanding the recorded group again collapses nothing.
                    if (lastExpandedPosition != -1
                            && groupPosition != lastExpandedPosition) {

                        expandableListView.collapseGroup(lastExpandedPosition);

                    }
                    lastExpandedPosition = groupPosition;
                }
            });
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    //Called when child rows are clicked
    private ExpandableListView.OnChildClickListener myListItemClicked = new ExpandableListView.OnChildClickListener() {

        // Looks up the tapped row through menuList and getProductList, casting the child to
        // MenuLevel2, then opens the detail screen with a slide-in animation.
        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {

            MenuLeve1 headerInfo = menuList.get(groupPosition);
            MenuLevel2 detailInfo = (MenuLevel2) headerInfo.getProductList().get(childPosition);


            String image = detailInfo.getLevel2_images();
            String description = detailInfo.getLevel2_description();
            String name = detailInfo.getLevel2_title();
            System.out.println("Image:" + image + " Description: " + description);

            Intent i = new Intent(getActivity(), AboutUsDetailActivity.class);
            i.putExtra("image", image);
            i.putExtra("description", description);
            i.putExtra("name", name);
            getActivity().startActivity(i);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // Returning false leaves the click unhandled as far as the list view is concerned.
            return false;
        }
    };

    //Called when group is clicked
    private ExpandableListView.OnGroupClickListener myListGroupClicked = new ExpandableListView.OnGroupClickListener() {

        // Records the tapped group in GlobalVariable.groupPos and on the adapter, then opens the
        // detail screen directly only when the group has no children.
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {

            GlobalVariable.groupPos = groupPosition;
            MenuLeve1 headerInfo = menuList.get(groupPosition);

            listAdapter.setSelectedPosition(groupPosition);

            // The extras use the same keys as a child click, so the detail screen reads
            // group-level and child-level items the same way.
            if (headerInfo.getProductList().size() <= 0) {

                Intent i = new Intent(getActivity(), AboutUsDetailActivity.class);
                i.putExtra("image", headerInfo.getMenu_images());
                i.putExtra("description", headerInfo.getMenu_description());
                i.putExtra("name", headerInfo.getMenu_title());
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            // Returning false lets the list still run its default expand or collapse for the
            // group, which triggers the single-expansion logic above.
            return false;
        }
    };
}
