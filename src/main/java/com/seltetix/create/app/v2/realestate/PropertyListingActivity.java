/*
 * Lists the properties of one real-estate category, identified by the "cat_id" and "cat_name"
 * extras of the launching intent. onCreate attaches a RealEstaePropertyAdapter to the list view,
 * styles the list from the app config colours and requests the properties for that category id.
 * onSuccess parses the reply into property wrappers and adds them to the adapter. An empty result
 * or a non-success status reveals the empty-text view, while parse failures, null replies and
 * transport errors show the shared error dialog. Tapping a row opens RealEstateItemDescription
 * with the tapped wrapper.
 */
package com.seltetix.create.app.v2.realestate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyListingActivity extends NewBaseActivity implements ApiInterface.OnComplete {
    public String currentlyRelationId = "";
    RealEstaePropertyAdapter adapter;
    private int categoryId;

    @Override
    protected void onStart() {
        super.onStart();
        // Restores this screen's relation id to the application-wide field each time the screen
        // becomes visible, undoing changes made by screens opened from here.
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The category name from the intent serves both as the action bar title and, below, as the
        // tracked screen name.
        setActionBar(false, R.layout.activity_property_listing, this.getIntent().getStringExtra("cat_name"));

        MyApplication.getAppInstance().trackScreenView(getIntent().getStringExtra("cat_name"));

        currentlyRelationId = MyApplication.currentlyRelationId;
        adapter = new RealEstaePropertyAdapter(this);
        ListView realestae_property_list = (ListView) findViewById(R.id.realestae_property_list);

        realestae_property_list.setAdapter(adapter);

        realestae_property_list.setFadingEdgeLength(0);
        // A zero cache colour hint is transparent, so the list does not paint a solid colour
        // behind the rows while scrolling.
        realestae_property_list.setCacheColorHint(0);

        int devidercolor[] = {R.color.list_divider_color, R.color.list_divider_color, R.color.list_divider_color};

        // The list background uses the odd-row bar colour, so any space below the last row matches
        // the first row.
        realestae_property_list.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));

        realestae_property_list.setDividerHeight(getResources().getInteger(
                R.integer.divider_height_value));

        realestae_property_list.setOnItemClickListener(item_detail_listener);

        // Falls back to category 1 when the intent carries no "cat_id" extra.
        categoryId = this.getIntent().getIntExtra("cat_id", 1);

        getPropertyList();
    }

    AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {

            // arg2 is the tapped position, which indexes the adapter's list directly.
            RealEstateProperyWrapper item_detail = (RealEstateProperyWrapper) adapter.getItem(arg2);
            Intent i = new Intent(getApplicationContext(), RealEstateItemDescription.class);
            // The wrapper travels inside the intent, so RealEstateProperyWrapper must be
            // Serializable or Parcelable for this putExtra call to compile.
            i.putExtra("productDetail", item_detail);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    private void getPropertyList() {
        // The int id becomes a string for the request map; for example, category 7 is sent as "7".
        HashMap<String, String> map = ApiParameters.getRealEstatePropertyMap(PropertyListingActivity.this, categoryId + "");
        CreateAppApiClient.ModuleManagement.getRealEstatePropertyListing(this, progressBar1, map, this);
    }

    @Override
    public void onSuccess(Object response) {

        if (response != null) {
            JSONObject jobject = null;
            try {
                jobject = new JSONObject(
                        response.toString());

                if (jobject
                        .getString("status")
                        .equalsIgnoreCase("1")) {
                    JSONArray info_json_object = jobject.getJSONArray("info");
                    ArrayList<RealEstateProperyWrapper> list = new ArrayList<>();
                    for (int i = 0; i < info_json_object.length(); i++) {
                        JSONObject jobj = info_json_object
                                .getJSONObject(i);
                        RealEstateProperyWrapper rd = new RealEstateProperyWrapper();
                        // The id arrives as text and is parsed to an int; every other field is
                        // kept as the raw string from the reply.
                        rd.setReal_estate_id(Integer.parseInt(jobj.getString("real_estate_id")));
                        rd.setProperty_name(jobj.getString("name"));
                        rd.setProperty_price(jobj.getString("asking_price"));
                        rd.setProperty_image(jobj.getString("image"));
                        rd.setProperty_category(jobj.getString("category"));
                        list.add(rd);
                    }

                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    adapter.addObjects(list);
                    // A success reply with an empty "info" array leaves zero rows, so the
                    // empty-text view is shown instead of a blank list.
                    if (adapter.getCount() == 0) {
                        ((TextView) findViewById(R.id.empty_text_view)).setVisibility(View.VISIBLE);
                    }

                } else {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    // A non-success reply is shown the same way as an empty result, through the
                    // empty-text view rather than the error dialog.
                    jobject.getString("error");
                    ((TextView) findViewById(R.id.empty_text_view)).setVisibility(View.VISIBLE);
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
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applied after finishing so the closing transition slides the screen out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
