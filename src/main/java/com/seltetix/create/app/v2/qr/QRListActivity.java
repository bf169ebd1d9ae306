/*
 * Lists the QR loyalty rewards for this app and device, and opens a reward's detail screen when a
 * row is tapped. On every resume, get_reward asks WebService.secretCode for the rewards using the
 * saved app id and a device identifier chosen in onCreate. Each parsed item is sent to the adapter
 * on the UI thread through publishProgress. onPostExecute then hides the progress indicator and
 * shows either the empty-state text or an error dialog. currentlyRelationId is copied from
 * MyApplication when the activity is created and written back to it on every start.
 */
package com.seltetix.create.app.v2.qr;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.web.WebService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRListActivity extends NewBaseActivity {

	QRListAdpater adapter;
	String deviceId;

	@Override
	protected void onStart() {
		super.onStart();
		// Puts the value read at creation back into the shared static each time this screen starts
		// again.
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	public String currentlyRelationId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(true, R.layout.activity_qrlist, "");

		currentlyRelationId = MyApplication.currentlyRelationId;
		ListView lv = (ListView) findViewById(R.id.listView1);
		
		adapter = new QRListAdpater(this);
		lv.setAdapter(adapter);
		lv.setFadingEdgeLength(0);
		lv.setCacheColorHint(0);
		lv.setOnItemClickListener(item_detail_listener);
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		// PHONE_TYPE_NONE picks the Android ID; every other phone type uses getDeviceId.
		int phoneType = telephonyManager.getPhoneType();
		// Devices without telephony fall back to the Android ID
		if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
			deviceId = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} else {
			deviceId = telephonyManager.getDeviceId();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new fetch runs on every resume, including when the user returns from the reward
		// screen.
		new get_reward().execute();
	}

	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			QRItemDetail item_detail = (QRItemDetail) adapter.getItem(arg2);
			// Integer.parseInt throws NumberFormatException if the server's id is not numeric.
			int item_id = Integer.parseInt(item_detail.getId());
			String item_image = item_detail.getPromo_image();
			String item_desc = item_detail.getReward_des();

			String item_secret_code = item_detail.getSecret_code();

			int counter = item_detail.getCounter();
			int max_num = item_detail.getMax_num();
			Intent i = new Intent(QRListActivity.this,
					QrLoyaltyRewardActivity.class);
			i.putExtra("item_id", item_id);
			i.putExtra("item_image", item_image);
			i.putExtra("item_desc", item_desc);
			i.putExtra("item_secret_code", item_secret_code);
			i.putExtra("counter", counter);
			i.putExtra("max_num", max_num);
			i.putExtra("title", item_detail.getTitle());
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	};

	/**
	 * doInBackground sets status and message, and onPostExecute reads them on the UI thread after
	 * the task ends.
	 */
	private class get_reward extends AsyncTask<Void, QRItemDetail, Void> {

		/**
		 * Stays as the no-internet text when the response is null, and is replaced by the server's
		 * "error" field when status is not "1".
		 */
		private String message = getString(R.string.no_internet);
		String status = "";
		

		@Override
		protected Void doInBackground(Void... params) {
			SavedPreferences sp = new SavedPreferences(
					getApplicationContext());
			String response = WebService.secretCode(""
					+ sp.get_app_id(), "qr", deviceId);
			// A null response skips parsing, leaving status empty so that it counts as a failure
			// in onPostExecute.
			if (response != null) {

				try {
					JSONObject jobject = new JSONObject(response);
					status = jobject.getString("status");
					if (status.equals("1")) {
						// The list is cleared only on success, on the UI thread before the new
						// items arrive. A failed reload keeps the items from the previous load,
						// and onPostExecute then shows the error dialog over them.
						runOnUiThread(new Runnable() {
							public void run() {
								adapter.clearList();
							}
						});
						JSONArray jarray = jobject.getJSONArray("info");
						for (int i = 0; i < jarray.length(); i++) {
							QRItemDetail lid = new QRItemDetail();
							JSONObject jobj = jarray.getJSONObject(i);
							// counter and max_num arrive as strings. If any key is missing, a
							// JSONException ends the loop, and the items already published stay in
							// the list.
							lid.setCounter(Integer.parseInt(jobj.getString("counter")));
							lid.setId(jobj.getString("id"));
							lid.setMax_num(Integer.parseInt(jobj
									.getString("max_num")));
							lid.setPromo_image(jobj.getString("promo_image"));
							lid.setReward_des(jobj
									.getString("reward_description"));
							lid.setSecret_code(jobj.getString("secret_code"));
							lid.setTitle(jobj.getString("title"));
							publishProgress(lid);
						}

					} else {
						message = jobject.getString("error");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(QRItemDetail... d) {
			// publishProgress always sends exactly one item, so only index 0 is read.
			QRItemDetail dd = d[0];
			adapter.addObject(dd);
		}

		@Override
		protected void onPostExecute(Void v) {
			progressBar1.setProgressVisibility(View.INVISIBLE);
			// The empty check comes first: with no rows, only the empty text appears, even on
			// failure. For example, a first launch while offline shows the empty text, while a
			// failed reload that still holds earlier rows shows the dialog.
			if(adapter.getCount()==0)
			{
				((TextView)findViewById(R.id.empty_text_view)).setVisibility(View.VISIBLE);
			}
			else if (!status.equalsIgnoreCase("1")) {
				final Dialog dialog = new Dialog(QRListActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_layout);
				TextView message_text_view = (TextView) dialog
						.findViewById(R.id.textView1);
				Button button1 = (Button) dialog.findViewById(R.id.button1);
				button1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						// Confirming the error closes both the dialog and this activity.
						finish();
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_right);
					}
				});
				message_text_view.setText(message);
				dialog.show();

			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// The reverse slide mirrors the forward animation used when a reward is opened.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
