package com.seltetix.create.app.v2.zoomimage;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.melrorix.aapkiapp.R;

import java.util.ArrayList;

/**
 * Full-screen viewer that swipes through zoomable images with their captions. The caller hands
 * over the images with setImageList and the first one to show as the "position" extra.
 */
public class ShowGalleryImageActivity extends FragmentActivity {

    /** Read by ShowImageFragment and ZoomImageViewFragment. */
    public static ArrayList<ZoomImageModel> imageArrayList = new ArrayList<ZoomImageModel>();

    public static void setImageList(ArrayList<ZoomImageModel> imageList) {
        imageArrayList = imageList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // A re-created activity gets its pager fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ShowImageFragment.newInstance(this))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
