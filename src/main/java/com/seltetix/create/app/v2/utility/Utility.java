/*
 * Static helpers shared by the screens, each working only on its arguments except that the price
 * helper reads MyApplication's context and icon font. Date and time text goes through reformat,
 * which parses with one English-locale pattern and prints with another; getDayDifference parses in
 * UTC and getDateInstance returns the parsed Date itself. The two bitmap helpers draw into a new
 * ARGB_8888 bitmap through a Canvas: one masks a centred square to a circle, the other turns SVG
 * path data into filled paths. TypefaceSpan gives the rupee icon its font inside a mixed string.
 */
package com.seltetix.create.app.v2.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.graphics.PathParser;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.Xml;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Helpers shared by the screens: prices, server dates and times, the keyboard, images and the
 * call dialog.
 */
public class Utility {
    /** Server date ("2025-01-31"), time ("18:30:00") and date-time formats. */
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String SERVER_TIME = "HH:mm:ss";
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** A price with two decimals: "12.5" gives "12.50". */
    public static String round(String price) {
        // HALF_UP at scale 2 rounds a third decimal of 5 or more upwards: "12.345" gives "12.35",
        // "12.344" gives "12.34". Text that is not a number throws NumberFormatException, and null
        // throws at trim.
        return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The rupee sign (in the icon font) followed by the price text as it is. */
    public static CharSequence priceWithRupeeSymbol(String price) {
        String rupee = MyApplication.context.getString(R.string.ruppes_icon);
        SpannableStringBuilder builder = new SpannableStringBuilder(rupee);
        // EXCLUSIVE_EXCLUSIVE stops the span from growing over text appended after it, so only the
        // icon takes the icon font and the space and price keep the view's typeface.
        builder.setSpan(new TypefaceSpan(MyApplication.getFontAwesomeTypeFace()), 0, rupee.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ").append(price);
        return builder;
    }

    /** Day of the month of a server date: "2025-01-05" gives "05". */
    public static String getDate(String date) throws ParseException {
        return reformat(date, SERVER_DATE, "dd");
    }

    /** Week day name: "2025-01-05" gives "Sunday". */
    public static String getDay(String date) throws ParseException {
        return reformat(date, SERVER_DATE, "EEEE");
    }

    /** Month name: "2025-01-05" gives "January". */
    public static String getMonth(String date) throws ParseException {
        return reformat(date, SERVER_DATE, "MMMM");
    }

    /**
     * "2025-01-05" gives "2025".
     */
    public static String getYear(String date) throws ParseException {
        return reformat(date, SERVER_DATE, "yyyy");
    }

    /** Whole days from one server date to another (0 for the same day). */
    public static long getDayDifference(String fromDate, String toDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH);
        // In UTC every day has 24 hours, so a daylight-saving change does not cut a day off.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Both dates parse to midnight UTC, so the difference is a whole number of days and toDays
        // drops nothing: "2025-01-01" to "2025-01-31" gives 30, and the reverse order gives -30.
        long millis = format.parse(toDate).getTime() - format.parse(fromDate).getTime();
        return TimeUnit.MILLISECONDS.toDays(millis);
    }

    /** A server time ("01:30:00") as a Date, whose hours and minutes are the duration. */
    public static Date getDateInstance(String time) throws ParseException {
        // Only time fields are parsed, so the date part stays at SimpleDateFormat's default of 1
        // January 1970, in the device's time zone.
        return new SimpleDateFormat(SERVER_TIME, Locale.ENGLISH).parse(time);
    }

    /** A server date-time as "31 Jan 2025, 06:30 PM". */
    public static String getDateTimeFormat(String dateTime) throws ParseException {
        return reformat(dateTime, SERVER_DATE_TIME, "dd MMM yyyy, hh:mm a");
    }

    /** A server time as "6:30 PM"; text of another shape is returned as it is. */
    public static String getTimeInNormalFormat(String time) {
        try {
            // "18:30:00" gives "6:30 PM"; "18:30" has no seconds, fails to parse and comes back
            // unchanged from the catch.
            return reformat(time, SERVER_TIME, "h:mm a");
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * A new formatter per call, as SimpleDateFormat holds mutable state and is not safe to share
     * between threads; Locale.ENGLISH on both sides keeps day and month names English on any
     * device. parse ignores text after the matched pattern.
     */
    private static String reformat(String text, String from, String to) throws ParseException {
        Date date = new SimpleDateFormat(from, Locale.ENGLISH).parse(text);
        return new SimpleDateFormat(to, Locale.ENGLISH).format(date);
    }

    /** Hides the keyboard of the focused view of the activity. */
    public static void hideSoftKeypad(Context context) {
        // Only an Activity has a focused view to take the window token from; other contexts are
        // ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The bitmap cut to the largest centred circle. */
    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque circle is drawn first as a mask; with SRC_IN set afterwards, the bitmap's
        // pixels land only where the circle already has alpha, so the corners stay transparent.
        // Drawing in the other order would leave the square uncut.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // For a 200x100 bitmap size is 100, left 50 and top 0, so the middle 100x100 square is
        // copied unscaled into the output.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * Shows a raw SVG (paths of "M/L/C/Z..." data) in the image view, filled with color (-1 is
     * white), at the SVG's width and height in dp.
     */
    public static void setSVGImage(Activity activity, TextView view, int rawRes, int color) {
        List<String> paths = new ArrayList<String>();
        float width = 24, height = 24;
        float[] viewBox = null;
        try {
            InputStream in = activity.getResources().openRawResource(rawRes);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                // Each path tag adds its d data in document order, which is also the paint order,
                // so later paths cover earlier ones.
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if (parser.getName().equals("svg")) {
                        width = dimension(parser.getAttributeValue(null, "width"), width);
                        height = dimension(parser.getAttributeValue(null, "height"), height);
                        String box = parser.getAttributeValue(null, "viewBox");
                        if (box != null) {
                            // Values may be split by spaces or commas; fewer than four throws, and
                            // the catch below turns that into an early return.
                            String[] parts = box.trim().split("[\\s,]+");
                            viewBox = new float[]{Float.parseFloat(parts[0]), Float.parseFloat(parts[1]),
                                    Float.parseFloat(parts[2]), Float.parseFloat(parts[3])};
                        }
                    } else if (parser.getName().equals("path")) {
                        paths.add(parser.getAttributeValue(null, "d"));
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // The dp size times density, at least 1 px so createBitmap never gets zero: 24 dp at
        // density 2 gives 48 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(width * density)),
                Math.max(1, Math.round(height * density)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        // With a viewBox its origin moves to 0,0 and its extent stretches to the bitmap: viewBox 0
        // 0 24 24 on a 48x48 bitmap scales by 2. Without one, path units count as dp and are
        // scaled by density.
        if (viewBox != null) {
            matrix.setTranslate(-viewBox[0], -viewBox[1]);
            matrix.postScale(bitmap.getWidth() / viewBox[2], bitmap.getHeight() / viewBox[3]);
        } else {
            matrix.setScale(density, density);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        for (String data : paths) {
            Path path = PathParser.createPathFromPathData(data);
            path.transform(matrix);
            canvas.drawPath(path, paint);
        }
        // The bitmap becomes the left compound drawable of the text view at its pixel size; the
        // other three sides are set to none.
        view.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(activity.getResources(), bitmap), null, null, null);
    }

    private static float dimension(String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        // Units are stripped, so "48px" gives 48; a value with no digits left throws
        // NumberFormatException, which setSVGImage's catch handles.
        return Float.parseFloat(value.replaceAll("[^0-9.]", ""));
    }

    /** Asks before dialling the number; Call opens the dialer with it. */
    public static void callingDialog(final String number, final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(number)
                .setPositiveButton(context.getString(R.string.callText), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL fills the number into the dialer without placing the call,
                        // so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /** Draws the text it covers in the given typeface. */
    private static class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
        }

        /**
         * Measuring with the same typeface as drawing keeps the width laid out equal to the glyphs
         * drawn.
         */
        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }
}
