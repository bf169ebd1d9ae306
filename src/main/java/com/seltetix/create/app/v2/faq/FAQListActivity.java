/*
 * Fetches the FAQ listing from the server when the screen is created and, if the reply's status is
 * "1", shows the reply's "info" value in a FAQListingFragment inside the fragment container. The
 * request passes this activity as its completion callback, so onSuccess or onError is where the
 * shared progress bar is hidden. onError also shows the error dialog.
 */
package com.seltetix.create.app.v2.faq;

import android.os.Bundle;
import android.view.View;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FAQListActivity extends NewBaseActivity implements ApiInterface.OnComplete {
    private String faqURL;
    public String currentlyRelationId="";

    @Override
    protected void onStart() {
        super.onStart();
       // Restores the relation id that was captured in onCreate, so a screen opened from here that
       // changes the global value does not leave it changed once this screen is visible again.
       MyApplication.currentlyRelationId=currentlyRelationId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captures the global value before anything else reads it; onStart relies on this field
        // being set.
        currentlyRelationId=MyApplication.currentlyRelationId;
        setActionBar(false, R.layout.activity_about_us_container_layout,"");
        MyApplication.getAppInstance().trackScreenView(getString(R.string.faqScreen));
        // Called once per creation, so recreating the activity (for example on rotation) sends the
        // request again.
        getFAQ();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * make Server call for FAQ
     */
    private void getFAQ() {
            HashMap<String, String>map= ApiParameters.getFAQListMap(FAQListActivity.this);
            // progressBar1 is handed to the client, and the callbacks below hide it again.
            CreateAppApiClient.ModuleManagement.getFAQListing(this,progressBar1,map,this);
    }

    @Override
    public void onSuccess(Object response) {

        if (response != null) {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            try {
                // The response must be a String holding JSON. Only status "1" shows the FAQ
                // fragment. Any other status just hides the progress bar, and a parse error is
                // logged and shows the error dialog.
                JSONObject jobject = new JSONObject((String) response);
                if (jobject.getString("status").equals("1")) {
                    faqURL = jobject.getString("info");
                    replaceFragment(R.id.fragment_container, FAQListingFragment.newInstance(this, faqURL));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                CreateAppApiClient.showErrorDialog(this);
            }
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
      CreateAppApiClient.showErrorDialog(this);
    }
}
