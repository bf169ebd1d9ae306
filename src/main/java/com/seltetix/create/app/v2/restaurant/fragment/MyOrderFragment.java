/*
 * Shows the restaurant cart as an order summary and gates checkout. If the cart in FoodOrderUtil
 * has items, it asks the server which items and sizes are still available. setMyOrderView then
 * marks the cart, flattens it into one line per item size, draws the rows and sums the subtotal,
 * and getOrderSettings adds tax rows, the delivery charge and the grand total. Plus, minus and
 * remove change the shared cart and rebuild everything, and resetAllViews zeroes the running
 * totals first. A separate store schedule call shows an open or closed label, and public getters
 * expose the computed totals, taxes and checkout lines.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.CustomProgressDialog;
import com.gc.materialdesign.widgets.SnackBar;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.model.FoodAvaialableModel;
import com.seltetix.create.app.v2.restaurant.model.FoodLocalCartModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderDetailModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSettingModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmitModel;
import com.seltetix.create.app.v2.restaurant.model.FoodStoreAvailableModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Totals live in fields that are added to while rows are built, so every rebuild must pass through
 * resetAllViews first or the sums double.
 */
public class MyOrderFragment extends BaseFragment {
    /**
     * Screen size read from the host NewBaseActivity; row margins, button size and text size are
     * all fractions of these.
     */
    public int deviceHeight, deviceWidth;
    private LinearLayout orderContainerLayout, taxList, footerContainer;
    private TextView emptyTv, subTotalTv, grandTotalTv, freedeliveryTv, deliveryTime;
    private Button proceedCheckout;
    /**
     * Static, so the order lines and checkout map are shared by every instance and replaced when
     * newInstance runs; the click listeners read orderDetailModels by row position.
     */
    private static ArrayList<FoodOrderDetailModel> orderDetailModels;
    /**
     * Only available lines go in, keyed by item id and size id; this is what getOrderDetailModels
     * hands out.
     */
    private static HashMap<String, FoodOrderDetailModel> orderCheckout;
    private ArrayList<FoodLocalCartModel> cartList;
    private FoodAvaialableModel model;
    /**
     * Running sums for the current rebuild: subTotal is filled by setOrderItemViews, taxes by
     * calculateTaxes, deliveryCharges by setDeliveryChargeViews, and grandTotal is derived from
     * them in setTaxModelViews.
     */
    private float subTotal = 0, grandTotal = 0, taxes = 0, deliveryCharges = 0;
    private FoodOrderSettingModel settingModel;
    /**
     * Quantity modes passed both to handleQuantity and on to FoodOrderUtil.setRestaurantCart.
     */
    private final int ADD = 1, SUBTRACT = 0;
    /**
     * One Taxes entry per configured tax, rebuilt each time setTaxModelViews runs with tax
     * settings present.
     */
    private ArrayList<FoodOrderSubmitModel.Taxes> taxModelArrayList = new ArrayList<>();
    private FoodOrderSubmitModel.Taxes taxModel;
    private CustomProgressDialog progressBar1;
    private SnackBar bar;

    public MyOrderFragment() {
    }

    /**
     * Creates fresh static collections each time, so a new instance discards the previous order
     * lines and checkout map.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new MyOrderFragment();
        orderDetailModels = new ArrayList<>();
        orderCheckout = new HashMap<>();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restaurant_my_order, container, false);
        cartList = FoodOrderUtil.getInstance().getOrderDetailList();
        // The cast requires the host activity to be a NewBaseActivity.
        deviceHeight = ((NewBaseActivity) getActivity()).deviceHeight;
        deviceWidth = ((NewBaseActivity) getActivity()).deviceWidth;
        emptyTv = (TextView) view.findViewById(R.id.empty_text_view);
        orderContainerLayout = (LinearLayout) view.findViewById(R.id.order_list);
        footerContainer = (LinearLayout) view.findViewById(R.id.footer_container);
        taxList = (LinearLayout) view.findViewById(R.id.tax_list);
        subTotalTv = (TextView) view.findViewById(R.id.sub_total);
        freedeliveryTv = (TextView) view.findViewById(R.id.freedelivery);
        grandTotalTv = (TextView) view.findViewById(R.id.grand_total);
        deliveryTime = (TextView) view.findViewById(R.id.delivery_time);
        proceedCheckout = (Button) view.findViewById(R.id.proceed_checkout);
        ((NewBaseActivity) getActivity()).setButtonColor(proceedCheckout);
        MyApplication.setButtonDimension(proceedCheckout, (int) (deviceHeight * .05f), (int) (deviceWidth * 0f), (int) (deviceWidth * 0f), 0, (int) (deviceHeight * .07f));
        // Text size is fitted to about 4 percent of screen height; on a 1920 px tall screen that
        // is (int) 76.8 = 76 px passed to determineTextSize.
        proceedCheckout.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(proceedCheckout.getTypeface(), (int) (deviceHeight * .040000003f)));
        proceedCheckout.setTypeface(MyApplication.getTypeFace());
        // The progress dialog must exist before initViews and the network calls, since the calls
        // below pass progressBar1 in.
        initProgressBar();
        initViews();
        // The availability check, and the settings fetch that follows it, run only for a non-empty
        // cart, while the store schedule is always fetched.
        if (FoodOrderUtil.getInstance().restaurantCartMap.values().size() > 0) {
            checkAvailability();
        }
        getIsStoreOpen();
        return view;
    }

    private void initViews() {
        // With items in the cart the checkout button is styled and wired; with none, the list,
        // footer, button and delivery label are hidden and the empty text shown.
        if (FoodOrderUtil.getInstance().restaurantCartMap.values().size() > 0) {
            ((NewBaseActivity) getActivity()).setButtonColor(proceedCheckout);
            proceedCheckout.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(proceedCheckout.getTypeface(), (int) (deviceHeight * .040000003f)));
            proceedCheckout.setTypeface(MyApplication.getTypeFace());
            proceedCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checkout needs settings loaded, since the minimum order amount comes from
                    // them; before getOrderSettings succeeds this branch shows an error instead.
                    if (getSettingModel() == null || getSettingModel().getInfo() == null || getSettingModel().getInfo().getMinimumDeliveryAmount() == null) {
                        CreateAppApiClient.showErrorDialogOnFragment(getActivity(), false, getString(R.string.order_error));
                        return;
                    }
                    // Proceeds when subTotal is at least the minimum. With a minimum of "150", a
                    // subtotal of 120 shows the snackbar and 150 opens checkout.
                    if (!(subTotal < Float.parseFloat(
                            getSettingModel().getInfo().getMinimumDeliveryAmount()))) {
                        // The checkout fragment receives this fragment, and the public getters at
                        // the end expose the totals, taxes and lines computed here.
                        FoodCheckoutFragment foodCheckoutFragment = (FoodCheckoutFragment) FoodCheckoutFragment.newInstance();
                        foodCheckoutFragment.setVariables(MyOrderFragment.this);
                        ((FoodCategoryActivity) getActivity()).addFragment(R.id.fragment_container, foodCheckoutFragment);
                    } else {
                        bar = new SnackBar(getActivity(), getString(R.string.minimum_order_message) + getString(R.string.Rs) + getSettingModel().getInfo().getMinimumDeliveryAmount(), getString(R.string.ok_text), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bar.dismiss();
                            }
                        });
                        // The snackbar closes itself after 10 seconds unless the OK action
                        // dismisses it first.
                        bar.setDismissTimer(10000);
                        bar.show();
                    }
                }
            });
            // Gives taxModel a starting object; setTaxItemViews replaces it with a fresh one for
            // each tax row.
            taxModel = (new FoodOrderSubmitModel()).new Taxes();
        } else {
            orderContainerLayout.setVisibility(View.GONE);
            footerContainer.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
            proceedCheckout.setVisibility(View.GONE);
            deliveryTime.setVisibility(View.GONE);
        }
    }

    private void getIsStoreOpen() {
        // Runs independently of the availability and settings calls, so the open or closed label
        // may appear before or after the order list.
        CreateAppApiClient.RestaurantManagement.getStoreSchedule(getActivity(), progressBar1, MyApplication.currentlyRelationId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                if (object instanceof FoodStoreAvailableModel) {
                    // Either branch makes the label visible, including after initViews hid it for
                    // an empty cart.
                    if (((FoodStoreAvailableModel) object).getInfo().getIsStoreAvailable()) {
                        deliveryTime.setVisibility(View.VISIBLE);
                        deliveryTime.setText(R.string.store_open);
                    } else {
                        deliveryTime.setVisibility(View.VISIBLE);
                        deliveryTime.setText(R.string.store_close);
                    }
                }
            }

            @Override
            public void onError(RestError error) {
            }
        });

    }

    /**
     * Zeroes the totals and empties the order lines before a rebuild because setOrderItemViews and
     * calculateTaxes add to them. It then reruns initViews, which hides the list, footer and button
     * once the cart is empty.
     */
    private void resetAllViews() {
        taxList.removeAllViews();
        orderContainerLayout.removeAllViews();
        orderCheckout.clear();
        subTotal = 0;
        grandTotal = 0;
        taxes = 0;
        deliveryCharges = 0;
        initViews();
    }

    private void initProgressBar() {
        // One dialog is shared by every network call here, and it cannot be dismissed by touch or
        // back.
        progressBar1 = new CustomProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
    }

    private void getOrderSettings() {
        CreateAppApiClient.RestaurantManagement.getSettings(getActivity(), progressBar1, MyApplication.currentlyRelationId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                // A reply with info becomes the settings used for taxes, delivery charges, free
                // delivery and the checkout minimum; a reply without info only shows an error.
                if (object != null && object instanceof FoodOrderSettingModel) {
                    settingModel = (FoodOrderSettingModel) object;
                    if (settingModel.getInfo() != null) {
                        setTaxModelViews();
                    } else {
                        CreateAppApiClient.showErrorDialogOnFragment(getActivity(), true, getString(R.string.order_error));
                    }
                }
            }

            @Override
            public void onError(RestError error) {
                CreateAppApiClient.showErrorDialogOnFragment(getActivity(), true);
            }
        });
    }

    private void setTaxModelViews() {
        if (settingModel != null && settingModel.getInfo() != null && settingModel.getInfo().getTaxes() != null) {
            // Replaced rather than cleared, so a list handed out earlier through
            // getTaxModelArrayList is not altered by the rebuild.
            taxModelArrayList = new ArrayList<>();
            for (int i = 0; i < settingModel.getInfo().getTaxes().size(); i++) {
                setTaxItemViews(i);
            }
        }
        // Taxes must already be summed by calculateTaxes in the loop above, because grandTotal is
        // derived from them here.
        grandTotal = subTotal + taxes;

        // Delivery is charged only below the free delivery amount. With a free amount of "500" and
        // a subtotal of 300 the charge is added; at 500 or more, deliveryCharges stays 0 from the
        // reset.
        if (settingModel != null && settingModel.getInfo() != null
                && settingModel.getInfo().getFreeDeliveryAmount() != null
                && !(subTotal >= Float.parseFloat(settingModel.getInfo().getFreeDeliveryAmount()))) {
            grandTotal += Float.parseFloat(Utility.round(settingModel.getInfo().getDeliveryCharges()));
            setDeliveryChargeViews();
        }
        if (getSettingModel() != null && getSettingModel().getInfo() != null
                && getSettingModel().getInfo().getFreeDeliveryAmount() != null) {
            freedeliveryTv.setText(getString(R.string.free_delivery_amt) + " " + getString(R.string.Rs) + " " + Utility.round(getSettingModel().getInfo().getFreeDeliveryAmount()) + " & above");
        }
        // Rounded only for display; grandTotal itself keeps the unrounded float.
        grandTotalTv.setText(Utility.round(String.valueOf(grandTotal)));
    }

    private void setTaxItemViews(int position) {
        // Each tax row gets its own Taxes object, because calculateTaxes fills the taxModel field
        // and appends that same object to the list.
        taxModel = (new FoodOrderSubmitModel()).new Taxes();
        // Inflated without a parent and then added to taxList, which resetAllViews empties before
        // each rebuild.
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_tax, null);
        TextView taxTitle = (TextView) convertView.findViewById(R.id.tax_title);
        TextView taxTotal = (TextView) convertView.findViewById(R.id.sub_total);
        taxTitle.setText(settingModel.getInfo().getTaxes().get(position).getTaxName() + " @ " + Utility.round(settingModel.getInfo().getTaxes().get(position).getTaxPrice()) + "%");
        taxModel.setTaxName(settingModel.getInfo().getTaxes().get(position).getTaxName());
        taxModel.setTaxPrice(Utility.round(settingModel.getInfo().getTaxes().get(position).getTaxPrice()));
        taxTotal.setText(Utility.round(String.valueOf(calculateTaxes(position))));
        taxList.addView(convertView);
    }

    /**
     * A tax is a percentage of the current subtotal, so it must run after setOrderItemViews has
     * summed subTotal. A rate of "5" on a subtotal of 200 gives 5 * 200 / 100 = 10, which is added
     * to taxes and stored rounded on taxModel.
     */
    private float calculateTaxes(int position) {
        float tempTax;
        tempTax = ((Float.parseFloat(Utility.round(settingModel.getInfo().getTaxes().get(position).getTaxPrice())) * subTotal) / 100);
        taxes += tempTax;
        taxModel.setTaxTotal(Float.parseFloat(Utility.round(String.valueOf(tempTax))));
        taxModelArrayList.add(taxModel);
        return tempTax;
    }

    private void setDeliveryChargeViews() {
        // Reuses the tax row layout so the delivery charge looks like one more line in the tax
        // list.
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_tax, null);
        TextView taxTitle = (TextView) convertView.findViewById(R.id.tax_title);
        TextView taxTotal = (TextView) convertView.findViewById(R.id.sub_total);
        taxTitle.setText(R.string.delivery_charges);
        // Stored so that getDeliveryCharges reports the same rounded value that was added to
        // grandTotal.
        deliveryCharges = (Float.parseFloat(Utility.round(settingModel.getInfo().getDeliveryCharges())));
        taxTotal.setText(Utility.round(String.valueOf(deliveryCharges)));
        taxList.addView(convertView);
    }

    /**
     * Builds one row per order line. The row position is stored as a tag on the minus, plus and
     * remove buttons, and the listeners use it to index orderDetailModels.
     */
    private void setOrderItemViews(final int itemPosition) {
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_order_item, null);
        RelativeLayout container = (RelativeLayout) convertView.findViewById(R.id.order_item_container);
        MyApplication.setLayoutDimension(container, (int) (deviceHeight * .03f), (int) (deviceWidth * .01f), (int) (deviceWidth * .01f), 0);
        TextView btnMinus = (TextView) convertView.findViewById(R.id.btn_minus);
        TextView btnPlus = (TextView) convertView.findViewById(R.id.btn_plus);
        final TextView etQty = (TextView) convertView.findViewById(R.id.et_qty);
        TextView price = (TextView) convertView.findViewById(R.id.price);
        TextView itemSize = (TextView) convertView.findViewById(R.id.item_size);
        TextView total = (TextView) convertView.findViewById(R.id.total);
        TextView itemName = (TextView) convertView.findViewById(R.id.item_name);
        TextView removeBtn = (TextView) convertView.findViewById(R.id.remove_btn);
        ImageView vegNonVeg = (ImageView) convertView.findViewById(R.id.veg_non_veg);
        removeBtn.setTypeface(MyApplication.getFontAwesomeTypeFace());
        btnMinus.setTag(itemPosition);
        btnPlus.setTag(itemPosition);
        removeBtn.setTag(itemPosition);
        // Copies the line's size, price, quantity and availability into a new Attribute, because
        // setRestaurantCart takes the cart's attribute type rather than the order line model.
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                ProductListInfo.Attribute localAttribute = (new ProductListInfo()).new Attribute();
                localAttribute.setSizePrice(Utility.round(orderDetailModels.get(pos).getSizePrice()));
                localAttribute.setSizeName(orderDetailModels.get(pos).getSizeName());
                localAttribute.setQuantity(orderDetailModels.get(pos).getQuantity());
                localAttribute.setSizeId(orderDetailModels.get(pos).getSizeId());
                localAttribute.setAbsent(!orderDetailModels.get(pos).getAvailable());
                localAttribute.setDefaultPrice(Utility.round(orderDetailModels.get(pos).getDefaultPrice()));
                handleQuantity(etQty, SUBTRACT, orderDetailModels.get(pos).getItemId(), orderDetailModels.get(pos).getItemName(), orderDetailModels.get(pos).getFoodType(), localAttribute, pos);
                // Broadcast so the cart badge elsewhere can refresh after the quantity change.
                BroadcastUtils.send(getActivity(), "update_food_badge", null);
            }
        });
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                ProductListInfo.Attribute localAttribute = (new ProductListInfo()).new Attribute();
                localAttribute.setSizePrice(Utility.round(orderDetailModels.get(pos).getSizePrice()));
                localAttribute.setSizeName(orderDetailModels.get(pos).getSizeName());
                localAttribute.setQuantity(orderDetailModels.get(pos).getQuantity());
                localAttribute.setSizeId(orderDetailModels.get(pos).getSizeId());
                localAttribute.setAbsent(!orderDetailModels.get(pos).getAvailable());
                localAttribute.setDefaultPrice(Utility.round(orderDetailModels.get(pos).getDefaultPrice()));
                handleQuantity(etQty, ADD, orderDetailModels.get(pos).getItemId(), orderDetailModels.get(pos).getItemName(), orderDetailModels.get(pos).getFoodType(), localAttribute, pos);
                BroadcastUtils.send(getActivity(), "update_food_badge", null);
            }
        });
        // Remove stays usable on unavailable lines, unlike plus and minus.
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                removeOrderItem(pos);
            }
        });
        itemSize.setText("(" + orderDetailModels.get(itemPosition).getSizeName() + ")");
        itemName.setText(orderDetailModels.get(itemPosition).getItemName());
        float parseFloat = Float.parseFloat(Utility.round(orderDetailModels.get(itemPosition).getSizePrice()));
        // Line total is the rounded size price times quantity, so "120" with quantity 3 shows
        // "360.0".
        total.setText(String.valueOf(parseFloat * orderDetailModels.get(itemPosition).getQuantity()));
        price.setText(Utility.round(orderDetailModels.get(itemPosition).getSizePrice()));
        // Any food type other than "veg" (compared ignoring case) gets the non-veg icon.
        if (orderDetailModels.get(itemPosition).getFoodType().equalsIgnoreCase("veg")) {
            vegNonVeg.setImageResource(R.drawable.veg);
        } else {
            vegNonVeg.setImageResource(R.drawable.non_veg);
        }
        etQty.setText(String.valueOf(orderDetailModels.get(itemPosition).getQuantity()));
        // Only available lines count toward subTotal and go into the checkout map. Unavailable
        // lines are still drawn, but greyed out and with plus and minus disabled.
        if (orderDetailModels.get(itemPosition).getAvailable()) {
            // Keyed by item and size, so each size of an item is its own order line.
            orderCheckout.put(orderDetailModels.get(itemPosition).getItemId() + "_" + orderDetailModels.get(itemPosition).getSizeId(), orderDetailModels.get(itemPosition));
            // Adds quantity times the rounded size price; two lines of 2 x 100 and 1 x 50 leave
            // subTotal at 250.
            float new_name = (subTotal + ((orderDetailModels.get(itemPosition).getQuantity()) * Float.parseFloat(Utility.round(orderDetailModels.get(itemPosition).getSizePrice()))));
            subTotal = new_name;
        } else {
            btnMinus.setClickable(false);
            btnPlus.setClickable(false);
            container.setBackground(getResources().getDrawable(R.drawable.food_order_disabled_background));
        }
        orderContainerLayout.addView(convertView);
    }


    /**
     * Removes one size of an item from the cart map, dropping the whole item once it has no sizes
     * left, then re-checks availability, which redraws the list and reloads settings.
     */
    private void removeOrderItem(int pos) {
        HashMap<String, FoodLocalCartModel> localMap = FoodOrderUtil.getInstance().getRestaurantCartMap();
        // Cart map entries are keyed by item id, with sizes held in the entry's attribute list.
        FoodLocalCartModel localModel = localMap.get(orderDetailModels.get(pos).getItemId());
        localModel.removeAttributeById(orderDetailModels.get(pos).getSizeId());
        if (localModel.getAttribute().size() == 0) {
            localMap.remove(orderDetailModels.get(pos).getItemId());
        }
        FoodOrderUtil.getInstance().setRestaurantCartMap(localMap);
        checkAvailability();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Broadcasts on the way out so the food list can reset and the badge can reflect the
        // edited cart.
        BroadcastUtils.send(getActivity(), "reset_food_list", null);
        BroadcastUtils.send(getActivity(), "update_food_badge", null);
    }

    private void checkAvailability() {
        // Sends the current cart; a successful reply flows to setModel, and an error shows a
        // dialog and leaves the views unchanged.
        CreateAppApiClient.RestaurantManagement.checkAvailability(getActivity(), progressBar1, FoodOrderUtil.getInstance().getRestaurantCartList(), new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                if (object instanceof FoodAvaialableModel) {
                    setModel(object);
                }
            }

            @Override
            public void onError(RestError error) {
                CreateAppApiClient.showErrorDialogOnFragment(getActivity(), true);
            }
        });
    }

    /**
     * The order view is rebuilt before settings are requested, so subTotal is already summed when
     * the settings reply triggers the tax calculation.
     */
    private void setModel(Object object) {
        model = (FoodAvaialableModel) object;
        setMyOrderView();
        getOrderSettings();
    }

    /**
     * Clears the old state, then copies server availability onto the cart. Items are matched by
     * item id and sizes by size id, both ignoring case. An item whose info has no attributes gets
     * every size marked absent, and sizes with no match keep their earlier flag.
     */
    private void setMyOrderView() {
        resetAllViews();
        FoodOrderUtil.getInstance().getRestaurantCartList();
        cartList = FoodOrderUtil.getInstance().getOrderDetailList();
        for (FoodLocalCartModel cartModel : cartList) {
            for (FoodAvaialableModel.Info info : model.getInfo()) {
                if (cartModel.getItemId() != null && info.getItemId() != null && cartModel.getItemId().equalsIgnoreCase(info.getItemId())) {
                    cartModel.setAvailable(info.getAvailable());
                    for (ProductListInfo.Attribute attribute : cartModel.getAttribute()) {
                        if (info.getAttribute() != null && info.getAttribute().size() > 0) {
                            for (FoodAvaialableModel.Attribute infoAttribute : info.getAttribute()) {
                                if (attribute.getSizeId() != null && infoAttribute.getSizeId() != null && attribute.getSizeId().equalsIgnoreCase(infoAttribute.getSizeId())) {
                                    attribute.setAbsent(!infoAttribute.getAvailable());
                                }
                            }
                        } else {
                            attribute.setAbsent(true);
                        }
                    }
                }
            }
        }
        // The updated availability is written back to FoodOrderUtil before the order lines are
        // derived from the same list.
        FoodOrderUtil.getInstance().setLocalCartModels(cartList);
        generateOrderDetail();
        for (int i = 0; i < orderDetailModels.size(); i++) {
            setOrderItemViews(i);
        }
        // Shows the raw float sum, unlike the rounded grand total.
        subTotalTv.setText(String.valueOf(subTotal));
    }

    /**
     * Updates the on-screen quantity and the shared cart, then rebuilds the list and tax rows with
     * the settings already loaded. Minus does nothing below 2, so a line's quantity cannot reach 0
     * this way and the remove button must be used.
     */
    private void handleQuantity(TextView editText, int mode, String itemId, String itemName, String foodType, ProductListInfo.Attribute localAttribute, int pos) {
        int value;
        switch (mode) {
            case ADD:
                value = Integer.parseInt(editText.getText().toString());
                editText.setText(String.valueOf(++value));
                FoodOrderUtil.getInstance().setRestaurantCart(itemId, itemName, foodType, localAttribute, ADD);
                break;
            case SUBTRACT:
                value = Integer.parseInt(editText.getText().toString());
                if (value > 1) {
                    --value;
                    editText.setText(String.valueOf(value));
                    FoodOrderUtil.getInstance().setRestaurantCart(itemId, itemName, foodType, localAttribute, SUBTRACT);
                }
                break;
        }

        // Runs even when minus changed nothing, since the rebuild is cheap and keeps totals
        // consistent with the cart.
        setMyOrderView();
        // Needed because setMyOrderView only redraws the lines; taxes, delivery and the grand
        // total come from this call. Before settings are loaded it only sets grandTotal to
        // subTotal.
        setTaxModelViews();
    }

    /**
     * Flattens the cart into one order line per item size. An item with sizes S and L yields two
     * lines that share the item id, name and food type, and each line's availability is the
     * inverse of its size's absent flag.
     */
    private void generateOrderDetail() {
        // Replaces the static list, so the row tags from the previous rebuild index into the new
        // list.
        orderDetailModels = new ArrayList<>();
        for (FoodLocalCartModel foodLocalCartModel : cartList) {
            for (ProductListInfo.Attribute attribute : foodLocalCartModel.getAttribute()) {
                FoodOrderDetailModel foodOrderDetailModel = new FoodOrderDetailModel();
                foodOrderDetailModel.setItemId(foodLocalCartModel.getItemId());
                foodOrderDetailModel.setItemName(foodLocalCartModel.getItemName());
                foodOrderDetailModel.setFoodType(foodLocalCartModel.getFoodType());
                foodOrderDetailModel.setQuantity(attribute.getQuantity());
                foodOrderDetailModel.setAvailable(!attribute.isAbsent());
                foodOrderDetailModel.setDefaultPrice(Utility.round(attribute.getDefaultPrice()));
                foodOrderDetailModel.setSizeId(attribute.getSizeId());
                foodOrderDetailModel.setSizeName(attribute.getSizeName());
                foodOrderDetailModel.setSizePrice(Utility.round(attribute.getSizePrice()));
                orderDetailModels.add(foodOrderDetailModel);
            }
        }
    }

    public FoodOrderSettingModel getSettingModel() {
        return settingModel;
    }

    /**
     * Static, so it returns the map of whichever instance last rebuilt it, holding only available
     * lines.
     */
    public static HashMap<String, FoodOrderDetailModel> getOrderDetailModels() {
        return orderCheckout;
    }

    /**
     * Each total getter reports the state after the last rebuild and is 0 between a reset and the
     * next calculation.
     */
    public float getSubTotal() {
        return subTotal;
    }

    public float getGrandTotal() {
        return grandTotal;
    }

    public float getTaxes() {
        return taxes;
    }

    public float getDeliveryCharges() {
        return deliveryCharges;
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.my_order);
    }

    public ArrayList<FoodOrderSubmitModel.Taxes> getTaxModelArrayList() {
        return taxModelArrayList;
    }
}
