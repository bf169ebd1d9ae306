/*
 * Loads the menu categories from the server and picks the first screen from how many come back.
 * getMenuList sends the request with this activity as callback; onSuccess parses the categories
 * into the adapter and shows the category list. When exactly one category arrives, it instead
 * fetches that category's products at once and shows either the product list or, for a single
 * product, the product description directly. Fragments read the adapters back through
 * getCategoryAdapter and getProductAdapter. currentlyRelationId is copied from MyApplication at
 * creation and written back at each start.
 */
package com.seltetix.create.app.v2.menulisttab;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.menulisttab.fragment.MenuDescriptionFragment;
import com.seltetix.create.app.v2.menulisttab.fragment.MenuListFragment;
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

public class MenuListActivity extends NewBaseActivity implements ApiInterface.OnComplete {
    private MenuListAdapter adapter;
    /**
     * Stays null unless exactly one category arrives; only then is it created, just before the
     * product request, so getProductAdapter returns null on every other path.
     */
    private MenuProductListAdapter productAdapter;
    private String menu_id, categoryName;
    public String currentlyRelationId = "";


    @Override
    protected void onStart() {
        super.onStart();
        // Writes back the value captured in onCreate, so the shared field holds this screen's
        // value again when it returns to the foreground after another screen has changed it.
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        MyApplication.getAppInstance().trackScreenView(getString(R.string.menuList));
        getWindow().getAttributes().format = PixelFormat.RGBA_8888;
        // onCreate runs before onStart, so this captures the shared value before onStart writes it
        // back.
        currentlyRelationId = MyApplication.currentlyRelationId;
        // Created before the request so the response handler and the category fragment work on the
        // same list.
        adapter = new MenuListAdapter(MenuListActivity.this);
        getMenuList();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public MenuListAdapter getCategoryAdapter() {
        return this.adapter;
    }

    public MenuProductListAdapter getProductAdapter() {
        return this.productAdapter;
    }

    /**
     * Method used to get list of menu item
     */
    private void getMenuList() {
        HashMap<String, String> map = ApiParameters.getMenuItemListMap(this);
        CreateAppApiClient.ModuleManagement.getMenuList(MenuListActivity.this, progressBar1,
                map, this);
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            try {
                JSONObject jobject = new JSONObject(response.toString());
                // Any status other than "1" goes to the else branch, which still shows the
                // category list fragment with whatever the adapter holds.
                if (jobject.getString("status").equals("1")) {
                    JSONArray jarray = jobject.getJSONArray("info");
                    ArrayList<MenuDetails> _list = new ArrayList<>();
                    int length = jarray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject menu_detail = jarray.getJSONObject(i);
                        MenuDetails dd = new MenuDetails();
                        // A missing key is skipped and leaves that field unset, unlike the product
                        // parser below, where any missing key throws and shows the error dialog.
                        if (menu_detail.has("id"))
                            dd.setMenu_item_id(menu_detail.getString("id"));
                        if (menu_detail.has("item_name"))
                            dd.setMenu_item_name(menu_detail.getString("item_name"));
                        if (menu_detail.has("item_image"))
                            dd.setMenu_item_image(menu_detail.getString("item_image"));
                        if (menu_detail.has("description"))
                            dd.setMenu_item_description(menu_detail.getString("description"));
                        _list.add(dd);
                    }
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    adapter.addObjects(_list);
                    // The count is taken after the new items are added, so it includes anything
                    // already in the adapter; a response with one category and an empty adapter
                    // gives 1 and skips the category list.
                    if (adapter.getCount() == 1) {
                        menu_id = _list.get(0).getMenu_item_id();
                        categoryName = _list.get(0).getMenu_item_name();
                        productAdapter = new MenuProductListAdapter(MenuListActivity.this);
                        // On this path the product response, not this method, decides which
                        // fragment fills the container.
                        getMenuProductList();
                    } else {
                        adapter.notifyDataSetChanged();
                        replaceFragment(R.id.fragment_container, MenuListFragment.newInstance(MenuListActivity.this));
                    }
                } else {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    // The value is discarded; if the response has no "error" key, getString throws
                    // and the catch shows the error dialog instead of the list fragment.
                    jobject.getString("error");
                    replaceFragment(R.id.fragment_container, MenuListFragment.newInstance(MenuListActivity.this));
                }
            } catch (JSONException e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(this);
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(this);
    }

    /**
     * Method used to get menu product list
     */
    private void getMenuProductList() {
        // menu_id was set from the single category in onSuccess just before this call.
        HashMap<String, String> map = ApiParameters.getMenuProductListMap(MenuListActivity.this, menu_id);
        CreateAppApiClient.ModuleManagement.getMenuProductList(this, progressBar1,
                map, new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object response) {
                        if (response != null) {
                            try {
                                JSONObject jobject = new JSONObject(response.toString());
                                String status = jobject.getString("status");
                                if (status.equals("1")) {
                                    JSONArray jarray = jobject.getJSONArray("info");
                                    int length = jarray.length();
                                    ArrayList<MenuProductDetails> _list = new ArrayList<>();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject menu_detail = jarray.getJSONObject(i);
                                        MenuProductDetails dd = new MenuProductDetails();
                                        // Every field is required: one item without any of these
                                        // keys throws JSONException, and no item from this
                                        // response reaches the adapter.
                                        dd.setProductId(menu_detail.getString("id"));
                                        dd.setProduct_name(menu_detail.getString("product_name"));
                                        dd.setDescription(menu_detail.getString("description"));
                                        dd.setPrice(menu_detail.getString("price"));
                                        dd.setMenu_product_image(menu_detail.getString("image"));
                                        _list.add(dd);
                                    }

                                    progressBar1.setProgressVisibility(View.INVISIBLE);
                                    productAdapter.addObjects(_list);
                                    // With exactly one product the list is skipped: the title
                                    // becomes the product name and the description fragment gets
                                    // its fields. Two or more products, or none, set the title to
                                    // the category name and show the product list.
                                    if (length == 1) {
                                        MenuProductDetails details = _list.get(0);
                                        setScreenTitle(details.getProduct_name());
                                        replaceFragment(R.id.fragment_container, MenuDescriptionFragment.newInstance(MenuListActivity.this,
                                                details.getProductId(), details.getMenu_product_image(),
                                                details.getPrice(), details.getProduct_name(), details.getDescription()));
                                    } else {
                                        setScreenTitle(categoryName);
                                        replaceFragment(R.id.fragment_container, MenuProductListFragment.newInstance(MenuListActivity.this));
                                    }
                                } else {
                                    // A status other than "1" still shows the product list
                                    // fragment, backed by the product adapter with nothing added.
                                    setScreenTitle(categoryName);
                                    progressBar1.setProgressVisibility(View.INVISIBLE);
                                    replaceFragment(R.id.fragment_container, MenuProductListFragment.newInstance(MenuListActivity.this));
                                }
                            } catch (JSONException e) {
                                progressBar1.setProgressVisibility(View.INVISIBLE);
                                CreateAppApiClient.showErrorDialog(MenuListActivity.this);
                            }
                        } else {
                            progressBar1.setProgressVisibility(View.INVISIBLE);
                            CreateAppApiClient.showErrorDialog(MenuListActivity.this);
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        CreateAppApiClient.showErrorDialog(MenuListActivity.this);
                    }
                });
    }
}
