/*
 * Lists the cars of one category and opens the detail screen for the car the user taps. onCreate
 * reads the category id and name from the launching Intent and builds the list, then getCarListing
 * requests that category with this activity as the callback. onSuccess parses each JSON entry into
 * a CarWrapper and appends the batch through addObject. getView draws each row with brand and
 * model, a reformatted asking price and an asynchronously loaded image, using alternating colours
 * from the shared app config. The relation id is read from MyApplication in onCreate and written
 * back in onStart, so returning here restores the value this screen started with.
 */
package com.seltetix.create.app.v2.car;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.ButtonBG.DescriptionTextView;
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarListingActivity extends NewBaseActivity implements ApiInterface.OnComplete {

    private ListView car_list;
    private CarListAdapter adapter;
    /**
     * The category to list, taken from the "car_cat_id" extra; it is 0 when the extra is missing.
     */
    private int car_cat_id;

    /**
     * Snapshot of the app-wide relation id, restored to MyApplication in every onStart.
     */
    public String currentlyRelationId = "";

    @Override
    protected void onStart() {
        super.onStart();

        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        currentlyRelationId = MyApplication.currentlyRelationId;

        Intent intent = getIntent();
        car_cat_id = intent.getIntExtra("car_cat_id", 0);
        // May be null if the extra is absent; it is used both as the action bar title and as the
        // tracked screen name.
        String car_cat_name = intent.getStringExtra("car_cat_name");

        // The name has to be read before this call because it becomes the title.
        setActionBar(false, R.layout.activity_car_listing, car_cat_name);

        adapter = new CarListAdapter(getApplicationContext());

        car_list = (ListView) findViewById(R.id.car_list);
        car_list.setAdapter(adapter);
        car_list.setFadingEdgeLength(0);
        car_list.setCacheColorHint(0);
        car_list.setOnItemClickListener(item_detail_listener);
        // getColor resolves the colour resource to ARGB, and a gradient whose three stops share
        // that value draws a solid divider.
        int dividerColor = getResources().getColor(R.color.list_divider_color);
        int[] colorCoordinates = new int[]{dividerColor, dividerColor,
                dividerColor};
        GradientDrawable _blueColor = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorCoordinates);
        // setDivider sets the divider height to the drawable's intrinsic height, so
        // setDividerHeight must run after it for the resource height to take effect.
        car_list.setDivider(_blueColor);

        // Position 0 uses the odd-row colour, so the background matches the first row and fills
        // any space below the last row.
        car_list.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
        car_list.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        MyApplication.getAppInstance().trackScreenView(car_cat_name);
        // The request goes out only after the adapter is attached, because onSuccess fills it.
        getCarListing();
    }

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            // arg2 indexes category_array directly, since no header views are added.
            CarWrapper item_detail = (CarWrapper) adapter.getItem(arg2);
            Intent i = new Intent(getApplicationContext(), CarDetailScreen.class);
            // The whole CarWrapper goes into the Intent under "CarDetail", so the detail screen
            // needs no second request; putExtra accepts it only because it is Serializable or
            // Parcelable.
            i.putExtra("CarDetail", item_detail);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    /**
     * Holds a row's views in its tag, so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {

        ImageView car_image_view;
        ListingTitleTextView car_name_text_view;
        DescriptionTextView car_price_text_view;
    }

    /**
     * Holds the cars in category_array; rows change only through addObject, which calls
     * notifyDataSetChanged.
     */
    private class CarListAdapter extends BaseAdapter {

        public ArrayList<CarWrapper> category_array;

        private LayoutInflater mInflater;

        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options;

        public CarListAdapter(Context context) {

            mInflater = LayoutInflater.from(context);
            category_array = new ArrayList<CarWrapper>();

            imageLoader.init(ImageLoaderConfiguration.createDefault(context));

            // A missing URI or a failed load shows empty_photo; images are scaled to the view size
            // and cached in memory and on disk.
            options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.empty_photo)
                    .showImageOnFail(R.drawable.empty_photo).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
                    .cacheOnDisc(true).considerExifParams(true).build();
        }

        public int getCount() {
            return category_array.size();
        }

        public Object getItem(int position) {
            return category_array.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            final CarWrapper carDetail = category_array.get(position);
            ViewHolder holder = null;
            // Typefaces and text sizes do not depend on position, so they are set once, when a row
            // is first inflated.
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.car_item_view, null);

                holder = new ViewHolder();

                holder.car_name_text_view = (ListingTitleTextView) convertView
                        .findViewById(R.id.car_name_text_view);
                holder.car_price_text_view = (DescriptionTextView) convertView
                        .findViewById(R.id.car_price_text_view);
                holder.car_image_view = (ImageView) convertView.findViewById(R.id.car_image_view);

                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in raw pixels; the target
                // height passed in is 4% of the screen, e.g. 0.04 x 1920 = 76 px after truncating
                // 76.8.
                holder.car_name_text_view.setTextSize(0, MyApplication.determineTextSize(holder.car_name_text_view.getTypeface(),
                        (int) (HomeSelectorActivity.deviceHeight * 0.040000003F)));
                holder.car_name_text_view.setTypeface(MyApplication.getTypeFace());
                holder.car_price_text_view.setTypeface(MyApplication.getFontAwesomeTypeFace());
                // The price view gets the FontAwesome typeface first, so determineTextSize
                // measures with it; its target is 2.5% of the height, e.g. 48 px on a 1920 px
                // screen.
                holder.car_price_text_view.setTextSize(0, MyApplication.determineTextSize(holder.car_price_text_view.getTypeface(),
                        (int) (HomeSelectorActivity.deviceHeight * 0.025F)));

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every bind restarts loader_animation, which must be an animation-list for the cast,
            // from its first frame, so a recycled row does not resume mid-loop.
            holder.car_image_view.setImageResource(R.drawable.loader_animation);
            final AnimationDrawable frameAnimation = (AnimationDrawable) holder.car_image_view.getDrawable();
            frameAnimation.setVisible(true, true);

            // The minimum row height is 15% of the device height, e.g. 288 px on a 1920 px screen.
            convertView.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight * 0.15f));

            try {
                // Zero-based positions 0, 2, 4 are the first, third and fifth rows, so they take
                // the odd colours for both the background and the two text views.
                if (position % 2 == 0) {
                    convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
                    holder.car_price_text_view
                            .setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
                    holder.car_name_text_view
                            .setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
                } else {
                    convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
                    holder.car_name_text_view
                            .setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
                    holder.car_price_text_view
                            .setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
                }
            } catch (Exception exe) {
                exe.printStackTrace();
            }

            // A numeric price is re-printed in plain notation without trailing zeros; a non-numeric
            // price is shown as received. SPANNABLE lets spans be applied to the shown text later.
            String askingPrice = carDetail.getCar_asking_price();
            try {
                // For example, "250000.00" strips to 2.5E+5 and prints as "250000"; "1.50" becomes
                // "1.5".
                askingPrice = new BigDecimal(askingPrice.trim()).stripTrailingZeros().toPlainString();
            } catch (NumberFormatException e) {
                // keep the price as received
            }
            // The label comes from a string resource, followed by a space and the price as
            // returned by Utility.priceWithRupeeSymbol.
            holder.car_price_text_view
                    .setText(getString(R.string.asking_price) + " " + Utility.priceWithRupeeSymbol(askingPrice), TextView.BufferType.SPANNABLE);
            // Brand "A" and model "B" give the title "A - B".
            holder.car_name_text_view.setText(carDetail.getCar_brand() + " - " + carDetail.getCar_model());

            // The cast requires a RelativeLayout parent; on 1080x1920 the image is 324 x 288 px
            // with 19 px top, bottom and left margins.
            RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.car_image_view
                    .getLayoutParams();
            galleryIconImageView_param.height = (int) (HomeSelectorActivity.deviceHeight * 0.15f);
            galleryIconImageView_param.topMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
            galleryIconImageView_param.bottomMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
            galleryIconImageView_param.leftMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
            galleryIconImageView_param.width = (int) (HomeSelectorActivity.deviceWidth * 0.3f);

            holder.car_image_view.setLayoutParams(galleryIconImageView_param);

            if (!frameAnimation.isRunning()) {
                frameAnimation.start();
            }

            // A final copy lets the anonymous listener reach the holder.
            final ViewHolder holder1 = holder;
            imageLoader.displayImage(carDetail.getCar_image().toString().trim(), holder.car_image_view, options,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                            // On failure the loader shows empty_photo, and the spinner is stopped
                            // if it is still running.
                            if (frameAnimation.isRunning()) {
                                frameAnimation.stop();
                            }
                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

                            // The downloaded bitmap replaces the spinner drawable before the
                            // animation is stopped.
                            holder1.car_image_view.setImageBitmap(arg2);
                            if (frameAnimation.isRunning()) {
                                frameAnimation.stop();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                        }
                    });

            return convertView;
        }

        public void addObject(ArrayList<CarWrapper> menu) {

            // Appends to the current rows; nothing clears them first.
            category_array.addAll(menu);
            notifyDataSetChanged();
        }
    }

    private void getCarListing() {

        // The int id is sent as a string, e.g. 7 becomes "7".
        HashMap<String, String> params = ApiParameters.getCarListingMap(CarListingActivity.this, "" + car_cat_id);

        // This activity is the OnComplete callback, so the reply comes back through onSuccess or
        // onError.
        CreateAppApiClient.ModuleManagement.getCarListing(CarListingActivity.this, progressBar1, params, CarListingActivity.this);
    }

    @Override
    public void onSuccess(Object reponse) {
        // A null reply is handled like a transport error.
        if (reponse != null) {
            try {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                JSONObject response = new JSONObject(reponse.toString());
                CarWrapper rd;
                ArrayList<CarWrapper> list = new ArrayList<CarWrapper>();
                // Only a status equal to "1", ignoring case, fills the list; any other status
                // shows the empty-text view.
                if (response.getString("status").equalsIgnoreCase("1")) {
                    JSONArray info_json_object = response.getJSONArray("info");
                    for (int i = 0; i < info_json_object.length(); i++) {
                        JSONObject jobj = info_json_object.getJSONObject(i);
                        rd = new CarWrapper();
                        // getInt accepts a JSON number or a numeric string for car_id; the price
                        // stays a string so that getView can format it.
                        rd.setCar_id(jobj.getInt("car_id"));
                        rd.setCar_model(jobj.getString("model"));
                        rd.setCar_brand(jobj.getString("car_brand"));
                        rd.setCar_asking_price(jobj.getString("asking_price"));
                        rd.setCar_image(jobj.getString("image"));
                        list.add(rd);
                    }
                    adapter.addObject(list);

                    // Zero rows after appending means the info array was empty.
                    if (adapter.getCount() == 0) {
                        TextView emptyTextView = (TextView) findViewById(R.id.empty_text_view);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A missing "error" key throws JSONException, which leads to the error dialog
                    // instead of the empty view.
                    response.getString("error");
                    TextView emptyTextView = (TextView) findViewById(R.id.empty_text_view);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // Malformed JSON or any missing key ends here, with the progress bar hidden.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(CarListingActivity.this);
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(CarListingActivity.this);
        }
    }

    @Override
    public void onError(RestError error) {
        // Transport failures show the same dialog as a malformed reply.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(CarListingActivity.this);
    }

}
