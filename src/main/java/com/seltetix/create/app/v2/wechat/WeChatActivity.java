/*
 * Loads a WeChat page whose address comes from the server: onCreate prepares a JavaScript-enabled
 * WebView and starts GetWeChatURL, which fetches the module data for the saved app id on a
 * background thread. The background step stores the parsed address in the activity's link field.
 * onPostExecute, on the main thread, then either loads it or, when it is empty, hides the progress
 * indicator and shows a dialog whose button closes the screen.
 */
package com.seltetix.create.app.v2.wechat;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.web.WebService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeChatActivity extends NewBaseActivity {
	WebView webview;
    SavedPreferences sp;
    public String currentlyRelationId="";
    protected void onStart()
	{
		super.onStart();
		MyApplication.currentlyRelationId=currentlyRelationId; 
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(true,R.layout.activity_we_chat,"");
		currentlyRelationId=MyApplication.currentlyRelationId;
		// Records the screen size in the inherited deviceWidth and deviceHeight fields.
		DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;
       
        webview = (WebView) this.findViewById(R.id.webview);
        final WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Installed before the task can call loadUrl, so the progress indicator is hidden when the
        // fetched page finishes.
        webview.setWebViewClient(new WebViewClient(){
			public void onPageFinished(WebView view, String url) {
				progressBar1.setProgressVisibility(View.GONE);
	        }
			public void onLoadResource (WebView view, String url) {
		    }
		});
       new GetWeChatURL().execute();
	}
  
    String link = "";
    String error = "";
	/**
	 * Runs the network call off the main thread; results pass back through the outer link and
	 * error fields, not through the task's result type.
	 */
	class GetWeChatURL extends AsyncTask<Void, Void, Void> {
		String response =null;
		String status="";
		
		@Override
		protected Void doInBackground(Void... params) {
			SavedPreferences sp = new SavedPreferences(getApplicationContext());
			 String response = WebService.FbTwitterInstagramModule(sp.get_app_id()+"","wechat");
			 System.out.println("response of website:"+response);
			 if (response != null) {
					try {
						JSONObject jobject = new JSONObject(response);
						status = jobject.getString("status");
						// Only the first element of info is used; an empty array throws
						// JSONException, leaving link empty so the no-link dialog appears.
						if (status.equals("1")) {
							JSONArray jArray = jobject.getJSONArray("info");
								JSONObject jobj = jArray.getJSONObject(0);
								link=jobj.getString("url");
						} else {
							error = jobject.getString("error");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
			 }
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// An empty link covers every failure path: a null response, a status other than "1",
			// or a parse error.
			if(link.length()>0) {
				webview.loadUrl(link);
			}else{
				if(progressBar1.getProgressVisibility()==ProgressBar.VISIBLE){
					progressBar1.setProgressVisibility(ProgressBar.GONE);
				}
				final Dialog dialog = new Dialog(WeChatActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_layout);
				TextView message_text_view = (TextView) dialog.findViewById(R.id.textView1);
				Button button1 = (Button) dialog.findViewById(R.id.button1);
				button1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						WeChatActivity.this.finish();
						WeChatActivity.this.overridePendingTransition(
								R.anim.slide_in_left, R.anim.slide_out_right);		
					}
				});

				message_text_view.setText(R.string.no_link_available);
				dialog.show();
			}
		}

	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
