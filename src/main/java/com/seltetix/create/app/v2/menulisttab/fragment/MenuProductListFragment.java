/*
 * Shows the product list that the host activity already holds, reusing that activity's adapter
 * rather than building one. The list is styled from the global app config. Tapping a row opens
 * MenuProductDescActivity and passes the chosen product's fields as intent extras. The fragment
 * works only inside one of the two activity types it casts its host to.
 */
package com.seltetix.create.app.v2.menulisttab.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.menulisttab.MenuListActivity;
import com.seltetix.create.app.v2.menulisttab.MenuProductDescActivity;
import com.seltetix.create.app.v2.menulisttab.MenuProductDetails;
import com.seltetix.create.app.v2.menulisttab.MenuProductListActivity;
import com.seltetix.create.app.v2.menulisttab.MenuProductListAdapter;

public class MenuProductListFragment  extends Fragment{
	private ListView menu_product_list;
	private MenuProductListAdapter adapter;
	private TextView textView1;
	
	/**
	 * Attaches an empty argument bundle; the Activity parameter is not read.
	 */
	public static Fragment newInstance(Activity context) {
		Bundle bundle = new Bundle();
		MenuProductListFragment fragment = new MenuProductListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_menu_product_list, container, false);

		// The empty-state label starts hidden and is shown below only if the adapter has no rows.
		textView1 = (TextView) view.findViewById(R.id.textView1);
		textView1.setVisibility(View.GONE);

		menu_product_list = (ListView) view.findViewById(R.id.menu_product_list);

//		if product list fragment from menu list activity use it adapter other wise from menuProductList Activity
		if (getActivity() instanceof MenuListActivity){
		adapter = ((MenuListActivity) getActivity()).getProductAdapter();}
		else{adapter = ((MenuProductListActivity) getActivity()).getProductAdapter();}
		// The empty check runs once, when the view is created, so rows added to the adapter later
		// do not hide the label again.
		if (adapter.getCount() == 0) {
			textView1.setVisibility(View.VISIBLE);
		} else {
			textView1.setVisibility(View.GONE);
		}
		menu_product_list.setAdapter(adapter);
		menu_product_list.setFadingEdgeLength(0);
		// A transparent cache colour hint keeps the list from drawing a solid colour over its
		// background while it scrolls.
		menu_product_list.setCacheColorHint(0x00000000);
		menu_product_list.setOnItemClickListener(item_detail_listener);

		/** implementing style class for menu product list*/
		menu_product_list.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
		int colors[]= {R.color.list_divider_color,R.color.list_divider_color,R.color.list_divider_color};
		menu_product_list.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
		// tab_color_opacity is a 0–1 fraction scaled to an alpha of 0–255, e.g. "0.5" gives 127. A
		// non-numeric value throws NumberFormatException. It comes after the colour, which resets
		// the alpha.
		menu_product_list.getBackground().setAlpha((int)(Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity)*255));
		// Divider height comes from an integer resource, not from the app config.
		menu_product_list.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

		return view;
	}

	/**
	 * Reads the tapped row from the same shared adapter by position and copies five string fields
	 * into the intent under fixed keys. Whatever reads the extras must use these same key names.
	 */
	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,	long arg3)
		{
			MenuProductDetails menu_detail = (MenuProductDetails) adapter.getItem(position);

			String product_price = menu_detail.getPrice();
					String product_desc = menu_detail.getDescription();
					String product_image = menu_detail.getMenu_product_image();
					String product_title = menu_detail.getProduct_name();        
					String product_id = menu_detail.getProductId();
					
					Intent i = new Intent(getActivity(),MenuProductDescActivity.class);
					i.putExtra("product_price", product_price);
					i.putExtra("product_desc",product_desc);
					i.putExtra("product_image",product_image);
					i.putExtra("product_title",product_title);
					i.putExtra("product_id",product_id);
					startActivity(i);
					// Called right after startActivity so that the slide-in-right transition
					// applies to this launch.
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				
		}
	};

}
