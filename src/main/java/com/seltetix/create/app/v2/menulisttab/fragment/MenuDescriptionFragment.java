/*
 * Shows one menu product: its title, price, an HTML description in a WebView, and a swipeable
 * image gallery that scrolls with a parallax effect. newInstance packs the product fields into
 * arguments, which onCreateView reads, then builds the views and requests the product's gallery
 * from the server. The fragment itself is the completion callback. onSuccess parses the JSON into
 * ZoomImageModel entries, falls back to productImage when the list is empty, and feeds them to a
 * CarFragmentAdapter on the ViewPager with a circle indicator. Any failure hides the progress
 * display and shows the API client's error dialog.
 */
package com.seltetix.create.app.v2.menulisttab.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.CustomProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuDescriptionFragment extends Fragment implements ApiInterface.OnComplete {

    /**
     * Filled from the arguments in onCreateView; productImage also serves as the gallery's
     * fallback picture.
     */
    private String productId, productImage, productPrice, productTitle, productDesc;
    private CustomProgressDialog progressBar1;
    private ViewPager mPager;
    private CirclePageIndicator indicator;
    /**
     * Created in onCreateView before the request starts, then appended to in onSuccess.
     */
    private ArrayList<ZoomImageModel> menuImageUrls;
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    public String currentlyRelationId = "";

    /**
     * The bundle keys must match the ones onCreateView reads back.
     */
    public static Fragment newInstance(Activity context, String productId, String productImage,
                                       String productPrice, String productTitle, String productDesc) {
        Bundle bundle = new Bundle();
        MenuDescriptionFragment menuDescriptionFragment = new MenuDescriptionFragment();
        bundle.putString("productID", productId);
        bundle.putString("productImage", productImage);
        bundle.putString("productPrice", productPrice);
        bundle.putString("productTitle", productTitle);
        bundle.putString("productDesc", productDesc);
        menuDescriptionFragment.setArguments(bundle);
        return menuDescriptionFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_menu_product_desc, container, false);

        // Without arguments these fields stay null.
        if (getArguments() != null) {
            productId = getArguments().getString("productID");
            productImage = getArguments().getString("productImage");
            productPrice = getArguments().getString("productPrice");
            productTitle = getArguments().getString("productTitle");
            productDesc = getArguments().getString("productDesc");
        }

        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // Shows empty_photo while loading, for empty URIs and on failure, and caches both in
        // memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo)
                .showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).build();

        TextView product_desc_title_text_view = (TextView) view.findViewById(R.id.product_desc_title_text_view);
        TextView product_desc_price_text_view = (TextView) view.findViewById(R.id.product_desc_price_text_view);
        ((NewBaseActivity) getActivity()).setTextViewColor(product_desc_price_text_view);
        product_desc_title_text_view.setTypeface(MyApplication.getTypeFace());
        product_desc_price_text_view.setTypeface(MyApplication.getFontAwesomeTypeFace());

        // Title size starts from 4% of device height, and the price below from 3%, for example 57
        // px on a 1920 px tall screen.
        product_desc_title_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(
                product_desc_title_text_view.getTypeface(), (int) (0.040000003f * HomeSelectorActivity.deviceHeight)));

        product_desc_price_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(
                product_desc_price_text_view.getTypeface(), (int) (0.030000001f * HomeSelectorActivity.deviceHeight)));

        WebView product_desc_detail_text_view = (WebView) view.findViewById(R.id.product_desc_detail_text_view);

        product_desc_title_text_view.setText(productTitle);
        product_desc_price_text_view.setText(Utility.priceWithRupeeSymbol(productPrice), TextView.BufferType.SPANNABLE);

        // GONE, unlike INVISIBLE, also removes the price's space from the layout.
        if (productPrice.isEmpty()) {
            product_desc_price_text_view.setVisibility(View.GONE);
        }
        product_desc_detail_text_view.getSettings().setJavaScriptEnabled(true);
        // The description is rendered as UTF-8 HTML with no base URL.
        product_desc_detail_text_view.loadDataWithBaseURL(null, productDesc, "text/html", "UTF-8", null);

        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mPager = (ViewPager) view.findViewById(R.id.pager);

        RelativeLayout.LayoutParams mPagerLayoutParams = (android.widget.RelativeLayout.LayoutParams) mPager
                .getLayoutParams();
        // Gallery height follows the device width, for example 0.65 × 1080 gives 702 px.
        mPagerLayoutParams.height = (int) (HomeSelectorActivity.deviceWidth * .65f);
        mPager.setLayoutParams(mPagerLayoutParams);

        RelativeLayout mRelativeLayoutRoot = (RelativeLayout) view.findViewById(R.id.pager_relative_layout_root);
        RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.pager_relative_layout);
        ParallaxScrollView mParallaxScrollView = (ParallaxScrollView) view
                .findViewById(R.id.menuDescParallaxScrollView);

        // A view can have only one parent, so the gallery container is detached from its root
        // before the parallax scroll view takes it.
        mRelativeLayoutRoot.removeView(mRelativeLayout);
        mParallaxScrollView.setParallaxView(mRelativeLayout);

        menuImageUrls = new ArrayList<>();

        // Started last, after mPager, indicator and menuImageUrls are assigned, because onSuccess
        // uses all three.
        getMenuGalleryImages();
        return view;

    }

    private void getMenuGalleryImages() {

        // get module Data
        progressBar1 = new CustomProgressDialog(getActivity());
        // Not cancellable, so the user cannot dismiss it mid-request; the callbacks hide it with
        // setProgressVisibility.
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));

        HashMap<String, String> map = ApiParameters.getMenuGalleryListMap(getActivity(), productId);
        CreateAppApiClient.ModuleManagement.getMenuGalleryList(getActivity(), progressBar1, map, this);

    }

    @Override
    public void onSuccess(Object result) {
        // Expects {"status":"1","info":[{"image":...,"caption":...}]}. Any other status, a missing
        // key or malformed JSON ends at the error dialog.
        if (result != null) {
            JSONObject jobject;
            try {
                jobject = new JSONObject(result.toString());
                String status = jobject.getString("status");

                if (jobject.getString("status").equalsIgnoreCase("1")) {


                    JSONArray jarray = jobject.getJSONArray("info");

                    for (int k = 0; k < jarray.length(); k++) {
                        ZoomImageModel model = new ZoomImageModel();

                        // Both keys are required per entry; one missing key throws JSONException,
                        // and entries added before it stay in the list but no adapter is set.
                        model.setImagePath(jarray.getJSONObject(k).getString("image"));
                        model.setCaption(jarray.getJSONObject(k).getString("caption"));

                        menuImageUrls.add(model);
                    }
                    progressBar1.setProgressVisibility(View.INVISIBLE);

                    // With no server images the gallery still gets one page: the product's own
                    // image with an empty caption.
                    if(menuImageUrls.size() == 0) {
                        ZoomImageModel model = new ZoomImageModel();
                        model.setCaption("");
                        model.setImagePath(productImage);
                        menuImageUrls.add(model);
                    }

                    // CONTENT is a static array shared with every CarFragmentAdapter user and is
                    // resized here to one empty string per page, for example {"", "", ""} for
                    // three images.
                    CarFragmentAdapter.CONTENT = new String[menuImageUrls.size()];

                    for (int i = 0; i < menuImageUrls.size(); i++) {
                        CarFragmentAdapter.CONTENT[i] = "";
                    }


                    // The child fragment manager is used because the pages are nested inside this
                    // fragment.
                    CarFragmentAdapter mAdapter = new CarFragmentAdapter(getChildFragmentManager(), menuImageUrls);

                    mPager.setAdapter(mAdapter);

                    // Bound only after the pager has its adapter, so the indicator knows the page
                    // count.
                    indicator.setViewPager(mPager);


                    // A single page needs no page dots.
                    if (menuImageUrls.size() == 1) {
                        indicator.setVisibility(View.GONE);
                    }

                    final float density = getResources().getDisplayMetrics().density;
                    // ARGB literals: the fill colour is a partly transparent blue and the stroke a
                    // partly transparent black.
                    indicator.setFillColor(0x90006699);
                    indicator.setStrokeColor(0x88000000);

                    indicator.setUnselectedColor(Color.WHITE);

                } else {
                    // A response without an "error" key throws and reaches the same dialog through
                    // the catch.
                    String error = jobject.getString("error");
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    CreateAppApiClient.showErrorDialog(getActivity());
                }

            } catch (JSONException e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(getActivity());
            }

        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(getActivity());
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(getActivity());
    }

    /**
     * Its static URI list is separate from the adapter's listener of the same name, so the two
     * classes track first displays independently.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }


}
