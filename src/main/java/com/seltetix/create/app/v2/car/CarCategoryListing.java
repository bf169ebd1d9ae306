/*
 * Shows a list of car categories fetched from the server and opens the car list for the category
 * the user taps. onCreate builds an empty adapter and list, then getCarCategoryListing sends the
 * request with this activity as the callback, so the reply arrives in onSuccess or onError.
 * onSuccess parses the JSON into CarCategoryWrapper items and appends them through addObject,
 * which refreshes the ListView. getView then draws each row with alternating colours from the
 * shared app config and loads its image asynchronously. The relation id is shared with other
 * screens through a static field on MyApplication: it is read in onCreate and written back in
 * onStart.
 */
package com.seltetix.create.app.v2.car;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarCategoryListing extends NewBaseActivity implements ApiInterface.OnComplete {

    ListView car_category_list;
    CarCategoryAdapter adapter;

    /**
     * Snapshot of the app-wide relation id, taken once in onCreate.
     */
    public String currentlyRelationId = "";

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on first show and again on every return from CarListingActivity, so a value
        // changed by a later screen is put back to the one this screen was created with.
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_car_category_listing, "");

        currentlyRelationId = MyApplication.currentlyRelationId;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The adapter starts empty; rows appear only after onSuccess appends the server result.
        adapter = new CarCategoryAdapter(getApplicationContext());

        car_category_list = (ListView) findViewById(R.id.car_category_list);
        car_category_list.setAdapter(adapter);
        // A zero fading edge and a transparent cache hint keep the list from drawing a dark edge
        // or background over the custom row colours while scrolling.
        car_category_list.setFadingEdgeLength(0);
        car_category_list.setCacheColorHint(0);
        car_category_list.setOnItemClickListener(item_detail_listener);
        int[] colorCoordinates = new int[]{R.color.list_divider_color, R.color.list_divider_color,
                R.color.list_divider_color};


        // Position 0 uses the odd-row colour, so the list background matches the first row and
        // fills any space below the last row.
        car_category_list.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
        car_category_list.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        MyApplication.getAppInstance().trackScreenView(getString(R.string.car_category));
        // The request is sent last, once the adapter that onSuccess fills is attached to the list.
        getCarCategoryListing();
    }

    @Override
    public void onBackPressed() {

        finish();
        // This slide pair reverses the transition used when CarListingActivity is opened from the
        // item listener.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            // arg2 is the tapped row's position, which indexes category_array directly because no
            // header views are added to this list.
            CarCategoryWrapper item_detail = (CarCategoryWrapper) adapter.getItem(arg2);
            Intent i = new Intent(getApplicationContext(), CarListingActivity.class);
            // The id travels as an int extra; CarListingActivity reads it with getIntExtra,
            // defaulting to 0, and uses the name as its title.
            i.putExtra("car_cat_id", item_detail.getCar_category_id());
            i.putExtra("car_cat_name", item_detail.getCar_category_name());
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    };

    /**
     * Holds a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {

        ImageView real_estate_category_icon;
        ListingTitleTextView real_estate_category_name;
    }

    /**
     * Backs the ListView with category_array; changes go through addObject or clearlist so that
     * notifyDataSetChanged runs after each one.
     */
    public class CarCategoryAdapter extends BaseAdapter {

        public ArrayList<CarCategoryWrapper> category_array;

        private LayoutInflater mInflater;

        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options;

        public CarCategoryAdapter(Context context) {

            mInflater = LayoutInflater.from(context);
            category_array = new ArrayList<CarCategoryWrapper>();

            imageLoader.init(ImageLoaderConfiguration.createDefault(context));

            // A missing URI or a failed load shows empty_photo; decoded images are scaled to the
            // view size and cached in memory and on disk, so scrolling back does not refetch them.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo)
                    .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisc(true)
                    .considerExifParams(true).build();
        }

        public int getCount() {
            return category_array.size();
        }

        public Object getItem(int position) {
            return category_array.get(position);
        }

        public long getItemId(int position) {
            // Row ids are plain positions, so an id names a slot, not a category.
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            final CarCategoryWrapper carCategory = category_array.get(position);
            ViewHolder holder = null;
            // convertView is null only for a newly inflated row; a recycled row already carries
            // its holder in its tag.
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.real_estate_category_item_view, null);

                holder = new ViewHolder();
                holder.real_estate_category_name = (ListingTitleTextView) convertView
                        .findViewById(R.id.real_estate_category_name);
                holder.real_estate_category_icon = (ImageView) convertView
                        .findViewById(R.id.real_estate_category_icon);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every bind first shows loader_animation, which must be an animation-list for the
            // cast to hold; setVisible(true, true) restarts it from its first frame, so a recycled
            // row does not resume mid-loop.
            holder.real_estate_category_icon.setImageResource(R.drawable.loader_animation);
            final AnimationDrawable frameAnimation = (AnimationDrawable) holder.real_estate_category_icon.getDrawable();
            frameAnimation.setVisible(true, true);

            // Each row is at least 15% of the device height, e.g. 0.15 x 1920 = 288 px.
            convertView.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight * 0.15f));

            try {
                // Positions are zero-based, so positions 0, 2, 4 (the first, third and fifth rows)
                // take the odd colours.
                if (position % 2 == 0) {
                    convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
                    holder.real_estate_category_name
                            .setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
                } else {
                    convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
                    holder.real_estate_category_name
                            .setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
                }
            } catch (Exception exe) {
                exe.printStackTrace();
            }

            holder.real_estate_category_name.setText(carCategory.getCar_category_name());

            // The cast requires the icon's parent to be a RelativeLayout. On a 1080x1920 screen
            // the icon becomes 324 px wide and 288 px high, with 19 px top, bottom and left
            // margins (0.01 x 1920 = 19.2, truncated).
            RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.real_estate_category_icon
                    .getLayoutParams();
            galleryIconImageView_param.height = (int) (HomeSelectorActivity.deviceHeight * 0.15f);
            galleryIconImageView_param.topMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
            galleryIconImageView_param.bottomMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
            galleryIconImageView_param.leftMargin = (int) (HomeSelectorActivity.deviceHeight * 0.01f);
            galleryIconImageView_param.width = (int) (HomeSelectorActivity.deviceWidth * 0.3f);

            holder.real_estate_category_icon.setLayoutParams(galleryIconImageView_param);

            if (!frameAnimation.isRunning()) {
                frameAnimation.start();
            }

            // A final copy lets the anonymous listener reach the holder.
            final ViewHolder holder1 = holder;
            imageLoader.displayImage(carCategory.getCar_category_image().toString().trim(), holder.real_estate_category_icon,
                    options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String arg0, View arg1) {
                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                    // On failure the loader shows empty_photo from options; the spinner is stopped
                    // only if it is still running.
                    if (frameAnimation.isRunning()) {
                        frameAnimation.stop();
                    }
                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

                    // The bitmap is set explicitly before the animation stops, so the spinner
                    // frames are replaced by the image.
                    holder1.real_estate_category_icon.setImageBitmap(arg2);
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

        public void clearlist() {
            category_array.clear();
            notifyDataSetChanged();
        }

        public void addObject(ArrayList<CarCategoryWrapper> menu) {

            // Appends rather than replaces, so a second successful reply would add duplicate rows
            // unless clearlist runs first.
            category_array.addAll(menu);
            notifyDataSetChanged();
        }
    }

    private void getCarCategoryListing() {

        // Passes this activity as the OnComplete callback, so the result returns through onSuccess
        // or onError; progressBar1 is handed over with the request.
        CreateAppApiClient.ModuleManagement.getCarCategoryListing(CarCategoryListing.this, progressBar1,
                ApiParameters.getCarCategoriesMap(CarCategoryListing.this), CarCategoryListing.this);
    }

    @Override
    public void onSuccess(Object reponse) {
        // A null reply gets the same error dialog as a transport failure.
        if (reponse != null) {
            try {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                JSONObject response = new JSONObject(reponse.toString());
                CarCategoryWrapper rd;
                ArrayList<CarCategoryWrapper> list = new ArrayList<CarCategoryWrapper>();
                // Only a status string equal to "1", ignoring case, counts as success; any other
                // status shows the empty-text view instead.
                if (response.getString("status").equalsIgnoreCase("1")) {
                    JSONArray info_json_object = response.getJSONArray("info");
                    for (int i = 0; i < info_json_object.length(); i++) {
                        JSONObject jobj = info_json_object.getJSONObject(i);
                        rd = new CarCategoryWrapper();
                        // category_id is read as a string and parsed, so "3" becomes 3; getString
                        // also turns a JSON number 3 into "3".
                        rd.setCar_category_id(Integer.parseInt(jobj.getString("category_id")));
                        rd.setCar_category_name(jobj.getString("name"));
                        rd.setCar_category_image(jobj.getString("image"));
                        list.add(rd);
                    }
                    adapter.addObject(list);

                    // After appending, a count of zero means the info array was empty and no rows
                    // were there before.
                    if (adapter.getCount() == 0) {
                        TextView emptyTextView = (TextView) findViewById(R.id.empty_text_view);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // getString throws JSONException when "error" is absent, which sends this
                    // branch to the error dialog instead of the empty view.
                    response.getString("error");
                    TextView emptyTextView = (TextView) findViewById(R.id.empty_text_view);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing status, info, name or image key ends here.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(CarCategoryListing.this);
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(CarCategoryListing.this);
        }
    }

    @Override
    public void onError(RestError error) {
        // Transport failures show the same dialog as malformed replies.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(CarCategoryListing.this);
    }

}
