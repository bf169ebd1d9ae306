// Stand-in for com.gc.materialdesign.views.ProgressBarCircularIndeterminate: a spinning,
// indeterminate progress circle placed in layouts and shown or hidden with setVisibility.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarCircularIndeterminate extends ProgressBar {

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
