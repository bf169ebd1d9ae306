/*
 * Loads one accommodation's details from the server and lays them out as an image pager, a
 * starting price and a two-tab feature pager. newInstance stores the accommodation id in the
 * arguments. onCreateView binds and styles the views, then getBookingDetail sends the request with
 * this fragment as the callback. onSuccess parses the JSON reply into the shared item field and
 * calls setData, which fills the image pager, price text and tab strip and only then wires the
 * booking button. The nested FeatureAdapter reads item when it builds each tab, so item must be
 * set before that adapter asks for pages.
 */
package com.seltetix.create.app.v2.hotelbooking.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gc.materialdesign.views.CustomProgressDialog;
import com.gc.materialdesign.views.PagerSlidingTabStrip;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.car.CarFragmentAdapter;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.hotelbooking.HotelAccomodationListingActivity;
import com.seltetix.create.app.v2.hotelbooking.HotelBookingRequestActivity;
import com.seltetix.create.app.v2.hotelbooking.model.FeatureModel;
import com.seltetix.create.app.v2.hotelbooking.model.HotelBookingDetailModel;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc A placeholder fragment containing a simple view of detail layout of the selected hotel accomodation.
 */
public class HotelAccomodationDetailFragment extends Fragment implements ApiInterface.OnComplete {

    private ViewPager mPager;
    private PagingControllerViewPager mViewPager;
    private CirclePageIndicator circlePageIndicator;
    public static final String ACCOMODATION_ID = "accomodation_id";
    /**
     * Accommodation id read from the arguments; it is sent with the detail request and copied into
     * item.
     */
    private String bookingId;
    private TextView bookingPriceTitleTV, bookingPriceTV;
    private Button mRequestBookingButton;
    /**
     * Model built by onSuccess and read by setData, FeatureAdapter and the booking click listener.
     */
    private HotelBookingDetailModel item;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private CustomProgressDialog progressBar1;

    public static Fragment newInstance(Activity context, String accomodationId) {
        Bundle bundle = new Bundle();
        // The id is kept in the arguments under ACCOMODATION_ID, where onCreateView reads it back.
        bundle.putString(ACCOMODATION_ID, accomodationId);
        HotelAccomodationDetailFragment frag = new HotelAccomodationDetailFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hotel_booking_detail, container, false);
        initializeViews(v);
        // newInstance always sets the arguments; without them no request is sent and the views
        // stay unfilled.
        if (getArguments() != null) {
            bookingId = getArguments().getString(ACCOMODATION_ID);
            getBookingDetail();
        }
        return v;
    }

    private void initializeViews(View v) {
        bookingPriceTitleTV = (TextView) v.findViewById(R.id.bookingPriceTitleTV);
        bookingPriceTV = (TextView) v.findViewById(R.id.bookingPriceTV);
        mRequestBookingButton = (Button) v.findViewById(R.id.mRequestBookingButton);
        ((NewBaseActivity) getActivity()).setButtonColor(mRequestBookingButton);

        mPager = (ViewPager) v.findViewById(R.id.pager);
        circlePageIndicator = (CirclePageIndicator) v.findViewById(R.id.indicator);

        bookingPriceTitleTV.setTypeface(MyApplication.getTypeFace());
        bookingPriceTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(bookingPriceTitleTV.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.035f)));

        bookingPriceTV.setTypeface(MyApplication.getFontAwesomeTypeFace());
        bookingPriceTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(bookingPriceTV.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.035f)));

        mPagerSlidingTabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.tabStrip);
        mViewPager = (PagingControllerViewPager) v.findViewById(R.id.featurePager);
        // Paging is turned off on the feature pager; the tab strip is bound to it later, in
        // setData.
        mViewPager.setPagingEnabled(false);

        mPagerSlidingTabStrip.setShouldExpand(true);
    }


    /**
     * Builds a non-cancelable progress dialog with the loading message and hands it, the request
     * map and this callback to the API client. The reply arrives in onSuccess or onError.
     */
    private void getBookingDetail() {
        progressBar1 = new CustomProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));

        HashMap<String, String> map = ApiParameters.getAccommodationDetailsMap(getActivity(), bookingId);

        CreateAppApiClient.HotelManagement.accommodationDetails(getActivity(), progressBar1, map, this);
    }

    @Override
    public void onSuccess(Object object) {
        // The progress view is hidden first, so every path below, the error paths included, leaves
        // it hidden.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (object != null) {
            try {
                JSONObject jobject = new JSONObject(object.toString());

                // Only a status of "1" counts as success. Any other value leads to the error
                // dialog, and a missing key or a parse failure reaches the same dialog through the
                // catch.
                if (jobject.getString("status").equalsIgnoreCase("1")) {
                    JSONObject json = jobject.getJSONObject("info");

                    item = new HotelBookingDetailModel();

                    item.setId(bookingId);
                    // Each section is optional: a missing key leaves that part of the model unset.
                    if (json.has("room_type")) {
                        item.setRoomType(json.getString("room_type"));
                    }

                    if (json.has("start_price")) {
                        item.setStartPrice(json.getString("start_price"));
                    }

                    if (json.has("pictures")) {
                        ArrayList<ZoomImageModel> imageArrayList = new ArrayList<>();
                        JSONArray imageArray = json.getJSONArray("pictures");
                        if (imageArray != null) {
                            for (int i = 0; i < imageArray.length(); i++) {
                                JSONObject itemObj = imageArray.getJSONObject(i);

                                ZoomImageModel zoomImageModel = new ZoomImageModel();
                                zoomImageModel.setImagePath(itemObj.getString("image"));
                                zoomImageModel.setCaption("");
                                // Inserting at index 0 reverses the order, so pictures a, b, c in
                                // the reply become c, b, a in the pager.
                                imageArrayList.add(0, zoomImageModel);
                            }
                            item.setBookingImage(imageArrayList);
                        }
                    }

                    if (json.has("features")) {
                        ArrayList<FeatureModel> featureArrayList = new ArrayList<>();
                        JSONArray imageArray = json.getJSONArray("features");
                        if (imageArray != null) {
                            for (int i = 0; i < imageArray.length(); i++) {
                                JSONObject itemObj = imageArray.getJSONObject(i);

                                FeatureModel featureModel = new FeatureModel();
                                featureModel.setFeature(itemObj.getString("feature"));
                                featureArrayList.add(featureModel);
                            }
                            item.setFeatures(featureArrayList);
                        }
                    }

                    if (json.has("additional_feature")) {
                        ArrayList<FeatureModel> featureArrayList = new ArrayList<>();
                        JSONArray imageArray = json.getJSONArray("additional_feature");
                        if (imageArray != null) {
                            for (int i = 0; i < imageArray.length(); i++) {
                                JSONObject itemObj = imageArray.getJSONObject(i);

                                FeatureModel featureModel = new FeatureModel();
                                // Each additional feature carries its text under adaitiona_feature
                                // and a service_charge string. FeatureFragment compares that
                                // string with its additional-charge label to choose a list.
                                featureModel.setFeature(itemObj.getString("adaitiona_feature"));
                                featureModel.setSpecialCharge(itemObj.getString("service_charge"));
                                featureArrayList.add(featureModel);

                            }
                            item.setAdditionalFeatures(featureArrayList);
                        }
                    }

                    // Runs only after the whole model is built, since setData and FeatureAdapter
                    // read it.
                    setData();

                } else {
                    CreateAppApiClient.showErrorDialog(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
                CreateAppApiClient.showErrorDialog(getActivity());
            }
        } else {
            CreateAppApiClient.showErrorDialog(getActivity());
        }
    }

    /**
     * When the request fails, the progress view is hidden and the same error dialog as for a bad
     * reply is shown.
     */
    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(getActivity());
    }

    /**
     * Expects item to hold an image list, which onSuccess sets only when the reply has a pictures
     * array.
     */
    private void setData() {
        ArrayList<ZoomImageModel> imageArrayList = item.getBookingImage();

        // The static CONTENT array on CarFragmentAdapter is resized to one empty entry per image
        // before the adapter is built.
        CarFragmentAdapter.CONTENT = new String[imageArrayList.size()];

        for (int i = 0; i < imageArrayList.size(); i++) {
            CarFragmentAdapter.CONTENT[i] = "";
        }

        CarFragmentAdapter mAdapter = new CarFragmentAdapter(getChildFragmentManager(), imageArrayList);
        mPager.setAdapter(mAdapter);
        // The dot indicator is attached only for two or more images; with one image no indicator
        // is bound.
        if(imageArrayList.size()>1){
            circlePageIndicator.setViewPager(mPager);
            circlePageIndicator.setFillColor(0x90006699);
            circlePageIndicator.setStrokeColor(0x88000000);
            circlePageIndicator.setUnselectedColor(0xffffffff);
        }

        String price = item.getStartPrice();
        String detail1 = getString(R.string.ruppes_icon);
        String detail2 = " " + price;

        // The price text joins two spannable pieces: the rupee icon string, spanned over its own
        // length, then a space and the start price, spanned over the rest. A price of 1200 gives a
        // second piece of " 1200", five characters long.
        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        SpannableString str1 = new SpannableString(detail1);
        str1.setSpan(MyApplication.getFontAwesomeTypeFace(), 0, detail1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.append(str1);
        SpannableString str2 = new SpannableString(detail2);
        str2.setSpan(MyApplication.getTypeFace(), 0, detail2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.append(str2);

        bookingPriceTV.setText(builder1, TextView.BufferType.SPANNABLE);

        String tabTextColor = MyApplication._objAppConfigWrapper.tab_color_code;

        // The tab indicator color comes from the tab color code in the app configuration.
        // Color.parseColor throws IllegalArgumentException if that string is not a color it can
        // read.
        int mTabTextColor = Color.parseColor(tabTextColor);
        mPagerSlidingTabStrip.setTypeface(MyApplication.getTypeFace(), Typeface.NORMAL);

        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setIndicatorColor(mTabTextColor);
        mPagerSlidingTabStrip.setTabTextColor(getResources().getColor(R.color.black));
        mPagerSlidingTabStrip.setSelectedTabTextColor(getResources().getColor(R.color.black));
        mPagerSlidingTabStrip.setBackgroundColor(getResources().getColor(R.color.white));
        // The tab text target is 3 percent of device height, truncated to int; a height of 1920
        // gives 57 px.
        mPagerSlidingTabStrip.setTextSize(MyApplication.determineTextSize(mPagerSlidingTabStrip.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

        // The adapter is created here, after item exists, because its getItem reads item's feature
        // lists.
        FeatureAdapter featureAdapter = new FeatureAdapter(getChildFragmentManager());
        mViewPager.setAdapter(featureAdapter);
        mViewPager.setClickable(false);
        mViewPager.setCurrentItem(0);
        mPagerSlidingTabStrip.setViewPager(mViewPager);

        // The listener is set only once data has loaded, so a tap before then has no listener to
        // run.
        mRequestBookingButton.setOnClickListener(requestBookingListener);

    }

    /**
     * Checks the static BOOKING_AVAILABLE flag on the listing activity, compared with "Yes"
     * regardless of case.
     */
    private View.OnClickListener requestBookingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (HotelAccomodationListingActivity.BOOKING_AVAILABLE.equalsIgnoreCase("Yes")) {
                Intent intent = new Intent(getActivity(), HotelBookingRequestActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("name", item.getRoomType());
                // The request goes through the activity with request code 100, so the result is
                // delivered to the activity's onActivityResult rather than to this fragment.
                getActivity().startActivityForResult(intent, 100);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            } else {
                Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.booking_setting_information));
                // When booking is unavailable, a dialog shows the booking setting message, with
                // the cancelable flag passed as false.
                bundle.putBoolean("cancelable", false);
                CustomDialogFragment dialogFragment = CustomDialogFragment.newInstance(bundle);
                FragmentManager fm = getActivity().getFragmentManager();
                dialogFragment.show(fm, "");
            }
        }
    };

    /**
     * Supplies the two feature tabs: position 0 gives the plain features with type 0, and position
     * 1 gives the additional features with type 1.
     */
    public class FeatureAdapter extends FragmentPagerAdapter {

        /**
         * Titles are resolved with getString when the adapter is constructed, so it must be
         * created while the fragment is attached.
         */
        private final String[] TITLES = {getString(R.string.feature), getString(R.string.additional_features)};

        public FeatureAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            // With two titles, only positions 0 and 1 are requested, so getItem's null fallback is
            // not reached through this count.
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = FeatureFragment.newInstance(getActivity(), item.getFeatures(), 0);
                    break;
                case 1:
                    fragment = FeatureFragment.newInstance(getActivity(), item.getAdditionalFeatures(), 1);
                    break;

            }
            return fragment;
        }

    }


}
