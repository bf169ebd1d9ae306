/*
 * Shows the user's position on a map and checks them in at an outlet once they are close enough to
 * one. onCreate reads a CheckInDetail from the intent and starts location updates. The first fix
 * in onLocationChanged starts calculatediff once; it builds the outlet list from the contact JSON,
 * measures each outlet with distFrom and compares the nearest distance to the range. Within range,
 * call runs the checkin task, which posts to the web service and, depending on the returned
 * check_in_counter, shows a refusal prompt or a success dialog and raises the counter. Prompts
 * lead back to CheckInActivity with the updated CheckInDetail, and the user coordinates, counter
 * and check_in_counter fields are shared between the listener, the tasks and the menu action.
 */
package com.seltetix.create.app.v2.checkin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.constants.DialogFragments;
import com.seltetix.create.app.v2.contactus.GetItems;
import com.seltetix.create.app.v2.web.WebService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class CheckInLoc.
 */
public class CheckInLoc extends FragmentActivity implements LocationListener {

	/** The counter. */
	int counter;

	/** The progress. */
	Dialog progress;

	/** The gmap. */
	GoogleMap gmap;

	/** The location manager. */
	LocationManager locationManager;

	/** The dist_list. */
	List<Float> dist_list = new ArrayList<Float>();

	/** The check_in_counter. */
	int check_in_counter;

	/** The discount_percentage. */
	String discount_percentage;

	/** The check_in_difference. */
	String check_in_difference;

	/** The range_difference. */
	String range_difference;

	/** The sp. */
	SavedPreferences sp;

	/** The contact_ids. */
	String contact_ids[];

	/** The contact_id. */
	String contact_id;

	/** The deviceid. */
	String deviceId;

	/** The nameout. */
	String nameout;

	/** The rest_lat. */
	double rest_lat;

	/** The rest_long. */
	double rest_long;

	/** The count_updated. */
	int count_updated = 0;

	/** The flag. */
	int flag = 0;

	/** Whether the distance check has been started. */
	boolean diffStarted;

	/** The checkinobject. */
	CheckInDetails checkInObject;

	/** The limit_get_intent. */
	String limit_get_intent;

	/** The related_contact_list. */
	ArrayList<GetItems> related_contact_list = new ArrayList<GetItems>();

	/** The user_longitude. */
	double user_longitude;

	/** The user_latitude. */
	double user_latitude;

	/** The currently relation id. */
	public String currentlyRelationId = "";

	/** Opens the route view from the user's position to the outlet. */
	View.OnClickListener getherelistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The user coordinates are those of the last fix seen by onLocationChanged, or 0.0 if
			// none has arrived yet.
			Intent intent = new Intent(CheckInLoc.this, Pathview.class);
			intent.putExtra("latitude", rest_lat);
			intent.putExtra("longitude", rest_long);
			Log.i("in sendrest_lat" + rest_lat, "rest_long" + rest_long);
			intent.putExtra("user_longitude", user_longitude);
			intent.putExtra("user_latitude", user_latitude);
			startActivity(intent);
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// Writes back the id copied in onCreate, so the app-wide value matches this screen
		// whenever it returns to the foreground, for example after Pathview closes.
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	/** The contact_array. */
	JSONArray contact_array;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.map);

		// Copied here so onStart can restore it later.
		currentlyRelationId = MyApplication.currentlyRelationId;

		intent = getIntent();
		// The launching intent must carry a CheckInDetail parcelable; without one the toString
		// call below throws and the activity fails to start.
		checkInObject = intent.getParcelableExtra("CheckInDetail");
		System.out.println("check in 3:" + checkInObject.toString());
		discount_percentage = checkInObject.getDiscount_percentage();
		check_in_difference = checkInObject.getCheck_in_difference();
		range_difference = checkInObject.getRange_difference();
		counter = checkInObject.getCounter();
		contact_id = checkInObject.getContact_id();
		// If the contact list is not valid JSON, contact_array stays null; calculatediff then
		// throws on length(), and its catch ends the check without any prompt.
		try {
			contact_array = new JSONArray(checkInObject.getContact_list());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// Devices without telephony use the secure ANDROID_ID, and the others use the telephony
		// device id; either value is sent with the check-in request.
		if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			deviceId = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} else {
			deviceId = tm.getDeviceId();
		}

		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getBaseContext());

		// Without Play services no map is set up and no updates are requested, so the distance
		// check and check-in never run.
		if (status == ConnectionResult.SUCCESS) {
			SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map_view);

			gmap = fm.getMap();
			gmap.setMyLocationEnabled(true);
			gmap.animateCamera(CameraUpdateFactory.zoomTo(10));

			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			// The Criteria class allows you to specify the
			// requirements of the LocationProvider that you
			// want your LocationListener to use for receiving
			// location fixes.
			Criteria criteria = new Criteria();
			// With enabledOnly set to true, null comes back when no provider is switched on; then
			// there is no cached fix and no update request, so the check never starts.
			String provider = locationManager.getBestProvider(criteria, true);
			// Feeding the last known fix through onLocationChanged sets user_latitude and
			// user_longitude before calculatediff reads them. With no cached fix the distance
			// check waits for the first location update.
			Location location = provider != null ? locationManager.getLastKnownLocation(provider) : null;
			if (location != null) {
				onLocationChanged(location);
			}
			if (provider != null) {
				// Asks for a fix every 2000 ms with a 0 m minimum move; onDestroy removes the
				// listener again.
				locationManager.requestLocationUpdates(provider, 2000, 0, this);
			}
		}

	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(CheckInLoc.this, CheckInActivity.class);
		// Passes back checkInObject, whose counter a successful check-in on this screen may have
		// raised.
		i.putExtra("CheckInDetail", checkInObject);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		return;
	}

	@Override
	protected void onDestroy() {
		if (locationManager != null) {
			// Stops the updates so the destroyed activity and its map get no more fixes.
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean res;
		// The item is matched by its title text, ignoring case, and not by its id.
		if ((item.getTitle().toString()).equalsIgnoreCase("Get Here")) {
			setResult(RESULT_OK);
			Intent intent = new Intent(CheckInLoc.this, Pathview.class);
			intent.putExtra("latitude", rest_lat);
			intent.putExtra("longitude", rest_long);
			Log.i("in sendrest_lat" + rest_lat, "rest_long" + rest_long);
			intent.putExtra("user_longitude", user_longitude);
			intent.putExtra("user_latitude", user_latitude);

			startActivity(intent);
			// Unlike getherelistener, this path also closes the map screen.
			finish();
			res = true;
		} else {
			res = super.onOptionsItemSelected(item);
		}
		return res;
	}

	/**
	 * Checkin information.
	 */
	public void call() {

		// Passes "0" as counter_checkin, which doInBackground sends to WebService.counter together
		// with the outlet id and deviceId.
		new checkin("0").execute();
	}

	/**
	 * Sort list.
	 * 
	 * @return the list
	 */
	private List<Float> sortList() {
		// Sorts in place in ascending order, so index 0 holds the nearest outlet; for example,
		// [2.4, 0.3, 1.1] becomes [0.3, 1.1, 2.4].
		Collections.sort(dist_list, new DistanceComparator());
		return dist_list;
	}

	/**
	 * Orders distances in ascending order.
	 */
	private class DistanceComparator implements Comparator<Float> {

		@Override
		public int compare(final Float distance1, final Float distance2) {
			// Float.compare places NaN after every other value, so a NaN distance never becomes
			// the nearest one.
			return Float.compare(distance1, distance2);
		}
	}

	/**
	 * The Class checkin.
	 */
	class checkin extends AsyncTask<String, String, String> {

		/** The counter_checkin. */
		String counter_checkin;

		/** Instantiates a new checkin. */
		public checkin(String checkin) {
			counter_checkin = checkin;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... arg0) {
			WebService dc = new WebService();
			// This runs on a worker thread; the fields it sets below are read by onPostExecute
			// after it returns.
			String data = dc.counter("" + checkInObject.getId(), deviceId, counter_checkin);
			if (data != null) {
				Log.i("in", "if" + data);
				try {
					JSONObject info_array = new JSONObject(data);
					// Fields change only when status is "1". Any other status is reported as a
					// failed call.
					if (info_array.getString("status").equalsIgnoreCase("1")) {
						JSONObject jobj = info_array.getJSONObject("info");
						discount_percentage = jobj.get("discount_percentage")
								.toString();
						check_in_difference = jobj.get("check_in_difference")
								.toString();
						range_difference = jobj.get("range_difference")
								.toString();
						// An empty check_in_counter keeps the previous value, which is 0 at first,
						// and so leads to the success branch.
						if (!TextUtils.isEmpty(jobj.get("check_in_counter")
								.toString()))
							check_in_counter = Integer.parseInt(jobj.get(
									"check_in_counter").toString());
					} else {
						return null;
					}
				} catch (Exception e) {
					// A parse error is only logged; the raw data is still returned non-null, so
					// onPostExecute takes the non-null branch with whatever check_in_counter
					// already holds.
					e.printStackTrace();
				}

			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {

				// Codes 201 and 202 both show the no-more-check-ins prompt, 203 shows the wait
				// time from check_in_difference, and any other value counts as a success.
				if (check_in_counter == 201) {
					String msg = getString(R.string.no_more_checkin_available);
					SnackBar attendeepopup = new SnackBar(
							CheckInLoc.this, msg, getString(R.string.ok_text),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent i = new Intent(CheckInLoc.this,
											CheckInActivity.class);
									i.putExtra("CheckInDetail", checkInObject);
									startActivity(i);
									finish();
									overridePendingTransition(
											R.anim.slide_in_left,
											R.anim.slide_out_right);
								}
							});
					attendeepopup.setDismissTimer(1000000);
					attendeepopup.show();

				} else if (check_in_counter == 203) {

					// Tells the user after how long a new check-in is possible
					String msg = getString(R.string.you_are_back_too_soon) + " "
							+ check_in_difference + " "
							+ getString(R.string.after_hours_checkin);
					SnackBar attendeepopup = new SnackBar(
							CheckInLoc.this, msg, getString(R.string.ok_text),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent i = new Intent(CheckInLoc.this,
											CheckInActivity.class);
									i.putExtra("CheckInDetail", checkInObject);
									startActivity(i);
									finish();
									overridePendingTransition(
											R.anim.slide_in_left,
											R.anim.slide_out_right);
								}
							});
					attendeepopup.setDismissTimer(1000000);
					attendeepopup.show();

				} else if (check_in_counter == 202) {
					String msg = getString(R.string.no_more_checkin_available);
					SnackBar attendeepopup = new SnackBar(
							CheckInLoc.this, msg, getString(R.string.ok_text),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent i = new Intent(CheckInLoc.this,
											CheckInActivity.class);
									i.putExtra("CheckInDetail", checkInObject);
									startActivity(i);
									finish();
									overridePendingTransition(
											R.anim.slide_in_left,
											R.anim.slide_out_right);
								}
							});
					attendeepopup.setDismissTimer(1000000);
					attendeepopup.show();
				} else {
					counter++;

					final Dialog dialog = new Dialog(CheckInLoc.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_layout);

					TextView message = (TextView) dialog
							.findViewById(R.id.textView1);
					Button button = (Button) dialog.findViewById(R.id.button1);
					button.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					message.setText(getString(R.string.successfully_checked_in));
					dialog.show();

				}
				System.out.println("countupdated is:" + counter);

				checkInObject.setCounter(counter);

			} else {

				// A null result means the web call returned nothing or the server did not accept
				// the check-in. Dialog type 1 is shown in that case.
				DialogFragments myDialog = new DialogFragments("", "", "", "",
						1);
				myDialog.show(getFragmentManager(), "");
			}
		}
	}

	/**
	 * Distfrom.
	 * 
	 * @param lat1
	 *            the lat1
	 * @param lng1
	 *            the lng1
	 * @param lat2
	 *            the lat2
	 * @param lng2
	 *            the lng2
	 * @return the float
	 */
	public static float distFrom(double lat1, double lng1, double lat2,
			double lng2) {
		// Each coordinate passes through float by way of its string form, which keeps about seven
		// significant digits; the cosine terms use the original doubles.
		float flat2 = Float.parseFloat(String.valueOf(lat2));
		float flat1 = Float.parseFloat(String.valueOf(lat1));
		float flng2 = Float.parseFloat(String.valueOf(lng2));
		float flng1 = Float.parseFloat(String.valueOf(lng1));

		double earthRadius = 3958.75; // miles
		double dLat = Math.toRadians(flat2 - flat1);
		double dLng = Math.toRadians(flng2 - flng1);
		// Haversine term: moving one degree of latitude at equal longitude gives dLat of about
		// 0.017453 rad, so a is about 7.615e-5 and c is about 0.017453.
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		// Multiplying the central angle by the radius in miles gives miles; the example above
		// comes to about 3958.75 × 0.017453 ≈ 69.09.
		double dist = earthRadius * c;
		float dif = Float.parseFloat(String.valueOf(dist));
		return dif;
	}

	/**
	 * The Class calculatediff.
	 */
	class calculatediff extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				// doInBackground does nothing, so all parsing and distance math happen here on the
				// main thread after it ends.
				for (int i = 0; i < contact_array.length(); i++) {

					JSONObject jsobj = contact_array.getJSONObject(i);

					GetItems gi = new GetItems();

					gi.setOutlet_name(jsobj.getString("outlet_name"));
					// The coordinates are trimmed so that parseDouble accepts padded strings; a
					// non-numeric value throws and the catch below ends the check.
					gi.setLatitude(jsobj.getString("latitude").trim());
					gi.setLongitude(jsobj.getString("longitude").trim());
					gi.setId(jsobj.getString("id"));
					related_contact_list.add(gi);
					Log.i("rest_lat" + rest_lat, "rest_long" + rest_long);

				}

				// Distances are appended in list order, but the sort that follows drops the link
				// to each outlet, so only the smallest distance is used.
				for (int r = 0; r < related_contact_list.size(); r++) {

					double lat = Double
							.parseDouble(related_contact_list.get(r)
									.getLatitude());
					double lng = Double.parseDouble(related_contact_list.get(r)
							.getLongitude());
					float dist = distFrom(user_latitude, user_longitude, lat,
							lng);
					System.out.println("Distance is:" + dist);

					dist_list.add(dist);

				}

				dist_list = sortList();
				// An empty contact array leaves dist_list empty, so get(0) throws and the catch
				// ends the check without a prompt.
				float dist = dist_list.get(0);

				// The comparison uses the range from the intent's CheckInDetail, in the miles that
				// distFrom returns; with "0.5" and a nearest distance of 0.3, the check-in is
				// sent.
				if (dist <= Float.parseFloat(checkInObject
						.getRange_difference())) {
					call();
					flag = 1;

				} else {

					String msg = getString(R.string.get_closer);
					SnackBar attendeepopup = new SnackBar(
							CheckInLoc.this, msg, getString(R.string.ok_text),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent i = new Intent(CheckInLoc.this,
											CheckInActivity.class);
									i.putExtra("CheckInDetail", checkInObject);
									startActivity(i);
									finish();
									overridePendingTransition(
											R.anim.slide_in_left,
											R.anim.slide_out_right);
								}
							});
					attendeepopup.setDismissTimer(1000000);
					attendeepopup.show();

				}

			}

			catch (Exception e) {
				// Any parse, number or index error ends up here, and the user sees neither the
				// check-in nor the get-closer prompt.
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	/**
	 * The intent.
	 */
	Intent intent;

	@Override
	public void onLocationChanged(Location location) {
		user_latitude = location.getLatitude();
		user_longitude = location.getLongitude();

		LatLng latLng = new LatLng(user_latitude, user_longitude);
		// gmap is set here because updates are registered only in the onCreate branch that assigns
		// it.
		gmap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
		gmap.animateCamera(CameraUpdateFactory.zoomTo(10));
		// Fixes keep arriving every 2 seconds, but diffStarted lets only the first one start
		// calculatediff for this activity instance.
		if (!diffStarted) {
			diffStarted = true;
			new calculatediff().execute();
		}
	}

}
