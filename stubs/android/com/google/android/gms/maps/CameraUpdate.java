// Stand-in for com.google.android.gms.maps.CameraUpdate (Play services maps): a camera move made
// by CameraUpdateFactory, to a new target or a new zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
