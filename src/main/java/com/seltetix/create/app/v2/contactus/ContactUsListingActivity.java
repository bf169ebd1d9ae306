/*
 * Fetches every contact outlet for the "all" filter, parses the reply into GetItems rows and hands
 * them to ContactListingFragment through a shared adapter. onCreate creates the adapter empty, and
 * onSuccess fills it and then swaps the fragment into the container. A reply whose status is not
 * "1" still shows the fragment. A null reply, unparsable JSON or a request error opens the error
 * dialog instead.
 */
package com.seltetix.create.app.v2.contactus;

import android.os.Bundle;
import android.view.View;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.contactus.fragment.ContactListingFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contact-us module: loads every outlet from /contactus and shows them in
 * ContactListingFragment, which takes its rows from getCategoryAdapter.
 */
public class ContactUsListingActivity extends NewBaseActivity implements ApiInterface.OnComplete {

    /**
     * Created once in onCreate and kept for the activity's life; the fragment reads it through
     * getCategoryAdapter.
     */
    private ContactUsSubCategoryAdapter adapter;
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
        adapter = new ContactUsSubCategoryAdapter(this, new ArrayList<GetItems>());
        getContactUsListing();
    }

    public ContactUsSubCategoryAdapter getCategoryAdapter() {
        return adapter;
    }

    private void getContactUsListing() {
        // The progress bar is passed to the client, and this activity receives both the success
        // and the error callback.
        CreateAppApiClient.ModuleManagement.getContactUsListing(this, progressBar1,
                ApiParameters.getContactUsMap(this, "all", ""), this);
    }

    @Override
    public void onSuccess(Object object) {
        // Hides the spinner first, so it goes away whatever the reply holds.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (object != null) {
            try {
                JSONObject json = new JSONObject(object.toString());
                // Any status but "1" shows the listing with its empty text.
                if (json.getString("status").equalsIgnoreCase("1")) {
                    JSONArray jArray = json.getJSONArray("info");
                    ArrayList<GetItems> items = new ArrayList<GetItems>();
                    // Every key read below must exist in each row. One absent key throws
                    // JSONException, drops the whole batch and shows the error dialog.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsobj = jArray.getJSONObject(i);
                        GetItems item = new GetItems();
                        item.setAddress(jsobj.getString("address"));
                        item.setId(jsobj.getString("id"));
                        item.setCountry(jsobj.getString("country"));
                        item.setEmail(jsobj.getString("email_address"));
                        item.setZipcode(jsobj.getString("zipcode"));
                        item.setWebsite_link(jsobj.getString("website_link"));
                        item.setS_contact_no(jsobj.getString("s_contact_no"));
                        item.setP_contact_no(jsobj.getString("p_contact_no"));
                        item.setOutlet_logo(jsobj.getString("outlet_logo"));
                        item.setLatitude(jsobj.getString("latitude"));
                        item.setLongitude(jsobj.getString("longitude"));
                        item.setOutlet_name(jsobj.getString("outlet_name"));
                        item.setModified_date(jsobj.getString("modified_date"));
                        items.add(item);
                    }
                    // Rows reach the adapter only after the loop finishes, so it never holds a
                    // partial list.
                    adapter.addAllData(items);
                    adapter.notifyDataSetChanged();
                }
                // The fragment is created only after the adapter already has its data, so it shows
                // the full list from the start.
                replaceFragment(R.id.fragment_container, ContactListingFragment.newInstance(this));
            } catch (JSONException e) {
                e.printStackTrace();
                CreateAppApiClient.showErrorDialog(this);
            }
        } else {
            CreateAppApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        // Network and server errors get the same dialog, and no fragment is shown.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
