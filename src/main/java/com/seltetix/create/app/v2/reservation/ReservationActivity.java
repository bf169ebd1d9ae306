/*
 * Drives a table-reservation form: on creation it fetches outlet locations into a spinner, and on
 * submit it copies the text fields, validates them, converts the date and time, and posts them
 * with the chosen outlet id. Date and time come only from picker dialogs. Their callbacks,
 * onDateSet and onTimeSet, store the choice in mYear/mMonth/mDay/mHour/mMinute and reject a choice
 * that is not later than a reference time taken from the clock. While a submission is pending the
 * inputs are locked, and both request callbacks unlock them before showing a result or error
 * dialog. A success dialog clears the form on its positive button, and the reset button clears it
 * directly.
 */
package com.seltetix.create.app.v2.reservation;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.gc.materialdesign.views.CreateAppEditText;
import com.gc.materialdesign.views.MaterialSpinner;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.appointment.OutletAdapter;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.constants.DataConstants;
import com.seltetix.create.app.v2.contactus.GetItems;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both picker listener interfaces itself, so the dialogs opened by date_click_listener
 * and time_click_listener call back into onDateSet and onTimeSet on this instance.
 */
public class ReservationActivity extends NewBaseActivity implements
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

	/**
	 * Picked date and time, seeded from the clock in onCreate; mMonth is zero-based like
	 * Calendar.MONTH and mHour runs 0–23. onDateSet and onTimeSet each combine all five values to
	 * build the moment they check, so a time picked before any date is checked against the
	 * creation day.
	 */
	private int mDay, mMonth, mYear, mHour, mMinute;
	/**
	 * Trimmed text copied from the inputs on each submit click; is_valid and submitForm read these
	 * copies, and submitForm overwrites reservation_date and reservation_time with their converted
	 * forms.
	 */
	private String reservation_name, reservation_email,	reservation_no_persons,reservation_date
	,reservation_contact,reservation_time;
	private EditText reservation_name_edit_text, reservation_email_edit_text,reservaion_date_edit_text,reservation_time_edit_text,
	reservation_phone_edit_text,reservation_no_of_people_edit_text;
	private MaterialSpinner outletSpinner;
	private OutletAdapter adapter;
	Button reservation_submit_button,reservation_reset_button;
	public static final String DATEPICKER_TAG = "datepicker",TIMEPICKER_TAG="timepicker";
	/**
	 * Id of the selected outlet, written by outletSpinnerListener and sent as contactus_id; it
	 * stays null until a selection yields a non-null adapter item.
	 */
	String contactus_id;
	/**
	 * Copied from MyApplication in onCreate and written back in onStart, so the value captured at
	 * creation is put back into the shared static each time this screen starts again.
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
		// The reservation layout id is passed here, and nothing else in this class sets the
		// content, so the findViewById lookups below depend on this call coming first.
		setActionBar(false, R.layout.activity_reservation, "");
		MyApplication.getAppInstance().trackScreenView(
				getString(R.string.reservation));
		currentlyRelationId = MyApplication.currentlyRelationId;
		adapter=new OutletAdapter(getApplicationContext());
		reservation_name_edit_text=(EditText)findViewById(R.id.reservation_name_edit_text);
		reservation_email_edit_text=(EditText)findViewById(R.id.reservation_email_edit_text);
		reservation_no_of_people_edit_text=(EditText)findViewById(R.id.reservation_no_of_people_edit_text);
		reservaion_date_edit_text=(EditText)findViewById(R.id.reservaion_date_text_view);
		reservation_time_edit_text=(EditText)findViewById(R.id.reservation_time_text_view);
		reservation_phone_edit_text=(EditText)findViewById(R.id.reservation_phone_edit_text);

		outletSpinner=(MaterialSpinner)findViewById(R.id.location_edit_text);

		reservation_submit_button=(Button)findViewById(R.id.reservation_submit_button);
		setButtonColor(reservation_submit_button);
		reservation_reset_button=(Button)findViewById(R.id.reservation_reset_button);
		setButtonColor(reservation_reset_button);

		// Long press is turned off on the date and time fields, so their text, which only the
		// pickers fill, cannot be pasted through the selection menu.
		reservation_time_edit_text.setLongClickable(false);
		reservaion_date_edit_text.setLongClickable(false);

		CreateAppEditText.setEditTextDimension(reservaion_date_edit_text, 0, 0, (int)(deviceWidth * 0.03F), 0);
		// Both picker fields get 35% of the screen width; on a 1080-pixel-wide screen that is 378
		// pixels each.
		reservaion_date_edit_text.setWidth((int) (HomeSelectorActivity.deviceWidth * 0.35f));

		CreateAppEditText.setEditTextDimension(reservation_time_edit_text, 0, 0, (int) (deviceWidth * 0.15F), 0);
		reservation_time_edit_text.setWidth((int) (HomeSelectorActivity.deviceWidth * 0.35f));

		MyApplication.setButtonDimension(reservation_submit_button,(int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.005F), (int) (deviceWidth * 0.005F), 0, (int) (deviceHeight * 0.08F));
		MyApplication.setButtonDimension(reservation_reset_button,(int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.005F), (int) (deviceWidth * 0.005F), 0, (int) (deviceHeight * 0.08F));

		// The root of the whole window is passed, not only the content view, so the typeface is
		// applied from the top of the view tree.
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
		HomeSelectorActivity.setAppFont(mContainer,MyApplication.getTypeFace());

		reservaion_date_edit_text.setOnClickListener(date_click_listener);
		reservation_time_edit_text.setOnClickListener(time_click_listener);
		reservation_submit_button.setOnClickListener(reservation_click_listener);
		reservation_reset_button.setOnClickListener(reservation_reset_listener);

		// The outlet request starts before the date and time fields are seeded; its callbacks read
		// none of those fields, so the order does not matter.
		getLocation();
		// Get the current date and time
		final Calendar c = Calendar.getInstance();
		// These seed values are used by the checks: until a picker is used, onDateSet compares
		// with mHour/mMinute and onTimeSet with mYear/mMonth/mDay taken at this moment.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
	}

	/**
	 * Clears every input and returns the spinner to its first entry; the stored mYear..mMinute
	 * values are not reset, so later picker checks still use the last choices.
	 */
	View.OnClickListener reservation_reset_listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			reservaion_date_edit_text.setText("");
			reservation_name_edit_text.setText("");
			reservation_email_edit_text.setText("");
			reservation_no_of_people_edit_text.setText("");
			reservation_time_edit_text.setText("");
			reservation_phone_edit_text.setText("");
			outletSpinner.setSelection(0);
		}
	};

	View.OnClickListener reservation_click_listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any field's window token would do here, since all the inputs share one window.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(reservation_name_edit_text.getWindowToken(), 0);
			reservation_name=reservation_name_edit_text.getText().toString().trim();
			reservation_email=reservation_email_edit_text.getText().toString().trim();
			reservation_no_persons=reservation_no_of_people_edit_text.getText().toString().trim();
			reservation_date = reservaion_date_edit_text.getText().toString().trim();
			reservation_contact = reservation_phone_edit_text.getText().toString().trim();
			reservation_time = reservation_time_edit_text.getText().toString().trim();

			// Email format is checked only once all required-field checks pass, so an empty email
			// shows only the required message, never both.
			if(is_valid()) {
				if (Common.isValidEmailAddress(reservation_email))
					submitForm();
				else
					reservation_email_edit_text.setError(getString(R.string.validEmailRequired));
			}
		}
	};

	/**
	 * Checks every rule without stopping at the first failure, so each bad field gets its own
	 * error marker in one pass. It reads the string copies, so it must run after the submit
	 * listener has filled them; called before that, reservation_no_persons would be null and the
	 * "0" comparison would throw.
	 */
	public boolean is_valid()
	{
		boolean is_valid=true;
		if (TextUtils.isEmpty(reservation_name)){
			reservation_name_edit_text.setError(getString(R.string.nameRequired));
			is_valid=false;
		}
		if (TextUtils.isEmpty(reservation_email)){
			reservation_email_edit_text.setError(getString(R.string.emailRequired));
			is_valid=false;
		}
		if (TextUtils.isEmpty(reservation_no_persons)){
			reservation_no_of_people_edit_text.setError(getString(R.string.numPeopleGreaterThnZero));
			is_valid=false;
		}
		// Only the exact text "0" is rejected here; an empty value has already failed above and
		// gets the same message set again.
		if(reservation_no_persons.equalsIgnoreCase("0")){
			reservation_no_of_people_edit_text.setError(getString(R.string.numPeopleGreaterThnZero));
			is_valid=false;
		}
		// Date and time are checked on the raw field text rather than on the trimmed copies.
		if(!Common.isValidData(reservaion_date_edit_text.getText().toString())) {
			reservaion_date_edit_text.setError(getString(R.string.dateRequired));
			is_valid=false;
		}
		if(!Common.isValidData(reservation_time_edit_text.getText().toString())){
			reservation_time_edit_text.setError(getString(R.string.timeRequired));
			is_valid=false;
		}
		return is_valid;
	}

	public View.OnClickListener date_click_listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The picker always opens on today rather than on the last chosen day held in
			// mYear/mMonth/mDay.
			Calendar calendar = Calendar.getInstance();

			DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
					ReservationActivity.this,
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH),
					false);
			// Years outside 2015–2030 cannot be chosen, and tapping a day closes the dialog.
			datePickerDialog.setYearRange(2015, 2030);
			datePickerDialog.setCloseOnSingleTapDay(true);
			datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
		}
	};

	public View.OnClickListener time_click_listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Calendar calendar = Calendar.getInstance();
			TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
					ReservationActivity.this,
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE),
					false,
					false
			);
			// The dialog stays open after the minute is tapped, so the user closes it themselves.
			timePickerDialog.setCloseOnSingleTapMinute(false);
			timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);

		}
	};


	/**
	 * Posts the validated copies only if a connection is present; with no connection nothing is
	 * sent and the views stay enabled, because disableViews is never reached.
	 */
	private void submitForm() {
		// Converted in place, so after this call the fields hold the server formats; a second
		// submit first re-reads the inputs through the click listener.
		reservation_date = DataConstants.getDateinYYYYMMDD(reservation_date);
		reservation_time = DataConstants.convertTo24HoursFormat(reservation_time);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("application_id", ApiParameters.getAppId(ReservationActivity.this));
		map.put("name", reservation_name);
		map.put("contact_number",reservation_contact);
		// type is written here and then overwritten by the tablet check below, so only that later
		// value is sent.
		map.put("type", "mobile");
		// May be null when no outlet has been selected.
		map.put("contactus_id", contactus_id);
		map.put("email", reservation_email);
		map.put("num_of_persons", reservation_no_persons);
		map.put("date", reservation_date);
		map.put("time", reservation_time);
		if(MyApplication.isTablet()){
			map.put("type", "tab");
		}else{
			map.put("type", "mobile");
		}
		if (CreateAppApiClient.checkInternetConnection(
				ReservationActivity.this, null, false)) {
			// Inputs are locked before the request, and both onSuccess and onError call
			// enableViews first, so the form unlocks whatever the outcome.
			disableViews();
			CreateAppApiClient.ModuleManagement.submitReservationForm(ReservationActivity.this, progressBar1, map,
					new ApiInterface.OnComplete() {

						@Override
						public void onSuccess(Object response) {
							enableViews();
							progressBar1.setProgressVisibility(View.INVISIBLE);
							if (response != null) {
								try {
									JSONObject jobj = new JSONObject(response
											.toString());

									// Status "1" means success. Any other value shows the server's
									// "error" text, and a missing "error" key throws
									// JSONException, which falls through to the generic error
									// dialog.
									if (jobj.getString("status").equals("1")) {

										jobj.getString("message");

										Bundle bundle = new Bundle();
										// The dialog shows the local success string, not the
										// server's message.
										bundle.putString("message", getString(R.string.reservation_success));
										bundle.putBoolean("cancelable", false);

										CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
										FragmentManager fm = getFragmentManager();
										customDialogFragment.show(fm, "");
										// The listener is attached after show. On the positive
										// button the inputs are cleared, while mYear..mMinute keep
										// their values.
										customDialogFragment.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
											@Override
											public void onPositiveClick(DialogInterface dialog) {
												reservation_name_edit_text.setText("");
												reservation_email_edit_text.setText("");
												reservation_no_of_people_edit_text.setText("");
												reservation_phone_edit_text.setText("");
												outletSpinner.setSelection(0);
												reservaion_date_edit_text.setText("");
												reservation_time_edit_text.setText("");
												dialog.dismiss();
											}
										});

									}else {
										String str=jobj.getString("error");
										Bundle bundle = new Bundle();
										bundle.putString("message", str);
										bundle.putBoolean("cancelable", false);

										CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
										FragmentManager fm = getFragmentManager();
										customDialogFragment.show(fm, "");
									}
								} catch (JSONException e) {
									// Views were already re-enabled at the top of onSuccess, so
									// only the progress bar and the dialog remain to handle.
									progressBar1
											.setProgressVisibility(View.INVISIBLE);
									CreateAppApiClient
											.showErrorDialogWithoutFinish(ReservationActivity.this);
								}
							} else {
								progressBar1.setProgressVisibility(View.INVISIBLE);
								CreateAppApiClient
										.showErrorDialogWithoutFinish(ReservationActivity.this);

							}
						}
						@Override
						public void onError(RestError error) {

							enableViews();
							progressBar1.setProgressVisibility(View.INVISIBLE);
							CreateAppApiClient
									.showErrorDialogWithoutFinish(ReservationActivity.this);
						}
					});
		}
	}

	/**
	 * Turns off clicks and focus on every input so nothing can be edited and no picker can reopen
	 * while a submission is pending; the reset button is left as it is.
	 */
	private void disableViews() {

		reservation_submit_button.setEnabled(false);

		reservation_name_edit_text.setClickable(false);
		reservation_name_edit_text.setFocusableInTouchMode(false);
		reservation_name_edit_text.setFocusable(false);

		reservation_email_edit_text.setClickable(false);
		reservation_email_edit_text.setFocusableInTouchMode(false);
		reservation_email_edit_text.setFocusable(false);

		reservation_no_of_people_edit_text.setClickable(false);
		reservation_no_of_people_edit_text.setFocusableInTouchMode(false);
		reservation_no_of_people_edit_text.setFocusable(false);

		reservation_phone_edit_text.setClickable(false);
		reservation_phone_edit_text.setFocusableInTouchMode(false);
		reservation_phone_edit_text.setFocusable(false);

		outletSpinner.setClickable(false);
		outletSpinner.setFocusableInTouchMode(false);
		outletSpinner.setFocusable(false);

		reservaion_date_edit_text.setClickable(false);
		reservaion_date_edit_text.setFocusableInTouchMode(false);
		reservaion_date_edit_text.setFocusable(false);

		reservation_time_edit_text.setClickable(false);
		reservation_time_edit_text.setFocusableInTouchMode(false);
		reservation_time_edit_text.setFocusable(false);
	}
	/**
	 * Restores the text inputs fully. The spinner, date and time end up clickable but not
	 * focusable, so a tap goes straight to their click handling instead of focusing them for
	 * typing.
	 */
	private void enableViews() {

		reservation_submit_button.setEnabled(true);

		reservation_name_edit_text.setClickable(true);
		reservation_name_edit_text.setFocusableInTouchMode(true);
		reservation_name_edit_text.setFocusable(true);

		reservation_email_edit_text.setClickable(true);
		reservation_email_edit_text.setFocusableInTouchMode(true);
		reservation_email_edit_text.setFocusable(true);

		reservation_no_of_people_edit_text.setClickable(true);
		reservation_no_of_people_edit_text.setFocusableInTouchMode(true);
		reservation_no_of_people_edit_text.setFocusable(true);

		reservation_phone_edit_text.setClickable(true);
		reservation_phone_edit_text.setFocusableInTouchMode(true);
		reservation_phone_edit_text.setFocusable(true);

		outletSpinner.setClickable(true);
		outletSpinner.setFocusableInTouchMode(false);
		outletSpinner.setFocusable(false);

		reservaion_date_edit_text.setClickable(true);
		reservaion_date_edit_text.setFocusableInTouchMode(false);
		reservaion_date_edit_text.setFocusable(false);

		reservation_time_edit_text.setClickable(true);
		reservation_time_edit_text.setFocusableInTouchMode(false);
		reservation_time_edit_text.setFocusable(false);
	}

	/**
	 * Fetches the outlets for the reservation module and fills the spinner; with no connection the
	 * spinner gets no adapter and contactus_id stays null.
	 */
	private void getLocation() {

		HashMap<String, String> map = ApiParameters
				.getReservationLocationMap(this,"reservation");
		if (CreateAppApiClient.checkInternetConnection(ReservationActivity.this,
				null, false)) {
			CreateAppApiClient.ModuleManagement.getLocation(ReservationActivity.this, progressBar1,
					map, new ApiInterface.OnComplete() {
						@Override
						public void onSuccess(Object response) {
							progressBar1.setProgressVisibility(View.INVISIBLE);

							if (response != null) {
								try {

									JSONObject jobj = new JSONObject(response
											.toString());

									// Expects an "info" array of objects that each carry "id" and
									// "outlet_name"; a missing key or a wrong type throws and is
									// caught below.
									JSONArray jArray = jobj
											.getJSONArray("info");
									final ArrayList<GetItems> items = new ArrayList<GetItems>();
									for (int i = 0; i < jArray.length(); i++) {
										JSONObject jsobj = jArray
												.getJSONObject(i);

										String id = jsobj.getString("id");
										String outlet_name = jsobj
												.getString("outlet_name");

										final GetItems item = new GetItems();
										item.setId(id);
										item.setOutlet_name(outlet_name);

										items.add(item);
									}
									adapter.addObject(items);
									outletSpinner.setAdapter(adapter);
									// The selection listener is attached only here, so
									// contactus_id can be set only after the outlets have loaded.
									outletSpinner.setOnItemSelectedListener(outletSpinnerListener);
								} catch (Exception e) {
									e.printStackTrace();
									CreateAppApiClient
											.showErrorDialogWithoutFinish(ReservationActivity.this);

								}
							} else {
								CreateAppApiClient
										.showErrorDialogWithoutFinish(ReservationActivity.this);
							}
						}

						@Override
						public void onError(RestError error) {
							progressBar1.setProgressVisibility(View.INVISIBLE);
							CreateAppApiClient
									.showErrorDialogWithoutFinish(ReservationActivity.this);

						}
					});

		}
	}

	private AdapterView.OnItemSelectedListener outletSpinnerListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent,
								   View v, int position, long id) {
			// Negative positions are ignored. For a valid position the item's id becomes
			// contactus_id, and a null item leaves the previous id in place.
			if(position >=0) {

				final GetItems cntry_detail = (GetItems) adapter
						.getItem(position);

				if (cntry_detail != null) {
					String cntry_code = cntry_detail.getId();
					System.out.println("List item is clicked");
					System.out.println("Country code is "+ cntry_code);
					contactus_id = cntry_code;
				}
			}
		}
		@Override
		public void onNothingSelected(
				AdapterView<?> parent) {
		}
	};

	@Override
	public void onBackPressed() {
		// Finishes first, then replaces the default transition with slide animations.
		finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}

	@Override
	public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,	int dayOfMonth) {
		reservation_time_edit_text.setError(null);
		reservaion_date_edit_text.setError(null);
		this.mYear = year;
		boolean b;
		this.mMonth = monthOfYear;
		this.mDay = dayOfMonth;
		final String d = DataConstants.format_date(dayOfMonth, monthOfYear,
				year, false);
		reservaion_date_edit_text.setText(d);
		reservaion_date_edit_text.setError(null);
		// c is today with its hour, minute and second fields set to zero, or now with seconds
		// zeroed once a time is shown. The chosen day, at the
		// stored mHour:mMinute, must come after it. Picking yesterday fails and shows the dialog;
		// picking tomorrow passes.
		final Calendar c = Calendar.getInstance();
		// Example: on 10 May with no time shown and mHour:mMinute at 14:30 from onCreate, picking
		// 10 May gives calendar 10 May 14:30, which is after c at 10 May 00:00, so today passes.
		// Once a time is shown, today passes only while mHour:mMinute is still ahead of now.
		if (TextUtils.isEmpty(reservation_time_edit_text.getText())) {
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.HOUR_OF_DAY,0);
		}
		c.set(Calendar.SECOND,0);
		final Calendar calendar = Calendar.getInstance();
		calendar.set(mYear, mMonth, mDay,mHour, mMinute, 0);
		b = c.before(calendar);
		// A rejection shows a non-cancelable dialog and marks the field; the date text is emptied
		// only when the positive button is pressed.
		if (!b) {
			Bundle bundle = new Bundle();
			bundle.putString("message", getString(R.string.pastDateNotAllowed));
			bundle.putBoolean("cancelable", false);

			CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
			FragmentManager fm = getFragmentManager();
			customDialogFragment.show(fm, "");
			customDialogFragment.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
				@Override
				public void onPositiveClick(DialogInterface dialog) {
					reservaion_date_edit_text.setText("");
					dialog.dismiss();
				}
			});

			reservaion_date_edit_text.setError(getString(R.string.validDateRequired));
		} else {
			reservaion_date_edit_text.setError(null);
			reservation_time_edit_text.setError(null);
		}
	}
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		boolean b;
		reservation_time_edit_text.setError(null);
		reservaion_date_edit_text.setError(null);
		reservation_time_edit_text.setText(DataConstants.format_time(hourOfDay, minute,0, true));
		mHour = hourOfDay;
		mMinute = minute;
		final Calendar c = Calendar.getInstance();
		c.set(Calendar.SECOND, 0);
		final Calendar calendar = Calendar.getInstance();
		calendar.set(mYear, mMonth, mDay, mHour, mMinute, 0);
		b=c.before(calendar);
		// As in onDateSet, the chosen hour and minute stay stored after a rejection, and the field
		// empties only on the dialog's positive button.
		if (!b) {
			Bundle bundle = new Bundle();
			bundle.putString("message", getString(R.string.pastTimeNotAllowed));
			bundle.putBoolean("cancelable", false);

			CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
			FragmentManager fm = getFragmentManager();
			customDialogFragment.show(fm, "");
			customDialogFragment.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
				@Override
				public void onPositiveClick(DialogInterface dialog) {
					reservation_time_edit_text.setText("");
					dialog.dismiss();
				}
			});

			reservation_time_edit_text.setError(getString(R.string.validTimeRequired));
		}
		else {
			reservation_time_edit_text.setError(null);
			reservaion_date_edit_text.setError(null);
		}
	}
}
