/*
 * Tests of the Appointment form use FormTest's helpers to pick an outlet, a date and a time and to
 * type fields by position. They then check field errors, dialogs and the records the backend kept
 * under "appointments". Dates fall in next year so they are never past, except where a test picks
 * yesterday on purpose. The last test relies on the backend itself refusing a booking with no
 * outlet, and a second booking at the same outlet and time.
 */
package com.seltetix.create.app.v2.tools;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Calendar;

import static com.melrorix.aapkiapp.R.id.Submitbutton;
import static com.melrorix.aapkiapp.R.id.contact;
import static com.melrorix.aapkiapp.R.id.date;
import static com.melrorix.aapkiapp.R.id.email;
import static com.melrorix.aapkiapp.R.id.name;
import static com.melrorix.aapkiapp.R.id.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Booking an appointment at an outlet. */
public class AppointmentTest extends FormTest {

    /**
     * The next calendar year, computed once per test instance, keeps picked dates in the future
     * whatever today is.
     */
    private final int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @Test
    public void anAppointmentIsBookedAtTheChosenOutlet() {
        openModule("Appointment");
        pickOutlet("Riverside Outlet");
        // Months count from 0, so 2 is March; the kept date below is therefore 15-03-<nextYear>,
        // in day-month-year order.
        pickDate(date, nextYear, 2, 15);
        // The time is picked in 24-hour form: 14:30 is kept as 02:30 PM.
        pickTime(time, 14, 30);
        host.type(2, "Check-up").type(3, "Ann Lee").type(4, "ann@example.com").type(5, "5550123").type(6, "By the window");
        press("Submit");
        assertTrue(host.texts().toString(), host.shows("Your appointment request has been sent."));
        JsonObject kept = lastKept("appointments");
        // Riverside Outlet is kept as contactus_id 2.
        assertEquals("2", kept.get("contactus_id").getAsString());
        assertEquals("15-03-" + nextYear, kept.get("date_of_visit").getAsString());
        assertEquals("02:30 PM", kept.get("appointment_time").getAsString());
        assertEquals("Ann Lee", kept.get("name").getAsString());
        assertEquals("By the window", kept.get("remarks").getAsString());
        // Closing the success dialog clears the form, so name and date read empty.
        host.tap("OK");
        assertEquals("", text(name));
        assertEquals("", text(date));
    }

    @Test
    public void emptyFieldsAndPastDatesAndTimesAreRefused() {
        openModule("Appointment");
        // The count before submitting lets the test show that an empty form adds no record.
        int before = backend.kept("appointments").size();
        press("Submit");
        assertEquals("Name is required", error(name));
        assertEquals("Please enter a valid email", error(email));
        assertEquals("Phone number is required", error(contact));
        assertEquals("Date is required", error(date));
        assertEquals("Time is required", error(time));
        assertEquals(before, backend.kept("appointments").size());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday's parts come from Calendar, whose MONTH is also 0-based, matching pickDate.
        pickDate(date, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        assertTrue(host.shows("A past date is not allowed."));
        assertEquals("Please select a valid date", error(date));
        host.tap("OK");
        // 23:59 is still refused as a past time here, and once it is, the date field's error is
        // expected to be gone.
        pickTime(time, 23, 59);
        assertTrue(host.shows("A past time is not allowed."));
        assertEquals("Please select a valid time", error(time));
        assertNull(error(date));
    }

    @Test
    public void theStandInRefusesAMissingOutletAndATakenTime() {
        openModule("Appointment");
        // No outlet is picked, so the backend's outlet refusal is reached.
        pickDate(date, nextYear, 2, 16);
        pickTime(time, 11, 0);
        host.type(3, "Bob Ray").type(4, "bob@example.com").type(5, "5550124");
        press("Submit");
        assertTrue(host.shows("Please choose an outlet for your appointment."));
        host.tap("OK");
        // Only the outlet is added; the date, time and details typed before are resubmitted as
        // they stand.
        pickOutlet("Downtown Outlet");
        press("Submit");
        assertTrue(host.shows("Your appointment request has been sent."));
        host.tap("OK");
        // The same outlet, day and hour with another person trigger the taken-time refusal.
        pickOutlet("Downtown Outlet");
        pickDate(date, nextYear, 2, 16);
        pickTime(time, 11, 0);
        host.type(3, "Cy Dee").type(4, "cy@example.com").type(5, "5550125");
        press("Submit");
        assertTrue(host.shows("Downtown Outlet is already booked at that time. Please choose another time."));
        // The refused booking is not kept, so Bob Ray's remains the last record.
        assertEquals("Bob Ray", lastKept("appointments").get("name").getAsString());
    }
}
