/*
 * Builds a configurable home screen from static state held in MyApplication and
 * HomeSelectorActivity. The screen has a header with a background image, a colour overlay and a
 * logo; an optional scrolling promotion bar; an image carousel; a bottom tab bar; and a row of
 * action buttons. The carousel's auto-advance uses one Handler and a Runnable whose timing and
 * animation depend on the configured gallery effect. onCreate must run first: it measures the
 * display, builds the pager and the Runnable, and obtains the image loader, and only then calls
 * settingTopBar and settingHomeScreen, which size every view as a fraction of the measured pixels.
 * onResume starts the Runnable and onPause cancels it, so the carousel only advances while the
 * screen is in the foreground.
 */
package com.seltetix.create.app.v2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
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
import com.seltetix.create.app.v2.contactus.Home3CallUsActivity;
import com.seltetix.create.app.v2.tellafriend.TellaFriendActivity;
import com.seltetix.create.app.v2.wrapper.AppHomeButtonConfigWrapper;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HomeActivityType3 extends BaseActivity {

    public static final float BIG_SCALE = 1.0F;
    public static final float SMALL_SCALE = 0.8F;
    /**
     * Dialog id that onCreateDialog recognises; onCreateDialog returns null for any other id.
     */
    public static final int call_confirm_dialog = 8;
    /**
     * Static and not final, so it is read once, when the class is first loaded, and later changes
     * to imageUrls (such as the clear in onBackPressed) do not update it.
     */
    public static int PAGES = HomeSelectorActivity.imageUrls.size();
    public static int LOOPS = 1000;
    /**
     * Evaluated at class initialisation from the PAGES and LOOPS values of that moment; with 5
     * images it is 5 * 1000 / 2 = 2500.
     */
    public static final int FIRST_PAGE = PAGES * LOOPS / 2;
    /**
     * Assigned only when imageUrls is non-empty in onCreate, and null otherwise.
     */
    private PagingControllerViewPager pager;
    MyPagerAdapter adapter;
    ImageView App_Icon;
    FrameLayout TopBarFrame;
    ImageView TopBarSubFrame, topBarImageView;
    LinearLayout menu_bottom_layout;
    /**
     * Raw pixel size of the default display, filled in onCreate; every height, width, margin and
     * text-size target below is a fraction of these two values.
     */
    int deviceHeight, deviceWidth;
    /**
     * Shared by the carousel Runnable, the page-change listener, onResume and onPause, so
     * removeCallbacks in any of them cancels every pending post of the current runnable.
     */
    final Handler handler = new Handler();
    /**
     * Assigned only for the "fade in" and "SLIDING" gallery effects, and it stays null for any
     * other effect or when there are no images.
     */
    Runnable runnable;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;


    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog alertDialog = null;

        switch (id) {
            case call_confirm_dialog:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog = builder.create();
                break;
        }

        return alertDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new_third);
        MyApplication.getAppInstance().trackScreenView(getString(R.string.homeLayoutThree));

        // The pixel size is captured before anything else because the promotion text, the header,
        // the tabs and the buttons all derive their sizes from deviceWidth and deviceHeight.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        FrameLayout promotion_frame = (FrameLayout) findViewById(R.id.promotion_frame);

        // When promotion text is configured, the frame is shown, a single-line marquee TextView at
        // 10% of screen height is prepared, and the frame is tagged with the promotion's linked
        // module (access, identifier, relation id); settingTopBar later sets the same tag again.
        if (!TextUtils.isEmpty(MyApplication._objAppConfigWrapper.promotion_text)) {
            promotion_frame.setVisibility(View.VISIBLE);
            TextView tv = new TextView(getApplicationContext());
            tv.setHeight((int) (deviceHeight * 0.1f));
            tv.setText(MyApplication._objAppConfigWrapper.promotion_text);
            tv.setTypeface(MyApplication.getTypeFace());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(tv.getTypeface(), (int) (deviceHeight * 0.040000003f)));
            tv.setSingleLine();
            tv.setMaxLines(1);
            tv.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_section_bar_text_color));
            // setSelected(true), together with single-line mode and MARQUEE ellipsizing, is what
            // makes a TextView scroll text that is too long to fit.
            tv.setSelected(true);
            tv.setEnabled(true);
            tv.setFocusable(false);
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setGravity(Gravity.CENTER);
            AppModuleWrapper module = new AppModuleWrapper();
            module.app_access = MyApplication._objAppConfigWrapper.promotion_linked_module_identifier_app_access;
            module.identifier = MyApplication._objAppConfigWrapper.promotion_linked_module_identifier;
            module.relation_id = MyApplication._objAppConfigWrapper.promotion_linked_module_relation_id;
            promotion_frame.setTag(module);

        }
        // With an empty image list the whole carousel block is skipped, which leaves pager and
        // runnable null.
        if (HomeSelectorActivity.imageUrls.size() > 0) {
            pager = (PagingControllerViewPager) findViewById(R.id.pager);
            CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this);
            pager.setAdapter(mCustomPagerAdapter);
            pager.setCurrentItem(0);
            // Keeps three pages alive on each side of the current one, so the page transformer and
            // the fade animations have views to act on, and a 10 px gap separates neighbouring
            // pages.
            pager.setOffscreenPageLimit(3);
            pager.setPageMargin(10);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                int pos = pager.getCurrentItem();

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // When the reported position equals the image count, the pager jumps back to
                    // item 0 without animation. Otherwise, in SLIDING mode, every scroll callback
                    // removes the pending advance and posts a new one, so the next automatic step
                    // comes 3.5 s after the last scroll movement.
                    if (position == HomeSelectorActivity.imageUrls.size()) {
                        pager.setCurrentItem(0, false);
                    } else if (MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("SLIDING")) {
                        pos++;
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 3500);
                    }

                }

                @Override
                public void onPageSelected(int position) {
                    // In SLIDING mode, selecting a page cancels the pending advance; the
                    // onPageScrolled calls that follow post it again.
                    if (MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("SLIDING")) {
                        handler.removeCallbacks(runnable);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The "fade in" effect switches off paging on the custom pager and installs a
            // transformer that gives each visible page an alpha animation based on its offset.
            if (MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("fade in")) {
                pager.setPagingEnabled(false);
                pager.setPageTransformer(false, new ViewPager.PageTransformer() {
                    private static final float MIN_SCALE = 0.75f;

                    @Override
                    public void transformPage(View page, float position) {

                        // Multiplying the offset by three pushes pages away from the centre, e.g.
                        // at width 1080 a page at position 0.5 gets translationX -1620. The [-1,0]
                        // branch resets this to 0, so the page that is settling into view sits in
                        // place.
                        float translationX = page.getWidth() * 3 * -position;
                        page.setTranslationX(translationX);
                        // In every branch the fade-in starts from the position value itself and
                        // lasts 3.5 s, and its end listener attaches a 3.5 s fade from 1 to 0 to
                        // the same page; only the (0,1] branch uses a different end value and also
                        // scales the page.
                        if (position < -1) {
                            final View finalPage = page;
                            Animation fadeIn = new AlphaAnimation(position, 1.0f);
                            fadeIn.setDuration(3500);
                            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                                    fadeOut.setDuration(3500);
                                    finalPage.setAnimation(fadeOut);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            page.setAnimation(fadeIn);

                        } else if (position <= 0) { // [-1,0]
                            page.setTranslationX(0);
                            page.setScaleX(1);
                            page.setScaleY(1);
                            final View finalPage = page;
                            Animation fadeIn = new AlphaAnimation(position, 1.0f);
                            fadeIn.setDuration(3500);
                            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                                    fadeOut.setDuration(3500);
                                    finalPage.setAnimation(fadeOut);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            page.setAnimation(fadeIn);

                        } else if (position <= 1) { // (0,1]
                            final View finalPage = page;
                            // Alpha runs from position to 1 - position, e.g. 0.25 to 0.75; the
                            // scale shrinks linearly from 1 at offset 0 to MIN_SCALE at offset 1,
                            // e.g. offset 0.5 gives 0.75 + 0.25 * 0.5 = 0.875.
                            Animation fadeIn = new AlphaAnimation(position, 1.0f - position);
                            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                            page.setScaleX(scaleFactor);
                            page.setScaleY(scaleFactor);
                            fadeIn.setDuration(3500);
                            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                                    fadeOut.setDuration(3500);
                                    finalPage.setAnimation(fadeOut);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            page.setAnimation(fadeIn);
                        } else {
                            final View finalPage = page;
                            Animation fadeIn = new AlphaAnimation(position, 1.0f);
                            fadeIn.setDuration(3500);
                            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                                    fadeOut.setDuration(3500);
                                    finalPage.setAnimation(fadeOut);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            page.setAnimation(fadeIn);
                        }
                    }
                });
                // Fade-mode auto-advance, rescheduled every 7 s. It moves one item forward without
                // animation, and once the current item is at or past the adapter's last index it
                // wraps to 0; with a count of 5, items 0 to 3 step forward and item 4 returns to
                // 0.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        int pos = pager.getCurrentItem();
                        System.out.println("Position in habndler:" + pos);
                        if (pos >= pager.getAdapter().getCount() - 1) {
                            System.out.println("in if");
                            pos = 0;
                            pager.setCurrentItem(pos, false);
                        } else {
                            System.out.println("in else");
                            pos++;
                            pager.setCurrentItem(pos, false);
                        }
                        handler.postDelayed(runnable, 7000);
                    }
                };
            }
            // SLIDING uses reflection to replace ViewPager's private mScroller field with a
            // FixedSpeedScroller on a linear interpolator, so animated page changes follow that
            // scroller's timing. If the field is not found, the stack trace is printed and the
            // default scroller stays; access errors are ignored silently.
            if (MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("SLIDING")) {

                // Swap the pager's private scroller for one with a fixed scroll speed
                try {
                    Field mScroller;
                    mScroller = ViewPager.class.getDeclaredField("mScroller");
                    System.out.println("mScroller:" + mScroller);
                    mScroller.setAccessible(true);
                    FixedSpeedScroller scroller;
                    scroller = new FixedSpeedScroller(pager.getContext(),
                            new LinearInterpolator());
                    // Whether paging is enabled depends on isFinished() of the newly built
                    // scroller, which is checked before it replaces the pager's scroller.
                    if (scroller.isFinished()) {
                        pager.setPagingEnabled(true);
                    } else {
                        pager.setPagingEnabled(false);
                    }

                    mScroller.set(pager, scroller);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    System.out.println("mScroller:exception");

                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                }
                // Sliding-mode auto-advance, rescheduled every 3.5 s. It animates one step
                // forward, but the wrap from the last index back to 0 is an immediate jump without
                // animation.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        int pos = pager.getCurrentItem();
                        if (pos >= pager.getAdapter().getCount() - 1) {
                            System.out.println("in if");
                            pos = 0;
                            pager.setCurrentItem(pos, false);
                        } else {
                            System.out.println("in else");
                            pos++;
                            pager.setCurrentItem(pos, true);
                        }
                        handler.postDelayed(runnable, 3500);
                    }
                };
            }
        }
        // Must be assigned before settingTopBar and settingHomeScreen run, because both call
        // imageLoader.displayImage; a null loader there would throw inside their try blocks and
        // leave those parts of the screen unbuilt.
        imageLoader = ImageLoader.getInstance();

        // Cached in memory and on disk, scaled exactly to the target, and decoded as RGB_565,
        // which uses 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Looked up before settingHomeScreen, which appends the tab views to this layout.
        menu_bottom_layout = (LinearLayout) findViewById(R.id.menu_bottom);
        // The two setup steps are wrapped separately, so an exception in one, such as the
        // IllegalArgumentException that Color.parseColor throws for an unrecognised colour string,
        // still lets the other one run.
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
        this.handler.postDelayed(this.runnable, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Applies the home background, then builds the header inside the null check on the config: a
     * frame, a background image and a colour overlay, each 15% of screen height (288 px on a 1920
     * px display), plus the logo. The promotion bar is then set up in its own try block.
     */
    public void settingTopBar() {
        RelativeLayout home_third_parent_layout = (RelativeLayout) findViewById(R.id.home_third_parent_layout);
        NewBaseActivity.setHomeBackground(getApplicationContext(), home_third_parent_layout);
        if (MyApplication._objAppConfigWrapper != null) {

            TopBarFrame = (FrameLayout) findViewById(R.id.TopBarFrame);
            RelativeLayout.LayoutParams TopBarFrame_param = (RelativeLayout.LayoutParams) TopBarFrame.getLayoutParams();
            TopBarFrame_param.height = (int) (deviceHeight * 0.15f);
            TopBarFrame.setLayoutParams(TopBarFrame_param);

            topBarImageView = (ImageView) findViewById(R.id.TopBarImage);
            FrameLayout.LayoutParams TopBarImage_param = (FrameLayout.LayoutParams) topBarImageView.getLayoutParams();
            TopBarImage_param.height = (int) (deviceHeight * 0.15f);
            topBarImageView.setLayoutParams(TopBarImage_param);

            imageLoader.displayImage(MyApplication._objAppConfigWrapper.home_header_background_image, topBarImageView, moduleIconLoadingListener);
            TopBarSubFrame = (ImageView) findViewById(R.id.TopBarSubFrame);
            FrameLayout.LayoutParams TopBarSubFrame_param = (FrameLayout.LayoutParams) TopBarSubFrame.getLayoutParams();
            TopBarSubFrame_param.height = (int) (deviceHeight * 0.15f);
            TopBarSubFrame_param.width = deviceWidth;
            TopBarSubFrame.setLayoutParams(TopBarSubFrame_param);
            TopBarSubFrame.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper
                    .home_header_background_color));
            // The opacity string is parsed as a float alpha, e.g. "0.6"; if it is empty or not a
            // number, the overlay keeps its existing alpha.
            if (!TextUtils.isEmpty(MyApplication._objAppConfigWrapper.home_header_color_opacity)) {
                try {
                    TopBarSubFrame.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.home_header_color_opacity));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            App_Icon = (ImageView) findViewById(R.id.App_Icon);

            // The logo view carries its linked module as a tag, built from the logo_linked_*
            // config fields.
            AppModuleWrapper module = new AppModuleWrapper();
            module.identifier = MyApplication._objAppConfigWrapper.logo_linked_module_identifier;
            module.relation_id = MyApplication._objAppConfigWrapper.logo_linked_module_relation_id;
            module.app_access = MyApplication._objAppConfigWrapper.logo_linked_module_identifier_app_access;
            System.out.println("Identifier:" + module.identifier + "App Access:" + module.app_access);
            App_Icon.setTag(module);
            // Only a completed load resizes the logo; a failed or cancelled load leaves App_Icon
            // as it was laid out.
            imageLoader.displayImage(MyApplication._objAppConfigWrapper.logo, App_Icon, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null) {
                        int bitmap_height = bitmap.getHeight();
                        int bitmap_width = bitmap.getWidth();
                        // Both branches compute the same size, height 15% of the screen and width
                        // height * aspect ratio, so wide, tall and square logos are all sized the
                        // same way; a square logo takes the else branch.
                        if (bitmap_width > bitmap_height) {
                            FrameLayout.LayoutParams App_Icon_param = (FrameLayout.LayoutParams) App_Icon.getLayoutParams();
                            App_Icon_param.height = (int) (deviceHeight * 0.15f);
                            // The aspect ratio is kept as a float. E.g. at a 288 px box height, a
                            // 300 x 100 logo gives ratio 3 and width 864, and 150 x 100 gives
                            // ratio 1.5 and width 432.
                            float ratio = (float) bitmap_width / bitmap_height;
                            App_Icon_param.width = (int) (deviceHeight * 0.15f * ratio);
                            App_Icon.setLayoutParams(App_Icon_param);
                            App_Icon.setImageBitmap(bitmap);
                        } else {
                            FrameLayout.LayoutParams App_Icon_param = (FrameLayout.LayoutParams) App_Icon.getLayoutParams();
                            App_Icon_param.height = (int) (deviceHeight * 0.15f);
                            // For a tall logo the ratio is below 1, e.g. 100 x 200 at a 288 px box
                            // height gives ratio 0.5 and width 144.
                            float ratio = (float) bitmap_width / bitmap_height;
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

        // The promotion block reads the config without a null check; a null config or a bad colour
        // or opacity string throws, the exception is caught here, and the frame is left partly
        // configured.
        try {
            FrameLayout promotion_frame = (FrameLayout) findViewById(R.id.promotion_frame);
            if (!TextUtils.isEmpty(MyApplication._objAppConfigWrapper.promotion_text)) {
                promotion_frame.setVisibility(View.VISIBLE);
                promotion_frame.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_section_bar_background_color));
                // The opacity string scales the 0-255 alpha, e.g. "0.5" gives (int) (255 * 0.5) =
                // 127.
                promotion_frame.getBackground().setAlpha((int) (255 * Float.parseFloat(MyApplication._objAppConfigWrapper.globalSectionBarColorOpacity)));
                TextView tv = new TextView(getApplicationContext());
                // This TextView is 8% of screen height, and it is the promotion view that actually
                // gets added to the frame.
                tv.setHeight((int) (deviceHeight * 0.08f));
                tv.setText(MyApplication._objAppConfigWrapper.promotion_text);
                tv.setSingleLine();
                tv.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper
                        .global_section_bar_text_color));
                tv.setSelected(true);
                tv.setEnabled(true);
                tv.setFocusable(false);
                tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv.setTypeface(MyApplication.getTypeFace());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(tv.getTypeface(), (int) (deviceHeight * 0.040000003f)));

                tv.setGravity(Gravity.CENTER);
                promotion_frame.addView(tv);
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

    void settingHomeScreen() {


        // Zero width with weight 1 makes every tab added to the bottom bar share its width
        // equally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        removeSettingsModule();

        // Sorted by numeric sort_order; when the app is private, the Settings entry is appended
        // after sorting, so it always comes last and counts toward the five-module threshold for
        // the "more" tab.
        MyApplication._objAppModuleList = sortAppModuleList(MyApplication._objAppModuleList);
        if (MyApplication.isPrivate) {
            AppModuleWrapper _obj = new AppModuleWrapper();
            _obj.title = getString(R.string.settingsTitle);
            _obj.module_image = MyApplication._objAppConfigWrapper.setting_icon;
            _obj.identifier = "Settings";
            _obj.app_access = "";
            _obj.relation_id = "Settings";
            MyApplication._objAppModuleList.add(_obj);
        }
        if (MyApplication._objAppModuleList.size() > 0) {

            // At most the first four modules become tabs. Because size is at least 1 inside this
            // block, the width division can't divide by zero.
            for (int i = 0; i < 4; i++) {
                if (i < MyApplication._objAppModuleList.size()) {
                    View child = getLayoutInflater().inflate(R.layout.menu_item_xml, null);
                    child.setLayoutParams(lp);
                    ImageView TabBarBgImage = (ImageView) child.findViewById(R.id.tab_bg);
                    RelativeLayout.LayoutParams TabBarBgImage_param = (RelativeLayout.LayoutParams) TabBarBgImage.getLayoutParams();
                    TabBarBgImage_param.height = (int) (deviceHeight * 0.1f);
                    // Under five modules each tab takes an equal share, e.g. 1080 / 3 = 360 px.
                    // With five or more, each tab takes 20% (216 px), so the four tabs plus the
                    // "more" tab fill 5 * 216 = 1080 px.
                    if (MyApplication._objAppModuleList.size() < 5) {
                        TabBarBgImage_param.width = deviceWidth / MyApplication._objAppModuleList.size();
                    } else {
                        TabBarBgImage_param.width = (int) (deviceWidth * 0.20f);
                    }
                    TabBarBgImage.setLayoutParams(TabBarBgImage_param);

                    imageLoader.displayImage(MyApplication._objAppConfigWrapper.tab_background_image, TabBarBgImage, MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);
                    ImageView tab_bg_color = (ImageView) child.findViewById(R.id.tab_bg_color);
                    RelativeLayout.LayoutParams tab_bg_color_param = (RelativeLayout.LayoutParams) tab_bg_color.getLayoutParams();
                    tab_bg_color_param.height = (int) (deviceHeight * 0.1f);
                    if (MyApplication._objAppModuleList.size() < 5) {
                        tab_bg_color_param.width = deviceWidth / MyApplication._objAppModuleList.size();
                    } else {
                        tab_bg_color_param.width = (int) (deviceWidth * 0.20f);
                    }
                    TabBarBgImage.setLayoutParams(tab_bg_color_param);
                    tab_bg_color.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper
                            .tab_color_code));
                    // The tab tint opacity is a float string scaled to 0-255, e.g. "0.8" gives
                    // 204.
                    tab_bg_color.getBackground().setAlpha((int) (255 * Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity)));

                    ImageView galleryIconImageView = (ImageView) child.findViewById(R.id.four_menu_image);
                    RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) galleryIconImageView.getLayoutParams();
                    // The icon is a square 5% of screen height with a 1% top margin, e.g. 96 px
                    // with a 19 px margin on a 1920 px display.
                    galleryIconImageView_param.height = (int) (deviceHeight * 0.05f);
                    galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.01f);
                    galleryIconImageView_param.width = (int) (deviceHeight * 0.05f);
                    galleryIconImageView.setLayoutParams(galleryIconImageView_param);
                    imageLoader.displayImage(MyApplication._objAppModuleList.get(i).module_image, galleryIconImageView, MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);
                    TextView galleryTextView = (TextView) child.findViewById(R.id.four_menu_text);
                    if (MyApplication._objAppModuleList.size() < 5) {
                        galleryTextView.getLayoutParams().width = deviceWidth / MyApplication._objAppModuleList.size();
                    } else {
                        galleryTextView.getLayoutParams().width = (int) (deviceWidth * 0.20f);
                    }
                    galleryTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                    galleryTextView.setEllipsize(TextUtils.TruncateAt.END);
                    galleryTextView.setFocusable(true);
                    galleryTextView.setSelected(true);
                    galleryTextView.setFocusableInTouchMode(true);
                    galleryTextView.setSingleLine(true);
                    galleryTextView.setText(MyApplication._objAppModuleList.get(i).title);
                    // Each tab carries its AppModuleWrapper as its tag.
                    child.setTag(MyApplication._objAppModuleList.get(i));
                    menu_bottom_layout.addView(child);
                    galleryTextView.setTypeface(MyApplication.getTypeFace());

                    galleryTextView.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper
                            .tab_text_color_code));
                    // Tab text is sized to fit 2.5% of screen height, e.g. 48 px on a 1920 px
                    // display.
                    galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,MyApplication.determineTextSize(galleryTextView.getTypeface(),(int)(deviceHeight*0.025f)));
                }
            }
        }

        // Extra "more" tab when the modules don't fit into the bar
        if (MyApplication._objAppModuleList.size() >= 5) {
            // The "more" tab is added whenever there are five or more modules, so together with
            // the four tabs above the bar never holds more than five views.
            View child = getLayoutInflater().inflate(R.layout.menu_item_xml, null);
            child.setLayoutParams(lp);
            ImageView galleryIconImageView = (ImageView) child.findViewById(R.id.four_menu_image);
            RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) galleryIconImageView.getLayoutParams();
            galleryIconImageView_param.height = (int) (deviceHeight * 0.05f);
            galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.01f);
            galleryIconImageView_param.width = (int) (deviceHeight * 0.05f);
            galleryIconImageView.setLayoutParams(galleryIconImageView_param);
            // The icon URL keeps setting_icon up to and including its last "/" and appends
            // "list-icon.png", e.g. "icons/gear.png" becomes "icons/list-icon.png"; with no "/",
            // lastIndexOf gives -1 and the result is just "list-icon.png".
            String more_icon = MyApplication._objAppConfigWrapper.setting_icon.substring(0, MyApplication._objAppConfigWrapper.setting_icon.lastIndexOf("/") + 1) + "list-icon.png";
            imageLoader.displayImage(more_icon, galleryIconImageView, MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);

            TextView galleryTextView = (TextView) child.findViewById(R.id.four_menu_text);
            galleryTextView.setText(getString(R.string.more));
            ImageView TabBarBgImage = (ImageView) child.findViewById(R.id.tab_bg);
            RelativeLayout.LayoutParams TabBarBgImage_param = (RelativeLayout.LayoutParams) TabBarBgImage.getLayoutParams();
            TabBarBgImage_param.height = (int) (deviceHeight * 0.1f);
            TabBarBgImage.setLayoutParams(TabBarBgImage_param);
            imageLoader.displayImage(MyApplication._objAppConfigWrapper.tab_background_image, TabBarBgImage, MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);

            ImageView tab_bg_color = (ImageView) child.findViewById(R.id.tab_bg_color);
            RelativeLayout.LayoutParams tab_bg_color_param = (RelativeLayout.LayoutParams) tab_bg_color.getLayoutParams();
            tab_bg_color_param.height = (int) (deviceHeight * 0.1f);
            tab_bg_color_param.width = (int) (deviceWidth * 0.20f);
            TabBarBgImage.setLayoutParams(tab_bg_color_param);
            tab_bg_color.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper
                    .tab_color_code));
            tab_bg_color.getBackground().setAlpha((int) (255 * Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity)));

            galleryTextView.setTypeface(MyApplication.getTypeFace());
            galleryTextView.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper
                    .tab_text_color_code));
            galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,MyApplication.determineTextSize(galleryTextView.getTypeface(),(int)(deviceHeight*0.025f)));
            // The tag's identifier "more" with public access marks this as the overflow entry
            // rather than a real module.
            AppModuleWrapper more = new AppModuleWrapper();
            more.identifier = "more";
            more.app_access = "public";
            child.setTag(more);
            menu_bottom_layout.addView(child);
        }


        System.out.println("Button list size:" + MyApplication._objAppConfigWrapper._objHomeButtonsList.size());
        // Builds one button for each configured home button, inside a row with a 1% top margin and
        // a 3% bottom margin.
        if (MyApplication._objAppConfigWrapper._objHomeButtonsList.size() > 0) {
            System.out.println("Inside three buttons if");
            LinearLayout button_layout = (LinearLayout) findViewById(R.id.button_layout);
            RelativeLayout.LayoutParams button_layout_param = (RelativeLayout.LayoutParams) button_layout.getLayoutParams();
            button_layout_param.topMargin = (int) (deviceHeight * 0.01f);
            button_layout_param.bottomMargin = (int) (deviceHeight * 0.03f);
            button_layout.setLayoutParams(button_layout_param);
            System.out.println("settingHomeScreen");
            int width=0;
            int margin = 0;
            int TextWidth=0;
            // Width and margin depend on the button count. At a 1080 px screen width: one button
            // is 540 px wide with 54 px margins; two are 462 px with 35 px margins; three are 302
            // px with 27 px margins (3 * (302 + 54) = 1068 px). For four or more, width, margin
            // and text target all stay 0.
            if(MyApplication._objAppConfigWrapper._objHomeButtonsList.size()==1){
                width=(int)(deviceWidth*.50f);
                margin= (int) (deviceWidth * 0.05f);
                TextWidth=(int)(deviceHeight*0.030000001f);
            }else  if(MyApplication._objAppConfigWrapper._objHomeButtonsList.size()==2){
                width=(int)(deviceWidth*.428f);
                margin= (int) (deviceWidth * 0.033f);
                TextWidth=(int)(deviceHeight*0.027500002f);
            }else if(MyApplication._objAppConfigWrapper._objHomeButtonsList.size()==3){
                width=(int)(deviceWidth*.28f);
                margin= (int) (deviceWidth * 0.025f);
                TextWidth=(int)(deviceHeight*0.028f);
            }
            for (int i = 0; i < MyApplication._objAppConfigWrapper._objHomeButtonsList.size(); i++) {
                System.out.println("count:" + MyApplication._objAppConfigWrapper._objHomeButtonsList.size());
                AppHomeButtonConfigWrapper _objWrapper = MyApplication._objAppConfigWrapper._objHomeButtonsList.get(i);
                View view = getLayoutInflater().inflate(R.layout.home_third_layout_button, null, false);
                TextView iconTextView = (TextView) view.findViewById(R.id.iconTV);
                TextView titleTextView = (TextView) view.findViewById(R.id.titleTV);
                titleTextView.setId(i);

                // Buttons are 10% of screen height, and their background alpha comes from the
                // alpha_value integer resource rather than from the config.
                LinearLayout.LayoutParams button_param = new LinearLayout.LayoutParams(width, (int)(deviceHeight*.1F));
                button_param.leftMargin= margin;
                button_param.rightMargin= margin;
                view.setLayoutParams(button_param);
                titleTextView.setText(_objWrapper.title);
                titleTextView.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_header_text_color));
                iconTextView.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_header_text_color));
                titleTextView.setTypeface(MyApplication.getTypeFace());
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(titleTextView.getTypeface(), TextWidth));
                iconTextView.setTypeface(MyApplication.getFontAwesomeTypeFace());
                iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(iconTextView.getTypeface(), (int) (deviceHeight * 0.034f)));
                view.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_header_background_color));
                view.getBackground().setAlpha(this.getResources().getInteger(R.integer.alpha_value));
                // The tag copies the fields the click listeners read: access, identifier, title
                // and relation id.
                AppModuleWrapper module = new AppModuleWrapper();
                module.app_access = _objWrapper.app_access;
                module.identifier = _objWrapper.identifier;
                module.title = _objWrapper.title;
                module.relation_id = _objWrapper.relation_id;
                view.setTag(module);
                button_layout.addView(view);
                // Button number "1" opens call-us, "2" opens directions and "3" opens
                // tell-a-friend; any other value gets no listener and no icon glyph. A null number
                // throws here, and the exception is caught around settingHomeScreen in onCreate.
                if (_objWrapper.home_button_number.equals("1")) {
                    view.setOnClickListener(call_us_listener);
                    iconTextView.setText(getString(R.string.icon_phone));
                } else if (_objWrapper.home_button_number.equals("2")) {
                    view.setOnClickListener(direction_listener);
                    iconTextView.setText(getString(R.string.icon_map));

                } else if (_objWrapper.home_button_number.equals("3")) {
                    view.setOnClickListener(tell_friend_listener);
                    iconTextView.setText(getString(R.string.icon_share));
                }

            }
        }
    }

    /**
     * Every button listener follows the same flow. It stores the identifier, resets the shared
     * modules and module_date builders with one entry, and calls updateAnalytics. For access equal
     * to "Private" in any case, it then requires a stored user id or else goes to login. Before
     * opening the screen it appends a second entry, so an identifier "share1" leaves modules as
     * "share1,share1,".
     */
    View.OnClickListener tell_friend_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyApplication.currentlyClicked = "tellFriend";
            AppModuleWrapper obj = (AppModuleWrapper) view.getTag();
            final String identifier = obj.identifier;
            final String app_access = obj.app_access;
            final SavedPreferences sp = new SavedPreferences(getApplicationContext());
            sp.store_identifier(identifier);
            MyApplication.currentlyClicked = identifier;
            MyApplication.currentlyRelationId = obj.relation_id;
            MyApplication.modules = new StringBuilder();
            MyApplication.module_date = new StringBuilder();
            MyApplication.modules.append(identifier).append(",");
            MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
            MyApplication app = MyApplication.getAppInstance();
            app.updateAnalytics();
            // Any access value other than "Private", in any letter case, opens the screen without
            // a login check; a null app_access throws on this call.
            if (app_access.equalsIgnoreCase("Private")) {
                if (!TextUtils.isEmpty(sp.get_app_user_id())) {
                    MyApplication.modules.append(identifier).append(",");
                    MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
                    Intent intent = new Intent(getApplicationContext(), TellaFriendActivity.class);
                    intent.putExtra("title", obj.title);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    loginIntent();
                }
            } else {
                MyApplication.modules.append(identifier).append(",");
                MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
                Intent intent = new Intent(getApplicationContext(), TellaFriendActivity.class);
                intent.putExtra("title", obj.title);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };
    /**
     * Same flow as the other listeners, but it opens Home3CallUsActivity with the extra value
     * "direction".
     */
    View.OnClickListener direction_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyApplication.currentlyClicked = "contactus";
            final AppModuleWrapper obj = (AppModuleWrapper) view.getTag();
            final String identifier = obj.identifier;
            final String app_access = obj.app_access;
            final SavedPreferences sp = new SavedPreferences(getApplicationContext());
            sp.store_identifier(identifier);
            MyApplication.currentlyClicked = identifier;
            MyApplication.currentlyRelationId = obj.relation_id;
            MyApplication.modules = new StringBuilder();
            MyApplication.module_date = new StringBuilder();
            MyApplication.modules.append(identifier).append(",");
            MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
            MyApplication app = MyApplication.getAppInstance();
            app.updateAnalytics();

            if (app_access.equalsIgnoreCase("Private")) {

                if (!TextUtils.isEmpty(sp.get_app_user_id())) {
                    MyApplication.modules.append(identifier).append(",");
                    MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
                    Intent intent = new Intent(getApplicationContext(), Home3CallUsActivity.class);
                    intent.putExtra("title", obj.title);
                    intent.putExtra("value", "direction");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    loginIntent();
                }
            } else {
                MyApplication.modules.append(identifier).append(",");
                MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
                Intent intent = new Intent(getApplicationContext(), Home3CallUsActivity.class);
                intent.putExtra("title", obj.title);
                intent.putExtra("value", "direction");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };
    /**
     * Same flow, opening Home3CallUsActivity with the extra value "callus".
     */
    View.OnClickListener call_us_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyApplication.currentlyClicked = "contactus";
            final AppModuleWrapper obj = (AppModuleWrapper) view.getTag();
            final String identifier = obj.identifier;
            final String app_access = obj.app_access;
            final SavedPreferences sp = new SavedPreferences(getApplicationContext());
            sp.store_identifier(identifier);
            MyApplication.currentlyClicked = identifier;
            MyApplication.currentlyRelationId = obj.relation_id;
            MyApplication.modules = new StringBuilder();
            MyApplication.module_date = new StringBuilder();
            MyApplication.modules.append(identifier).append(",");
            MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
            MyApplication app = MyApplication.getAppInstance();
            app.updateAnalytics();
            if (app_access.equalsIgnoreCase("Private")) {
                if (!TextUtils.isEmpty(sp.get_app_user_id())) {
                    MyApplication.modules.append(identifier).append(",");
                    MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
                    Intent intent = new Intent(getApplicationContext(), Home3CallUsActivity.class);
                    intent.putExtra("title", obj.title);
                    intent.putExtra("value", "callus");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    loginIntent();
                }
            } else {
                MyApplication.modules.append(identifier).append(",");
                MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
                Intent intent = new Intent(getApplicationContext(), Home3CallUsActivity.class);
                intent.putExtra("title", obj.title);
                intent.putExtra("value", "callus");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        imageLoader.clearMemoryCache();
        HomeSelectorActivity.imageUrls.clear();
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("DO NOT CRASH", "OK");
    }

    /**
     * Sorts the list in place and returns the same object, so the assignment in settingHomeScreen
     * keeps the list MyApplication already holds.
     */
    private ArrayList<AppModuleWrapper> sortAppModuleList(ArrayList<AppModuleWrapper> _objAppModuleList) {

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

    /**
     * Orders modules numerically by sort_order, e.g. "3" against "10" gives -7, so 3 comes before
     * 10 (a string comparison would put "10" first). A non-numeric value throws
     * NumberFormatException, which stops settingHomeScreen before any tab is added. The
     * subtraction orders correctly only while the difference fits in an int.
     */
    private class AppModuleComparator implements Comparator<AppModuleWrapper> {

        @Override
        public int compare(AppModuleWrapper module1, AppModuleWrapper module2) {

            return Integer.parseInt(module1.sort_order) - Integer.parseInt(module2.sort_order);
        }
    }
}
