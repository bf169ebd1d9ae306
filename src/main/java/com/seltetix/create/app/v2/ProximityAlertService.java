/*
 * Watches the device's location and schedules a proximity broadcast whenever a fix falls within
 * the radius of a target point passed in the start intent. onStartCommand reads the target,
 * radius, message, module identifier and an hours-based repeat gap, checks the last known fixes,
 * then asks for live updates from the network and GPS providers. Each fix inside the radius
 * reaches checkDistance, which sets an immediate alarm carrying the message to
 * ProximityAlertBroadcastReceiver and then stays quiet until the repeat gap has passed. onCreate
 * must run first so the location manager and the broadcast action are set.
 */
package com.seltetix.create.app.v2;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.melrorix.aapkiapp.R;

import java.util.Calendar;

/**
 * Proximity alert service.
 * 
 * 
 */

public class ProximityAlertService extends Service implements
		LocationListener {

	public static final String LATITUDE_INTENT_KEY = "LATITUDE_INTENT_KEY";
	public static final String LONGITUDE_INTENT_KEY = "LONGITUDE_INTENT_KEY";
	public static final String RADIUS_INTENT_KEY = "RADIUS_INTENT_KEY";
	private static final int REQUEST_CODE = 0;
	private static final String TAG = "ProximityAlertService";
	/**
	 * Set only when the last provider checked in onStartCommand has a fix.
	 */
	boolean inProximity;
	private double latitude;
	private double longitude;
	private float radius;
	private LocationManager locationManager;
	/**
	 * Filled in onCreate; the receiver has to be registered for this same action to get the
	 * broadcasts.
	 */
	public static String PROXIMITY_ACTION = "";
	private String message;
	private String module_identifier;
	private String notify_difference;
	double time;
	/**
	 * Earliest time, in milliseconds, at which checkDistance may schedule the next broadcast; 0
	 * lets the first one through.
	 */
	double total_mili = 0;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start the service, not bind to it.
		return null;
	}

	/**
	 * onCreate for service.
	 */
	@Override
	public void onCreate() {

		super.onCreate();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		PROXIMITY_ACTION = getPackageName()
				+ ".ProximityAlertBroadcastReceiver";

		// The dialog appears if either provider is off, not only when both are.
		if (!locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
				|| !locationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getApplicationContext());
			builder.setTitle("Location Service Disable");
			builder.setMessage("Location service is disable in your device currently, you will not be able to get notification. Do you want to enable location service? ");
			builder.setPositiveButton(R.string.ok_text,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							Intent scanIntent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							scanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							getApplicationContext().startActivity(scanIntent);
							dialog.dismiss();
						}
					});

			builder.setNegativeButton(R.string.close_text,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			// A service has no screen of its own, so the dialog goes above other apps.
			AlertDialog dialog = builder.create();
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dialog.show();
		}

	}

	/**
	 * On Start command
	 */

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {

			Location lastLocation = null;
			Location myLocation = null;
			// Double.MIN_VALUE is the smallest positive double, so a missing coordinate reads as
			// almost exactly zero.
			latitude = intent.getDoubleExtra(LATITUDE_INTENT_KEY,
					Double.MIN_VALUE);
			longitude = intent.getDoubleExtra(LONGITUDE_INTENT_KEY,
					Double.MIN_VALUE);
			// A missing radius becomes a tiny positive number, so only a fix at the target itself
			// counts as inside.
			radius = intent
					.getFloatExtra(RADIUS_INTENT_KEY, Float.MIN_VALUE);
			message = intent.getStringExtra("message");
			module_identifier = intent.getStringExtra("module_identifier");
			notify_difference = intent.getStringExtra("notify_difference");
			if (notify_difference != null) {
				notify_difference = notify_difference.trim();

				// notify_difference is in hours and is turned into milliseconds, e.g. "2" gives
				// 7,200,000. A non-numeric value throws into the catch below, which skips the
				// proximity check; location updates are still requested after it.
				time = Double.parseDouble(notify_difference);
				time = time * 60 * 60 * 1000;
			}

			// Checks the last known fix from each enabled provider so a notification can fire
			// before any fresh update arrives.
			for (String availableProvider : locationManager
					.getProviders(true)) {
				myLocation = locationManager
						.getLastKnownLocation(availableProvider);
				// Overwritten on every pass, so after the loop it holds the last provider's fix,
				// which may be null even if earlier providers had one.
				lastLocation = myLocation;
				if (lastLocation == null) {
					continue;
				}
				float newDistance = getDistance(lastLocation);
				if (newDistance <= radius) {
					checkDistance();
				}
			}

			// A null fix from the last provider leaves inProximity at its previous value.
			if (lastLocation != null) {
				if (getDistance(lastLocation) <= radius) {
					inProximity = true;
				} else {
					inProximity = false;
				}
				System.out.println("InProxmity:" + inProximity);
			}

		} catch (Exception e) {
			Log.e(TAG, "Could not read proximity settings", e);
		}

		// Zero time and distance thresholds send every fix to onLocationChanged; failures are
		// logged per provider, so one missing provider does not stop the other.
		requestUpdates(LocationManager.NETWORK_PROVIDER);
		requestUpdates(LocationManager.GPS_PROVIDER);

		// On restart the system redelivers the last intent.
		return START_REDELIVER_INTENT;

	}

	/**
	 * on location changed.
	 */
	@Override
	public void onLocationChanged(Location location) {
		// Shares the latest fix with the rest of the app.
		MyApplication.mLastLocation = location;

		float newDistance = getDistance(location);
		if (newDistance <= radius) {
			checkDistance();
		} else if (newDistance > radius) {

		} else {
			// Reached only when newDistance is NaN, since the two comparisons above cover every
			// other float value.
			float distanceDiff = Math.abs(newDistance - radius);
			float locationEvaluationDistance = (distanceDiff - location
					.getAccuracy()) / 2.0f;
			locationManager.removeUpdates(this);
			// Keeps the minimum update distance at least 1 metre.
			float minUpdateDistance = Math.max(1.0f,
					locationEvaluationDistance);
			String provider;
			if (distanceDiff <= location.getAccuracy()
					|| LocationManager.NETWORK_PROVIDER.equals(location
							.getProvider())) {
				provider = LocationManager.NETWORK_PROVIDER;
			} else {
				provider = LocationManager.GPS_PROVIDER;
			}
			locationManager.requestLocationUpdates(provider, 100L,
					minUpdateDistance, this);
		}

	}

	/**
	 * on Destroy
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		locationManager.removeUpdates(this);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Wraps the update request so that an exception, such as from an absent provider, is logged
	 * instead of thrown.
	 */
	private void requestUpdates(String provider) {
		try {
			locationManager.requestLocationUpdates(provider, 0L, 0.0f, this);
		} catch (Exception e) {
			Log.e(TAG, "Could not request updates from " + provider, e);
		}
	}

	/**
	 * get distance
	 * 
	 * @param location
	 * @return
	 */
	private float getDistance(Location location) {
		// distanceBetween writes the distance in metres to the first element.
		float[] results = new float[1];
		Location.distanceBetween(latitude, longitude, location.getLatitude(),
				location.getLongitude(), results);
		return results[0];
	}

	/**
	 * check distance
	 */
	private void checkDistance() {

		Calendar current_calendar = Calendar.getInstance();
		long final_milli = current_calendar.getTimeInMillis(); // current time
		// in milliseconds

		Log.i("ProximityAlertService", "Entering Proximity");
		// Throttles broadcasts: after one is scheduled, further fixes inside the radius are
		// ignored until total_mili passes.
		if (current_calendar.getTimeInMillis() >= total_mili) {
			Intent intent = new Intent();
			intent.putExtra("message", message);
			intent.putExtra("module_identifier", module_identifier);
			intent.putExtra("notify_difference", notify_difference);
			intent.setAction(PROXIMITY_ACTION); // receiver has to watch
			// for the same action name
			intent.putExtra("entering", true);
			// FLAG_UPDATE_CURRENT with a fixed request code keeps a single pending broadcast whose
			// extras carry the latest message.
			PendingIntent proximityIntent = PendingIntent.getBroadcast(
					getApplicationContext(), REQUEST_CODE, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			// Cancelling first drops any alarm still pending for the same intent.
			am.cancel(proximityIntent);
			// The alarm is set for the current time and delivers the intent once.
			am.set(AlarmManager.RTC_WAKEUP, final_milli, proximityIntent);
			// Opens the next window: with a gap of 2 hours, time is 7,200,000, so the next
			// broadcast can come 2 hours after this one. With no gap, time stays at its last
			// value, 0 at first, and every fix inside the radius re-arms the alarm.
			total_mili = final_milli + time;
		}

	}

}
