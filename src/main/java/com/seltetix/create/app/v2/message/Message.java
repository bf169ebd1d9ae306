/*
 * Lists push-notification messages fetched from the server and lets a tap open the module each
 * message links to. onCreate sets up the list and its click handler, then calls getMessages. The
 * API client later calls onSuccess or onError on this activity. onSuccess parses the JSON into
 * GetMessageItems, each carrying an AppModuleWrapper, and binds a new MessageAdapter. Every
 * failure path hides progressBar1 and shows the client's error dialog.
 */
package com.seltetix.create.app.v2.message;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Message extends NewBaseActivity implements ApiInterface.OnComplete {
	/**
	 * Stays null until the first successful response builds it.
	 */
	MessageAdapter adapter;
	private ListView messagelistview;
	/**
	 * Backing list for the adapter; it is filled in onSuccess and never cleared.
	 */
	private ArrayList<GetMessageItems> getitems;
	private TextView emptyTextView;

	/** Activity Initiation */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false,R.layout.activity_contact_us_subcategory, "");

MyApplication.getAppInstance().trackScreenView(getString(R.string.pushNotification));

		getitems = new ArrayList<GetMessageItems>();
		messagelistview = (ListView) findViewById(R.id.contactsubcategorylist);
		messagelistview.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
		messagelistview.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

		emptyTextView = (TextView)findViewById(R.id.empty_text_view);
		messagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {

				GetMessageItems wrapper = (GetMessageItems) adapter.getItem(arg2);
				// A tap opens the module through mylistener when it is "home" (case-insensitive)
				// or its relation_id is in MyApplication.module_list. Otherwise a non-cancelable
				// dialog explains that the module is inactive.
				if (!wrapper.getWrapper().identifier.equalsIgnoreCase("home") && MyApplication.module_list.get(wrapper.getWrapper().relation_id) == null) {
					Bundle bundle = new Bundle();
					bundle.putString("message", getResources().getString(R.string.message_inactive_module));
					bundle.putBoolean("cancelable", false);
					CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
					android.app.FragmentManager fm = getFragmentManager();
					customDialogFragment.show(fm, "");
				} else {
					mylistener(wrapper.getWrapper());
				}
			}
		});
		// Runs last so that the list view and empty view exist before any response arrives.
		getMessages();
	}

	/** Method to get all the push notifications */
	private void getMessages(){
		HashMap<String,String> parameters = ApiParameters.getMessageMap(Message.this);
		// Hands progressBar1 to the client and registers this activity as the OnComplete callback.
		CreateAppApiClient.ModuleManagement.getMessagesListing(Message.this, progressBar1, parameters, this);
	}


	@Override
	public void onBackPressed() {
		Message.this.finish();
		// Must follow finish so that the reverse slide animation replaces the default exit.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/** Overriding onSuccessListener of API response listener and getting the list of all push notifications */
	@Override
	public void onSuccess(Object object) {

		if(object!=null){
			try {
				JSONObject job = new JSONObject(object.toString());
				// Success is the string "1" in "status"; the entries are in the "info" array.
				if(job.getString("status").equalsIgnoreCase("1")){
					JSONArray jArray = job.getJSONArray("info");
					for(int i =0; i< jArray.length();i++){
						JSONObject jsobj = jArray.getJSONObject(i);
						GetMessageItems item = new GetMessageItems();
						// Each field is optional, so a missing key leaves that value on the item
						// unset.
						if(jsobj.has("message")){
							item.setDescription(jsobj.getString("message"));
						}
						if(jsobj.has("creation_date")){
							item.setDate(jsobj.getString("creation_date"));
						}
						if(jsobj.has("time")){
							item.setTime(jsobj.getString("time"));
						}
						if(jsobj.has("module")){
							item.setModuleName(jsobj.getString("module"));
						}
						AppModuleWrapper wrapper = new AppModuleWrapper();
						// If "app_modules" is missing or malformed, the exception is swallowed
						// here. The wrapper keeps only the fields set before the failure, and the
						// item is still added.
						try{
							JSONObject appmodulearray = jsobj.getJSONObject("app_modules");
							if(appmodulearray.has("title")){
								wrapper.title = appmodulearray.getString("title");
							}
							if(appmodulearray.has("relation_id")){
								wrapper.relation_id = appmodulearray.getString("relation_id");
							}
							if(appmodulearray.has("module_image")){
								wrapper.module_image = appmodulearray.getString("module_image");
							}
							if(appmodulearray.has("background_android_image")){
								wrapper.background_android_image = appmodulearray.getString("background_android_image");
							}
							if(appmodulearray.has("module_background_color")){
								wrapper.module_background_color = appmodulearray.getString("module_background_color");
							}
							if(appmodulearray.has("sort_order")){
								wrapper.sort_order = appmodulearray.getString("sort_order");
							}if(appmodulearray.has("identifier")){
								wrapper.identifier=appmodulearray.getString("identifier");
							}
							if(appmodulearray.has("app_access")){
								wrapper.app_access=appmodulearray.getString("app_access");
							}
						}
						catch(Exception ex){
						}
						 item.setWrapper(wrapper);
						 // Items are appended, so repeated responses would accumulate in the same
						 // list.
						 getitems.add(item);
					}
					// A new adapter is built over the whole accumulated list on each success.
					adapter = new MessageAdapter(getApplicationContext(), getitems);
					messagelistview.setAdapter(adapter);
					// The empty view is only ever made visible here, never hidden.
					if(adapter.getCount()==0)
					{
						emptyTextView.setVisibility(View.VISIBLE);
					}
					progressBar1.setProgressVisibility(View.INVISIBLE);
				}else{
					// A status other than "1" is shown as an empty list, not as an error.
					progressBar1.setProgressVisibility(View.INVISIBLE);
					emptyTextView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// A missing "status" or "info" key, or any other parse failure, ends here with the
			// error dialog.
			progressBar1.setProgressVisibility(View.INVISIBLE);
			CreateAppApiClient.showErrorDialog(Message.this);
		}
	}else{
			// A null response is treated the same as a failed one.
			progressBar1.setProgressVisibility(View.INVISIBLE);
			CreateAppApiClient.showErrorDialog(Message.this);
	}
	}

	/** Overriding onErrorListener of API response listener */
	@Override
	public void onError(RestError restError) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		CreateAppApiClient.showErrorDialog(Message.this);
	}

}
