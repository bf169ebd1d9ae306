package com.seltetix.create.app.v2.checkin;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.melrorix.aapkiapp.R;

/**
 * Route from the user's position to an outlet ("Get Here" in CheckInLoc). Takes the double extras
 * latitude, longitude (the outlet) and user_latitude, user_longitude, marks both ends on the map,
 * joins them with a line and centres the map on the outlet.
 */
public class Pathview extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.map);

        LatLng outlet = new LatLng(getIntent().getDoubleExtra("latitude", 0),
                getIntent().getDoubleExtra("longitude", 0));
        LatLng user = new LatLng(getIntent().getDoubleExtra("user_latitude", 0),
                getIntent().getDoubleExtra("user_longitude", 0));

        SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_view);
        GoogleMap gmap = fm.getMap();
        gmap.setMyLocationEnabled(true);
        gmap.addMarker(new MarkerOptions().position(user));
        gmap.addMarker(new MarkerOptions().position(outlet));
        gmap.addPolyline(new PolylineOptions().add(user, outlet));
        gmap.moveCamera(CameraUpdateFactory.newLatLng(outlet));
        gmap.animateCamera(CameraUpdateFactory.zoomTo(10));
    }
}
