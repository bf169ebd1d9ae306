/*
 * Binds each tax in the given list to a row of layout_food_tax, reusing rows through a ViewHolder
 * and writing one label per tax.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSettingModel;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;

/*
* Show the taxes applied to a food order
*
* */
public class FoodTaxAdapter extends BaseAdapter {
    private final ArrayList<FoodOrderSettingModel.Taxes> mTaxesList;
    private final LayoutInflater layoutInflater;

    public FoodTaxAdapter(Context context, ArrayList<FoodOrderSettingModel.Taxes> taxes) {
        layoutInflater = LayoutInflater.from(context);
        // The list is held as passed in, so changes the caller makes to it show up on the next
        // getCount and getView.
        mTaxesList = taxes;
    }

    @Override
    public int getCount() {
        return mTaxesList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTaxesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_food_tax, null);

            holder = new ViewHolder();
            holder.taxTitle = (TextView) convertView.findViewById(R.id.tax_title);
            holder.taxTotal = (TextView) convertView.findViewById(R.id.sub_total);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The label joins the tax name, " @ ", the rate rounded by Utility.round and a percent
        // sign. A tax named VAT therefore reads "VAT @ ", then the rounded rate, then "%". Only
        // the title view is written.
        holder.taxTitle.setText(mTaxesList.get(position).getTaxName() + " @ " + Utility.round(mTaxesList.get(position).getTaxPrice()) + "%");

        return convertView;
    }

    public static class ViewHolder {
        TextView taxTitle;
        TextView taxTotal;
    }
}
