package com.seltetix.create.app.v2.appointment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.seltetix.create.app.v2.contactus.GetItems;

import java.util.ArrayList;

/**
 * Lists the outlets by name in the outlet spinner of Appointment and ReservationActivity. Rows are
 * inflated with the spinner's own context (its screen's theme), since the callers hand in the
 * application context.
 */
public class OutletAdapter extends ArrayAdapter<GetItems> {

    public OutletAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item);
    }

    public void addObject(ArrayList<GetItems> outlets) {
        addAll(outlets);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return row(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return row(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View row(int position, View convertView, ViewGroup parent, int layout) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        view.setText(getItem(position).getOutlet_name());
        return view;
    }
}
