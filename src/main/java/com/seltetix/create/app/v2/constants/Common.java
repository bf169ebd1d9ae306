package com.seltetix.create.app.v2.constants;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.Locale;

/**
 * Form checks and the app's language.
 */
public class Common {

    /**
     * Switches the app to the language of the app config (a language code such as "en" or "hi"),
     * for this screen and the ones opened after it.
     */
    public static void changeLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        updateLocale(context.getResources(), locale);
        updateLocale(context.getApplicationContext().getResources(), locale);
    }

    private static void updateLocale(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** True when the text holds more than blanks. */
    public static boolean isValidData(String data) {
        return data != null && !TextUtils.isEmpty(data.trim());
    }

    public static boolean isValidEmailAddress(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** A phone number: digits, optionally with "+", spaces, "-", "." or brackets. */
    public static boolean isValidNumber(String number) {
        return number != null && Patterns.PHONE.matcher(number.trim()).matches();
    }
}
