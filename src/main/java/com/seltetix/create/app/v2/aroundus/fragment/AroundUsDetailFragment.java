/*
 * Shows one outlet passed in as a serializable argument. Its name and address go into two text
 * views with the app typeface, and the map fragment from the layout gets a marker and a camera
 * placed on the outlet's coordinates. The fragment must be created through newInstance, because
 * onCreateView reads the outlet back from the arguments that only newInstance sets.
 */
package com.seltetix.create.app.v2.aroundus.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.aroundus.AroundUsOutletDetails;

/**
 * One around-us outlet: its name and address above a map with a marker at its coordinates. It is
 * hosted by AruoundUsListActivity, AroundUsOutletListing and AroundUsMapActivity, so it reads
 * nothing from its host.
 */
public class AroundUsDetailFragment extends Fragment {

    /**
     * Bundle key shared by newInstance, which stores the outlet, and onCreateView, which reads it
     * back.
     */
    private static final String KEY_OUTLET = "outlet";

    /**
     * The outlet goes into the arguments rather than a field, so it survives the framework
     * recreating the fragment.
     */
    public static Fragment newInstance(Activity context, AroundUsOutletDetails outletDetails) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_OUTLET, outletDetails);
        AroundUsDetailFragment fragment = new AroundUsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_around_us_detail, container, false);
        // Without the arguments from newInstance, getArguments() returns null and this line
        // throws.
        AroundUsOutletDetails outlet = (AroundUsOutletDetails) getArguments().getSerializable(KEY_OUTLET);

        TextView name = (TextView) view.findViewById(R.id.around_us_outlet_name);
        TextView address = (TextView) view.findViewById(R.id.around_us_outlet_address);
        name.setTypeface(MyApplication.getTypeFace());
        address.setTypeface(MyApplication.getTypeFace());
        name.setText(outlet.getOutlet_name());
        address.setText(outlet.getOutlet_address());

        // The map fragment is declared in the layout, so it is a child of this fragment.
        SupportMapFragment fm = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.around_us_map);
        GoogleMap gmap = fm.getMap();
        // An outlet whose coordinates failed to parse is placed at latitude 0, longitude 0.
        LatLng position = new LatLng(outlet.getLatitude(), outlet.getLongitude());
        gmap.addMarker(new MarkerOptions().position(position).title(outlet.getOutlet_name()));
        // The camera first jumps to the marker without animation and then animates the zoom to
        // level 15, so the zoom stays centred on the outlet.
        gmap.moveCamera(CameraUpdateFactory.newLatLng(position));
        gmap.animateCamera(CameraUpdateFactory.zoomTo(15));
        return view;
    }
}
