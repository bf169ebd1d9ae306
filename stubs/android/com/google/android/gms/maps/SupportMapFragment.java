// Stand-in for com.google.android.gms.maps.SupportMapFragment (Play services maps): a fragment
// holding a GoogleMap (getMap) whose view lists the map's camera, markers and lines as text.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

/**
 * The fragment's view is a TextView that is rewritten from the map's state on each map change.
 * onDestroyView unhooks the map again.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    /**
     * The map exists from construction, so this never returns null. In Play services, getMap
     * returns null until the fragment's view is ready.
     */
    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TextView view = new TextView(inflater.getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        map.onChange = new Runnable() {
            @Override
            public void run() {
                view.setText(describe());
            }
        };
        view.setText(describe());
        return view;
    }

    @Override
    public void onDestroyView() {
        map.onChange = null;
        super.onDestroyView();
    }

    private String describe() {
        CameraPosition camera = map.getCameraPosition();
        StringBuilder text = new StringBuilder("Map at " + format(camera.target) + ", zoom " + camera.zoom);
        if (map.myLocationEnabled) {
            text.append("\nShowing my location");
        }
        for (Marker marker : map.markers) {
            text.append("\nMarker ").append(format(marker.getPosition()));
            if (marker.getTitle() != null) {
                text.append(" ").append(marker.getTitle());
            }
        }
        for (Polyline polyline : map.polylines) {
            text.append("\nLine through");
            for (LatLng point : polyline.getPoints()) {
                text.append(" ").append(format(point));
            }
        }
        return text.toString();
    }

    private static String format(LatLng point) {
        return point == null ? "?" : point.latitude + "," + point.longitude;
    }
}
