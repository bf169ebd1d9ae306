/*
 * Opens a single form page. It titles the action bar from the "screenName" intent extra and puts a
 * FormDetailFragment, built from the "Url" extra, into the fragment container.
 */
package com.seltetix.create.app.v2.formwizard;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.formwizard.fragment.FormDetailFragment;

public class FormActivity extends NewBaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joining with the empty string turns a missing extra into the text "null", so
        // setActionBar never receives a null title.
        setActionBar(false, R.layout.activity_about_us_container_layout, ""
                + getIntent().getStringExtra("screenName"));
        replaceFragment(R.id.fragment_container,
                FormDetailFragment.newInstance(this,
                        getIntent().getStringExtra("Url")));
    }

    @Override
    public void onBackPressed() {

        finish();
        // This runs after finish(), so the screen closes with the slide-in-left and
        // slide-out-right animations.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
