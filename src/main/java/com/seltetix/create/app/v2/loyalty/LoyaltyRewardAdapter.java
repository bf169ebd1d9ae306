/*
 * Maps a list of StarDetail items to star images, one row per item. An item of type 1 draws a
 * twinkling star and is reported as disabled, so it ignores clicks. Any other type draws a dull
 * star and stays enabled. The list passed in is kept by reference, so clearlist also empties the
 * caller's list.
 */
package com.seltetix.create.app.v2.loyalty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrorix.aapkiapp.R;

import java.util.ArrayList;

public class LoyaltyRewardAdapter extends BaseAdapter {

	private ArrayList<StarDetail> deptList;
	private LayoutInflater mInflater;

	public LoyaltyRewardAdapter(Context context, ArrayList<StarDetail> deptList) {
		this.deptList = deptList;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Leaves both the list and the inflater unset, so this instance cannot serve a view until they
	 * exist.
	 */
	public LoyaltyRewardAdapter() {
	}

	@Override
	public int getCount() {
		System.out.println("Size is:" + deptList.size());
		return deptList.size();
	}

	@Override
	public Object getItem(int position) {
		return deptList.get(position);
	}
	
    @Override
    public boolean isEnabled(int position) {
        // Type 1 rows are disabled and all other types enabled, matching the twinkling and dull
        // images chosen in getView.
        return deptList.get(position).getType()!= 1;
    }

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StarDetail star_detail = deptList.get(position);

		ViewHolder holder;
		// Inflates and caches the ImageView lookup only for new rows; recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.star_image_view, null);
			holder = new ViewHolder();

			holder.star_image = (ImageView) convertView.findViewById(R.id.star_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The image is set on every bind because a recycled row may still show the previous item's
		// star.
		if(star_detail.getType() == 1){
			holder.star_image.setImageResource(R.drawable.twinkle_star);
		}
		else{
			holder.star_image.setImageResource(R.drawable.dull_star);
		}
		
		return convertView;
	}

	private class ViewHolder {
		ImageView star_image;
		
	}
	public void clearlist() {
		deptList.clear();
		notifyDataSetChanged();
		
	}

}
