package com.seltetix.create.app.v2.constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time texts of the booking forms: shown as "dd-MM-yyyy" and "hh:mm a", sent to the
 * server as "yyyy-MM-dd" and "HH:mm".
 */
public class DataConstants {
    private static final String DISPLAY_DATE = "dd-MM-yyyy";
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String DISPLAY_TIME = "hh:mm a";
    private static final String SERVER_TIME = "HH:mm";

    /**
     * A picker's date (month counted from 0) as "dd-MM-yyyy", or "yyyy-MM-dd" when yearFirst.
     * Days past the month's end roll into the next month (31 April gives 01-05).
     */
    public static String format_date(int day, int month, int year, boolean yearFirst) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return format(yearFirst ? SERVER_DATE : DISPLAY_DATE, calendar);
    }

    /**
     * A picker's time as "hh:mm a" (e.g. "02:30 PM"), or "HH:mm:ss" when not amPm.
     */
    public static String format_time(int hour, int minute, int second, boolean amPm) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        return format(amPm ? DISPLAY_TIME : "HH:mm:ss", calendar);
    }

    /** "dd-MM-yyyy" to "yyyy-MM-dd"; text of another shape is returned as it is. */
    public static String getDateinYYYYMMDD(String date) {
        return convert(date, DISPLAY_DATE, SERVER_DATE);
    }

    /** "hh:mm a" to "HH:mm"; text of another shape is returned as it is. */
    public static String convertTo24HoursFormat(String time) {
        return convert(time, DISPLAY_TIME, SERVER_TIME);
    }

    private static String format(String pattern, Calendar calendar) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime());
    }

    private static String convert(String text, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.ENGLISH)
                    .format(new SimpleDateFormat(from, Locale.ENGLISH).parse(text));
        } catch (ParseException e) {
            return text;
        }
    }
}
