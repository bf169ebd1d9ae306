/*
 * Fetches a list of website links from the server and shows them as a colored list, and tapping a
 * row opens WebSite with that link's address and label. onCreate styles the ListView and starts
 * the request, and the API client calls back into onSuccess or onError. Every branch of those
 * callbacks hides the progress indicator, then fills the adapter, shows the empty-state view or
 * shows an error dialog. The parsed links live in _objWebsiteLinks, which the adapter and the
 * click handler both read by position.
 */
package com.seltetix.create.app.v2.website;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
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

public class WebSiteListActivity extends NewBaseActivity implements ApiInterface.OnComplete {
	ListView list;
	ArrayList<WebsiteWrapper> _objWebsiteLinks;
	TextView textView1;
	public String currentlyRelationId="";
	/**
	 * Restores the shared relation id saved in onCreate whenever this screen comes back to the
	 * front.
	 */
	protected void onStart()
	{
		super.onStart();
		MyApplication.currentlyRelationId=currentlyRelationId; 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false,R.layout.website_list_layout, "");
		currentlyRelationId=MyApplication.currentlyRelationId;
		
		textView1=(TextView)findViewById(R.id.textView1);
		list = (ListView) findViewById(R.id.ListViewWeb);
		list.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
		list.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			// Clicks can only happen after onSuccess sets an adapter, which it does only for a
			// non-empty list, so _objWebsiteLinks is populated and position indexes it directly.
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Intent intent = new Intent(WebSiteListActivity.this,WebSite.class);
				intent.putExtra("Url", _objWebsiteLinks.get(position).website_link);
				intent.putExtra("screenName", _objWebsiteLinks.get(position).link_text);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		getWebsiteLinks();
	}	
	

	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Passes this activity to the client as the OnComplete listener, so the response arrives in
	 * onSuccess or onError.
	 */
	private void getWebsiteLinks() {
		HashMap<String,String> map = ApiParameters.getLinkToWebsiteMap(this);
		CreateAppApiClient.ModuleManagement.getWebsiteLinkInfo(this, progressBar1,map, WebSiteListActivity.this);
	}
	
	@Override
	public void onSuccess(Object result) {
		if(result!=null){
			try {
				JSONObject jobject = new JSONObject(result.toString());
				// Success is signalled by status "1"; any other value is shown as the empty-state
				// view rather than as an error dialog.
				if(jobject.getString("status").equals("1")){
					JSONArray jArray=jobject.getJSONArray("info");
					_objWebsiteLinks=new ArrayList<WebSiteListActivity.WebsiteWrapper>();
					// Each entry must carry both website_link and link_text; a missing key throws
					// JSONException, which drops the whole list and shows the error dialog.
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jobj = jArray.getJSONObject(i);
						WebsiteWrapper _objWrapper=new WebsiteWrapper();
						_objWrapper.website_link=jobj.getString("website_link");
						_objWrapper.link_text=jobj.getString("link_text");
						_objWebsiteLinks.add(_objWrapper);
					}
				
					progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
					// A successful response with an empty info array shows the empty-state view
					// and sets no adapter.
					if (_objWebsiteLinks.size() == 0) {
						(findViewById(R.id.empty_text_view)).setVisibility(View.VISIBLE);
					}else{
						WebsiteArrayAdapter adapter = new WebsiteArrayAdapter(this,R.layout.website_list_item, (ArrayList<WebsiteWrapper>) _objWebsiteLinks);
						list.setAdapter(adapter);
					}
				}else{
					progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
					jobject.getString("error");
					(findViewById(R.id.empty_text_view)).setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
				CreateAppApiClient.showErrorDialog(WebSiteListActivity.this);
			}	
		}else{
			progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
			CreateAppApiClient.showErrorDialog(WebSiteListActivity.this);
		}
		
	}

	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
		CreateAppApiClient.showErrorDialog(WebSiteListActivity.this);
	}
	
	class WebsiteWrapper{
		public String website_link;
		public String link_text;
	}
	
	/**
	 * Renders each link as one row, reusing rows through the ViewHolder kept in the view tag so
	 * sizing and typeface setup run only when a row is first inflated.
	 */
	class WebsiteArrayAdapter extends ArrayAdapter<WebsiteWrapper> {

		private final LayoutInflater inflater;
		public  ArrayList<WebsiteWrapper> datalist ;
		public WebsiteArrayAdapter(Context context, int textViewResourceId,
				ArrayList<WebsiteWrapper> list) {
			super(context, textViewResourceId, list);
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			datalist = list;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			 if (convertView == null) {
                 holder = new ViewHolder();
                 convertView = inflater.inflate(R.layout.website_list_item, null);
                 holder.websiteNameTV = (ListingTitleTextView) convertView.findViewById(R.id.Heading);
                 // Sizes scale with the screen: on a 1080 x 1920 display the text view is 0.08 x
                 // 1920 = 153 px tall, has 0.03 x 1080 = 32 px left padding, and its text size is
                 // computed from a 72 px target.
                 holder.websiteNameTV.getLayoutParams().height =(int) (0.08f*deviceHeight);
                 holder.websiteNameTV.setPadding((int)(0.03f*deviceWidth), 0, 0, 0);
                 holder.websiteNameTV.setTypeface(MyApplication.getTypeFace());
                 holder.websiteNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.websiteNameTV.getTypeface(), (int)(deviceHeight*0.038f)));
                 convertView.setTag(holder);
			 }else{
				 holder = (ViewHolder) convertView.getTag();
			 }
			 holder.websiteNameTV.setText(datalist.get(position).link_text);
			 convertView.setMinimumHeight((int)(0.1f*HomeSelectorActivity.deviceHeight));
			 try{
				 	// Positions start at 0, so the first row (position 0) takes the odd-row colors
				 	// and the second row takes the even-row colors.
				 	if (position % 2 == 0) {

						convertView.setBackgroundColor(Color.parseColor(MyApplication.
																_objAppConfigWrapper.global_row_odd_bar_color));
						holder.websiteNameTV.setTextColor(Color.parseColor(MyApplication. 
								_objAppConfigWrapper.global_row_odd_text_color.trim()));

					} else {
						convertView.setBackgroundColor(Color.parseColor(MyApplication. 
											_objAppConfigWrapper.global_row_even_bar_color));
						holder.websiteNameTV.setTextColor(Color.parseColor(MyApplication.
											_objAppConfigWrapper.global_row_even_text_color.trim()));
					}
			 }catch(Exception e){
				 e.printStackTrace();
			 }
			 return convertView;
		}

		private class ViewHolder {
			private TextView websiteNameTV;
		}
	}

}
