package com.seltetix.create.app.v2.hotelbooking;

import android.os.Bundle;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.hotelbooking.fragment.HotelAccomodationDetailFragment;

/**
 * Shows one accommodation picked from the listing: extras "id" (accommodation id) and "name"
 * (room type, used as the title). The booking request it opens reports back here with request
 * code 100.
 */
public class HotelAccomodationDetailActivity extends NewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        setActionBar(false, R.layout.activity_about_us_container_layout, name);
        replaceFragment(R.id.fragment_container, HotelAccomodationDetailFragment.newInstance(this, id));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
