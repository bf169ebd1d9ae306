/*
 * Drives the app through the inherited host and backend. Each test opens an app by its code, then
 * checks one way into the app from outside its normal launch: a proximity alert raised when the
 * device nears a watched point, a launch intent that names a module, or an uncaught exception on
 * another thread. front() gives the name of the activity now in front, and dialogs are answered by
 * tapping their button text.
 */
package com.seltetix.create.app.v2;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.melrorix.aapkiapp.R;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The proximity alert, a push that names a module, and the restart after a crash. */
public class PushTest extends AppTest {

    /**
     * Simple class name of the activity now in front, which the tests use to check where a chain
     * of screens ended.
     */
    private String front() {
        return host.front().getClass().getSimpleName();
    }

    @Test
    public void nearAnOutletTheAlertOpensItsModuleThroughTheStartUpChain() throws Exception {
        open("DEMO1");
        // The last service start the host recorded is the alert watch for the opened app. Its
        // extras carry the point, the radius in metres and the module to open.
        Intent watch = host.serviceStarts.get(host.serviceStarts.size() - 1);
        assertEquals(12.9716, watch.getDoubleExtra(ProximityAlertService.LATITUDE_INTENT_KEY, 0), 1e-9);
        assertEquals(77.5946, watch.getDoubleExtra(ProximityAlertService.LONGITUDE_INTENT_KEY, 0), 1e-9);
        assertEquals(500f, watch.getFloatExtra(ProximityAlertService.RADIUS_INTENT_KEY, 0), 0);
        assertEquals("aboutus", watch.getStringExtra("module_identifier"));

        host.location(12.9800, 77.5946); // about 930 m away: no alert
        // At that distance, outside the 500 m radius, the notification manager must still hold
        // nothing.
        NotificationManager notifications = (NotificationManager) host.front().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, Shadows.shadowOf(notifications).size());
        // One ten-thousandth of a degree north, about 11 m, is inside the radius, so this position
        // must post the alert under id 9999.
        host.location(12.9717, 77.5946);
        Notification alert = Shadows.shadowOf(notifications).getNotification(9999);
        // Sending the alert's pending intent does what a tap on the notification would, and settle
        // lets the start-up chain run to the message screen.
        alert.contentIntent.send();
        host.settle();
        assertEquals("ShowMessageActivity", front());
        assertTrue(host.shows("Welcome! You are near our Demo Outlet."));
        host.tap("OK");
        assertEquals("AboutUsListActivity", front());
        // The page view may appear only after a few passes, so settle runs up to 20 times and
        // stops as soon as the view exists.
        for (int i = 0; i < 20 && host.front().findViewById(R.id.webView1) == null; i++) host.settle();
        WebView page = (WebView) host.front().findViewById(R.id.webView1);
        // The module page is loaded as HTML data with a base URL, so the shadow's last such call
        // holds the text to check.
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("one-page story"));
    }

    @Test
    public void withLocationOffTheAlertAsksToTurnItOn() {
        android.location.LocationManager gps = (android.location.LocationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is turned off before the app opens, so starting the alert watch must
        // show the location dialog.
        Shadows.shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        open("DEMO1");
        assertTrue(host.texts().toString(), host.shows("Location Service Disable"));
        host.tap("OK");
        // OK must launch the system's location-source settings, read from the last intent the host
        // recorded as started.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, host.started.get(host.started.size() - 1).getAction());
    }

    @Test
    public void aPushOpensItsModuleOrElseTheHomeLayout() {
        open("DEMO3");
        // A start flagged as coming from the service, with a module name, must route straight to
        // that module's list.
        host.start(HomeSelectorActivity.class, new Intent().putExtra("service", true).putExtra("module", "events"));
        assertEquals("EventsListActivity", front());
        // An empty module name falls back to the opened app's home layout, which for this code is
        // type 3.
        host.start(HomeSelectorActivity.class, new Intent().putExtra("service", true).putExtra("module", ""));
        assertEquals("HomeActivityType3", front());
    }

    @Test
    public void afterACrashTheAppSaysSoAndGoesHome() throws Exception {
        open("DEMO4");
        // An exception thrown on its own thread reaches the default uncaught-exception handler.
        // join makes sure it has been thrown before settle lets the restart run.
        Thread crash = new Thread(new Runnable() {
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        crash.start();
        crash.join();
        host.settle();
        // After the crash the app starts again at the selector with a notice, and OK then goes on
        // to this app's home layout, type 4.
        assertEquals("HomeSelectorActivity", front());
        assertTrue(host.shows("Sorry, the app had a problem and restarted."));
        host.tap("OK");
        assertEquals("HomeActivityType4", front());
    }
}
