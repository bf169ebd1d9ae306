/*
 * Tests of the Reservation form use fill to pick an outlet, type name, email, party size and phone
 * by position, and pick a date in next year and a time at half past an hour. They then submit and
 * check field errors, dialogs and what the backend kept under "reservations". One test moves the
 * default time zone so the local clock reads 15:30, which makes a morning time today past while
 * today's date is still accepted. Another relies on the backend refusing a party larger than the
 * seats left at that outlet and time.
 */
package com.seltetix.create.app.v2.tools;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static com.melrorix.aapkiapp.R.id.location_edit_text;
import static com.melrorix.aapkiapp.R.id.reservaion_date_text_view;
import static com.melrorix.aapkiapp.R.id.reservation_email_edit_text;
import static com.melrorix.aapkiapp.R.id.reservation_name_edit_text;
import static com.melrorix.aapkiapp.R.id.reservation_no_of_people_edit_text;
import static com.melrorix.aapkiapp.R.id.reservation_time_text_view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Reserving a table at an outlet. */
public class ReservationTest extends FormTest {

    /**
     * Next year keeps every picked date in the future.
     */
    private final int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;

    /**
     * A null outlet skips the spinner, for a caller that has already picked one.
     */
    private void fill(String outlet, String name, String email, String persons, int month, int day, int hour) {
        if (outlet != null) pickOutlet(outlet);
        host.type(0, name).type(1, email).type(2, persons).type(3, "5550126");
        pickDate(reservaion_date_text_view, nextYear, month, day);
        pickTime(reservation_time_text_view, hour, 30);
    }

    @Test
    public void aTableIsReservedAtTheChosenOutlet() {
        openModule("Reservation");
        // The spinner is opened by hand so its list can be checked before choosing; fill then gets
        // null.
        tapView(location_edit_text);
        assertFalse(host.shows("Airport Service Desk")); // it takes appointments only
        host.tap("Riverside Outlet");
        // Month 3 is April, so the kept date is <nextYear>-04-10 and the time 19:30. This is
        // year-first, 24-hour form, unlike the appointment form.
        fill(null, "Dan Fox", "dan@example.com", "4", 3, 10, 19);
        press("Submit");
        assertTrue(host.texts().toString(), host.shows("Your reservation request has been sent."));
        JsonObject kept = lastKept("reservations");
        // Riverside Outlet is kept as contactus_id 2.
        assertEquals("2", kept.get("contactus_id").getAsString());
        assertEquals("4", kept.get("num_of_persons").getAsString());
        assertEquals(nextYear + "-04-10", kept.get("date").getAsString());
        assertEquals("19:30", kept.get("time").getAsString());
        assertEquals("5550126", kept.get("contact_number").getAsString());
        host.tap("OK");
        assertEquals("", text(reservation_name_edit_text));
        assertEquals("", text(reservaion_date_text_view));
    }

    @Test
    public void requiredFieldsAPartyOfNoneAndABadEmailAreRefused() {
        openModule("Reservation");
        int before = backend.kept("reservations").size();
        press("Submit");
        assertEquals("Name is required", error(reservation_name_edit_text));
        assertEquals("Email is required", error(reservation_email_edit_text));
        assertEquals("Number of people must be more than zero", error(reservation_no_of_people_edit_text));
        assertEquals("Date is required", error(reservaion_date_text_view));
        assertEquals("Time is required", error(reservation_time_text_view));
        // While the party is 0, the email "eve@" is still reported as required. Only once the
        // party is 2 does the form call it invalid, and no record is kept at any point.
        fill("Riverside Outlet", "Eve Gray", "eve@", "0", 3, 11, 20);
        press("Submit");
        assertEquals("Number of people must be more than zero", error(reservation_no_of_people_edit_text));
        assertEquals("Email is required", error(reservation_email_edit_text));
        host.type(2, "2");
        press("Submit");
        assertEquals("Please enter a valid email", error(reservation_email_edit_text));
        assertEquals(before, backend.kept("reservations").size());
    }

    @Test
    public void todayIsTakenAfterNoonAndPastDatesAndTimesAreCleared() {
        // The default zone is saved so the finally block can restore it.
        TimeZone zone = TimeZone.getDefault();
        try {
            // a place where it is now half past three in the afternoon
            long offset = (15 * 60 + 30) * 60000L - System.currentTimeMillis() % 86400000L;
            // System.currentTimeMillis() % 86400000 is the UTC time of day, so the offset moves it
            // to 15:30. Folding it into [−12h, +12h) keeps it a valid zone offset. For example, at
            // 23:00 UTC the offset is 55800000 − 82800000 = −27000000, and ((−27000000) +
            // 129600000) % 86400000 − 43200000 = −27000000, which is UTC−7:30.
            TimeZone.setDefault(new SimpleTimeZone((int) (((offset % 86400000L) + 86400000L * 3 / 2) % 86400000L - 43200000L), "PM"));
            openModule("Reservation");
            // Read after the zone change, so today is the date at the shifted 15:30.
            Calendar today = Calendar.getInstance();
            // 10:00 is before 15:30, so it is refused, and after OK the time field is emptied.
            pickTime(reservation_time_text_view, 10, 0);
            assertTrue(host.shows("A past time is not allowed."));
            assertEquals("Please select a valid time", error(reservation_time_text_view));
            host.tap("OK");
            assertEquals("", text(reservation_time_text_view));
            pickDate(reservaion_date_text_view, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            assertFalse(host.shows("A past date is not allowed."));
            assertNull(error(reservaion_date_text_view));
            // One day back is refused, and after OK the date field is emptied too.
            today.add(Calendar.DAY_OF_MONTH, -1);
            pickDate(reservaion_date_text_view, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            assertTrue(host.shows("A past date is not allowed."));
            host.tap("OK");
            assertEquals("", text(reservaion_date_text_view));
        } finally {
            // Restoring the zone keeps later tests on the real clock.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theStandInRefusesMoreGuestsThanSeatsLeft() {
        openModule("Reservation");
        // Month 4 is May. Eight guests are accepted, and then five more at the same outlet, date
        // and time are refused with 4 seats left, so that slot holds 12.
        fill("Downtown Outlet", "Fay Hill", "fay@example.com", "8", 4, 20, 19);
        press("Submit");
        assertTrue(host.shows("Your reservation request has been sent."));
        host.tap("OK");
        fill("Downtown Outlet", "Gil Ives", "gil@example.com", "5", 4, 20, 19);
        press("Submit");
        assertTrue(host.texts().toString(), host.shows("Only 4 seats are left at Downtown Outlet at that time."));
        // The refused reservation is not kept, so Fay Hill's remains the last record.
        assertEquals("Fay Hill", lastKept("reservations").get("name").getAsString());
    }
}
