/*
 * An Activity that shows an appointment form with date, time, subject, name, email, contact,
 * remarks and an outlet choice. onCreate sizes the fields, and getLocation then asks the server
 * for outlets and fills the spinner; picking an outlet stores its id in contactusId. Tapping date
 * or time opens a picker. onDateSet and onTimeSet write the chosen value into the field and put an
 * error on it when it is in the past, and validateData counts those errors as failures. Submit
 * builds the field map with getDataBundle, validates it and, if it passes, posts it through
 * submitAppointment, which reports the server's answer in a dialog.
 */
package com.seltetix.create.app.v2.appointment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This Activity lets the user book an appointment at one of the outlets
 * loaded for the application
 */
public class Appointment extends NewBaseActivity implements
		com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener,
		TimePickerDialog.OnTimeSetListener, View.OnClickListener {

	/**
	 * Fragment tags used when showing the date and time pickers.
	 */
	public static final String DATEPICKER_TAG = "datepicker";
	public static final String TIMEPICKER_TAG = "timepicker";

	private EditText date, time, subject, name, email, contact;
	private EditText remarks;
	private MaterialSpinner outletSpinner;
	private OutletAdapter adapter;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;

	/**
	 * Time of the last accepted click in elapsedRealtime milliseconds; onClick uses it to debounce
	 * taps.
	 */
	private long mLastClickTime = 0;

	/**
	 * Set only when an outlet is selected; it stays null until then and is sent as is in the
	 * request map.
	 */
	private String contactusId;
	// Context object for this activity
	private Context context = this;

	/**
	 * Copied from MyApplication in onCreate and written back in onStart, so the shared value
	 * matches this screen again each time it becomes visible.
	 */
	public String currentlyRelationId = "";

	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.currentlyRelationId = currentlyRelationId;

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_appointment, "");

		currentlyRelationId = MyApplication.currentlyRelationId;

		date = (EditText) findViewById(R.id.date);
		time = (EditText) findViewById(R.id.time);

		subject = (EditText) findViewById(R.id.subject);
		name = (EditText) findViewById(R.id.name);
		email = (EditText) findViewById(R.id.email);
		contact = (EditText) findViewById(R.id.contact);

		remarks = (EditText) findViewById(R.id.remark);
		outletSpinner = (MaterialSpinner) findViewById(R.id.location_edit_text);

		date.setLongClickable(false);
		time.setLongClickable(false);

		Button submitBtn = (Button) findViewById(R.id.Submitbutton);
		setButtonColor(submitBtn);
		// Button size and margins are fractions of the screen, e.g. a height of 8% of
		// deviceHeight.
		MyApplication.setButtonDimension(submitBtn, (int) (deviceHeight * .03f),
				(int) (deviceWidth * .005f), (int) (deviceWidth * .005f), 0,
				(int) (deviceHeight * .08f));

		adapter = new OutletAdapter(getApplicationContext());

		CreateAppEditText.setEditTextDimension(date, 0, 0,
				(int) (deviceWidth * .03f), 0);

		// Date and time fields each take 35% of the screen width, read from HomeSelectorActivity's
		// static width.
		date.setWidth((int) (HomeSelectorActivity.deviceWidth * .35f));

		CreateAppEditText.setEditTextDimension(time, 0, 0,
				(int) (deviceWidth * .15f), 0);
		time.setWidth((int) (HomeSelectorActivity.deviceWidth * .35f));

		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content)
				.getRootView();
		HomeSelectorActivity.setAppFont(mContainer, MyApplication.getTypeFace());

		date.setOnClickListener(this);
		time.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		// The outlet request is asynchronous; the spinner gets its adapter only when the response
		// arrives.
		getLocation();
		MyApplication.getAppInstance().trackScreenView(
				getString(R.string.apointment));
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private void displayDatePicker() {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), false);
		// Limits the years the picker offers to 2015 through 2030.
		datePickerDialog.setYearRange(2015, 2030);
		datePickerDialog.setCloseOnSingleTapDay(true);
		datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
	}

	private void displayTimePicker() {
		Calendar calendar = Calendar.getInstance();
		TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this,
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), false, false);

		timePickerDialog.setCloseOnSingleTapMinute(true);
		timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);

	}

	/**
	 * Collect data from attributes fields which are set by the user.
	 */
	private HashMap<String, String> getDataBundle() {

		// The "type" entry written here is replaced below by "tab" or "mobile", depending on
		// isTablet.
		HashMap<String, String> agrs = new HashMap<>();
		agrs.put("contactus_id", contactusId);
		agrs.put("type", "mobile");
		agrs.put("application_id", ApiParameters.getAppId(Appointment.this));
		agrs.put("date_of_visit", date.getText().toString().trim());
		agrs.put("appointment_time", time.getText().toString().trim());
		agrs.put("subject", subject.getText().toString().trim());
		agrs.put("name", name.getText().toString().trim());
		agrs.put("email", email.getText().toString().trim());
		agrs.put("contact", contact.getText().toString().trim());
		agrs.put("remarks", remarks.getText().toString().trim());
		if (MyApplication.isTablet()) {
			agrs.put("type", "tab");
		} else {
			agrs.put("type", "mobile");
		}
		return agrs;

	}

	/**
	 * Handles all click events performed by the user on each button displayed
	 */
	@Override
	public void onClick(View v) {

		// Ignores any click within 1000 ms of the last accepted one. Example: an accepted click at
		// 5000 ms, then another at 5600: 600 < 1000, so it is dropped and mLastClickTime stays at
		// 5000.
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
			return;
		}
		mLastClickTime = SystemClock.elapsedRealtime();

		switch (v.getId()) {

		case R.id.date:
			displayDatePicker();
			break;

		case R.id.time:

			displayTimePicker();
			break;

		case R.id.Submitbutton:

			// The keyboard is hidden using the date field's window token; every field in this
			// Activity shares the same window.
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(date.getWindowToken(), 0);

			// The progress bar is shown only when validation passes; both callbacks in
			// submitAppointment hide it again.
			if (validateData(getDataBundle())) {
				progressBar1.setProgressVisibility(View.VISIBLE);
				submitAppointment();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Method that performs api call on the base of input and handles the
	 * response accordingly
	 */
	private void submitAppointment() {
		// Reads the fields again rather than reusing the map that onClick validated.
		HashMap<String, String> map = getDataBundle();
		CreateAppApiClient.ModuleManagement.submitAppointment(this,
				progressBar1, map, new ApiInterface.OnComplete() {

					@Override
					public void onSuccess(Object response) {
						progressBar1.setProgressVisibility(View.INVISIBLE);
						if (response != null) {
							try {
								JSONObject jobj = new JSONObject(response
										.toString());
								// get status
								if (jobj.getString("status")
										.equals("1")) {
									Bundle bundle = new Bundle();
									bundle.putString("message",
											Appointment.this
													.getString(R.string.appointment_success));
									bundle.putBoolean("cancelable", false);
									CustomDialogFragment customDialogFragment = CustomDialogFragment
											.newInstance(bundle);

									customDialogFragment
											.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {

												@Override
												public void onPositiveClick(
														DialogInterface dialog) {
													// After success the form is cleared and the spinner
													// goes back to its first entry, ready for a new
													// booking.
													dialog.dismiss();
													date.setText("");
													time.setText("");
													subject.setText("");
													name.setText("");
													email.setText("");
													contact.setText("");
													remarks.setText("");
													outletSpinner
															.setSelection(0);
													dialog.dismiss();
												}
											});
									// Dialogs use the platform FragmentManager, while the pickers
									// use the support one.
									FragmentManager fm = getFragmentManager();

									customDialogFragment.show(fm, "");
								} else {
									String message = jobj.getString("error");

									Bundle bundle = new Bundle();
									bundle.putString("message", message);
									bundle.putBoolean("cancelable", false);
									CustomDialogFragment customDialogFragment = CustomDialogFragment
											.newInstance(bundle);

									FragmentManager fm = getFragmentManager();

									customDialogFragment.show(fm, "");

								}
							} catch (Exception e) {
								e.printStackTrace();
								// If any exception occurs while fetching the
								// response show the following error dialog
								CreateAppApiClient
										.showErrorDialogWithoutFinish(Appointment.this);

							}
						} else {

							CreateAppApiClient
									.showErrorDialogWithoutFinish(Appointment.this);

						}

					}

					@Override
					public void onError(RestError error) {
						progressBar1.setProgressVisibility(View.INVISIBLE);

						CreateAppApiClient
								.showErrorDialogWithoutFinish(Appointment.this);
					}
				});

	}

	/**
	 * Check if all the fields are validated
	 */
	public boolean validateData(HashMap<String, String> args) {
		// Every check runs, not just until the first failure, so all invalid fields show an error
		// together. Errors that the pickers already set on date or time also make the form
		// invalid.
		boolean v = true;

		if (date.getError() != null || time.getError() != null) {
			v = false;
		}

		if (!Common.isValidData(args.get("name"))) {
			name.setError(getString(R.string.name_required));
			v = false;
		}

		if (!Common.isValidData(args.get("email"))) {
			email.setError(getString(R.string.emailRequired));
			v = false;
		}

		if (!Common.isValidData(args.get("contact"))) {
			contact.setError(getString(R.string.phoneNumRequired));
			v = false;
		}

		if (!Common.isValidData(args.get("appointment_time"))) {
			time.setError(getString(R.string.timeRequired));
			v = false;

		}
		if (!Common.isValidData(args.get("date_of_visit"))) {
			date.setError(getString(R.string.dateRequired));
			v = false;
		}
		// When the email is both missing and invalid, this message replaces the "required" one set
		// above.
		if (!Common.isValidEmailAddress(args.get("email"))) {
			email.setError(getString(R.string.validEmailRequired));
			v = false;
		}
		return v;
	}

	private AdapterView.OnItemSelectedListener outletSpinnerListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Stores the chosen outlet's id, which getDataBundle later sends as contactus_id.
			if (position >= 0) {

				GetItems cntry_detail = (GetItems) adapter.getItem(position);

				if (cntry_detail != null) {
					String cntry_code = cntry_detail.getId();
					System.out.println("List item is clicked");
					System.out.println("Country code is " + cntry_code);
					contactusId = cntry_code;

				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

	/**
	 * Fetch the outlet locations available for appointments and fill the
	 * outlet spinner with them
	 */

	private void getLocation() {
		// Asks for outlets offered for the "appointment" module.
		HashMap<String, String> map = ApiParameters.getReservationLocationMap(
				Appointment.this, "appointment");
				// When this connectivity check fails, no request is made here and the spinner gets
				// no adapter.
				if (CreateAppApiClient.checkInternetConnection(this, null, false)) {
			CreateAppApiClient.ModuleManagement.getLocation(Appointment.this,
					progressBar1, map, new ApiInterface.OnComplete() {

						@Override
						public void onSuccess(Object response) {
							progressBar1.setProgressVisibility(View.INVISIBLE);
							if (response != null) {
								try {
									JSONObject jobj = new JSONObject(response
											.toString());

									JSONArray jArray = jobj
											.getJSONArray("info");
									ArrayList<GetItems> items = new ArrayList<GetItems>();

									// Each "info" entry must have "id" and "outlet_name"; a
									// missing key throws and the whole list is dropped in favour
									// of the error dialog.
									for (int i = 0; i < jArray.length(); i++) {
										JSONObject jsobj = jArray
												.getJSONObject(i);
										String id = jsobj
												.getString("id");
										String outlet_name = jsobj
												.getString("outlet_name");

										GetItems item = new GetItems();
										item.setId(id);
										item.setOutlet_name(outlet_name);

										items.add(item);
									}
									// The adapter and listener are attached only after the outlets
									// arrive, so no selection can happen before contactusId has
									// data to come from.
									adapter.addObject(items);
									outletSpinner.setAdapter(adapter);
									outletSpinner
											.setOnItemSelectedListener(outletSpinnerListener);
								} catch (Exception e) {
									e.printStackTrace();
									// If any exception occurs while fetching
									// the
									// response show the following error dialog
									CreateAppApiClient
											.showErrorDialogWithoutFinish(Appointment.this);

								}
							} else {

								CreateAppApiClient
										.showErrorDialogWithoutFinish(Appointment.this);

							}

						}

						@Override
						public void onError(RestError error) {
							progressBar1
									.setProgressVisibility(View.INVISIBLE);

							CreateAppApiClient
									.showErrorDialogWithoutFinish(Appointment.this);

						}
					});
		}
	}

	@Override
	public void onDateSet(DatePickerDialog arg0, int year, int monthOfYear,
			int dayOfMonth) {
		// Clears earlier past-date or past-time errors so a new, valid choice is no longer
		// blocked.
		time.setError(null);
		date.setError(null);
		mYear = year;
		mMonth = monthOfYear;
		mDay = dayOfMonth;
		String d = DataConstants.format_date(dayOfMonth, monthOfYear, year,
				false);
		date.setText(d);
		date.setError(null);

		Calendar c = Calendar.getInstance();
		// The picker's month is zero-based, hence +1. Example: 5 March 2030 arrives as monthOfYear
		// 2 and becomes "5-3-2030"; parsing with "dd-MM-yyyy" accepts the single digits because
		// the fields are separated by '-'.
		String appointmentDate = dayOfMonth + "-" + (monthOfYear + 1) + "-"
				+ year;
		System.out.println("appointment date:" + appointmentDate);
		// Today is formatted and parsed back with the same pattern, which removes the time of day,
		// so the comparison is by day only: choosing today is not "before" today.
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy",
				Locale.ENGLISH);
		String currentDate = df.format(c.getTime());
		System.out.println("Current Date:" + currentDate);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		Date cDate = null, aDate = null;
		try {
			cDate = dateFormat.parse(currentDate);
			aDate = dateFormat.parse(appointmentDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (aDate.before(cDate)) {

			Bundle bundle = new Bundle();

			bundle.putString("message", context.getResources().getString(
					R.string.pastDateNotAllowed));
			bundle.putBoolean("cancelable", false);
			CustomDialogFragment customDialogFragment = CustomDialogFragment
					.newInstance(bundle);

			FragmentManager fm = ((Activity) context).getFragmentManager();

			customDialogFragment.show(fm, "");

			customDialogFragment
					.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {

						@Override
						public void onPositiveClick(DialogInterface dialog) {
							dialog.dismiss();

						}
					});
			// The field error makes validateData reject the form until a valid date is picked.
			date.setError(getString(R.string.validDateRequired));

		} else {
			date.setError(null);
			time.setError(null);

		}
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		time.setError(null);
		date.setError(null);
		// The date and time text are joined and parsed with "dd-MM-yyyy hh:mm a". If the combined
		// text does not match that pattern, parsing throws, aDate stays null and no past-time
		// check is made.
		String t = DataConstants.format_time(hourOfDay, minute, 0, true);
		time.setText(t);

		mHour = hourOfDay;
		mMinute = minute;
		String appointmentDateValue = date.getText().toString().trim();
		String appointmentTimeValue = time.getText().toString().trim();
		String appointmentDate = appointmentDateValue + " "
				+ appointmentTimeValue;
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"dd-MM-yyyy hh:mm a", Locale.ENGLISH);

		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm a",
				Locale.ENGLISH);
		// Now is formatted and parsed back to drop seconds, so a time within the current minute is
		// not counted as past.
		String currentDate = df.format(new Date());
		Date cDate = null, aDate = null;
		try {
			cDate = dateFormat.parse(currentDate);
			aDate = dateFormat.parse(appointmentDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (aDate != null) {
			// The check uses the date already in the date field, so a past time on a future date
			// is accepted.
			if (aDate.before(cDate)) {

				Bundle bundle = new Bundle();

				bundle.putString("message", context.getResources().getString(
						R.string.pastTimeNotAllowed));
				bundle.putBoolean("cancelable", false);
				CustomDialogFragment customDialogFragment = CustomDialogFragment
						.newInstance(bundle);

				FragmentManager fm = ((Activity) context).getFragmentManager();

				customDialogFragment.show(fm, "");

				customDialogFragment
						.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {

							@Override
							public void onPositiveClick(DialogInterface dialog) {
								dialog.dismiss();

							}
						});
				// Marks the time field so submission is blocked until a later time is picked.
				time.setError(getString(R.string.validTimeRequired));

			} else {
				date.setError(null);
				time.setError(null);

			}
		}
	}
}
