/*
 * Tests of the Loan Calculator enter text key by key so the fields' input filters apply to each
 * character. Whatever their ids say, the three fields take the amount, the annual interest rate in
 * percent and the term in years. The tests check the monthly payment, Reset, the decimal filter
 * and the term check.
 */
package com.seltetix.create.app.v2.tools;

import android.widget.EditText;

import org.junit.Test;

import static com.melrorix.aapkiapp.R.id.caclulator_no_people_edit_text;
import static com.melrorix.aapkiapp.R.id.calculator_each_person_pay_result;
import static com.melrorix.aapkiapp.R.id.calculator_tip_percentage_edit_text;
import static com.melrorix.aapkiapp.R.id.calculator_total_amount_edit_text;
import static org.junit.Assert.assertEquals;

/** The loan calculator. */
public class CalculatorTest extends FormTest {

    /** Types key by key, as a keyboard does (each key goes through the field's filters). */
    private void keys(int field, String keys) {
        EditText edit = (EditText) host.front().findViewById(field);
        // Each char is appended on its own, so a filter can refuse it, for example a second
        // decimal point, without affecting the rest.
        for (char key : keys.toCharArray()) edit.getText().append(key);
    }

    @Test
    public void theMonthlyPaymentOfALoan() {
        openModule("Loan Calculator");
        // 100000 at 12% a year over 1 year is 1% a month for 12 months: 100000 × 0.01 / (1 −
        // 1.01^−12) ≈ 1000 / 0.11255 ≈ 8884.88.
        keys(calculator_total_amount_edit_text, "100000");
        keys(caclulator_no_people_edit_text, "12");
        keys(calculator_tip_percentage_edit_text, "1");
        host.tap("Calculate");
        assertEquals("8884.88", text(calculator_each_person_pay_result).trim());
        host.tap("Reset");
        assertEquals("", text(calculator_each_person_pay_result));
        assertEquals("", text(calculator_total_amount_edit_text));
        // A term of 1 is 12 months, so with no interest 1200 / 12 gives 100.
        keys(calculator_total_amount_edit_text, "1200");
        keys(caclulator_no_people_edit_text, "0"); // no interest: the amount over the months
        keys(calculator_tip_percentage_edit_text, "1");
        host.tap("Calculate");
        assertEquals("100", text(calculator_each_person_pay_result).trim());
    }

    @Test
    public void fieldsTakeDecimalNumbersOnlyAndMustBeFilled() {
        openModule("Loan Calculator");
        // The expected text shows a leading point refused, and a third decimal dropped once two
        // are present.
        keys(calculator_total_amount_edit_text, ".250000.755");
        assertEquals("250000.75", text(calculator_total_amount_edit_text));
        keys(caclulator_no_people_edit_text, "7.255");
        assertEquals("7.25", text(caclulator_no_people_edit_text));
        // With the term empty, the term field shows an error and no result is written.
        host.tap("Calculate");
        assertEquals("Loan term must be more than zero", error(calculator_tip_percentage_edit_text));
        assertEquals("", text(calculator_each_person_pay_result));
        // 250000.75 at 7.25% a year over 20 years, that is 240 monthly payments at about 0.604%,
        // gives 1975.95.
        keys(calculator_tip_percentage_edit_text, "20");
        host.tap("Calculate");
        assertEquals("1975.95", text(calculator_each_person_pay_result).trim());
    }
}
