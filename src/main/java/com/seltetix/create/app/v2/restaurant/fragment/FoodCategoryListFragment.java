/*
 * Fragment that loads the restaurant's food categories when its view is created, lists them, and
 * opens a product list for the tapped category. The request sends the current relation id and the
 * device id behind a blocking progress dialog, and the outcome arrives through onSuccess or
 * onError. On a non-empty result the fragment fills the list and starts or stops ChatHeadService
 * according to the info flag. On an empty or unexpected result it shows the empty text and stops
 * that service. The host activity must be a FoodCategoryActivity, because the fragment casts it to
 * one for the service and for navigation.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.views.CustomProgressDialog;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.restaurant.ChatHeadService;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.FoodCategoryListAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

public class FoodCategoryListFragment extends BaseFragment implements ApiInterface.OnComplete {
    private ListView hotelBookingListView;
    private TextView emptyTextView;

    private FoodCategoryListAdapter foodCategoryListAdapter;
    private CustomProgressDialog progressBar1;


    private FoodCategoryModel model;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static BaseFragment newInstance(Activity context) {
        Bundle bundle = new Bundle();
        BaseFragment contactUsFragment = new FoodCategoryListFragment();
        contactUsFragment.setArguments(bundle);
        return contactUsFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hotel_booking_listing, container, false);
        getFoodCategory();

        setBackground(view, R.id.content);

        hotelBookingListView = (ListView) view.findViewById(R.id.hotelBookingListView);
        hotelBookingListView.setOnItemClickListener(itemClickListener);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);

        return view;
    }


    private void getFoodCategory() {
        // The dialog cannot be cancelled by touch or back, so the user cannot dismiss it while the
        // request runs.
        progressBar1 = new CustomProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        CreateAppApiClient.RestaurantManagement.getFoodCategory(this.getActivity(), progressBar1, MyApplication.currentlyRelationId, FoodOrderUtil.getInstance().getDeviceId(getActivity()), this);

    }

    @Override
    public void onSuccess(Object object) {
        progressBar1.setProgressVisibility(View.GONE);
        // Anything other than a FoodCategoryModel is handled like an empty result.
        if (object != null && object instanceof FoodCategoryModel) {
            model = (FoodCategoryModel) object;
            // Only a model with a non-empty category list is displayed; a missing info or category
            // list falls to the empty branch.
            if (model != null && model.getInfo() != null && model.getInfo().getCategory() != null && model.getInfo().getCategory().size() > 0) {
                setData(model);
            } else {
                progressBar1.setProgressVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
                // ChatHeadService is given the current activity before each start or stop call,
                // here and in setData.
                Intent i = new Intent(getActivity(), ChatHeadService.class);
                ChatHeadService.setFoodCategoryActivity((FoodCategoryActivity) getActivity());
                getActivity().stopService(i);

            }
        } else {
            progressBar1.setProgressVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
            Intent i = new Intent(getActivity(), ChatHeadService.class);
            ChatHeadService.setFoodCategoryActivity((FoodCategoryActivity) getActivity());
            getActivity().stopService(i);

        }
    }

    private void setData(FoodCategoryModel model) {
        foodCategoryListAdapter = new FoodCategoryListAdapter(getActivity(), model);
        hotelBookingListView.setAdapter(foodCategoryListAdapter);
        // The info flag decides whether ChatHeadService runs alongside the category list.
        if (model.getInfo().getFlag()) {
            Intent i = new Intent(getActivity(), ChatHeadService.class);
            ChatHeadService.setFoodCategoryActivity((FoodCategoryActivity) getActivity());
            getActivity().startService(i);
        } else {
            Intent i = new Intent(getActivity(), ChatHeadService.class);
            ChatHeadService.setFoodCategoryActivity((FoodCategoryActivity) getActivity());
            getActivity().stopService(i);
        }

    }

    @Override
    public void onError(RestError error) {
        // Errors show a dialog through CreateAppApiClient; the list and the empty text are left
        // unchanged.
        CreateAppApiClient.showErrorDialogOnFragment(getActivity(), true);

    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * The model is assigned only in onSuccess, and rows exist only after setData, so a tap always
     * finds the loaded model. The position selects the category that is passed to
     * ProductListFragment.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            ((FoodCategoryActivity) getActivity()).addFragment(R.id.fragment_container, ProductListFragment.newInstance((FoodCategoryActivity) getActivity(), model, position));
        }
    };


}
