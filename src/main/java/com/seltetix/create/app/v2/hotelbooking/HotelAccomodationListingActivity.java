/*
 * Loads the accommodation list from the server when the screen is created and picks which fragment
 * to show from the reply. onCreate builds the empty list, then starts the request with this
 * activity as both context and callback. onSuccess fills the list from the JSON reply and puts a
 * detail fragment (exactly one item) or a listing fragment into fragment_container. Failures hide
 * the progress bar and show the shared error dialog.
 */
package com.seltetix.create.app.v2.hotelbooking;

import android.os.Bundle;
import android.view.View;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.hotelbooking.fragment.HotelAccomodationDetailFragment;
import com.seltetix.create.app.v2.hotelbooking.fragment.HotelAccomodationListingFragment;
import com.seltetix.create.app.v2.hotelbooking.model.HotelBookingModel;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity responsible for showing accomodation list
 *
 */
public class HotelAccomodationListingActivity extends NewBaseActivity implements ApiInterface.OnComplete {
    /**
     * Static, so it outlives this activity and is shared by every instance; onSuccess overwrites
     * it for each item that carries booking_available, so the last such item wins, and it keeps
     * its previous value when no item has the key.
     */
    public static String BOOKING_AVAILABLE = "No";
    private ArrayList<HotelBookingModel> hotelBookingArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        MyApplication.getAppInstance().trackScreenView(getString(R.string.accomodationList));
        // Must exist before the request starts, since onSuccess appends to it.
        hotelBookingArrayList = new ArrayList<>();
        getHotelBookingListing();
    }

    /**
     * Returns the activity's own list object, so items added later by onSuccess show up through
     * it.
     */
    public ArrayList<HotelBookingModel> getHotelBookingList() {
        return hotelBookingArrayList;
    }

    private void getHotelBookingListing() {
        HashMap<String, String> map = ApiParameters.getAccommodationListingMap(this);
        // progressBar1 comes from the base class; onSuccess and onError each hide it.
        CreateAppApiClient.HotelManagement.accommodationListing(this, progressBar1, map, this);
    }

    @Override
    public void onSuccess(Object object) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (object != null) {
            try {
                JSONObject responseJsonObject = new JSONObject(object.toString());
                // Status is compared as text, case-insensitively; any value other than "1" falls
                // to the listing fragment with whatever the list already holds.
                if (responseJsonObject.getString("status").equalsIgnoreCase("1")) {
                    JSONArray jArray = responseJsonObject.getJSONArray("info");
                    // Each field is copied only when its key is present, so absent keys leave the
                    // model's defaults.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsobj = jArray.getJSONObject(i);
                        HotelBookingModel hotelBookingModel = new HotelBookingModel();
                        if (jsobj.has("id")) {
                            hotelBookingModel.setId(jsobj.getString("id"));
                        }
                        if (jsobj.has("application_id")) {
                            hotelBookingModel.setApplicationId(jsobj.getString("application_id"));
                        }
                        if (jsobj.has("room_type")) {
                            hotelBookingModel.setRoomType(jsobj.getString("room_type"));
                        }
                        if (jsobj.has("start_price")) {
                            hotelBookingModel.setStartPrice(jsobj.getString("start_price"));
                        }
                        if (jsobj.has("is_publish")) {
                            hotelBookingModel.setIsPublish(jsobj.getString("is_publish"));
                        }
                        if (jsobj.has("sort_order")) {
                            hotelBookingModel.setSortOrder(jsobj.getString("sort_order"));
                        }
                        if (jsobj.has("image") && jsobj.getString("image") != null) {
                            hotelBookingModel.setBookingImage(jsobj.getString("image"));
                        }
                        if (jsobj.has("booking_available") && jsobj.getString("booking_available") != null) {
                            BOOKING_AVAILABLE = jsobj.getString("booking_available");
                        }
                        hotelBookingArrayList.add(hotelBookingModel);
                    }
                    // With a single room type the list is skipped: the title becomes its room type
                    // and the detail fragment opens for its id. Zero or several items show the
                    // listing.
                    if (hotelBookingArrayList.size() == 1) {
                        HotelBookingModel hotelBookingModel = hotelBookingArrayList.get(0);
                        setScreenTitle(hotelBookingModel.getRoomType());
                        replaceFragment(R.id.fragment_container, HotelAccomodationDetailFragment.newInstance(this, hotelBookingModel.getId()));
                    } else {
                        replaceFragment(R.id.fragment_container, HotelAccomodationListingFragment.newInstance(this));
                    }
                } else {
                    replaceFragment(R.id.fragment_container, HotelAccomodationListingFragment.newInstance(this));
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
                CreateAppApiClient.showErrorDialog(this);
            }
        } else {
            CreateAppApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes first, then overrides the transition so the exit slides in from the left and
        // out to the right.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
