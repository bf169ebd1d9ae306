/*
 * Renders one past order, received through the fragment arguments, as a receipt: a date and status
 * header, one row per ordered item, one row per tax plus an optional delivery charge, then
 * subtotal and grand total. onCreateView reads the order, binds the views and fills the header,
 * the item rows and the charge rows in that order. Rows are inflated one by one and appended to
 * two LinearLayout containers rather than fed through an adapter. Amount strings from the model
 * are formatted with Utility.round. The chat head service is stopped whenever this screen resumes.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.restaurant.ChatHeadService;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.utility.Utility;

import java.text.ParseException;

public class OrderHistoryDetailFragment extends BaseFragment {

	private LinearLayout		  orderLayout;
	private LinearLayout		  chargesLayout;

	private TextView			  subTotal;
	private TextView			  grandTotal;
	/**
	 * Order being shown; read from the "order" argument in onCreateView, so it is null before
	 * that.
	 */
	private FoodOrderHistoryModel.Info	   		 mInfo;
	private TextView			  orderDate;
	private TextView			  orderStatus;

	public static BaseFragment newInstance(FoodOrderHistoryModel.Info info) {
		OrderHistoryDetailFragment fragment = new OrderHistoryDetailFragment();
		// The order is kept in the fragment arguments, so it survives recreation of the fragment.
		Bundle args = new Bundle();
		args.putSerializable("order", info);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_food_order_detail, container, false);
		// Relies on newInstance having set the arguments; without them getArguments() returns null
		// and this line throws.
		mInfo = (FoodOrderHistoryModel.Info) getArguments().getSerializable("order");

		// Views are bound first because each generate method writes into them.
		initViews(view);

		generateRootLayout();

		generateOrderItems();

		generateChargesItems();

		return view;
	}

	private void generateRootLayout() {
		try {
			// If the date cannot be parsed, the error is logged, the date view keeps its layout
			// text, and the rest of the header is still filled.
			orderDate.setText(Utility.getDateTimeFormat(mInfo.getCreatedAt()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Status arrives as a string code; any value other than "0" to "3" leaves the status text
		// and background as laid out.
		switch (mInfo.getBookingStatus()){
			//0-pending; 1-conformed; 2-cancelled; 3-delivered
			case "3":
				orderStatus.setText(R.string.status_delivered);
				orderStatus.setBackground(getResources().getDrawable(R.drawable.background_status_green));
				break;
			case "2":
				orderStatus.setText(R.string.status_cancelled);
				orderStatus.setBackground(getResources().getDrawable(R.drawable.background_status_red));
				break;
			case "1":
				orderStatus.setText(R.string.status_confimed);
				orderStatus.setBackground(getResources().getDrawable(R.drawable.backgroud_status_yellow));
				break;
			case "0":
				orderStatus.setText(R.string.status_pending);
				orderStatus.setBackground(getResources().getDrawable(R.drawable.background_status_gray));
				break;
		}
		// Subtotal and grand total are the model's own values after rounding; they are not
		// recomputed from the rows below.
		subTotal.setText(Utility.round(mInfo.getSubTotal()));
		grandTotal.setText(Utility.round(mInfo.getTotalPrice()));
	}

	private void generateChargesItems() {
		// One row per tax, titled "name @ percent"; for example a tax named VAT at "5" reads "VAT
		// @ 5".
		for(int position=0; position<mInfo.getTaxes().size(); position++){

			// Inflating with a null parent means the row root's layout_* attributes are ignored;
			// addView then applies the container's default params.
			View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_charges, null);

			TextView title = (TextView) convertView.findViewById(R.id.tax_title);
			TextView total = (TextView) convertView.findViewById(R.id.sub_total);

			title.setText(mInfo.getTaxes().get(position).getTaxName() + " @ "+ mInfo.getTaxes().get(position).getTaxPercent());
			total.setText(Utility.round(mInfo.getTaxes().get(position).getTaxTotal()));

			chargesLayout.addView(convertView);
		}
		// The delivery row is added only when the charge parses to more than zero, so "0" or
		// "0.00" adds nothing.
		if(Float.parseFloat(mInfo.getDeliveryCharges())>0) {
			View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_charges, null);

			TextView title = (TextView) convertView.findViewById(R.id.tax_title);
			TextView total = (TextView) convertView.findViewById(R.id.sub_total);

			title.setText("Delivery Chargres");
			total.setText(Utility.round(mInfo.getDeliveryCharges()));

			chargesLayout.addView(convertView);
		}
	}

	private void generateOrderItems(){
		for(int position=0; position<mInfo.getOrders().size(); position++){
			// Starts at zero so that a line whose price or quantity fails to parse shows 0.
			float itemTotal = 0f;
			View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_order_hisotry_item, null);

			TextView item = (TextView) convertView.findViewById(R.id.item);
			TextView qty = (TextView) convertView.findViewById(R.id.qty);
			TextView price = (TextView) convertView.findViewById(R.id.total);

			item.setText(mInfo.getOrders().get(position).getItemName());
			qty.setText(mInfo.getOrders().get(position).getQuantity());
			try
			{
				// Line total is the rounded unit size price times the quantity; for example
				// "12.50" and "3" give 37.5, which is passed through Utility.round for display.
				itemTotal = Float.parseFloat(Utility.round(mInfo.getOrders().get(position).getSizePrice())) * Float.parseFloat(mInfo.getOrders().get(position).getQuantity());
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			price.setText(Utility.round(String.valueOf(itemTotal)));

			orderLayout.addView(convertView);
		}
	}

	private void initViews(View view) {
		orderDate   		= (TextView) view.findViewById(R.id.order_date);
		orderStatus   		= (TextView) view.findViewById(R.id.order_status);

		subTotal 			= (TextView) view.findViewById(R.id.sub_total);
		grandTotal 			= (TextView) view.findViewById(R.id.grand_total);

		orderLayout 		= (LinearLayout) view.findViewById(R.id.history_item_container);
		chargesLayout 		= (LinearLayout) view.findViewById(R.id.history_charges_container);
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
