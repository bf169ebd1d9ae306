/*
 * Lists the app's fan wall comments. On create it starts DownloadWebData, which fetches the list
 * for the saved app id on a background thread. On the main thread it turns each entry of the
 * reply's "info" array into a CommentDetail and binds the collected list to listView1 through
 * CommentsAdapter. A null reply shows a no-internet dialog whose button closes the screen.
 */
package com.seltetix.create.app.v2.fanwall;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.web.WebService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeeComments extends NewBaseActivity {

    ListView listView1;
    /**
     * Never cleared, so each run of DownloadWebData appends to the items already here.
     */
    ArrayList<CommentDetail> getitems = new ArrayList<CommentDetail>();
    public String currentlyRelationId = "";

    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.currentlyRelationId = currentlyRelationId;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_see_comments, "");
        MyApplication.getAppInstance().trackScreenView(getString(R.string.fanwallcomment));
        currentlyRelationId = MyApplication.currentlyRelationId;
        listView1 = (ListView) findViewById(R.id.listView1);

        new DownloadWebData().execute();
    }

    @Override
    public void onBackPressed(){
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    class DownloadWebData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            SavedPreferences sp = new SavedPreferences(getApplicationContext());
            // The numeric app id is turned into a string by concatenating it with an empty string.
            String response = WebService.listFanwall(""+sp.get_app_id());
            System.out.println("response of comments:"+response);
            return response;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(String response) {
            // The progress bar is hidden before parsing, whatever the outcome.
            progressBar1.setProgressVisibility(View.INVISIBLE);

            if(response!=null) {
                try {
                    JSONObject jobject = new JSONObject(response);
                    JSONArray jArray = jobject.getJSONArray("info");
                    // Every entry must have date, message, name and image_link. A missing key
                    // throws and stops the loop, keeping only the entries added before it.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsobj = jArray.getJSONObject(i);
                        CommentDetail item = new CommentDetail();
                        item.setDate(jsobj.getString("date"));
                        item.setMessage(jsobj.getString("message"));
                        item.setName(jsobj.getString("name"));
                        item.setImage_link(jsobj.getString("image_link"));
                        getitems.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // A null reply means the request failed, so the user can only close the screen
                // from this dialog.
                final Dialog dialog = new Dialog(SeeComments.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_layout);
                TextView message_text_view=(TextView)dialog.findViewById(R.id.textView1);
                Button button1 = (Button) dialog.findViewById(R.id.button1);
                button1.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                });
                message_text_view.setText(getString(R.string.no_internet));
                dialog.show();
            }

            // Runs in both branches, so after a null reply the list is bound empty behind the
            // dialog.
            CommentsAdapter adapter = new CommentsAdapter(getApplicationContext() ,getitems);
            listView1.setAdapter(adapter);
        }
    }


}
