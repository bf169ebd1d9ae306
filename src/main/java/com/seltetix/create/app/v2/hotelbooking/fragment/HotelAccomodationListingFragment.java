/*
 * Shows the host activity's accommodation list and opens a detail screen for the tapped entry.
 * onCreateView takes the list from HotelAccomodationListingActivity. If the list has items, it
 * binds them to the list view through an adapter with a click listener; if it is empty, it shows
 * the empty-state text instead.
 */
package com.seltetix.create.app.v2.hotelbooking.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.seltetix.create.app.v2.hotelbooking.HotelAccomodationDetailActivity;
import com.seltetix.create.app.v2.hotelbooking.HotelAccomodationListingActivity;
import com.seltetix.create.app.v2.hotelbooking.adapter.HotelAccomodationListingAdapter;
import com.seltetix.create.app.v2.hotelbooking.model.HotelBookingModel;

import java.util.ArrayList;

/**
 * @desc A placeholder fragment containing a simple view of listing layout of the hotel accomodation.
 * @flow HotelAccomodationListingActivity --> HotelAccomodationListingFragment dynamically creates listingAdapter and sets as listView's adapter.
 */
public class HotelAccomodationListingFragment extends Fragment {

    private ArrayList<HotelBookingModel> hotelBookingModelArrayList;
    private HotelAccomodationListingAdapter hotelBookingListingAdapter;
    private ListView hotelBookingListView;
    private TextView emptyTextView;


    /**
     * Returns a fragment with an empty argument bundle; the data comes from the host activity, not
     * from the arguments.
     */
    public static Fragment newInstance(Activity context) {
        Bundle bundle = new Bundle();

        HotelAccomodationListingFragment frag = new HotelAccomodationListingFragment();
        frag.setArguments(bundle);

        return frag;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hotel_booking_listing, container, false);
        hotelBookingListView = (ListView) v.findViewById(R.id.hotelBookingListView);
        emptyTextView = (TextView) v.findViewById(R.id.empty_text_view);

        // The host activity must be a HotelAccomodationListingActivity, and its list must not be
        // null, since its size is read straight away.
        hotelBookingModelArrayList = ((HotelAccomodationListingActivity) getActivity()).getHotelBookingList();
        // The adapter and click listener are set only for a non-empty list; with zero items the
        // list view has no adapter and only the empty text shows.
        if (hotelBookingModelArrayList.size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            hotelBookingListingAdapter = new HotelAccomodationListingAdapter(getActivity(), hotelBookingModelArrayList);
            hotelBookingListView.setAdapter(hotelBookingListingAdapter);
            hotelBookingListView.setOnItemClickListener(itemClickListener);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }

        return v;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the entry from the adapter at the tapped position and passes its id and room
            // type to the detail activity as the id and name extras.
            HotelBookingModel item = (HotelBookingModel) hotelBookingListingAdapter.getItem(position);

            Intent intent = new Intent(getActivity(), HotelAccomodationDetailActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("name", item.getRoomType());
            getActivity().startActivity(intent);
            // Replaces the default transition with slide-in-right and slide-out-left animations.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    };
}
