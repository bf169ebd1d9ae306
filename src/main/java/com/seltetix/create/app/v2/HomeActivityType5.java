/*
 * Builds a home screen with a top banner, an optional scrolling promotion bar, a horizontal strip
 * of product tiles, a category list and a bottom tab bar. Its content comes from static lists on
 * HomeSelectorActivity and from the config object MyApplication._objAppConfigWrapper. onCreate
 * measures the screen and creates the image loader first, then calls the setup methods in a fixed
 * order. Every size in the layout is a fraction of the measured screen. Tapping a product or a
 * category refills the estore analytics fields on MyApplication, calls updateAnalytics and then
 * starts the next activity with a slide transition.
 */
package com.seltetix.create.app.v2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.adapter.HomeFiveListAdapter;
import com.seltetix.create.app.v2.estore.CategoryProductDetails;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.EstoreCategoryProductListActivity;
import com.seltetix.create.app.v2.estore.ProductDescriptionActivity;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;
import com.seltetix.create.app.v2.wrapper.EstoreCategoryWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HomeActivityType5 extends BaseActivity {


	ImageView TopBarImage;
	ImageView TopBarSubFrame;
	FrameLayout TopBarFrame;
	ImageView App_Icon;
	HomeFiveListAdapter adapter;
	Location merchant_location = new Location("");
	public static final String EXTRA_IMAGE = "extra_image";
	ViewPager pager;
	ImagePagerAdapter my_adapter;
	LinearLayout menu_bottom_layout;

	LinearLayout myGallery;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	LocationManager lm;

	/**
	 * Pixel size of the default display, filled at the start of onCreate. Every height, width and
	 * target text size below is a fraction of these, so they must be set before any setup method
	 * runs.
	 */
	int deviceWidth;
	int deviceHeight;

	ArrayList<ModuleDetails> module_list = new ArrayList<ModuleDetails>();

	protected void onCreate(Bundle savedInstanceState) {

		// The title feature is requested before setContentView because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_activity_type5);
		MyApplication.getAppInstance().trackScreenView(
				getString(R.string.homeLayoutFive));

		// Get the dimensions of the View
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		deviceWidth = displaymetrics.widthPixels;
		deviceHeight = displaymetrics.heightPixels;

		// Get the dimensions of the device
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		myGallery = (LinearLayout) findViewById(R.id.mygallery);

		imageLoader = ImageLoader.getInstance();
		// The options show the same placeholder while loading, for an empty URI and on failure,
		// scale to the exact target size, and cache in memory and on disc. Only the pager adapter
		// passes these options; the other displayImage and loadImage calls use the loader's
		// defaults.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true) //
				.cacheOnDisc(true) //
				.considerExifParams(true) //
				.build();

		menu_bottom_layout = (LinearLayout) findViewById(R.id.menu_bottom);

		// The image loader is already assigned here, which settingTopBar needs. Each of these two
		// steps has its own try, so a bad config value in the top bar does not stop the tab bar
		// from being built.
		try {

			settingTopBar();

		} catch (Exception e) {

			e.printStackTrace();
		}
		// setting Bottom Bar
		try {

			settingHomeScreen();

		} catch (Exception e) {

			e.printStackTrace();
		}
		// These two calls are not wrapped, so any exception they throw leaves onCreate.
		set_gallery_images();
		set_category_list();

	}

	/**
	 * Fills myGallery with one tile per entry of HomeSelectorActivity._objEstoreProductList and
	 * sizes the two section headers. Each tile's image arrives asynchronously and becomes the tile
	 * background. The tile's tag holds its list index, and tapping the tile opens that product.
	 */
	@SuppressWarnings("deprecation")
	public void set_gallery_images() {

		// Uses HomeSelectorActivity.deviceWidth, not this activity's own field. With a width of
		// 1080, the left padding of each header is (int)43.2 = 43 px.
		int padding = (int) (HomeSelectorActivity.deviceWidth * 0.04f);

		FrameLayout Featured_frame = (FrameLayout) findViewById(R.id.Featured_frame);
		// The featured header is hidden right after lookup, yet it is still sized, coloured and
		// given its label below.
		Featured_frame.setVisibility(View.GONE);
		RelativeLayout.LayoutParams Featured_frame_param = (RelativeLayout.LayoutParams) Featured_frame
				.getLayoutParams();
		Featured_frame_param.height = (int) (deviceHeight * 0.08f);
		Featured_frame.setLayoutParams(Featured_frame_param);
		Featured_frame.setPadding(padding, 0, 0, 0);
		// parseColor throws IllegalArgumentException on a malformed colour string. Unlike the text
		// colour below, it is not caught here.
		Featured_frame
				.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_header_background_color));

		TextView tv = new TextView(getApplicationContext());
		tv.setHeight((int) (deviceHeight * 0.08f));
		tv.setText(getString(R.string.home_featured));
		// A bad header text colour is ignored, and the label keeps its default colour.
		try {
			tv.setTextColor(Color
					.parseColor(MyApplication._objAppConfigWrapper.global_header_text_color));
		} catch (Exception e) {

		}
		tv.setTypeface(MyApplication.getTypeFace());
		// The target text height is 4% of the screen height, e.g. (int)(0.040000003 × 1920) = 76
		// px. determineTextSize receives this with the typeface, and its result is applied in raw
		// pixels.
		tv.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				MyApplication.determineTextSize(tv.getTypeface(),
						(int) (0.040000003f * deviceHeight)));
		tv.setGravity(Gravity.CENTER);
		Featured_frame.addView(tv);

		FrameLayout Category_frame = (FrameLayout) findViewById(R.id.category_frame);
		// The category header is made visible only when the product list is non-empty; otherwise
		// its visibility stays as the layout defines it.
		if (HomeSelectorActivity._objEstoreProductList.size() > 0) {

			Category_frame.setVisibility(View.VISIBLE);
		}
		RelativeLayout.LayoutParams category_frame_param = (RelativeLayout.LayoutParams) Category_frame
				.getLayoutParams();
		category_frame_param.height = (int) (deviceHeight * 0.08f);
		Category_frame.setLayoutParams(category_frame_param);
		Category_frame.setPadding(padding, 0, 0, 0);
		Category_frame
				.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_header_background_color));

		TextView category_tv = new TextView(getApplicationContext());
		category_tv.setHeight((int) (deviceHeight * 0.08f));
		category_tv.setText(getString(R.string.home_category));
		try {
			category_tv
					.setTextColor(Color
							.parseColor(MyApplication._objAppConfigWrapper.global_header_text_color));
		} catch (Exception e) {

		}
		category_tv.setTypeface(MyApplication.getTypeFace());
		category_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyApplication.determineTextSize(tv.getTypeface(),
						(int) (0.040000003f * deviceHeight)));
		category_tv.setGravity(Gravity.CENTER_VERTICAL);
		Category_frame.addView(category_tv);

		// Each tile is 33% wide and 38% high relative to HomeSelectorActivity.deviceWidth, so 356
		// × 410 on a 1080 px screen. Every tile except the last gets a right margin of
		// (int)(10.8)/2 = 10/2 = 5 px, because the cast happens before the integer division.
		for (int i = 0; i < HomeSelectorActivity._objEstoreProductList.size(); i++) {
			final View child = getLayoutInflater().inflate(
					R.layout.home_five_item, null);
			LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
					1.0f);
			lp.height = (int) (HomeSelectorActivity.deviceWidth * 0.38f);
			lp.width = (int) (HomeSelectorActivity.deviceWidth * 0.33f);
			if (i != HomeSelectorActivity._objEstoreProductList.size() - 1) {
				lp.rightMargin = (int) (HomeSelectorActivity.deviceWidth * 0.01f) / 2;

			}
			child.setLayoutParams(lp);

			// loadImage fetches the image without a target view. The listener captures the final
			// child and sets the bitmap as its background when loading completes, which can be
			// long after this method returns. Only onLoadingComplete is overridden, so a failed
			// load leaves the tile without a background.
			imageLoader.loadImage(HomeSelectorActivity._objEstoreProductList
					.get(i).getProduct_image().toString().trim(),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							BitmapDrawable background = new BitmapDrawable(
									loadedImage);
							child.setBackgroundDrawable(background);

						}
					});

			TextView price_text_view = (TextView) child
					.findViewById(R.id.price_text_view);
			if (HomeSelectorActivity._objEstoreProductList != null
					&& HomeSelectorActivity._objEstoreProductList.size() > 0) {
				// The price is shown as "INR " followed by the trimmed price string. getPrice and
				// getProduct_name must return non-null values, or toString throws.
				price_text_view
						.setText("INR "
								+ HomeSelectorActivity._objEstoreProductList
										.get(i).getPrice().toString().trim());

				TextView product_name_text_view = (TextView) child
						.findViewById(R.id.product_name_text_view);
				product_name_text_view
						.setText(HomeSelectorActivity._objEstoreProductList
								.get(i).getProduct_name().toString().trim());
				// The handler reads the position from the view tag, which setTag(i) below sets
				// before the tile is added to the gallery. The product is looked up in the static
				// list at tap time, not captured now.
				child.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						int pos = (Integer) v.getTag();

						CategoryProductDetails productDetail = HomeSelectorActivity._objEstoreProductList
								.get(pos);

						final Intent intent = new Intent(
								getApplicationContext(),
								ProductDescriptionActivity.class);

						intent.putExtra("productDetail", productDetail);

						// The estore analytics fields are reset to a single "estore," entry and
						// the current time followed by a comma. This happens before
						// updateAnalytics runs and before the product screen starts.
						MyApplication.currentlyClicked = "estore";

						MyApplication.currentlyRelationId = productDetail
								.getRelation_id();
						MyApplication.modules = new StringBuilder();
						MyApplication.module_date = new StringBuilder();

						MyApplication.modules
								.append("estore").append(",");
						MyApplication.module_date.append(
								MyApplication.get_current_time()).append(",");

						MyApplication app = MyApplication.getAppInstance();
						app.updateAnalytics();

						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);

					}
				});

				price_text_view.setTypeface(MyApplication.getTypeFace());
				price_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						MyApplication.determineTextSize(
								price_text_view.getTypeface(),
								(int) (0.030000001f * deviceHeight)));


				product_name_text_view.setTypeface(MyApplication.getTypeFace());
				product_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						MyApplication.determineTextSize(
								product_name_text_view.getTypeface(),
								(int) (0.030000001f * deviceHeight)));


				// The tag must be an Integer, because the click handler unboxes it with a cast.
				child.setTag(i);
				myGallery.addView(child);

			}

		}
	}

	/**
	 * Creates a fresh adapter on each call and fills it from
	 * HomeSelectorActivity._objEstoreCategoryList in list order. notifyDataSetChanged is called
	 * once, after all rows are added.
	 */
	public void set_category_list() {

		adapter = new HomeFiveListAdapter((Activity) HomeActivityType5.this);
		adapter.clearlist();
		ListView category_list_view = (ListView) findViewById(R.id.category_list_view);
		category_list_view.setAdapter(adapter);
		category_list_view.setFadingEdgeLength(0);
		category_list_view.setCacheColorHint(0);
		// item_detail_listener is a field initialised when the activity instance is constructed,
		// so it is already non-null when onCreate reaches this line.
		category_list_view.setOnItemClickListener(item_detail_listener);
		for (int i = 0; i < HomeSelectorActivity._objEstoreCategoryList.size(); i++) {

			adapter.addObject(HomeSelectorActivity._objEstoreCategoryList
					.get(i));
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sizes the banner frame, its background image and its colour overlay to 15% of the screen
	 * height, then loads the logo and sizes it once its bitmap arrives. The header background
	 * colour is parsed without a local catch. A malformed value therefore ends this method and is
	 * caught in onCreate, which also skips the promotion bar set up at the end.
	 */
	public void settingTopBar() {
		
		// With a null config the banner is skipped. The promotion block below still reads the
		// config, so it throws NullPointerException there, which its own catch handles.
		if (MyApplication._objAppConfigWrapper != null) {
			TopBarFrame = (FrameLayout) findViewById(R.id.TopBarFrame);
			RelativeLayout.LayoutParams TopBarFrame_param = (RelativeLayout.LayoutParams) TopBarFrame
					.getLayoutParams();
			TopBarFrame_param.height = (int) (deviceHeight * 0.15f);
			TopBarFrame.setLayoutParams(TopBarFrame_param);

			TopBarImage = (ImageView) findViewById(R.id.TopBarImage);
			FrameLayout.LayoutParams TopBarImage_param = (FrameLayout.LayoutParams) TopBarImage
					.getLayoutParams();
			TopBarImage_param.height = (int) (deviceHeight * 0.15f);
			TopBarImage.setLayoutParams(TopBarImage_param);

			
			imageLoader.displayImage(
					MyApplication._objAppConfigWrapper.home_header_background_image,
					TopBarImage, moduleIconLoadingListener);

			TopBarSubFrame = (ImageView) findViewById(R.id.TopBarSubFrame);
			FrameLayout.LayoutParams TopBarSubFrame_param = (FrameLayout.LayoutParams) TopBarSubFrame
					.getLayoutParams();

			TopBarSubFrame_param.height = (int) (deviceHeight * 0.15f);
			TopBarSubFrame_param.width = deviceWidth;
			TopBarSubFrame.setLayoutParams(TopBarSubFrame_param);
			TopBarSubFrame
					.setBackgroundColor(Color
							.parseColor(MyApplication._objAppConfigWrapper.home_header_background_color));

			// This opacity is a 0–1 float passed straight to View.setAlpha, so "0.6" makes the
			// overlay 60% opaque. An unparsable value is printed, and the overlay keeps its
			// current alpha.
			if (!TextUtils
					.isEmpty(MyApplication._objAppConfigWrapper.home_header_color_opacity)) {
				try {
					TopBarSubFrame
							.setAlpha(Float
									.parseFloat(MyApplication._objAppConfigWrapper.home_header_color_opacity));
				} catch (NumberFormatException e) {

					e.printStackTrace();

				}
			}

			App_Icon = (ImageView) findViewById(R.id.App_Icon);

			// The logo view carries, on its tag, the module it links to, built from the three
			// logo_linked_module config fields.
			AppModuleWrapper module = new AppModuleWrapper();
			module.identifier = MyApplication._objAppConfigWrapper.logo_linked_module_identifier;
			module.relation_id = MyApplication._objAppConfigWrapper.logo_linked_module_relation_id;
			module.app_access = MyApplication._objAppConfigWrapper.logo_linked_module_identifier_app_access;
			App_Icon.setTag(module);

			imageLoader.displayImage(MyApplication._objAppConfigWrapper.logo,
					App_Icon, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap bitmap) {
							// A null bitmap returns with the view unchanged, so the logo keeps its
							// layout size.
							if (bitmap == null) {
								return;
							} else {

								int bitmapHeight = bitmap.getHeight();
								int bitmapWidth = bitmap.getWidth();

								if (bitmapWidth > bitmapHeight) {
									FrameLayout.LayoutParams App_Icon_param = (FrameLayout.LayoutParams) App_Icon
											.getLayoutParams();
									App_Icon_param.height = (int) (deviceHeight * 0.15f);
									// Height is fixed at 15% of the screen height, and width is
									// that height times the width-to-height ratio, so a 600x200
									// logo on a 1920px-high screen gets ratio 3 and is 864 wide,
									// and a 500x200 logo gets ratio 2.5.
									float ratio = (float) bitmapWidth / bitmapHeight;
									App_Icon_param.width = (int) ((deviceHeight * 0.15f) * ratio);
									App_Icon.setLayoutParams(App_Icon_param);
									App_Icon.setImageBitmap(bitmap);

								} else {
									// The same formula applies to a logo that is square or taller
									// than wide. A 200×400 logo on a 1920 px-high screen gets
									// height 288 and ratio 0.5, so its width is 144.
									FrameLayout.LayoutParams App_Icon_param = (FrameLayout.LayoutParams) App_Icon
											.getLayoutParams();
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

		// add promotion bar
		try {

			FrameLayout promotion_frame = (FrameLayout) findViewById(R.id.promotion_frame);

			// The bar appears only when promotion_text is non-empty. Its opacity string is a 0–1
			// fraction scaled to the drawable's 0–255 alpha, so "0.5" gives (int)127.5 = 127.
			if (!TextUtils.isEmpty(MyApplication._objAppConfigWrapper.promotion_text)) {
				promotion_frame.setVisibility(View.VISIBLE);
				promotion_frame.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_section_bar_background_color));
				promotion_frame
						.getBackground()
						.setAlpha(
								(int) (Float
										.parseFloat(MyApplication._objAppConfigWrapper.globalSectionBarColorOpacity) * 255f));

				TextView tv = new TextView(getApplicationContext());
				tv.setHeight((int) (deviceHeight * 0.08f));
				tv.setText(MyApplication._objAppConfigWrapper.promotion_text);

				// Single line, MARQUEE ellipsize and setSelected(true) together make text wider
				// than the bar scroll sideways. Marquee runs only on a selected view, and
				// focusable false keeps the label from taking focus.
				tv.setSingleLine();
				tv.setMaxLines(1);
				tv.setTextColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_section_bar_text_color));
				tv.setSelected(true);
				tv.setEnabled(true);
				tv.setFocusable(false);
				tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				tv.setTypeface(MyApplication.getTypeFace());
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						MyApplication.determineTextSize(tv.getTypeface(),
								(int) (0.040000003f * deviceHeight)));
				tv.setGravity(Gravity.CENTER);

				promotion_frame.addView(tv);
				// The bar's tag holds the linked module, built from the promotion_linked_module
				// config fields.
				AppModuleWrapper module = new AppModuleWrapper();
				module.app_access = MyApplication._objAppConfigWrapper.promotion_linked_module_identifier_app_access;
				module.identifier = MyApplication._objAppConfigWrapper.promotion_linked_module_identifier;
				module.relation_id = MyApplication._objAppConfigWrapper.promotion_linked_module_relation_id;
				promotion_frame.setTag(module);

			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the bottom tab bar from MyApplication._objAppModuleList. The list first goes through
	 * removeSettingsModule, is sorted by sort_order, and, for private apps, gets a Settings entry
	 * appended. The first four entries become tabs, and a fifth "More" tab is added when there are
	 * more than four. Any exception stops the build at the point where it occurred and is printed.
	 */
	void settingHomeScreen() {

		try {

			RelativeLayout home_five_linear_layout = (RelativeLayout) findViewById(R.id.home_five_linear_layout);

			NewBaseActivity.setHomeBackground(getApplicationContext(),
					home_five_linear_layout);
			// One weighted LayoutParams object is shared by every tab child.
			LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
					1.0f);

			removeSettingsModule();
			// sortAppModuleList sorts in place and returns the same list, so this assignment keeps
			// the same reference.
			MyApplication._objAppModuleList = sortAppModuleList(MyApplication._objAppModuleList);

			// Settings is appended after sorting, so it always ends up last. With five or more
			// entries it falls past the fourth slot and is not one of the visible tabs.
			if (MyApplication.isPrivate) {
				AppModuleWrapper _obj = new AppModuleWrapper();
				_obj.title = getString(R.string.settingsTitle);
				_obj.module_image = MyApplication._objAppConfigWrapper.setting_icon;
				_obj.identifier = "Settings";
				_obj.app_access = "";
				_obj.relation_id = "Settings";
				MyApplication._objAppModuleList.add(_obj);
			}

			// Because the loop runs only on a non-empty list, the divisions by size() below never
			// divide by zero.
			if (MyApplication._objAppModuleList.size() > 0) {
				for (int i = 0; i < MyApplication._objAppModuleList.size(); i++) {

					if (i < 4) {

						final View child = getLayoutInflater().inflate(
								R.layout.menu_item_xml, null);
						child.setLayoutParams(lp);

						// For setting the tab background image
						ImageView TabBarBgImage = (ImageView) child
								.findViewById(R.id.tab_bg);

						RelativeLayout.LayoutParams TabBarBgImage_param = (RelativeLayout.LayoutParams) TabBarBgImage
								.getLayoutParams();
						TabBarBgImage_param.height = (int) (deviceHeight * 0.1f);
						// With fewer than five entries each tab gets an equal share, e.g. 3
						// entries on a 1080 px screen give 1080/3 = 360 px. With five or more, the
						// background image keeps its layout width, while the overlay and label get
						// 20% (216 px). Four tabs plus the More tab then fill 5 × 20% of the
						// width.
						if (MyApplication._objAppModuleList.size() < 5) {
							TabBarBgImage_param.width = deviceWidth
									/ MyApplication._objAppModuleList.size();
						}

						TabBarBgImage.setLayoutParams(TabBarBgImage_param);

						imageLoader.displayImage(
								MyApplication._objAppConfigWrapper.tab_background_image,
								TabBarBgImage, moduleIconLoadingListener);

						// for setting the colour overlay
						ImageView tab_bg_color = (ImageView) child
								.findViewById(R.id.tab_bg_color);
						RelativeLayout.LayoutParams tab_bg_color_param = (RelativeLayout.LayoutParams) tab_bg_color
								.getLayoutParams();
						tab_bg_color_param.height = (int) (deviceHeight * 0.1f);
						if (MyApplication._objAppModuleList.size() < 5) {
							tab_bg_color_param.width = deviceWidth
									/ MyApplication._objAppModuleList.size();
						} else {
							tab_bg_color_param.width = (int) (deviceWidth * 0.2f);

						}

						tab_bg_color.setLayoutParams(tab_bg_color_param);

						tab_bg_color
								.setBackgroundColor(Color
										.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
						// The overlay opacity is a 0–1 string scaled to 0–255, so "0.8" gives 204.
						tab_bg_color
								.getBackground()
								.setAlpha(
										(int) (Float
												.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity) * 255f));

						ImageView galleryIconImageView = (ImageView) child
								.findViewById(R.id.four_menu_image);
						RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) galleryIconImageView
								.getLayoutParams();
						galleryIconImageView_param.height = (int) (deviceHeight * 0.05f);
						galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.01f);
						galleryIconImageView_param.width = (int) (deviceHeight * 0.05f);
						galleryIconImageView
								.setLayoutParams(galleryIconImageView_param);

						imageLoader.displayImage(
								MyApplication._objAppModuleList.get(i)
										.module_image,
								galleryIconImageView, moduleIconLoadingListener);

						TextView galleryTextView = (TextView) child
								.findViewById(R.id.four_menu_text);

						// set Text of TextView
						galleryTextView.setText(MyApplication._objAppModuleList
								.get(i).title);

						// Each tab's tag is its own module entry. The More tab below gets a
						// synthetic entry instead.
						child.setTag(MyApplication._objAppModuleList.get(i));

						menu_bottom_layout.addView(child);

						System.out.println("typeface is:"
								+ MyApplication.getTypeFace());
						if (MyApplication._objAppModuleList.size() < 5) {
							galleryTextView.getLayoutParams().width = deviceWidth
									/ MyApplication._objAppModuleList.size();
						} else {
							galleryTextView.getLayoutParams().width = (int) (deviceWidth * 0.2f);

						}
						galleryTextView.setGravity(Gravity.CENTER_HORIZONTAL);

						galleryTextView.setEllipsize(TextUtils.TruncateAt.END);

						galleryTextView.setFocusable(true);
						galleryTextView.setSelected(true);
						galleryTextView.setFocusableInTouchMode(true);

						galleryTextView.setSingleLine(true);
						galleryTextView
								.setText(MyApplication._objAppModuleList
										.get(i).title);
						galleryTextView.setTypeface(MyApplication
								.getTypeFace());
						galleryTextView
								.setTextColor(Color
										.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));

						galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								MyApplication.determineTextSize(galleryTextView
										.getTypeface(),
										(int) (0.025f * deviceHeight)));
					}

				}

			}
			// add the more button
			if (MyApplication._objAppModuleList.size() > 4) {

				// This tab is built only when the list has more than four entries; six modules,
				// for example, give four tabs plus More.
				final View child = getLayoutInflater().inflate(
						R.layout.menu_item_xml, null);
				child.setLayoutParams(lp);

				ImageView galleryIconImageView = (ImageView) child
						.findViewById(R.id.four_menu_image);
				RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) galleryIconImageView
						.getLayoutParams();
				galleryIconImageView_param.height = (int) (deviceHeight * 0.05f);
				galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.01f);
				galleryIconImageView_param.width = (int) (deviceHeight * 0.05f);
				galleryIconImageView.setLayoutParams(galleryIconImageView_param);

				// The more icon lives in the same folder as the settings icon
				String more_icon = MyApplication._objAppConfigWrapper.setting_icon
						.substring(
								0,
								MyApplication._objAppConfigWrapper.setting_icon
										.lastIndexOf("/") + 1)
						+ "list-icon.png";

				// For a setting_icon of "icons/settings.png" this loads "icons/list-icon.png".
				// With no "/" in the path, lastIndexOf returns -1 and the result is just
				// "list-icon.png". A null setting_icon throws, the outer catch handles it, and the
				// More tab is not added.
				imageLoader.displayImage(more_icon, galleryIconImageView,
						moduleIconLoadingListener);

				TextView galleryTextView = (TextView) child
						.findViewById(R.id.four_menu_text);
				galleryTextView.setText(getString(R.string.more));

				// For setting the tab background image
				ImageView TabBarBgImage = (ImageView) child
						.findViewById(R.id.tab_bg);

				RelativeLayout.LayoutParams TabBarBgImage_param = (RelativeLayout.LayoutParams) TabBarBgImage
						.getLayoutParams();
				// Only the height of the More tab's background image is set, so its width stays as
				// the layout defines it. The overlay below is set to 20% of the screen width.
				TabBarBgImage_param.height = (int) (deviceHeight * 0.1f);

				imageLoader.displayImage(
						MyApplication._objAppConfigWrapper.tab_background_image,
						TabBarBgImage, moduleIconLoadingListener);

				// for setting the colour overlay
				ImageView tab_bg_color = (ImageView) child
						.findViewById(R.id.tab_bg_color);
				RelativeLayout.LayoutParams tab_bg_color_param = (RelativeLayout.LayoutParams) tab_bg_color
						.getLayoutParams();
				tab_bg_color_param.height = (int) (deviceHeight * 0.1f);

				tab_bg_color_param.width = (int) (deviceWidth * 0.2f);
				tab_bg_color.setLayoutParams(tab_bg_color_param);

				tab_bg_color
						.setBackgroundColor(Color
								.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
				tab_bg_color
						.getBackground()
						.setAlpha(
								(int) (Float
										.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity) * 255f));

				galleryTextView.setTypeface(MyApplication.getTypeFace());

				galleryTextView
						.setTextColor(Color
								.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));

				galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						MyApplication.determineTextSize(
								galleryTextView.getTypeface(),
								(int) (0.025f * deviceHeight)));

				// The synthetic entry has identifier "more" and public access. No title, relation
				// id or sort order is set on it here.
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

	/**
	 * Opens the product list of the tapped category. pos indexes the adapter, which
	 * set_category_list filled in the order of HomeSelectorActivity._objEstoreCategoryList. The id
	 * and name go both into the intent extras and into static fields of
	 * EstoreCategoryListActivity. The same estore analytics reset as for a product tap runs before
	 * the new screen starts.
	 */
	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View component, int pos,
				long id) {

			EstoreCategoryWrapper category_detail = (EstoreCategoryWrapper) adapter
					.getItem(pos);

			String category_id = category_detail.category_id;
			String cat_name = category_detail.category_name;
			Intent i = new Intent(HomeActivityType5.this,
					EstoreCategoryProductListActivity.class);
			i.putExtra("fromHome", true);
			i.putExtra("category_id", category_id);
			i.putExtra("cat_name", cat_name);
			EstoreCategoryListActivity.category_id = category_id;
			EstoreCategoryListActivity.cat_name = cat_name;

			MyApplication.currentlyClicked = "estore";
			MyApplication.currentlyRelationId = category_detail.relation_id;
			MyApplication.modules = new StringBuilder();
			MyApplication.module_date = new StringBuilder();

			MyApplication.modules.append("estore").append(
					",");
			MyApplication.module_date.append(MyApplication.get_current_time())
					.append(",");

			MyApplication app = MyApplication.getAppInstance();
			app.updateAnalytics();

			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		}
	};

	/**
	 * Each page is an inflated image_detail_fragment whose image loads with the shared options
	 * while its spinner is visible. instantiateItem returns the page view itself as the page key.
	 * That is why isViewFromObject compares by equals and destroyItem removes the key object as a
	 * view.
	 */
	@SuppressWarnings("deprecation")
	private class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<String> images;
		private LayoutInflater inflater;

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.image_detail_fragment,
					view, false);
			assert imageLayout != null;
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.imageView);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.progress_bar);

			imageLoader.displayImage(images.get(position), imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							// Each failure type is mapped to a short message, shown as a toast
							// before the spinner is hidden.
							String message = null;
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
							}
							Toast.makeText(getApplicationContext(), message,
									Toast.LENGTH_SHORT).show();

							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});

			// The page is inserted at index 0 of the container and then returned as its own key.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Nothing is saved, and restoreState ignores whatever it receives.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	/**
	 * On leaving, clears the loader's memory cache and the shared HomeSelectorActivity.imageUrls
	 * list.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		imageLoader.clearMemoryCache();
		HomeSelectorActivity.imageUrls.clear();
		finish();

	}

	/**
	 * Adds one fixed string entry to the saved state after the superclass has written its own.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("DO NOT CRASH", "OK");
	}

	/**
	 * Orders modules ascending by sort_order parsed as an int: "1" against "3" gives -2, so "1"
	 * comes first. A null or non-numeric sort_order throws during Collections.sort, which
	 * settingHomeScreen catches before any tab has been added.
	 */
	private class AppModuleComparator implements Comparator<AppModuleWrapper> {

		@Override
		public int compare(AppModuleWrapper module1, AppModuleWrapper module2) {

			return Integer.parseInt(module1.sort_order)
					- Integer.parseInt(module2.sort_order);
		}

	}

	private ArrayList<AppModuleWrapper> sortAppModuleList(
			ArrayList<AppModuleWrapper> _objAppModuleList) {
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
