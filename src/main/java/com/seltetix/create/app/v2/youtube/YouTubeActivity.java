/*
 * Shows the top screen of the YouTube section: onCreate makes an empty category adapter and
 * requests the categories, and onSuccess picks which fragment fills the container from the reply.
 * A lone category with id "0" goes straight to its video list; any other successful reply shows
 * the category list, whose rows are appended to the adapter that getCategoryAdapter hands out.
 * Errors, unparsable replies and null replies hide the progress bar and show an error dialog. The
 * relation id read at creation is written back to the shared application field on every start.
 */
package com.seltetix.create.app.v2.youtube;

import android.os.Bundle;
import android.view.View;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.contactus.ContactUsCategoryItems;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;
import com.seltetix.create.app.v2.youtube.fragment.YouTubeCategoryListingFragment;
import com.seltetix.create.app.v2.youtube.fragment.YouTubeVideoListingFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/*******************************************************************************************
 * Purpose              :   This Activity will show list of YouTube Videos
 *
 * Class                :   YouTubeActivity
 *
 * Variables            :   youTubeListingAdapter,currentlyRelationId
 *
 * Methods              :   onCreate,onBackPressed,getCategoryAdapter,onResume,
 *                          getYouTubeCategories,onSuccess,onError.
 ******************************************************************************************/

public class YouTubeActivity extends NewBaseActivity implements
        ApiInterface.OnComplete {
    /**
     * Created in onCreate before the request is sent, so it exists by the time onSuccess appends
     * rows or a fragment asks for it.
     */
    private YouTubeAdapter youTubeListingAdapter;
    public String currentlyRelationId = "";

    //Current relation id of the page in which the functionality is done will be assigned to MyApplication.currentlyRelationId
    @Override
    protected void onStart() {
        super.onStart();
        // onCreate has already copied the shared value into the field, so each return to this
        // screen restores the relation id that was current when it was created.
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    /*******************************************************************************************
     * Function Name       :   onCreate
     *
     * Input parameter     :   savedInstanceState
     *
     * Purpose             :   set action bar,
     *                         create adapter
     *                         call getYouTubeCategories()
     ******************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_you_tube, "");

        MyApplication.getAppInstance().trackScreenView(getString(R.string.youtube));

        // Captures the shared value before onStart first runs; onStart then writes this same value
        // back.
        currentlyRelationId = MyApplication.currentlyRelationId;

        youTubeListingAdapter = new YouTubeAdapter(
                YouTubeActivity.this, new ArrayList<ContactUsCategoryItems>());
        getYouTubeCategories();

    }

    /*******************************************************************************************
     * Function Name       :   onBackPressed
     *
     * Purpose             :   Transition on Activity on left.
     *
     ******************************************************************************************/
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /*******************************************************************************************
     * Function Name       :   getCategoryAdapter
     *
     * Purpose             :   return YouTubeAdapter
     *
     ******************************************************************************************/
    public YouTubeAdapter getCategoryAdapter() {
        // Returns the one adapter that onSuccess fills; rows added after a list attaches it still
        // appear, because addObject notifies observers.
        return youTubeListingAdapter;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /*******************************************************************************************
     * Function Name       :   getYouTubeCategories
     *
     * Purpose             :   build the YouTube category map and request the categories.
     ******************************************************************************************/
    private void getYouTubeCategories() {
        HashMap<String, String> map = ApiParameters.getYouTubeCategoryMap(this);
        // progressBar1 goes along with the request, and every outcome in onSuccess and onError
        // hides it again; this activity receives the result as the callback.
        CreateAppApiClient.ModuleManagement.getYouTubeCategories(this, progressBar1, map, this);
    }


    /*******************************************************************************************
     * Function Name       :   onSuccess
     *
     * Input parameter     :   response
     *
     * Purpose             :   on the basis of category_id open specific Fragment with category_id.
     ******************************************************************************************/
    @Override
    public void onSuccess(Object response) {

        if (response != null) {

            try {
                // The reply is parsed from its string form; a missing "status" or "info" key
                // throws and lands in the catch, which shows the error dialog.
                JSONObject json = new JSONObject(response.toString());
                String status = json.getString("status");
                // Only status "1", compared ignoring case, counts as success; any other status
                // shows a category list with no rows.
                if (status.equalsIgnoreCase("1")) {
                    JSONArray jArray;
                    jArray = json.getJSONArray("info");
                    // Example: info [{"category_id":"0",...}] opens the video list for category 0;
                    // [{"category_id":"5",...}] or two or more entries open the category list with
                    // one row per entry; an empty array also takes the else branch and shows an
                    // empty list.
                    if (jArray.length() == 1) {
                        // Hidden here because the video-list path returns before the shared hide
                        // that follows the branches.
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        JSONObject jsobj = jArray.getJSONObject(0);
                        ContactUsCategoryItems item = new ContactUsCategoryItems();
                        item.setCategory_id(jsobj.getString("category_id"));
                        item.setCategory_name(jsobj.getString("category_name"));
                        // All three keys are required; getString throws if any is absent, which
                        // sends control to the error dialog.
                        item.setSort_order(jsobj.getString("sort_order"));
                        // A single category with id "0" opens the video list directly
                        if (item.getCategory_id().equals("0")) {
                            String category_id = item.getCategory_id();
                            String category_name = item.getCategory_name();
                            replaceFragment(R.id.fragment_container, YouTubeVideoListingFragment
                                    .newInstance(YouTubeActivity.this, category_id, category_name));
                            // Returning skips the row loop, so the adapter stays empty on this
                            // path.
                            return;
                        } else {
                            // The fragment is swapped in before the rows are added; the rows still
                            // appear, since each addObject notifies the list.
                            replaceFragment(R.id.fragment_container, YouTubeCategoryListingFragment.newInstance(YouTubeActivity
                                    .this));

                            for (int i = 0; i < jArray.length(); i++) {


                                jsobj = jArray.getJSONObject(i);

                                item = new ContactUsCategoryItems();
                                item.setCategory_id(jsobj.getString("category_id"));
                                item.setCategory_name(jsobj.getString("category_name"));
                                item.setSort_order(jsobj.getString("sort_order"));
                                // Rows are appended in the order the server sent them, without
                                // clearing the adapter first; sort_order is stored but not used to
                                // reorder here.
                                youTubeListingAdapter.addObject(item);

                            }
                        }


                    } else {
                        // Same handling as a single non-zero category: category list fragment
                        // first, then one row per entry.
                        replaceFragment(R.id.fragment_container, YouTubeCategoryListingFragment.newInstance(YouTubeActivity
                                .this));

                        for (int i = 0; i < jArray.length(); i++) {


                            JSONObject jsobj = jArray.getJSONObject(i);

                            ContactUsCategoryItems item = new ContactUsCategoryItems();
                            item.setCategory_id(jsobj.getString("category_id"));
                            item.setCategory_name(jsobj.getString("category_name"));
                            item.setSort_order(jsobj.getString("sort_order"));
                            youTubeListingAdapter.addObject(item);

                        }
                    }

                    progressBar1.setProgressVisibility(View.INVISIBLE);


                } else {
                    // A non-success status still replaces the container, so it holds a category
                    // list with no rows.
                    progressBar1.setProgressVisibility(View.INVISIBLE);

                    replaceFragment(R.id.fragment_container, YouTubeCategoryListingFragment.newInstance(YouTubeActivity
                            .this));
                }
            } catch (Exception exception) {
                // Catches any exception raised inside the try, including from replaceFragment, and
                // hides the bar before the dialog.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(this);
            }
        } else {
            // A null reply is handled the same as one that fails to parse.
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(this);
        }
    }

    /*******************************************************************************************
     * Function Name       :   onError
     *
     * Input parameter     :   error
     *
     * Purpose             :   Show Error Dialog
     ******************************************************************************************/
    @Override
    public void onError(RestError error) {
        // Network or server failures take the same path as a bad reply: hide the bar, then show
        // the dialog.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(this);
    }
}
