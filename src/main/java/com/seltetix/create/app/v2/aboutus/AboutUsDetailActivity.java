package com.seltetix.create.app.v2.aboutus;

import android.content.Intent;
import android.os.Bundle;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.aboutus.fragment.AboutUsDetailFragment;

public class AboutUsDetailActivity extends NewBaseActivity {

    /**
     * saves current relation id already opened
     */
    public String currentlyRelationId = "";

    /**
     * OVERRIDEN-method:call when activity resumes after onstop() in lifecycle
     */
    @Override
    protected void onStart() {
        // Runs on every start, including a return from another screen, so the shared field is
        // restored to this screen's id.
        super.onStart();
        // Screens share one relation id through MyApplication; this puts back the value captured
        // in onCreate.
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    /**
     * OVERRIDEN-method:
     * onCreate(): setting action bar, About us detail fragment , current relation id and track screen view
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captures the shared id as it was when this screen opened; onStart writes it back later.
        currentlyRelationId = MyApplication.currentlyRelationId;
        //Get about us detail parameters which are going to be show
        Intent in = getIntent();
        String description = in.getStringExtra("description");
        String imagePath = in.getStringExtra("image");
        // The "name" extra is both the action bar title and the screen-view name tracked below.
        setActionBar(false, R.layout.activity_about_us_container_layout, in.getStringExtra("name"));
        //set about us detail fragment
        replaceFragment(R.id.fragment_container, AboutUsDetailFragment.newInstance(this, description, imagePath));
        MyApplication.getAppInstance().trackScreenView(in.getStringExtra("name"));
    }


    /**
     * OVERRIDEN-method:handle operation when back key has pressed with slide to right animation
     */
    @Override
    public void onBackPressed() {
        finish();
        // Replaces the default exit animation so the screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
