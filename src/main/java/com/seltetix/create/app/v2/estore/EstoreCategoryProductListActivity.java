/*
 * Shows the products of the category chosen on EstoreCategoryListActivity as a list, with a name
 * search box and a cart button on each row. Every onResume empties the adapter and requests the
 * product list through CreateAppApiClient. onSuccess passes the raw response to
 * GetCategoryProduct, which parses it off the main thread into listpicOrigin and then copies it
 * into the adapter. listpicOrigin is the unfiltered master list that parsing, the search watcher
 * and the adapter refill all share, while the adapter's product_array holds only the rows on
 * screen. The shared static MyApplication.selected_cart_list drives the badge, the row button
 * labels and the carried-over quantities, and row clicks add to it; a local "clear_estore"
 * broadcast closes the screen.
 */
package com.seltetix.create.app.v2.estore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.CreateAppEditText;
import com.gc.materialdesign.widgets.SnackBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.utility.SoftKeyboardStateWatcher;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiInterface.OnComplete so the product-list request started in getEstoreProductList
 * reports back to onSuccess or onError of this same instance.
 */
public class EstoreCategoryProductListActivity extends NewBaseActivity implements ApiInterface.OnComplete
{

	private EstoreCategoryProductGridAdapter adapter;
	/**
	 * Master list of every product parsed from the last response. GetCategoryProduct clears and
	 * refills it, and the search watcher never changes it, so each keystroke can rebuild the
	 * adapter from it.
	 */
	private ArrayList<CategoryProductDetails> listpicOrigin = new ArrayList<CategoryProductDetails>();
	/**
	 * Captured from the global MyApplication value in onCreate and written back to it in onStart,
	 * so the global holds this screen's value again whenever the screen becomes visible.
	 */
	public String currentlyRelationId = "";
	private EditText estore_search_edit_text;
	@Override
	protected void onStart()
	{

			super.onStart();
			MyApplication.currentlyRelationId = currentlyRelationId;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		// The title is the static cat_name of the category screen, so this activity relies on that
		// screen having set it before launching this one.
		setActionBarEstore(false, R.layout.activity_estore_category_product_list, EstoreCategoryListActivity.cat_name);
		currentlyRelationId = MyApplication.currentlyRelationId;
		adapter = new EstoreCategoryProductGridAdapter(this);

		ListView estore_product_list = (ListView) findViewById(R.id.product_grid_view);

		estore_product_list.setAdapter(adapter);
		estore_product_list.setFadingEdgeLength(0);
		estore_product_list.setCacheColorHint(0);
		int dividerColors[] = { R.color.list_divider_color, R.color.list_divider_color, R.color.list_divider_color };

		// The list background uses the odd-bar color, the same color getView paints on rows at
		// even positions, including the first row.
		estore_product_list.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));

		estore_product_list.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
		estore_product_list.setOnItemClickListener(item_detail_listener);
		// cart_badge_icon comes from the base activity; tapping it opens the shopping cart with a
		// right-to-left slide.
		cart_badge_icon.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)

			{
				Intent i = new Intent(getApplicationContext(), ShoppingCartActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			}
		});

		estore_search_edit_text = (EditText) findViewById(R.id.estore_search_edit_text);

		estore_search_edit_text.setCursorVisible(false);

		// The first dimension argument is 2% of the device height; for example, a 1920 px tall
		// screen gives (int) 38.4 = 38.
		CreateAppEditText.setEditTextDimension(estore_search_edit_text, (int) (deviceHeight * 0.02f), 0, 0, 0);

		// Holds the matches for the current query and is cleared before every non-empty search.
		// The adapter is filled in the same loop, so this list mirrors what is shown.
		final ArrayList<CategoryProductDetails> search_list = new ArrayList<CategoryProductDetails>();
		estore_search_edit_text.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{

				// The query is trimmed, so a box that holds only spaces counts as empty and
				// restores the full list.
				String searchString = estore_search_edit_text.getText().toString().trim();

				int textLength = searchString.length();
				// Empty query: the adapter is rebuilt from the master list in its original order.
				if (textLength == 0)
				{
					adapter.clearlist();

					estore_search_edit_text.setHint(getResources().getString(R.string.search_hint));

					for (int i = 0; i < listpicOrigin.size(); i++)
					{
						adapter.addObject(listpicOrigin.get(i));

					}
					adapter.notifyDataSetChanged();
				}
				else
				{
					search_list.clear();
					adapter.clearlist();
					// Case-insensitive substring match on the product name; for example, the query
					// "tea" matches "Green TEA". Matches keep their master-list order.
					for (int i = 0; i < listpicOrigin.size(); i++)
					{
						CategoryProductDetails detail = listpicOrigin.get(i);

						String data = detail.getProduct_name();

						if (data.toLowerCase().contains(searchString.toLowerCase()))
						{
							search_list.add(detail);
							adapter.addObject(detail);

						}
						adapter.notifyDataSetChanged();
					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{


			}

			@Override
			public void afterTextChanged(Editable arg0)
			{


			}
		});
		// The watcher shows the search cursor while the soft keyboard is open and hides it when
		// the keyboard closes. This pairs with the cursor being hidden above.
		handleKeyboard();
		// Any local broadcast with the action clear_estore finishes this screen. This registration
		// is paired with the unregistration in onDestroy.
		IntentFilter filter = new IntentFilter("clear_estore");
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
		MyApplication.getAppInstance().trackScreenView(getString(R.string.estoreProductList));
	}
	public void handleKeyboard(){
		SoftKeyboardStateWatcher keyboardStateListener = new SoftKeyboardStateWatcher(estore_search_edit_text);
		keyboardStateListener.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
			@Override
			public void onSoftKeyboardOpened(int keyboardHeightInPx) {
				estore_search_edit_text.setCursorVisible(true);

			}

			@Override
			public void onSoftKeyboardClosed() {
				estore_search_edit_text.setCursorVisible(false);
			}
		});
	}
	@Override
	protected void onDestroy()
	{

		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{

			// The filter admits only clear_estore, and this check confirms the action again before
			// finishing.
			if (intent.getAction().equals("clear_estore"))
			{
				finish();

			}
		}

	};

	@Override
	public void onResume()
	{

		// The list is reloaded from the server on every resume, not only on creation, so cart and
		// stock changes made on other screens show here. The adapter is emptied first so the
		// parsed rows aren't appended after stale ones.
		super.onResume();
		setBadgeIcon();
		adapter.clearlist();
		getEstoreProductList();
		adapter.notifyDataSetChanged();

	}

	public void setBadgeIcon()
	{

		// Hides the cart badge when the shared cart is empty. Otherwise it shows the number of
		// cart entries, not the summed quantities; for example, three products shows 3.
		if (MyApplication.selected_cart_list.size() <= 0)
		{

			addToCartLayout.setVisibility(View.GONE);
		}
		else
		{
			addToCartLayout.setVisibility(View.VISIBLE);
			badge_icon_text.setText(MyApplication.selected_cart_list.size() + "");
		}

	}

	/**
	 * on back press handle
	 */

	@Override
	public void onBackPressed()
	{

		// Both branches finish with the same slide-back animation. Only when fromHome is missing
		// or false is the adapter emptied first.
		if (getIntent().getBooleanExtra("fromHome", false) == true)
		{
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
		else
		{
			adapter.clearlist();
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}

	}

	/**
	 * Click on Each list item
	 */
	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener()
	{

		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		{

			// arg2 is the row position in the adapter's current list, which may be filtered, so
			// the product is read from the adapter and not from listpicOrigin.
			CategoryProductDetails item_detail = (CategoryProductDetails) adapter.getItem(arg2);
			System.out.println("selected quantity in description in intent:" + item_detail.getSelected_quantity());
			Intent i = new Intent(getApplicationContext(), ProductDescriptionActivity.class);

			// The whole product object goes into the intent as an extra, which the language
			// requires to be Serializable or Parcelable.
			i.putExtra("productDetail", item_detail);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		}
	};

	/**
	 * Get all product list
	 */

	private void getEstoreProductList()
	{

		// Requests the products of the category whose id the category screen left in its static
		// category_id. The two empty strings fill the remaining parameters.
		HashMap<String, String> map = ApiParameters.getEstoreProductListMap(EstoreCategoryProductListActivity.this, EstoreCategoryListActivity.category_id, "", "");

		CreateAppApiClient.ModuleManagement.getEstoreProductList(EstoreCategoryProductListActivity.this, progressBar1, map, EstoreCategoryProductListActivity.this);
	}

	@Override
	public void onSuccess(Object response)
	{

		// A null response does nothing here. Otherwise its string form goes to GetCategoryProduct
		// for parsing off the main thread.
		if (response != null)
		{

			new GetCategoryProduct().execute(response.toString());
		}

	}

	@Override
	public void onError(RestError error)
	{
		// Hides the spinner before showing the error dialog, so no spinner is left running under
		// the dialog.
		progressBar1.setProgressVisibility(View.INVISIBLE);
		CreateAppApiClient.showErrorDialog(this);

	}






	/**
	 * Backs the ListView with product_array, the rows currently shown. Each row shows an image,
	 * name and price, plus a cart button whose label and click behaviour depend on the shared
	 * cart.
	 */
	public class EstoreCategoryProductGridAdapter extends BaseAdapter
	{
		private class ViewHolder
		{

			TextView estore_category_product_name_text_view;
			TextView estore_category_product_price_text_view;
			TextView add_to_cart_button;
			TextView carticon;
			LinearLayout cart_button_layout;
			ImageView estore_category_product_image;

		}

		/**
		 * ImageLoader is a process-wide singleton; the constructor initializes it with a default
		 * configuration built from this context.
		 */
		ImageLoader imageLoader = ImageLoader.getInstance();
		Context context;
		DisplayImageOptions options;
		public ArrayList<CategoryProductDetails> product_array;

		public EstoreCategoryProductGridAdapter(Context context)
		{

			this.context = context;
			mInflater = LayoutInflater.from(this.context);
			product_array = new ArrayList<CategoryProductDetails>();
			imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
			// Empty or failed image URLs show empty_photo. Loaded images are cached in memory and
			// on disk and scaled exactly to the view.
			options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.empty_photo)
					.showImageOnFail(R.drawable.empty_photo).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true).build();

		}

		public int getCount()
		{

			return product_array.size();
		}

		public Object getItem(int position)
		{

			return product_array.get(position);
		}

		public long getItemId(int position)
		{

			return position;
		}

		private LayoutInflater mInflater;

		public View getView(int position, View convertView, ViewGroup parent)
		{

			ViewHolder holder = null;
			// The product is read before any view reuse, so the final reference captured by the
			// click listener below is this row's product, whatever the recycled view last showed.
			final CategoryProductDetails productDetails = product_array.get(position);

			// Only a freshly inflated row looks up its children and applies the fixed font, colors
			// and border. Recycled rows get their holder back through the view tag.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.activity_estore_category_product_grid_adapter, null);
				holder = new ViewHolder();
				holder.estore_category_product_price_text_view = (TextView) convertView.findViewById(R.id.estore_category_product_price_text_view);
				holder.estore_category_product_name_text_view = (TextView) convertView.findViewById(R.id.estore_category_product_name_text_view);
				holder.estore_category_product_image = (ImageView) convertView.findViewById(R.id.estore_category_product_image);
				holder.carticon = (TextView) convertView.findViewById(R.id.carticon);
				holder.carticon.setTypeface(MyApplication.getFontAwesomeTypeFace());
				holder.carticon.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));
				holder.add_to_cart_button = (TextView) convertView.findViewById(R.id.add_to_cart_button);
				holder.add_to_cart_button.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));
				holder.cart_button_layout = (LinearLayout) convertView.findViewById(R.id.cart_button_layout);
				GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.estore_blue_backgraound);
				shape.setStroke(2, Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
				holder.cart_button_layout.setBackground(shape);
				convertView.setTag(holder);

			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Every bind resets the image to the frame animation, which serves as the loading
			// placeholder until the loader delivers a bitmap or fails.
			holder.estore_category_product_image.setImageResource(R.drawable.loader_animation);
			final AnimationDrawable frameAnimation = (AnimationDrawable) holder.estore_category_product_image.getDrawable();
			frameAnimation.setVisible(true, true);
			// Colors alternate by position. Odd positions (1, 3, ...) get the even-bar colors, and
			// even positions (0, 2, ...) get the odd-bar colors.
			if (position % 2 != 0)
			{
				convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
				holder.estore_category_product_price_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
				holder.estore_category_product_name_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
			}
			else
			{
				convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
				holder.estore_category_product_price_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
				holder.estore_category_product_name_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
			}
			holder.estore_category_product_price_text_view.setTypeface(MyApplication.getFontAwesomeTypeFace());
			// The price targets 2.5% of the device height and the name 3%; on 1920 px these are 48
			// and 57. Each value goes with the row's typeface to determineTextSize, and the result
			// is applied in pixels.
			holder.estore_category_product_price_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.estore_category_product_price_text_view.getTypeface(),
					(int) (HomeSelectorActivity.deviceHeight * 0.025f)));
			holder.estore_category_product_name_text_view.setTypeface(MyApplication.getTypeFace());
			holder.estore_category_product_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.estore_category_product_name_text_view.getTypeface(),
					(int) (HomeSelectorActivity.deviceHeight * 0.03f)));

			String image = productDetails.getProduct_image();

			LinearLayout.LayoutParams galleryIconImageView_param = (LinearLayout.LayoutParams) holder.estore_category_product_image.getLayoutParams();

			// The image box is 12% of the device height by 23% of its width, with 1% margins above
			// and below. On 1080x1920 that is 230 px high, 248 px wide and 19 px margins.
			galleryIconImageView_param.height = (int) (HomeSelectorActivity.deviceHeight * 0.12f);
			galleryIconImageView_param.topMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
			galleryIconImageView_param.bottomMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
			galleryIconImageView_param.width = (int) (HomeSelectorActivity.deviceWidth * 0.23f);
			holder.estore_category_product_image.setLayoutParams(galleryIconImageView_param);
			RelativeLayout.LayoutParams cartButtonLayoutParam = (RelativeLayout.LayoutParams) holder.cart_button_layout.getLayoutParams();
			// The cart button is 6.5% of the height by 35% of the width; on 1080x1920 that is
			// (int) 124.8 = 124 by 378 px.
			cartButtonLayoutParam.height = (int) (HomeSelectorActivity.deviceHeight * 0.065f);
			cartButtonLayoutParam.width = (int) (HomeSelectorActivity.deviceWidth * 0.35f);
			holder.cart_button_layout.setLayoutParams(cartButtonLayoutParam);

			if (!frameAnimation.isRunning())
			{
				frameAnimation.start();
			}
			final ViewHolder holder1 = holder;
			// The listener stops the placeholder animation when loading fails or completes. On
			// success it also puts the bitmap into the holder's image view.
			imageLoader.displayImage(image, holder.estore_category_product_image, options, new ImageLoadingListener()
			{

				@Override
				public void onLoadingStarted(String s, View view)
				{


				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason)
				{

					if (frameAnimation.isRunning())
					{
						frameAnimation.stop();
					}

				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap)
				{

					holder1.estore_category_product_image.setImageBitmap(bitmap);
					if (frameAnimation.isRunning())
					{
						frameAnimation.stop();
					}
				}

				@Override
				public void onLoadingCancelled(String s, View view)
				{


				}
			});
			ImageSize targetSize = new ImageSize(200, 200);
			// With an empty cart the loop below doesn't run, so this branch sets the "Add to cart"
			// label that a recycled row might otherwise keep.
			if (MyApplication.selected_cart_list.size() == 0)
			{
				holder.add_to_cart_button.setText(getString(R.string.add_to_cart));

				GradientDrawable shape1 = (GradientDrawable) getResources().getDrawable(R.drawable.estore_blue_backgraound);
				shape1.setStroke(2, Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
				holder.cart_button_layout.setBackground(shape1);
			}
			// Scans the shared cart by product id. A match sets "Update cart" and stops; each
			// entry before it resets the label to "Add to cart". The final label therefore tells
			// whether any cart entry has this id.
			for (int i = 0; i < MyApplication.selected_cart_list.size(); i++)
			{

				if (MyApplication.selected_cart_list.get(i).getProduct_id() == productDetails.getProduct_id())
				{
					GradientDrawable shape2 = (GradientDrawable) getResources().getDrawable(R.drawable.estore_blue_backgraound);
					shape2.setStroke(2, Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
					holder.cart_button_layout.setBackground(shape2);
					holder.add_to_cart_button.setText(getString(R.string.update_cart));

					break;
				}
				else
				{
					holder.add_to_cart_button.setText(getString(R.string.add_to_cart));
					GradientDrawable shape3 = (GradientDrawable) getResources().getDrawable(R.drawable.estore_blue_backgraound);
					shape3.setStroke(2, Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
					holder.cart_button_layout.setBackground(shape3);
				}
			}

			// The raw price string is formatted by Utility.priceWithRupeeSymbol and stored as
			// spannable text.
			holder.estore_category_product_price_text_view.setText(Utility.priceWithRupeeSymbol(productDetails.getPrice()), TextView.BufferType.SPANNABLE);
			holder.estore_category_product_name_text_view.setText(productDetails.getProduct_name());
			holder.cart_button_layout.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{

					// A product with no available quantity never touches the cart; the
					// already-sold snackbar is shown instead.
					if (productDetails.getAvailable_quantity() > 0)
					{
						boolean in_cart = false;
						System.out.println("product name:"+productDetails.getProduct_name());
						// The row is relabelled "Update cart" and a redraw is requested before the
						// cart is checked. So the button reads "Update cart" after either outcome
						// below.
						GradientDrawable shape1 = (GradientDrawable) getResources().getDrawable(R.drawable.estore_blue_backgraound);
						shape1.setStroke(2, Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
						holder1.cart_button_layout.setBackground(shape1);
						holder1.add_to_cart_button.setText(getString(R.string.update_cart));
						adapter.notifyDataSetChanged();

						// A product whose id is already in the cart opens the cart screen instead.
						// This path never adds a second entry for the same id.
						for (int i = 0; i < MyApplication.selected_cart_list.size(); i++)
						{

							if (MyApplication.selected_cart_list.get(i).getProduct_id() == productDetails.getProduct_id())
							{
								in_cart = true;
								break;

							}
						}
						if (in_cart == true)
						{
							Intent i = new Intent(context, ShoppingCartActivity.class);
							startActivity(i);
							overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

						}
						else
						{

							// First add: quantity 1 and a grand total equal to the unit price; for
							// example, price "250.50" gives 250.5. The object stored in the shared
							// cart is the adapter's own product instance.
							productDetails.setSelected_quantity(1);
							productDetails.setGrand_total(Double.parseDouble(productDetails.getPrice()));
							MyApplication.selected_cart_list.add(productDetails);

							badge_icon_text.setText(MyApplication.selected_cart_list.size() + "");
						}

						// Refreshes badge visibility and count from the cart, which covers both
						// branches above.
						setBadgeIcon();
					}
					else
					{
						showDialogAlreadySold();
					}
				}
			});

			return convertView;

		}

		/**
		 * Method for clearing the list
		 */

		public void clearlist()
		{

			// Empties only the shown rows; listpicOrigin is untouched, which lets the search
			// restore the full set later.
			product_array.clear();
			notifyDataSetChanged();
		}

		/**
		 * Method for returning list of object
		 */

		public ArrayList<CategoryProductDetails> getListing()
		{

			// Returns the live list, not a copy. Changes made through it don't call
			// notifyDataSetChanged.
			return product_array;
		}

		/**
		 * Method for adding the object
		 *
		 * @param menu
		 *            product to add to the list
		 */

		public void addObject(CategoryProductDetails menu)
		{

			product_array.add(menu);
			notifyDataSetChanged();
		}

		/**
		 * Method for adding the objects
		 *
		 * @param menu
		 *            products to add to the list
		 */

		public void addObjects(ArrayList<CategoryProductDetails> menu)
		{

			// Appends without clearing, so the caller must empty the adapter first to avoid
			// duplicate rows; onResume does so before each request.
			product_array.addAll(menu);
			notifyDataSetChanged();
		}

	}

	/**
	 * Parses the category product list response
	 */

	private class GetCategoryProduct extends AsyncTask<String, Void, Void>
	{

		@Override
		protected void onPreExecute()

		{

			// Runs on the main thread before parsing starts, so the spinner shows while the
			// response is read.
			progressBar1.setProgressVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... data)

		{

			String response = data[0];
			// The master list is cleared before parsing. A response whose status isn't "1"
			// therefore leaves it empty, and onPostExecute shows the empty-state text.
			listpicOrigin.clear();
			if (response != null)
			{
				try
				{
					JSONObject jobject = new JSONObject(response.toString());

					// Only status "1" (case ignored) yields products. Any other status is treated
					// as having no products, not as an error.
					if (jobject.getString("status").equalsIgnoreCase("1"))
					{

						JSONArray jarray = jobject.getJSONArray("info");

						int length = jarray.length();
						System.out.println("length:" + length);
						for (int i = 0; i < length; i++)

						{
							JSONObject estore_product_detail = jarray.getJSONObject(i);
							CategoryProductDetails dd = new CategoryProductDetails();
							// Numeric fields are read from the JSON as strings and then parsed
							// into int or double values.
							dd.setProduct_id(Integer.parseInt(estore_product_detail.getString("product_id")));

							dd.setProduct_name(estore_product_detail.getString("product_name"));
							dd.setProduct_category(estore_product_detail.getString("product_category"));
							dd.setDescription(estore_product_detail.getString("description"));
							dd.setPrice(estore_product_detail.getString("price"));

							dd.setProduct_image(estore_product_detail.getString("product_image"));

							dd.setAvailable_quantity(Integer.parseInt(estore_product_detail.getString("available_quantity")));

							dd.setDelivery_charge(Double.parseDouble(estore_product_detail.getString("delivery_charges")));
							dd.setExpress_delivery_charges(Double.parseDouble(estore_product_detail.getString("express_delivery_charges")));
							dd.setTotal_quantity(Integer.parseInt(estore_product_detail.getString("total_quantity")));
							dd.setSort_order(Integer.parseInt(estore_product_detail.getString("sort_order")));

							// sold_quantity is set only when its text is all digits; a value like
							// "3.5" or "N/A" skips the setter and leaves the object's default.
							if (TextUtils.isDigitsOnly(estore_product_detail.getString("sold_quantity")))
							{
								dd.setSold_quantity(Integer.parseInt(estore_product_detail.getString("sold_quantity")));
							}
							// Carries over the quantity already chosen for this product in the
							// shared cart, using the first entry with a matching id. Rows rebuilt
							// from a fresh response therefore keep the cart's quantity.
							for (int j = 0; j < MyApplication.selected_cart_list.size(); j++)
							{
								if(MyApplication.selected_cart_list.get(j).product_id==Integer.parseInt(estore_product_detail.getString("product_id"))){
									System.out.println("selecte quantity in description:"+MyApplication.selected_cart_list.get(j).getSelected_quantity());
									dd.setSelected_quantity(MyApplication.selected_cart_list.get(j).getSelected_quantity());
								break;
								}
							}

							listpicOrigin.add(dd);

						}
					}

				}
				catch (JSONException e)
				{
					progressBar1.setProgressVisibility(View.INVISIBLE);
					CreateAppApiClient.showErrorDialog(EstoreCategoryProductListActivity.this);

				}

			}
			else
			{

				progressBar1.setProgressVisibility(View.INVISIBLE);
				CreateAppApiClient.showErrorDialog(EstoreCategoryProductListActivity.this);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void s)
		{

			progressBar1.setProgressVisibility(View.INVISIBLE);
			// Runs on the main thread: copies the parsed products into the adapter, which onResume
			// emptied before the request.
			adapter.addObjects(listpicOrigin);
			// When no product was parsed, the empty-state text is made visible in place of rows.
			if (listpicOrigin.size() == 0)
			{

				TextView empty_text_view = (TextView) findViewById(R.id.empty_text_view);
				empty_text_view.setText(getString(R.string.no_producat_available));
				empty_text_view.setVisibility(View.VISIBLE);
			}

		}

	}
	private void showDialogAlreadySold()
	{
		SnackBar snackBar = new SnackBar(EstoreCategoryProductListActivity.this, "" + getString(R.string.already_sold), getString(R.string.ok), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

			}
		});
		// The dismiss timer is set to 20000. The OK action's listener is empty, so tapping it runs
		// no code of this screen.
		snackBar.setDismissTimer(20000);
		snackBar.show();

    }
}
