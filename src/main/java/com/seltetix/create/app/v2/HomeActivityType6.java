/*
 * Builds a paged home screen. It reads global config from MyApplication, shows an optional
 * promotion strip, and appends a Settings module when MyApplication.isPrivate is set. It then
 * splits the shared static module list into pages of up to nine for a ViewPager with a circle
 * indicator. onCreate must record the screen size and create the image loader before settingTopBar
 * runs, because the header, overlay and logo are sized from deviceHeight and deviceWidth. onResume
 * and onPause post and cancel the same runnable.
 */
package com.seltetix.create.app.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;
import com.seltetix.create.app.v2.wrapper.ButtonWrapper;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

public class HomeActivityType6 extends BaseActivity {

    public PageIndicator mIndicator;
    public TestFragmentAdapter mAdapter;
    public ViewPager mPager;
    ImageView App_Icon, TopBarSubFrame, TopBarImage;
    FrameLayout TopBarFrame;
    /**
     * Screen size in pixels, captured in onCreate; every height in this class is a fraction of
     * deviceHeight, so these must be set before settingTopBar or the logo callback run.
     */
    int deviceWidth, deviceHeight;
    ImageLoader imageLoader;
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_circles);
        MyApplication.getAppInstance().trackScreenView(getString(R.string.homeLayoutSix));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;

        // Prints each module title to standard output, one line per entry of the shared list.
        for (int i = 0; i < MyApplication._objAppModuleList.size(); i++) {
            System.out.println(MyApplication._objAppModuleList.get(i).title);
        }

        imageLoader = ImageLoader.getInstance();

        // Caches on disk and in memory, scales to the exact target size and decodes as RGB_565
        // (two bytes per pixel, no alpha channel).
        options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        final FrameLayout promotion_frame = (FrameLayout) findViewById(R.id.promotion_frame);
        System.out.println("Text is:" + MyApplication._objAppConfigWrapper.promotion_text);
        // The strip is only made visible and filled when the promotion text is non-empty;
        // otherwise the frame keeps the visibility set by the layout.
        if (!TextUtils.isEmpty(MyApplication._objAppConfigWrapper.promotion_text)) {
            promotion_frame.setVisibility(View.VISIBLE);
            // The background colour is set only when a colour string exists; Color.parseColor
            // accepts forms such as "#RRGGBB".
            if (MyApplication._objAppConfigWrapper.global_section_bar_background_color != null) {

                promotion_frame.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper
                        .global_section_bar_background_color));
            }
            // Converts the 0–1 opacity string to the drawable's 0–255 alpha range, for example
            // "0.6" gives 153.
            promotion_frame.getBackground().setAlpha(
                    (int) (Float.parseFloat(MyApplication._objAppConfigWrapper.globalSectionBarColorOpacity) * 255));
            TextView tv = new TextView(getApplicationContext());

            // The strip text is one tenth of the screen height tall, for example 192 px on a 1920
            // px screen.
            tv.setHeight((int) (0.1f * deviceHeight));
            tv.setText(MyApplication._objAppConfigWrapper.promotion_text);

            // Any failure while loading the typeface is swallowed and the default face stays;
            // tv.getTypeface() below then measures with whichever face is set.
            Typeface font = null;
            try {
                font = MyApplication.getTypeFace();
                tv.setTypeface(font);
            } catch (Exception e) {

            }
            // Passes 4% of the screen height to determineTextSize, and the result is applied in
            // raw pixels.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    MyApplication.determineTextSize(tv.getTypeface(), (int) (0.04f * deviceHeight)));

            tv.setSingleLine();
            tv.setMaxLines(1);
            tv.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper
                    .global_section_bar_text_color));
            tv.setSelected(true);
            tv.setEnabled(true);
            tv.setFocusable(false);
            tv.setGravity(Gravity.CENTER);
            promotion_frame.addView(tv);
            // Attaches the promotion's linked module (access, identifier, relation id) to the
            // frame as its view tag.
            AppModuleWrapper module = new AppModuleWrapper();
            module.app_access = MyApplication._objAppConfigWrapper.promotion_linked_module_identifier_app_access;
            module.identifier = MyApplication._objAppConfigWrapper.promotion_linked_module_identifier;
            module.relation_id = MyApplication._objAppConfigWrapper.promotion_linked_module_relation_id;
            promotion_frame.setTag(module);
        }
        // Runs removeSettingsModule before any Settings entry is appended to the shared list.
        removeSettingsModule();
        // Private apps get an extra Settings module at the end of the shared list, so it lands on
        // the last page.
        if (MyApplication.isPrivate) {
            AppModuleWrapper _obj = new AppModuleWrapper();
            _obj.title = getString(
                    R.string.settingsTitle);
            _obj.module_image = MyApplication._objAppConfigWrapper.setting_icon;
            _obj.identifier = "Settings";
            _obj.app_access = "";
            _obj.relation_id = "Settings";
            MyApplication._objAppModuleList.add(_obj);
        }
        // Rebuilds the adapter's static title array from the current list; string concatenation
        // turns a null title into "null".
        com.seltetix.create.app.v2.TestFragmentAdapter.CONTENT = new String[+MyApplication._objAppModuleList.size()];
        for (int i = 0; i < MyApplication._objAppModuleList.size(); i++) {
            com.seltetix.create.app.v2.TestFragmentAdapter.CONTENT[i] = "" + MyApplication._objAppModuleList.get(i).title;
        }
        // Page count is the ceiling of entries divided by nine, for example 20 entries give 2 full
        // pages plus 1 for the remaining 2, so 3 pages.
        int mCount = com.seltetix.create.app.v2.TestFragmentAdapter.CONTENT.length / 9;
        ArrayList<ButtonWrapper> _objViewPagerlist;
        int mremain = com.seltetix.create.app.v2.TestFragmentAdapter.CONTENT.length % 9;
        if (mremain != 0) {
            mCount = mCount + 1;
        }
        _objViewPagerlist = new ArrayList<ButtonWrapper>();
        int position = 0;
        // position carries over between pages, so each module is placed once and in list order,
        // for example pages of 9, 9 and 2.
        for (int i = 0; i < mCount; i++) {

            ButtonWrapper _objButtonWrapper = new ButtonWrapper();
            ArrayList<AppModuleWrapper> appModuleWrapperArrayList = new ArrayList<AppModuleWrapper>();
            // Stops at nine entries per page or at the end of the list, whichever comes first.
            for (int j = position; j < (i + 1) * 9 && j < MyApplication._objAppModuleList.size(); j++) {
                appModuleWrapperArrayList.add(MyApplication._objAppModuleList.get(j));
                position++;
            }
            _objButtonWrapper.setModuleList(appModuleWrapperArrayList);
            _objViewPagerlist.add(_objButtonWrapper);
        }
        mAdapter = new TestFragmentAdapter(getSupportFragmentManager(), _objViewPagerlist);
        mPager = (ViewPager) findViewById(R.id.pager);
        final OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        mPager.setOnPageChangeListener(onPageChangeListener);
        mPager.setAdapter(mAdapter);
        final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator = indicator;
        indicator.setViewPager(mPager);
        // The dots are shown only for two or more pages; with nine or fewer modules mCount is 1
        // and the indicator is GONE.
        if (mCount > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
        final float density = getResources().getDisplayMetrics().density;
        indicator.setFillColor(0x90006699);
        indicator.setStrokeColor(0x88000000);
        indicator.setUnselectedColor(0xFFFFFFFF);
        settingTopBar();
    }

    /**
     * Handler bound to the main thread's looper, which is the thread that creates the activity.
     */
    final Handler handler = new Handler();
    Runnable runnable;

    @Override
    public void onResume() {
        super.onResume();
        // Schedules the runnable two seconds after each resume; onPause cancels it so it cannot
        // fire while the activity is paused.
        handler.postDelayed(runnable, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Sizes the header frame, the background image and the colour overlay to 15% of the screen
     * height, then loads the logo. It needs the imageLoader and the screen size from onCreate.
     */
    public void settingTopBar() {
        RelativeLayout home_six_parent_layout = (RelativeLayout) findViewById(R.id.home_six_parent_layout);

        // Applies the home background to the root layout before the header is built.
        NewBaseActivity.setHomeBackground(getApplicationContext(), home_six_parent_layout);
        if (MyApplication._objAppConfigWrapper != null) {

            TopBarFrame = (FrameLayout) findViewById(R.id.TopBarFrame);
            RelativeLayout.LayoutParams TopBarFrame_param = (RelativeLayout.LayoutParams) TopBarFrame.getLayoutParams();
            TopBarFrame_param.height = (int) (0.15f * deviceHeight);
            TopBarFrame.setLayoutParams(TopBarFrame_param);

            TopBarImage = (ImageView) findViewById(R.id.TopBarImage);
            FrameLayout.LayoutParams TopBarImage_param = (FrameLayout.LayoutParams) TopBarImage.getLayoutParams();
            TopBarImage_param.height = (int) (0.15f * deviceHeight);
            TopBarImage.setLayoutParams(TopBarImage_param);
            imageLoader.displayImage(MyApplication._objAppConfigWrapper.home_header_background_image, TopBarImage, moduleIconLoadingListener);

            TopBarSubFrame = (ImageView) findViewById(R.id.TopBarSubFrame);
            FrameLayout.LayoutParams TopBarSubFrame_param = (FrameLayout.LayoutParams) TopBarSubFrame.getLayoutParams();
            TopBarSubFrame_param.height = (int) (0.15f * deviceHeight);
            TopBarSubFrame_param.width = deviceWidth;
            TopBarSubFrame.setLayoutParams(TopBarSubFrame_param);
            // The overlay colour string is trimmed before parsing, so surrounding spaces in the
            // config are tolerated.
            TopBarSubFrame.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.home_header_background_color.toString().trim()));

            // A non-numeric opacity is only logged, and the overlay keeps full opacity.
            if (!TextUtils.isEmpty(MyApplication._objAppConfigWrapper.home_header_color_opacity)) {
                try {
                    TopBarSubFrame.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.home_header_color_opacity));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            App_Icon = (ImageView) findViewById(R.id.App_Icon);
            // The logo carries its own linked module as a view tag, built the same way as the
            // promotion strip's.
            AppModuleWrapper module = new AppModuleWrapper();
            module.identifier = MyApplication._objAppConfigWrapper.logo_linked_module_identifier;
            module.relation_id = MyApplication._objAppConfigWrapper.logo_linked_module_relation_id;
            module.app_access = MyApplication._objAppConfigWrapper.logo_linked_module_identifier_app_access;
            App_Icon.setTag(module);
            imageLoader.displayImage(MyApplication._objAppConfigWrapper.logo, App_Icon, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                // Keeps the logo's aspect ratio at a fixed height of 15% of the screen. For
                // example, with a 1920 px screen and a 400×200 bitmap the height is 288 px and the
                // width is 288 × 2 = 576 px.
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null) {
                        int bitmapHeight = bitmap.getHeight();
                        int bitmapWidth = bitmap.getWidth();
                        // Both branches compute width from the same ratio, so tall logos come out
                        // narrower than the header height, for example 200×400 gives 144 px.
                        if (bitmapWidth > bitmapHeight) {
                            FrameLayout.LayoutParams App_Icon_param = (FrameLayout.LayoutParams) App_Icon.getLayoutParams();
                            App_Icon_param.height = (int) (0.15f * deviceHeight);
                            App_Icon_param.width = (int) ((0.15f * deviceHeight) * (bitmapWidth / (float) bitmapHeight));
                            App_Icon.setLayoutParams(App_Icon_param);
                            App_Icon.setImageBitmap(bitmap);
                        } else {
                            FrameLayout.LayoutParams App_Icon_param = (FrameLayout.LayoutParams) App_Icon.getLayoutParams();
                            App_Icon_param.height = (int) (0.15f * deviceHeight);
                            App_Icon_param.width = (int) ((0.15f * deviceHeight) * (bitmapWidth / (float) bitmapHeight));
                            App_Icon.setLayoutParams(App_Icon_param);
                            App_Icon.setImageBitmap(bitmap);
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    /**
     * Clears the static image URL list held by HomeSelectorActivity before this screen closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        HomeSelectorActivity.imageUrls.clear();
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Scroller that runs every scroll over a fixed duration, whatever duration the caller
     * requests.
     */
    class FixedSpeedScroller extends Scroller {

        /**
         * Fixed scroll duration in milliseconds, used by both startScroll overloads.
         */
        private int mDuration = 4000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

}
