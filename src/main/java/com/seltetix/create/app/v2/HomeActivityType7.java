/*
 * Builds a home screen with an auto-advancing image gallery, an optional promotion banner, a
 * header bar with a logo, and a side drawer listing app modules. onCreate reads the screen size
 * first, because nearly every view size below is a fraction of deviceHeight or deviceWidth.
 * Appearance and link targets come from MyApplication._objAppConfigWrapper. The gallery steps
 * through a Runnable on the shared handler; onResume posts it, onPause removes it, and each run
 * reposts itself. Drawer rows lead to mylistener, and the logo and banner carry their linked
 * AppModuleWrapper as a view tag.
 */
package com.seltetix.create.app.v2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.PagingControllerViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.adapter.HomeSevenAdapter;
import com.seltetix.create.app.v2.wrapper.AppConfigWrapper;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;
import com.seltetix.create.app.v2.wrapper.GalleryWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HomeActivityType7 extends BaseActivity{
	FrameLayout TopBarFrame;
	ImageView TopBarImage,App_Icon;
	ImageView TopBarSubFrame;
	ArrayList<ModuleDetails> module_list = new ArrayList<ModuleDetails>();
	ArrayList<ModuleDetails> module_list_utility = new ArrayList<ModuleDetails>();
	public static ArrayList<AppModuleWrapper> _objAppModuleList = new ArrayList<>();
	public static ArrayList<AppModuleWrapper> _drawerList = new ArrayList<>();
	public static ArrayList<String> imageUrls= new ArrayList<String>();
	public static int LOOPS = 1000;
	/**
	 * Read once, when the class is first initialized, from the size of
	 * HomeSelectorActivity.imageUrls at that moment. For example, 4 images give FIRST_PAGE = 4 *
	 * 1000 / 2 = 2000.
	 */
	public static int PAGES = HomeSelectorActivity.imageUrls.size();
	public static final int FIRST_PAGE = PAGES * LOOPS / 2;
	public static final float BIG_SCALE = 1.0f;
	public static final float SMALL_SCALE = 0.8f;
	/**
	 * Works out to 0.2, the gap between full size and the reduced page size.
	 */
	public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
	public AppConfigWrapper _objAppConfigWrapper = new AppConfigWrapper();
	public ArrayList<GalleryWrapper> _objGalleryList = new ArrayList<GalleryWrapper>();
	int deviceHeight,deviceWidth;
    PagingControllerViewPager pager;
    MyPagerAdapter adapter;
    private DrawerLayout drawerLayout;
    private RelativeLayout drawerLeftLayout;
    private ImageView moreLayout,moreColorIV;
    private TextView navigationIcon;
    LinearLayout menu_bottom_layout;
    HomeSevenAdapter drawerAdapter;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    /**
     * Shared by whichever auto-advance runnable onCreate builds, and by onResume and onPause,
     * which start and stop it.
     */
    final Handler handler = new Handler();
    /**
     * Assigned in onCreate only when there are gallery images and image_gallery_effect is "fade
     * in" or "SLIDING".
     */
    Runnable runnable;
    private ListView mDrawerList;
    /**
     * Rows shown in the drawer. List position 0 is the header view, so a row's index here is its
     * list position minus one.
     */
    private ArrayList<AppModuleWrapper> appModuleWrapperArrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clears full-screen mode before the window content is created, so the status bar stays
		// visible on this screen.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_seven);
		MyApplication.getAppInstance().trackScreenView(getString(R.string.homeLayoutSeven));		
		// Gets the real pixel size that all the later percentage-based layout sizes are computed
		// from.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		deviceWidth = displaymetrics.widthPixels;		
		deviceHeight = displaymetrics.heightPixels;

		drawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		//adds viewpager to home screen
		if(HomeSelectorActivity.imageUrls.size()>0)
		{
			// The gallery is set up only when HomeSelectorActivity.imageUrls holds at least one
			// URL.
			pager = (PagingControllerViewPager) findViewById(R.id.pager);
			CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this);
			pager.setAdapter(mCustomPagerAdapter);
			pager.setCurrentItem(0);
			// Keeps up to three pages on each side of the current one alive, so nearby images are
			// not rebuilt while the gallery cycles.
			pager.setOffscreenPageLimit(3);
			pager.setPageMargin(10);
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				int pos = pager.getCurrentItem();
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					// Reaching an index equal to the image count jumps straight back to page 0,
					// with no animation. Under SLIDING, each scroll callback schedules the
					// runnable 3.5 s ahead, and onPageSelected cancels what is pending.
					if(position==HomeSelectorActivity.imageUrls.size())
					{
						pager.setCurrentItem(0, false);
					}
					else {
						if(MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("SLIDING"))
						{
							pos++;
							handler.postDelayed(runnable, 3500);
						}
					}
				}

				@Override
				public void onPageSelected(int position) {
					if(MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("SLIDING"))
					{
						handler.removeCallbacks(runnable);
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
			// The effect name is compared ignoring case, so "Fade In" also matches.
			if(MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("fade in"))
			{
				// With swiping off, the page changes only through the 7-second runnable built
				// below.
				pager.setPagingEnabled(false);
				pager.setPageTransformer(false, new ViewPager.PageTransformer() {
					private static final float MIN_SCALE = 0.75f;

					@Override
					public void transformPage(View page, float position) {
						// Shifts the page against its normal slide, so pages stack in place
						// instead of moving across. For example, a 1000 px page at position 0.5
						// gets 1000 * -0.5 * 3 = -1500 px.
						page.setTranslationX(page.getWidth() * -position*3);
						// Each of the four position ranges starts a 3.5 s alpha animation. When it
						// ends, it swaps in a 3.5 s fade from fully visible to invisible.
						if(position < -1){    // [-Infinity,-1)
							// This page is way off-screen to the left.
							Animation anim = new AlphaAnimation(position,1.0f);
							anim.setDuration(3500);
							anim.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {
								}
								@Override
								public void onAnimationEnd(Animation animation) {
									Animation animate = new AlphaAnimation(1.0f,0.0f);
									animate.setDuration(3500);
									page.setAnimation(animate);
								}
								@Override
								public void onAnimationRepeat(Animation animation) {
								}
							});
							page.setAnimation(anim);
						} else if(position <= 0){    // [-1,0]
							page.setTranslationX(0);
							page.setScaleX(1);
							page.setScaleY(1);
							Animation anim = new AlphaAnimation(position,1.0f);
							anim.setDuration(3500);
							anim.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {
								}
								@Override
								public void onAnimationEnd(Animation animation) {
									Animation animate = new AlphaAnimation(1.0f,0.0f);
									animate.setDuration(3500);
									page.setAnimation(animate);
								}
								@Override
								public void onAnimationRepeat(Animation animation) {
								}
							});
							page.setAnimation(anim);
						} else if(position <= 1){    // (0,1]
							// Fade the page out.
							Animation anim = new AlphaAnimation(position,1-position);
							// Shrinks pages entering from the right in step with their distance.
							// Position 0.5 gives 0.75 + 0.25 * 0.5 = 0.875, and position 1 gives
							// the minimum of 0.75.
							float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
							page.setScaleX(scaleFactor);
							page.setScaleY(scaleFactor);
							anim.setDuration(3500);
							anim.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {
								}
								@Override
								public void onAnimationEnd(Animation animation) {
									Animation animate = new AlphaAnimation(1.0f,0.0f);
									animate.setDuration(3500);
									page.setAnimation(animate);
								}
								@Override
								public void onAnimationRepeat(Animation animation) {
								}
							});
							page.setAnimation(anim);
						} else {    // (1,+Infinity]
							// This page is way off-screen to the right.
							Animation anim = new AlphaAnimation(position,1.0f);
							anim.setDuration(3500);
							anim.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {
								}
								@Override
								public void onAnimationEnd(Animation animation) {
									Animation animate = new AlphaAnimation(1.0f,0.0f);
									animate.setDuration(3500);
									page.setAnimation(animate);
								}
								@Override
								public void onAnimationRepeat(Animation animation) {
								}
							});
							page.setAnimation(anim);
						}
					}
				});
				// At the last adapter index it wraps to 0; otherwise it moves one page on. Either
				// change is instant, as the transformer supplies the visual fade. It then reposts
				// itself every 7 s.
				runnable = new Runnable() {
					public void run() {
						int pos = pager.getCurrentItem();
						System.out.println("Position in habndler:"+pos);
						if(pos >= pager.getAdapter().getCount()-1) {
							System.out.println("in if");
							pos = 0;
							pager.setCurrentItem(pos, false);
						}
						else{
							System.out.println("in else");
							pos = pos+1;
							pager.setCurrentItem(pos, false);
						}
						handler.postDelayed(runnable, 7000);
					}
				};
			}
			// Swaps ViewPager's private mScroller through reflection for a FixedSpeedScroller with
			// a linear interpolator. If the field is not found, the trace is printed and the pager
			// keeps its own scroller; the other two reflection exceptions are ignored.
			if(MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("SLIDING")) {
				Field mScroller;
				try {
					mScroller = ViewPager.class.getDeclaredField("mScroller");
					System.out.println("mScroller:"+mScroller);
					mScroller.setAccessible(true);
					FixedSpeedScroller scroller = new FixedSpeedScroller(
							pager.getContext(), new LinearInterpolator());
					// Swiping is enabled only if the new scroller reports itself finished at the
					// moment it is created.
					if(scroller.isFinished()) {
						pager.setPagingEnabled(true);
					}else {
						pager.setPagingEnabled(false);
					}
					mScroller.set(pager, scroller);
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
					System.out.println("mScroller:exception");
				}
				catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				}
				// Moves forward with a smooth scroll, but wraps from the last index to 0
				// instantly, so the gallery does not visibly scroll back through every page. It
				// reposts itself every 3.5 s.
				runnable = new Runnable() {
					public void run() {
						int pos = pager.getCurrentItem();
						if(pos >= pager.getAdapter().getCount()-1) {
							System.out.println("in if");
							pos = 0;
							pager.setCurrentItem(pos, false);
						}
						else{
							System.out.println("in else");

							pos = pos+1;
							pager.setCurrentItem(pos, true);

						}
						handler.postDelayed(runnable, 3500);
					}
				};
			}
		}

		// Shared loader instance, used below for the drawer background, the header image and the
		// logo.
		imageLoader = ImageLoader.getInstance();

		//promotion baner settings
		FrameLayout promotion_frame=(FrameLayout) findViewById(R.id.promotion_frame);
		// The banner stays hidden unless promotion_text is non-empty.
		if(!TextUtils.isEmpty(MyApplication._objAppConfigWrapper.promotion_text)) {
			promotion_frame.setVisibility(View.VISIBLE);
			promotion_frame.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_section_bar_background_color));
			// The opacity string is a fraction from 0 to 1, scaled to an alpha of 0 to 255. For
			// example, "0.5" becomes 127.
			promotion_frame.getBackground().setAlpha((int) (Float.parseFloat(MyApplication._objAppConfigWrapper.globalSectionBarColorOpacity) * 255f));

			TextView tv = new TextView(getApplicationContext());
			// The text line is 10% of screen height, with its font size fitted to 4% of it. On a
			// 1920 px screen that is 192 px tall, fitted to 76 px.
			tv.setHeight((int)(deviceHeight*0.1f));
			tv.setText(MyApplication._objAppConfigWrapper.promotion_text);
			tv.setTypeface(MyApplication.getTypeFace());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(tv.getTypeface(),(int) (deviceHeight*0.04f)));
			tv.setSingleLine();
			tv.setMaxLines(1);
			tv.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_section_bar_text_color));
			// Selected state is set on the single-line text view, alongside disabling focus.
			tv.setSelected(true);
			tv.setEnabled(true);
			tv.setFocusable(false);
			tv.setGravity(Gravity.CENTER);
			promotion_frame.addView(tv);

			// Stores the banner's linked module details on the frame as its tag.
			AppModuleWrapper module = new AppModuleWrapper();
			module.app_access = MyApplication._objAppConfigWrapper.promotion_linked_module_identifier_app_access;
			module.identifier=MyApplication._objAppConfigWrapper.promotion_linked_module_identifier;
			module.relation_id=MyApplication._objAppConfigWrapper.promotion_linked_module_relation_id;
			promotion_frame.setTag(module);
		}
		// Caches on disc and in memory, and decodes at exact size in RGB_565, which uses 2 bytes
		// per pixel.
		options = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		drawerLeftLayout=(RelativeLayout)findViewById(R.id.drawerLayout);
		moreLayout=(ImageView)findViewById(R.id.moreBgLayout);
		moreColorIV=(ImageView)findViewById(R.id.tab_bg_color);
		navigationIcon=(TextView)findViewById(R.id.navigationIcon);
		navigationIcon.setTypeface(MyApplication.getFontAwesomeTypeFace());
		// A single icon both opens and closes the start drawer, depending on its current state.
		navigationIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(drawerLayout.isDrawerOpen(Gravity.START)){
					drawerLayout.closeDrawer(Gravity.START);
				}else{
					drawerLayout.openDrawer(Gravity.START);
				}

			}
		});
		// A missing or badly formed color string is ignored, and the icon keeps its layout color.
		try{
			navigationIcon.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.navigation_bar_color));
		}catch (Exception e){}

		ViewGroup.LayoutParams params= mDrawerList.getLayoutParams();
		// The drawer list, its panel, the background image and the color overlay all get the same
		// width, 78% of the screen. For example, 1080 px gives 842 px.
		params.width=(int) (deviceWidth*0.78f);
		mDrawerList.setLayoutParams(params);
		mDrawerList.requestLayout();

		DrawerLayout.LayoutParams mDrawerList_params = (DrawerLayout.LayoutParams) drawerLeftLayout.getLayoutParams();
		mDrawerList_params.width = (int) (deviceWidth * 0.78f);
		drawerLeftLayout.setLayoutParams(mDrawerList_params);


		RelativeLayout.LayoutParams moreLayout_params = (RelativeLayout.LayoutParams) moreLayout.getLayoutParams();
		moreLayout_params.width=(int)(deviceWidth*0.78f);
		moreLayout.setLayoutParams(moreLayout_params);


		RelativeLayout.LayoutParams moreColorIV_params = (RelativeLayout.LayoutParams) moreColorIV.getLayoutParams();
		moreColorIV_params.width=(int)(deviceWidth*0.78f);
		moreColorIV.setLayoutParams(moreColorIV_params);

		// With no modules, the whole drawer panel is hidden and no adapter or click listener is
		// set.
		if(MyApplication._objAppModuleList.size()>0) {
			moreColorIV.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
			// Same fraction-to-alpha scaling as the banner, so the tab color overlays the tab
			// background image.
			moreColorIV.getBackground().setAlpha((int) (Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity) * 255f));
			imageLoader.displayImage(MyApplication._objAppConfigWrapper.tab_background_image, moreLayout, MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);

			// This is a copy of MyApplication._objAppModuleList, so the Settings entry below is
			// appended to this screen's list only.
			appModuleWrapperArrayList = new ArrayList<>(MyApplication._objAppModuleList);
			// A Settings entry is added only in private mode, and always as the last row.
			if (MyApplication.isPrivate) {
				AppModuleWrapper _obj = new AppModuleWrapper();
				_obj.title = getString(R.string.settingsTitle);
				_obj.module_image = MyApplication._objAppConfigWrapper.setting_icon;
				_obj.identifier = "Settings";
				_obj.app_access = "";
				_obj.relation_id = "Settings";
				appModuleWrapperArrayList.add(_obj);
			}
			drawerAdapter = new HomeSevenAdapter(getApplicationContext(), appModuleWrapperArrayList, deviceHeight);
			mDrawerList.setAdapter(drawerAdapter);
			// The header is added after the adapter is set. It takes list position 0, which is why
			// drawer_item_listener subtracts one.
			View view = getLayoutInflater().inflate(R.layout.home_seven_list_header_layout, null);
			mDrawerList.addHeaderView(view);
			addHeaderToList(view);
			mDrawerList.setOnItemClickListener(drawer_item_listener);
		}else {
			drawerLeftLayout.setVisibility(View.GONE);
		}

		// Runs last, when screen size and imageLoader are already set.
		settingTopBar();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Starts auto-advance 2 s after the screen becomes visible again.
		handler.postDelayed(runnable, 2000);
	}

	@Override
	public void onPause() {
		super.onPause();
		if(handler != null) {
			// Removing the pending post stops the self-reposting loop while the screen is paused.
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * Applies to the drawer header view the same sizing, colors and logo as settingTopBar applies
	 * to the screen, looking views up inside the inflated header. The locals here shadow the
	 * fields of the same name.
	 */
	private void addHeaderToList(View view) {
		if(MyApplication._objAppConfigWrapper!=null) {


			FrameLayout TopBarFrame = (FrameLayout) view.findViewById(R.id.TopBarFrame);
			RelativeLayout.LayoutParams TopBarFrame_param = (RelativeLayout.LayoutParams) TopBarFrame.getLayoutParams();
			// The header frame, its image and its color overlay are all 15% of screen height.
			TopBarFrame_param.height = (int) (deviceHeight * 0.15f);
			TopBarFrame.setLayoutParams(TopBarFrame_param);

			ImageView TopBarImage = (ImageView) view.findViewById(R.id.TopBarImage);
			FrameLayout.LayoutParams TopBarImage_param = (FrameLayout.LayoutParams) TopBarImage.getLayoutParams();
			TopBarImage_param.height = (int) (deviceHeight * 0.15f);
			TopBarImage.setLayoutParams(TopBarImage_param);
			imageLoader.displayImage(MyApplication._objAppConfigWrapper.home_header_background_image, TopBarImage, MyApplication.getIconDisplayImageOptions(), moduleIconLoadingListener);

			ImageView TopBarSubFrame = (ImageView) view.findViewById(R.id.TopBarSubFrame);
			FrameLayout.LayoutParams TopBarSubFrame_param = (FrameLayout.LayoutParams) TopBarSubFrame.getLayoutParams();
			TopBarSubFrame_param.height = (int) (deviceHeight * 0.15f);
			TopBarSubFrame_param.width = deviceWidth;
			TopBarSubFrame.setLayoutParams(TopBarSubFrame_param);

			// The outer catch skips a bad color string. The inner catch lets a valid color stand
			// when the opacity text is not a number; the opacity is a 0 to 1 alpha.
			try {
				TopBarSubFrame.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.home_header_background_color));

				if (!TextUtils.isEmpty(MyApplication._objAppConfigWrapper.home_header_color_opacity)) {
					try {
						TopBarSubFrame.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.home_header_color_opacity));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
			}

			ImageView App_Icon = (ImageView) view.findViewById(R.id.App_Icon);
			// The logo's tag records which module it links to, built from the logo_linked_* config
			// fields.
			AppModuleWrapper module = new AppModuleWrapper();
			module.identifier = MyApplication._objAppConfigWrapper.logo_linked_module_identifier;
			module.relation_id = MyApplication._objAppConfigWrapper.logo_linked_module_relation_id;
			module.app_access = MyApplication._objAppConfigWrapper.logo_linked_module_identifier_app_access;
			App_Icon.setTag(module);
			imageLoader.displayImage(MyApplication._objAppConfigWrapper.logo, App_Icon, MyApplication.getIconDisplayImageOptions(), new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The logo size is set only after a bitmap arrives; if loading fails, the view
					// keeps its layout size.
					if (loadedImage != null) {
						int height = loadedImage.getHeight();
						int width = loadedImage.getWidth();
						// The logo is always 15% of screen height, with its width scaled by the
						// width-to-height ratio. For example, a 300x100 logo on a 1920 px screen is
						// 288 px high and 288 * 3 = 864 px wide.
						if (width > height) {
							FrameLayout.LayoutParams App_Icon_param = (FrameLayout.LayoutParams) App_Icon.getLayoutParams();
							App_Icon_param.height = (int) (deviceHeight * 0.15f);
							float wr = (float) width / height;
							App_Icon_param.width = (int) ((deviceHeight * 0.15f) * wr);
							App_Icon.setLayoutParams(App_Icon_param);

							App_Icon.setImageBitmap(loadedImage);
						} else {
							FrameLayout.LayoutParams App_Icon_param = (FrameLayout.LayoutParams) App_Icon.getLayoutParams();
							App_Icon_param.height = (int) (deviceHeight * 0.15f);
							float hr = (float) width / height;
							App_Icon_param.width = (int) ((deviceHeight * 0.15f) * hr);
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
	}

	/**
	 * Sets the screen background through NewBaseActivity, then sizes and fills the top bar. Unlike
	 * addHeaderToList, it keeps its views in the fields.
	 */
	public void settingTopBar() {
		RelativeLayout home_seven_parent_layout=(RelativeLayout)findViewById(R.id.home_seven_parent_layout);
		NewBaseActivity.setHomeBackground(getApplicationContext(),home_seven_parent_layout);

		if(MyApplication._objAppConfigWrapper!=null) {
		TopBarFrame=(FrameLayout)findViewById(R.id.TopBarFrame);
		RelativeLayout.LayoutParams TopBarFrame_param=(RelativeLayout.LayoutParams)TopBarFrame.getLayoutParams();
		TopBarFrame_param.height=(int)(deviceHeight*0.15f);
		TopBarFrame.setLayoutParams(TopBarFrame_param);
				
		TopBarImage=(ImageView)findViewById(R.id.TopBarImage);
		FrameLayout.LayoutParams TopBarImage_param=(FrameLayout.LayoutParams)TopBarImage.getLayoutParams();
		TopBarImage_param.height=(int)(deviceHeight*0.15f);
		TopBarImage.setLayoutParams(TopBarImage_param);
		
		// Loads the header background into the top bar with the shared icon options and loading
		// listener.
		imageLoader.displayImage(MyApplication._objAppConfigWrapper.home_header_background_image, TopBarImage, MyApplication.getIconDisplayImageOptions(),moduleIconLoadingListener);
				
		TopBarSubFrame=(ImageView)findViewById(R.id.TopBarSubFrame);
		FrameLayout.LayoutParams TopBarSubFrame_param=(FrameLayout.LayoutParams)TopBarSubFrame.getLayoutParams();
		TopBarSubFrame_param.height=(int)(deviceHeight*0.15f);
		TopBarSubFrame_param.width=deviceWidth;
		TopBarSubFrame.setLayoutParams(TopBarSubFrame_param);
		
		try{
            TopBarSubFrame.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.home_header_background_color));

			if(!TextUtils.isEmpty(MyApplication._objAppConfigWrapper.home_header_color_opacity)) {
				try {
					TopBarSubFrame.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.home_header_color_opacity));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
		}
		
		App_Icon=(ImageView)findViewById(R.id.App_Icon);
		AppModuleWrapper module = new AppModuleWrapper();
		module.identifier=MyApplication._objAppConfigWrapper.logo_linked_module_identifier;
		module.relation_id=MyApplication._objAppConfigWrapper.logo_linked_module_relation_id;
		module.app_access=MyApplication._objAppConfigWrapper.logo_linked_module_identifier_app_access;
		App_Icon.setTag(module);
		imageLoader.displayImage(MyApplication._objAppConfigWrapper.logo, App_Icon, MyApplication.getIconDisplayImageOptions(),new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if(loadedImage!=null){
					int height=loadedImage.getHeight();
					int width=loadedImage.getWidth();
					// Both branches give the logo a height of 15% of the screen and scale its
					// width by width divided by height. For example, a 200x200 logo on a 1920 px
					// screen becomes 288x288 px.
					if(width>height){
						FrameLayout.LayoutParams App_Icon_param=(FrameLayout.LayoutParams)App_Icon.getLayoutParams();
						App_Icon_param.height=(int)(deviceHeight*0.15f);
						float wr=(float)width/height;					App_Icon_param.width=(int)((deviceHeight*0.15f)*wr);
						App_Icon.setLayoutParams(App_Icon_param);

						App_Icon.setImageBitmap(loadedImage);
					}else{
						FrameLayout.LayoutParams App_Icon_param=(FrameLayout.LayoutParams)App_Icon.getLayoutParams();
						App_Icon_param.height=(int)(deviceHeight*0.15f);
						float hr=(float)width/height;					App_Icon_param.width=(int)((deviceHeight*0.15f)*hr);
						App_Icon.setLayoutParams(App_Icon_param);
						App_Icon.setImageBitmap(loadedImage);
					}
				}
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {}
		});

		}
	}
	@Override
	public void onBackPressed() {
		// Back first closes an open drawer. Otherwise it clears the loader's memory cache and the
		// shared imageUrls list before finishing, so the next home screen starts with no gallery
		// URLs.
		if(drawerLayout.isDrawerOpen(Gravity.START)){
			drawerLayout.closeDrawer(Gravity.START);
		}else{
			super.onBackPressed();
			imageLoader.clearMemoryCache();
			HomeSelectorActivity.imageUrls.clear();
			finish();
		}
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts one fixed entry in the bundle, so the saved state always holds at least one key.
        outState.putString("DO NOT CRASH", "OK");
    }
	AdapterView.OnItemClickListener drawer_item_listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// position 0 is the list header
			if(arg2!=0) {
				DrawerLayout drawerlayout = (DrawerLayout) findViewById(R.id.drawer_layout);
				drawerlayout.closeDrawer(Gravity.LEFT);
				// Maps list position to row index. Tapping position 3 opens
				// appModuleWrapperArrayList.get(2), the third module.
				AppModuleWrapper obj = appModuleWrapperArrayList.get(arg2 - 1);
				mylistener(obj);
			}
		}
	};
	/**
	 * Sorts the given list in place and returns that same list.
	 */
	private ArrayList<AppModuleWrapper> sortAppModuleList(ArrayList<AppModuleWrapper> _objAppModuleList1) {
		Collections.sort(_objAppModuleList1, new AppModuleComparator());
		return _objAppModuleList1;
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	private class AppModuleComparator implements Comparator<AppModuleWrapper> {
		@Override
		public int compare(AppModuleWrapper module1, AppModuleWrapper module2) {
			// Compares sort_order as numbers, so "2" comes before "10". A non-numeric value throws
			// NumberFormatException from parseInt.
			return Integer.parseInt(module1.sort_order) - Integer.parseInt(module2.sort_order);
		}
	}
}
