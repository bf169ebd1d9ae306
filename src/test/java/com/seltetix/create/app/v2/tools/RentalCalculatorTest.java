/*
 * Tests of the RentalCalculator screen open DEMO2 and then start the screen with an explicit
 * intent from the front activity. They type the two fields by position and check the result text,
 * Reset, and the errors both fields show when empty.
 */
package com.seltetix.create.app.v2.tools;

import android.content.Intent;

import com.seltetix.create.app.v2.rentalcalculator.RentalCalculator;

import org.junit.Test;

import static com.melrorix.aapkiapp.R.id.monthlyrental;
import static com.melrorix.aapkiapp.R.id.purchaseprice;
import static com.melrorix.aapkiapp.R.id.result;
import static org.junit.Assert.assertEquals;

/** The rental calculator, which nothing in the app opens: it is started by its intent. */
public class RentalCalculatorTest extends FormTest {

    private void startRentalCalculator() {
        open("DEMO2");
        host.front().startActivity(new Intent(host.front(), RentalCalculator.class));
        // settle lets the new activity reach the front before its class name is checked.
        host.settle();
        assertEquals("RentalCalculator", host.front().getClass().getSimpleName());
    }

    @Test
    public void theFigureOfAPriceAndItsMonthlyRent() {
        startRentalCalculator();
        host.type(0, "1000").type(1, "120000");
        host.tap("Calculate");
        // The result is shown after a dollar sign and a space, with two decimals.
        assertEquals("$ 1000.00", text(result));
        host.tap("Reset");
        assertEquals("", text(result));
        host.type(0, "1000").type(1, "120000.50"); // a price with cents
        host.tap("Calculate");
        assertEquals("$ 1000.00", text(result));
    }

    @Test
    public void bothFieldsAreRequired() {
        startRentalCalculator();
        host.tap("Calculate");
        // One tap on empty fields sets the same error on both fields and leaves the result empty.
        assertEquals("Please fill in all fields", error(monthlyrental));
        assertEquals("Please fill in all fields", error(purchaseprice));
        assertEquals("", text(result));
    }
}
