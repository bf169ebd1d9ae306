/*
 * Shows the LocationModel.Location entries of one city in a spinner, labelling each row, closed or
 * open, with getLocation instead of toString. A null location list is replaced by a new empty one,
 * so the spinner shows no rows instead of failing on a null list.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.seltetix.create.app.v2.restaurant.model.LocationModel;

import java.util.ArrayList;

/**
 * Lists the delivery areas of one city in the checkout's location spinner. An Info without areas
 * (no city chosen) gives an empty list.
 */
public class LocationAdapter extends ArrayAdapter<LocationModel.Location> {

    /**
     * The city itself must not be null; only its location list may be.
     */
    public LocationAdapter(Context context, LocationModel.Info city) {
        super(context, android.R.layout.simple_spinner_item,
                city.getLocations() == null ? new ArrayList<LocationModel.Location>() : city.getLocations());
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getLocation());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getLocation());
        return view;
    }
}
