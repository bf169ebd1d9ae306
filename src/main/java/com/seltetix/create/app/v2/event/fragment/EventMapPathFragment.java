package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.event.Event;
import com.seltetix.create.app.v2.utility.BroadcastUtils;

/**
 * Map tab of the event detail: the venue marked on a map, with the user's own position shown
 * (as contactus.Mappath does for an outlet). Selecting the tab broadcasts a location update
 * (EventDetailFragment), which brings the venue back into view.
 */
public class EventMapPathFragment extends Fragment {

    private static final String ARG_VENUE = "venue";
    private static final String ARG_LATITUDE = "latitude";
    private static final String ARG_LONGITUDE = "longitude";

    private GoogleMap gmap;

    /**
     * The venue's name and coordinates are kept in the arguments bundle, so they survive
     * recreation of the fragment.
     */
    public static Fragment newInstance(Activity context, Event event) {
        EventMapPathFragment fragment = new EventMapPathFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VENUE, event.getEventVenue());
        args.putString(ARG_LATITUDE, event.getLatitude());
        args.putString(ARG_LONGITUDE, event.getLongitude());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_map, container, false);
        // The map fragment is declared in the layout, so it is a child of this fragment.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.event_map_view);
        gmap = mapFragment.getMap();
        gmap.setMyLocationEnabled(true);
        gmap.addMarker(new MarkerOptions().position(venue()).title(getArguments().getString(ARG_VENUE)));
        showVenue();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver,
                new IntentFilter(BroadcastUtils.UPDATE_LOCATION));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showVenue();
        }
    };

    /**
     * The server sends the venue's latitude and longitude as decimal text.
     */
    private LatLng venue() {
        return new LatLng(Double.parseDouble(getArguments().getString(ARG_LATITUDE).trim()),
                Double.parseDouble(getArguments().getString(ARG_LONGITUDE).trim()));
    }

    private void showVenue() {
        gmap.moveCamera(CameraUpdateFactory.newLatLng(venue()));
        gmap.animateCamera(CameraUpdateFactory.zoomTo(14));
    }
}
