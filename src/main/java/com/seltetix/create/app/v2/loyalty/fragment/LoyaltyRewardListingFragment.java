/*
 * Shows a loyalty reward list that the hosting activity already holds, and opens a reward screen
 * when a row is tapped. The view reuses the adapter returned by the host's getCategoryAdapter, so
 * the fragment makes no request of its own. A click reads the tapped item's fields, copies them
 * into Intent extras and starts LoyaltyRewardActivity with a slide transition.
 */
package com.seltetix.create.app.v2.loyalty.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.loyalty.LoyaltyItemDetail;
import com.seltetix.create.app.v2.loyalty.LoyaltyRewardActivity;
import com.seltetix.create.app.v2.loyalty.LoyaltyRewardListActivity;
import com.seltetix.create.app.v2.loyalty.LoyaltyRewardListAdapter;

public class LoyaltyRewardListingFragment extends Fragment {

    private ListView loyalityRewardListView;
    private LoyaltyRewardListAdapter loyaltyRewardListAdapter;
    private TextView empty_text_view;

    /**
     * Creates the fragment with an empty argument bundle; the activity passed in is not read.
     */
    public static Fragment newInstance(Activity context) {
        Bundle bundle = new Bundle();
        Fragment fragment = new LoyaltyRewardListingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_hotel_booking_listing, container, false);
        empty_text_view = (TextView)view.findViewById(R.id.empty_text_view);
        loyalityRewardListView = (ListView) view.findViewById(R.id.hotelBookingListView);

        loyalityRewardListView.setOnItemClickListener(item_detail_listener);
        // The host must be a LoyaltyRewardListActivity or this cast throws ClassCastException; the
        // adapter object belongs to the host and is shared with it.
        loyaltyRewardListAdapter = ((LoyaltyRewardListActivity) getActivity()).getCategoryAdapter();
        // The empty message is chosen once, from the item count when the view is created; items
        // added to the adapter later do not hide it.
        if(loyaltyRewardListAdapter.getCount()==0) {
            empty_text_view.setVisibility(View.VISIBLE);
        }else{
            empty_text_view.setVisibility(View.GONE);
        }
        loyalityRewardListView.setAdapter(loyaltyRewardListAdapter);
        return view;
    }

    /**
     * Runs on the main thread for each row tap and launches one reward screen per tap.
     */
    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            LoyaltyItemDetail item_detail = (LoyaltyItemDetail) loyaltyRewardListAdapter
                    .getItem(position);

            // The id is sent as an int, so an id string that is not a whole number throws
            // NumberFormatException here and no screen opens.
            int item_id = Integer.parseInt(item_detail.getId());

            String item_image = item_detail.getPromo_image();
            String item_desc = item_detail.getReward_des();
            String item_secret_code = item_detail.getSecret_code();
            int counter = item_detail.getCounter();
            int max_num = item_detail.getMax_num();

            Intent i = new Intent(getActivity(), LoyaltyRewardActivity.class);
            i.putExtra("item_id", item_id);
            i.putExtra("item_image", item_image);
            i.putExtra("item_desc", item_desc);
            i.putExtra("item_secret_code", item_secret_code);
            i.putExtra("counter", counter);
            i.putExtra("max_num", max_num);
            i.putExtra("title",item_detail.getTitle());
            i.putExtra("expiry",item_detail.getExpire());
            getActivity().startActivity(i);
            // Called right after startActivity so the new screen slides in from the right while
            // this one slides out to the left.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };
}
