package com.seltetix.create.app.v2.tools;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.AppTest;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of the forms and tools do as a user: tap fields, pick outlets, dates and times. */
abstract class FormTest extends AppTest {

    /** Taps what shows this text a second after the last tap (a form ignores quicker taps). */
    protected void press(String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.tap(text);
    }

    /** Taps a view that shows no text of its own (a picker field, a spinner), a second after the last tap. */
    protected void tapView(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.front().findViewById(id).performClick();
        host.settle();
    }

    /** Opens the outlet spinner and taps an outlet. */
    protected void pickOutlet(String name) {
        tapView(com.melrorix.aapkiapp.R.id.location_edit_text);
        host.tap(name);
    }

    /** Opens the date picker of a field and taps a day (month from 0). */
    protected void pickDate(int field, int year, int month, int day) {
        tapView(field);
        ((DatePickerDialog) picker("datepicker")).onDayOfMonthSelected(year, month, day);
        host.settle();
    }

    /** Opens the time picker of a field, sets the clock's hands and taps Done. */
    protected void pickTime(int field, int hourOfDay, int minute) {
        tapView(field);
        clock(picker("timepicker").getView()).setTime(hourOfDay, minute);
        host.tap("Done");
    }

    private android.support.v4.app.DialogFragment picker(String tag) {
        return (android.support.v4.app.DialogFragment) ((FragmentActivity) host.front())
                .getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static RadialPickerLayout clock(View view) {
        if (view instanceof RadialPickerLayout) return (RadialPickerLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadialPickerLayout found = clock(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    protected String text(int id) {
        return ((TextView) host.front().findViewById(id)).getText().toString();
    }

    /** The error a field shows, or null. */
    protected String error(int id) {
        CharSequence error = ((TextView) host.front().findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** The last record of a kind the stand-in kept. */
    protected JsonObject lastKept(String kind) {
        List<JsonObject> kept = backend.kept(kind);
        return kept.get(kept.size() - 1);
    }
}
