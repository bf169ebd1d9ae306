/*
 * Builds a home screen with an image carousel, a header bar with the app logo and an optional
 * scrolling promotion line, and a bottom row of tabs, one per app module. onCreate sets up a
 * PagingControllerViewPager over CustomPagerAdapter when HomeSelectorActivity.imageUrls is not
 * empty, and picks page behaviour and an auto-advance Runnable from image_gallery_effect ("fade
 * in" or "SLIDING"). It then calls settingTopBar and settingHomeScreen. The Runnable field is
 * shared with onResume, which schedules it, and onPause, which removes it from the Handler.
 * Colors, opacities, image URLs and fonts come from MyApplication's shared config and module list,
 * and AppModuleWrapper tags are set on the logo, the promotion frame and each tab.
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

public class HomeActivityType2 extends BaseActivity {

    public final static float BIG_SCALE   = 1.0F;
    public final static float SMALL_SCALE = 0.8F;

    public final static float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;

    /**
     * Evaluated once, when the class is initialised, so later changes to imageUrls (such as the
     * clear in onBackPressed) do not change PAGES or FIRST_PAGE.
     */
    public static int        PAGES  = HomeSelectorActivity.imageUrls.size();
    public static int        LOOPS  = 1000;
    /**
     * Computed at class initialisation from PAGES and LOOPS; with 6 images this is 6 * 1000 / 2 =
     * 3000, and with no images it is 0.
     */
    public static final int FIRST_PAGE = PAGES * LOOPS / 2;

    PagingControllerViewPager pager;
    MyPagerAdapter adapter;

    LinearLayout menu_bottom_layout;
    ImageView App_Icon;

    FrameLayout TopBarFrame;
    ImageView TopBarImage;

    ImageView TopBarSubFrame;

    int deviceWidth;
    int deviceHeight;

    ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Created while the activity is constructed on the main thread, so every Runnable posted here
     * runs on the UI thread and may touch the pager directly.
     */
    final Handler handler = new Handler();
    /**
     * Assigned in onCreate only when images exist and the effect is "fade in" or "SLIDING";
     * otherwise it stays null when onResume and onPause pass it to the Handler.
     */
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must run before setContentView; Android rejects window feature
        // requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_second);

        MyApplication.getAppInstance().trackScreenView(getString(R.string.homeLayoutTwo));

        // Every module whose identifier equals "home", ignoring case, reapplies the background, so
        // duplicates just repeat the same setBackground call.
        for(int i = 0; i < MyApplication._objAppModuleList.size(); i++)
        {
            if(MyApplication._objAppModuleList.get(i).identifier.equalsIgnoreCase("home"))
            {
                RelativeLayout home_second_layout = (RelativeLayout) findViewById(R.id.home_second_layout);
                setBackground(home_second_layout, "home");
            }
        }



        /* getting device screen width and height */
        // Height Width code starts here
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // These pixel sizes drive every later layout size; on a 1080x1920 screen the header gets
        // 1920 * 0.15 = 288 px and each tab 192 px of height.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        deviceWidth = displaymetrics.widthPixels;
        // Getting The Device Height
        deviceHeight = displaymetrics.heightPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The pager, its listener, both effect blocks and both Runnables sit inside this check,
        // which closes just before the image loader setup; with no images the pager field stays
        // null.
        if(HomeSelectorActivity.imageUrls.size() > 0)
        {
            pager = (PagingControllerViewPager) findViewById(R.id.pager);
            CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this);
            pager.setAdapter(mCustomPagerAdapter);
            pager.setCurrentItem(0);
            // Keeps up to 3 pages on each side of the current one attached, and puts 10 px between
            // pages.
            pager.setOffscreenPageLimit(3);
            pager.setPageMargin(10);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int pos;

            {
                // Instance initialiser of the anonymous listener; it runs after setCurrentItem(0),
                // so pos starts at 0.
                pos = pager.getCurrentItem();
            }

            public void onPageSelected(int position) {

                // In SLIDING mode a newly selected page drops any pending runs of the shared
                // Runnable.
                if((MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("SLIDING")))
                {
                    handler.removeCallbacks(runnable);
                }
            }


            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

                // Position equal to imageUrls.size() is one past the last image index; with 5
                // images, reaching position 5 jumps back to 0 without a smooth scroll.
                if(position==HomeSelectorActivity.imageUrls.size())
                {
                    pager.setCurrentItem(0, false);
                }
                else
                {
                    // Otherwise, in SLIDING mode, each scroll callback increments pos and
                    // schedules the shared Runnable 3500 ms later.
                    if((MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("SLIDING")))
                    {
                        pos++;
                        handler.postDelayed(runnable, 3500);

                    }

                }
            }
        });

        // The "fade in" effect turns off user swiping, so pages change only through the Runnable
        // below, and draws each page through a custom transformer.
        if((MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("fade in")))
        {

            pager.setPagingEnabled(false);
            pager.setPageTransformer(false, new ViewPager.PageTransformer() {
                private static final float MIN_SCALE = 0.75f;

                @Override
                public void transformPage(View page, float position)
                {
                    int pageWidth = page.getWidth();
                    // Shifts the page by three page widths against its position; with a width of
                    // 1080 and position 0.5, translationX becomes -1620.
                    float transformPos = position * -(3 * pageWidth);

                    page.setTranslationX(transformPos);

                    // ViewPager reports position relative to the current page: below -1 is off to
                    // the left, -1 to 0 is the current page moving left, 0 to 1 is the page coming
                    // in from the right, above 1 is off to the right.
                    if(position < -1)
                    {
                        // Each branch builds a 3500 ms AlphaAnimation and, when it ends, sets a
                        // second 3500 ms animation from 1 to 0 on the same page.
                        Animation fadeOut = new AlphaAnimation(position, 1.0f);
                        fadeOut.setDuration(3500);
                        fadeOut.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation){}
                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Animation fadeIn = new AlphaAnimation(1.0f, 0.0f);
                                fadeIn.setDuration(3500);

                                page.setAnimation(fadeIn);
                            }
                        });
                        page.setAnimation(fadeOut);
                    }
                    else if(position <= 0)
                    {

                        // Undoes the translation applied above and keeps full size, so the page in
                        // the -1 to 0 range stays in place.
                        page.setTranslationX(0);
                        page.setScaleX(1f);
                        page.setScaleY(1f);
                        Animation fadeOut = new AlphaAnimation(position, 1.0f);
                        fadeOut.setDuration(3500);
                        fadeOut.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation){}
                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Animation fadeIn = new AlphaAnimation(1.0f, 0.0f);
                                fadeIn.setDuration(3500);

                                page.setAnimation(fadeIn);
                            }
                        });
                        page.setAnimation(fadeOut);

                    }
                    else if(position <= 1)
                    {

                        Animation anim = new AlphaAnimation(position, 1-position);
                        // Shrinks pages as they move off centre: position 0.5 gives 0.75 + 0.25 *
                        // 0.5 = 0.875, and position 1 gives the minimum 0.75.
                        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));

                        page.setScaleX(scale);
                        page.setScaleY(scale);
                        anim.setDuration(3500);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation){}
                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Animation a = new AlphaAnimation(1.0f, 0.0f);
                                a.setDuration(3500);

                                page.setAnimation(a);
                            }
                        });
                        page.setAnimation(anim);
                    }
                    else
                    {
                        Animation anim1 = new AlphaAnimation(position, 1.0f);
                        anim1.setDuration(3500);
                        anim1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation){}
                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Animation a = new AlphaAnimation(1.0f, 0.0f);
                                a.setDuration(3500);

                                page.setAnimation(a);
                            }
                        });
                        page.setAnimation(anim1);
                    }
                }
            });

            // Fade-mode auto-advance: moves one page forward without animation every 7000 ms and
            // wraps to page 0 from the last adapter index; with 5 pages, item 4 goes to 0.
            runnable = new Runnable() {
                public void run() {
                    int position =  pager.getCurrentItem();
                    System.out.println("Position in habndler:"+ position);
                    if(position >= pager.getAdapter().getCount() -1)
                    {
                        System.out.println("in if");
                        position = 0;
                        pager.setCurrentItem(position, false);
                    }
                    else
                    {
                        System.out.println("in else");
                        position += 1;
                        pager.setCurrentItem(position, false);
                    }
                    // Reposts itself, so the cycle continues until onPause or onPageSelected
                    // removes it.
                    handler.postDelayed(runnable, 7000);

                }
            };
        }

        // SLIDING mode swaps ViewPager's private mScroller through reflection for a
        // FixedSpeedScroller with a linear interpolator, so animated setCurrentItem calls scroll
        // with that scroller.
        if((MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("SLIDING")))
        {
            try
            {
                Field mScroller;
                mScroller = ViewPager.class.getDeclaredField("mScroller");

                System.out.println("mScroller:"+ mScroller);
                mScroller.setAccessible(true);
                FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(),new LinearInterpolator());
                if(scroller.isFinished())
                {
                    pager.setPagingEnabled(true);
                }
                else
                {
                    pager.setPagingEnabled(false);
                }
                // If the field is missing or cannot be set, the exception is caught and the pager
                // keeps its own scroller; only the missing-field case is logged.
                mScroller.set(pager, scroller);
            }
            catch (NoSuchFieldException e)
            {
                e.printStackTrace();
                System.out.println("mScroller:exception");
            }
            catch (IllegalArgumentException e)
            {
            }
            catch (IllegalAccessException e)
            {
            }

            // Slide-mode auto-advance: scrolls forward with animation every 3500 ms and jumps back
            // to page 0 without animation from the last adapter index.
            runnable = new Runnable() {
                public void run() {
                    int position =  pager.getCurrentItem();
                    if(position>=pager.getAdapter().getCount()-1)
                    {
                        System.out.println("in if");
                        position = 0;
                        pager.setCurrentItem(position, false);
                    }
                    else
                    {
                        System.out.println("in else");
                        position += 1;
                        pager.setCurrentItem(position, true);
                    }
                    handler.postDelayed(runnable, 3500);
                }
            };
        }
        }

        // Must be set before settingTopBar and settingHomeScreen, since both call displayImage on
        // this loader.
        imageLoader = ImageLoader.getInstance();

        // Caches on disk and in memory, scales images exactly to the view, and decodes to RGB_565,
        // which uses 2 bytes per pixel and has no alpha.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Fetched before settingHomeScreen, which adds every tab view to this layout.
        menu_bottom_layout = (LinearLayout) findViewById(R.id.menu_bottom);

        // Each setup step has its own try, so an exception while building the header does not stop
        // the tabs from being built.
        try
        {
            settingTopBar();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        try
        {
            settingHomeScreen();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Starts the auto-advance 2000 ms after the screen becomes visible; after that the
        // Runnable sets its own interval by reposting itself.
        handler.postDelayed(runnable,2000);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if(handler != null) {
            // Removes every pending post of the Runnable, so the carousel stops while paused and
            // restarts from onResume.
            handler.removeCallbacks(runnable);
        }
    }

	/*
	 * To Apply the HOME background color/opacity/image
	 */

    public void settingTopBar()
    {
        RelativeLayout home_second_layout = (RelativeLayout)findViewById(R.id.home_second_layout);

        // Applies the home background before the header is sized on top of it.
        NewBaseActivity.setHomeBackground(getApplicationContext(), home_second_layout);

        if(MyApplication._objAppConfigWrapper != null)
        {
            TopBarFrame = (FrameLayout) findViewById(R.id.TopBarFrame);

            RelativeLayout.LayoutParams TopBarFrame_param;
            TopBarFrame_param = (RelativeLayout.LayoutParams) TopBarFrame.getLayoutParams();
            // The frame, the header image and the color overlay each get 15% of the screen height,
            // 288 px on a 1920 px screen.
            TopBarFrame_param.height = (int) (deviceHeight * 0.15f);
            TopBarFrame.setLayoutParams(TopBarFrame_param);

            TopBarImage = (ImageView) findViewById(R.id.TopBarImage);

            FrameLayout.LayoutParams TopBarImage_param;
            TopBarImage_param = (FrameLayout.LayoutParams) TopBarImage.getLayoutParams();
            TopBarImage_param.height = (int) (deviceHeight * 0.15f);
            TopBarImage.setLayoutParams(TopBarImage_param);
            imageLoader.displayImage(MyApplication._objAppConfigWrapper.home_header_background_image, TopBarImage, MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);

            TopBarSubFrame = (ImageView) findViewById(R.id.TopBarSubFrame);

            FrameLayout.LayoutParams TopBarSubFrame_param;
            TopBarSubFrame_param = (FrameLayout.LayoutParams) TopBarSubFrame.getLayoutParams();
            TopBarSubFrame_param.height = (int) (deviceHeight * 0.15f);
            // The overlay spans the full screen width so the header color covers the whole bar.
            TopBarSubFrame_param.width = deviceWidth;
            TopBarSubFrame.setLayoutParams(TopBarSubFrame_param);
            // Color.parseColor throws on a malformed color string; that exception leaves this
            // method and is caught by the try around settingTopBar in onCreate.
            TopBarSubFrame.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.home_header_background_color));

            // The opacity string is passed to View.setAlpha as a float, 0 to 1; a non-numeric
            // value is logged and the overlay keeps its alpha.
            if(TextUtils.isEmpty(MyApplication._objAppConfigWrapper.home_header_color_opacity) == false)
            {
                try
                {
                    TopBarSubFrame.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.home_header_color_opacity));
                }
                catch(NumberFormatException nfe)
                {
                    nfe.printStackTrace();
                }
            }

            App_Icon =  (ImageView) findViewById(R.id.App_Icon);
            // The logo carries the module linked to it in its view tag, built from the config's
            // logo_linked_module fields.
            AppModuleWrapper module = new AppModuleWrapper();
            module.identifier = MyApplication._objAppConfigWrapper.logo_linked_module_identifier;
            module.relation_id = MyApplication._objAppConfigWrapper.logo_linked_module_relation_id;
            module.app_access = MyApplication._objAppConfigWrapper.logo_linked_module_identifier_app_access;
            App_Icon.setTag(module);

            imageLoader.displayImage(MyApplication._objAppConfigWrapper.logo, App_Icon, MyApplication.getIconDisplayImageOptions(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view)
                {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    if(loadedImage != null)
                    {
                        // Both branches fix the height at 15% of the screen and set the width from
                        // the bitmap's width-to-height ratio.
                        int givenDimension_height = loadedImage.getHeight();
                        int givenDimension_width = loadedImage.getWidth();

                		/*
                		 * In the following code block. If the width of the bitmap
                		 * is greater then the height of the bitmap, then the
                		 * height will be set to specific height and the
                		 * width will increase with respect to the ratio of the
                		 * bitmap proportion.
                		 */
                        if(givenDimension_width > givenDimension_height)
                        {
                            FrameLayout.LayoutParams App_Icon_param = (FrameLayout.LayoutParams) App_Icon.getLayoutParams();
                            App_Icon_param.height = (int)(deviceHeight * 0.15f);
                            // The ratio is kept as a float. For example, 300x100 gives 3 and
                            // 250x100 gives 2.5. At 288 px height the widths are 864 and 720.
                            float ratio = (float) givenDimension_width / givenDimension_height;
                            App_Icon_param.width = (int) (deviceHeight * 0.15f * ratio);
                            App_Icon.setLayoutParams(App_Icon_param);
                            App_Icon.setImageBitmap(loadedImage);
                        }

                		/*
                		 * Otherwise the height is set to the same specific
                		 * height and the width is scaled by the
                		 * width-to-height ratio of the bitmap.
                		 */
                        else
                        {
                            FrameLayout.LayoutParams App_Icon_param = (FrameLayout.LayoutParams) App_Icon.getLayoutParams();
                            App_Icon_param.height = (int)(deviceHeight * 0.15f);
                            // For example, a 100x300 bitmap at 288 px height gives a 96 px wide
                            // view. A square bitmap gives ratio 1, a 288x288 view.
                            float ratio = (float) givenDimension_width / givenDimension_height;
                            App_Icon_param.width = (int) (deviceHeight * 0.15f * ratio);
                            App_Icon.setLayoutParams(App_Icon_param);
                            App_Icon.setImageBitmap(loadedImage);
                        }

                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

		/*
		 * Try catch block for The promotion Frame text label
		 */
        try {
            FrameLayout promotion_frame = (FrameLayout) findViewById(R.id.promotion_frame);
            // The promotion bar is shown only when promotion_text is non-empty; otherwise the
            // frame keeps whatever visibility the layout gives it.
            if(TextUtils.isEmpty(MyApplication._objAppConfigWrapper.promotion_text) == false)
            {
                promotion_frame.setVisibility(View.VISIBLE);

                promotion_frame.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_section_bar_background_color));
                // Maps the 0 to 1 opacity string to a 0 to 255 alpha; "0.5" gives (int) 127.5 =
                // 127.
                promotion_frame.getBackground().setAlpha((int) (255 * Float.parseFloat(MyApplication._objAppConfigWrapper.globalSectionBarColorOpacity)));

                TextView tv = new TextView(getApplicationContext());
                tv.setHeight((int) (deviceHeight * 0.08f));
                tv.setText(MyApplication._objAppConfigWrapper.promotion_text);
                tv.setSingleLine();
                tv.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_section_bar_text_color));
                // A single-line TextView with MARQUEE ellipsize scrolls only while selected, so
                // setSelected(true) starts the scrolling text.
                tv.setSelected(true);
                tv.setEnabled(true);
                tv.setFocusable(false);
                tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv.setTypeface(MyApplication.getTypeFace());
                // Text size comes from determineTextSize with a target of deviceHeight *
                // 0.040000003f, which is (int) 76.8 = 76 px on a 1920 px screen.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(tv.getTypeface(), (int) (deviceHeight * 0.040000003f)));
                tv.setGravity(Gravity.CENTER);
                promotion_frame.addView(tv);

                AppModuleWrapper module = new AppModuleWrapper();
                module.app_access = MyApplication._objAppConfigWrapper.promotion_linked_module_identifier_app_access;
                module.identifier = MyApplication._objAppConfigWrapper.promotion_linked_module_identifier;
                module.relation_id = MyApplication._objAppConfigWrapper.promotion_linked_module_relation_id;

                System.out.println("data:"+MyApplication._objAppConfigWrapper + "******"+ module.identifier );
                System.out.println("identifier is:"+ MyApplication._objAppConfigWrapper.promotion_linked_module_identifier);
                System.out.println("app access:"+ MyApplication._objAppConfigWrapper.promotion_linked_module_identifier_app_access);

                // Like the logo, the promotion frame carries its linked module in its view tag.
                promotion_frame.setTag(module);
            }
        }
        catch (Exception ex)
        {
            // Any exception here (a bad color, a bad opacity number, a null config) is logged, and
            // the rest of the bar setup is skipped.
            ex.printStackTrace();
        }
    }

	/*
	 * Method To create the menu bars. Sorting according to the sort order, Dynamic Binding and
	 * Handling
	 */
    void settingHomeScreen() {

        try
        {
            // Collections.sort reorders the shared list in place, so every other reader of
            // MyApplication._objAppModuleList sees the sorted order.
            MyApplication._objAppModuleList = sortAppModuleList(MyApplication._objAppModuleList);

            if(MyApplication._objAppModuleList.size() > 0)
            {
                for(int i = 0; i < MyApplication._objAppModuleList.size(); i++)
                {
                    View child = getLayoutInflater().inflate(R.layout.menu_item_xml, null);

                    ImageView TabBarBgImage = (ImageView) child.findViewById(R.id.tab_bg);
                    RelativeLayout.LayoutParams TabBarBgImage_param;
                    TabBarBgImage_param = (RelativeLayout.LayoutParams) TabBarBgImage.getLayoutParams();
                    TabBarBgImage_param.height = (int) (deviceHeight * 0.1f);
                    // With fewer than 5 modules the width is split evenly plus 1 px: for 3 modules
                    // on a 1080 px screen that is 361 px. With 5 or more each tab gets 20%, 216
                    // px, so a sixth tab and any after it extend past the screen width. The count
                    // includes any "home" module even though that module gets no tab.
                    if(MyApplication._objAppModuleList.size() < 5)
                    {
                        TabBarBgImage_param.width = (deviceWidth / MyApplication._objAppModuleList.size()) + 1;
                    }
                    else
                    {
                        TabBarBgImage_param.width = (int) (deviceWidth * 0.2f);
                    }
                    TabBarBgImage.setLayoutParams(TabBarBgImage_param);
                    imageLoader.displayImage(MyApplication._objAppConfigWrapper.tab_background_image, TabBarBgImage, MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);

                    ImageView tab_bg_color = (ImageView) child.findViewById(R.id.tab_bg_color);
                    RelativeLayout.LayoutParams tab_bg_color_param;
                    tab_bg_color_param = (RelativeLayout.LayoutParams) tab_bg_color.getLayoutParams();
                    tab_bg_color_param.height = (int) (deviceHeight * 0.1f);
                    if(MyApplication._objAppModuleList.size() < 5)
                    {
                        tab_bg_color_param.width = (deviceWidth / MyApplication._objAppModuleList.size()) + 1;
                    }
                    else
                    {
                        tab_bg_color_param.width = (int) (deviceWidth * 0.2f);
                    }
                    tab_bg_color.setLayoutParams(tab_bg_color_param);
                    tab_bg_color.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
                    // Same 0 to 255 mapping as the promotion bar; a non-numeric tab_color_opacity
                    // throws and the catch at the end of this method stops building any remaining
                    // tabs.
                    tab_bg_color.getBackground().setAlpha((int) (255 * (Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity))));


                    ImageView galleryIconImageView = (ImageView) child.findViewById(R.id.four_menu_image);
                    RelativeLayout.LayoutParams galleryIconImageView_param;
                    galleryIconImageView_param = (RelativeLayout.LayoutParams) galleryIconImageView.getLayoutParams();
                    // The icon is a square of 5% of the screen height, 96 px on a 1920 px screen,
                    // with a 1% top margin of 19 px.
                    galleryIconImageView_param.height = (int) (deviceHeight * 0.05f);
                    galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.01f);
                    galleryIconImageView_param.width = (int) (deviceHeight * 0.05f);
                    galleryIconImageView.setLayoutParams(galleryIconImageView_param);
                    imageLoader.displayImage(MyApplication._objAppModuleList.get(i).module_image, galleryIconImageView, MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);

                    TextView galleryTextView = (TextView) child.findViewById(R.id.four_menu_text);
                    if(MyApplication._objAppModuleList.size() < 5)
                    {
                        galleryTextView.getLayoutParams().width = (deviceWidth / MyApplication._objAppModuleList.size()) + 1;
                    }
                    else
                    {
                        galleryTextView.getLayoutParams().width = (int) (deviceWidth * 0.2f);
                    }

                    galleryTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                    galleryTextView.setEllipsize(TextUtils.TruncateAt.END);
                    galleryTextView.setFocusable(true);
                    galleryTextView.setSelected(true);
                    galleryTextView.setFocusableInTouchMode(true);
                    galleryTextView.setSingleLine(true);
                    galleryTextView.setText(MyApplication._objAppModuleList.get(i).title);



                    // Each tab's view tag is its module; a module with identifier "home" is
                    // inflated and styled but never added to the bottom bar.
                    child.setTag(MyApplication._objAppModuleList.get(i));
                    if(!MyApplication._objAppModuleList.get(i).identifier.equalsIgnoreCase("home"))
                    {
                        menu_bottom_layout.addView(child);
                    }
                    galleryTextView.setTypeface(MyApplication.getTypeFace());
                    galleryTextView.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));
                    galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            MyApplication.determineTextSize(galleryTextView.getTypeface(),
                                    (int)(deviceHeight * 0.025f)));
                }
            }

			/*
			 * MyApplication.isPrivate is used to check if the app is private.
			 * If the app is not private, the menu item "Settings" is not exhibited.
			 */
            if(MyApplication.isPrivate)
            {
                // The Settings tab always takes 20% of the width, whatever the module count, and
                // is added after all module tabs.
                View child = getLayoutInflater().inflate(R.layout.menu_item_xml, null);

                ImageView TabBarBgImage = (ImageView) child.findViewById(R.id.tab_bg);
                RelativeLayout.LayoutParams TabBarBgImage_param;
                TabBarBgImage_param = (RelativeLayout.LayoutParams) TabBarBgImage.getLayoutParams();
                TabBarBgImage_param.height = (int) (deviceHeight * 0.1f);
                TabBarBgImage_param.width = (int) (deviceWidth * 0.2f);
                TabBarBgImage.setLayoutParams(TabBarBgImage_param);
                // Uses the loader's overload without display options, unlike the module tabs, so
                // this loader's default options apply to this image.
                imageLoader.displayImage(MyApplication._objAppConfigWrapper.tab_background_image, TabBarBgImage, moduleIconLoadingListener);

                ImageView tab_bg_color = (ImageView) child.findViewById(R.id.tab_bg_color);
                RelativeLayout.LayoutParams tab_bg_color_param;
                tab_bg_color_param = (RelativeLayout.LayoutParams) tab_bg_color.getLayoutParams();
                tab_bg_color_param.height = (int) (deviceHeight * 0.1f);
                tab_bg_color_param.width = (int) (deviceWidth * 0.2f);
                tab_bg_color.setLayoutParams(tab_bg_color_param);
                tab_bg_color.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
                tab_bg_color.getBackground().setAlpha((int) (255 * (Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity))));

                ImageView galleryIconImageView = (ImageView) child.findViewById(R.id.four_menu_image);
                RelativeLayout.LayoutParams galleryIconImageView_param;
                galleryIconImageView_param = (RelativeLayout.LayoutParams) galleryIconImageView.getLayoutParams();
                galleryIconImageView_param.height = (int) (deviceHeight * 0.05f);
                galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.01f);
                galleryIconImageView_param.width = (int) (deviceHeight * 0.05f);
                galleryIconImageView.setLayoutParams(galleryIconImageView_param);
                imageLoader.displayImage(MyApplication._objAppConfigWrapper.setting_icon, galleryIconImageView, MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);


                TextView galleryTextView = (TextView) child.findViewById(R.id.four_menu_text);

                AppModuleWrapper more = new AppModuleWrapper();
                more.identifier = "Settings";
                // This tab's module is marked "public".
                more.app_access = "public";
                more.relation_id = "Settings";
                // The tag is a synthetic module whose identifier and relation_id are both
                // "Settings".
                child.setTag(more);
                galleryTextView.setText(getString(R.string.settingsTitle));
                galleryTextView.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));
                galleryTextView.setEllipsize(TextUtils.TruncateAt.END);
                menu_bottom_layout.addView(child);
                galleryTextView.setTypeface(MyApplication.getTypeFace());
                galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        MyApplication.determineTextSize(galleryTextView.getTypeface(),
                                (int)(deviceHeight * 0.025f)));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        imageLoader.clearMemoryCache();
        // Empties the shared image URL list that onCreate checks before building the pager.
        HomeSelectorActivity.imageUrls.clear();

        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("DO NOT CRASH", "OK");
    }

    /**
     * Orders modules by their sort_order strings parsed as ints, so "2" sorts before "10" (2 - 10
     * = -8) rather than by string order.
     */
    private class AppModuleComparator implements Comparator<AppModuleWrapper> {

        @Override
        public int compare(AppModuleWrapper module1, AppModuleWrapper module2) {
            // A sort_order that is not an integer throws NumberFormatException, which aborts
            // settingHomeScreen and leaves the bottom bar without any tabs.
            return Integer.parseInt(module1.sort_order) - Integer.parseInt(module2.sort_order);
        }

    }

    /**
     * Returns the same list object it was given after sorting it in place.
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
}
