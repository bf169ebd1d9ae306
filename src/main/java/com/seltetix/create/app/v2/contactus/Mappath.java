/*
 * Opens a map on one outlet. onCreate parses the two coordinate strings and drops a marker titled
 * with the country. It then enables the my-location layer and centres the camera on the marker
 * before zooming to level 10. Like the other contact screens, it reads the shared relation id on
 * creation and restores it on each start.
 */
package com.seltetix.create.app.v2.contactus;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;

/**
 * Directions to an outlet: a map with the user's location and a marker on the outlet. Takes the
 * String extras "latitude" and "longitude" (numbers as text) and "country" (the marker's title).
 */
public class Mappath extends NewBaseActivity {

    public String currentlyRelationId = "";

    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentlyRelationId = MyApplication.currentlyRelationId;
        setActionBar(false, R.layout.activity_map_path, getString(R.string.map));
        MyApplication.getAppInstance().trackScreenView(getString(R.string.map));

        // Both extras must be present and hold numeric text; trimming removes surrounding spaces,
        // so " 12.5 " parses to 12.5.
        LatLng outlet = new LatLng(Double.parseDouble(getIntent().getStringExtra("latitude").trim()),
                Double.parseDouble(getIntent().getStringExtra("longitude").trim()));
        SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_path_map);
        GoogleMap gmap = fm.getMap();
        gmap.setMyLocationEnabled(true);
        gmap.addMarker(new MarkerOptions().position(outlet).title(getIntent().getStringExtra("country")));
        gmap.moveCamera(CameraUpdateFactory.newLatLng(outlet));
        // moveCamera first jumps to the outlet, so the zoom animation happens around it rather
        // than around the map's starting position.
        gmap.animateCamera(CameraUpdateFactory.zoomTo(10));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
