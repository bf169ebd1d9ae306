/*
 * Builds a home screen with a banner carousel, a header bar with a logo and an optional scrolling
 * promotion strip, and a bottom tab menu. Every size is a fraction of the screen's pixel
 * dimensions, and every style comes from the global app configuration. onCreate reads the screen
 * size and sets up the banner pager only when banner URLs exist. It then picks an auto-advance
 * Runnable for the configured gallery effect and calls settingTopBar and settingHomeScreen. That
 * Runnable is shared state: onResume schedules it after two seconds, it reschedules itself on the
 * shared Handler, and onPause removes it. The global module list is sorted in place and may gain a
 * Settings entry, so the change is visible through that shared field.
 */
package com.seltetix.create.app.v2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.PagingControllerViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HomeActivityType1 extends BaseActivity {

    ImageView App_Icon;
    FrameLayout TopBarFrame;
    LinearLayout menu_bottom_layout;
    ImageView TopBarImage;
    ImageView TopBarSubFrame;
    public static final float BIG_SCALE = 1.f;
    public static final float SMALL_SCALE = 0.8f;
    /**
     * Read once, when the class is initialized, so later changes to the banner URL list do not
     * update it, including the clear in onBackPressed.
     */
    public static int PAGES = HomeSelectorActivity.imageUrls.size();
    public static int LOOPS = 1000;
    /**
     * Half of PAGES times LOOPS: with 6 banners this is 6 * 1000 / 2 = 3000. It is derived from
     * PAGES at class initialization, so it keeps that value for the life of the process.
     */
    public static final int FIRST_PAGE = PAGES * LOOPS / 2;
    public MyPagerAdapter adapter;
    /**
     * Screen size in pixels, filled in onCreate. Every height and width set below is a fraction of
     * these values, for example 15% of a 1920-pixel height is 288 pixels.
     */
    int deviceWidth, deviceHeight;
    // for Scrolling of Banner Images
    final Handler handler = new Handler();
    /**
     * Holds whichever auto-advance task onCreate built for the configured gallery effect. It stays
     * null when there are no banner URLs or when the effect is neither "fade in" nor "SLIDING".
     * onResume and onPause post and remove whatever it holds at that moment.
     */
    Runnable runnable;

    ImageLoader imageLoader;
    DisplayImageOptions options;
    private SavedPreferences sp;
    private PagingControllerViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform requires window features to be requested before setContentView, and here
        // the request also precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new_first);
        MyApplication.getAppInstance().trackScreenView(getString(R.string.homeLayoutOne));
        sp = new SavedPreferences(getApplicationContext());
        System.out.println("MyApplication._objAppModuleList.size(): " + MyApplication._objAppModuleList.size());

        RelativeLayout home_one_layout = (RelativeLayout) findViewById(R.id.home_one_layout);
        setBackground(home_one_layout, "home");
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;

        // get physical screen size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        imageLoader = ImageLoader.getInstance();
        // Enables disk and memory caching and decodes bitmaps as RGB_565, which uses two bytes per
        // pixel instead of the four of ARGB_8888.
        options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
        // pager and gallery layout
        if (HomeSelectorActivity.imageUrls.size() > 0) {
            // The pager, its listener and both auto-advance tasks are set up only when at least
            // one banner URL exists.
            pager = (PagingControllerViewPager) findViewById(R.id.pager);

            CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(HomeActivityType1.this);
            pager.setAdapter(mCustomPagerAdapter);
            pager.setCurrentItem(0);
            // Keeps three pages on each side of the current one attached, so neighbouring banners
            // stay built while the transformer and auto-advance move between them.
            pager.setOffscreenPageLimit(3);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Captured when the listener is created, after setCurrentItem(0), so it starts at
                // 0.
                int pos = pager.getCurrentItem();

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // When the reported position equals the number of banner URLs, the pager jumps
                    // back to page 0 without a scroll animation, which wraps the carousel.
                    if (position == HomeSelectorActivity.imageUrls.size()) {
                        pager.setCurrentItem(0, false);
                    } else {
                        // The effect name is compared ignoring case, so "Sliding" also matches. In
                        // that mode every scroll callback queues the auto-advance task 3500 ms
                        // ahead.
                        if (MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("SLIDING")) {
                            pos++;
                            handler.postDelayed(runnable, 2000 + 1500);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    if (MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("SLIDING")) {
                        // removeCallbacks drops every pending post of this Runnable, including
                        // those queued by onPageScrolled and by the task itself. Scroll callbacks
                        // that come later can queue it again.
                        handler.removeCallbacks(runnable);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // In "fade in" mode swiping is turned off, so pages change only through the
            // auto-advance task built below, and a transformer fades and scales them.
            if (MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("fade in")) {
                pager.setPagingEnabled(false);
                pager.setPageTransformer(false, new ViewPager.PageTransformer() {
                    private final float MIN_SCALE = 0.75f;

                    @Override
                    public void transformPage(final View page, float position) {

                        // Offsets each page by three page widths against its position. A page at
                        // 0.5 on a 1080-pixel-wide pager moves by -1620 pixels; the [-1,0] branch
                        // sets this back to zero.
                        page.setTranslationX(-position * (3 * page.getWidth()));

                        if (position < -1) { // [-Infinity,-1)
                            // Every branch attaches a 3500 ms alpha animation to the page. When
                            // that animation ends, its listener replaces it with a 3500 ms fade
                            // from 1 to 0 on the same page.
                            Animation mAnimation = new AlphaAnimation(position, 1);
                            mAnimation.setDuration(3500);
                            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Animation mAnimation1 = new AlphaAnimation(1, 0);
                                    mAnimation1.setDuration(3500);
                                    page.setAnimation(mAnimation1);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            page.setAnimation(mAnimation);

                        } else if (position <= 0) { // [-1,0]

                            // The page at or just left of the current position is drawn in place
                            // at full size, which cancels the translation set above.
                            page.setTranslationX(0);
                            page.setScaleX(1);
                            page.setScaleY(1);

                            Animation mAnimation = new AlphaAnimation(position, 1);
                            mAnimation.setDuration(3500);

                            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Animation mAnimation1 = new AlphaAnimation(1, 0);
                                    mAnimation1.setDuration(3500);
                                    page.setAnimation(mAnimation1);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });

                            page.setAnimation(mAnimation);

                        } else if (position <= 1) { // (0,1]

                            // Fades from position to 1 - position, so at 0.25 the alpha runs from
                            // 0.25 to 0.75.
                            Animation mAnimation = new AlphaAnimation(position, 1 - position);

                            // Shrinks the incoming page toward MIN_SCALE: position 0.5 gives 0.75
                            // + 0.25 * 0.5 = 0.875, and position 1 gives 0.75.
                            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                            page.setScaleX(scaleFactor);
                            page.setScaleY(scaleFactor);

                            mAnimation.setDuration(3500);
                            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Animation mAnimation1 = new AlphaAnimation(1, 0);
                                    mAnimation1.setDuration(3500);
                                    page.setAnimation(mAnimation1);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            page.setAnimation(mAnimation);
                        } else { // (1,+Infinity)

                            Animation mAnimation = new AlphaAnimation(position, 1);
                            mAnimation.setDuration(3500);
                            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Animation mAnimation1 = new AlphaAnimation(1, 0);
                                    mAnimation1.setDuration(3500);
                                    page.setAnimation(mAnimation1);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            page.setAnimation(mAnimation);
                        }
                    }
                });

                // Fade-mode auto-advance moves one page at a time without smooth scrolling and
                // returns to 0 after the last adapter item. With 5 items the order is 0, 1, 2, 3,
                // 4, 0. It reposts itself every 7000 ms, so a single post keeps it running until
                // it is removed.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        int position = pager.getCurrentItem();
                        System.out.println("Position in habndler:" + position);
                        // The wrap point follows the count the adapter reports, not the size of
                        // the URL list.
                        if (position >= pager.getAdapter().getCount() - 1) {
                            System.out.println("in if");
                            position = 0;
                            pager.setCurrentItem(position, false);

                        } else {
                            System.out.println("in else");
                            position++;
                            pager.setCurrentItem(position, false);
                        }
                        handler.postDelayed(runnable, 2000 + 5000);
                    }
                };

            }

            // In SLIDING mode, ViewPager's private mScroller field is swapped by reflection for a
            // FixedSpeedScroller with a linear interpolator. The smooth scrolls started by the
            // task below then go through that scroller.
            if (MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("SLIDING")) {
                try {
                    Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                    System.out.println("mScroller:" + mScroller);
                    mScroller.setAccessible(true);
                    FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(), new LinearInterpolator());
                    // Paging is turned on or off from the new scroller's finished state at
                    // construction, before the scroller is installed in the pager.
                    if (scroller.isFinished()) {
                        pager.setPagingEnabled(true);
                    } else {
                        pager.setPagingEnabled(false);
                    }
                    mScroller.set(pager, scroller);
                } catch (NoSuchFieldException e) {
                    // If the field is not found, the default scroller stays in place. The other
                    // two reflection failures are ignored without logging.
                    e.printStackTrace();
                    System.out.println("mScroller:exception");
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                }
                // Replaces any task built above. It advances with smooth scrolling every 3500 ms
                // and jumps back to 0 without animation after the last adapter item.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        int position = pager.getCurrentItem();

                        if (position >= pager.getAdapter().getCount() - 1) {
                            System.out.println("in if");
                            position = 0;
                            pager.setCurrentItem(position, false);

                        } else {
                            System.out.println("in else");
                            position++;
                            pager.setCurrentItem(position, true);
                        }
                        handler.postDelayed(runnable, 2000 + 1500);
                    }
                };

            }
        }
        // Must be looked up before settingHomeScreen runs, because that method adds the tab views
        // to this layout.
        menu_bottom_layout = (LinearLayout) findViewById(R.id.menu_bottom);

        // Each setup step has its own catch, so an exception while building the header does not
        // stop the tab menu from being built.
        try {
            settingTopBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            settingHomeScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts auto-advance two seconds after the screen resumes; from then on the task keeps
        // rescheduling itself.
        handler.postDelayed(runnable, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Removes the self-reposting task so it stops advancing pages while the screen is
            // paused.
            handler.removeCallbacks(runnable);
        }
    }

    public void settingTopBar() {
        RelativeLayout home_one_layout = (RelativeLayout) findViewById(R.id.home_one_layout);
        NewBaseActivity.setHomeBackground(getApplicationContext(), home_one_layout); // Setting the Background.

        // The header is sized and styled only when the app configuration is present. The promotion
        // block below reads the same configuration without this check, but inside its own catch.
        if (MyApplication._objAppConfigWrapper != null) {
            TopBarFrame = (FrameLayout) findViewById(R.id.TopBarFrame);
            RelativeLayout.LayoutParams TopBarFrame_param = (RelativeLayout.LayoutParams) TopBarFrame.getLayoutParams();
            // The header frame, its image and the colour overlay each take 15% of the screen
            // height, for example 288 pixels on a 1920-pixel-tall screen. The overlay also spans
            // the full screen width.
            TopBarFrame_param.height = (int) (deviceHeight * 0.15f);
            TopBarFrame.setLayoutParams(TopBarFrame_param);

            TopBarImage = (ImageView) findViewById(R.id.TopBarImage);
            FrameLayout.LayoutParams TopBarImage_param = (FrameLayout.LayoutParams) TopBarImage.getLayoutParams();
            TopBarImage_param.height = (int) (deviceHeight * 0.15f);
            TopBarImage.setLayoutParams(TopBarImage_param);
            imageLoader.displayImage(MyApplication._objAppConfigWrapper.home_header_background_image, TopBarImage, moduleIconLoadingListener);

            TopBarSubFrame = (ImageView) findViewById(R.id.TopBarSubFrame);
            FrameLayout.LayoutParams TopBarSubFrame_param = (FrameLayout.LayoutParams) TopBarSubFrame.getLayoutParams();
            TopBarSubFrame_param.height = (int) (deviceHeight * 0.15f);
            TopBarSubFrame_param.width = deviceWidth;
            TopBarSubFrame.setLayoutParams(TopBarSubFrame_param);
            // Set header background color
            try {
                // A missing or malformed colour string leaves the overlay background unchanged
                // instead of aborting the header setup.
                TopBarSubFrame.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.home_header_background_color));
            } catch (Exception e) {

            }
            if (!TextUtils.isEmpty(MyApplication._objAppConfigWrapper.home_header_color_opacity)) {
                try {

                    // The opacity is a float string applied as view alpha, so "0.5" makes the
                    // overlay half transparent over the header image.
                    TopBarSubFrame.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.home_header_color_opacity));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            App_Icon = (ImageView) findViewById(R.id.App_Icon);
            // The logo view stores the linked module's identifier, relation id and access level in
            // its tag.
            AppModuleWrapper module = new AppModuleWrapper();
            module.identifier = MyApplication._objAppConfigWrapper.logo_linked_module_identifier;
            module.relation_id = MyApplication._objAppConfigWrapper.logo_linked_module_relation_id;
            module.app_access = MyApplication._objAppConfigWrapper.logo_linked_module_identifier_app_access;
            App_Icon.setTag(module);
            imageLoader.displayImage(MyApplication._objAppConfigWrapper.logo, App_Icon, MyApplication.getIconDisplayImageOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    // A null bitmap leaves the view untouched. Both branches size the logo the
                    // same way: height is 15% of the screen and width is scaled by the aspect
                    // ratio. On a 1920-pixel screen a 300x100 logo becomes 288 by 864 pixels, and
                    // a 100x200 logo becomes 288 by 144.
                    if (bitmap != null) {
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        if (width > height) {
                            FrameLayout.LayoutParams App_Icon_param = (FrameLayout.LayoutParams) App_Icon.getLayoutParams();
                            App_Icon_param.height = (int) (deviceHeight * 0.15f);
                            // The aspect ratio is kept as a float. A 300x100 logo gives 3 and a
                            // 250x100 logo gives 2.5.
                            float ratio = (float) width / height;
                            App_Icon_param.width = (int) (deviceHeight * 0.15f * ratio);
                            App_Icon.setLayoutParams(App_Icon_param);
                            App_Icon.setImageBitmap(bitmap);
                        } else {
                            FrameLayout.LayoutParams App_Icon_param = (FrameLayout.LayoutParams) App_Icon.getLayoutParams();
                            App_Icon_param.height = (int) (deviceHeight * 0.15f);
                            float ratio = (float) width / height;
                            App_Icon_param.width = (int) (deviceHeight * 0.15f * ratio);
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

        try {
            FrameLayout promotion_frame = (FrameLayout) findViewById(R.id.promotion_frame);
            // The strip is shown only for non-empty promotion text. A parse failure in its colours
            // or opacity goes to the catch below, possibly after the frame has already been made
            // visible.
            if (!TextUtils.isEmpty(MyApplication._objAppConfigWrapper.promotion_text)) {
                promotion_frame.setVisibility(View.VISIBLE);
                promotion_frame.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_section_bar_background_color));
                // The opacity string, in 0..1, is scaled to 0..255 for the drawable alpha, so
                // "0.6" gives 153.
                promotion_frame.getBackground().setAlpha((int) (Float.parseFloat(MyApplication._objAppConfigWrapper.globalSectionBarColorOpacity) * 255));
                TextView tv = new TextView(getApplicationContext());
                tv.setHeight((int) (deviceHeight * 0.08f));
                tv.setText(MyApplication._objAppConfigWrapper.promotion_text);
                tv.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_section_bar_text_color));
                tv.setTypeface(MyApplication.getTypeFace());
                // The text size in pixels comes from determineTextSize with a target of 4% of the
                // screen height, inside a line that is 8% of the screen height.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(tv.getTypeface(), (int) (deviceHeight * 0.040000003f)));
                tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                promotion_frame.addView(tv);

                tv.setSingleLine();
                tv.setMaxLines(1);
                tv.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_section_bar_text_color));
                // Marquee ellipsizing scrolls only on a selected or focused TextView, so the view
                // is selected while focus stays off.
                tv.setSelected(true);
                tv.setEnabled(true);
                tv.setFocusable(false);
                tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                Animation mAnimation = new TranslateAnimation(0, -tv.length() * 8, 0, 0);
                mAnimation.setDuration(12000);
                mAnimation.setRepeatMode(Animation.REVERSE);
                mAnimation.setInterpolator(new LinearInterpolator());
                mAnimation.setRepeatCount(Animation.INFINITE);

                // The tag holds the promotion's linked module, built the same way as the logo's
                // tag.
                AppModuleWrapper module = new AppModuleWrapper();
                module.app_access = MyApplication._objAppConfigWrapper.promotion_linked_module_identifier_app_access;
                module.identifier = MyApplication._objAppConfigWrapper.promotion_linked_module_identifier;
                module.relation_id = MyApplication._objAppConfigWrapper.promotion_linked_module_relation_id;
                System.out.println("data:" + MyApplication._objAppConfigWrapper + "******" + module.identifier);
                System.out.println("identifier is:" + MyApplication._objAppConfigWrapper.promotion_linked_module_identifier);
                System.out.println("app access:" + MyApplication._objAppConfigWrapper.promotion_linked_module_identifier_app_access);
                promotion_frame.setTag(module);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method for setting Home Screen Icons.
    void settingHomeScreen() {

        try {
            // Zero width with weight 1 makes every tab take an equal share of the bottom bar.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            removeSettingsModule();
            // Sorts the shared list in place by numeric sort_order and stores it back in the
            // global field.
            MyApplication._objAppModuleList = sortAppModuleList(MyApplication._objAppModuleList);
            // private apps get an extra Settings entry
            if (MyApplication.isPrivate) {
                // The Settings entry is appended after sorting, so it comes last and counts toward
                // both the four-tab limit and the More threshold.
                AppModuleWrapper settings = new AppModuleWrapper();
                settings.title = getString(R.string.settingsTitle);
                settings.module_image = MyApplication._objAppConfigWrapper.setting_icon;
                settings.identifier = "Settings";
                settings.app_access = "";
                settings.relation_id = "Settings";
                MyApplication._objAppModuleList.add(settings);
            }

            if (MyApplication._objAppModuleList.size() > 0) {
                for (int i = 0; i < MyApplication._objAppModuleList.size(); i++) {
                    // Only the first four modules get their own tab; the rest sit behind the More
                    // tab added below.
                    if (i < 4) {
                        View child = getLayoutInflater().inflate(R.layout.menu_item_xml, null);
                        child.setLayoutParams(lp);

                        ImageView TabBarBgImage = (ImageView) child.findViewById(R.id.tab_bg);
                        RelativeLayout.LayoutParams TabBarBgImage_param = (RelativeLayout.LayoutParams) TabBarBgImage.getLayoutParams();
                        TabBarBgImage_param.height = (int) (deviceHeight * 0.1f);
                        // With fewer than five modules the tabs split the width evenly, for
                        // example 1080 / 3 = 360 pixels. With five or more, four tabs plus More
                        // take 20% each, 216 pixels on a 1080-pixel screen, and this background
                        // image keeps its inflated width.
                        if (MyApplication._objAppModuleList.size() < 5) {
                            TabBarBgImage_param.width = deviceWidth / MyApplication._objAppModuleList.size();
                        }
                        TabBarBgImage_param.addRule(RelativeLayout.CENTER_IN_PARENT);
                        TabBarBgImage.setLayoutParams(TabBarBgImage_param);
                        imageLoader.displayImage(MyApplication._objAppConfigWrapper.tab_background_image, TabBarBgImage, MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);

                        // tab_bg_color
                        ImageView tab_bg_color = (ImageView) child.findViewById(R.id.tab_bg_color);
                        RelativeLayout.LayoutParams tab_bg_color_param = (RelativeLayout.LayoutParams) tab_bg_color.getLayoutParams();
                        tab_bg_color_param.height = (int) (deviceHeight * 0.1f);
                        if (MyApplication._objAppModuleList.size() < 5) {
                            tab_bg_color_param.width = deviceWidth / MyApplication._objAppModuleList.size();
                        } else {
                            tab_bg_color_param.width = (int) (deviceWidth * 0.2f);
                        }
                        tab_bg_color.setLayoutParams(tab_bg_color_param);
                        tab_bg_color.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
                        // tab_color_opacity is parsed as a 0..1 float and scaled to 0..255. A
                        // non-numeric value throws, and the outer catch then ends the menu build
                        // at this tab.
                        tab_bg_color.getBackground().setAlpha((int) (Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity) * 255));

                        ImageView gallery_image = (ImageView) child.findViewById(R.id.four_menu_image);
                        RelativeLayout.LayoutParams gallery_image_param = (RelativeLayout.LayoutParams) gallery_image.getLayoutParams();
                        gallery_image_param.height = (int) (deviceHeight * 0.05f);
                        gallery_image_param.topMargin = (int) (deviceHeight * 0.01f);
                        gallery_image_param.width = (int) (deviceHeight * 0.05f);
                        gallery_image.setLayoutParams(gallery_image_param);
                        imageLoader.displayImage(MyApplication._objAppModuleList.get(i).module_image, gallery_image, MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);

                        TextView gallery_text = (TextView) child.findViewById(R.id.four_menu_text);
                        gallery_text.setText(MyApplication._objAppModuleList.get(i).title);
                        // Each tab's tag is its module wrapper.
                        child.setTag(MyApplication._objAppModuleList.get(i));
                        menu_bottom_layout.addView(child);

                        if (MyApplication._objAppModuleList.size() < 5) {
                            gallery_text.getLayoutParams().width = deviceWidth / MyApplication._objAppModuleList.size();
                        } else {
                            gallery_text.getLayoutParams().width = (int) (deviceWidth * 0.2f);
                        }
                        gallery_text.setGravity(Gravity.CENTER_HORIZONTAL);
                        gallery_text.setEllipsize(TextUtils.TruncateAt.END);
                        gallery_text.setFocusable(true);
                        gallery_text.setSelected(true);
                        gallery_text.setFocusableInTouchMode(true);
                        gallery_text.setSingleLine(true);
                        gallery_text.setText(MyApplication._objAppModuleList.get(i).title);
                        gallery_text.setTypeface(MyApplication.getTypeFace());
                        gallery_text.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));
                        gallery_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                MyApplication.determineTextSize(gallery_text.getTypeface(), (int) (deviceHeight * .025f)));
                    }
                }
            }
            // The More tab appears when the list, Settings included, has five or more entries.
            if (MyApplication._objAppModuleList.size() > 4) {
                View child = getLayoutInflater().inflate(R.layout.menu_item_xml, null);
                child.setLayoutParams(lp);

                ImageView gallery_image = (ImageView) child.findViewById(R.id.four_menu_image);
                RelativeLayout.LayoutParams gallery_image_param = (RelativeLayout.LayoutParams) gallery_image.getLayoutParams();
                gallery_image_param.height = (int) (deviceHeight * 0.05f);
                gallery_image_param.topMargin = (int) (deviceHeight * 0.01f);
                gallery_image_param.width = (int) (deviceHeight * 0.05f);
                gallery_image.setLayoutParams(gallery_image_param);

                // The More icon is list-icon.png in the same folder as the settings icon, so
                // ".../icons/settings.png" becomes ".../icons/list-icon.png". A path without '/'
                // gives just "list-icon.png".
                String more_icon = MyApplication._objAppConfigWrapper.setting_icon.substring(0, MyApplication._objAppConfigWrapper.setting_icon.lastIndexOf("/") + 1);
                more_icon = more_icon + "list-icon.png";
                imageLoader.displayImage(more_icon, gallery_image, MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);

                TextView gallery_text = (TextView) child.findViewById(R.id.four_menu_text);
                gallery_text.setText(getString(R.string.more));
                gallery_text.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));

                ImageView TabBarBgImage = (ImageView) child.findViewById(R.id.tab_bg);
                RelativeLayout.LayoutParams TabBarBgImage_param = (RelativeLayout.LayoutParams) TabBarBgImage.getLayoutParams();
                TabBarBgImage_param.height = (int) (deviceHeight * 0.1f);
                TabBarBgImage.setLayoutParams(TabBarBgImage_param);

                imageLoader.displayImage(MyApplication._objAppConfigWrapper.tab_background_image, TabBarBgImage, MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);

                // tab_bg_color
                ImageView tab_bg_color = (ImageView) child.findViewById(R.id.tab_bg_color);
                RelativeLayout.LayoutParams tab_bg_color_param = (RelativeLayout.LayoutParams) tab_bg_color.getLayoutParams();
                tab_bg_color_param.height = (int) (deviceHeight * 0.1f);
                tab_bg_color_param.width = (int) (deviceWidth * 0.2f);
                tab_bg_color.setLayoutParams(tab_bg_color_param);
                tab_bg_color.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
                tab_bg_color.getBackground().setAlpha((int) (Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity) * 255));

                gallery_text.setTypeface(MyApplication.getTypeFace());
                gallery_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(gallery_text.getTypeface(), (int) (deviceHeight * .025f)));

                // Tagged with identifier "more" and Public access, which sets it apart from the
                // real module tabs.
                AppModuleWrapper more = new AppModuleWrapper();
                more.identifier = "more";
                more.app_access = "Public";
                child.setTag(more);
                menu_bottom_layout.addView(child);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the loader's memory cache and the shared banner URL
        // list are cleared, so code that reads that list afterwards finds it empty.
        imageLoader.clearMemoryCache();
        HomeSelectorActivity.imageUrls.clear();

        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds one string entry to the saved state after the superclass's entries.
        outState.putString("DO NOT CRASH", "OK");
    }

    // comparator for sorting app module list.
    private class AppModuleComparator implements Comparator<AppModuleWrapper> {
        public int compare(AppModuleWrapper module1, AppModuleWrapper module2) {
            // Compares numerically: "3" against "10" gives -7, so 3 sorts first, unlike string
            // order. A non-numeric or null sort_order throws; settingHomeScreen's catch absorbs
            // this and no tabs are built.
            return Integer.parseInt(module1.sort_order) - Integer.parseInt(module2.sort_order);
        }
    }

    // sorting app module list by sort_order value
    private ArrayList<AppModuleWrapper> sortAppModuleList(ArrayList<AppModuleWrapper> _objAppModuleList) {
        // Collections.sort is stable and works in place, so modules with equal sort_order keep
        // their order, and the returned list is the same object that was passed in.
        Collections.sort(_objAppModuleList, new AppModuleComparator());
        return _objAppModuleList;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
