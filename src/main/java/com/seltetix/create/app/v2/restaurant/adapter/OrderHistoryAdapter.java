/*
 * Lists a user's past food orders from a FoodOrderHistoryModel, one row per entry in its info
 * list. Each bind writes the order number, the creation time formatted by
 * Utility.getDateTimeFormat, the total rounded by Utility.round, and a status label whose text and
 * background depend on the booking status code. Rows are inflated once and reused through
 * ViewHolder tags. Because of that, every bind sets every field, fallback values included, to
 * overwrite whatever a recycled row showed before.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.utility.Utility;

import java.text.ParseException;

/*
* Show User Order History
*
* */
public class OrderHistoryAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater layoutInflater;
    private final FoodOrderHistoryModel mOrderHistory;

    public OrderHistoryAdapter(Context context, FoodOrderHistoryModel orderHistory) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        mOrderHistory = orderHistory;
    }

    @Override
    public int getCount() {
        // The count and the items are read from the model on each call, so the row count follows
        // the current size of its info list.
        return mOrderHistory.getInfo().size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderHistory.getInfo().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_order_history_items, null);
            holder = new ViewHolder();
            holder.orderDate = (TextView) convertView.findViewById(R.id.order_date);
            holder.orderId = (TextView) convertView.findViewById(R.id.order_id);
            holder.total = (TextView) convertView.findViewById(R.id.total);
            holder.status = (TextView) convertView.findViewById(R.id.order_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.orderId.setText(mOrderHistory.getInfo().get(position).getOrderNumber());

        // On ParseException the date text is cleared, so a recycled row does not keep the
        // previous order's date.
        try {
            holder.orderDate.setText(Utility.getDateTimeFormat(mOrderHistory.getInfo().get(position).getCreatedAt()));
        } catch (ParseException e) {
            holder.orderDate.setText("");
            e.printStackTrace();
        }

        // The raw status code is set first. Codes "0" to "3" are replaced below with a label. Any
        // other code stays as raw text and has its background cleared.
        holder.status.setText(mOrderHistory.getInfo().get(position).getBookingStatus());
        holder.total.setText(Utility.round(mOrderHistory.getInfo().get(position).getTotalPrice()));

        // Switching on a String compares values with equals. A null booking status makes this
        // switch throw NullPointerException, so every entry needs a non-null status.
        switch (mOrderHistory.getInfo().get(position).getBookingStatus()) {
            case "0":
                // Code "0" gets the pending label on a gray background. Codes "1" (confirmed,
                // yellow), "2" (cancelled, red) and "3" (delivered, green) follow the same
                // pattern.
                holder.status.setText(R.string.status_pending);
                holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.background_status_gray));

                break;
            case "1":
                holder.status.setText(R.string.status_confimed);
                holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.backgroud_status_yellow));
                break;

            case "2":
                holder.status.setText(R.string.status_cancelled);
                holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.background_status_red));

                break;
            case "3":
                holder.status.setText(R.string.status_delivered);
                holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.background_status_green));

                break;
            default:
                // Clearing is needed because a recycled row may still carry a colored background
                // from an earlier order with a known code.
                holder.status.setBackground(null);
                break;
        }

        return convertView;
    }

    public static class ViewHolder {

        TextView orderDate;
        TextView orderId;
        TextView total;
        TextView status;
    }
}
