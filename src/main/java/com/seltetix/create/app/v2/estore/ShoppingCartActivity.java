/*
 * Shows the shopping cart held in the shared list MyApplication.selected_cart_list and keeps its
 * on-screen totals in step with it. Each row lets the user edit a quantity, delete the line or
 * open the product's detail screen, and every change is written straight into that shared list.
 * The static total helpers read the static settings of EstoreCategoryListActivity (IS_FREE,
 * SHIPPING_TYPE, MINIMUM_CART_VALUE, SHIPPING_PRICE) and the static isExpress flag. handleSettings
 * is run again after each edit or deletion so the bottom delivery panel and grand total follow the
 * new cart. The delivery choice passes to CheckoutActivity through intent extras, and a
 * "clear_estore" local broadcast closes the screen.
 */
package com.seltetix.create.app.v2.estore;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.SoftKeyboardStateWatcher;
import com.seltetix.create.app.v2.utility.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * This class is used to show the list of products added in cart
 */
@SuppressWarnings("unused")
public class ShoppingCartActivity extends NewBaseActivity {

	// Charge types passed to getCartTotal: 1 without shipping charge, 2 with
	// regular shipping charge, 3 with express delivery charge
	public final static int NO_DELIVERY = 1, NORMAL_DELIVERY = 2, EXPRESS_DELIVERY = 3, FREE_DELIVERY = 4, TOTAL_CART__DELIVERY = 5;
	private RelativeLayout bottomButtonLayout;
	/**
	 * Root view handed to SoftKeyboardStateWatcher in handleKeyboard, so it must be looked up
	 * before handleKeyboard runs.
	 */
	private LinearLayout deliveryLayout;
	Button checkout_button, continue_shopping_button;
	ShoppingCartAdapter adapter;
	private TextView settingTypeTV;
	CheckBox deliveryCheckBox;
	private TextView deliveryCheckBoxTV;
	private TextView settingTitleTV;
	SavedPreferences sp;
	/**
	 * Mirrors MyApplication.is_delivery. It is read in onCreate, written back by the checkbox
	 * listener and onBackPressed, and sent to checkout. After any checkbox toggle it equals
	 * isExpress.
	 */
	boolean Isdelivery = false;
	/**
	 * Holds "normal" or "express". checkout_listener recomputes it from isExpress just before
	 * sending, so the listener's own assignments do not decide what checkout receives.
	 */
	String deliveryType = "normal";
	RadioButton deliver_yes_radio_button;
	/**
	 * Static, so the express choice outlives this activity instance and carries into the next cart
	 * visit. The static getItemTotal also reads it.
	 */
	public static boolean isExpress = false;
	TextView grand_total_text_view;
	/**
	 * US currency format whose symbol is blanked in onCreate. For example, 1234.5 formats as
	 * "1,234.50", and Utility.priceWithRupeeSymbol then adds the symbol shown to the user.
	 */
	DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
	Dialog dialog;
	/**
	 * Copied from MyApplication in onCreate and written back in onStart. Returning to this screen
	 * from a later one therefore restores the value that was current when the screen was created.
	 */
	public String currentlyRelationId = "";

	protected void onStart() {
		super.onStart();
		// onCreate always runs before the first onStart, so the field already holds the captured
		// value here.
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_shopping_cart, getString(R.string.title_activity_shopping_cart));
		// Keeps the keyboard closed on entry, even though each row contains an editable quantity
		// field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		currentlyRelationId = MyApplication.currentlyRelationId;
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// To remove currency symbol
		DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
		symbols.setCurrencySymbol("");
		// getDecimalFormatSymbols hands back a copy, so the changed symbols only take effect once
		// they are set back on the formatter.
		formatter.setDecimalFormatSymbols(symbols);
		grand_total_text_view = (TextView) findViewById(R.id.grand_total_text_view);

		deliveryCheckBox = (CheckBox) findViewById(R.id.delivery_required_check_box);
		deliveryCheckBoxTV = (TextView) findViewById(R.id.delivery_text_view);
		settingTypeTV = (TextView) findViewById(R.id.settingTypeTV);
		settingTitleTV = (TextView) findViewById(R.id.settingTitleTV);
		deliveryLayout = (LinearLayout) findViewById(R.id.delivery_layout);
		bottomButtonLayout = (RelativeLayout) findViewById(R.id.bottom_buttons);

		checkout_button = (Button) findViewById(R.id.checkout_button);
		setButtonColor(checkout_button);
		// The text size is fitted to a height of 3.5% of the device height. For example, a height
		// of 1920 gives a 67 px box.
		checkout_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(checkout_button.getTypeface(), (int) (deviceHeight * 0.035f)));

		continue_shopping_button = (Button) findViewById(R.id.continue_shopping_button);
		setButtonColor(continue_shopping_button);
		continue_shopping_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(continue_shopping_button.getTypeface(), (int) (deviceHeight * 0.035f)));

		grand_total_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(grand_total_text_view.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.03f)));

		grand_total_text_view.setTypeface(MyApplication.getFontAwesomeTypeFace());
		// Restores the application-wide delivery flag so handleSettings can pre-check the delivery
		// box.
		Isdelivery = MyApplication.is_delivery;
		RelativeLayout empty_cart_layout = (RelativeLayout) findViewById(R.id.empty_cart_layout);
		LinearLayout delivery_layout = (LinearLayout) findViewById(R.id.delivery_layout);
		// An empty cart hides checkout and the delivery panel and moves the continue button to the
		// right edge. The delete listener repeats this block when the last item goes.
		if (MyApplication.selected_cart_list.isEmpty()) {
			empty_cart_layout.setVisibility(View.VISIBLE);
			checkout_button.setVisibility(View.GONE);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) continue_shopping_button.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			continue_shopping_button.setLayoutParams(params);

			delivery_layout.setVisibility(View.GONE);
		}
		ListView cart_list_view = (ListView) findViewById(R.id.cart_list_view);
		System.out.println("cart size in shopping cart:" + MyApplication.selected_cart_list.size());
		// The adapter reads the shared cart list directly rather than a copy, so every change to
		// that list needs notifyDataSetChanged to show.
		adapter = new ShoppingCartAdapter(getApplicationContext());
		cart_list_view.setAdapter(adapter);
		cart_list_view.setFadingEdgeLength(0);
		cart_list_view.setCacheColorHint(0);

		// Together with the next line, this lets the quantity EditText inside each row take focus;
		// without it, the list row would keep focus.
		cart_list_view.setItemsCanFocus(true);
		cart_list_view.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

		handleKeyboard();

		IntentFilter filter = new IntentFilter("clear_estore");
		// Registered here and unregistered in onDestroy. continue_shopping_listener also
		// unregisters it early before it broadcasts.
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);

		// Sets the first grand total and the delivery panel from the current cart.
		handleSettings();
		MyApplication.getAppInstance().trackScreenView(getString(R.string.shoppingCart));

	}

	/**
	 * Shows the goods-only total first, then picks the panel layout. With IS_FREE at 0 it goes
	 * straight to SHIPPING_TYPE. Otherwise a cart at or above MINIMUM_CART_VALUE gets the
	 * free-delivery label, and a smaller cart falls back to the same SHIPPING_TYPE handling.
	 * Shipping type 1 shows the delivery checkbox, and type 2 shows the flat charge. Other types
	 * leave the panel and the goods-only total as they are. Because this runs again after each
	 * edit or delete, a cart that drops below the minimum switches from the free label back to
	 * charges.
	 */
	private void handleSettings() {
		grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(NO_DELIVERY)))), BufferType.SPANNABLE);
		if (EstoreCategoryListActivity.IS_FREE == 0) {
			switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
			case 1:
				deliveryCheckBox.setVisibility(View.VISIBLE);
				deliveryCheckBoxTV.setVisibility(View.VISIBLE);
				settingTypeTV.setVisibility(View.GONE);
				settingTitleTV.setVisibility(View.GONE);

				settingTypeTV.setText((getString(R.string.express_delivery_text)));
				// setChecked runs before the listener is attached on the first call. On later
				// calls the listener only fires when the state actually changes, so checking an
				// already checked box does nothing.
				if (Isdelivery) {
					deliveryCheckBox.setChecked(true);
				}
				if (deliveryCheckBox.isChecked()) {
					if (!isExpress)
						grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(NORMAL_DELIVERY)))), BufferType.SPANNABLE);
					if (isExpress)
						grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(EXPRESS_DELIVERY)))), BufferType.SPANNABLE);
				} else {
					grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(NO_DELIVERY)))), BufferType.SPANNABLE);
				}

				// Checking means express delivery, and unchecking means no charge at all
				// (NO_DELIVERY, not NORMAL_DELIVERY). The choice is then copied to Isdelivery and
				// the application flag.
				deliveryCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						if (isChecked) {
							deliveryType = "express";
							isExpress = true;
							grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(EXPRESS_DELIVERY)))), BufferType.SPANNABLE);
						} else {
							deliveryType = "normal";
							grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(NO_DELIVERY)))), BufferType.SPANNABLE);
							isExpress = false;
						}

						Isdelivery = isExpress;

						MyApplication.is_delivery = Isdelivery;
						// Rows read the static isExpress, so they must be redrawn to switch each
						// line's shipping label and row total between normal and express charges.
						adapter.notifyDataSetChanged();
					}
				});

				break;
			// One flat charge covers the whole cart, and the rows hide their shipping labels.
			// getCartTotal adds SHIPPING_PRICE for type 2 whatever charge type it is passed, so
			// NO_DELIVERY below still includes it.
			case 2:
				deliveryCheckBox.setVisibility(View.INVISIBLE);
				deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
				settingTypeTV.setVisibility(View.VISIBLE);
				settingTitleTV.setVisibility(View.VISIBLE);
				settingTitleTV.setTextColor(getResources().getColor(R.color.black));
				settingTitleTV.setText((getString(R.string.total_cart_shipping)));

				// Formats the flat charge the same way as the totals. For example, 40 shows as
				// "40.00" with the symbol added.
				settingTypeTV.setText(Utility.priceWithRupeeSymbol(formatter.format(EstoreCategoryListActivity.SHIPPING_PRICE)), BufferType.SPANNABLE);
				grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(NO_DELIVERY)))), BufferType.SPANNABLE);
				break;

			// Any other shipping type keeps the goods-only total set at the top of the method.
			default:
				break;
			}
		} else {
			if (EstoreCategoryListActivity.IS_FREE != 0) {
				// Uses >=, so a minimum of 500 with goods of exactly 500 counts as met. The sum
				// comes from getTotalAmount and excludes all shipping charges.
				if (getTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {

					deliveryCheckBox.setVisibility(View.INVISIBLE);
					deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
					settingTypeTV.setVisibility(View.VISIBLE);
					settingTitleTV.setVisibility(View.VISIBLE);

					settingTitleTV.setText((getString(R.string.shopping_cart_free_delivery)));
					settingTitleTV.setTextColor(getResources().getColor(R.color.green));

					grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(NO_DELIVERY)))), BufferType.SPANNABLE);

				} else {
					// Below the minimum, the panel is handled exactly as in the IS_FREE == 0
					// branch, including attaching a fresh checkbox listener.
					switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
					case 1:
						deliveryCheckBox.setVisibility(View.VISIBLE);
						deliveryCheckBoxTV.setVisibility(View.VISIBLE);
						settingTypeTV.setVisibility(View.GONE);
						settingTitleTV.setVisibility(View.GONE);

						settingTypeTV.setText((getString(R.string.express_delivery_text)));
						if (Isdelivery) {
							deliveryCheckBox.setChecked(true);
						}
						if (deliveryCheckBox.isChecked()) {
							if (!isExpress)
								grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(NORMAL_DELIVERY)))), BufferType.SPANNABLE);
							if (isExpress)
								grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(EXPRESS_DELIVERY)))), BufferType.SPANNABLE);
						} else {
							grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(NO_DELIVERY)))), BufferType.SPANNABLE);
						}

						deliveryCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

								if (isChecked) {
									deliveryType = "express";
									isExpress = true;
									grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(EXPRESS_DELIVERY)))), BufferType.SPANNABLE);
								} else {
									deliveryType = "normal";
									grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(NO_DELIVERY)))), BufferType.SPANNABLE);
									isExpress = false;
								}

								Isdelivery = isExpress;

								MyApplication.is_delivery = Isdelivery;
								adapter.notifyDataSetChanged();
							}
						});
						break;
					case 2:
						deliveryCheckBox.setVisibility(View.INVISIBLE);
						deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
						settingTypeTV.setVisibility(View.VISIBLE);
						settingTitleTV.setVisibility(View.VISIBLE);
						settingTitleTV.setTextColor(getResources().getColor(R.color.black));
						settingTitleTV.setText((getString(R.string.total_cart_shipping)));

						settingTypeTV.setText(Utility.priceWithRupeeSymbol(formatter.format(EstoreCategoryListActivity.SHIPPING_PRICE)), BufferType.SPANNABLE);
						grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(NO_DELIVERY)))), BufferType.SPANNABLE);
						break;

					default:
						break;
					}
				}
			}
		}

	}

	public void handleKeyboard() {
		// The watcher observes deliveryLayout, and both callbacks below take no action.
		SoftKeyboardStateWatcher keyboardStateListener = new SoftKeyboardStateWatcher(deliveryLayout);
		keyboardStateListener.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
			@Override
			public void onSoftKeyboardOpened(int keyboardHeightInPx) {
			}

			@Override
			public void onSoftKeyboardClosed() {
			}
		});
	}

	/**
	 * Closes the screen on "clear_estore". The filter in onCreate only admits that action, so
	 * getAction is not null here.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("clear_estore")) {

				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
	}

	@Override
	public void onBackPressed() {
		// Saves the checkbox state so the next cart screen can pre-check the box.
		MyApplication.is_delivery = Isdelivery;
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Hides the keyboard and opens a fresh category list. It unregisters this screen's receiver
	 * first, so the "clear_estore" it is about to send is not handled here; this screen finishes
	 * itself instead.
	 */
	public void continue_shopping_listener(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(grand_total_text_view.getWindowToken(), 0);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
		BroadcastUtils.send(this, "clear_estore", null);

		Intent intent = new Intent(getApplicationContext(), EstoreCategoryListActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

	/**
	 * Hands the delivery choice to checkout. deliveryType is set from the express choice before
	 * it is sent.
	 */
	public void checkout_listener(View v) {
		Intent intent = new Intent(getApplicationContext(), CheckoutActivity.class);
		// The address comes from application state, not from this screen.
		intent.putExtra("address", MyApplication.delivery_address);

		System.out.println("Isdelivery" + Isdelivery);
		// Isdelivery and isExpress are sent as separate extras. They match after any toggle but
		// can differ when the box was pre-checked from MyApplication.is_delivery without being
		// toggled.
		intent.putExtra("Isdelivery", Isdelivery);
		deliveryType = isExpress ? "express" : "normal";
		intent.putExtra("deliveryType", deliveryType);
		intent.putExtra("isExpress", isExpress);
		System.out.println("deliveryType in shopping cart:" + deliveryType);
		// The cart is not finished here, so going back from checkout returns to it.
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Binds one row per entry in MyApplication.selected_cart_list, using the entry's position as
	 * its id. Rows read the live list and the static delivery settings, so the list must be
	 * rebound after any change to either.
	 */
	private class ShoppingCartAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		DisplayImageOptions options;
		ImageLoader imageLoader = ImageLoader.getInstance();

		public ShoppingCartAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			// Missing or failed image URIs show empty_photo. Images are scaled exactly to the view
			// and cached in memory and on disc.
			options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo).imageScaleType(ImageScaleType.EXACTLY)
					.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
		}

		public int getCount() {
			return MyApplication.selected_cart_list.size();
		}

		public Object getItem(int position) {
			return MyApplication.selected_cart_list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates and styles a row once and then reuses its ViewHolder. Each bind resets the
		 * loading animation, sizes and loads the picture, fills the texts and shipping label, and
		 * rebinds the quantity, delete and detail listeners to this position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.shopping_cart_item, null);

				holder = new ViewHolder();
				holder.cart_product_image_view = (ImageView) convertView.findViewById(R.id.cart_product_image_view);
				holder.cart_product_desc_text_view = (TextView) convertView.findViewById(R.id.cart_product_desc_text_view);
				holder.cart_total_text_view = (TextView) convertView.findViewById(R.id.total_price_textview);
				holder.cart_total_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_header_background_color));
				holder.cart_total_price__title_textview = (TextView) convertView.findViewById(R.id.total_price__title_textview);
				holder.price_text_view = (TextView) convertView.findViewById(R.id.price_text_view);
				holder.shipping_charges_textview = (TextView) convertView.findViewById(R.id.shipping_charges_textview);
				holder.cart_item_delete_button = (Button) convertView.findViewById(R.id.cart_item_delete_button);

				GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.estore_blue_backgraound);
				// Gives the delete button a 2 px border in the app's tab colour.
				drawable.setStroke(2, Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
				holder.cart_item_delete_button.setBackground(drawable);
				holder.cart_item_delete_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.cart_item_delete_button.getTypeface(),
						(int) (HomeSelectorActivity.deviceHeight * 0.03f)));
				holder.cart_item_delete_button.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));
				holder.cart_qty_text_view = (EditText) convertView.findViewById(R.id.total_product_quantity_textview);
				holder.quantity_textview = (TextView) convertView.findViewById(R.id.quantity_textview);
				// If any sizing or typeface call throws, the rest of this block is skipped and the
				// error printed. The holder is still tagged below, so the row remains usable.
				try {
					holder.cart_product_desc_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.cart_product_desc_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.03f)));
					holder.cart_total_price__title_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.cart_total_price__title_textview.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.03f)));
					holder.cart_total_price__title_textview.setTypeface(MyApplication.getFontAwesomeTypeFace());
					
					holder.cart_total_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.cart_total_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.027f)));
					holder.cart_total_text_view.setTypeface(MyApplication.getFontAwesomeTypeFace());
					
					holder.price_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
							MyApplication.determineTextSize(holder.price_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.025f)));
					holder.price_text_view.setTypeface(MyApplication.getFontAwesomeTypeFace());
					
					holder.shipping_charges_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
							MyApplication.determineTextSize(holder.shipping_charges_textview.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.025f)));
					holder.shipping_charges_textview.setTypeface(MyApplication.getFontAwesomeTypeFace());
					
					
					holder.cart_qty_text_view.setTypeface(MyApplication.getTypeFace());
					holder.quantity_textview.setTypeface(MyApplication.getTypeFace());
					// Sizes the quantity label using the EditText's typeface, which the line above
					// sets to the same typeface.
					holder.quantity_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.cart_qty_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.03f)));

				} catch (Exception e) {
					System.out.println("Exception in setting typeface WebsiteListArrayadapter " + e);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each bind starts with the loader animation, which stays until the load listener
			// swaps in the bitmap or stops it on failure.
			holder.cart_product_image_view.setImageResource(R.drawable.loader_animation);
			// The cast only works while loader_animation is an animation-list drawable.
			final AnimationDrawable frameAnimation = (AnimationDrawable) holder.cart_product_image_view.getDrawable();
			frameAnimation.setVisible(true, true);

			RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.cart_product_image_view.getLayoutParams();
			// Sizes the image box from screen size. For example, 1920×1080 gives height 230, top
			// and bottom margins 19 and width 259.
			galleryIconImageView_param.height = (int) (HomeSelectorActivity.deviceHeight * 0.12f);
			galleryIconImageView_param.topMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
			galleryIconImageView_param.bottomMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
			galleryIconImageView_param.width = (int) (HomeSelectorActivity.deviceWidth * 0.24f);
			holder.cart_product_image_view.setLayoutParams(galleryIconImageView_param);

			if (!frameAnimation.isRunning()) {
				frameAnimation.start();
			}

			// The listener captures this bind's holder and animation, so a completed load sets the
			// bitmap on the holder's image view.
			imageLoader.displayImage(MyApplication.selected_cart_list.get(position).getProduct_image(), holder.cart_product_image_view, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if (frameAnimation.isRunning())
						frameAnimation.stop();
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

					holder.cart_product_image_view.setImageBitmap(loadedImage);
					if (frameAnimation.isRunning())
						frameAnimation.stop();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});

			// A local formatter set up like the activity field. The quantity and delete listeners
			// below format totals with this one.
			DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);

			// To remove currency symbol
			DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
			symbols.setCurrencySymbol("");
			formatter.setDecimalFormatSymbols(symbols);

			holder.cart_product_desc_text_view.setText(MyApplication.selected_cart_list.get(position).getProduct_name());

			// A positive quantity shows the quantity, the row total from getItemTotal, the unit
			// price and a shipping label. Zero or less takes the else branch.
			if (MyApplication.selected_cart_list.get(position).getSelected_quantity() > 0) {
				holder.cart_qty_text_view.setText(MyApplication.selected_cart_list.get(position).getSelected_quantity() + "");
				holder.cart_total_text_view.setText(" " + Utility.priceWithRupeeSymbol((formatter.format(getItemTotal(position)))), BufferType.SPANNABLE);
				// The stored price string is passed to priceWithRupeeSymbol without formatting, so
				// it shows as stored.
				holder.price_text_view.setText(getString(R.string.shopping_cart_price) + " "+Utility.priceWithRupeeSymbol((MyApplication.selected_cart_list.get(position).getPrice())), BufferType.SPANNABLE);
				// Follows the same decision tree as handleSettings. Type 1 shows this line's
				// normal or express charge, or the free-delivery text in green when that charge is
				// 0. Type 2 and a met minimum hide the label.
				if (EstoreCategoryListActivity.IS_FREE == 0) {
					switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
					case 1:
						holder.shipping_charges_textview.setVisibility(View.VISIBLE);
						if (isExpress) {
							if (MyApplication.selected_cart_list.get(position).getExpress_delivery_charges() == 0) {
								holder.shipping_charges_textview.setText(getString(R.string.shopping_cart_free_delivery));
								holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.green));
							} else {
								holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.black));
								// Double.toString gives "30.0" for a charge of 30, so this label
								// does not use the two-decimal format of the totals.
								holder.shipping_charges_textview.setText(getString(R.string.shopping_cart_shipping_charges) + " "
										+Utility.priceWithRupeeSymbol(Double.toString(MyApplication.selected_cart_list.get(position).getExpress_delivery_charges())), BufferType.SPANNABLE);
							}
						} else {
							if (MyApplication.selected_cart_list.get(position).getDelivery_charge() == 0) {
								holder.shipping_charges_textview.setText(getString(R.string.shopping_cart_free_delivery));
								holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.green));
							} else {
								holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.black));
								holder.shipping_charges_textview.setText(getString(R.string.shopping_cart_shipping_charges) + " "
										+Utility.priceWithRupeeSymbol(Double.toString(MyApplication.selected_cart_list.get(position).getDelivery_charge())), BufferType.SPANNABLE);
							}
						}
						break;
					case 2:
						holder.shipping_charges_textview.setVisibility(View.GONE);
						break;

					default:
						break;
					}
				} else {
					if (EstoreCategoryListActivity.IS_FREE != 0) {
						// getTotalAmount sums the whole cart again on every row bind.
						if (getTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
							holder.shipping_charges_textview.setVisibility(View.GONE);
						} else {
							switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
							case 1:
								holder.shipping_charges_textview.setVisibility(View.VISIBLE);
								if (isExpress) {
									if (MyApplication.selected_cart_list.get(position).getExpress_delivery_charges() == 0) {
										holder.shipping_charges_textview.setText(getString(R.string.shopping_cart_free_delivery));
										holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.green));
									} else {
										holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.black));
										holder.shipping_charges_textview.setText(getString(R.string.shopping_cart_shipping_charges) + " "
												+Utility.priceWithRupeeSymbol(Double.toString(MyApplication.selected_cart_list.get(position).getExpress_delivery_charges())), BufferType.SPANNABLE);
									}
								} else {
									if (MyApplication.selected_cart_list.get(position).getDelivery_charge() == 0) {
										holder.shipping_charges_textview.setText(getString(R.string.shopping_cart_free_delivery));
										holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.green));
									} else {
										holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.black));
										holder.shipping_charges_textview.setText(getString(R.string.shopping_cart_shipping_charges) + " "
												+Utility.priceWithRupeeSymbol(Double.toString(MyApplication.selected_cart_list.get(position).getDelivery_charge())), BufferType.SPANNABLE);
									}
								}
								break;
							case 2:
								holder.shipping_charges_textview.setVisibility(View.GONE);
								break;

							default:
								break;
							}
						}
					}
				}
			} else {
				// Shows the unit price as the total. For example, "120.5" becomes "120.50", with
				// no symbol added.
				holder.cart_qty_text_view.setText("0");
				holder.cart_total_text_view.setText(formatter.format(Double.parseDouble(MyApplication.selected_cart_list.get(position).getPrice())));
			}
			// The editor listener reads the row from this tag, so it always acts on the latest
			// bind of a recycled view.
			holder.cart_qty_text_view.setTag(position);

			holder.cart_qty_text_view.setOnEditorActionListener(new OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the Done action is handled. Returning false for other actions leaves
					// them to the default handling.
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(grand_total_text_view.getWindowToken(), 0);

						// Shadows the bind-time position with the one stored in the tag.
						int position = (Integer) v.getTag();
						try {
							// A new quantity is accepted only if stock is positive and the value
							// does not exceed the available quantity. With 5 available, 1 to 5
							// are taken and 6 is refused with a toast. 0 is accepted and shows the
							// row in its zero-quantity form. A non-numeric entry throws, and the
							// catch puts the saved quantity back in the box.
							if (getItemAvailableQuantity(position) > 0 && Integer.parseInt(v.getText().toString()) <= getItemAvailableQuantity(position)) {

								int newValue = Integer.parseInt(v.getText().toString());
								// Writes the new quantity straight into the shared cart entry.
								setItemQuantity(position, newValue);

								// notifyDataSetChanged on the next line rebinds the row, which
								// writes the quantity back into this box.
								v.setText(" " + getItemTotal(position));
								adapter.notifyDataSetChanged();

								if (!isExpress)
									grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(NORMAL_DELIVERY)))), BufferType.SPANNABLE);
								else
									grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(EXPRESS_DELIVERY)))), BufferType.SPANNABLE);
								// Runs after the line above, so the total it sets and the panel it
								// chooses, for example free delivery once the minimum is reached,
								// are what stay on screen.
								handleSettings();
							} else {
								// Also shown when stock is 0 or less, whatever was typed.
								Toast.makeText(ShoppingCartActivity.this, R.string.qty_not_avail, Toast.LENGTH_LONG).show();
							}
						} catch (Exception ex) {
							// For example, typing "abc" throws on parsing, and the box goes back
							// to the saved quantity such as "3".
							v.setText(getItemQuantity(position) + "");
						}
						return true;
					}
					return false;
				}
			});

			// Removes the line at the bind-time position. Later entries shift down one place, and
			// notifyDataSetChanged rebinds every row with its new position.
			holder.cart_item_delete_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					removeItemFromCart(position);
					RelativeLayout empty_cart_layout = (RelativeLayout) findViewById(R.id.empty_cart_layout);
					LinearLayout delivery_layout = (LinearLayout) findViewById(R.id.delivery_layout);
					if (MyApplication.selected_cart_list.isEmpty()) {

						empty_cart_layout.setVisibility(View.VISIBLE);
						checkout_button.setVisibility(View.GONE);

						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) continue_shopping_button.getLayoutParams();
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						continue_shopping_button.setLayoutParams(params);

						delivery_layout.setVisibility(View.GONE);

					}
					// Must follow the removal so the list stops showing the deleted row.
					notifyDataSetChanged();

					if (deliveryCheckBox.isChecked()) {
						if (!isExpress)
							grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(NORMAL_DELIVERY)))), BufferType.SPANNABLE);
						if (isExpress)
							grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(EXPRESS_DELIVERY)))), BufferType.SPANNABLE);
					} else {
						grand_total_text_view.setText(Utility.priceWithRupeeSymbol((formatter.format(getCartTotal(NO_DELIVERY)))), BufferType.SPANNABLE);
					}
					// Runs again because the smaller cart may fall below MINIMUM_CART_VALUE and
					// lose free delivery.
					handleSettings();
				}
			});

			// itemDetailListener reads these tags to find the cart entry.
			holder.cart_product_image_view.setTag(position);
			holder.cart_product_image_view.setOnClickListener(itemDetailListener);
			holder.cart_product_desc_text_view.setTag(position);
			holder.cart_product_desc_text_view.setOnClickListener(itemDetailListener);
			return convertView;
		}

		/**
		 * Image and name share this listener. The cart entry goes as the "productDetail" extra,
		 * which compiles only because CategoryProductDetails is Serializable or Parcelable.
		 */
		OnClickListener itemDetailListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();
				CategoryProductDetails item_detail = (CategoryProductDetails) adapter.getItem(pos);
				System.out.println("selected quantity in description in intent:" + item_detail.getSelected_quantity());
				Intent i = new Intent(getApplicationContext(), ProductDescriptionActivity.class);
				i.putExtra("productDetail", item_detail);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		};

		/**
		 * Caches each row's view lookups so recycled rows skip findViewById.
		 */
		private class ViewHolder {
			ImageView cart_product_image_view;
			TextView cart_product_desc_text_view,price_text_view;
			EditText cart_qty_text_view;
			TextView quantity_textview;
			TextView cart_total_text_view;
			TextView cart_total_price__title_textview,shipping_charges_textview;
			Button cart_item_delete_button;
		}
	}

	/**
	 * Row total for one cart line, using the same rules as getCartTotal. For shipping type 1 the
	 * normal or express charge is added once. Example: price "120.50", qty 2, charge 30 gives
	 * 271.0. Any other shipping type (0, free delivery) gives the goods alone.
	 */
	public static Double getItemTotal(int pos) {

		if (EstoreCategoryListActivity.IS_FREE == 0) {
			switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
			case 1:
				if (isExpress)
					return Double.parseDouble(MyApplication.selected_cart_list.get(pos).getPrice()) * MyApplication.selected_cart_list.get(pos).getSelected_quantity()
							+ MyApplication.selected_cart_list.get(pos).getExpress_delivery_charges();
				else
					return Double.parseDouble(MyApplication.selected_cart_list.get(pos).getPrice()) * MyApplication.selected_cart_list.get(pos).getSelected_quantity()
							+ MyApplication.selected_cart_list.get(pos).getDelivery_charge();

			case 2:
				return Double.parseDouble(MyApplication.selected_cart_list.get(pos).getPrice()) * MyApplication.selected_cart_list.get(pos).getSelected_quantity();
			default:
				break;
			}

		} else {
			if (EstoreCategoryListActivity.IS_FREE != 0) {
				// A met minimum gives goods only even for shipping type 1. For example, minimum
				// 500 and cart 600 make a line of 120.5×2 give 241.0.
				if (getTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
					return Double.parseDouble(MyApplication.selected_cart_list.get(pos).getPrice()) * MyApplication.selected_cart_list.get(pos).getSelected_quantity();

				} else {
					switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
					case 1:
						if (isExpress)
							return Double.parseDouble(MyApplication.selected_cart_list.get(pos).getPrice()) * MyApplication.selected_cart_list.get(pos).getSelected_quantity()
									+ MyApplication.selected_cart_list.get(pos).getExpress_delivery_charges();
						else
							return Double.parseDouble(MyApplication.selected_cart_list.get(pos).getPrice()) * MyApplication.selected_cart_list.get(pos).getSelected_quantity()
									+ MyApplication.selected_cart_list.get(pos).getDelivery_charge();

					case 2:
						return Double.parseDouble(MyApplication.selected_cart_list.get(pos).getPrice()) * MyApplication.selected_cart_list.get(pos).getSelected_quantity();
					default:
						break;
					}
				}
			}
		}
		// Reached for shipping types other than 1 and 2.
		return Double.parseDouble(MyApplication.selected_cart_list.get(pos).getPrice()) * MyApplication.selected_cart_list.get(pos).getSelected_quantity();
	}

	private static int getItemQuantity(int pos) {
		return MyApplication.selected_cart_list.get(pos).getSelected_quantity();
	}

	private static void setItemQuantity(int pos, int qty) {
		MyApplication.selected_cart_list.get(pos).setSelected_quantity(qty);
	}

	/**
	 * The stock on the cart entry, used in the quantity editor as the upper bound and to refuse
	 * any entry when it is 0 or less.
	 */
	private static int getItemAvailableQuantity(int pos) {
		return MyApplication.selected_cart_list.get(pos).getAvailable_quantity();
	}

	/**
	 * Returns the grand total shown at the bottom of the cart. caltype only matters when
	 * SHIPPING_TYPE is 1; type 2 always adds the flat SHIPPING_PRICE once, and a met free-delivery
	 * threshold gives goods only, and so does any other shipping type (0, free delivery). With an
	 * empty cart, type 2 returns 0.
	 */
	public static double getCartTotal(int caltype) {
		double cartTotal = 0;
		if (EstoreCategoryListActivity.IS_FREE == 0) {
			switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
			case 1:
				// Adds each line's charge once per line, not per unit. For example, 100×2 and 50×1
				// with express charges 15 and 25 total 290.
				cartTotal = getPerProductAmount(caltype);
				break;
			case 2:
				for (CategoryProductDetails obj : MyApplication.selected_cart_list) {
					cartTotal = cartTotal + Double.parseDouble(obj.getPrice()) * obj.getSelected_quantity();
				}
				// The flat charge is only added when the cart has at least one line, so an empty
				// cart totals 0.
				if (!MyApplication.selected_cart_list.isEmpty())
					cartTotal =cartTotal+ EstoreCategoryListActivity.SHIPPING_PRICE;
				break;
			default:
				// Any other shipping type gives goods only.
				cartTotal = getPerProductAmount(NO_DELIVERY);
				break;
			}

		} else {
			if (EstoreCategoryListActivity.IS_FREE != 0) {
				// The threshold test uses the float goods sum from getTotalAmount, while the total
				// itself is built in double.
				if (getTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
					for (CategoryProductDetails obj : MyApplication.selected_cart_list) {
						cartTotal = cartTotal + Double.parseDouble(obj.getPrice()) * obj.getSelected_quantity();
					}
				} else {
					switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
					case 1:
						cartTotal = getPerProductAmount(caltype);
						break;
					case 2:
						for (CategoryProductDetails obj : MyApplication.selected_cart_list) {
							cartTotal = cartTotal + Double.parseDouble(obj.getPrice()) * obj.getSelected_quantity();
						}
						if (!MyApplication.selected_cart_list.isEmpty())
							cartTotal =cartTotal+ EstoreCategoryListActivity.SHIPPING_PRICE;
						break;
					default:
						cartTotal = getPerProductAmount(NO_DELIVERY);
						break;
					}
				}
			}
		}

		return cartTotal;
	}

	/**
	 * Sums price times quantity over the cart, plus each line's normal or express charge for those
	 * types. An empty cart gives 0, and any other caltype, such as FREE_DELIVERY or
	 * TOTAL_CART__DELIVERY, matches no case and also gives 0.
	 */
	private static double getPerProductAmount(int caltype) {
		double cartTotal = 0;
		switch (caltype) {

		case NO_DELIVERY:
			for (CategoryProductDetails obj : MyApplication.selected_cart_list) {
				cartTotal = cartTotal + Double.parseDouble(obj.getPrice()) * obj.getSelected_quantity();
			}
			break;
		case NORMAL_DELIVERY:
			for (CategoryProductDetails obj : MyApplication.selected_cart_list) {
				cartTotal = cartTotal + Double.parseDouble(obj.getPrice()) * obj.getSelected_quantity() + obj.getDelivery_charge();
			}
			break;
		case EXPRESS_DELIVERY:
			for (CategoryProductDetails obj : MyApplication.selected_cart_list) {
				cartTotal = cartTotal + Double.parseDouble(obj.getPrice()) * obj.getSelected_quantity() + obj.getExpress_delivery_charges();
			}
			break;
		}

		return cartTotal;
	}

	/**
	 * Goods-only sum in float arithmetic, with no shipping charges, used for the free-delivery
	 * threshold. For example, 120.50×2 + 50×1 gives 291.0. A price that is not a number throws
	 * NumberFormatException.
	 */
	public static float getTotalAmount() {
		float amount = 0;

		for (int i = 0; i < MyApplication.selected_cart_list.size(); i++) {
			float price = Float.parseFloat(MyApplication.selected_cart_list.get(i).getPrice());
			int quantity = MyApplication.selected_cart_list.get(i).getSelected_quantity();

			amount += (quantity * price);
		}

		return amount;
	}

	/**
	 * Removes by index from the shared list, so later lines move down one position. Callers must
	 * rebind rows afterwards.
	 */
	private void removeItemFromCart(int pos) {
		MyApplication.selected_cart_list.remove(pos);
	}
}
