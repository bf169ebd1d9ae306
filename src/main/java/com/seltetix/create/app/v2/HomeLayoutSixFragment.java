package com.seltetix.create.app.v2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.seltetix.create.app.v2.adapter.HomeScreenSixAdapter;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;
import com.seltetix.create.app.v2.wrapper.ButtonWrapper;

/**
 * One page of home layout 6: its modules (up to nine) as a grid of three columns. A tap opens the
 * module through the host's mylistener, like the tabs of the other home layouts.
 */
public class HomeLayoutSixFragment extends Fragment {

    /**
     * Set by newInstance; a recreated fragment takes it from the adapter's list by its position.
     */
    private ButtonWrapper page;

    /**
     * The title is the page title of the pager; the page itself shows only its module grid.
     */
    public static HomeLayoutSixFragment newInstance(String title, ButtonWrapper page, int position) {
        HomeLayoutSixFragment fragment = new HomeLayoutSixFragment();
        fragment.page = page;
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (page == null) page = TestFragmentAdapter._objViewPagerlist.get(getArguments().getInt("position"));
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setGravity(Gravity.CENTER);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new HomeScreenSixAdapter(getActivity(), page.getModuleList()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((BaseFragmentActivity) getActivity()).mylistener((AppModuleWrapper) parent.getItemAtPosition(position));
            }
        });
        return grid;
    }
}
