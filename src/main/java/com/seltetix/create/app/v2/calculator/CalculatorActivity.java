package com.seltetix.create.app.v2.calculator;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.CreateAppEditText;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;

import java.text.DecimalFormat;

/**
 * it provides option to calculate loan repayment
 * 
 */
public class CalculatorActivity extends NewBaseActivity {

	/**
	 * The field names do not match their use. The total-amount field holds the loan principal, the
	 * no-people field holds the annual interest rate in percent, and the tip-percentage field
	 * holds the term in years. The each-person result shows the monthly repayment.
	 */
	private EditText calculatorTotalAmountEditText;
	private EditText calculatorTipPercentageEditText;
	private EditText caclulatorNoPeopleEditText;
	private TextView calculatorEachPersonPayResult;

	/**
	 * after setting up action bar,it provide a text box to enter the loan
	 * amount and a button to reset the value,a text box to enter interest rate
	 * a text box to enter loan terms,a button to calculate loan repayment a text view to show the loan
	 * repayment result,also set the view height and width according to resolution,setting the filter
	 * to limit the user to not enter the values in invalid fashion.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_calculator,"");

		// Keeps the keyboard closed when the screen opens, so it appears only when the user taps a
		// field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Button calculatorCalculateButton = (Button) findViewById(R.id.calculator_calculate_button);
		MyApplication.setButtonDimension(calculatorCalculateButton,
				(int) (deviceHeight * .03f),
				(int) (deviceWidth * 0.005f),
				(int) (deviceWidth * 0.005f), 0,
				(int) (deviceHeight * 0.08f));
		setButtonColor(calculatorCalculateButton);
		
		Button calculatorResetValueButton = (Button) findViewById(R.id.calculator_reset_value_button);
		
		MyApplication.setButtonDimension(calculatorResetValueButton,
				(int) (deviceHeight * .03f),
				(int) (deviceWidth * 0.005f),
				(int) (deviceWidth * 0.005f), 0,
				(int) (deviceHeight * 0.08f));
		setButtonColor(calculatorResetValueButton);
		calculatorTotalAmountEditText = (EditText) findViewById(R.id.calculator_total_amount_edit_text);

		calculatorTipPercentageEditText = (EditText) findViewById(R.id.calculator_tip_percentage_edit_text);

		caclulatorNoPeopleEditText = (EditText) findViewById(R.id.caclulator_no_people_edit_text);

		CreateAppEditText.setEditTextDimension(calculatorTotalAmountEditText,
				(int) (deviceHeight * .02f), 0, 0, 0);
		calculatorTotalAmountEditText.setWidth((int) (HomeSelectorActivity.deviceWidth * 0.55f));

		CreateAppEditText.setEditTextDimension(calculatorTipPercentageEditText,
				(int) (deviceHeight * .02f), 0, 0, 0);
		calculatorTipPercentageEditText.setWidth((int) (HomeSelectorActivity.deviceWidth * 0.55f));

		CreateAppEditText.setEditTextDimension(caclulatorNoPeopleEditText,
				(int) (deviceHeight * .02f), 0, 0, 0);
		caclulatorNoPeopleEditText.setWidth((int) (HomeSelectorActivity.deviceWidth * 0.55f));

		TextView calculator_each_person_pay_text_view = (TextView) findViewById(R.id.calculator_each_person_pay_text_view);
		calculatorEachPersonPayResult = (TextView) findViewById(R.id.calculator_each_person_pay_result);


		calculator_each_person_pay_text_view.setTypeface(MyApplication
				.getTypeFace());
	
		calculator_each_person_pay_text_view.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				MyApplication.determineTextSize(
						calculator_each_person_pay_text_view.getTypeface(),
						(int) (0.030000001f * HomeSelectorActivity.deviceHeight)));
		
		calculator_each_person_pay_text_view
				.setHeight((int) (0.080000006f * HomeSelectorActivity.deviceHeight))
				;

		calculatorEachPersonPayResult.setTypeface(
				MyApplication.getTypeFace(),
				Typeface.BOLD);
	
		calculatorEachPersonPayResult.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				MyApplication.determineTextSize(
						calculatorEachPersonPayResult.getTypeface(),
						(int) (0.030000001f * HomeSelectorActivity.deviceHeight)));
		calculatorEachPersonPayResult
				.setHeight((int) (0.089999996f * HomeSelectorActivity.deviceHeight))
			;

		// Each input gets its own DecimalDigitsInputFilter with different limits. These filters
		// replace any filters set in the layout.
		calculatorTotalAmountEditText
				.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(
						15, 2) });
		
		calculatorTipPercentageEditText.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(
				5, 2) });
		
		caclulatorNoPeopleEditText.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(
				3, 2) });
		
		calculatorEachPersonPayResult = (TextView) findViewById(R.id.calculator_each_person_pay_result);
		// The hint shows whenever the result is empty, including after a reset.
		calculatorEachPersonPayResult.setHint(" 0.0");
		ImageView view = (ImageView) findViewById(R.id.rs_symbol);

		

		calculatorCalculateButton.setOnClickListener(calculate_repayment_listener);

		calculatorResetValueButton.setOnClickListener(reset_value_listener);
		
		MyApplication.getAppInstance().trackScreenView(getString(R.string.Emicalculator));
		
		

	}
	
	/**
	 * it will call when back button is pressed.
	 */
	@Override
	public void onBackPressed() {
		finish();
		// Must follow finish() so the slide animation applies to this exit.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * after pressing the reset button hide the keyboard, clear all the values
	 * from the text box and clear all errors
	 */
	public View.OnClickListener reset_value_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			
			InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
			// Any view in the window can supply the token; the amount field is used only as that
			// source.
			imm.hideSoftInputFromWindow(calculatorTotalAmountEditText.getWindowToken(), 0);
			
			calculatorTotalAmountEditText.setText("");
			caclulatorNoPeopleEditText.setText("");
			calculatorTipPercentageEditText.setText("");
			calculatorEachPersonPayResult.setText("");
			
			// Clears the error markers left by valid_data().
			calculatorTotalAmountEditText.setError(null);
			caclulatorNoPeopleEditText.setError(null);
			calculatorTipPercentageEditText.setError(null);
			
		}
	};
	
	/**
	 * to calculate the loan repayment i have taken loan amount as a variable
	 * then i had take interest rate and loan terms convert interest rate to
	 * monthly rate and loan terms to months and store it in variable then
	 * calculate loan repayment using following formula p =( i * ammountpaid)/
	 * (1 -( 1 + i)^-terms) store the result in variable and convert the result
	 * in required decimal format and show it to textview.
	 */
	public View.OnClickListener calculate_repayment_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// valid_data() checks only that all three fields are non-empty.
			if (valid_data()) {

				double amountPaid = Double.parseDouble(calculatorTotalAmountEditText
						.getText().toString().trim());
				double interst_rate = Double
						.parseDouble(caclulatorNoPeopleEditText.getText().toString()
								.trim());
				// Converts years to months, so 2 years gives 24 payments.
				double terms = Double.parseDouble(calculatorTipPercentageEditText.getText()
						.toString().trim()) * 12;
				if (terms == 0) {
					calculatorTipPercentageEditText.setError(getString(R.string.loanTermsNonZero));
					return;
				}

				// Converts the annual percent to a monthly fraction, so 12 becomes 12 / 1200 =
				// 0.01.
				interst_rate = interst_rate / 1200;

				// Standard amortised monthly payment. Example: 100000 at 12% for 1 year gives i =
				// 0.01 and terms = 12, so (1.01)^-12 ≈ 0.8874 and p ≈ 1000 / 0.1126 ≈ 8884.88.
				Double p = interst_rate == 0 ? amountPaid / terms : (amountPaid * interst_rate)
						/ (1 - Math.pow((1 + interst_rate), -terms));

				// Keeps at most two fraction digits, drops trailing zeros and rounds half-even.
				// The integer part is not cut to five digits: 123456.789 gives "123456.79" and
				// 500.0 gives "500".
				DecimalFormat df = new DecimalFormat("#####.##");
				String result = df.format(p);

				// The leading space lines the result up with the " 0.0" hint.
				calculatorEachPersonPayResult.setText(" " + result);

			}
		}
	};
	
	/**
	 * this valid_data method is used for validation check and return status as boolean type 
	 */
	boolean valid_data() {

		// All three fields are checked without stopping early, so every empty field shows its
		// error at once.
		boolean is_valid = true;

		if (TextUtils.isEmpty(calculatorTotalAmountEditText.getText().toString().trim())) {
			calculatorTotalAmountEditText.setError(getString(R.string.loanAmntNonZero));
			is_valid = false;
		}

		if (TextUtils.isEmpty(calculatorTipPercentageEditText.getText().toString().trim())) {
			calculatorTipPercentageEditText.setError(getString(R.string.loanTermsNonZero));
			is_valid = false;
		}

		if (TextUtils.isEmpty(caclulatorNoPeopleEditText.getText().toString().trim())) {
			caclulatorNoPeopleEditText.setError(getString(R.string.interstRateNonZero));
			is_valid = false;
		}

		return is_valid;

		
	}
}
