/*
 * Backs a Spinner with a growing list of strings. addObject appends an item and notifies observers
 * so that an attached spinner refreshes. getView (the closed spinner) and getDropDownView (the
 * open list) both go through bindRow and differ only in the framework layout they inflate. Every
 * row is drawn in the app's shared typeface.
 */
package com.seltetix.create.app.v2.hotelbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltetix.create.app.v2.MyApplication;

import java.util.ArrayList;

/**
 * Spinner adapter over the counts offered in the booking form ("1" to "9", then "10 + ").
 * getItem returns the item text, which is what the form sends.
 */
public class BookingPersonAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The order of the addObject calls is the display order; duplicates are kept.
     */
    private ArrayList<String> items = new ArrayList<>();

    public BookingPersonAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void addObject(String item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0..getCount()-1 throws IndexOutOfBoundsException from the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; since addObject only appends, the ids of existing rows do
        // not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindRow(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled view is reused as is; both framework layouts have a TextView with the id
        // android.R.id.text1, which the next line relies on.
        if (convertView == null) {
            convertView = mInflater.inflate(layout, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        // The typeface is set on every bind, so both new and recycled rows show it.
        textView.setTypeface(MyApplication.getTypeFace());
        textView.setText(items.get(position));
        return convertView;
    }
}
