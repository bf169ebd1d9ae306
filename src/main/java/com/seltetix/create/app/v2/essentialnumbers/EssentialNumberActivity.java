/*
 * Fetches a list of essential contact numbers from the web API when the screen is created. The
 * response is parsed into EssentialNumberWrapper objects, sorted by sort order, and shown as names
 * in a ListView whose rows alternate between the odd and even colours from the app config. Tapping
 * a row checks whether the device has telephony. Without it, a not-supported dialog is shown; with
 * it, Utility shows a calling dialog. onCreate copies the global currentlyRelationId into this
 * activity, and onStart writes it back, so the global value is this screen's value whenever the
 * screen returns to the foreground.
 */
package com.seltetix.create.app.v2.essentialnumbers;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Activity class to show all Essential Numbers with contact name
 * 
 */
public class EssentialNumberActivity extends NewBaseActivity implements ApiInterface.OnComplete
{

	/**
	 * Filled by onSuccess, sorted in place, and handed to the adapter as the same instance, so the
	 * adapter's clearlist and addObject change this list too.
	 */
	ArrayList<EssentialNumberWrapper> numbers_list;
	ArrayList<EssentialNumberWrapper> numbers_sorted_list;
	EsstentialNumberAdapter adapter;

	public final static int call_confirm_dialog = 5;
	/**
	 * Holds the number of the most recently tapped row.
	 */
	String calling_number;
	/**
	 * Captured from MyApplication in onCreate and written back in onStart.
	 */
	public String currentlyRelationId = "";

	/**
	 * This method is an override of onStart(),
	 * method will execute on the start of the activity
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		// On the first start this writes back the value read in onCreate. When the user returns
		// from a screen that changed the global, it restores this screen's value.
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The "title" extra names both the action bar and the tracked screen view.
		setActionBar(false, R.layout.activity_essential_number, getIntent().getStringExtra("title"));
		currentlyRelationId = MyApplication.currentlyRelationId;
		numbers_list = new ArrayList<EssentialNumberWrapper>();
		numbers_sorted_list = new ArrayList<EssentialNumberWrapper>();

		MyApplication.getAppInstance().trackScreenView(getIntent().getStringExtra("title"));
		// A fresh request is made on every onCreate into newly created lists, so a recreated
		// activity fetches the numbers again.
		getEssentialNumbers();
	}

	/**
	 * 
	 * onBackPressed
	 * This method is super class of onBackPressed()
	 * it is define to finish current class to the previous class
	 */
	public void onBackPressed()
	{
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}



	/*
	 * Function to call the particular number
	 */
	public void call(String number)
	{
		if (number != null)
		{
			Intent i = new Intent(Intent.ACTION_CALL);
			// The string is parsed as a complete URI, so it needs its scheme, for example
			// "tel:12345".
			i.setData((Uri.parse(number)));
			startActivity(i);
		}

	}


	/**
	 * This method will call web service through Class CreateAppApiClient
	 */


	private void getEssentialNumbers()
	{
		// progressBar1 is passed to the client for the request. The result comes back through this
		// activity's onSuccess or onError.
		CreateAppApiClient.ModuleManagement.getEssentialNumbers(EssentialNumberActivity.this, progressBar1,
				ApiParameters.getEssentialNumbersMap(this), this);
	}

	/**
	 * This method will call from CreateAppApiClient
	 * response is the JSON response object
	 */

	@Override
	public void onSuccess(Object response)
	{
		if (response != null) {//if response is null then show error dialog
			try
			{
				JSONObject jobject = new JSONObject(response.toString());
				String statusKey = jobject.getString("status");
				// Only a status of "1" counts as success. Any other value hides the progress bar
				// and shows the empty-state text.
				if (statusKey.equalsIgnoreCase("1"))// Condition to check the response status key
				{
					JSONArray jarray = jobject.getJSONArray("info");
					EssentialNumberWrapper wrapper;
					// Each entry needs contact_name, contact_number and sort_order. A missing key
					// throws JSONException, and the catch below then shows the error dialog
					// instead of a list.
					for (int i = 0; i < jarray.length(); i++)
					{
						wrapper = new EssentialNumberWrapper();
						wrapper.setContact_name(jarray.getJSONObject(i).getString("contact_name"));
						wrapper.setContact_number(jarray.getJSONObject(i).getString("contact_number"));
						// sort_order arrives as a string and is parsed, so "3" becomes 3.
						wrapper.setSort_order(Integer.parseInt(jarray.getJSONObject(i).getString("sort_order")));
						numbers_list.add(wrapper);

					}

					progressBar1.setProgressVisibility(View.INVISIBLE);



					// show error text if list is empty
					if (numbers_list.size() == 0)
					{
						((TextView) findViewById(R.id.empty_text_view)).setVisibility(View.VISIBLE);
					}
					else
					{
						// The list is sorted in place before the adapter wraps it, so rows appear
						// in sort order. The returned reference is not needed.
						sortList();
						adapter = new EsstentialNumberAdapter(this, numbers_list);
						ListView number_list_view = (ListView) findViewById(R.id.number_list_view);
						number_list_view.setAdapter(adapter);
						number_list_view.setFadingEdgeLength(0);
						// A cache colour hint of 0 is transparent, so the row background colours
						// stay visible while the list scrolls.
						number_list_view.setCacheColorHint(0);
						number_list_view.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
						number_list_view.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
						number_list_view.setOnItemClickListener(item_detail_listener);
					}

				}
				else
				{
					progressBar1.setProgressVisibility(View.INVISIBLE);
					// getString needs an "error" key. If it is absent, the resulting JSONException
					// leads to the error dialog rather than the empty-state text.
					String error = jobject.getString("error");
					((TextView) findViewById(R.id.empty_text_view)).setVisibility(View.VISIBLE);
				}
			}
			catch (JSONException e)
			{
				// This branch covers a response that is not valid JSON, has no status or info, or
				// has entries missing required keys.
				progressBar1.setProgressVisibility(View.INVISIBLE);
				CreateAppApiClient.showErrorDialog(this);

			}
		} else {
			progressBar1.setProgressVisibility(View.INVISIBLE);
			CreateAppApiClient.showErrorDialog(this);
		}
	}
	/**
	 * This method is defined in ApiInterface class
	 * This method is invoked when the request returns an error
	 */

	@Override
	public void onError(RestError error)
	{
		progressBar1.setProgressVisibility(View.INVISIBLE);
		CreateAppApiClient.showErrorDialog(this);
	}

	// creating the adapter for listing items
	public class EsstentialNumberAdapter extends BaseAdapter {

		/**
		 * The constructor replaces this empty list with the activity's list, so the adapter and
		 * the activity share one list.
		 */
		public ArrayList<EssentialNumberWrapper> number_array = new ArrayList<EssentialNumberWrapper>();

		Context context;
		private LayoutInflater mInflater;
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options;

		public EsstentialNumberAdapter(Context context, ArrayList<EssentialNumberWrapper> number_list)
		{

			this.context = context;

			mInflater = LayoutInflater.from(context);
			number_array = number_list;

		}

		public int getCount()
		{
			return this.number_array.size();
		}

		public Object getItem(int position)
		{
			return number_array.get(position);
		}

		public long getItemId(int paramInt)
		{
			return paramInt;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{

			ViewHolder holder;

			// A row is inflated only when there is no recycled view. The ViewHolder is stored in
			// the tag, so recycled rows skip the lookups, fonts and text sizing.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.essential_number_item_layout, null);
				holder = new ViewHolder();

				holder.contact_name_text_view = (ListingTitleTextView) convertView
						.findViewById(R.id.contact_name_text_view);
				holder.callIconTV = (TextView) convertView.findViewById(R.id.call_now_number_button);

				holder.contact_name_text_view.setTypeface(MyApplication.getTypeFace());
				holder.callIconTV.setTypeface(MyApplication.getFontAwesomeTypeFace());
				
				holder.contact_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				    		MyApplication.determineTextSize(holder.contact_name_text_view.getTypeface(), (int)(deviceHeight * 0.035F)));
				holder.callIconTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					 	MyApplication.determineTextSize(holder.callIconTV.getTypeface(), (int)(deviceHeight * 0.035F)));

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// The minimum height is 10% of the device height, so 1920 gives 192 pixels.
			convertView.setMinimumHeight((int) (0.1F * HomeSelectorActivity.deviceHeight));
			// Zero-based even positions, such as the first and third rows, take the odd colours.
			// The first row therefore matches the list background set in onSuccess.
			if (position % 2 == 0)
			{
				// we parse color from string
				convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
				holder.contact_name_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
				holder.callIconTV.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));

			}
			else
			{
				convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
				holder.contact_name_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
				holder.callIconTV.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
			}

			// Only the name is shown; the number is read only when the row is tapped.
			holder.contact_name_text_view.setText(number_array.get(position).getContact_name());

			return convertView;
		}

		// clears the list
		public void clearlist()
		{
			// Clearing here also empties the activity's numbers_list, because both refer to one
			// list.
			number_array.clear();
			notifyDataSetChanged();

		}

		// add the list
		public void addObject(EssentialNumberWrapper menu)
		{
			number_array.add(menu);
			notifyDataSetChanged();

		}

		private class ViewHolder {
			ListingTitleTextView contact_name_text_view;
			TextView callIconTV;
		}

	}


	//-------------Listener--------------------
	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener()
    {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The position maps straight to the adapter item because the list has no header rows.
			EssentialNumberWrapper item_detail = (EssentialNumberWrapper) adapter.getItem(position);
			calling_number = item_detail.getContact_number();
			make_call(calling_number, EssentialNumberActivity.this);

		}

    };

	/**
	 * Method to check whether the device supports calling and act accordingly
	 */
	public void make_call(String phoneNumber, Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// PHONE_TYPE_NONE means the device has no telephony radio, as on a Wi-Fi-only tablet.
		if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
		{
			call_deniend(context);
		}
		else
		{
			/** show dialog to make call **/
			Utility.callingDialog(phoneNumber, context);
		}

	}


	/** * Method called when call not supported * show error dialog */

	public final void call_deniend(Context context)
	{
		Bundle args = new Bundle();
		args.putString("message", getString(R.string.callingNotSupported));
		// The dialog cannot be dismissed by cancelling, such as with the back button.
		args.putBoolean("cancelable", false);
		CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(args);
		// This is the framework FragmentManager, matching the android.app.FragmentManager imported
		// for this dialog. The dialog is shown with an empty tag.
		FragmentManager fm = getFragmentManager();
		customDialogFragment.show(fm, "");
	}

	/**
	 * Method to sort the essential number list
	 */

	private List<EssentialNumberWrapper> sortList()
	{
		// Collections.sort is stable, so entries with equal sort_order keep the order the server
		// sent.
		Collections.sort(numbers_list, new SortOrderComparator());
		return numbers_list;
	}


	/**
	 * SortOrderComparator class implement comaparator interface 
	 */

	private class SortOrderComparator implements Comparator<EssentialNumberWrapper> {
		@Override
		public int compare(EssentialNumberWrapper number1, EssentialNumberWrapper number2)
		{
			// Returns the difference of the two sort orders. Comparing 2 with 5 gives -3, so 2
			// comes first and the sort is ascending.
			return (int) (number1.getSort_order() - number2.getSort_order());
		}

	}
}
