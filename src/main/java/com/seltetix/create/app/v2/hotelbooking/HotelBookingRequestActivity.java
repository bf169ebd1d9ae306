package com.seltetix.create.app.v2.hotelbooking;

import android.os.Bundle;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.hotelbooking.fragment.HotelBookingRequestFragment;

/**
 * Hosts the booking request form for one accommodation: extras "id" and "name" (room type,
 * also the title). The form sets RESULT_OK and finishes this activity once the request is sent.
 */
public class HotelBookingRequestActivity extends NewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        setActionBar(false, R.layout.activity_about_us_container_layout, name);
        replaceFragment(R.id.fragment_container, HotelBookingRequestFragment.newInstance(this, name, id));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
