/*
 * Fetches the about-us menu from the server and shows it either as an expandable three-level list
 * or, when there is a single childless entry, directly as a detail page. onCreate starts the
 * request with this activity as callback; onSuccess hands the raw response to the get_menu_details
 * task. That task parses entries into menuList, the same list the adapter was built on, and
 * publishes each one so the adapter refreshes. onPostExecute then shows the listing fragment
 * unless the detail shortcut was taken. currentlyRelationId is copied from MyApplication in
 * onCreate and written back in onStart.
 */
package com.seltetix.create.app.v2.aboutus;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.aboutus.fragment.AboutUsDetailFragment;
import com.seltetix.create.app.v2.aboutus.fragment.AboutUsListingFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsListActivity extends NewBaseActivity implements ApiInterface.OnComplete {

    /**
     * Owned here but also read by listAdapter and by fragments via the getters; it only grows, so
     * entries appear in the list as they are parsed.
     */
    private ArrayList<MenuLeve1> menuList = new ArrayList<MenuLeve1>();
    private ExpandablesListAdapter listAdapter;
    /**
     * Set only by the single-entry shortcut; onPostExecute reads it so the listing fragment does
     * not replace the detail fragment.
     */
    private boolean isDescriptionShow = false;
    /**
     * saves current relation id already opened
     */
    public String currentlyRelationId = "";

    /**
     * OVERRIDEN-method:call when activity resumes after onstop() in lifecycle
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Puts this activity's id back into the shared static each time it becomes visible again,
        // for example after returning from a screen that set another id.
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    /**
     * OVERRIDEN-method:
     * onCreate(): setting action bar, About us detail fragment , current relation id, fetch list from server and track screen view
     *
     * @param savedInstanceState
     *         status
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        // Read after setActionBar but before the request, so it holds the value present when this
        // activity was created.
        currentlyRelationId = MyApplication.currentlyRelationId;
        // Created while the list is still empty; later additions become visible through
        // notifyDataSetChanged on this same list instance.
        listAdapter = new ExpandablesListAdapter(this, menuList, deviceWidth, deviceHeight);
        isDescriptionShow = false;
        getAboutUsListing();

        MyApplication.getAppInstance().trackScreenView(getString(R.string.aboutUsList));
    }

    /**
     * get Adapter of List
     *
     * @return Expandable list adapter
     */
    public ExpandablesListAdapter getExpandablesListAdapter() {
        return listAdapter;
    }

    /**
     * get List array
     *
     * @return ArrayList<MenuLeve1>
     */
    public ArrayList<MenuLeve1> getMenuList() {
        return menuList;
    }

    /**
     * OVERRIDEN-method:overRide superMethod When press back key. .
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * method: Call web-services which gets list of about us
     */
    private void getAboutUsListing() {
        HashMap<String, String> map = ApiParameters.getAboutUsListMap(this);
        // progressBar1 is passed to the client and is hidden again either in onError or in
        // onPostExecute.
        CreateAppApiClient.ModuleManagement.getAboutUsListing(this, progressBar1, map, this);
    }

    /**
     * OVERRIDEN-method: call on success web-services response
     *
     * @param object
     *         raw object from server response
     */
    @Override
    public void onSuccess(Object object) {
        if (object != null) {
            // Parsing runs off the main thread in the task; a null result shows the error dialog
            // instead.
            new get_menu_details().execute(object.toString());
        } else {
            CreateAppApiClient.showErrorDialog(this);
        }
    }

    /**
     * handle error with web-services
     *
     * @param error
     *         error returned by the request
     */
    @Override
    public void onError(RestError error) {
        // Hides the progress indicator before showing the dialog so it does not keep spinning
        // behind it.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(this);
    }

    /**
     * Takes the response string, publishes one MenuLeve1 per parsed top-level entry, and returns
     * no result.
     */
    private class get_menu_details extends AsyncTask<String, MenuLeve1, Void> {
        boolean is_data = true;

        /**
         * OVERRIDEN-method: Call AsyncTask( perform operation on background thread )
         *
         * @param params
         *         response from server
         * @return null
         */
        @Override
        protected Void doInBackground(String... params) {
            String response = params[0];
            if (response != null) {
                try {
                    JSONObject jobject = new JSONObject(response);
                    String overall_status = jobject.getString("status");
                    // Any status other than "1" adds nothing, yet onPostExecute still shows the
                    // listing fragment, with an empty list.
                    if (overall_status.equals("1")) {
                        JSONArray jarray = jobject.getJSONArray("info");
                        int length = jarray.length();
                        // a single entry without children is shown directly as a detail page
                        if (jarray.length() == 1) {
                            // This object gets only description and images, is never added to
                            // menuList, and serves only to build the detail fragment.
                            JSONObject menu_detail = jarray.getJSONObject(0);
                            MenuLeve1 level1 = new MenuLeve1();
                            level1.setMenu_description(menu_detail.getString("description"));
                            level1.setMenu_images(menu_detail.getString("images"));
                            JSONArray jarray_level2 = menu_detail.getJSONArray("_children");
                            // If the single entry has children it falls through to the loop below
                            // and is parsed again as an ordinary list entry.
                            if (jarray_level2.length() == 0) {
                                isDescriptionShow = true;
                                replaceFragment(R.id.fragment_container, AboutUsDetailFragment.newInstance(AboutUsListActivity.this, level1.getMenu_description(), level1.getMenu_images()));
                                // Returning here skips the list loop, leaving menuList empty and
                                // isDescriptionShow true for onPostExecute.
                                return null;
                            }
                        }
                        // For example, three entries with two children each add three MenuLeve1
                        // objects and call publishProgress three times.
                        for (int i = 0; i < length; i++) {
                            JSONObject menu_detail = jarray.getJSONObject(i);
                            MenuLeve1 level1 = new MenuLeve1();
                            level1.setMenu_id(menu_detail.getString("id"));
                            level1.setMenu_title(menu_detail.getString("title"));
                            level1.setMenu_description(menu_detail.getString("description"));
                            level1.setMenu_images(menu_detail.getString("images"));
                            level1.setMenu_parent_id(menu_detail.getString("parent_id"));
                            level1.setMenu_sort_order(menu_detail.getString("sort_order"));

                            ArrayList<MenuLevel2> _objLevel2 = new ArrayList<MenuLevel2>();
                            // getJSONArray throws JSONException when "_children" is missing, which
                            // ends parsing in the catch below.
                            JSONArray jarray_level2 = menu_detail.getJSONArray("_children");
                            for (int j = 0; j < jarray_level2.length(); j++) {
                                JSONObject level2_detail = jarray_level2.getJSONObject(j);
                                MenuLevel2 level2 = new MenuLevel2();
                                level2.setLevel2_id(level2_detail.getString("id"));
                                level2.setLevel2_title(level2_detail.getString("title"));
                                level2.setLevel2_parent_id(level2_detail.getString("parent_id"));
                                level2.setLevel2_description(level2_detail.getString("description"));
                                level2.setLevel2_images(level2_detail.getString("images"));
                                level2.setLevel2_sort_order(level2_detail.getString("sort_order"));

                                ArrayList<MenuLevel3> _objLevel3 = new ArrayList<MenuLevel3>();

                                // The third level is the deepest parsed; any "_children" inside a
                                // level-three entry is ignored.
                                JSONArray jarray_level3 = level2_detail.getJSONArray("_children");
                                for (int k = 0; k < jarray_level3.length(); k++) {
                                    JSONObject level3_detail = jarray_level3.getJSONObject(k);
                                    MenuLevel3 level3 = new MenuLevel3();
                                    level3.setLevel3_id(level3_detail.getString("id"));
                                    level3.setLevel3_title(level3_detail.getString("title"));
                                    level3.setLevel3_parent_id(level3_detail.getString("parent_id"));
                                    level3.setLevel3_description(level3_detail.getString("description"));
                                    level3.setLevel3_images(level3_detail.getString("images"));
                                    level3.setLevel3_sort_order(level3_detail.getString("sort_order"));
                                    _objLevel3.add(level3);
                                }
                                _objLevel2.add(level2);
                                // Adding level2 before attaching its list is fine, because the
                                // list holds the same object reference.
                                level2.setProductLevel2List(_objLevel3);
                            }
                            level1.setProductList(_objLevel2);
                            menuList.add(level1);
                            // Posts onProgressUpdate to the main thread once for each entry
                            // already added to menuList.
                            publishProgress(level1);
                        }
                    } else
                        is_data = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Entries added before the failing one stay in menuList; is_data turns false
                    // only when the response contains this text.
                    if (response.contains("No outlet available")) {
                        is_data = false;
                    }
                }

            }
            return null;
        }

        /**
         * OVERRIDEN-method : AsyncTask method: Call on press publishProgress method by do In background
         *
         * @param d
         *         response data
         */
        @Override
        protected void onProgressUpdate(MenuLeve1... d) {
            int i = menuList.size();
            System.out.println(i);
            // The published value d is not used; the adapter rereads menuList, which already holds
            // the new entry.
            listAdapter.notifyDataSetChanged();
        }

        /**
         * OVERRIDEN-method : AsyncTask method: Call on completing AsyncTask by do In background Thread
         *
         * @param aVoid
         *         final response data
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs after success or parse failure alike, so the progress indicator is always
            // hidden once parsing ends.
            progressBar1.setProgressVisibility(View.INVISIBLE);
            if (!isDescriptionShow) {
                // Shows the listing with whatever menuList holds, which may be partial after a
                // JSON error.
                replaceFragment(R.id.fragment_container, AboutUsListingFragment.newInstance(AboutUsListActivity.this));
            }
        }
    }
}
