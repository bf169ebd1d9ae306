/*
 * Builds a configurable home screen from the app-wide configuration in MyApplication: a scrolling
 * promotion bar, a top bar with header image, color overlay and logo, a bottom tab bar, and a
 * full-screen image carousel fed from HomeSelectorActivity's shared lists. onCreate measures the
 * display first, because every size below is a fraction of the screen's pixel width or height. It
 * then creates the image loader, and only after that runs settingTopBar and settingHomeScreen,
 * since both call displayImage on it. Each clickable view carries an AppModuleWrapper tag naming
 * the module to open; the carousel sets such a tag and passes the view to menu_item_click. When
 * the gallery effect is SLIDING, a self-reposting Runnable advances the carousel; onResume starts
 * it and onPause stops it.
 */
package com.seltetix.create.app.v2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.carouseldemo.controls.Carousel;
import com.seltetix.create.app.v2.carouseldemo.controls.CarouselAdapter;
import com.seltetix.create.app.v2.wrapper.AppConfigWrapper;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HomeActivityType4 extends BaseActivity {

	LinearLayout menu_bottom_layout;
	ImageView App_Icon, TopBarImage, TopBarSubFrame;
	DisplayImageOptions options;
	ImageLoader imageLoader;
	/**
	 * Pixel size of the default display, read once in onCreate; all bar, tab, icon and text sizes
	 * are derived from these two values.
	 */
	int deviceWidth, deviceHeight;
	FrameLayout TopBarFrame;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_four);
		MyApplication.getAppInstance().trackScreenView(getString(R.string.homeLayoutFour));
		// Replaces the thread policy with one that permits all operations, so StrictMode applies
		// no penalties to work done on this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		deviceWidth = displaymetrics.widthPixels;
		deviceHeight = displaymetrics.heightPixels;
		FrameLayout promotion_frame = (FrameLayout) findViewById(R.id.promotion_frame);
		// The promotion bar is filled in only when promotion text is configured; otherwise the
		// frame keeps whatever visibility the layout gives it.
		if (!TextUtils.isEmpty(MyApplication._objAppConfigWrapper.promotion_text)) {
			promotion_frame.setVisibility(View.VISIBLE);
			promotion_frame.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_section_bar_background_color));
			// Opacity is a 0–1 fraction scaled to the 0–255 drawable alpha, so "0.5" gives (int)
			// 127.5 = 127; a value that is not a number makes Float.parseFloat throw from
			// onCreate.
			promotion_frame.getBackground().setAlpha((int) (Float.parseFloat(MyApplication._objAppConfigWrapper.globalSectionBarColorOpacity) * 255));
			TextView tv = new TextView(getApplicationContext());
			// The marquee strip is a tenth of the screen height, e.g. 192 px on a 1920 px display.
			tv.setHeight((int) (deviceHeight * 0.1f));
			tv.setText(MyApplication._objAppConfigWrapper.promotion_text);
			tv.setSingleLine();
			tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			// A single-line TextView with MARQUEE ellipsizing scrolls only while selected, so this
			// starts the scrolling.
			tv.setSelected(true);
			try {
				tv.setTypeface(MyApplication.getTypeFace());
			} catch (Exception e) {

			}
			// Passes 4% of the screen height (76 px on 1920) with the chosen typeface to
			// determineTextSize, and applies the returned value as raw pixels rather than scaled
			// units.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(tv.getTypeface(), (int) (deviceHeight * 0.040000003f)));
			tv.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_section_bar_text_color));
			tv.setGravity(Gravity.CENTER);
			promotion_frame.addView(tv);
			// The tag holds the module linked to the promotion, so a tap on the frame can be
			// routed like any other menu item.
			AppModuleWrapper module = new AppModuleWrapper();
			module.app_access = MyApplication._objAppConfigWrapper.promotion_linked_module_identifier_app_access;
			module.identifier = MyApplication._objAppConfigWrapper.promotion_linked_module_identifier;
			module.relation_id = MyApplication._objAppConfigWrapper.promotion_linked_module_relation_id;
			promotion_frame.setTag(module);
		}
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		imageLoader = ImageLoader.getInstance();
		// Caches images in memory and on disk, scales them to the exact target size, and decodes
		// them as RGB_565, which uses two bytes per pixel.
		options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Must be looked up before settingHomeScreen, which appends the tab views to this layout.
		menu_bottom_layout = (LinearLayout) findViewById(R.id.menu_linear_layout);
		settingTopBar();
		settingHomeScreen();
		LinearLayout home_gallery_layout = (LinearLayout) findViewById(R.id.home_gallery_layout);
		// The carousel takes the full display size and is centered in the gallery layout.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(deviceWidth, deviceHeight);
		layoutParams.setMargins(0, 0, 0, 0);
		layoutParams.gravity = Gravity.CENTER;
		// With no gallery URLs, neither the carousel nor the auto-advance Runnable is created, so
		// my_carousel and runnable both stay null.
		if (HomeSelectorActivity.imageUrls.size() > 0) {
			my_carousel = new Carousel(getApplicationContext(), HomeSelectorActivity.imageUrls,deviceWidth);
			my_carousel.setLayoutParams(layoutParams);
			my_carousel.setGravity(Gravity.CENTER);
			my_carousel.setActivated(true);
			my_carousel.startLayoutAnimation();
			home_gallery_layout.addView(my_carousel);
			// listener for carousel
			my_carousel.setOnItemClickListener(new CarouselAdapter.OnItemClickListener() {

				@Override
				public void onItemClick(CarouselAdapter<?> parent, View view, int position, long id) {
					AppModuleWrapper wrapper = new AppModuleWrapper();
					// The clicked position is used directly as an index into _objGalleryList, so
					// that list needs an entry at each position shown from imageUrls; each linked
					// field is trimmed, so a null field throws here.
					wrapper.identifier = HomeSelectorActivity._objGalleryList.get(position).image_linked_module_identifier.trim();
					wrapper.app_access = HomeSelectorActivity._objGalleryList.get(position).image_linked_module_identifier_app_access.trim();
					wrapper.relation_id = HomeSelectorActivity._objGalleryList.get(position).image_linked_module_relation_id.trim();
					view.setTag(wrapper);
					// Once the tag is set, a carousel tap goes through the same module-opening
					// path as a tab tap.
					menu_item_click(view);
				}
			});
			// Only the SLIDING effect, matched case-insensitively, creates the auto-advance task.
			if (MyApplication._objAppConfigWrapper.image_gallery_effect.equalsIgnoreCase("SLIDING")) {
				runnable = new Runnable() {
					@Override
					public void run() {
						int pos = my_carousel.getSelectedItemPosition();
						// Wraps from the last item back to the first: with 5 items, position 4
						// becomes 0 and any other position moves forward by one.
						if (pos >= my_carousel.getCount() - 1) {
							pos = 0;
						} else {
							pos++;
						}
						my_carousel.setSelection(pos, true);
						// Reposts itself every 600 ms, which keeps the slideshow running until
						// onPause removes the pending callback.
						handler.postDelayed(runnable, 600);
					}
				};
			}
		}
	}

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs the activity.
	 */
	final Handler handler = new Handler();
	Runnable runnable;

	Carousel my_carousel;

	@Override
	public void onResume() {
		super.onResume();
		// The first advance comes 2 s after each resume; later steps follow the Runnable's own 600
		// ms interval.
		handler.postDelayed(runnable, 2000);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (handler != null) {
			// Removing the pending post breaks the self-reposting loop, so the carousel does not
			// advance while paused; onResume starts it again.
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * Sizes every top-bar element to 15% of the screen height and loads the header image and logo.
	 * The whole body sits in a catch-all, so an exception such as a bad color string silently ends
	 * the remaining top-bar setup.
	 */
	public void settingTopBar() {
		RelativeLayout home_four_parent_layout = (RelativeLayout) findViewById(R.id.home_four_parent_layout);
		NewBaseActivity.setHomeBackground(getApplicationContext(), home_four_parent_layout);
		AppConfigWrapper wrapper = MyApplication._objAppConfigWrapper;
		try {
			if (wrapper != null) {
				// Settings Frame Proper/App Icon Layout
				TopBarFrame = (FrameLayout) findViewById(R.id.TopBarFrame);
				RelativeLayout.LayoutParams TopBarFrame_param = (RelativeLayout.LayoutParams) TopBarFrame.getLayoutParams();
				// The frame, header image and color overlay all get the same height, e.g. 288 px
				// on a 1920 px display, so the overlay covers the image exactly.
				TopBarFrame_param.height = (int) (deviceHeight * 0.15f);
				TopBarFrame.setLayoutParams(TopBarFrame_param);

				// Settings Top bar Image
				TopBarImage = (ImageView) findViewById(R.id.TopBarImage);
				FrameLayout.LayoutParams TopBarImage_param = (FrameLayout.LayoutParams) TopBarImage.getLayoutParams();
				TopBarImage_param.height = (int) (deviceHeight * 0.15f);
				TopBarImage.setLayoutParams(TopBarImage_param);
				imageLoader.displayImage((MyApplication._objAppConfigWrapper.home_header_background_image), TopBarImage, moduleIconLoadingListener);

				// Setting top bar color code
				TopBarSubFrame = (ImageView) findViewById(R.id.TopBarSubFrame);
				FrameLayout.LayoutParams TopBarSubFrame_param = (FrameLayout.LayoutParams) TopBarSubFrame.getLayoutParams();
				TopBarSubFrame_param.height = (int) (deviceHeight * 0.15f);
				TopBarSubFrame_param.width = deviceWidth;
				TopBarSubFrame.setLayoutParams(TopBarSubFrame_param);
				TopBarSubFrame.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.home_header_background_color));
				// Here the opacity is applied as view alpha in the 0–1 range, unlike the 0–255
				// drawable alpha used for the promotion bar and tabs; a bad number is only printed
				// and leaves the overlay opaque.
				if (!TextUtils.isEmpty(MyApplication._objAppConfigWrapper.home_header_color_opacity)) {
					try {
						TopBarSubFrame.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.home_header_color_opacity));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				// Setting App Icon
				App_Icon = (ImageView) findViewById(R.id.App_Icon);
				AppModuleWrapper module = new AppModuleWrapper();
				module.identifier = MyApplication._objAppConfigWrapper.logo_linked_module_identifier;
				module.relation_id = MyApplication._objAppConfigWrapper.logo_linked_module_relation_id;
				module.app_access = MyApplication._objAppConfigWrapper.logo_linked_module_identifier_app_access;
				// The logo carries its own linked module, so it can be tapped like a menu item.
				App_Icon.setTag(module);
				imageLoader.displayImage(MyApplication._objAppConfigWrapper.logo, App_Icon, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
						if (bitmap != null) {
							// Keeps the logo's aspect ratio at a fixed height: a 400×100 bitmap on
							// a 1920 px screen gets height 288 and width 288 × 4 = 1152.
							int bitmapHeight = bitmap.getHeight();
							int bitmapWidth = bitmap.getWidth();
							if (bitmapWidth > bitmapHeight) {
								FrameLayout.LayoutParams App_Icon_param = (FrameLayout.LayoutParams) App_Icon.getLayoutParams();
								App_Icon_param.height = (int) (deviceHeight * 0.15f);
								float ratio = (float) bitmapWidth / bitmapHeight;
								App_Icon_param.width = (int) ((deviceHeight * 0.15f) * ratio);
								App_Icon.setLayoutParams(App_Icon_param);
								App_Icon.setImageBitmap(bitmap);
							} else {
								FrameLayout.LayoutParams App_Icon_param = (FrameLayout.LayoutParams) App_Icon.getLayoutParams();
								App_Icon_param.height = (int) (deviceHeight * 0.15f);
								float ratio = (float) bitmapWidth / bitmapHeight;
								App_Icon_param.width = (int) ((deviceHeight * 0.15f) * ratio);
								App_Icon.setLayoutParams(App_Icon_param);
								App_Icon.setImageBitmap(bitmap);
							}
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Fills the bottom bar with at most four module tabs and, when more than four entries exist, a
	 * fifth More tab. The shared module list is first processed by removeSettingsModule, sorted,
	 * and gets a Settings entry appended for private apps, so the tab order follows sort_order
	 * with Settings last.
	 */
	void settingHomeScreen() {
		// Zero width with weight 1 makes every tab take an equal share of the row.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		removeSettingsModule();
		// The list is sorted in place and stored back into the shared field, so other screens that
		// read it later see the sorted order.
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
			for (int i = 0; i < MyApplication._objAppModuleList.size(); i++) {
				// Only indices 0–3 become tabs; the remaining entries are not shown in the bar
				// itself.
				if (i < 4) {
					View child = getLayoutInflater().inflate(R.layout.menu_item_xml, null);
					child.setLayoutParams(lp);

					ImageView TabBarBgImage = (ImageView) child.findViewById(R.id.tab_bg);
					RelativeLayout.LayoutParams TabBarBgImage_param = (RelativeLayout.LayoutParams) TabBarBgImage.getLayoutParams();
					TabBarBgImage_param.height = (int) (deviceHeight * 0.1f);
					// With fewer than five entries the width is split evenly, e.g. 1080 / 3 = 360
					// px; with five or more each tab gets 20% (216 px), leaving the fifth slot for
					// More. Division by zero cannot happen because the enclosing check requires a
					// non-empty list.
					if (MyApplication._objAppModuleList.size() < 5) {
						TabBarBgImage_param.width = deviceWidth / MyApplication._objAppModuleList.size();
					} else {
						TabBarBgImage_param.width = (int) (deviceWidth * 0.2f);
					}
					TabBarBgImage_param.addRule(RelativeLayout.CENTER_IN_PARENT);
					TabBarBgImage.setLayoutParams(TabBarBgImage_param);
					imageLoader.displayImage((MyApplication._objAppConfigWrapper.tab_background_image), TabBarBgImage, moduleIconLoadingListener);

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
					// Same 0–1 to 0–255 scaling as the promotion bar: an opacity of "0.8" gives
					// (int) 204.0 = 204.
					tab_bg_color.getBackground().setAlpha((int) (Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity) * 255));

					ImageView galleryIconImageView = (ImageView) child.findViewById(R.id.four_menu_image);
					RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) galleryIconImageView.getLayoutParams();
					galleryIconImageView_param.height = (int) (deviceHeight * 0.05f);
					galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.01f);
					galleryIconImageView_param.width = (int) (deviceHeight * 0.05f);
					galleryIconImageView.setLayoutParams(galleryIconImageView_param);
					imageLoader.displayImage(MyApplication._objAppModuleList.get(i).module_image, galleryIconImageView, moduleIconLoadingListener);
					TextView galleryTextView = (TextView) child.findViewById(R.id.four_menu_text);
					if (MyApplication._objAppModuleList.size() < 5) {
						galleryTextView.getLayoutParams().width = deviceWidth / MyApplication._objAppModuleList.size();
					} else {
						galleryTextView.getLayoutParams().width = (int) (deviceWidth * 0.2f);
					}
					galleryTextView.setGravity(Gravity.CENTER_HORIZONTAL);
					galleryTextView.setEllipsize(TextUtils.TruncateAt.END);
					galleryTextView.setFocusable(true);
					galleryTextView.setSelected(true);
					galleryTextView.setFocusableInTouchMode(true);
					galleryTextView.setSingleLine(true);
					galleryTextView.setText(MyApplication._objAppModuleList.get(i).title);
					// The module object itself becomes the tag, so the click handler receives the
					// full entry, including its identifier, access and relation id.
					child.setTag(MyApplication._objAppModuleList.get(i));
					menu_bottom_layout.addView(child);
					galleryTextView.setTypeface(MyApplication.getTypeFace());
					galleryTextView.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));
					galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(galleryTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
				}
			}
		}

		// A More tab is added only when the list holds more than four entries, counting the
		// Settings entry.
		if (MyApplication._objAppModuleList.size() > 4) {
			View child = getLayoutInflater().inflate(R.layout.menu_item_xml, null);
			child.setLayoutParams(lp);

			ImageView TabBarBgImage = (ImageView) child.findViewById(R.id.tab_bg);
			RelativeLayout.LayoutParams TabBarBgImage_param = (RelativeLayout.LayoutParams) TabBarBgImage.getLayoutParams();
			TabBarBgImage_param.height = (int) (deviceHeight * 0.1f);
			TabBarBgImage_param.width = (int) (deviceWidth * 0.2f);
			TabBarBgImage.setLayoutParams(TabBarBgImage_param);
			imageLoader.displayImage((MyApplication._objAppConfigWrapper.tab_background_image), TabBarBgImage, moduleIconLoadingListener);

			ImageView tab_bg_color = (ImageView) child.findViewById(R.id.tab_bg_color);
			RelativeLayout.LayoutParams tab_bg_color_param = (RelativeLayout.LayoutParams) tab_bg_color.getLayoutParams();
			tab_bg_color_param.height = (int) (deviceHeight * 0.1f);
			tab_bg_color_param.width = (int) (deviceWidth * 0.2f);
			tab_bg_color.setLayoutParams(tab_bg_color_param);
			tab_bg_color.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
			tab_bg_color.getBackground().setAlpha((int) (Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity) * 255));

			ImageView galleryIconImageView = (ImageView) child.findViewById(R.id.four_menu_image);
			RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) galleryIconImageView.getLayoutParams();
			galleryIconImageView_param.height = (int) (deviceHeight * 0.04f);
			galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.02f);

			galleryIconImageView_param.width = (int) (deviceHeight * 0.05f);
			galleryIconImageView.setLayoutParams(galleryIconImageView_param);
			galleryIconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Derives the More icon's URL from the settings icon by keeping everything up to and
			// including the last slash, so "a/b/settings.png" becomes "a/b/list-icon.png"; with no
			// slash, lastIndexOf gives -1 and the result is just "list-icon.png".
			String more_icon = MyApplication._objAppConfigWrapper.setting_icon.substring(0, MyApplication._objAppConfigWrapper.setting_icon.lastIndexOf("/") + 1) + "list-icon.png";
			imageLoader.displayImage(more_icon, galleryIconImageView, moduleIconLoadingListener);
			imageLoader.displayImage(more_icon, galleryIconImageView, moduleIconLoadingListener);
			TextView galleryTextView = (TextView) child.findViewById(R.id.four_menu_text);
			galleryTextView.setText("More");
			AppModuleWrapper more = new AppModuleWrapper();
			// The "more" identifier with Public access is what distinguishes this tab's tag from
			// the real module tags.
			more.identifier = "more";
			more.app_access = "Public";
			child.setTag(more);
			menu_bottom_layout.addView(child);
			galleryTextView.setTypeface(MyApplication.getTypeFace());
			galleryTextView.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));
			galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(galleryTextView.getTypeface(), (int) (deviceHeight * 0.025f)));

		}

	}

	/**
	 * Sorts the given list in place and returns that same list.
	 */
	private ArrayList<AppModuleWrapper> sortAppModuleList(ArrayList<AppModuleWrapper> _objAppModuleList) {
		Collections.sort(_objAppModuleList, new AppModuleComparator());
		return _objAppModuleList;
	}

	private class AppModuleComparator implements Comparator<AppModuleWrapper> {
		@Override
		public int compare(AppModuleWrapper module1, AppModuleWrapper module2) {
			// Orders modules by ascending numeric sort_order: "2" against "5" gives -3, so "2"
			// comes first. A non-numeric or null sort_order makes Integer.parseInt throw from
			// inside the sort.
			return (Integer.parseInt(module1.sort_order) - Integer.parseInt(module2.sort_order));
		}
	}

	@Override
	public void onBackPressed() {
		// the carousel only exists when there are gallery images
		if (my_carousel != null) {
			// Detaches the carousel's adapter before the activity finishes.
			my_carousel.setAdapter(null);
		}
		// imageUrls is static and shared with HomeSelectorActivity, so clearing it means a later
		// screen must fill it again before a carousel is built.
		HomeSelectorActivity.imageUrls.clear();
		// Finishes the activity directly without calling the superclass implementation.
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

}
