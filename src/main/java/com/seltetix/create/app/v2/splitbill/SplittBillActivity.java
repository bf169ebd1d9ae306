/*
 * Screen that splits a bill: it sizes the inputs, result view and buttons as fractions of the
 * device dimensions, then on Calculate hides the keyboard, checks the inputs with is_valid, parses
 * them and passes them to calculate, which adds any tip and shows each person's share after the
 * configured currency. Cancel empties every field and clears its error. The relation id is read
 * from the application in onCreate and written back in onStart.
 */
package com.seltetix.create.app.v2.splitbill;

import android.app.Service;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gc.materialdesign.views.CreateAppEditText;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;

public class SplittBillActivity extends NewBaseActivity {

	private EditText mCheckTotalEditText;
	private EditText mPercentEditText;
	private EditText mNumberPeopleEditText;
	private TextView mCalResultTextView;

	/**
	 * Snapshot of the application-wide relation id, taken once when this screen is created.
	 */
	public String currentlyRelationId = "";

	/**
	 * OnStart Of activity restore the application's current relation id
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs each time the activity comes back to the foreground, so a value
		// another screen left in the shared static field is reset to the one captured here.
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBar(false, R.layout.activity_splitt_bill, "");

		currentlyRelationId = MyApplication.currentlyRelationId;

		mCheckTotalEditText = (EditText) findViewById(R.id.mCheckTotalEditText);
		mPercentEditText = (EditText) findViewById(R.id.mPercentEditText);
		mNumberPeopleEditText = (EditText) findViewById(R.id.mNumberPeopleEditText);

		CreateAppEditText.setEditTextDimension(mCheckTotalEditText,
				(int) (deviceHeight * 0.02f), 0, 0, 0);
		mCheckTotalEditText.setWidth((int) (HomeSelectorActivity.deviceWidth * 0.55f));

		CreateAppEditText.setEditTextDimension(mPercentEditText,
				(int) (deviceHeight * 0.02f), 0, 0, 0);
		mPercentEditText.setWidth((int) (HomeSelectorActivity.deviceWidth * 0.55f));

		CreateAppEditText.setEditTextDimension(mNumberPeopleEditText,
				(int) (deviceHeight * 0.02f), 0, 0, 0);
		mNumberPeopleEditText.setWidth((int) (HomeSelectorActivity.deviceWidth * 0.55f));

		TextView mCalTitleTextView = (TextView) findViewById(R.id.mCalTitleTextView);
		mCalResultTextView = (TextView) findViewById(R.id.mCalResultTextView);

		mCalTitleTextView.setTypeface(MyApplication.getTypeFace());
		mCalTitleTextView.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				MyApplication.determineTextSize(
						mCalTitleTextView.getTypeface(),
						(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));
		mCalTitleTextView.setHeight((int) (HomeSelectorActivity.deviceHeight * 0.060000002f));

		mCalResultTextView.setTypeface(MyApplication.getTypeFace());
		mCalResultTextView.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				MyApplication.determineTextSize(
						mCalResultTextView.getTypeface(),
						(int) (HomeSelectorActivity.deviceHeight * 0.040000003f)));
		mCalResultTextView.setHeight((int) (HomeSelectorActivity.deviceHeight * 0.080000006f));

		mCalResultTextView.setHint(MyApplication._objAppConfigWrapper.currency
				+ " " + 0.0);

		// Caps input length: the total at 10 characters, the percent and the head count at 6 each.
		mCheckTotalEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				10) });
		mPercentEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				6) });
		mNumberPeopleEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				6) });

		TextView dollar_symbol = (TextView) findViewById(R.id.dollar_symbol);
		dollar_symbol.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				MyApplication.determineTextSize(
						mCalTitleTextView.getTypeface(),
						(int) (HomeSelectorActivity.deviceHeight * 0.040000003f)));

		dollar_symbol.setText(MyApplication._objAppConfigWrapper.currency);

		Button cancel_button = (Button) findViewById(R.id.cancel_button);
		Button caculate_tip_button = (Button) findViewById(R.id.caculate_tip_button);

		MyApplication.setButtonDimension(caculate_tip_button,
				(int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

		MyApplication.setButton(cancel_button,
				R.drawable.cancel_button_simple, R.drawable.cancel_button_hover, 0);
		MyApplication.setButtonDimension(cancel_button,
				(int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

		caculate_tip_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Any view in this window would supply a usable token; the percent field's is used
				// to close the keyboard before results appear.
				InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mPercentEditText.getWindowToken(),
						0);

				// Only the head count and total are required; the percent is optional.
				if (is_valid()) {
					int no_of_person = Integer.parseInt(mNumberPeopleEditText
							.getText().toString().trim());
					float total = Float.parseFloat(mCheckTotalEditText
							.getText().toString().trim());

					// An empty percent field leaves the tip at zero.
					int percentage = 0;
					if (!TextUtils.isEmpty(mPercentEditText.getText().toString()
							.trim()))
						percentage = Integer.parseInt(mPercentEditText.getText()
								.toString());

					calculate(no_of_person, total, percentage);
				}
			}
		});

		cancel_button.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				mCheckTotalEditText.setText("");
				mPercentEditText.setText("");
				mNumberPeopleEditText.setText("");
				// With the text emptied, the hint (currency followed by 0.0) shows again.
				mCalResultTextView.setText("");

				mCheckTotalEditText.setError(null);
				mPercentEditText.setError(null);
				mNumberPeopleEditText.setError(null);
				mCalResultTextView.setError(null);
			}
		});
	}

	@Override
	public void onBackPressed() {
		this.finish();
		// Finishes immediately, using slide animations in place of the default transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Adds a fixed entry to the saved state; nothing in this class reads it back.
		savedInstanceState.putString("DO NOT CRASH", "OK");
	}

	boolean is_valid() {
		// Both checks always run, so both fields can show errors at the same time.
		boolean is_valid = true;
		String data = mNumberPeopleEditText.getText().toString();
		// The null and empty tests short-circuit, so parseInt only sees non-empty text; a count of
		// zero or less is rejected, which keeps calculate from dividing by zero.
		if (data == null || TextUtils.isEmpty(data.trim())
				|| Integer.parseInt(data) <= 0) {
			is_valid = false;
			mNumberPeopleEditText.setError(getString(R.string.noOfPeopleRequired));
		}

		data = mCheckTotalEditText.getText().toString();
		// The total is checked only for presence, not for its value.
		if (data == null || TextUtils.isEmpty(data.trim())) {
			is_valid = false;
			mCheckTotalEditText.setError(getString(R.string.totalRequired));
		}

		return is_valid;
	}

	/**
	 * Example: total 100, percent 15, person 4 gives a tip of 15.0, a total of 115.0, and a result
	 * of the currency followed by 28.75; the float total makes the division fractional.
	 */
	void calculate(int person, float total, int percent) {
		// A percent of zero or below adds no tip.
		if (percent > 0) {
			float tip = total * percent / 100;
			total += tip;
		}
		mCalResultTextView.setText(MyApplication._objAppConfigWrapper.currency
				+ " " + total / person);
	}
}
