/*
 * Shows one Event, passed in as a serializable "event" extra, by placing an EventDetailFragment in
 * the container and titling the screen with the event name. It captures
 * MyApplication.currentlyRelationId in onCreate and writes it back in onStart, so the global
 * relation id returns to its value from when this screen opened each time the screen comes back.
 * It also holds a pager position and a gallery image list for other code to get and set, and it
 * closes with a slide animation on back.
 */
package com.seltetix.create.app.v2.event;

import android.os.Bundle;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.event.fragment.EventDetailFragment;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class EventDetailActivity extends NewBaseActivity {
	
	Event event;
	public String currentlyRelationId = "";
	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.currentlyRelationId = currentlyRelationId;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must put an Event under "event", because its name is read on the next line.
		event = (Event) getIntent().getSerializableExtra("event");
		setActionBar(false, R.layout.activity_about_us_container_layout,event.getEventName());
		// Saved after super.onCreate; onStart runs after onCreate and copies this value back into
		// the global.
		currentlyRelationId = MyApplication.currentlyRelationId;
		replaceFragment(R.id.fragment_container,
				EventDetailFragment.newInstance(EventDetailActivity.this, event));
		MyApplication.getAppInstance().trackScreenView(getString(R.string.eventcaregory));
	}
	private int currentPosition = 0;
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
	
	private ArrayList<ZoomImageModel> imageUrls = new ArrayList<ZoomImageModel>();
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
}
