/*
 * Backs a list of GetMessageItems, inflating one row layout per message and reusing rows through a
 * ViewHolder kept in the view's tag. Font sizes are computed from
 * HomeSelectorActivity.deviceHeight only when a row is inflated. Height, background and text
 * colours are reapplied on every call, because a recycled row may last have shown a position of
 * the other parity. Colours come from MyApplication._objAppConfigWrapper, whose row colour fields
 * must hold parseable colours, since Color.parseColor throws on anything else.
 */
package com.seltetix.create.app.v2.message;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;

import java.util.ArrayList;

/**
 * Rows of the push notification history: the message, then its date and time, in the
 * alternating row colours of the app config.
 */
public class MessageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    private ArrayList<GetMessageItems> messageList;

    public MessageAdapter(Context context, ArrayList<GetMessageItems> messageList) {
        mInflater = LayoutInflater.from(context);
        this.messageList = messageList;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the inflater does not apply the layout params of the
            // row's root.
            convertView = mInflater.inflate(R.layout.message_list_item, null);
            holder = new ViewHolder();
            holder.messageTextView = (TextView) convertView.findViewById(R.id.messageTextView);
            holder.dateTextView = (TextView) convertView.findViewById(R.id.messageDateTextView);
            holder.messageTextView.setTypeface(MyApplication.getTypeFace());
            holder.dateTextView.setTypeface(MyApplication.getTypeFace());
            // Font sizes are fractions of the device height in pixels. On a 1920-pixel screen the
            // message target is 67 px (1920 × 0.035 = 67.2, truncated to an int) and the date
            // target is 53 px (1920 × 0.028 = 53.76).
            holder.messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.messageTextView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.035f)));
            holder.dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.dateTextView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.028f)));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, recycled row or not; at 1920 px this is 192 px.
        convertView.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight * 0.1f));

        // Position 0 is the first row, so even positions take the "odd" colours, like the list
        // background set by Message.
        String textColor;
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
            textColor = MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim();
        } else {
            convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
            textColor = MyApplication._objAppConfigWrapper.global_row_even_text_color.trim();
        }
        holder.messageTextView.setTextColor(Color.parseColor(textColor));
        holder.dateTextView.setTextColor(Color.parseColor(textColor));

        // Message parses every key as optional, so a missing date or time is left out.
        GetMessageItems item = messageList.get(position);
        holder.messageTextView.setText(item.getDescription());
        // With date D and time T the text is "D T". A time alone gives "T", a date alone gives
        // "D", and neither gives an empty string.
        String when = TextUtils.isEmpty(item.getDate()) ? "" : item.getDate();
        if (!TextUtils.isEmpty(item.getTime())) {
            when = TextUtils.isEmpty(when) ? item.getTime() : when + " " + item.getTime();
        }
        holder.dateTextView.setText(when);
        return convertView;
    }

    private static class ViewHolder {
        TextView messageTextView;
        TextView dateTextView;
    }
}
