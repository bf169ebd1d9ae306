package com.seltetix.create.app.v2.ButtonBG;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.seltetix.create.app.v2.MyApplication;

/**
 * Title of a list row, in the app's font; its height is 3% of the screen height (e.g. 57 px on a
 * 1920 px screen), sized in pixels so it is not scaled again.
 */
public class ListingTitleTextView extends TextView {

    public ListingTitleTextView(Context context) {
        super(context);
        style();
    }

    public ListingTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        style();
    }

    public ListingTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        style();
    }

    private void style() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(getTypeface(), (int) (MyApplication.deviceHeight * .03f)));
        setTypeface(MyApplication.getTypeFace());
    }
}
