package com.seltetix.create.app.v2.appointment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.seltetix.create.app.v2.contactus.GetItems;

import java.util.ArrayList;

/**
 * Lists the outlets by name in the outlet spinner of Appointment and ReservationActivity.
 */
public class OutletAdapter extends ArrayAdapter<GetItems> {

    public OutletAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public void addObject(ArrayList<GetItems> outlets) {
        addAll(outlets);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getOutlet_name());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getOutlet_name());
        return view;
    }
}
