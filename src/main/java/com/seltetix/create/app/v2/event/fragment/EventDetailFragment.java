/*
 * Shows one event as four tabbed pages (about, gallery, RSVP, map) under a tab strip styled from
 * the app config colours. onCreateView reads the event from the arguments and starts a background
 * download of the event's gallery list into the shared static imageUrls. Only when that download
 * ends is the list handed to the host activity and the pager adapter built, so the gallery page,
 * created later, finds the images on the activity. The host must be an EventsListActivity or an
 * EventDetailActivity, because every host call casts to one of the two.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;

import com.gc.materialdesign.views.CustomProgressDialog;
import com.gc.materialdesign.views.PagerSlidingTabStrip;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.event.Event;
import com.seltetix.create.app.v2.event.EventDetailActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.web.WebService;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailFragment extends Fragment {

    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private TabHost mTabHost;
    private int deviceHeight, deviceWidth;
    public PagingControllerViewPager mViewPager;
    private EventPagerAdapter eventPagerAdapter;
    private CustomProgressDialog progressBar1;
    /**
     * Shared by every instance. Each request empties it first, so a null response or any other
     * status than "1" leaves it empty.
     */
    public static ArrayList<ZoomImageModel> imageUrls = new ArrayList<>();
    /**
     * String form of the event id, sent with the gallery request.
     */
    String event_id;
    String event_name;
    Event event;

    /**
     * The event is kept in the arguments bundle, so it survives recreation of the fragment;
     * onCreateView reads it from there.
     */
    public static Fragment newInstance(Activity context, Event event) {
        Bundle bundle = new Bundle();
        EventDetailFragment fragment = new EventDetailFragment();
        bundle.putSerializable("event", event);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_event_detail, null);
        // Copied from HomeSelectorActivity's static fields; the height sets the tab text size
        // below.
        deviceHeight = HomeSelectorActivity.deviceHeight;
        deviceWidth = HomeSelectorActivity.deviceWidth;

        // The user cannot dismiss this dialog; onPostExecute hides its progress indicator.
        progressBar1 = new CustomProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        progressBar1.setProgressVisibility(View.VISIBLE);
        // The fragment must be created through newInstance; without an "event" argument this line
        // fails.
        event = (Event) getArguments().getSerializable("event");
        event_name = event.getEventName();
        // Concatenation with "" turns the numeric id into text, for example 42 into "42".
        event_id = "" + event.getEventId();
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabStrip);
        mViewPager = (PagingControllerViewPager) view.findViewById(R.id.pager);
        mViewPager.setPagingEnabled(false);

        String tabTextColor = MyApplication._objAppConfigWrapper.tab_text_color_code;
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // any other text, so a bad config value stops the view from being created.
        int mTabTextColor = Color.parseColor(tabTextColor);

        String tabbgColor = MyApplication._objAppConfigWrapper.tab_color_code;
        int mTabbgColor = Color.parseColor(tabbgColor);

        mPagerSlidingTabStrip.setTypeface(MyApplication.getTypeFace(), 0);
        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        // The indicator and both text states share one colour, so only the indicator marks the
        // selected tab.
        mPagerSlidingTabStrip.setIndicatorColor(mTabTextColor);
        mPagerSlidingTabStrip.setTabTextColor(mTabTextColor);
        mPagerSlidingTabStrip.setSelectedTabTextColor(mTabTextColor);
        mPagerSlidingTabStrip.setBackgroundColor(mTabbgColor);
        // The size target is 3.5% of the device height, for example (int) (0.035 * 1920) = 67
        // pixels, which is passed to determineTextSize.
        mPagerSlidingTabStrip.setTextSize(MyApplication.determineTextSize(mPagerSlidingTabStrip.getTypeface(), (int) (0.035f * deviceHeight)));
        // The pager has no adapter until this task finishes, so no tab page exists before then.
        new GetGalleryImages().execute();

        MyApplication.getAppInstance().trackScreenView(getString(R.string.eventDetail));

        return view;
    }

    /**
     * Returns 0 while the adapter has not been set yet.
     */
    public int getPagerCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Downloads and parses the gallery list on a worker thread, then on the UI thread stores it on
     * the host activity and builds the tabs.
     */
    private class GetGalleryImages extends AsyncTask<Void, JSONObject, Void> {

        /**
         * Set to false when the status is not "1" or the info array is empty.
         */
        boolean is_response = true;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Void result) {
            // The indicator is hidden before the attachment check, so this happens even when the
            // fragment has left its screen.
            progressBar1.setProgressVisibility(View.INVISIBLE);
            // A fragment that has left its screen meanwhile has no tabs to build.
            if (!isAdded()) return;
            // The host activity keeps the list; EventGalleryFragment reads it back from that same
            // activity.
            if (getActivity() instanceof EventsListActivity) {
                ((EventsListActivity) getActivity()).setGalleryImages(imageUrls);
            } else {
                ((EventDetailActivity) getActivity()).setGalleryImages(imageUrls);
            }

            // Runs only after the list is stored, so no gallery page can read it too early.
            setAdapter();

        }

        @Override
        protected Void doInBackground(Void... params) {
            System.out.println("Event Id in getGalleryImages:" + event_id);
            // A new list replaces the static reference, so any list handed out before keeps its
            // old contents.
            imageUrls = new ArrayList<ZoomImageModel>();
            // A blocking network call, made off the UI thread.
            String response = WebService.event_gallery(event_id);
            System.out.println("Response of gallery:" + response);

            if (response != null) {
                JSONObject jobject = null;
                try {
                    jobject = new JSONObject(response);
                    // The status is compared with "1" ignoring case; a missing "status" or "info"
                    // key throws JSONException, caught below, and the list stays empty.
                    if (jobject.getString("status").equalsIgnoreCase("1")) {
                        JSONArray jarray = jobject.getJSONArray("info");
                        int length = jarray.length();
                        // A JSONException on an item, such as a missing "caption", leaves the
                        // list holding only the items parsed before it.
                        if (length > 0) {
                            // Items are added in response order, so an info array of three objects
                            // gives three models at indexes 0 to 2.
                            for (int i = 0; i < length; i++) {
                                JSONObject object = jarray.getJSONObject(i);
                                String img = object.getString("event_image");
                                String caption = object.getString("caption");
                                ZoomImageModel zoomImageModel = new ZoomImageModel();
                                zoomImageModel.setImagePath(img);
                                zoomImageModel.setCaption(caption);
                                imageUrls.add(zoomImageModel);
                                publishProgress(object);
                            }
                        } else {
                            is_response = false;
                        }
                    } else {
                        is_response = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(JSONObject... jsonObjects) {

        }
    }


    /**
     * The child fragment manager makes the tab pages belong to this fragment. The strip is
     * attached after the adapter because it takes the tab titles from the adapter.
     */
    private void setAdapter() {
        eventPagerAdapter = new EventPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(eventPagerAdapter);
        mViewPager.setAdapter(eventPagerAdapter);
        mViewPager.setClickable(false);
        mPagerSlidingTabStrip.setShouldExpand(true);

        mViewPager.setCurrentItem(0);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // Keeps up to two pages on each side of the current one, so with four pages all stay
        // loaded from page 1 or 2, and only page 3 (from page 0) or page 0 (from page 3) is left
        // out.
        mViewPager.setOffscreenPageLimit(2);
        // The strip calls this listener on every page change.
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The host activity is told the new position, so it always knows which tab is
                // showing.
                if (getActivity() instanceof EventsListActivity) {
                    ((EventsListActivity) getActivity()).setPagerCurrentPosition(position);
                } else {
                    ((EventDetailActivity) getActivity()).setPagerCurrentPosition(position);
                }
                // The keyboard is hidden on every page change, for example when leaving a form.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mViewPager.getWindowToken(), 0);
                // RSVP tab: warn and go back to the first tab if the event has already started
                if (position == 2) {
                    // Position 2 is the RSVP page; its start time is rebuilt in the "dd MMM yyyy
                    // HH:mm" form.
                    SimpleDateFormat simple = new SimpleDateFormat("dd MMM yyyy HH:mm");
                    String calendarDate;
                    if (!TextUtils.isEmpty(event.getEvent_from_time())) {
                        // Everything from the last colon on is cut off the start time, so
                        // "10:30:00" becomes "10:30", which is added to the event date after a
                        // space.
                        calendarDate = event.getEventDate() + " " + event.getEvent_from_time().substring(0, event.getEvent_from_time().lastIndexOf(":"));
                    } else {
                        calendarDate = event.getEventDate();
                    }
                    // Now is formatted in English to the same minute precision, so both values are
                    // compared to the minute.
                    String currentDate = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH).format(new Date());
                    System.out.println("currentDate:" + currentDate + "calendarDate:" + calendarDate);

                    try {

                        // The deprecated Date(String) constructor throws IllegalArgumentException
                        // on text it cannot parse; the catch below then lets the page open without
                        // a dialog.
                        Date cDate = new Date(currentDate);
                        Date eDate = new Date(calendarDate);
                        // If the event started before the current minute, a dialog the user cannot
                        // cancel is shown, and its positive button sends the pager back to the
                        // about page.
                        if (eDate != null && cDate != null && eDate.before(cDate)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("message", getString(R.string.event_already_done));
                            bundle.putBoolean("cancelable", false);
                            CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
                            FragmentManager fm = getActivity().getFragmentManager();
                            customDialogFragment.show(fm, "");
                            customDialogFragment.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                    mViewPager.setCurrentItem(0);
                                }
                            });

                        }
                    } catch (Exception e) {

                    }
                }
                // Position 3 is the map page; opening it sends the location update broadcast.
                if (position == 3) {
                    BroadcastUtils.broadcastUpdateLocation(getActivity());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Pages are fixed at four; getItem runs only when the child manager holds no page yet for that
     * position.
     */
    public class EventPagerAdapter extends FragmentPagerAdapter {

        /**
         * getString needs an attached fragment; the adapter is built only after the isAdded check
         * in onPostExecute.
         */
        private final String[] TITLES = {getString(R.string.about), getString(R.string.gallery), getString(R.string.rsvp), getString(R.string.map)};

        public EventPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }


        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            // Positions follow the order of TITLES; getCount keeps the position within 0 to 3.
            switch (position) {
                case 0:
                    fragment = EventAboutFragment.newInstance(getActivity(), event);
                    break;

                case 1:
                    // The gallery page gets no event; it reads its images from the host activity.
                    fragment = EventGalleryFragment.newInstance(getActivity());
                    break;

                case 2:
                    fragment = EventAttendFragment.newInstance(getActivity(), event);
                    break;
                case 3:
                    fragment = EventMapPathFragment.newInstance(getActivity(), event);
                    break;
            }


            return fragment;
        }
    }

}
