/*
 * Backs a category list: it holds the list given to its constructor, appends rows through
 * addObject, and renders each row as the category name on a colour band taken from the app
 * configuration. Views are reused through a holder stored as each view's tag.
 */
package com.seltetix.create.app.v2.youtube;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.contactus.ContactUsCategoryItems;

import java.util.ArrayList;

public class YouTubeAdapter extends BaseAdapter {
    private LayoutInflater l_Inflater;
    private ArrayList<ContactUsCategoryItems> YouTubecategoryList;
    Context context;

    public YouTubeAdapter(Context context,
                          ArrayList<ContactUsCategoryItems> results) {
        YouTubecategoryList = results;
        this.context = context;
        l_Inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves the list and inflater unset, so getCount and getView need the two-argument
     * constructor.
     */
    public YouTubeAdapter() {
    }

    public int getCount() {
        return YouTubecategoryList.size();
    }

    public void addObject(ContactUsCategoryItems menu) {
        YouTubecategoryList.add(menu);
        // Notifying here lets callers add rows one at a time while the list is already on screen.
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return YouTubecategoryList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view gets its holder stored as the tag; a recycled one reuses that holder and
        // skips another findViewById.
        if (convertView == null) {

            convertView = l_Inflater.inflate(R.layout.contact_us_adapter, null);
            holder = new ViewHolder();
            holder.category_name = (ListingTitleTextView) convertView
                    .findViewById(R.id.category_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example: a device 1920 pixels high gives rows at least 172 pixels tall (1920 × 0.09 =
        // 172.8, truncated).
        convertView.setMinimumHeight((int) (HomeSelectorActivity.deviceHeight * 0.09f));
        // Position 0, the first row, takes the "odd" colours and position 1 the "even" ones;
        // colours are set on every call because a recycled view keeps its old ones, and parseColor
        // throws on an invalid colour string.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color
                    .parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
            holder.category_name
                    .setTextColor(Color
                            .parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color
                                    .trim()));
        } else {
            convertView.setBackgroundColor(Color
                    .parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
            holder.category_name
                    .setTextColor(Color
                            .parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color
                                    .trim()));
        }
        holder.category_name.setText(YouTubecategoryList.get(position).getCategory_name());


        return convertView;
    }

    public static class ViewHolder {
        ListingTitleTextView category_name;
    }
}
