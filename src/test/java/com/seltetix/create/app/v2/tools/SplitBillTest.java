/*
 * Tests of the Split Bill module type the total, the tip percent and the number of people by
 * position, then check the result, Cancel, and the required-field errors. Results are shown after
 * "INR ", for example (100 + 15%) / 4 = 115 / 4 = 28.75.
 */
package com.seltetix.create.app.v2.tools;

import org.junit.Test;

import static com.melrorix.aapkiapp.R.id.mCalResultTextView;
import static com.melrorix.aapkiapp.R.id.mCheckTotalEditText;
import static com.melrorix.aapkiapp.R.id.mNumberPeopleEditText;
import static org.junit.Assert.assertEquals;

/** Splitting a bill with a tip. */
public class SplitBillTest extends FormTest {

    @Test
    public void eachPersonsShareWithTheTip() {
        openModule("Split Bill");
        host.type(0, "100").type(1, "15").type(2, "4");
        host.tap("Calculate");
        assertEquals("INR 28.75", text(mCalResultTextView));
        // Cancel empties the result text.
        host.tap("Cancel");
        assertEquals("", text(mCalResultTextView));
    }

    @Test
    public void noTipSplitsTheTotalAndTotalAndPeopleAreRequired() {
        openModule("Split Bill");
        // Only people is typed, as 0: a zero count is reported like a missing one, and so is the
        // empty total.
        host.type(2, "0");
        host.tap("Calculate");
        assertEquals("Number of people is required", error(mNumberPeopleEditText));
        assertEquals("Total is required", error(mCheckTotalEditText));
        assertEquals("", text(mCalResultTextView));
        // 90 with no tip over 3 people is 30, shown as 30.0, so the result keeps no fixed two
        // decimals.
        host.type(0, "90").type(2, "3");
        host.tap("Calculate");
        assertEquals("INR 30.0", text(mCalResultTextView));
    }
}
