package com.seltetix.create.app.v2.ButtonBG;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.seltetix.create.app.v2.MyApplication;

/**
 * Second line of a list row (a price, a category), in the app's font and smaller than
 * ListingTitleTextView: 2.5% of the screen height, sized in pixels.
 */
public class DescriptionTextView extends TextView {

    public DescriptionTextView(Context context) {
        super(context);
        style();
    }

    public DescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        style();
    }

    public DescriptionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        style();
    }

    private void style() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(getTypeface(), (int) (MyApplication.deviceHeight * .025f)));
        setTypeface(MyApplication.getTypeFace());
    }
}
