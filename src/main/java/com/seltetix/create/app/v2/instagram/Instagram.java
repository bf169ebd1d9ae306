/*
 * Loads one app's Instagram photos into a grid. onCreate asks the backend for the Instagram
 * settings through CreateAppApiClient, and onSuccess or onError receives the reply. A good reply
 * stores redirect_url in urlString and starts get_images. That task fetches the feed off the UI
 * thread and passes each low-resolution image URL to the adapter one at a time. Once loading ends,
 * tapping a cell opens ShowGalleryImageActivity with the adapter's list and the tapped position. A
 * missing link shows a dialog that closes the screen, and any other failure shows the shared error
 * dialog.
 */
package com.seltetix.create.app.v2.instagram;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.constants.SocialConstants;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;
import com.seltetix.create.app.v2.web.WebService;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Instagram extends NewBaseActivity implements ApiInterface.OnComplete {

    public static final String APIURL = "https://api.instagram.com/v1";
    private static final String TOKENURL = "https://api.instagram.com/oauth/access_token";
    /**
     * Replaced in onCreate by SocialConstants.CALLBACK_URL; being static, the new value is shared
     * by every instance of this class.
     */
    public static String CALLBACKURL =
            "igYOUR_INSTAGRAM_CLIENT_ID://authorize";
    public String mClient_id;
    public String mClient_secret;
    public String error;
    String request_token;
    GridView instagram_grid;
    InstagramAdapter adapter;
    private String mAccessTokenString;
    private String mTokenURLString;
    SavedPreferences sp;
    ArrayList<String> image_urls = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Empty until onSuccess stores the backend's redirect_url here; get_images reads it as the
     * feed address, so the task must only start after that assignment.
     */
    String urlString = "";
    TextView empty_text_view;

    @Override
    protected void onStart() {
        super.onStart();
        // Writes the id captured in onCreate back to the application-wide field each time the
        // screen becomes visible.
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_instagramm, "");

        currentlyRelationId = MyApplication.currentlyRelationId;

        empty_text_view= (TextView) findViewById(R.id.empty_text_view);
        sp = new SavedPreferences(getApplicationContext());

        mClient_id = SocialConstants.INSTAGRAM_ID;

        mClient_secret = SocialConstants.INSTAGRAM_SECRET;
        CALLBACKURL = SocialConstants.CALLBACK_URL;

        // The adapter starts empty; items arrive only through get_images publishing them one by
        // one.
        adapter = new InstagramAdapter(this);
        instagram_grid = (GridView) findViewById(R.id.instagram_grid);
        instagram_grid.setAdapter(adapter);
        instagram_grid.setFadingEdgeLength(0);
        instagram_grid.setCacheColorHint(Color.TRANSPARENT);

        // Starts the backend request; its result comes back through onSuccess or onError, because
        // this activity is passed as the callback.
        getSocialUrl();
    }

    /**
     * Declared after onCreate but initialised at construction, so it holds "" until onCreate
     * copies the application value in.
     */
    public String currentlyRelationId = "";

    private void getSocialUrl() {
        CreateAppApiClient.ModuleManagement.getSocialUrl(this, progressBar1, ApiParameters.getSocialMap(this), "instagram", this);

    }


    @Override
    public void onSuccess(Object response) {
        // Expects a reply shaped like {"status":"1","info":[{"redirect_url":...,"insta_id":...}]},
        // or an "error" string when status is not "1"; only the first info entry is read.
        if (response != null) {
            try {
                JSONObject jobject = new JSONObject(response.toString());
                if (jobject.getString("status").equals("1")) {
                    JSONObject jobj = jobject.getJSONArray("info").getJSONObject(0);
                    urlString = jobj.getString("redirect_url");
                    String insta_id = jobj.getString("insta_id");
                    // Both values must be non-empty to load images; the progress bar stays visible
                    // here because get_images hides it in onPostExecute.
                    if(urlString.length() >0 && !TextUtils.isEmpty(insta_id)){
                        new get_images().execute();
                    }
                    else{
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        showNoLinkDialog();
                    }
                } else {
                    // The backend's error text is stored in the error field, and the user sees the
                    // generic no-link dialog.
                    error = jobject.getString("error");
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    showNoLinkDialog();
                }
            } catch (JSONException e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(Instagram.this);
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(Instagram.this);
        }
    }


    private void showNoLinkDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("message", getString(R.string.no_link_available));
        // Not cancelable, so the positive button is the only way out, and it closes the whole
        // screen.
        bundle.putBoolean("cancelable", false);
        CustomDialogFragment cdf = CustomDialogFragment.newInstance(bundle);
        cdf.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                // Leaves with the same slide animation that onBackPressed uses.
                Instagram.this.finish();
                Instagram.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
        });
        FragmentManager manager = getFragmentManager();
        cdf.show(manager, "");
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(Instagram.this);
    }


    /**
     * Progress values are ZoomImageModel items, so each parsed image is handed to the UI thread as
     * soon as it is read rather than after the whole feed.
     */
    private class get_images extends AsyncTask<Void, ZoomImageModel, Void> {
        String imageUrlString = null;

        /**
         * Set only when the feed's data array is empty; a parse failure leaves it false, so the
         * empty-state text is not shown then.
         */
        boolean length_zero = false;

        @Override
        protected Void doInBackground(Void... params) {
            String result = WebService.Instagram_images(urlString);
            System.out.println("Response is:"+result);
            try {
                JSONObject o = (JSONObject) new JSONTokener(result).nextValue();
                // Expects {"data":[{"images":{"low_resolution":{"url":...}}}, ...]}; each entry
                // contributes exactly one image URL.
                JSONArray arr = o.getJSONArray("data");

                if (arr.length() == 0) {
                    length_zero = true;
                }
                // A JSONException partway through ends the loop, but images published before it
                // stay in the grid.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonobject = arr.getJSONObject(i);
                    // Getting "images" object

                    imageUrlString = jsonobject.getJSONObject("images").getJSONObject("low_resolution").getString("url");

                    ZoomImageModel id = new ZoomImageModel();
                    id.setImagePath(imageUrlString);
                    System.out.println("Image URL:"+imageUrlString);
                    // publishProgress routes the item to onProgressUpdate on the UI thread, so the
                    // adapter's list is only changed there.
                    publishProgress(id);
                }

            } catch (JSONException e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(Instagram.this);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(ZoomImageModel... d) {
            // Each publishProgress call passes a single model, so only the first element is ever
            // present.
            ZoomImageModel dd = d[0];
            adapter.addObject(dd);
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void v) {
            // GONE hides the bar after the task ends, whether the parse finished or failed.
            progressBar1.setProgressVisibility(View.GONE);
            if(length_zero){
                empty_text_view.setVisibility(View.VISIBLE);
            }
            // The click listener is attached only after loading ends, so taps on cells shown
            // during loading do nothing.
            instagram_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    navigateToZoomImageScreen(view, pos);
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        finish();
        Instagram.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    private void navigateToZoomImageScreen(View view, int position) {
        Intent zoomImage = new Intent(this, ShowGalleryImageActivity.class);
        Bundle packet = new Bundle();
        // The image list goes through a static setter instead of the Intent; only the tapped
        // position travels in the extras.
        ShowGalleryImageActivity.setImageList(adapter.getAllList());
        packet.putSerializable("position", position);
        zoomImage.putExtras(packet);
       startActivity(zoomImage);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
