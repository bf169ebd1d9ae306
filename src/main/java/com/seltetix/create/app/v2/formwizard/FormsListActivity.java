/*
 * Fetches the forms from the server and picks how to show them. onCreate calls getForms, which
 * resets the shared list and starts the request, and the client then calls back onSuccess or
 * onError. onSuccess parses the JSON reply into FormWrapper entries. A single form opens its page
 * at once in a FormDetailFragment. Zero or several forms, or a status other than "1", show a
 * FormListFragment, which reads the same list back through getList. Null data, malformed JSON and
 * request errors hide the progress bar and show an error dialog.
 */
package com.seltetix.create.app.v2.formwizard;

import android.os.Bundle;
import android.view.View;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.formwizard.fragment.FormDetailFragment;
import com.seltetix.create.app.v2.formwizard.fragment.FormListFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormsListActivity extends NewBaseActivity implements ApiInterface.OnComplete {
    /**
     * onSuccess fills this list and FormListFragment reads it through getList. Each getForms call
     * replaces it with a new empty list.
     */
    ArrayList<FormWrapper> _objWebsiteLinks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar(true, R.layout.activity_about_us_container_layout, "");

        getForms();
    }


    /**
     * Returns the activity's own list object, so the fragment's adapter shows exactly the entries
     * onSuccess added.
     */
    public ArrayList<FormWrapper> getList() {
        return _objWebsiteLinks;
    }


    private void getForms() {
        HashMap<String, String> map = ApiParameters.getFormListMap(this);
        // The list is created before the request starts, so once getForms has run, getList returns
        // an empty list rather than null while the reply is pending.
        _objWebsiteLinks = new ArrayList<FormWrapper>();
        CreateAppApiClient.ModuleManagement.getFormList(FormsListActivity.this, progressBar1, map, this);
    }

    /*
     * getting call back from CreateAppApiClient in here
     */
    @Override
    public void onSuccess(Object data) {
        if (data == null) {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(this);

        } else {
            try {
                JSONObject jobject = new JSONObject(data.toString());

                String status = jobject.getString("status");
                // Status is compared as the string "1". Any other value goes to the branch that
                // shows the list fragment with whatever the list holds.
                if (status.equals("1")) {
                    JSONArray jArray = jobject.getJSONArray("info");
                    // Each entry must have "id", "name" and "url". A missing key throws
                    // JSONException and sends control to the error dialog, but entries added
                    // before it stay in the list.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jobj = jArray.getJSONObject(i);
                        FormWrapper _objWrapper = new FormWrapper();
                        _objWrapper.form_id = jobj.getString("id");
                        _objWrapper.form_name = jobj.getString("name");
                        _objWrapper.form_url = jobj.getString("url");
                        _objWebsiteLinks.add(_objWrapper);
                    }

                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    // With exactly one entry the list step is skipped: that entry's name becomes
                    // the screen title and its url goes straight to the detail fragment.
                    if (_objWebsiteLinks.size() == 1) {
                        setScreenTitle(_objWebsiteLinks.get(0).form_name);
                        replaceFragment(R.id.fragment_container,
                                FormDetailFragment.newInstance(this,
                                        _objWebsiteLinks.get(0).form_url));
                    } else
                        replaceFragment(R.id.fragment_container, FormListFragment.newInstance(this));
                } else {
                    // A missing "error" key throws JSONException, so the error dialog appears
                    // instead of the list fragment.
                    String error = jobject.getString("error");
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    replaceFragment(R.id.fragment_container, FormListFragment.newInstance(this));
                }

            } catch (JSONException e) {
                //Show Error dialog
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(this);
            }

        }
    }

    @Override
    public void onError(RestError error) {
        //Show error dialog
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(this);
    }

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
