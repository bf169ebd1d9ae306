/*
 * Shows the products of one food category in a list and opens a detail popup for a tapped product.
 * onCreateView inflates the layout and starts getProductData, which asks CreateAppApiClient for
 * the products of the category at mPosition within the static mModel. On success the returned
 * ProductListModel is kept and wrapped in a ProductViewAdapter; otherwise the empty text or an
 * error dialog is shown. A local broadcast with action "reset_food_list" rebuilds the adapter from
 * the kept model, and tapping a row passes that row's item to showProductDetail. newInstance and
 * setVariables must both run before the view is created, since the request reads mModel and
 * mPosition.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.restaurant.adapter.ProductViewAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.model.ProductListModel;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.List;

public class ProductViewFragment extends BaseFragment {
    private TextView mEmptyTextView;
    /**
     * Static, so every instance shares the model given to the most recent newInstance call;
     * getProductData reads the category list from it.
     */
    private static FoodCategoryModel mModel;
    private ProductViewAdapter mProductViewAdapter;
    /**
     * Index into the model's category list that selects which category this page loads; it is set
     * only through setVariables.
     */
    private int mPosition;
    private ProductListFragment productListFragment;
    private List<ProductListInfo> productListInfoList;
    private ProductListModel productListModel;
    private ProductListInfo productListInfoModel;
    private ListView listView;
    /**
     * Elapsed-realtime timestamp of the last accepted row click; starting at 0 lets the first
     * click through once the device has been up for more than a second.
     */
    private long mLastClickTimeListViewItem = 0;
    private ProgressBarCircularIndeterminate progressBar1;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Creates the fragment and stores model in the static mModel, not in the fragment's arguments;
     * setVariables must still be called to supply the position and parent fragment.
     */
    public static Fragment newInstance(Activity context,
                                       FoodCategoryModel model) {
        ProductViewFragment productViewFragment = new ProductViewFragment();
        mModel = model;
        return productViewFragment;
    }

    /**
     * Supplies the category index used by getProductData and the parent list fragment handed to
     * each ProductViewAdapter; call before the view is created.
     */
    public void setVariables(int position, ProductListFragment productListFragment) {
        this.mPosition = position;
        this.productListFragment = productListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_view, container,
                false);
        mEmptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        listView = (ListView) view.findViewById(R.id.listview);
        progressBar1 = (ProgressBarCircularIndeterminate) view
                .findViewById(R.id.progress_bar_circular);
        // The request starts before the click listener and receiver are attached; its callback
        // later fills listView and hides progressBar1.
        getProductData();
        listView.setOnItemClickListener(foodItemClickListener);
        // Registered on each onCreateView and unregistered in onDestroy, so the receiver stays
        // active from view creation until the fragment is destroyed.
        IntentFilter filter = new IntentFilter("reset_food_list");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver,
                filter);
        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            // Rebuilds only when a parent fragment was set, recreating the adapter from the model
            // kept by the last successful load.
            if (intent.getAction().equals("reset_food_list")) {
                if (productListFragment != null) {
                    setData(productListModel);
                }

            }

        }
    };

    private void getProductData() {

        // Loads the products for the category at mPosition; for example, mPosition 2 requests the
        // category id of the third entry in mModel's category list.
        CreateAppApiClient.RestaurantManagement.getProductList(getActivity(), null,
                mModel.getInfo().getCategory().get(mPosition).getCategoryId(),
                new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object instanceof ProductListModel) {
                            productListModel = (ProductListModel) object;

                            // A non-empty product list fills listView and hides the empty text,
                            // while an empty one shows the empty text instead; the progress bar is
                            // hidden in both cases and also when the result is not a
                            // ProductListModel.
                            if (productListModel.getInfo().size() > 0) {
                                listView.setAdapter(new ProductViewAdapter(
                                        getActivity(), productListFragment,
                                        productListModel));
                                // setData replaces the adapter just set with one it keeps in
                                // mProductViewAdapter, which the row click handler reads.
                                setData(productListModel);
                                mEmptyTextView.setVisibility(View.GONE);
                            } else {
                                mEmptyTextView.setVisibility(View.VISIBLE);
                            }


                        }
                        progressBar1.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(RestError error) {
                        // On failure the spinner is hidden and an error dialog is shown.
                        progressBar1.setVisibility(View.GONE);
                        CreateAppApiClient.showErrorDialogOnFragment(getActivity(), true);
                    }

                });
    }

    /**
     * Set food data list
     */

    private void setData(ProductListModel productListModel) {
        // Keeps the new adapter in mProductViewAdapter so item clicks resolve positions against
        // the same data shown in the list.
        mProductViewAdapter = new ProductViewAdapter(
                getActivity(), productListFragment,
                productListModel);
        listView.setAdapter(mProductViewAdapter);
    }

    /**
     * Show product detail popup
     */
    public AlertDialog showProductDetail(
            ProductListInfo product) {
        // Builds a non-cancelable popup with the product's name, scrollable description and image,
        // so only the submit button closes it; the dialog is already showing when it is returned.
        final AlertDialog.Builder foofItemDetailDialog = new AlertDialog.Builder(
                getActivity());
        final AlertDialog alertDialog = foofItemDetailDialog.create();
        alertDialog.setCancelable(false);
        // A transparent background leaves only the inflated layout's own drawing visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The image loader is initialized with a default configuration and the display options are
        // rebuilt on every call; a missing or failed image URL shows empty_photo.
        ImageLoader.getInstance().init(
                ImageLoaderConfiguration.createDefault(getActivity()));
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo).cacheOnDisc(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        View alertDialogView;

        alertDialogView = getActivity().getLayoutInflater().inflate(
                R.layout.food_item_detail_dialog, null);

        // Insets the custom view by 50 px on the left, 100 on top, 50 on the right and 50 at the
        // bottom.
        alertDialog.setView(alertDialogView, 50, 100, 50, 50);
        final ImageView foodItemImageView = (ImageView) alertDialogView
                .findViewById(R.id.foodItemImageView);
        RelativeLayout.LayoutParams foodItemImageView_param = (RelativeLayout.LayoutParams) foodItemImageView
                .getLayoutParams();
        // Image height is 45% of the device width; for example, 1080 px wide gives (int)(1080 *
        // 0.45f) = 486 px. The cast requires the image's parent to be a RelativeLayout.
        foodItemImageView_param.height = (int) (HomeSelectorActivity.deviceWidth * 0.45f);
        foodItemImageView.setLayoutParams(foodItemImageView_param);
        TextView foodItemTitel = (TextView) alertDialogView
                .findViewById(R.id.itemName);
        TextView foodItemDetailTextView = (TextView) alertDialogView
                .findViewById(R.id.foodItemDetailTextView);
        foodItemDetailTextView.setTypeface(MyApplication.getTypeFace());
        foodItemDetailTextView.setMovementMethod(new ScrollingMovementMethod());
        Button submitBtn = (Button) alertDialogView
                .findViewById(R.id.submitBtn);
        ((NewBaseActivity)getActivity()).setButtonColor(submitBtn);

        foodItemTitel.setText(product.getItemName());
        foodItemTitel.setTypeface(MyApplication.getTypeFace());
        foodItemDetailTextView.setText(product.getDescription());
        // A frame animation plays as a placeholder until the image loader reports completion or
        // failure, and either one stops it.
        foodItemImageView.setImageResource(R.drawable.pager_loader_animation);

        final AnimationDrawable frameAnimation = (AnimationDrawable) foodItemImageView
                .getDrawable();

        frameAnimation.setVisible(true, true);
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
        }
        imageLoader.displayImage(product.getItemImage(),
                foodItemImageView, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        if (frameAnimation.isRunning()) {
                            frameAnimation.stop();
                        }
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The loaded bitmap replaces the animation drawable before the animation
                        // is stopped.
                        foodItemImageView.setImageBitmap(bitmap);
                        if (frameAnimation.isRunning()) {
                            frameAnimation.stop();
                        }

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                }
        );
        submitBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

        return alertDialog;

    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.select_your_order);
    }

    /**
     * Items come from mProductViewAdapter, which is set only after a successful non-empty load or
     * a reset broadcast.
     */
    private AdapterView.OnItemClickListener foodItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Ignore clicks that follow the previous one within a second
            if (SystemClock.elapsedRealtime() - mLastClickTimeListViewItem < 1000) {
                return;
            }
            // Worked example: a click at 5000 ms is accepted and stored, one at 5600 ms is dropped
            // (600 < 1000), and one at 6100 ms is accepted.
            mLastClickTimeListViewItem = SystemClock.elapsedRealtime();
            productListInfoModel = (ProductListInfo) mProductViewAdapter
                    .getItem(position);

            showProductDetail(productListInfoModel);
        }

    };
}
