/*
 * Shows this device's past restaurant orders as a list and opens a detail screen when one is
 * tapped. onCreateView stops the chat head service, binds the list and empty-state views, then
 * requests the history for the current relation id and this device's id. The success callback
 * either fills the list through setData or reveals the empty text. The fetched model is kept in
 * orderHistory so the click listener can look up the tapped entry by position. The chat head is
 * stopped while this screen is created or resumed and started again in onStop.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.seltetix.create.app.v2.restaurant.adapter.OrderHistoryAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

public class FoodOrderHistoryFragment extends BaseFragment {
	/**
	 * Dialog handed to the API client for the history request; a new one is built on every fetch
	 * and cannot be dismissed by touch or back.
	 */
	private CustomProgressDialog 		progressBar1;
	/**
	 * Last successful history result; null until the request succeeds, and read again later by the
	 * item click listener.
	 */
	private FoodOrderHistoryModel 		orderHistory;
	
	private ListView					orderHistoryList;
	private String						deviceId;
	private TextView					emptyTextView;
	public static Fragment newInstance() {
		FoodOrderHistoryFragment fragment = new FoodOrderHistoryFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_food_order_history, container, false);
		// To stop chat head
		Intent i = new Intent(getActivity(), ChatHeadService.class);
		// The activity is handed to the service before it is stopped; the cast requires the host
		// activity to be a FoodCategoryActivity.
		ChatHeadService.setFoodCategoryActivity((FoodCategoryActivity) getActivity());
		getActivity().stopService(i);
		initViews(view);
		// initViews must run before the request because the callback writes to orderHistoryList
		// and emptyTextView.
		getHistoryList();

		return view;
	}

	private void getHistoryList() {
		progressBar1 = new CustomProgressDialog(getActivity());
		progressBar1.setCanceledOnTouchOutside(false);
		progressBar1.setCancelable(false);
		progressBar1.setMessage(getString(R.string.loading));

		// The request is keyed by MyApplication.currentlyRelationId and the device id from
		// FoodOrderUtil, and the dialog is passed along with it.
		CreateAppApiClient.RestaurantManagement.getOrderHistory(getActivity(), progressBar1, MyApplication.currentlyRelationId, FoodOrderUtil.getInstance().getDeviceId(getActivity())
				, new ApiInterface.OnComplete() {
					@Override
					public void onSuccess(Object object) {
						// A result of any other type is ignored, leaving the list blank and the
						// empty text hidden.
						if (object instanceof FoodOrderHistoryModel) {
							orderHistory = (FoodOrderHistoryModel) object;
							// With zero entries no adapter is set; only the empty text becomes
							// visible.
							if(orderHistory.getInfo().size() > 0) {
								setData();
							} else {
								emptyTextView.setVisibility(View.VISIBLE);
							}
						}
					}
					@Override
					public void onError(RestError error) {
						// On failure the client's error dialog is shown and the list is left as it
						// was.
						CreateAppApiClient.showErrorDialogOnFragment(getActivity(), true);
					}
				});

	}

	private void setData() {
		// The adapter and the click listener read the same orderHistory, so a row's position is
		// also its index in getInfo().
		orderHistoryList.setAdapter(new OrderHistoryAdapter(getActivity(), orderHistory));
		orderHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((FoodCategoryActivity) getActivity()).addFragment(R.id.fragment_container,
						OrderHistoryDetailFragment.newInstance(orderHistory.getInfo().get(position)));
			}
		});
	}

	private void initViews(View view){
		orderHistoryList	= (ListView) view.findViewById(R.id.order_history_list);
		emptyTextView		= (TextView) view.findViewById(R.id.empty_text_view);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Restarts the chat head once this screen stops; onResume stops it again when the screen
		// returns.
		Intent i = new Intent(getActivity(), ChatHeadService.class);
		ChatHeadService.setFoodCategoryActivity((FoodCategoryActivity) getActivity());
		getActivity().startService(i);
	}

	@Override
	public void onResume() {
		super.onResume();
		Intent i = new Intent(getActivity(), ChatHeadService.class);
		ChatHeadService.setFoodCategoryActivity((FoodCategoryActivity) getActivity());
		getActivity().stopService(i);
	}

	@Override
	public String getTitle() {
		return getResources().getString(R.string.orderHistory);
	}
}
