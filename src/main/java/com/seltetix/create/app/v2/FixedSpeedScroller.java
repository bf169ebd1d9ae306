package com.seltetix.create.app.v2;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that ignores the duration it is asked for and always scrolls for 4000 ms. The home
 * screens put it into ViewPager.mScroller by reflection for the "SLIDING" gallery effect, so it
 * must be a Scroller. Same as the inner class of HomeActivityType6.
 */
public class FixedSpeedScroller extends Scroller {

    private int mDuration = 4000;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
