/*
 * Shows the checkout screen for the e-store cart, collects the buyer's contact details, registers
 * an order with the server and then opens a web-view payment screen. onCreate reads the delivery
 * options from the launching intent, computes the grand total and comma-joined product lists from
 * the shared MyApplication.selected_cart_list, builds a three-section RecyclerView (form header,
 * one row per cart item, totals footer) and requests the merchant payment credentials. When
 * paypal_listener runs, it validates the form and checks the credentials for the chosen gateway
 * before getProductDetail creates the order. Only once an order_id comes back does the activity
 * build the post data and start the payment web view with request code 100. A successful result
 * clears the shared cart and delivery state and returns to the category list.
 */
package com.seltetix.create.app.v2.estore;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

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
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.SoftKeyboardStateWatcher;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its own onSuccess and onError serve only the merchant account request started in onCreate; the
 * order request in getProductDetail passes a separate anonymous callback, so the two responses
 * never share a handler.
 */
@SuppressLint("NewApi")
public class CheckoutActivity extends NewBaseActivity implements
		ApiInterface.OnComplete {

	/**
	 * Set only from the order response in getProductDetail and read by both payment builders, so
	 * it is null until an order has been created.
	 */
	private String order_id;
	/**
	 * The five product strings below are comma-joined in cart order in onCreate, so the nth entry
	 * of each belongs to the same cart item; for ids 5 and 9 this field holds "5,9".
	 */
	private String products_ids;
	private String product_names;
	private String product_prices;
	private String product_quantities;
	private String product_shippings;
	EditText buy_now_email_edit_text;
	EditText buy_now_phone_edit_text;
	EditText buy_now_name_edit_text;
	EditText buy_now_address_edit_text;
	TextView checkout_grand_total_text_view;
	private Button paymentButton;
	private DisplayImageOptions options;
	/**
	 * Holds "yes" or "no" rather than a boolean because it is sent as-is as the is_delivered order
	 * parameter and compared with equalsIgnoreCase in several places.
	 */
	String Isdelivery;
	String paypal_business_id;
	String address;
	private RecyclerView recyclerView;
	/**
	 * Stays empty unless the intent asks for delivery; it then comes from the intent, picks the
	 * cart total variant in onCreate and is sent as delivery_type with the order.
	 */
	String deliveryType="";
	TextView settingTypeTV;
	/**
	 * Key and salt are filled only when the merchant response contains them; on the payUMoneyFlag
	 * branch paypal_listener refuses to go on while either is empty.
	 */
	private String payumoney_key;
	private String payumoney_salt;
	/**
	 * Read in paypal_listener and in the order callback to choose both the credentials check and
	 * the payment launcher.
	 */
	private boolean payUMoneyFlag=true;
	/**
	 * Selects express rather than normal per-item delivery charges in the item rows' shipping
	 * labels.
	 */
	private boolean isExpress=false;
	/**
	 * Grand total computed once in onCreate; the footer shows it formatted, and getPostString
	 * sends it unformatted as the amount.
	 */
	double total = 0.0;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Copy of the shared relation id taken in onCreate and written back in onStart.
	 */
	public String currentlyRelationId = "";

	@Override
	protected void onStart() {
		super.onStart();
		// Puts this screen's relation id back into the shared static each time the activity
		// starts, because other screens can replace that value in the meantime.
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBar(false, R.layout.activity_checkout, getString(R.string.checkout_title));
		// Keeps the soft keyboard closed on entry even though the form's text fields are on
		// screen.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		currentlyRelationId = MyApplication.currentlyRelationId;
		Intent intent = getIntent();
		address = intent.getStringExtra("address");
		// The delivery flag defaults to false, so a launch without extras is treated as no
		// delivery, with deliveryType left empty.
		boolean delivery = intent.getBooleanExtra("Isdelivery", false);
		isExpress=intent.getBooleanExtra("isExpress", false);
		System.out.println("In checkout delivery :" + delivery);
		if (delivery) {
			Isdelivery = "yes";
			deliveryType=intent.getStringExtra("deliveryType");
			System.out.println("deliveryType in cart cart:" + deliveryType);
		} else {
			Isdelivery = "no";
		}
		System.out.println("address:" + address);
		System.out.println("Isdelivery" + Isdelivery);
		// Initialises the shared image loader with default settings before any row binding calls
		// displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Rows show the placeholder photo for empty or failed image URIs and cache loaded images
		// in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).build();

		NumberFormat.getCurrencyInstance();

		// calculating total for different conditions
        if(delivery&&deliveryType.equalsIgnoreCase("normal")){
		total = ShoppingCartActivity.getCartTotal(2);
        }else if(delivery&&deliveryType.equalsIgnoreCase("express")){
        	 total = ShoppingCartActivity.getCartTotal(3);
        }else{
        	 total = ShoppingCartActivity.getCartTotal(1);
        }
        StringBuilder product_builder = new StringBuilder();
        StringBuilder quantity_builder = new StringBuilder();
        StringBuilder name_builder = new StringBuilder();
        StringBuilder price_builder = new StringBuilder();
        StringBuilder shipping_builder = new StringBuilder();
        // Builds all five lists in one pass: the first item is appended bare and each later one is
        // preceded by a comma. This leaves no leading or trailing separator, and an empty cart
        // gives five empty strings.
        for (int i = 0; i < MyApplication.selected_cart_list.size(); i++) {
            System.out.println(MyApplication.selected_cart_list.get(i)
                    .getProduct_name());
            if (i == 0) {
                product_builder.append(MyApplication.selected_cart_list.get(i)
                        .getProduct_id());
                quantity_builder.append(MyApplication.selected_cart_list.get(i)
                        .getSelected_quantity());
                name_builder.append(MyApplication.selected_cart_list.get(i)
                        .getProduct_name());
                price_builder.append(MyApplication.selected_cart_list.get(i)
                        .getPrice());
                  shipping_builder.append(MyApplication.selected_cart_list.get(i).getDelivery_charge());
            } else {
                product_builder.append(",");
                product_builder.append(MyApplication.selected_cart_list.get(i)
                        .getProduct_id());
                quantity_builder.append(",");
                quantity_builder.append(MyApplication.selected_cart_list.get(i)
                        .getSelected_quantity());
                name_builder.append(",");
                name_builder.append(MyApplication.selected_cart_list.get(i)
                        .getProduct_name());
                price_builder.append(",");
                price_builder.append(MyApplication.selected_cart_list.get(i)
                        .getPrice());
                  shipping_builder.append(",");
                  shipping_builder.append(MyApplication.selected_cart_list.get(i).getDelivery_charge());
            }
        }
        products_ids = product_builder.toString();
        product_quantities = quantity_builder.toString();
        product_names = name_builder.toString();
        product_prices = price_builder.toString();
        product_shippings = shipping_builder.toString();

		paymentButton = (Button) findViewById(R.id.paypal_button);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

		// Wraps the cart with one empty placeholder before it and one after it, so the adapter can
		// put the form in the first slot and the totals in the last; for a two-item cart the list
		// holds four entries, with the items at positions 1 and 2.
		ArrayList<CategoryProductDetails> arrayList=new ArrayList<>();
		arrayList.add(new CategoryProductDetails());  //for layout 1
		arrayList.addAll(MyApplication.selected_cart_list);
		arrayList.add(new CategoryProductDetails());  //for layout 2

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayout.VERTICAL));
		ComplexRecyclerViewAdapter adapter=new ComplexRecyclerViewAdapter(arrayList);
		recyclerView.setAdapter(adapter);
		// Starts the credentials request now so the key, salt or business id can arrive while the
		// user fills in the form; until the response arrives, paypal_listener shows the credential
		// error dialog.
		getMerchantBusinessAccount();
		/** Keyboard handling on screen */
		handleKeyboard();
		MyApplication.getAppInstance().trackScreenView(getString(R.string.checkoutTitle));
	}
	/** Adapter showing the buyer form, the cart items and the totals footer */
	public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		/**
		 * Includes the two placeholder entries, so its size is always the cart size plus two.
		 */
		private List<CategoryProductDetails> items;

		/**
		 * View type ids: VIEW1 is the form header, VIEW2 a cart item row and VIEW3 the totals
		 * footer.
		 */
		private final int VIEW1 = 0, VIEW2 = 1,VIEW3=2;

		public ComplexRecyclerViewAdapter(List<CategoryProductDetails> items) {
			this.items = items;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public int getItemViewType(int position) {
			// Position 0 is the header and the last position the footer; since the list always has
			// at least two entries, the two tests never match the same position, and an empty cart
			// yields just the header and the footer.
			if (position == 0)
				return VIEW1;
			else if(position==items.size()-1){
				return VIEW3;
			}
			else
				return VIEW2;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
		                                                  int i) {
			RecyclerView.ViewHolder holder = null;
			LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
			// Each view type gets its own layout and holder; an unknown type falls through to the
			// item row, like VIEW2.
			switch (i) {
				case VIEW1:
					View v1 = inflater.inflate(R.layout.activity_checkout_layout1, viewGroup, false);
					holder = new ViewHolder1(v1);
					break;
				case VIEW3:
					View v3= inflater.inflate(R.layout.activity_checkout_layout_2, viewGroup, false);

					holder=new ViewHolder3(v3);
					break;
				case VIEW2:
				default:
					View v = inflater.inflate(R.layout.shopping_cart_item, viewGroup, false);
					holder = new ViewHolder2(v);

					break;
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
		                             int i) {
			// The header and footer are filled once in their holder constructors, so binding does
			// nothing for them.
			switch (viewHolder.getItemViewType()) {
				case VIEW1:
					break;
				case VIEW3:
					break;
				case VIEW2:
				default:
					// Shifts past the header placeholder to index the shared cart list directly:
					// adapter position 1 maps to cart item 0.
					int position=i-1;

					final ViewHolder2 holder=(ViewHolder2)viewHolder;
					// used to display decimal format
					DecimalFormat formatter = (DecimalFormat) NumberFormat
							.getCurrencyInstance(Locale.US);
					// Clearing the currency symbol leaves US grouping and two decimals, so 1234.5
					// formats as "1,234.50"; the rupee symbol is added separately by
					// Utility.priceWithRupeeSymbol.
					DecimalFormatSymbols symbols = formatter
							.getDecimalFormatSymbols();
					symbols.setCurrencySymbol("");
					formatter.setDecimalFormatSymbols(symbols);
					RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.cart_product_image_view
							.getLayoutParams();
					// Image size is a fraction of the screen: on a 1920 by 1080 display the height
					// is 230 px (1920 × 0.12, truncated) and the width 259 px (1080 × 0.24).
					galleryIconImageView_param.height = (int) (HomeSelectorActivity.deviceHeight * 0.12f);
					galleryIconImageView_param.topMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
					galleryIconImageView_param.bottomMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
					galleryIconImageView_param.width = (int) (HomeSelectorActivity.deviceWidth * 0.24f);
					holder.cart_product_image_view
							.setLayoutParams(galleryIconImageView_param);
					// The animated loader drawable is shown first; the cast below requires this
					// resource to be an AnimationDrawable.
					holder.cart_product_image_view
							.setImageResource(R.drawable.loader_animation);
				/*
				 * animating the image loader and displaying the original image
				 * in image view via image loader
				 */
					final AnimationDrawable frameAnimation = (AnimationDrawable) holder.cart_product_image_view
							.getDrawable();
					// Resets the frame animation to be visible from its first frame and starts it
					// only if it is not already running, as a recycled row may still be animating.
					frameAnimation.setVisible(true, true);
					if (!frameAnimation.isRunning())
						frameAnimation.start();

					// Loads the product image asynchronously; both the failure and the completion
					// callbacks stop the loader animation, and on failure the options put the
					// empty photo in place.
					imageLoader.displayImage(MyApplication.selected_cart_list
							.get(position).getProduct_image(), holder.cart_product_image_view,
							options, new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri, View view,
								                            FailReason failReason) {
									if (frameAnimation.isRunning())
										frameAnimation.stop();
								}

								@Override
								public void onLoadingComplete(String imageUri,
								                              View view, Bitmap loadedImage) {
									holder.cart_product_image_view
											.setImageBitmap(loadedImage);
									if (frameAnimation.isRunning())
										frameAnimation.stop();
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {
								}
							});
					holder.cart_product_desc_text_view
							.setText(MyApplication.selected_cart_list.get(position)
									.getProduct_name());
					// A row with a positive quantity shows the line total from
					// ShoppingCartActivity.getItemTotal and the unit price; a zero quantity shows
					// "0" and the bare formatted unit price, which Double.parseDouble needs to be
					// numeric text.
					if (MyApplication.selected_cart_list.get(position)
							.getSelected_quantity() > 0) {
						holder.cart_qty_text_view.setText(""
								+ MyApplication.selected_cart_list.get(position)
								.getSelected_quantity());
						// total price should be total price of cart product into
						// quantity instead of original product price
						holder.cart_total_text_view.setText(" "+
										Utility.priceWithRupeeSymbol(formatter.format(ShoppingCartActivity
												.getItemTotal(position))),
								BufferType.SPANNABLE);
						holder.price_text_view.setText(getString(R.string.shopping_cart_price)+" "+Utility.priceWithRupeeSymbol(MyApplication.selected_cart_list.get(position).getPrice()), BufferType.SPANNABLE);

						// shipping label depends on the store's shipping settings
						if(EstoreCategoryListActivity.IS_FREE==0){

							// With IS_FREE equal to 0, SHIPPING_TYPE 1 labels each row with its
							// own charge and type 2 hides the row label, leaving the cart-level
							// charge to the footer; any other type leaves the label as inflated.
							switch(EstoreCategoryListActivity.SHIPPING_TYPE){
								case 1:
									// A per-item charge of exactly 0 shows as free delivery in
									// green; any other value shows in black as the express or
									// normal charge through Double.toString, so a charge of 40
									// reads "40.0".
									if(isExpress==true){
										if (MyApplication.selected_cart_list.get(
												position).getExpress_delivery_charges() == 0) {
											holder.shipping_charges_textview
													.setText(getString(R.string.shopping_cart_free_delivery));
											holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.green));

										}else{
											holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.black));
											holder.shipping_charges_textview
													.setText(getString(R.string.shopping_cart_shipping_charges)+" "+Utility.priceWithRupeeSymbol((Double.toString(MyApplication.selected_cart_list.get(position).getExpress_delivery_charges()))),BufferType.SPANNABLE);
										}
									}else{
										if (MyApplication.selected_cart_list.get(
												position).getDelivery_charge() == 0) {
											holder.shipping_charges_textview
													.setText(getString(R.string.shopping_cart_free_delivery));
											holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.green));

										}else{
											holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.black));
											holder.shipping_charges_textview
													.setText(getString(R.string.shopping_cart_shipping_charges)+" "+Utility.priceWithRupeeSymbol((Double.toString(MyApplication.selected_cart_list.get(position).getDelivery_charge()))),BufferType.SPANNABLE);
										}
									}
									break;
								case 2:

									holder.shipping_charges_textview.setVisibility(View.GONE);

									break;


							}


						}else{
							// Free-shipping threshold: once ShoppingCartActivity.getTotalAmount()
							// reaches MINIMUM_CART_VALUE (an equal value counts), the per-item
							// label is hidden, and below it the same SHIPPING_TYPE switch as above
							// applies. With a minimum of 500, a cart of 500 hides the label and a
							// cart of 499 shows the charges.
							if(EstoreCategoryListActivity.IS_FREE!=0){

								if(ShoppingCartActivity.getTotalAmount()>= EstoreCategoryListActivity.MINIMUM_CART_VALUE){


									holder.shipping_charges_textview.setVisibility(View.GONE);

								}else{

									// Same labelling rules as the IS_FREE equal to 0 branch above.
									switch(EstoreCategoryListActivity.SHIPPING_TYPE){
										case 1:
											if(isExpress==true){
												if (MyApplication.selected_cart_list.get(
														position).getExpress_delivery_charges() == 0) {
													holder.shipping_charges_textview
															.setText(getString(R.string.shopping_cart_free_delivery));
													holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.green));

												}else{
													holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.black));
													holder.shipping_charges_textview
															.setText(getString(R.string.shopping_cart_shipping_charges)+" "+Utility.priceWithRupeeSymbol((Double.toString(MyApplication.selected_cart_list.get(position).getExpress_delivery_charges()))),BufferType.SPANNABLE);
												}
											}else{
												if (MyApplication.selected_cart_list.get(
														position).getDelivery_charge() == 0) {
													holder.shipping_charges_textview
															.setText(getString(R.string.shopping_cart_free_delivery));
													holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.green));

												}else{
													holder.shipping_charges_textview.setTextColor(getResources().getColor(R.color.black));
													holder.shipping_charges_textview
															.setText(getString(R.string.shopping_cart_shipping_charges)+" "+Utility.priceWithRupeeSymbol((Double.toString(MyApplication.selected_cart_list.get(position).getDelivery_charge()))),BufferType.SPANNABLE);
												}
											}

											break;
										case 2:

											holder.shipping_charges_textview.setVisibility(View.GONE);

											break;

									}


								}

							}
						}



					} else {
						holder.cart_qty_text_view.setText("0");
						holder.cart_total_text_view.setText(formatter.format(Double.parseDouble(MyApplication.selected_cart_list.get(position).getPrice())));
					}

					break;
			}
		}

		/** Buyer details form */
		public class ViewHolder1 extends RecyclerView.ViewHolder {

			/**
			 * Only stores the four form fields into the activity's fields, so they refer to the
			 * most recently created header; ViewHolder3, valid_data and getProductDetail all read
			 * these fields.
			 */
			public ViewHolder1(View v) {
				super(v);


				buy_now_email_edit_text = (EditText) v.findViewById(R.id.buy_now_email_edit_text);
				buy_now_phone_edit_text = (EditText) v.findViewById(R.id.buy_now_phone_edit_text);
				buy_now_name_edit_text = (EditText) v.findViewById(R.id.buy_now_name_edit_text);
				buy_now_address_edit_text = (EditText) v.findViewById(R.id.buy_now_address_edit_text);

			}

		}
		/** Cart item row */
		public class ViewHolder2 extends RecyclerView.ViewHolder {
			/**
			 * Row widgets for one cart item; the delete button is hidden and the quantity field
			 * disabled, so the checkout list is read-only.
			 */
			ImageView cart_product_image_view;
			TextView cart_product_desc_text_view;
			EditText cart_qty_text_view;
			TextView cart_total_text_view;
			TextView cart_total_price__title_textview;
			TextView price_text_view;
			TextView quantity_textview;
			Button cart_item_delete_button;
			TextView shipping_charges_textview;
			public ViewHolder2(View v) {
				super(v);

				cart_product_image_view = (ImageView) v
						.findViewById(R.id.cart_product_image_view);
				cart_product_desc_text_view = (TextView) v
						.findViewById(R.id.cart_product_desc_text_view);
				cart_total_text_view = (TextView) v
						.findViewById(R.id.total_price_textview);
				// The line total takes the header background colour from the global app
				// configuration, which Color.parseColor requires to be a valid colour string.
				cart_total_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_header_background_color));


				cart_total_price__title_textview = (TextView) v
						.findViewById(R.id.total_price__title_textview);
				price_text_view= (TextView) v
						.findViewById(R.id.price_text_view);
				shipping_charges_textview= (TextView) v
						.findViewById(R.id.shipping_charges_textview);
				cart_item_delete_button = (Button) v
						.findViewById(R.id.cart_item_delete_button);
				cart_item_delete_button.setVisibility(View.GONE);
				// Text sizes here and in the footer come from MyApplication.determineTextSize with
				// a pixel height derived from the screen; 3% of a 1920 px height is 57 px after
				// truncation.
				cart_item_delete_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,MyApplication.determineTextSize(cart_item_delete_button.getTypeface(), (int)(HomeSelectorActivity.deviceHeight*0.03f)));
				cart_qty_text_view = (EditText) v
						.findViewById(R.id.total_product_quantity_textview);
				cart_qty_text_view.setEnabled(false);
				quantity_textview= (TextView) v
						.findViewById(R.id.quantity_textview);
				// A failure while setting any typeface is only logged, and the views after the
				// failing call keep their layout typefaces.
				try {
					cart_total_price__title_textview.setTypeface(MyApplication.getFontAwesomeTypeFace());
					cart_total_text_view.setTypeface(MyApplication.getFontAwesomeTypeFace());
					price_text_view.setTypeface(MyApplication.getFontAwesomeTypeFace());
					shipping_charges_textview.setTypeface(MyApplication.getFontAwesomeTypeFace());
					cart_qty_text_view.setTypeface(MyApplication.getTypeFace());
					quantity_textview.setTypeface(MyApplication.getTypeFace());

				} catch (Exception e) {
					System.out.println("Exception in setting typeface WebsiteListArrayadapter "+e);
				}




			}

		}
		/** Totals footer with the edit cart button */
		public class ViewHolder3 extends RecyclerView.ViewHolder {



			/**
			 * Builds the totals footer and also publishes the grand total and shipping views to
			 * the activity's fields.
			 */
			public ViewHolder3(View v) {
				super(v);
				checkout_grand_total_text_view=(TextView)v.findViewById(R.id.checkout_grand_total_text_view);

				settingTypeTV=(TextView)v.findViewById(R.id.settingTypeTV);

				Button edit_cart_button = (Button) v
						.findViewById(R.id.edit_cart_button);
				// Reveals the address field in the header only for delivery orders, using the
				// field stored by ViewHolder1, which the adapter creates for position 0.
				if (Isdelivery.equalsIgnoreCase("yes")) {
					buy_now_address_edit_text
							.setVisibility(View.VISIBLE);
				}

				RelativeLayout.LayoutParams cart_button_param = (RelativeLayout.LayoutParams) edit_cart_button
						.getLayoutParams();
				// The edit cart button is 6% of the screen height tall and 30% of the width wide,
				// with a 2% top margin; on 1920 by 1080 that is 115 by 324 px with a 38 px margin.
				cart_button_param.height = (int) (HomeSelectorActivity.deviceHeight*0.06f);
				cart_button_param.width = (int) (HomeSelectorActivity.deviceWidth*0.3f);
				cart_button_param.topMargin = (int) (HomeSelectorActivity.deviceHeight*0.02f);
				edit_cart_button.setLayoutParams(cart_button_param);
				edit_cart_button.setPadding(
						(int) (HomeSelectorActivity.deviceWidth * 0.02f), 0,
						(int) (HomeSelectorActivity.deviceWidth * 0.02f),
						0);

				// Reuses the rounded background shape and gives it a 2 px stroke in the configured
				// tab colour.
				GradientDrawable drawable = (GradientDrawable) getResources()
						.getDrawable(
								R.drawable.estore_blue_backgraound);
				drawable.setStroke(2,
						Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
				edit_cart_button.setBackground(drawable);

				edit_cart_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,MyApplication.determineTextSize(edit_cart_button.getTypeface(), (int)(HomeSelectorActivity.deviceHeight*0.03f)));
				edit_cart_button
						.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));

				checkout_grand_total_text_view.setTypeface(MyApplication.getFontAwesomeTypeFace());
				settingTypeTV.setTypeface(MyApplication.getTypeFace());
				// The shipping line's size is computed with the grand total view's typeface at
				// 2.7% of the screen height.
				settingTypeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,(MyApplication.determineTextSize(checkout_grand_total_text_view.getTypeface(), ((int)(HomeSelectorActivity.deviceHeight*0.027f)))));

				edit_cart_button.setTypeface(MyApplication.getTypeFace());
				edit_cart_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,MyApplication.determineTextSize(edit_cart_button.getTypeface(), (int)(HomeSelectorActivity.deviceHeight*0.03f)));

				// used to display decimal format
				DecimalFormat format = (DecimalFormat) NumberFormat
						.getCurrencyInstance(Locale.US);
				DecimalFormatSymbols symbols = format
						.getDecimalFormatSymbols();
				symbols.setCurrencySymbol("");
				format.setDecimalFormatSymbols(symbols);

				// Footer shipping line: with IS_FREE equal to 0, type 1 hides it because each row
				// carries its own charge, and type 2 shows the flat SHIPPING_PRICE in parentheses,
				// formatted so 50 becomes "50.00".
				if(EstoreCategoryListActivity.IS_FREE==0){

					switch(EstoreCategoryListActivity.SHIPPING_TYPE){
						case 1:

							settingTypeTV.setVisibility(View.GONE);
							break;
						case 2:

							settingTypeTV.setVisibility(View.VISIBLE);
							settingTypeTV.setText(getString(R.string.total_cart_shipping)+" ("+Utility.priceWithRupeeSymbol(format.format(EstoreCategoryListActivity.SHIPPING_PRICE)+")  "),BufferType.SPANNABLE);
							settingTypeTV.setTextColor(getResources().getColor(R.color.black));

							break;

						default:
							break;


					}

				}else{
					// At or above MINIMUM_CART_VALUE the footer announces free delivery in green;
					// below it the SHIPPING_TYPE switch repeats the rules above, except that type
					// 2 shows the price without parentheses.
					if(EstoreCategoryListActivity.IS_FREE!=0){

						if(ShoppingCartActivity.getTotalAmount()>= EstoreCategoryListActivity.MINIMUM_CART_VALUE){
							settingTypeTV.setVisibility(View.VISIBLE);
							settingTypeTV.setText(getString(R.string.shopping_cart_free_delivery));

							settingTypeTV.setTextColor(getResources().getColor(R.color.green));

						}else{

							switch(EstoreCategoryListActivity.SHIPPING_TYPE){
								case 1:
									settingTypeTV.setVisibility(View.GONE);

									break;
								case 2:


									settingTypeTV.setVisibility(View.VISIBLE);
									settingTypeTV.setText(getString(R.string.total_cart_shipping)+" "+Utility.priceWithRupeeSymbol(format.format(EstoreCategoryListActivity.SHIPPING_PRICE)),BufferType.SPANNABLE);
									settingTypeTV.setTextColor(getResources().getColor(R.color.black));
									break;


								default:
									break;


							}


						}

					}
				}


				// Shows the total fixed in onCreate; a total of 1500 reads as the grand total
				// label followed by the rupee-formatted "1,500.00".
				checkout_grand_total_text_view.setText(getString(R.string.grand_total)+" "+Utility.priceWithRupeeSymbol(format.format(total)),BufferType.SPANNABLE);


			}

		}
	}

	/** Handling soft keyboard events*/	
	public void handleKeyboard(){
		SoftKeyboardStateWatcher keyboardStateListener = new SoftKeyboardStateWatcher(paymentButton);
		keyboardStateListener.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
			
			@Override
			public void onSoftKeyboardOpened(int keyboardHeightInPx) {
				paymentButton.setVisibility(View.GONE);				
			}
			
			@Override
			public void onSoftKeyboardClosed() {
				paymentButton.setVisibility(View.VISIBLE);					
			}
		});
		
	}
	private void getMerchantBusinessAccount() {
		// The result arrives in this activity's own onSuccess or onError, and progressBar1 is
		// passed along so that both handlers can hide it.
		HashMap<String, String> map = ApiParameters.getMerchantAccoutMap(this);
		CreateAppApiClient.ModuleManagement.getMerchantBusinessAccount(this, progressBar1, map, this);
	}
	
	@Override
	public void onSuccess(Object response) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		if (response != null) {
			try {
				JSONObject jobj = new JSONObject(response.toString());
				// Only status "1" is processed; any other status is ignored, leaving the
				// credentials empty so paypal_listener shows its error dialog later. A missing
				// paypal_business_id throws JSONException and leads to the error dialog, while key
				// and salt are optional.
				if (jobj.getString("status").equalsIgnoreCase("1")) {					
					JSONObject jobject = jobj.getJSONObject("info");	
					paypal_business_id=jobject.getString("paypal_business_id");
					if(jobject.has("key")){
						payumoney_key=jobject.getString("key");
					}
					if(jobject.has("salt")){
						payumoney_salt=jobject.getString("salt");
					}
					System.out.println("paypal business id:"+paypal_business_id);														
				}				
			} catch (JSONException e) {
				CreateAppApiClient.showErrorDialog(this);
			}
		} else {
			CreateAppApiClient.showErrorDialog(this);
		}
	}
	
	@Override
	public void onError(RestError error) {		
		progressBar1.setProgressVisibility(View.INVISIBLE);
		CreateAppApiClient.showErrorDialog(this);
	}

	public void edit_cart_listener(View v) {
		// Returns to the previous screen, where the cart can be changed, with the same slide
		// animation as onBackPressed.
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	public void paypal_listener(View v) {
    // Checks run in order: required fields, then email format, then gateway credentials. Only when
    // all pass is the order created through getProductDetail, and each failure shows its own error
    // instead.
    if (valid_data()) {
	    	if(Common.isValidEmailAddress(buy_now_email_edit_text.getText().toString().trim())){
	    		if(payUMoneyFlag) {
					// The payUMoneyFlag branch needs both key and salt, the other branch the
					// business id; a missing value shows a non-cancelable dialog and creates no
					// order.
					if (!TextUtils.isEmpty(payumoney_key) && !TextUtils.isEmpty(payumoney_salt)) {
						address = buy_now_address_edit_text.getText().toString();
						getProductDetail();
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("message", getString(R.string.payumoney_error));
						bundle.putBoolean("cancelable", false);
						CustomDialogFragment customDialogFragment = CustomDialogFragment
								.newInstance(bundle);
						FragmentManager fm = getFragmentManager();
						customDialogFragment.show(fm, "");
					}
				}else{
					if (!TextUtils.isEmpty(paypal_business_id)) {
						address = buy_now_address_edit_text.getText().toString();
						getProductDetail();
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("message", getString(R.string.paypal_error));
						bundle.putBoolean("cancelable", false);
						CustomDialogFragment customDialogFragment = CustomDialogFragment
								.newInstance(bundle);
						FragmentManager fm = getFragmentManager();
						customDialogFragment.show(fm, "");
					}
				}
	    	 }
	    	else{
	    		buy_now_email_edit_text.setError(getString(R.string.valid_email_required));

	    	 }
	    	}
		}

	public boolean valid_data() {
		// Every field is checked without stopping at the first failure, so all empty fields get
		// their error marks at once; the address is required only for delivery orders.
		boolean is_valid = true;
		
		if (!Common.isValidData(buy_now_email_edit_text.getText().toString().trim())) {
			/*---highlighting email text field in case user does not enter the email--*/			
			buy_now_email_edit_text.setError(getString(R.string.emailRequired));
			is_valid = false;
		}
		
		if (!Common.isValidData(buy_now_phone_edit_text.getText().toString().trim())) {			
			buy_now_phone_edit_text.setError(getString(R.string.phoneNumRequired));
			is_valid = false;
		}
	
		if (!Common.isValidData(buy_now_name_edit_text.getText().toString().trim())) {			
			buy_now_name_edit_text.setError(getString(R.string.nameRequired));
			is_valid = false;
		}
		if (Isdelivery.equalsIgnoreCase("yes") && !Common.isValidData(buy_now_address_edit_text.getText().toString().trim())) {
				buy_now_address_edit_text
						.setError(getString(R.string.addressRequired));
				is_valid = false;
		}
		// Scrolls to position 0, the form header, so the marked fields come into view.
		if (!is_valid) {
			/*---scrolling the layout first position i.e top position so that highlighted field is visible to user--*/			
			recyclerView.smoothScrollToPosition(0);
		}
		return is_valid;
	}
	
	/*---invoking the web service*/
	private void getProductDetail() {
        // Sends the buyer details with the comma-joined product ids and quantities built in
        // onCreate; names and prices are not part of this request.
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", ApiParameters.getAppId(this));
        map.put("app_user_id", ApiParameters.getAppUserId(this));
        map.put("username", buy_now_name_edit_text.getText().toString().trim());
        map.put("email", buy_now_email_edit_text.getText().toString().trim());
        map.put("contact_number", buy_now_phone_edit_text.getText().toString().trim());
		map.put("delivery_type", deliveryType);
        map.put("is_delivered", Isdelivery);
        map.put("address", buy_now_address_edit_text.getText().toString().trim());
        map.put("product_id", products_ids);
        map.put("quantity", product_quantities);
        CreateAppApiClient.ModuleManagement.getEstoreProductOrderInfo(this, progressBar1, map,
                new ApiInterface.OnComplete() {

                    @Override
                    public void onSuccess(Object response) {
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        if (response != null) {
                            try {
                                JSONObject jobject = new JSONObject(
                                        response.toString());
                                if (jobject.getString("status").equalsIgnoreCase(
                                        "1")) {
                                    JSONObject jobj = jobject
                                            .getJSONObject("info");
                                    // order_id must be stored before launching, since both payment
                                    // builders read it as the transaction id.
                                    order_id=jobj.getString("order_id");
									if(payUMoneyFlag){
										launchPayUMoneyWeb();
									}else{
										launchPayPalWeb();
									}
								} else {
                                    // A non-"1" status, bad JSON, a null response and a network
                                    // error all show the error dialog and leave the screen open
                                    // for another attempt.
                                    CreateAppApiClient
                                            .showErrorDialogWithoutFinish(CheckoutActivity.this);
                                }
                            } catch (JSONException e) {
                                CreateAppApiClient
                                        .showErrorDialogWithoutFinish(CheckoutActivity.this);
                            }
                        } else {
                            CreateAppApiClient
                                    .showErrorDialogWithoutFinish(CheckoutActivity.this);
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        CreateAppApiClient
                                .showErrorDialogWithoutFinish(CheckoutActivity.this);
                    }
                });
		
	}
	
	private void launchPayPalWeb() {
        // Builds a GET URL whose values are URL-encoded as UTF-8, so the commas in the joined
        // lists become %2C; order_id appears twice, once first and once after quantity.
        StringBuilder postData = new StringBuilder();
        try {
            postData.append("http://payments.example/payment/create?order_id=").append(URLEncoder.encode(order_id, "UTF-8"));
            postData.append("&").append("business_id=").append(URLEncoder.encode(paypal_business_id, "UTF-8"));
            postData.append("&").append("item_name").append("=").append(URLEncoder.encode(product_names, "UTF-8"));
            postData.append("&").append("item_price").append("=").append(URLEncoder.encode(product_prices, "UTF-8"));
            postData.append("&").append("quantity").append("=").append(URLEncoder.encode(product_quantities, "UTF-8"));
            postData.append("&").append("order_id").append("=").append(URLEncoder.encode(order_id, "UTF-8"));
				// Shipping charges are sent only for delivery orders; other orders send an empty
				// value.
				if (Isdelivery.equalsIgnoreCase("yes")) {
                postData.append("&").append("shipping_charges").append("=").append(URLEncoder.encode(product_shippings, "UTF-8"));
            } else {
                postData.append("&").append("shipping_charges").append("=").append("");
            }
            Intent intent = new Intent(this, SSSWebView.class);
            intent.putExtra("postData", postData.toString());
            System.out.println("post data url:" + postData);
            // Request code 100 is the one onActivityResult checks before clearing the cart.
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            // Any exception while building is only logged, and no payment screen opens.
            e.printStackTrace();
        }
    }

	private void launchPayUMoneyWeb() {
		try {
			Intent intent = new Intent(this, PayUMoneyWebView.class);
			// The post string is built here and again for the log line; both builds use the same
			// inputs and so give the same string and hash.
			intent.putExtra("postData", getPostString().toString());
			intent.putExtra("identifier", MyApplication.currentlyClicked);
			System.out.println("post data url:" + getPostString());
			startActivityForResult(intent, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private String getPostString(){
		// The amount is the plain double text, so a total of 1500 is sent as "1500.0"; the same
		// string goes into the hash, so the two agree.
		String amount =  ""+total;
		// The product info JSON text is URL-encoded in the post but hashed raw.
		String productInfo = getProductInfo().toString();
		StringBuilder post = new StringBuilder();
		post.append("key=");
		post.append(payumoney_key);
		post.append("&");
		post.append("txnid=");
		post.append(order_id);
		post.append("&");
		post.append("amount=");
		post.append(amount);
		post.append("&");
		post.append("productinfo=");
		post.append(Uri.encode(productInfo));
		post.append("&");
		post.append("firstname=");
		post.append(Uri.encode(buy_now_name_edit_text.getText().toString()));
		post.append("&");
		post.append("email=");
		post.append(Uri.encode(buy_now_email_edit_text.getText().toString()));
		post.append("&");
		post.append("phone=");
		post.append(Uri.encode(buy_now_phone_edit_text.getText().toString()));
		post.append("&");

		// The checksum joins key, txnid, amount, productinfo, firstname and email with single
		// pipes, then a run of pipes, then the salt, and hashes the bytes in the platform default
		// charset with SHA-512. Each value must match what is posted for the hash to correspond to
		// the request.
		StringBuilder checkSumStr = new StringBuilder();
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("SHA-512");
			checkSumStr.append(payumoney_key);//Key
			checkSumStr.append("|");
			checkSumStr.append(order_id);//txnId
			checkSumStr.append("|");
			checkSumStr.append(amount);
			checkSumStr.append("|");
			checkSumStr.append(productInfo);//productInfo
			checkSumStr.append("|");
			checkSumStr.append(buy_now_name_edit_text.getText().toString());//User name
			checkSumStr.append("|");
			checkSumStr.append(buy_now_email_edit_text.getText().toString());//User email
			checkSumStr.append("|||||||||||");
			checkSumStr.append(payumoney_salt);   //SALT
			digest.update(checkSumStr.toString().getBytes());

			// A SHA-512 digest is 64 bytes, so the hash is 128 hex characters.
			String hash = bytesToHexString(digest.digest());
			post.append("hash=");
			post.append(hash);
			post.append("&");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}

		// service_provider is appended last, with no trailing ampersand.
		post.append("service_provider=");
		post.append("payu_paisa");
		return post.toString();

	}
	/**
	 * Produces {"paymentParts":[{"name":…,"quanity":…,"price":…}]} in cart order. The array is put
	 * again after each item under the same key, which gives the same result as putting it once,
	 * and an empty cart gives {} because the loop never runs.
	 */
	private JSONObject getProductInfo(){
		JSONObject object = null;
		try {
			object = new JSONObject();
			JSONArray jsonPaymentPartsArr = new JSONArray();
			for (int i = 0; i < MyApplication.selected_cart_list.size(); i++) {
				System.out.println(MyApplication.selected_cart_list.get(i)
						.getProduct_name());
				JSONObject jsonPaymentPart = new JSONObject();
				jsonPaymentPart.put("name", MyApplication.selected_cart_list.get(i)
						.getProduct_name());
				jsonPaymentPart.put("quanity",
						(MyApplication.selected_cart_list.get(i).getSelected_quantity()));
				jsonPaymentPart.put("price",
						(MyApplication.selected_cart_list.get(i).getPrice()));
				jsonPaymentPartsArr.put(jsonPaymentPart);
				object.put("paymentParts", jsonPaymentPartsArr);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}
	private static String bytesToHexString(byte[] bytes){
		StringBuffer sb = new StringBuffer();
		for(int i=0; i< bytes.length ;i++){
			// Masking with 0xFF turns the signed byte into 0 to 255, so byte -1 becomes "ff";
			// single-digit values are padded, so 10 becomes "0a".
			String hex=Integer.toHexString(0xFF & bytes[i]);
			if(hex.length()==1){
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}
	/*---receiving the activity result once user is returned back from activity --*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful return from a payment screen clears the shared cart and delivery
        // state, broadcasts clear_estore and returns to the category list; any other result leaves
        // the cart so the user can pay again.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            MyApplication.selected_cart_list.clear();

            MyApplication.is_delivery = false;
            MyApplication.delivery_address = "";
            BroadcastUtils.send(this, "clear_estore", null);
            Intent i = new Intent(this, EstoreCategoryListActivity.class);
            // Opens the category list with startActivityIfNeeded and request code 0, then finishes
            // this screen with the back slide animation.
            startActivityIfNeeded(i, 0);

            finish();
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        }
    }
	
	@Override
	public void onBackPressed() {
		// Restores the shared delivery flag from this screen's launch extras and clears the shared
		// address before closing, so the previous screen keeps the delivery choice without the
		// address.
		MyApplication.is_delivery = getIntent().getBooleanExtra("Isdelivery", false);
		/*---clearing the delivery address after back pressed from on screen back button--*/
		MyApplication.delivery_address = "";
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

}
