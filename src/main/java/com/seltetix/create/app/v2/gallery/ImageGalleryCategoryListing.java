/*
 * Loads the gallery category list from the API as soon as the activity is created and chooses what
 * to show from the reply. With exactly one category it skips the list and opens
 * GalleryImagesFragment for that category directly. Otherwise it shows GalleryCategoryFragment,
 * which reads the adapter this activity owns through getCategoryAdapter. The activity is its own
 * OnComplete callback, so onSuccess or onError runs after getGalleryCategories. Every path through
 * either callback hides progressBar1.
 */
package com.seltetix.create.app.v2.gallery;

import android.os.Bundle;
import android.view.View;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.gallery.fragments.GalleryCategoryFragment;
import com.seltetix.create.app.v2.gallery.fragments.GalleryImagesFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gallery functionality. fetch and display gallery images.
 */
public class ImageGalleryCategoryListing extends NewBaseActivity implements ApiInterface.OnComplete {
    GalleryCategoryAdapter adapter;
    /**
     * Static, so it is shared by every instance and overwritten by each successful reply; a
     * non-numeric value makes parseInt throw, which lands in the catch and shows the error dialog.
     */
    public static int is_slideshow_allowed = 0;
    /**
     * Captured from MyApplication in onCreate and written back in onStart, so each time this
     * activity becomes visible the app-wide value is reset to what it was when the activity was
     * created.
     */
    public String currentlyRelationId = "";
    private String categoryID;
    private String categoryName;

    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_gallery_category_listing, "");
        currentlyRelationId = MyApplication.currentlyRelationId;
        // Built before the request so that GalleryCategoryFragment, which fetches it from this
        // activity in onCreateView, never sees a missing adapter.
        adapter = new GalleryCategoryAdapter(this);

        getGalleryCategories();

    }


    @Override
    public void onBackPressed() {
        // Finishes first and then applies the reverse slide, mirroring the slide-in used when
        // screens are opened.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Get Image Gallery Category Adapter
     *
     * @return GalleryCategoryAdapter instance
     */
    public GalleryCategoryAdapter getCategoryAdapter() {
        return adapter;
    }

    /**
     * Get gallery Categories
     */
    private void getGalleryCategories() {
        HashMap<String, String> map = ApiParameters.getImageCategoriesMap(this);
        // progressBar1 is handed to the client, and this activity is passed as the OnComplete
        // listener that receives the result.
        CreateAppApiClient.ModuleManagement.getImageGalleryCategories(this, progressBar1, map, this);
    }


    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            try {
                JSONObject jobject = new JSONObject(response.toString());
                if (jobject.getString("status").equals("1")) {
                    JSONObject jobj = jobject.getJSONObject("info");
                    is_slideshow_allowed = Integer.parseInt(jobj.getString("is_slideshow_allowed"));
                    JSONArray jarray = jobj.getJSONArray("category");
                    int len = jarray.length();
                    // A single category bypasses the list: for example, a reply holding only
                    // category_id "12" named "Nature" sets the title to "Nature" and opens the
                    // images of category 12.
                    if (len == 1) {
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        JSONObject category_detail = jarray.getJSONObject(0);
                        GalleryWrapper dd = new GalleryWrapper();
                        dd.setGalleryCategoryId(category_detail.getString("category_id"));
                        dd.setGalleryCategoryName(category_detail.getString("name"));
                        dd.setGalleryCategoryIcon(category_detail.getString("icon"));
                        dd.setGallerySortOrder(Integer.parseInt(category_detail.getString("sort_order")));

                        if (!dd.getGalleryCategoryId().equals("0")) {
                            setScreenTitle(categoryName);
                        }

                        // These fields are assigned before the title is set and the fragment is
                        // built, so both use the values parsed from this reply.
                        categoryID = dd.getGalleryCategoryId();
                        categoryName = dd.getGalleryCategoryName();

                        setScreenTitle(categoryName);
                        replaceFragment(R.id.fragment_container, GalleryImagesFragment.newInstance(this, categoryID, categoryName));
                    } else {
                        // Covers zero or several categories. The fragment is swapped in first and
                        // the adapter is filled afterwards; with a length of 0 the loop adds
                        // nothing and an empty list is passed to addObject.
                        replaceFragment(R.id.fragment_container, GalleryCategoryFragment.newInstance(this));
                        ArrayList<GalleryWrapper> list = new ArrayList<GalleryWrapper>();

                        for (int i = 0; i < len; i++) {
                            JSONObject category_detail = jarray.getJSONObject(i);
                            GalleryWrapper dd = new GalleryWrapper();
                            dd.setGalleryCategoryId(category_detail.getString("category_id"));
                            dd.setGalleryCategoryName(category_detail.getString("name"));
                            dd.setGalleryCategoryIcon(category_detail.getString("icon"));
                            // sort_order arrives as a string and is parsed here; a missing key or
                            // a non-numeric value throws, and no list is shown.
                            dd.setGallerySortOrder(Integer.parseInt(category_detail.getString("sort_order")));
                            list.add(dd);
                        }

                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        adapter.addObject(list);
                    }
                } else {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    // A status other than "1" still shows the list screen, backed by whatever the
                    // adapter already holds, instead of an error dialog.
                    replaceFragment(R.id.fragment_container, GalleryCategoryFragment.newInstance(this));
                }
            } catch (Exception e) {
                // Catches any failure while parsing, including missing keys and number format
                // errors, so a malformed reply produces the same dialog as a null one.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(this);
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(this);
        }

    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(this);

    }
}
