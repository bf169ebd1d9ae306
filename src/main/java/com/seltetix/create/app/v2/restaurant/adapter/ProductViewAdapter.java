/*
 * Binds a restaurant product list to rows that show a veg or non-veg icon, a name, a description
 * and a price, and lets the user change how many of an item are in the cart. Items with more than
 * one attribute show a select button that opens a quantity dialog backed by
 * ProductQuantityAdapter. Items with one attribute show inline plus and minus controls instead.
 * Quantities are read from and written to the FoodOrderUtil singleton, so the row text and the
 * cart stay in step. Each plus or minus press broadcasts "update_food_badge" and, when the item
 * has attributes, asks the fragment to refresh its checkout view.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.restaurant.fragment.ProductListFragment;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.model.ProductListModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.Utility;

public class ProductViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final ProductListModel mProductListModel;
    private final LayoutInflater layoutInflater;
    /**
     * Mode codes passed to handleQuantity; its switch matches on these values, so the two must
     * stay distinct.
     */
    private final int ADD = 1;
    private final int SUBTRACT = 0;
    private final ProductListFragment productFragment;
    /**
     * Time of the last accepted select-button press, from SystemClock.elapsedRealtime. It is
     * shared by every row, so one debounce window covers the whole list.
     */
    private long mLastClickTimeListViewItem = 0;

    public ProductViewAdapter(Context mContext, ProductListFragment productFragment, ProductListModel mProduct) {

        this.mContext = mContext;
        this.mProductListModel = mProduct;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.productFragment = productFragment;
    }

    @Override
    public int getCount() {
        return mProductListModel.getInfo().size();
    }

    @Override
    public Object getItem(int position) {
        return mProductListModel.getInfo().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids stay stable only while the model's info list
        // is not reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag only
        // when no convertView is given. Everything below must reset the state for this position,
        // because a reused view still carries the previous item's values.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.food_product_list_item, null);
            holder = new ViewHolder();
            holder.foodCategoryImage = (ImageView) convertView.findViewById(R.id.veg_non_veg);
            holder.itemSize = (TextView) convertView.findViewById(R.id.item_size);
            holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            holder.btnPlus = (TextView) convertView.findViewById(R.id.btn_plus);
            holder.btnMinus = (TextView) convertView.findViewById(R.id.btn_minus);
            holder.etQty = (TextView) convertView.findViewById(R.id.et_qty);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.btnSelect = (TextView) convertView.findViewById(R.id.select_btn);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any food type other than "veg" (case ignored) gets the non-veg icon, including unknown
        // strings.
        if (mProductListModel.getInfo().get(position).getFoodType().equalsIgnoreCase("veg")) {
            holder.foodCategoryImage.setImageResource(R.drawable.veg);
        } else {
            holder.foodCategoryImage.setImageResource(R.drawable.non_veg);
        }

        // More than one attribute means the quantity is chosen in the dialog, so the inline
        // controls are hidden. Otherwise the first attribute supplies the size label and the
        // current cart quantity for that product id and size id.
        if (mProductListModel.getInfo().get(position).getAttribute().size() > 1) {
            holder.btnSelect.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
        } else {
            holder.btnSelect.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            holder.itemSize.setText("(" + mProductListModel.getInfo().get(position).getAttribute().get(0).getSizeName() + ")");
            holder.etQty.setText(String.valueOf(FoodOrderUtil.getInstance().getQuantity(mProductListModel.getInfo().get(position).getId(), mProductListModel.getInfo().get(position).getAttribute().get(0).getSizeId())));
        }

        holder.itemName.setText(mProductListModel.getInfo().get(position).getItemName());

        holder.description.setText(mProductListModel.getInfo().get(position).getDescription());

        // Picks the displayed price. The first attribute whose default flag is "1" wins and stops
        // the loop; if none is flagged, each pass overwrites the text, so the last attribute's
        // price remains. For prices 100, 150 and 200 with the default on 150, the loop writes 100,
        // then 150, and stops.
        for (int i = 0; i < mProductListModel.getInfo().get(position).getAttribute().size(); i++) {
            if (mProductListModel.getInfo().get(position).getAttribute().get(i).getDefaultPrice().equalsIgnoreCase("1")) {
                holder.price.setText(Utility.round(mProductListModel.getInfo().get(position).getAttribute().get(i).getSizePrice()));
                break;
            } else {
                holder.price.setText(Utility.round(mProductListModel.getInfo().get(position).getAttribute().get(i).getSizePrice()));
            }
        }

        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores presses within 1000 ms of the last accepted one, so a quick double tap
                // opens one dialog, not two.
                if (SystemClock.elapsedRealtime() - mLastClickTimeListViewItem < 1000) {
                    return;
                }
                mLastClickTimeListViewItem = SystemClock.elapsedRealtime();
                showDialog(position);
            }
        });

        // Final copy of the holder, so the click listeners can reach this row's quantity view.
        final ViewHolder holder1 = holder;

        holder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleQuantity(holder1.etQty, ADD, position);
                // Sent after handleQuantity has already written the change to FoodOrderUtil.
                BroadcastUtils.send(mContext, "update_food_badge", null);
            }
        });

        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleQuantity(holder1.etQty, SUBTRACT, position);
                BroadcastUtils.send(mContext, "update_food_badge", null);
            }
        });

        // The background drawable is restyled on every bind with a 2 px stroke in the configured
        // header colour and a 10 px corner radius. The colour string must be parseable by
        // Color.parseColor.
        GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.estore_blue_backgraound);
        drawable.setStroke(2, Color.parseColor(MyApplication._objAppConfigWrapper.global_header_background_color));
        drawable.setCornerRadius(10);

        holder.btnSelect.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_header_background_color));

        holder.btnSelect.setBackground(drawable);

        // Text size is computed in pixels from the device height. On a 1920 px tall screen the
        // target is (int)(1920 * 0.03) = 57 px, which is passed to MyApplication.determineTextSize
        // together with the button's typeface.
        holder.btnSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.btnSelect.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.03f)));
        holder.btnSelect.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_header_background_color));

        return convertView;
    }

    /**
     * Opens an untitled dialog whose list shows the quantity rows for the product at this
     * position. ProductQuantityAdapter receives the full info list and the fragment, and the done
     * button only dismisses the dialog.
     */
    private void showDialog(int position) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_restaurant_qty);
        ListView qtyList = (ListView) dialog.findViewById(R.id.qty_list);
        // The context must be a NewBaseActivity, because it is cast to one to colour the done
        // button.
        Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
        ((NewBaseActivity) mContext).setButtonColor(btn_done);
        btn_done.setTypeface(MyApplication.getTypeFace());
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        ProductQuantityAdapter productViewAdapter = new ProductQuantityAdapter(position, mContext, mProductListModel.getInfo(), productFragment);
        qtyList.setAdapter(productViewAdapter);

        RelativeLayout.LayoutParams mOrderListViewParam = (RelativeLayout.LayoutParams) qtyList.getLayoutParams();
        mOrderListViewParam.leftMargin = (int) (HomeSelectorActivity.deviceWidth * 0.02f);
        mOrderListViewParam.rightMargin = (int) (HomeSelectorActivity.deviceWidth * 0.01f);

        // Measures one row with unspecified constraints to size the list, so row 0 must exist and
        // every row is taken to be as tall as it.
        View item = productViewAdapter.getView(0, null, qtyList);
        item.measure(0, 0);
        // set height
        mOrderListViewParam.height = productViewAdapter.getCount() * item.getMeasuredHeight();
        // Caps the list at four rows so longer lists scroll: six rows of 50 px would give 300 px,
        // which is cut to 200 px.
        if (productViewAdapter.getCount() > 4) {
            mOrderListViewParam.height = item.getMeasuredHeight() * 4;
        }
        qtyList.setLayoutParams(mOrderListViewParam);
        dialog.show();
    }

    /**
     * Method is used to change the quantity to be added or subtracted
     *
     * @param textView : the text view which has to be incremented or decremented
     * @param mode     : mode of operation(add or subtract)
     * @param position : position in list
     */
    private void handleQuantity(@NonNull TextView textView, int mode, int position) {
        // The quantity is read from the row's displayed text, so that text must hold an integer.
        // The cart entry always uses the first attribute, matching the single-attribute rows that
        // show these controls.
        int value;
        if (mProductListModel.getInfo().get(position).getAttribute().size() > 0) {
            switch (mode) {
                case ADD:
                    value = Integer.parseInt(textView.getText().toString()) + 1;
                    textView.setText(String.valueOf(value));
                    // FoodOrderUtil receives 1 as the last argument for an add here and 0 for a
                    // subtract below.
                    FoodOrderUtil.getInstance().setRestaurantCart(mProductListModel.getInfo().get(position).getId(), mProductListModel.getInfo().get(position).getItemName(), mProductListModel.getInfo().get(position).getFoodType(), mProductListModel.getInfo().get(position).getAttribute().get(0), 1);
                    break;
                case SUBTRACT:
                    value = Integer.parseInt(textView.getText().toString());
                    // Subtracting at zero changes nothing, so the count never drops below zero and
                    // the cart is not touched.
                    if (value > 0) {
                        value -= 1;
                        textView.setText(String.valueOf(value));
                        FoodOrderUtil.getInstance().setRestaurantCart(mProductListModel.getInfo().get(position).getId(), mProductListModel.getInfo().get(position).getItemName(), mProductListModel.getInfo().get(position).getFoodType(), mProductListModel.getInfo().get(position).getAttribute().get(0), 0);
                    }
                    break;
            }
            // Runs after either mode, even when a subtract at zero left everything unchanged.
            productFragment.setCheckoutView();
        }
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        ImageView foodCategoryImage;
        TextView itemName;
        TextView itemSize;
        TextView description;
        TextView btnPlus;
        TextView btnMinus;
        TextView etQty;
        TextView price;
        TextView btnSelect;
        RelativeLayout container;

    }
}
