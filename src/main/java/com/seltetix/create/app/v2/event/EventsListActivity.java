/*
 * Loads events from the server each time the screen starts, and shows them either as a list or,
 * when there is exactly one, straight as its detail. onStart clears the shared EventAdapter list
 * and requests the events, and the API client answers through onSuccess or onError. onSuccess
 * parses the JSON "info" array into Event objects and rewrites each date from yyyy-MM-dd to dd MMM
 * yyyy for the adapter's date badge. It then adds the events and chooses the fragment. Every exit
 * path hides progressBar1.
 */
package com.seltetix.create.app.v2.event;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.event.fragment.EventDetailFragment;
import com.seltetix.create.app.v2.event.fragment.EventListFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsListActivity extends NewBaseActivity implements ApiInterface.OnComplete{
	
	private int currentPosition = 0;
	private ArrayList<ZoomImageModel> imageUrls = new ArrayList<ZoomImageModel>();	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(true, R.layout.activity_about_us_container_layout, "");
		// Created here because onStart, which runs after onCreate, clears this adapter and fills
		// it.
		mAdapter = new EventAdapter(this);
		MyApplication.getAppInstance().trackScreenView(getString(R.string.title_activity_event_list));
	}
	private ListView mListView;
	private EventAdapter mAdapter;
	
	public EventAdapter getEventListAdapter(){ return mAdapter;}
	
	public int getPagerCurrentPosition() {
		return currentPosition;
	}

	/**
	 * @param currentPosition the currentPosition to set
	 */
	public void setPagerCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
	
	public ArrayList<ZoomImageModel> getGalleryImages() {
		return imageUrls;
	}
	
	public void setGalleryImages(ArrayList<ZoomImageModel> imageUrls) {
		this.imageUrls = imageUrls;
	}
	SavedPreferences sp;
	@Override
	public void onBackPressed() {
		// The event list is static, so it is emptied here so it does not hold this screen's events
		// after the screen closes.
		mAdapter.clearList();
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to the screen, so without this clear each reload would
		// append the fetched events after the old ones.
		mAdapter.clearList();
		getEVentList();
	}

	
	private void getEVentList() {
		
		CreateAppApiClient.ModuleManagement.getEventList(this,progressBar1,
				 ApiParameters.getEventListMap(EventsListActivity.this),this);
	}

	@Override
	public void onSuccess(Object response) {
		if (response != null) {
			try {
				JSONObject jobject = new JSONObject(response.toString());
				// Only a status of "1" counts as success; any other status shows an empty list
				// fragment rather than an error.
				if (jobject.getString("status").equalsIgnoreCase("1")) {
					JSONArray jarray = jobject.getJSONArray("info");
					int length = jarray.length();
					ArrayList<Event> eventArrayList = new ArrayList<Event>();
					for (int i = 0; i < length; i++) {
						Event event = new Event();
						JSONObject object = (JSONObject) jarray.get(i);
						event.setEventId(object.getInt("id"));
						event.setEventName(object.getString("event_name"));
						// event_manager_email is the only optional key. Any other missing key
						// makes getString or getInt throw JSONException, which drops the whole
						// response and shows the error dialog.
						if(object.has("event_manager_email")){
							event.setEventManagerEmail(object.getString("event_manager_email"));
						}else{
							event.setEventManagerEmail("");
						}
						event.setDescription(object.getString("description"));
						event.setEventVenue(object.getString("event_venue"));
						event.setLatitude(object.getString("latitude"));
						event.setLongitude(object.getString("longitude"));
						event.setEvent_from_time(object.getString("event_from_time"));
						event.setEvent_to_time(object.getString("event_to_time"));
						event.setEventAttendees(object.getInt("event_attendees"));
						event.setSeats_left(object.getInt("seats_left"));
						event.setPromo_code(object.getString("promo_code"));
						event.setIs_promo_code_function(object.getString("is_promo_code_function"));
						event.setMap_image(object.getString("map_image"));
						
						String eventdate = object.getString("event_date");
						SimpleDateFormat sdf = new SimpleDateFormat(
								"dd MMM yyyy");
						SimpleDateFormat sdf_from_web = new SimpleDateFormat(
								"yyyy-MM-dd");
						// If the date does not parse, the raw server string is stored unchanged.
						try {
							Date date = sdf_from_web.parse(eventdate);
							eventdate = sdf.format(date);
							System.out.println("Event date " + eventdate);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						event.setEventDate(eventdate);
						eventArrayList.add(event);
					}
					
					progressBar1.setProgressVisibility(View.INVISIBLE);
					mAdapter.addObjects(eventArrayList);
					// The count covers the shared list, which onStart just cleared. So a response
					// with exactly one event opens its detail directly, titled with its name,
					// while zero or several events show the list.
					if (mAdapter.getCount() == 1) {
						setScreenTitle(eventArrayList.get(0).getEventName());
						replaceFragment(R.id.fragment_container,
								EventDetailFragment.newInstance(
										EventsListActivity.this,
										eventArrayList.get(0)));
					} else {
						replaceFragment(R.id.fragment_container,
								EventListFragment.newInstance(EventsListActivity.this));
					}
				} else {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					replaceFragment(R.id.fragment_container, EventListFragment.newInstance(EventsListActivity.this));
				}
			} catch (JSONException e) {
				// Malformed JSON, a null response and a request error all end the same way: the
				// progress bar is hidden and the error dialog is shown.
				progressBar1.setProgressVisibility(View.INVISIBLE);
				CreateAppApiClient.showErrorDialog(this);
			}
		} else {
			progressBar1.setProgressVisibility(View.INVISIBLE);
			CreateAppApiClient.showErrorDialog(this);
		}
	
	}
	
	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		CreateAppApiClient.showErrorDialog(this);
	}	
}
