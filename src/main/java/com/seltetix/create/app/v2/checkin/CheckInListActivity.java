/*
 * Lists the check-in offers fetched from the server and opens one when tapped. onCreate builds the
 * list, picks a device identifier and sends the request with this activity as the callback.
 * onSuccess parses the JSON reply into CheckInDetails objects and appends them to CheckInAdapter,
 * or shows the empty or error state. A row tap passes the chosen entry to CheckInActivity and
 * closes this screen. The relation id is read from MyApplication on creation and written back on
 * each start.
 */
package com.seltetix.create.app.v2.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckInListActivity extends NewBaseActivity implements ApiInterface.OnComplete{

	CheckInAdapter adapter;
	/**
	 * This holds the relation id in use when the screen was created. onStart puts it back into
	 * MyApplication, so coming back to this screen restores the global value another screen may
	 * have changed.
	 */
	public String currentlyRelationId = "";
	
	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.currentlyRelationId = currentlyRelationId;
	}
	
	String deviceId;
	TextView empty_text_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_check_in_list, "");
		currentlyRelationId = MyApplication.currentlyRelationId;
		ListView lv;
		lv = (ListView) findViewById(R.id.listView1);
		adapter = new CheckInAdapter(this);
		lv.setAdapter(adapter);
		lv.setFadingEdgeLength(0);
		lv.setCacheColorHint(0);
		lv.setOnItemClickListener(item_detail_listener);

		int color[] = { R.color.list_divider_color, R.color.list_divider_color,
				R.color.list_divider_color };
		lv.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
		lv.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
		empty_text_view = (TextView) findViewById(R.id.empty_text_view);

		// Devices without a phone radio report PHONE_TYPE_NONE, so the secure ANDROID_ID setting
		// serves as the identifier there. Other devices use the telephony device id.
		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID); 
		}else{
			deviceId = telephony.getDeviceId(); 
		}
		
		getCheckInList();
		MyApplication.getAppInstance().trackScreenView(getString(R.string.checkInList));
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * The reply arrives later through onSuccess or onError on this activity; deviceId must be set
	 * before this call because the request map is built from it.
	 */
	private void getCheckInList() {
		HashMap<String, String> map = ApiParameters.getCheckInListMap(this, deviceId);
		CreateAppApiClient.ModuleManagement.getCheckInList( this, progressBar1, map,
				this);
	}

	@Override
	public void onSuccess(Object data) {
		if(data != null)
		{
			try{
				JSONObject json = new JSONObject(data.toString());
				// Any status other than "1" hides the progress bar and shows the empty message
				// without touching the adapter.
				if (json.getString("status").equalsIgnoreCase("1")) {
					JSONArray jArray = json.getJSONArray("info");
					ArrayList<CheckInDetails> _list = new ArrayList<CheckInDetails>();
					// Entries are collected in a local list first, so a parse failure on any entry
					// adds no rows at all.
					for (int i = 0; i < jArray.length(); i++) {
						CheckInDetails chd = new CheckInDetails();
						JSONObject jobj = jArray.getJSONObject(i);
						chd.setCheck_in_difference(jobj.getString("check_in_difference"));
						String limit = jobj.getString("check_in_limit");
						// An empty check_in_limit is skipped instead of parsed, since
						// Integer.parseInt would throw on it.
						if (!TextUtils.isEmpty(limit)) {
							chd.setCheck_in_limit(Integer.parseInt(limit));
						}
						chd.setContact_id(jobj.getString("contact_id"));
						chd.setDiscount_percentage(jobj.getString("discount_percentage"));
						chd.setId(Integer.parseInt(jobj.getString("id")));
						chd.setPromo_image(jobj.getString("discount_coupon_image"));
						// The range difference is always "500", whatever the server sends.
						chd.setRange_difference("500");
						chd.setReward_description(jobj.getString("reward_description"));
						chd.setCounter(Integer.parseInt(jobj.getString("counter")));
						JSONArray contact_array = jobj.getJSONArray("contact");
						// The contact array is kept as its JSON text, e.g. "[{...}]", for later
						// parsing.
						chd.setContact_list(contact_array.toString());
						
						_list.add(chd);
					}
					progressBar1.setProgressVisibility(View.INVISIBLE);
					adapter.addObjects(_list);
					
					// The empty message shows only if the adapter is still empty after the append.
					// The adapter count includes earlier rows, so a second empty reply after a
					// full one leaves it hidden.
					if(adapter.getCount()==0)
					{
						empty_text_view.setVisibility(View.VISIBLE);
					}
				} else {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					empty_text_view.setVisibility(View.VISIBLE);
				}
			}catch(Exception e){
				progressBar1.setProgressVisibility(View.INVISIBLE);
				CreateAppApiClient.showErrorDialog(this);
			}
		}else{
			progressBar1.setProgressVisibility(View.INVISIBLE);
			CreateAppApiClient.showErrorDialog(this);
		}
	}
	
	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		CreateAppApiClient.showErrorDialog(this);
	}

	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long id) {

			// The adapter's getItem returns the CheckInDetails at that position, so the cast
			// matches what addObjects stored.
			CheckInDetails item_detail = (CheckInDetails) adapter
					.getItem(position);

			Intent i = new Intent(CheckInListActivity.this,
					CheckInActivity.class);
			System.out.println("check in 1:"+item_detail.toString());
			i.putExtra("CheckInDetail", item_detail);
			startActivity(i);
			// Finishing after the start means Back from CheckInActivity does not return to this
			// list.
			finish();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		}
	};
}
