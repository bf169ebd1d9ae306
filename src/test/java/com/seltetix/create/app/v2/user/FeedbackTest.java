/*
 * Checks the feedback module: the form stays hidden until a smiley is tapped, and the visit date
 * starts as today. A filled form is kept among the backend's "feedback" records with its smiley,
 * date and comments. Each invalid field gets its own error, and a future date picked in the dialog
 * is refused with a toast, leaving the date empty. pickDate drives the date dialog.
 */
package com.seltetix.create.app.v2.user;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.JsonObject;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback with a smiley, the visit date and the sender's details. */
public class FeedbackTest extends AppTest {

    @Test
    public void aSmileyOpensTheFormAndTheFeedbackIsKept() {
        openModule("Feedback");
        assertFalse(host.shows("Submit"));
        host.tap("Happy");
        // Today's date is expected in zero-padded yyyy-MM-dd form, unlike a picked date below.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(host.texts().toString(), host.shows(today));
        host.type(1, "Kim Lee").type(2, "kim@example.com").type(3, "+15550123").type(4, "Lovely visit").tap("Submit");
        assertTrue(host.texts().toString(), host.shows("Thank you for your feedback!"));
        JsonObject kept = last();
        assertEquals("Happy", kept.get("smiley").getAsString());
        assertEquals(today, kept.get("date_of_visit").getAsString());
        assertEquals("Lovely visit", kept.get("comments").getAsString());
        assertEquals("102", kept.get("application_id").getAsString());
        host.tap("OK");
        // OK clears the sender's details, but the date field still shows today.
        assertFalse(host.shows("Kim Lee"));
        assertTrue(host.shows(today));
    }

    @Test
    public void everyFieldIsCheckedAndAFutureVisitDateIsRefused() {
        openModule("Feedback").tap("Sad");
        int kept = backend.kept("feedback").size();
        // Only the email is filled, with "kim@", so all four checks fail at once, the email one
        // for being invalid rather than empty.
        host.type(2, "kim@").tap("Submit");
        assertEquals(text(R.string.nameRequired), error(R.id.name));
        assertEquals(text(R.string.validEmailRequired), error(R.id.email));
        assertEquals(text(R.string.phoneNumRequired), error(R.id.phone));
        assertEquals(text(R.string.commentRequired), error(R.id.comment));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        assertEquals("", field(R.id.date));
        assertEquals(text(R.string.futureDateFeedback), ShadowToast.getTextOfLatestToast());
        host.type(1, "Kim").type(2, "kim@example.com").type(3, "555").type(4, "Slow service").tap("Submit");
        assertEquals(text(R.string.dateRequired), error(R.id.date));
        assertEquals(kept, backend.kept("feedback").size());
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        pickDate(lastYear, Calendar.MARCH, 5);
        host.tap("Submit");
        // Picked months are zero-based, so Calendar.MARCH is 2, and the kept date writes the month
        // plus one without padding: year Y, March 5 gives "Y-3-5".
        assertEquals(lastYear + "-3-5", last().get("date_of_visit").getAsString());
        assertEquals("Sad", last().get("smiley").getAsString());
    }

    /** Taps the date field and then a day in the date picker. */
    private void pickDate(int year, int month, int day) {
        host.front().findViewById(R.id.date).performClick();
        // The dialog opened by the click is settled before its fragment is looked up by the
        // "datepicker" tag.
        host.settle();
        DatePickerDialog picker = (DatePickerDialog) ((FragmentActivity) host.front())
                .getSupportFragmentManager().findFragmentByTag("datepicker");
        picker.onDayOfMonthSelected(year, month, day);
        // Settling again lets the field or the toast reflect the picked day before the caller
        // checks them.
        host.settle();
    }

    /**
     * The last kept feedback record. With none kept, get(-1) throws IndexOutOfBoundsException.
     */
    private JsonObject last() {
        List<JsonObject> all = backend.kept("feedback");
        return all.get(all.size() - 1);
    }

    private String field(int id) {
        return ((EditText) host.front().findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return host.front().getString(id);
    }

    /**
     * String.valueOf turns a missing error into "null", so a field without an error never equals
     * an expected message.
     */
    private String error(int id) {
        return String.valueOf(((EditText) host.front().findViewById(id)).getError());
    }
}
