package com.seltetix.create.app.v2.youtube;

import android.os.Bundle;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.contactus.ContactUsCategoryItems;
import com.seltetix.create.app.v2.youtube.fragment.YouTubeVideoListingFragment;

/*******************************************************************************************
 * Purpose              :   This Activity will show list of YouTube Videos on the
 *                          basis of categories
 *
 * Class                :   YouTubeSubCategoryActivity
 *
 * Variable             :   youTubeCategoryItems,currentlyRelationId
 *
 * Methods              :   onCreate,onBackPressed
 ******************************************************************************************/

public class YouTubeSubCategoryActivity extends NewBaseActivity {

    /**
     * Category passed in by the caller. Its name titles the screen and names the tracked screen
     * view, and its id selects the videos.
     */
    ContactUsCategoryItems youTubeCategoryItems;

    public String currentlyRelationId = "";

    //Current relation id of the page in which the functionality is done will be assigned to MyApplication.currentlyRelationId
    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    /*******************************************************************************************
     * Function Name       :   onCreate
     *
     * Input parameter     :   savedInstanceState
     *
     * Purpose             :   1.retrieve data from intent.
     *                         2.set action bar
     *                         3.track screen view
     *                         replace fragment container on the basis of Category_id and
     *                         Category_name
     ******************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured before the fragment loads. onStart writes it back, so this screen's relation id
        // applies again after returning from later screens.
        currentlyRelationId = MyApplication.currentlyRelationId;

        // Requires the "YouTubeCategoryDetail" parcelable extra, because the next lines read its
        // name and id with no null check.
        youTubeCategoryItems = (ContactUsCategoryItems) getIntent()
                .getParcelableExtra("YouTubeCategoryDetail");

        setActionBar(false, R.layout.activity_you_tube_sub_category, youTubeCategoryItems.getCategory_name());

        MyApplication.getAppInstance().trackScreenView(youTubeCategoryItems.getCategory_name());

        // Opens the video list for this one category directly, with no category listing step.
        replaceFragment(R.id.fragment_container, YouTubeVideoListingFragment
                .newInstance(YouTubeSubCategoryActivity.this, youTubeCategoryItems.getCategory_id(), youTubeCategoryItems.getCategory_name()));

    }

    /*******************************************************************************************
     * Function Name       :   onBackPressed
     *
     * Purpose             :   Transition on Activity on left.
     ******************************************************************************************/

    @Override
    public void onBackPressed() {
        finish();
        // Must come directly after finish() for the slide animation to apply to this exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
