/*
 * Loads the products of one menu category, named by the "menu_id" and "menu_name" extras, and
 * shows them. onCreate creates the adapter, then requests the products with this activity as
 * callback. onSuccess fills the adapter and shows a description fragment when exactly one product
 * arrives, otherwise a product list fragment that reads the adapter through getProductAdapter.
 * currentlyRelationId is captured from MyApplication at creation and written back at each start.
 */
package com.seltetix.create.app.v2.menulisttab;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.menulisttab.fragment.MenuDescriptionFragment;
import com.seltetix.create.app.v2.menulisttab.fragment.MenuProductListFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity class used to show menu products.
 * 
 */
public class MenuProductListActivity extends NewBaseActivity implements ApiInterface.OnComplete {
	MenuProductListAdapter adapter;
	TextView textView1;
	String menu_id;
	String menuName;
	public String currentlyRelationId = "";


	@Override
	protected void onStart() {
		super.onStart();
		// Restores the captured value into the shared field whenever this screen starts again,
		// since other screens write the same field.
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentlyRelationId = MyApplication.currentlyRelationId;
        setActionBar(false, R.layout.activity_about_us_container_layout,
                getIntent().getStringExtra("menu_name"));
		MyApplication.getAppInstance().trackScreenView(getIntent().getStringExtra("menu_name"));
		// Must exist before the request so the response handler has a list to append to.
		adapter = new MenuProductListAdapter(MenuProductListActivity.this);
		menu_id = getIntent().getStringExtra("menu_id");
        menuName = getIntent().getStringExtra("menu_name");
		getMenuProductList();
	}

	@Override
	public void onBackPressed() {
		finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Returns the adapter holding the menu products.
	 * 
	 * @return listAdapter
	 */
	public MenuProductListAdapter getProductAdapter() {
		return this.adapter;
	}

	/**
	 * Method used to get menu product list
	 */
	private void getMenuProductList() {
		// menu_id comes from the launching Intent and was read in onCreate before this call.
		HashMap<String, String> map = ApiParameters.getMenuProductListMap(MenuProductListActivity.this, menu_id);
		CreateAppApiClient.ModuleManagement.getMenuProductList(this, progressBar1,
				map, this);
	}
	@Override
	public void onSuccess(Object response) {
        if (response != null) {
            try {
                JSONObject jobject = new JSONObject(response.toString());
                String status = jobject.getString("status");
                // Any status other than "1" shows neither fragment; the container keeps its
                // current content.
                if(status.equals("1")) {

                    JSONArray jarray = jobject.getJSONArray("info");
                    int length = jarray.length();
                    ArrayList<MenuProductDetails> _list = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject menu_detail = jarray.getJSONObject(i);
                        MenuProductDetails dd = new MenuProductDetails();
                        // All five keys are required: one item missing any of them throws, and the
                        // catch shows the error dialog with nothing added.
                        dd.setProductId(menu_detail.getString("id"));
                        dd.setProduct_name(menu_detail.getString("product_name"));
                        dd.setDescription(menu_detail.getString("description"));
                        dd.setPrice(menu_detail.getString("price"));
                        dd.setMenu_product_image(menu_detail.getString("image"));
                        _list.add(dd);
                    }
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    adapter.addObjects(_list);
                    // One product skips the list: the title becomes its name and the description
                    // fragment is shown. A response of three products instead sets the title to
                    // menuName and shows the list.
                    if (length == 1) {
                        MenuProductDetails details = _list.get(0);
                        setScreenTitle(details.getProduct_name());
                        replaceFragment(R.id.fragment_container, MenuDescriptionFragment.newInstance(this, details.getProductId(), details.getMenu_product_image(),
                                details.getPrice(),
                                details.getProduct_name(), details.getDescription()));
                    } else {
                        setScreenTitle(menuName);
                        replaceFragment(R.id.fragment_container, MenuProductListFragment.newInstance(this));
                    }

                } else {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    // the text view is never bound in this activity
                    if (textView1 != null) {
                        textView1.setVisibility(View.VISIBLE);
                    }
                }

            } catch (JSONException e) {
                // Hidden first on every failure path so the progress indicator does not stay on
                // screen.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(MenuProductListActivity.this);
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(MenuProductListActivity.this);
        }
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(MenuProductListActivity.this);
    }
}
