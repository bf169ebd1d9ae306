/*
 * Shows one event's date, time, HTML description, attendee count, venue, seats left and manager
 * email, all read from the Event that newInstance stores in the arguments. onCreateView binds the
 * views, styles them, then fills them in that order, and registers a LocalBroadcastManager
 * receiver for the "event_attendees" action. When that broadcast arrives, the receiver writes the
 * new attendee and seat counts into the shared event field and reruns setData, so the screen
 * refreshes in place. EventAttendFragment sends that action after a successful registration, and
 * onDestroy unregisters the receiver.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.event.Event;
import com.seltetix.create.app.v2.utility.Utility;

public class EventAboutFragment extends Fragment {

    /**
     * The fields whose names end in ImageView are TextViews; setViewParams gives them the
     * FontAwesome typeface and square layout boxes, while the rest get the app typeface and black
     * text.
     */
    private TextView eventDateTextView, eventTimeTextView, mEventAttendeeTextView, mEventVenueTextView, mEventSeatLeftTextView, mEventEmailIcon, mEventEmailTextView, eventTimeImageView, eventDateImageView, eventVenueImageView, eventAttendiseImageView, eventAvailableImageView;
    /**
     * A WebView, despite the name, because setData loads the description as HTML.
     */
    private WebView mEventDescriptionTextView;
    /**
     * Set from the arguments in onCreateView; the broadcast receiver later changes its attendee
     * and seat counts in place.
     */
    private Event event;

    /**
     * The event is kept in the arguments bundle, so it survives recreation of the fragment;
     * onCreateView reads it from there.
     */
    public static Fragment newInstance(Activity context, Event event) {
        Bundle bundle = new Bundle();
        EventAboutFragment eventAboutFragment = new EventAboutFragment();
        bundle.putSerializable("event", event);
        eventAboutFragment.setArguments(bundle);
        return eventAboutFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without a parent; the fragment manager attaches the returned view.
        View mView = inflater.inflate(R.layout.fragment_event_about, null);
        // The fragment must come from newInstance; otherwise getArguments returns null and this
        // line throws.
        event = (Event) getArguments().getSerializable("event");
        getActivity().getIntent();
        // Order matters: views must be bound before setViewParams styles them and setData fills
        // them, and setData needs event already set above.
        initializeViews(mView);
        setViewParams();
        setData();
        MyApplication.getAppInstance().trackScreenView(getString(R.string.event));
        // LocalBroadcastManager delivers on the main thread, so the receiver can touch views
        // directly in setData.
        IntentFilter intentFilter = new IntentFilter("event_attendees");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
        return mView;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("event_attendees")) {
                if (intent.getExtras() != null) {
                    // Both counts arrive as strings and must be numeric; for example "12" becomes
                    // 12, while a missing or non-numeric value makes Integer.parseInt throw.
                    String event_attendees = intent.getExtras().getString("event_attendees");
                    String seats_left = intent.getExtras().getString("seats_left");
                    event.setEventAttendees(Integer.parseInt(event_attendees));
                    event.setSeats_left(Integer.parseInt(seats_left));
                    // Redraws every field from event, including reloading the description into the
                    // WebView.
                    setData();
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    /**
     * getMaxLines in the venue click listener needs API level 16 (Jelly Bean), hence the
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initializeViews(View view) {
        eventDateTextView = (TextView) view.findViewById(R.id.eventDateTextView);
        eventTimeTextView = (TextView) view.findViewById(R.id.eventTimeTextView);
        mEventDescriptionTextView = (WebView) view.findViewById(R.id.eventDescriptionTextView);
        mEventAttendeeTextView = (TextView) view.findViewById(R.id.mEventAttendeeTextView);
        mEventVenueTextView = (TextView) view.findViewById(R.id.mEventVenueTextView);
        mEventVenueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the venue toggles between two lines and unlimited lines; any limit other
                // than 2, such as the layout's initial one, collapses to two lines on the first
                // tap.
                if (mEventVenueTextView.getMaxLines() == 2)
                    mEventVenueTextView.setMaxLines(Integer.MAX_VALUE);
                else
                    mEventVenueTextView.setMaxLines(2);

            }
        });
        mEventSeatLeftTextView = (TextView) view.findViewById(R.id.mEventSeatLeftTextView);
        mEventEmailIcon = (TextView) view.findViewById(R.id.eventEmailIcon);
        mEventEmailTextView = (TextView) view.findViewById(R.id.eventEmailTV);
        eventTimeImageView = (TextView)view.findViewById(R.id.event_time_image_view);
        eventAvailableImageView = (TextView)view.findViewById(R.id.event_available_image_view);
        eventDateImageView = (TextView)view.findViewById(R.id.event_date_image_view);
        eventAttendiseImageView = (TextView)view.findViewById(R.id.event_attendise_image_view);
        eventVenueImageView = (TextView)view.findViewById(R.id.event_venue_image_view);
    }

    private void setViewParams() {
        eventDateTextView.setTextColor(Color.BLACK);
        eventTimeTextView.setTextColor(Color.BLACK);
        mEventAttendeeTextView.setTextColor(Color.BLACK);
        mEventVenueTextView.setTextColor(Color.BLACK);
        mEventSeatLeftTextView.setTextColor(Color.BLACK);
        mEventEmailTextView.setTextColor(Color.BLACK);

        // Typefaces are set before sizes because determineTextSize reads each view's
        // getTypeface().
        mEventEmailTextView.setTypeface(MyApplication.getTypeFace());
        eventDateTextView.setTypeface(MyApplication.getTypeFace());
        eventTimeTextView.setTypeface(MyApplication.getTypeFace());
        mEventAttendeeTextView.setTypeface(MyApplication.getTypeFace());
        mEventVenueTextView.setTypeface(MyApplication.getTypeFace());
        mEventSeatLeftTextView.setTypeface(MyApplication.getTypeFace());

        // Every text size starts from 3% of screen height; with deviceHeight 1920, 1920 *
        // 0.030000001f = 57.6, cast to 57, and determineTextSize's result is applied in pixels.
        eventDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(eventDateTextView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));
        eventTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(eventTimeTextView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));
        mEventAttendeeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(mEventAttendeeTextView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));
        mEventVenueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(mEventVenueTextView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));
        mEventSeatLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(mEventSeatLeftTextView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

        // The icon views likewise get FontAwesome before being sized from their own typeface.
        mEventEmailIcon.setTypeface(MyApplication.getFontAwesomeTypeFace());
        eventVenueImageView.setTypeface(MyApplication.getFontAwesomeTypeFace());
        eventTimeImageView.setTypeface(MyApplication.getFontAwesomeTypeFace());
        eventDateImageView.setTypeface(MyApplication.getFontAwesomeTypeFace());
        eventAvailableImageView.setTypeface(MyApplication.getFontAwesomeTypeFace());
        eventAttendiseImageView.setTypeface(MyApplication.getFontAwesomeTypeFace());
        mEventEmailIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(mEventEmailIcon.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));
        eventVenueImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(eventVenueImageView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));
        eventTimeImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(eventTimeImageView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));
        eventDateImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(eventDateImageView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));
        eventAvailableImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(eventAvailableImageView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));
        eventAttendiseImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(eventAttendiseImageView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));
        mEventEmailTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(mEventEmailTextView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

        // One LayoutParams instance is shared by five icon views, each a square of 4% of screen
        // height, e.g. 1920 * 0.04 = 76.8 → 76 px; mEventEmailIcon keeps its layout size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(HomeSelectorActivity.deviceHeight * 0.04f), (int)(HomeSelectorActivity.deviceHeight * 0.04f));
        eventTimeImageView.setLayoutParams(layoutParams);
        eventDateImageView.setLayoutParams(layoutParams);
        eventVenueImageView.setLayoutParams(layoutParams);
        eventAttendiseImageView.setLayoutParams(layoutParams);
        eventAvailableImageView.setLayoutParams(layoutParams);
    }

    private void setData() {
        eventDateTextView.setText(event.getEventDate());
        // The time is shown only when both ends are neither the literal text "null" nor empty;
        // otherwise eventTimeTextView keeps whatever text it already had.
        if (!event.getEvent_from_time().equalsIgnoreCase("null") && !event.getEvent_to_time().equalsIgnoreCase("null")
                && !TextUtils.isEmpty(event.getEvent_to_time()) && !TextUtils.isEmpty(event.getEvent_from_time())) {
            // Both ends are formatted by Utility.getTimeInNormalFormat and joined with "- ", which
            // has no leading space.
            eventTimeTextView.setText(Utility.getTimeInNormalFormat(event.getEvent_from_time()) + "- " + Utility.getTimeInNormalFormat(event.getEvent_to_time()));
        }
        // A null base URL and "text/html" with UTF-8 render the description string as an HTML
        // page.
        mEventDescriptionTextView.loadDataWithBaseURL(null, event.getDescription(), "text/html", "UTF-8", null);
        // Counts are appended to the localized label, giving e.g. "<attendes label>: 12".
        mEventAttendeeTextView.setText(getString(R.string.attendes) + ": " + event.getEventAttendees());
        mEventVenueTextView.setText(event.getEventVenue());
        mEventSeatLeftTextView.setText(getString(R.string.seats_available) + ": " + event.getSeats_left());
        mEventEmailTextView.setText(event.getEventManagerEmail());
    }

}
