/*
 * Shows the size options of one product as rows, each with a name, a rounded price and a quantity
 * with plus and minus buttons. The quantity shown comes from the FoodOrderUtil cart singleton,
 * looked up by product id and size id. Each button press changes the displayed number, records the
 * change in that cart, asks the owning ProductListFragment to refresh its checkout view, and then
 * broadcasts update_food_badge. The displayed text is read back as the current count, so the row
 * text and the cart must agree.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.restaurant.fragment.ProductListFragment;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.List;

/*
* Show Product Quantity and Price
*
* */
public class ProductQuantityAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    private Context mContext;
    private List<ProductListInfo.Attribute> mAttribute;
    /**
     * This is the index of the product in listInfo whose attributes the adapter shows; row
     * positions index mAttribute instead.
     */
    private int mPosition;
    private List<ProductListInfo> listInfo;
    private final int ADD = 1;
    private final int SUBTRACT = 0;
    private final ProductListFragment productFragment;

    public ProductQuantityAdapter(int position, Context context, List<ProductListInfo> listInfo, ProductListFragment productFragment) {
        this.listInfo = listInfo;
        // The product at this position must exist. Its attribute list becomes the rows, so the
        // product shown is fixed for the adapter's lifetime.
        mAttribute = this.listInfo.get(position).getAttribute();
        mContext = context;
        mPosition = position;
        layoutInflater = LayoutInflater.from(context);
        this.productFragment = productFragment;
    }

    @Override
    public int getCount() {
        return mAttribute.size();
    }

    @Override
    public ProductListInfo.Attribute getItem(int position) {
        return mAttribute.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.product_quantity_item, null);
            holder = new ViewHolder();
            holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
            holder.btnPlus = (TextView) convertView.findViewById(R.id.btn_plus);
            holder.btnMinus = (TextView) convertView.findViewById(R.id.btn_minus);
            holder.etQty = (TextView) convertView.findViewById(R.id.et_qty);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.itemName.setText(mAttribute.get(position).getSizeName());
        holder.price.setText(Utility.round(mAttribute.get(position).getSizePrice()));
        // The quantity is read from the cart on every bind. This way a recycled row shows the
        // count for its current size, and handleQuantity can parse this text as an int.
        holder.etQty.setText(String.valueOf(FoodOrderUtil.getInstance().getQuantity(listInfo.get(mPosition).getId(), mAttribute.get(position).getSizeId())));

        // A final copy lets the listeners below reach the holder. The listeners are set again on
        // every bind, so each one points at the current row position.
        final ViewHolder holderForClick = holder;

        holder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleQuantity(holderForClick.etQty, ADD, position);
                BroadcastUtils.send(mContext, "update_food_badge", null);
            }
        });

        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleQuantity(holderForClick.etQty, SUBTRACT, position);
                BroadcastUtils.send(mContext, "update_food_badge", null);
            }
        });

        return convertView;
    }

    private void handleQuantity(@NonNull TextView textView, int type, int position) {
        int value;
        switch (type) {
            case ADD:
                // Adding parses the shown count and raises it by one, so "2" becomes "3". It then
                // records one added unit of this size in the cart, with 1 as the last argument.
                value = Integer.parseInt(textView.getText().toString()) + 1;
                textView.setText(String.valueOf(value));
                FoodOrderUtil.getInstance().setRestaurantCart(listInfo.get(mPosition).getId(), listInfo.get(mPosition).getItemName(), listInfo.get(mPosition).getFoodType(), getItem(position), 1);
                break;

            case SUBTRACT:
                value = Integer.parseInt(textView.getText().toString());
                // Subtracting stops at zero: at "0" neither the text nor the cart changes. At "3"
                // the text becomes "2" and the cart call gets 0 as its last argument.
                if (value > 0) {
                    value = value - 1;
                    textView.setText(String.valueOf(value));
                    FoodOrderUtil.getInstance().setRestaurantCart(listInfo.get(mPosition).getId(), listInfo.get(mPosition).getItemName(), listInfo.get(mPosition).getFoodType(), getItem(position), 0);
                }
                break;
        }

        // The checkout view is refreshed after either branch, even for a minus press at zero.
        productFragment.setCheckoutView();
    }

    public static class ViewHolder {
        TextView itemName;
        TextView btnPlus;
        TextView btnMinus;
        TextView etQty;
        TextView price;
    }
}
