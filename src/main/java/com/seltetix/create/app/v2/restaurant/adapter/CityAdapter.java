/*
 * Shows LocationModel.Info cities in a spinner using the platform's simple spinner layouts.
 * getView and getDropDownView both let ArrayAdapter build or recycle the TextView, then replace
 * its text with getName, so the spinner shows the name instead of the object's toString.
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
 * Lists the delivery cities by name in the checkout's city spinner.
 */
public class CityAdapter extends ArrayAdapter<LocationModel.Info> {

    public CityAdapter(Context context, ArrayList<LocationModel.Info> cities) {
        super(context, android.R.layout.simple_spinner_item, cities);
        // Without this, the open list would reuse the closed spinner's item layout.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
