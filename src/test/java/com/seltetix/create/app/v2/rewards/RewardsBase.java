package com.seltetix.create.app.v2.rewards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.loyalty.StarDetail;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

/** The device's parts the reward jobs use: its id, the QR scanner and the location provider. */
abstract class RewardsBase extends AppTest {

    /** Gives the device its own id, so that its stamps and check-ins are its own on the stand-in. */
    protected String device(String id) {
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
        return id;
    }

    /** The scanner's answer to the next scan: the text of the code in front of the camera. */
    protected void scans(String text) {
        host.reply("com.google.zxing.client.android.SCAN", Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", text).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
    }

    /** The device's position, as its location provider reports it. */
    protected void at(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = Shadows.shadowOf(manager);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadow.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    protected void idle() {
        host.settle();
    }

    /** Taps the row at this position of the list or grid with this id. */
    protected void tapRow(int listId, int position) {
        idle();
        AdapterView<?> list = (AdapterView<?>) host.front().findViewById(listId);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The lit stars of the star grid with this id, and (as "lit/all") how many there are. */
    protected String stars(int gridId) {
        GridView grid = (GridView) host.front().findViewById(gridId);
        int lit = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((StarDetail) grid.getAdapter().getItem(i)).getType() == 1) lit++;
        }
        return lit + "/" + grid.getAdapter().getCount();
    }
}
