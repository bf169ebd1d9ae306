/*
 * Runs plain Robolectric checks, without the host, on the static helpers and saved preferences
 * that the screens rely on. It covers what clearAll wipes and what it keeps, the form validators,
 * price rounding with the rupee prefix, and conversions between server and display date and time
 * formats.
 */
package com.seltetix.create.app.v2;

import android.content.Context;

import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.constants.DataConstants;
import com.seltetix.create.app.v2.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shared rules the jobs rest on: saved state, form checks, prices and dates. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void clearAllForgetsTheAppAndItsUserButNotThePushAnswer() {
        Context context = RuntimeEnvironment.getApplication();
        // The push answer is written straight into the same preferences file before clearAll, so
        // the last assertion shows that clearAll leaves this key alone while it resets the app,
        // home and user entries.
        context.getSharedPreferences("sha_pref", 0).edit().putInt("push_preference", 1).commit();
        SavedPreferences sp = new SavedPreferences(context);
        sp.store_app_id(103);
        sp.store_home_id(3);
        sp.store_app_user_id("7");
        sp.clearAll();
        assertEquals(0, sp.get_app_id());
        assertEquals(0, sp.get_home_id());
        assertEquals("", sp.get_app_user_id());
        assertEquals(1, context.getSharedPreferences("sha_pref", 0).getInt("push_preference", 0));
    }

    @Test
    public void formChecks() {
        // Whitespace only and null both count as no data. A real character with spaces around it
        // does count.
        assertFalse(Common.isValidData("   "));
        assertFalse(Common.isValidData(null));
        assertTrue(Common.isValidData(" a "));
        assertTrue(Common.isValidEmailAddress("someone@example.com"));
        assertFalse(Common.isValidEmailAddress("someone@"));
        assertTrue(Common.isValidNumber("+1 555 0100"));
        assertFalse(Common.isValidNumber("call me"));
    }

    @Test
    public void pricesHaveTwoDecimalsAndTheRupeeSign() {
        // Rounding always gives two decimals, so 12.5 becomes 12.50, and the tie at 0.125 goes up
        // to 0.13.
        assertEquals("12.50", Utility.round("12.5"));
        assertEquals("0.13", Utility.round("0.125"));
        // The rupee sign comes first, followed by a space, and the amount is left as given.
        assertEquals("\u20b9 499", Utility.priceWithRupeeSymbol("499").toString());
    }

    @Test
    public void serverDatesAndTimes() throws Exception {
        assertEquals("Sunday", Utility.getDay("2025-01-05"));
        assertEquals("05", Utility.getDate("2025-01-05"));
        assertEquals(3, Utility.getDayDifference("2025-03-29", "2025-04-01")); // over a daylight-saving night
        // Across a year end, 31 December to 2 January counts as two days.
        assertEquals(2, Utility.getDayDifference("2025-12-31", "2026-01-02"));
        // Server times are 24-hour with seconds. A string that does not parse comes back
        // unchanged.
        assertEquals("6:30 PM", Utility.getTimeInNormalFormat("18:30:00"));
        assertEquals("soon", Utility.getTimeInNormalFormat("soon"));
        // format_date takes a zero-based month (0 is January), as Calendar does. The flag picks
        // year-first order with true and day-first order with false.
        assertEquals("2025-01-05", DataConstants.format_date(5, 0, 2025, true));
        assertEquals("05-01-2025", DataConstants.format_date(5, 0, 2025, false));
        assertEquals("2025-01-05", DataConstants.getDateinYYYYMMDD("05-01-2025"));
        // A 12-hour time with AM or PM becomes HH:mm, so 02:30 PM becomes 14:30.
        assertEquals("14:30", DataConstants.convertTo24HoursFormat("02:30 PM"));
    }
}
