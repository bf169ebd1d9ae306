/*
 * Shows the real-estate category screen. onCreate builds an empty RealEstateCategoryAdapter and
 * requests the category list, and this activity receives the reply through its OnComplete
 * callbacks. onSuccess parses the JSON reply into category wrappers, adds them to the adapter, and
 * swaps in a PropertyCategoryListingFragment built from this activity. A non-success status still
 * shows that fragment, but with an empty adapter. Parse failures, null replies and transport
 * errors hide the progress bar and show the shared error dialog.
 */
package com.seltetix.create.app.v2.realestate;

import android.os.Bundle;
import android.view.View;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.realestate.fragment.PropertyCategoryListingFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyCategoryListing extends NewBaseActivity implements ApiInterface.OnComplete {
    public String currentlyRelationId = "";
    RealEstateCategoryAdapter adapter;

    @Override
    protected void onStart() {
        super.onStart();
        // Writes this screen's relation id back to the application-wide field whenever the screen
        // starts, so returning here after another screen changed the global restores this screen's
        // value. onCreate runs before onStart, so the first call writes back the value just read.
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        MyApplication.getAppInstance().trackScreenView(getString(R.string.propertyCategoryList));

        // Must be read here, before onStart runs, because onStart copies this field back into the
        // global.
        currentlyRelationId = MyApplication.currentlyRelationId;
        adapter = new RealEstateCategoryAdapter(this);
        getCategoryList();
    }

    /**
     * Exposes the adapter that onSuccess fills to code holding a reference to this activity.
     */
    public RealEstateCategoryAdapter getCategoryAdapter() {
        return adapter;
    }

    private void getCategoryList() {

        CreateAppApiClient.ModuleManagement.getRealEstateCategoryListing(this, progressBar1, ApiParameters.getRealEstateCategoriesMap(this), this);
    }

    @Override
    public void onSuccess(Object response) {

        if (response != null) {
            System.out.println("real estate:"+response.toString());
            JSONObject jobject = null;
            try {
                jobject = new JSONObject(response.toString());

                ArrayList<RealEstateCategoryWrapper> _list = new ArrayList<>();
                // getString turns a numeric status into text, so both 1 and "1" count as success.
                if (jobject.getString("status").equalsIgnoreCase("1")) {

                    JSONArray info_json_object = jobject.getJSONArray("info");

                    // Each entry must carry "icon", "category_id" and "name"; a missing key throws
                    // JSONException, which sends the whole reply to the error dialog.
                    for(int i=0;i<info_json_object.length();i++)
                    {
                        JSONObject jobj=info_json_object.getJSONObject(i);
                        RealEstateCategoryWrapper rd= new RealEstateCategoryWrapper();
                        rd.setCategory_image(jobj.getString("icon"));
                        rd.setCategory_id(Integer.parseInt(jobj.getString("category_id")));
                        rd.setCategory_name(jobj.getString("name"));

                        _list.add(rd);
                    }

                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    adapter.addObjects(_list);

                    // The fragment is created only after the adapter already holds the parsed
                    // categories.
                    replaceFragment(R.id.fragment_container, PropertyCategoryListingFragment.newInstance(PropertyCategoryListing.this));
                } else {
                    progressBar1.setProgressVisibility(View.INVISIBLE);

                    jobject.getString("error");


                    replaceFragment(R.id.fragment_container, PropertyCategoryListingFragment.newInstance(PropertyCategoryListing.this));
                }
            } catch (JSONException e) {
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

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        // Applied after finishing so the closing transition slides the screen out to the right.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
}
