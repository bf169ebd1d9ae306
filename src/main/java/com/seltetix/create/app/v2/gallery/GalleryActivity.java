/*
 * Hosts one gallery category. onCreate reads "category_id" and "category_name" from the intent,
 * titles the action bar with the name and loads a GalleryImagesFragment for that category. The
 * activity keeps its own copy of the app-wide currentlyRelationId: it copies the value in at
 * creation and writes it back in onStart. The static imageUrls list is shared and is emptied on
 * back.
 */
package com.seltetix.create.app.v2.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.gallery.fragments.GalleryImagesFragment;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class GalleryActivity extends NewBaseActivity {

	public static final float BIG_SCALE = 1.0f;
    public ViewPager pager;
    public MyPagerAdapter adapter;
    public static ArrayList<String> imageUrls = new ArrayList<String>();
    Runnable runnable;
    public String isSlideShow = "";
    final Handler handler = new Handler();
    private String categoryId;
    private String categoryName;
    /**
     * Taken from MyApplication in onCreate and restored there in onStart, so coming back to this
     * screen puts back the value it started with.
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
        currentlyRelationId = MyApplication.currentlyRelationId;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        // permitAll lifts every StrictMode check on the main thread, including network access.
        StrictMode.setThreadPolicy(policy);
        categoryId = this.getIntent().getStringExtra("category_id");
        categoryName = this.getIntent().getStringExtra("category_name");
        setActionBar(false, R.layout.activity_gallery, categoryName);
        replaceFragment(R.id.fragment_container,
                GalleryImagesFragment.newInstance(this, categoryId, categoryName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts runnable to run two seconds after each resume. onPause removes it, so it is not
        // left pending while the screen is paused.
        handler.postDelayed(runnable, 2000);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onBackPressed() {
        finish();
        // imageUrls is static, so clearing it on back stops one category's urls from carrying over
        // into the next gallery opened.
        imageUrls.clear();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onPause() {
        super.onPause();
        progressBar1.setProgressVisibility(View.GONE);
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
