package com.seltetix.create.app.v2.restaurant.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.restaurant.ChatHeadService;
import com.seltetix.create.app.v2.restaurant.fragment.FoodCategoryListFragment;

/**
 * The restaurant ("foodOrder") module. It hosts the food fragments in R.id.fragment_container,
 * each on the back stack, starting with the category list.
 */
public class FoodCategoryActivity extends NewBaseActivity {

    /**
     * Captured in onCreate and pushed back in onStart, as the other module screens do.
     */
    public String currentlyRelationId = "";

    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        currentlyRelationId = MyApplication.currentlyRelationId;
        // After a re-creation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            addFragment(R.id.fragment_container, FoodCategoryListFragment.newInstance(this));
        }
    }

    /**
     * Goes back one fragment; on the category list (the only back stack entry) it leaves the
     * module.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The floating order-history button belongs to this screen.
        stopService(new Intent(this, ChatHeadService.class));
    }
}
