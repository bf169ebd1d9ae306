/*
 * Lists contact outlets from the contact-us API and, depending on the launching intent's "value"
 * extra, either offers to call the tapped outlet or opens a map route to it. onCreate starts the
 * request, onSuccess parses the JSON into GetItems and attaches ContactUsSubCategoryAdapter over
 * the same list, and onError shows an error dialog. A tap stores the chosen item in contactDetail,
 * which the managed confirm dialog and call() then read, so the item must be set before showDialog
 * runs. The relation id is copied from MyApplication in onCreate and written back in onStart.
 */
package com.seltetix.create.app.v2.contactus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home3CallUsActivity extends NewBaseActivity implements ApiInterface.OnComplete {
    /**
     * Item last tapped; null until the first tap, and read by the dialog title and by call().
     */
    GetItems contactDetail;
    private ArrayList<GetItems> getitems = new ArrayList<GetItems>();
    ContactUsSubCategoryAdapter adapter;
    Context context = this;
    public static final int call_confirm_dialog = 6;
    private ListView contactlist;
    private TextView empty_text_view;
    public String currentlyRelationId = "";

    @Override
    protected void onStart() {
        super.onStart();
        // Writes back the relation id captured in onCreate, so the global value matches this
        // screen again whenever it becomes visible, e.g. after returning from Mappath.
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dlg = null;
        switch (id) {
            // Built only on the first showDialog; onPrepareDialog refreshes the title on later
            // shows.
            case call_confirm_dialog:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(contactDetail.getP_contact_no().toString().trim());
                builder.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        call();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dlg = builder.create();
                break;

        }

        return dlg;
    }

    // The dialog is created once and reused, so refresh its title for the selected contact
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if (id == call_confirm_dialog) {
            dialog.setTitle(contactDetail.getP_contact_no().toString().trim());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.contactus_sub_category, getIntent().getStringExtra("title"));
        empty_text_view = (TextView) findViewById(R.id.empty_text_view);
        currentlyRelationId = MyApplication.currentlyRelationId;
        contactlist = (ListView) findViewById(R.id.contactsubcategorylist);
        // Taps before the listing arrives would find adapter still null.
        contactlist.setOnItemClickListener(list);
        getContactUsListing();
    }

    public AdapterView.OnItemClickListener list = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            contactDetail = (GetItems) adapter.getItem(pos);
            // The launching intent must carry a "value" extra; values other than "callus" or
            // "direction" make a tap do nothing.
            if (getIntent().getStringExtra("value").equalsIgnoreCase("callus")) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Devices with no telephony radio get an explanatory message instead of the
                // confirm dialog.
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    call_deniend(context);
                } else {
                    showDialog(call_confirm_dialog);
                }
            } else if (getIntent().getStringExtra("value").equalsIgnoreCase("direction")) {
                // Coordinates and country are passed to Mappath as the strings parsed from the
                // API.
                Intent dir_s = new Intent(getApplicationContext(), Mappath.class);
                dir_s.putExtra("latitude", contactDetail.getLatitude());
                dir_s.putExtra("longitude", contactDetail.getLongitude());
                dir_s.putExtra("country", contactDetail.getCountry());
                startActivity(dir_s);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        }
    };

    @Override
    public void onBackPressed() {
        // Closes the screen with the reverse of the slide used when it was opened.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Shows a one-button notice that this device cannot place calls.
     */
    public final void call_deniend(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle(getString(R.string.callingNotSupported));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Dials the primary number when it is non-empty after trimming, otherwise the secondary number
     * without checking it. ACTION_CALL needs the CALL_PHONE permission. The number is
     * percent-encoded, e.g. "+91 123" becomes "%2B91%20123".
     */
    public void call() {
        if (!TextUtils.isEmpty(contactDetail.getP_contact_no().toString().trim())) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            try {
                String encodedurl = URLEncoder.encode(contactDetail.getP_contact_no().toString().trim(), "UTF-8").replace("+", "%20");
                intent.setData(Uri.parse("tel:" + encodedurl));
                startActivity(intent);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            try {
                String encodedurl = URLEncoder.encode(contactDetail.getS_contact_no().toString().trim(), "UTF-8").replace("+", "%20");
                intent.setData(Uri.parse("tel:" + encodedurl));
                startActivity(intent);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    private void getContactUsListing() {
        // Requests every contact entry ("all") with an empty second filter; the result comes back
        // through this activity's OnComplete callbacks.
        HashMap<String, String> map = ApiParameters.getContactUsMap(this, "all", "");
        CreateAppApiClient.ModuleManagement.getContactUsListing(this, progressBar1, map, this);
    }

    @Override
    public void onSuccess(Object object) {
        // The progress bar is hidden before parsing so it disappears on every response path.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (object != null) {
            try {
                JSONObject json = new JSONObject(object.toString());
                // Only status "1" is treated as success; any other value, or a missing key, leads
                // to the empty or error view.
                if (json.getString("status").equalsIgnoreCase("1")) {
                    JSONArray jArray = json.getJSONArray("info");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsobj = jArray.getJSONObject(i);
                        GetItems item = new GetItems();
                        // getString throws JSONException if any field is missing, which jumps to
                        // the catch and shows the error dialog instead of a partial list.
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
                        // Items are appended to the existing list, so a repeated response would
                        // add to rather than replace earlier entries.
                        getitems.add(item);
                    }
                    if (getitems.size() > 0) {
                        // The adapter gets the application context and the same list object, so
                        // later additions to getitems are what the adapter reads.
                        adapter = new ContactUsSubCategoryAdapter(getApplicationContext(), getitems);
                        contactlist.setAdapter(adapter);
                    } else {
                        empty_text_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The server message is read but not shown; the user sees only the empty-list
                    // text.
                    json.getString("message");
                    empty_text_view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CreateAppApiClient.showErrorDialog(this);
            }
        } else {
            CreateAppApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        // Network or server failures hide the progress bar and show the shared error dialog,
        // leaving the list empty.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(this);
    }
}
