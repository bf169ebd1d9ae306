/*
 * Books a stay in the hotel module of one demo app, from its start screen. request opens the list,
 * checks which rooms show with their gallery and features, then opens one room's booking form. The
 * tests fill that form with pick, choose and type, then check both the errors on screen and the
 * booking the backend kept. Dates are compared as dd-MM-yyyy strings built by day.
 */
package com.seltetix.create.app.v2.estore;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hotel's accommodations, their details and a booking request, from the app's start. */
public class HotelTest extends AppTest {

    @Test
    public void t5ListDetailAndABookingRequestThatTheHotelKeeps() {
        request("Deluxe Room");
        host.tap("Submit");
        // An empty submit flags the name and check-in fields directly, and reports the two unset
        // spinners by message.
        assertEquals("Name is required", error(R.id.bookingNameET));
        assertEquals("Please select a check-in date", error(R.id.checkInET));
        assertTrue(host.shows("Please select the number of rooms") && host.shows("Please select the number of adults"));

        Calendar in = Calendar.getInstance();
        // A check-in a week ahead stays in the future whatever day the test runs.
        in.add(Calendar.DAY_OF_MONTH, 7);
        pick(R.id.checkInET, in);
        // in now holds the expected check-out, one day after check-in, and it is reused for the
        // kept booking.
        in.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(day(in), text(R.id.checkOutET)); // the night after, by default
        // Index 1 is the first real choice, so this asks for 1 room and 2 adults. Children stay at
        // their default, which is kept as 0.
        choose(R.id.bookingNoOfRoomsSpinner, 1);
        choose(R.id.bookingAdultSpinner, 2);
        type(R.id.bookingNameET, "Ann Lee");
        type(R.id.bookingContactNumberET, "+1 555 0123");
        type(R.id.bookingEmailET, "ann@example.com");
        type(R.id.bookingCommentET, "Late arrival");
        // The count is taken before Submit, so the new booking sits at this index.
        int kept = backend.kept("accommodation_bookings").size();
        host.tap("Submit");
        until("Booking Request Sent");
        assertTrue(host.shows("Thank you, Ann Lee. Your request for the Deluxe Room"));

        JsonObject booking = backend.kept("accommodation_bookings").get(kept);
        assertEquals("Deluxe Room", booking.get("room_type").getAsString());
        assertEquals("1", booking.get("no_of_rooms").getAsString());
        assertEquals("2", booking.get("adults").getAsString());
        assertEquals("0", booking.get("child").getAsString());
        assertEquals(day(in), booking.get("check_out").getAsString());
        assertEquals("Late arrival", booking.get("comments").getAsString());
        host.tap("OK");
        until("Request Booking");
        assertEquals("HotelAccomodationDetailActivity", host.front().getClass().getSimpleName());
    }

    @Test
    public void bookingDatesAndContactAreChecked() {
        request("Family Suite");
        Calendar monthEnd = Calendar.getInstance();
        monthEnd.add(Calendar.MONTH, 1);
        // The last day of next month, so the default check-out rolls over into the month after.
        monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
        pick(R.id.checkInET, monthEnd);
        Calendar next = (Calendar) monthEnd.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(day(next), text(R.id.checkOutET)); // the 1st of the month after

        Calendar later = (Calendar) next.clone();
        later.add(Calendar.DAY_OF_MONTH, 3);
        pick(R.id.checkInET, later); // after the check-out
        // A check-in after the check-out is refused: the check-in field is cleared and the
        // check-out stays.
        assertTrue(host.shows("A future date is not allowed."));
        host.tap("OK");
        assertEquals("", text(R.id.checkInET));
        assertEquals(day(next), text(R.id.checkOutET));

        pick(R.id.checkInET, next); // the check-out day itself
        assertTrue(host.shows("A future date is not allowed."));
        host.tap("OK");
        assertEquals("", text(R.id.checkInET));
        // Picking the month end again is valid, so the form can go on.
        pick(R.id.checkInET, monthEnd);
        // Index 10 is the last rooms choice, which the booking records as the text "10 + ".
        choose(R.id.bookingNoOfRoomsSpinner, 10);
        choose(R.id.bookingAdultSpinner, 1);
        type(R.id.bookingNameET, "Bo");
        type(R.id.bookingContactNumberET, "call me");
        type(R.id.bookingEmailET, "bo@example");
        int kept = backend.kept("accommodation_bookings").size();
        host.tap("Submit");
        assertEquals("Please enter a valid phone number", error(R.id.bookingContactNumberET));
        assertEquals("Please enter a valid email", error(R.id.bookingEmailET));
        // While phone or email is invalid, no booking reaches the backend.
        assertEquals(kept, backend.kept("accommodation_bookings").size());
        type(R.id.bookingContactNumberET, "5550199");
        type(R.id.bookingEmailET, "bo@example.com");
        host.tap("Submit");
        until("Booking Request Sent");
        assertEquals("10 + ", backend.kept("accommodation_bookings").get(kept).get("no_of_rooms").getAsString());
    }

    /** From home layout 2's Hotel to the booking form of one accommodation. */
    private void request(String room) {
        open("DEMO2");
        until("Hotel");
        host.tap("Hotel");
        until(room);
        // Only two of the accommodations are listed for this app.
        assertTrue(host.shows("Deluxe Room") && host.shows("Family Suite") && !host.shows("Garden Cottage"));
        host.tap(room);
        until("Request Booking");
        // The Deluxe Room's gallery holds three images and the Family Suite's holds two.
        assertEquals(room.equals("Deluxe Room") ? 3 : 2, ((ViewPager) host.front().findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(host.shows(room.equals("Deluxe Room") ? "King-size bed" : "Two bedrooms"));
        assertTrue(host.shows(room.equals("Deluxe Room") ? "Airport pickup" : "Extra bed")); // on demand
        host.tap("Request Booking");
        until("Submit");
        assertEquals(room, text(R.id.accomodationNameTV));
    }

    private void pick(int field, Calendar date) {
        host.front().findViewById(field).performClick();
        host.settle();
        // The tap opens a date picker, which is the latest dialog. Its positive button applies the
        // date as a user's OK would.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    private void choose(int spinner, int item) {
        ((Spinner) host.front().findViewById(spinner)).setSelection(item); // 0 is the hint
        host.settle();
    }

    private static String day(Calendar c) {
        // The fixed English locale keeps the digits and pattern the same on every machine.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(c.getTime());
    }

    private void until(String text) {
        // Settles up to 20 times and stops as soon as the text shows. On failure the message lists
        // every shown text.
        for (int i = 0; i < 20 && !host.shows(text); i++) host.settle();
        assertTrue(text + " not in " + host.texts(), host.shows(text));
    }

    private void type(int id, String text) {
        ((EditText) host.front().findViewById(id)).setText(text);
    }

    private String text(int id) {
        return String.valueOf(((android.widget.TextView) host.front().findViewById(id)).getText());
    }

    private String error(int id) {
        return String.valueOf(((EditText) host.front().findViewById(id)).getError());
    }
}
