/*
 * Shows one product passed in the "productDetail" extra: its name, price, HTML description and a
 * swipeable image pager filled from an API call. The user can add the product to the shared static
 * MyApplication.selected_cart_list or buy it directly. Cart state lives only in that list:
 * onCreate, onResume and both buttons scan it by product id to choose the button label and decide
 * whether to add, and setBadgeIcon mirrors its size. getProductImages starts the request, and the
 * result arrives through the ApiInterface.OnComplete callbacks. A local "clear_estore" broadcast
 * closes the screen; the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.seltetix.create.app.v2.estore;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.widgets.SnackBar;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.car.CarFragmentAdapter;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDescriptionActivity extends NewBaseActivity implements ApiInterface.OnComplete {

	private ViewPager mPager;
	private ArrayList<ZoomImageModel> productImagesArrayList;
	private Button add_to_cart_button, purchase_button;
	/**
	 * The object placed in the cart list is this same instance, so setSelected_quantity and
	 * setGrand_total calls made here write into that cart entry.
	 */
	CategoryProductDetails productDetail;
	public static String _deviceReferenceToken;
	public String currentlyRelationId = "";
	TextView productNameTextView, productPriceTextView;

	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "productDetail" extra must be present, because it is dereferenced right away for the
		// title.
		productDetail = (CategoryProductDetails) getIntent().getParcelableExtra("productDetail");
		currentlyRelationId = MyApplication.currentlyRelationId;
		setActionBarEstore(false, R.layout.activity_product_description, productDetail.getProduct_name());

		productNameTextView = (TextView) findViewById(R.id.product_name_text_view);
		WebView product_description_text_view = (WebView) findViewById(R.id.product_description_text_view);
		productPriceTextView = (TextView) findViewById(R.id.product_price_text_view);
		setTextViewColor(productPriceTextView);

		purchase_button = (Button) findViewById(R.id.purchase_button);
		setButtonColor(purchase_button);
		MyApplication.setButtonDimension(
				purchase_button,
				(int) (deviceHeight * 0.03f),
				(int) (deviceWidth * 0.01f),
				(int) (deviceWidth * 0.01f),
				0,
				(int) (deviceHeight * 0.07f));
		// The text size comes from 4% of the device height, e.g. 1920 px tall gives (int)76.8 = 76
		// px passed to determineTextSize.
		purchase_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(
				purchase_button.getTypeface(), (int) (deviceHeight * 0.040000003f)));
		purchase_button.setTypeface(MyApplication.getTypeFace());

		add_to_cart_button = (Button) findViewById(R.id.add_to_cart_button);
		setButtonColor(add_to_cart_button);
		MyApplication.setButtonDimension(
				add_to_cart_button,
				(int) (deviceHeight * 0.03f),
				(int) (deviceWidth * 0.01f),
				(int) (deviceWidth * 0.01f),
				0,
				(int) (deviceHeight * 0.07f));
		add_to_cart_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(
				add_to_cart_button.getTypeface(), (int) (deviceHeight * 0.040000003f)));
		add_to_cart_button.setTypeface(MyApplication.getTypeFace());

		// Sets the initial label, skipping entries whose id is 0 and stopping at the first match.
		// onResume resets the label and scans the list again.
		loop: for (CategoryProductDetails myProduct : MyApplication.selected_cart_list) {
			if (myProduct.getProduct_id() != 0) {
				if (myProduct.getProduct_id() == productDetail.getProduct_id()) {
					add_to_cart_button.setText(R.string.update_cart);
					break loop;
				}
			}

		}
		add_to_cart_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no stock left, only the "already sold" snackbar is shown and the cart is
				// left untouched.
				if (productDetail.getAvailable_quantity() == 0) {
					showDialogAlreadySold();
				} else {
					boolean is_exist = false;
					// The label flips to "update cart" before membership is checked, so the first
					// click also changes it.
					add_to_cart_button.setText(R.string.update_cart);
					// A disabled button takes the dialog branch below and does not change the
					// cart.
					if (add_to_cart_button.isEnabled()) {
						for (CategoryProductDetails detail : MyApplication.selected_cart_list) {
							if (detail.getProduct_id() == productDetail.getProduct_id()) {
								is_exist = true;
								break;
							}
						}
						// A product already in the list opens the cart instead of being added
						// again, so this path never adds a duplicate.
						if (is_exist) {
							Intent i = new Intent(getApplicationContext(), ShoppingCartActivity.class);
							startActivity(i);
							overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

						} else {
							// A new entry starts at quantity 1, and its price is added to the
							// grand total; e.g. a total of 0 and a price of "250" give 250.0. A
							// non-numeric price makes Double.parseDouble throw
							// NumberFormatException.
							productDetail.setSelected_quantity(1);
							productDetail.setGrand_total(productDetail.getGrand_total()
									+ Double.parseDouble(productDetail.getPrice()));
							MyApplication.selected_cart_list.add(productDetail);
							System.out.println("length in detail:"
									+ MyApplication.selected_cart_list.size());
							setBadgeIcon();
						}
					} else {
						final Dialog dialog = new Dialog(ProductDescriptionActivity.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.dialog_layout);
						TextView message = (TextView) dialog.findViewById(R.id.textView1);
						Button button1 = (Button) dialog.findViewById(R.id.button1);
						button1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						});
						message.setText(getString(R.string.no_more_checkin_available));
						dialog.show();
					}
					setBadgeIcon();
				}
			}
		});

		productPriceTextView.setTypeface(MyApplication.getFontAwesomeTypeFace());
		productPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(
				productPriceTextView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.025f)));

		productNameTextView.setTypeface(MyApplication.getTypeFace());
		productNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(
				productNameTextView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

		// The description is rendered as HTML only when it is present; a null description leaves
		// the WebView empty.
		if (productDetail.getDescription() != null)
			product_description_text_view.loadDataWithBaseURL(null, productDetail.getDescription(), "text/html", "utf-8", null);
		productPriceTextView.setText(Utility.priceWithRupeeSymbol(productDetail.getPrice()),
				TextView.BufferType.SPANNABLE);
		productNameTextView.setText(productDetail.getProduct_name().toString().trim());

		mPager = (ViewPager) findViewById(R.id.pager);

		// The pager height is 65% of the device width, e.g. 1080 px wide gives 702 px.
		RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) mPager.getLayoutParams();
		galleryIconImageView_param.height = (int) (HomeSelectorActivity.deviceWidth * 0.65f);
		mPager.setLayoutParams(galleryIconImageView_param);

		ParallaxScrollView mParallaxScrollView = (ParallaxScrollView) findViewById(R.id.productDescParallaxScrollView);
		RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.pager_relative_layout_root);
		RelativeLayout mPagerRelativeLayout = (RelativeLayout) findViewById(R.id.pager_relative_layout);
		// The pager container is detached from its layout parent first, so it has no parent when
		// it is handed to the parallax scroll view.
		mRelativeLayout.removeView(mPagerRelativeLayout);
		mParallaxScrollView.setParallaxView(mPagerRelativeLayout);
		// Runs asynchronously; the images arrive in onSuccess or onError.
		getProductImages();
		IntentFilter filter = new IntentFilter("clear_estore");
		// Paired with the unregister call in onDestroy, which keeps the receiver from outliving
		// the activity.
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
		MyApplication.getAppInstance().trackScreenView(productDetail.getProduct_name());
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("clear_estore"))
				finish();

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the label before scanning, so a product removed from the cart in another screen
		// shows "add to cart" again on return.
		add_to_cart_button.setText(R.string.add_to_cart);
		for (int i = 0; i < MyApplication.selected_cart_list.size(); i++) {
			if (MyApplication.selected_cart_list.get(i).getProduct_id() == productDetail.getProduct_id()) {
				add_to_cart_button.setText(R.string.update_cart);
				break;
			}
		}
		setBadgeIcon();
	}

	/**
	 * Hides the cart badge when the list is empty; otherwise it shows the item count.
	 */
	public void setBadgeIcon() {
		if (MyApplication.selected_cart_list.size() <= 0) {
			addToCartLayout.setVisibility(View.GONE);
		} else {
			addToCartLayout.setVisibility(View.VISIBLE);
			badge_icon_text.setText("" + MyApplication.selected_cart_list.size());
		}
	}

	@Override
	public void onBackPressed() {
		// Uses the reverse slide animation of the one used when opening the cart.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void purchase_button_listener(View v) {
		// Unlike the add-to-cart button, this path always opens the cart when stock remains,
		// adding the product first only if its id is absent.
		if (productDetail.getAvailable_quantity() != 0) {
			boolean is_exist = false;
			for (int i = 0; i < MyApplication.selected_cart_list.size(); i++) {
				if (MyApplication.selected_cart_list.get(i).getProduct_id() == productDetail.getProduct_id()) {
					is_exist = true;
					break;
				}
			}
			if (!is_exist) {
				productDetail.setSelected_quantity(1);
				// The grand total is replaced by the price here, e.g. "99" gives 99.0 whatever the
				// previous value was. The add-to-cart button adds to the total instead.
				productDetail.setGrand_total(Double.parseDouble(productDetail.getPrice()));
				MyApplication.selected_cart_list.add(productDetail);
				setBadgeIcon();
				add_to_cart_button.setText(R.string.update_cart);
			}
			setBadgeIcon();
			Intent i = new Intent(this, ShoppingCartActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else {
			showDialogAlreadySold();
		}
	}

	private void showDialogAlreadySold() {

		SnackBar snackBar = new SnackBar(this, getString(R.string.already_sold), getString(R.string.ok),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
		// Dismisses after 20000 ms; the OK listener is empty.
		snackBar.setDismissTimer(20000);
		snackBar.show();
	}

	private void getProductImages() {
		// Recreated on each call, so the images from a previous response are not kept.
		productImagesArrayList = new ArrayList<ZoomImageModel>();
		HashMap<String, String> map = ApiParameters.getEstoreProductImageMap(this, productDetail.getProduct_id() + "");
		CreateAppApiClient.ModuleManagement.getEstoreProductImageList(this, progressBar1, map, this);
	}

	/********************************************* onSuccess *********************************************************/
	@Override
	public void onSuccess(Object result) {
		// Hidden on every outcome, including the null and parse-error paths.
		progressBar1.setProgressVisibility(View.INVISIBLE);
		if (result != null) {
			JSONArray jArray;
			try {
				// Expects an "info" array of objects that each have "image" and "caption". A
				// missing key throws JSONException and shows the error dialog, leaving any images
				// already parsed in the list without an adapter.
				JSONObject jObject = new JSONObject(result.toString());
				jArray = jObject.getJSONArray("info");
				for (int i = 0; i < jArray.length(); i++) {
					String imageName = jArray.getJSONObject(i).getString("image");
					String caption = jArray.getJSONObject(i).getString("caption");
					ZoomImageModel zoomImageModel = new ZoomImageModel();
					zoomImageModel.setImagePath(imageName);
					zoomImageModel.setCaption(caption);
					productImagesArrayList.add(zoomImageModel);
				}

				// The static CONTENT array is resized to one empty string per image, so its length
				// matches the adapter's list.
				CarFragmentAdapter.CONTENT = new String[productImagesArrayList.size()];

				for (int i = 0; i < productImagesArrayList.size(); i++) {
					CarFragmentAdapter.CONTENT[i] = "";
				}

				CarFragmentAdapter mAdapter = new CarFragmentAdapter(getSupportFragmentManager(), productImagesArrayList);
				mPager.setAdapter(mAdapter);
				CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
				indicator.setViewPager(mPager);
				// The indicator is hidden for exactly one image; with zero images it stays
				// visible.
				if (productImagesArrayList.size() == 1) {
					indicator.setVisibility(View.GONE);
				}
				indicator.setFillColor(0x90006699);
				indicator.setStrokeColor(0x88000000);
				indicator.setUnselectedColor(0xFFFFFFFF);
			} catch (JSONException e) {
				CreateAppApiClient.showErrorDialog(ProductDescriptionActivity.this);
			}
		} else {
			CreateAppApiClient.showErrorDialog(ProductDescriptionActivity.this);
		}
	}

	/********************************************* onError *********************************************************/
	@Override
	public void onError(RestError error) {
		// Matches the failure handling in onSuccess: the progress bar is hidden and the shared
		// error dialog is shown.
		progressBar1.setProgressVisibility(View.INVISIBLE);
		CreateAppApiClient.showErrorDialog(ProductDescriptionActivity.this);
	}

}
