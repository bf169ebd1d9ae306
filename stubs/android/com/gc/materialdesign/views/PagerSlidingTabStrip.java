// Stand-in for com.gc.materialdesign.views.PagerSlidingTabStrip: a scrollable row with one tab per
// page of a ViewPager, titled with the adapter's page titles. Tapping a tab shows its page; the
// selected tab is underlined in the indicator colour and drawn in the selected text colour.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * setViewPager needs the pager to have its adapter already: it builds one centred TextView per
 * page inside the single LinearLayout child and adds a listener that records the selected page,
 * restyles the tabs, scrolls the chosen tab to the left edge and then forwards each event to the
 * delegate. Typeface, size and text-colour setters restyle existing tabs through updateTabStyles.
 * The other colour setters only invalidate, because onDraw paints the bottom underline, the
 * dividers between tabs and a thicker indicator under the current tab.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private int current;
    private boolean shouldExpand;
    private int maxChar = Integer.MAX_VALUE;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;
    private int textSize;
    private int tabTextColor = Color.DKGRAY;
    private int selectedTabTextColor = Color.BLACK;
    private int indicatorColor = Color.DKGRAY;
    private int underlineColor = Color.LTGRAY;
    private int dividerColor = Color.LTGRAY;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    }

    /** Builds a tab per page of the pager's adapter and follows the pager's page changes. */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                updateTabStyles();
                View tab = tabs.getChildAt(position);
                if (tab != null) {
                    smoothScrollTo(tab.getLeft(), 0);
                }
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        tabs.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            String text = title == null ? "" : title.toString();
            if (text.length() > maxChar) {
                text = text.substring(0, maxChar) + "...";
            }
            TextView tab = new TextView(getContext());
            tab.setText(text);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        current = pager.getCurrentItem();
        updateTabStyles();
    }

    /** Receives the pager's page changes after the strip has handled them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /** Tabs share the width equally instead of taking their text's width (for tabs built after this call). */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    /** Longer tab titles are cut to this many characters. */
    public void setMaxChar(int maxChar) {
        // Like setShouldExpand, this counts only when setViewPager next builds the tabs. A title
        // longer than maxChar keeps its first maxChar characters and gains three dots.
        this.maxChar = maxChar;
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        typefaceStyle = style;
        updateTabStyles();
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /** Tab text size in pixels. */
    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabStyles();
    }

    public void setTabTextColor(int color) {
        tabTextColor = color;
        updateTabStyles();
    }

    public void setSelectedTabTextColor(int color) {
        selectedTabTextColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == current ? selectedTabTextColor : tabTextColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - 2 * density, tabs.getWidth(), height, paint);
        paint.setColor(dividerColor);
        for (int i = 0; i < tabs.getChildCount() - 1; i++) {
            View tab = tabs.getChildAt(i);
            canvas.drawRect(tab.getRight() - density / 2, 12 * density, tab.getRight() + density / 2, height - 12 * density, paint);
        }
        View selected = tabs.getChildAt(current);
        if (selected != null) {
            paint.setColor(indicatorColor);
            canvas.drawRect(selected.getLeft(), height - 4 * density, selected.getRight(), height, paint);
        }
    }
}
