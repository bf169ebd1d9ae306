package com.seltetix.create.app.v2.calculator;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Keeps a field a decimal number with at most the given digits before and after the point. An
 * edit that would leave anything else, a lone "." included, is refused.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final Pattern mPattern;

    public DecimalDigitsInputFilter(int maxIntegerDigits, int maxFractionDigits) {
        mPattern = Pattern.compile("(?!\\.$)[0-9]{0," + maxIntegerDigits + "}(\\.[0-9]{0," + maxFractionDigits + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (mPattern.matcher(result).matches()) {
            return null;
        }
        // Keep the replaced text as it was.
        return dest.subSequence(dstart, dend);
    }
}
