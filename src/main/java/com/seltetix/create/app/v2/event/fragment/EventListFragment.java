/*
 * Lists events through an adapter owned by EventsListActivity, which must be the host because of
 * the cast. Tapping a row opens EventDetailActivity with the chosen Event in the "event" extra,
 * using a slide animation. If the adapter is empty when the view is created, an empty-state text
 * is shown instead.
 */
package com.seltetix.create.app.v2.event.fragment;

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
import com.seltetix.create.app.v2.event.Event;
import com.seltetix.create.app.v2.event.EventAdapter;
import com.seltetix.create.app.v2.event.EventDetailActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;

public class EventListFragment extends Fragment {

    private EventAdapter adapter;
    private ListView eventListView;
    private TextView empty_text_view;

    public static Fragment newInstance(Activity context) {
        Bundle bundle = new Bundle();
        EventListFragment fragment = new EventListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_events_list, null);

        // The activity owns the adapter, so its data outlives this view.
        adapter = ((EventsListActivity) getActivity()).getEventListAdapter();
        eventListView = (ListView) view.findViewById(R.id.mEventListView);

        // The count is read once here, so a list that is empty now keeps showing the empty text
        // even if items arrive later.
        if (adapter.getCount() > 0) {
            eventListView.setAdapter(adapter);
            eventListView.setFadingEdgeLength(0);
            eventListView.setCacheColorHint(0);
            eventListView.setOnItemClickListener(listItemListener);

            int[] is = {R.color.list_divider_color, R.color.list_divider_color, R.color.list_divider_color};
            // The background colour comes from the config string; parseColor throws on any text
            // that is not a colour.
            eventListView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
            eventListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

        } else {
            empty_text_view = (TextView) view.findViewById(R.id.empty_text_view);
            empty_text_view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public AdapterView.OnItemClickListener listItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
            // Items are cast to Event, so the adapter must hold only Event objects.
            Event event = (Event) adapter.getItem(position);
            Intent i = new Intent(getActivity(), EventDetailActivity.class);
            // The Event is passed through the Serializable overload, the same form
            // EventDetailFragment reads back from its arguments.
            i.putExtra("event", event);
            getActivity().startActivity(i);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };


}
