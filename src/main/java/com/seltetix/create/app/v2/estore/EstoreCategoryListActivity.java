/*
 * Shows the store's product categories: onCreate requests the category list, GetCategory parses
 * the JSON reply, and the results are sorted by sort order and bound to a list. Tapping a row
 * stores that category's id and name in static fields and opens EstoreCategoryProductListActivity.
 * The same reply also fills public static shipping settings: type, price, free flag and minimum
 * cart value. A search box filters rows by case-insensitive substring of the name, refilling the
 * adapter from the full list. A local "clear_estore" broadcast closes the screen.
 */
package com.seltetix.create.app.v2.estore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.views.CreateAppEditText;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EstoreCategoryListActivity extends NewBaseActivity implements
		ApiInterface.OnComplete {

	/**
	 * Named values for SHIPPING_TYPE; the parser copies whatever integer the reply sends without
	 * checking it against these three.
	 */
	public static final int FREE_DELIVERY_SETTING = 0;
	public static final int PER_PRODUCT_DELIVERY_SETTING = 1;
	public static final int TOTAL_CART_DELIVERY_SETTING = 2;
	/**
	 * Written on row tap just before the product list starts; static, so the values outlive this
	 * activity instance.
	 */
	public static String category_id;
	public static String cat_name;
	/**
	 * Shipping settings from the most recent reply with status "1"; each is reset to 0 when that
	 * reply omits the field or sends the text "null".
	 */
	public static int SHIPPING_TYPE = 0;
	public static float SHIPPING_PRICE = 0;
	public static float MINIMUM_CART_VALUE = 0;
	public static int IS_FREE = 0;

	/**
	 * cat_list is the full set used as the search source; temp_cat_list is the adapter's backing
	 * list, so search clears and refills only temp_cat_list.
	 */
	ArrayList<EstoreCategoryDetails> cat_list = new ArrayList<EstoreCategoryDetails>();
	ArrayList<EstoreCategoryDetails> temp_cat_list = new ArrayList<EstoreCategoryDetails>();
	EstoreCategoryListAdapter adapter;

	/**
	 * Remembers the app-wide value captured in onCreate so onStart can put it back each time this
	 * screen returns to the foreground.
	 */
	public String currentlyRelationId = "";

	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setActionBarEstore(false, R.layout.activity_estore_category_list, "");

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		final EditText estore_search_edit_text = (EditText) findViewById(R.id.estore_search_edit_text);

		CreateAppEditText.setEditTextDimension(estore_search_edit_text,
				(int) (deviceHeight * 0.02f), 0, 0, 0);

		// The adapter wraps temp_cat_list while it is still empty; rows appear once the parse adds
		// to that same list and the adapter is attached.
		adapter = new EstoreCategoryListAdapter(this, temp_cat_list);

		final ArrayList<EstoreCategoryDetails> search_list = new ArrayList<EstoreCategoryDetails>();

		estore_search_edit_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

				String search_text = estore_search_edit_text.getText()
						.toString().trim();

				int search_length = search_text.length();

				// An empty or all-space query restores every category from cat_list, which by then
				// is in sort order.
				if (search_length == 0) {
					adapter.clearlist();

					estore_search_edit_text.setHint(R.string.search_text);

					for (int i = 0; i < cat_list.size(); i++) {
						adapter.addObject(cat_list.get(i));
					}

					adapter.notifyDataSetChanged();

				} else {

					search_list.clear();

					String fleet_name_string = "";

					System.out.println("size of cat list before clear:"
							+ cat_list.size());
					System.out.println("size of cat list before search:"
							+ cat_list.size());

					adapter.clearlist();

					for (int i = 0; i < cat_list.size(); i++) {

						fleet_name_string = cat_list.get(i).getCategory_name();

						// Match is case-insensitive on the category name, e.g. query "sh" keeps
						// both "Shoes" and "Fresh fish".
						if (fleet_name_string.toLowerCase().contains(
								search_text.toLowerCase())) {

							search_list.add(cat_list.get(i));

							adapter.addObject(cat_list.get(i));

						}
						adapter.notifyDataSetChanged();
					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		/* Register broadcastreceiver to clear estore data from the memory */

		IntentFilter filter = new IntentFilter("clear_estore");
		// Paired with the unregister in onDestroy, so the receiver lives exactly as long as this
		// activity.
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
				filter);

		currentlyRelationId = MyApplication.currentlyRelationId;

		getCategoryList();

		MyApplication.getAppInstance().trackScreenView(
				getString(R.string.estoreProductCategoryList));

	}

	/**
	 * broadcast receiver that closes this screen when the "clear_estore"
	 * broadcast is received
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("clear_estore")) {

				finish();

			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);

	}

	@Override
	public void onResume() {
		super.onResume();
		setBadgeIcon();
	}

	@Override
	public void onBackPressed() {
		// overridePendingTransition must follow finish for the slide-right animation to apply to
		// this exit.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Starts the request; the client reports back through onSuccess or onError on this activity
	 * and is given progressBar1 to show meanwhile.
	 */
	private void getCategoryList() {

		HashMap<String, String> map = ApiParameters
				.getEstoreCategoryListMap(this);
		CreateAppApiClient.ModuleManagement.getEstoreCategoryList(this,
				progressBar1, map, this);

	}

	@Override
	public void onSuccess(Object response) {
		// The raw reply text is handed to GetCategory for parsing and list building.
		new GetCategory().execute(response.toString());

	}

	@Override
	public void onError(RestError error) {
		// Hides the progress indicator before showing the error dialog, leaving the list empty.
		progressBar1.setProgressVisibility(View.INVISIBLE);
		CreateAppApiClient.showErrorDialog(this);
	}

	/*
	 * listener triggered when clicked on the list items, the selected category
	 * id and name are stored before opening the product list
	 */
	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			// Reads through the adapter, not cat_list, so the position maps to the filtered row
			// actually on screen.
			EstoreCategoryDetails category_detail = (EstoreCategoryDetails) adapter
					.getItem(arg2);
			category_id = category_detail.getCategory_id();
			cat_name = category_detail.getCategory_name();
			Intent i = new Intent(EstoreCategoryListActivity.this,
					EstoreCategoryProductListActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		}
	};

	/**
	 * Hides the cart badge when the shared cart list is empty, otherwise shows its item count;
	 * called from onResume so the count is refreshed each time the screen comes back.
	 */
	public void setBadgeIcon() {
		if (MyApplication.selected_cart_list.size() <= 0) {
			addToCartLayout.setVisibility(View.GONE);
		} else {
			addToCartLayout.setVisibility(View.VISIBLE);
			badge_icon_text.setText(MyApplication.selected_cart_list.size() + "");
		}
	}

	private class GetCategory extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Start showing progressbar
			progressBar1.setProgressVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... data) {

			String response = data[0];
			
			// clearing the category lists
			cat_list.clear();
			// Both lists are cleared first so a repeated reply replaces the categories instead of
			// appending duplicates.
			temp_cat_list.clear();

			if (response != null) {

				try {
					JSONObject jobject = new JSONObject(response.toString());

					// Categories and shipping settings are read only when status is "1"; any other
					// status leaves both lists empty, so onPostExecute shows the empty text and
					// the shipping fields keep their previous values.
					if (jobject.getString("status").equalsIgnoreCase("1")) {

						JSONArray jarray = jobject.getJSONArray("info");
						int length = jarray.length();
						for (int i = 0; i < length; i++) {

							JSONObject category_detail = jarray
									.getJSONObject(i);

							EstoreCategoryDetails dd = new EstoreCategoryDetails();
							dd.setCategory_name(category_detail
									.getString("category_name"));
							dd.setCategory_id(category_detail
									.getString("category_id"));
							// sort_order arrives as a string and is parsed to an int so
							// MyComparator can order numerically.
							dd.setSort_order(Integer.parseInt(category_detail
									.getString("sort_order").toString()));

							cat_list.add(dd);

							temp_cat_list.add(dd);
						}
						
						// Each shipping field falls back to 0 when it is absent or holds the
						// literal text "null". Price and minimum cart value are parsed as floats.
						if(jobject.has("shipping_type")){
							if ((jobject.getString("shipping_type").equalsIgnoreCase("null"))) 
								SHIPPING_TYPE = 0;
							else
								SHIPPING_TYPE = Integer.parseInt(jobject
										.getString("shipping_type"));
						}else{
							SHIPPING_TYPE = 0;
						}
						
						if(jobject.has("shipping_price")){
							if ((jobject.getString("shipping_price").equalsIgnoreCase("null"))) 
								SHIPPING_PRICE = 0;
								else
									SHIPPING_PRICE = Float.parseFloat(jobject
										.getString("shipping_price"));
						}else{
							SHIPPING_PRICE = 0;
						}
						
						if(jobject.has("is_free")){
							if ((jobject.getString("is_free").equalsIgnoreCase("null"))) 
								IS_FREE = 0;
							else 	IS_FREE  =	Integer.parseInt(jobject
										.getString("is_free"));
						}else{
							IS_FREE = 0;
						}
						
						if(jobject.has("minimum_cart_value")){
							if((jobject.getString("minimum_cart_value").equalsIgnoreCase("null"))) 
								MINIMUM_CART_VALUE = 0;
							else
								MINIMUM_CART_VALUE = Float.parseFloat(jobject
										.getString("minimum_cart_value"));
						}else{
							MINIMUM_CART_VALUE = 0;
						}

					}
				} catch (final JSONException e) {
					CreateAppApiClient.showErrorDialog(
							EstoreCategoryListActivity.this);

				}
			} else {

				CreateAppApiClient.showErrorDialog(
						EstoreCategoryListActivity.this);

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressBar1.setProgressVisibility(View.INVISIBLE);

			// An empty result shows the empty-state text and never attaches the adapter or the
			// click listener.
			if (cat_list.size() == 0) {
				TextView empty_text_view = (TextView) findViewById(R.id.empty_text_view);
				empty_text_view.setVisibility(View.VISIBLE);
			} else {

				// Both lists get the same ascending order so search results and restored lists
				// match what was first shown; Collections.sort is stable, so equal sort orders
				// keep their reply order.
				Collections.sort(cat_list, new MyComparator());
				Collections.sort(temp_cat_list, new MyComparator());
				ListView category_list = (ListView) findViewById(R.id.estore_category_list);

				category_list.setAdapter(adapter);
				category_list.setFadingEdgeLength(0);
				category_list.setCacheColorHint(0);
				int rid[] = { R.color.list_divider_color,
						R.color.list_divider_color, R.color.list_divider_color };
				category_list.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));

				// Divider height comes from an integer resource rather than being computed from
				// screen size.
				category_list.setDividerHeight(getResources().getInteger(
						R.integer.divider_height_value));

				// Setting list item click listener
				category_list.setOnItemClickListener(item_detail_listener);

			}

		}

	}

	/**
	 * Orders categories ascending by sort_order, e.g. 3, 1, 2 become 1, 2, 3; explicit comparisons
	 * avoid the overflow a subtraction could cause with large values.
	 */
	class MyComparator implements Comparator<EstoreCategoryDetails> {

		@Override
		public int compare(EstoreCategoryDetails lhs, EstoreCategoryDetails rhs) {

			if (lhs.getSort_order() < rhs.getSort_order()) {

				return -1;
			} else if (lhs.getSort_order() > rhs.getSort_order()) {

				return 1;
			} else {
				return 0;
			}
		}
	}
}
