/*
 * Shows one menu product's description from values passed in the launching Intent. onCreate sets
 * the title from the "product_title" extra, reads the id, image, price, title and description
 * extras, and places a MenuDescriptionFragment built from them in the container. Back closes the
 * screen with a slide animation.
 */
package com.seltetix.create.app.v2.menulisttab;

import android.content.Intent;
import android.os.Bundle;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.menulisttab.fragment.MenuDescriptionFragment;

public class MenuProductDescActivity extends NewBaseActivity{

	private String productId, productImage, productPrice;

	private String productTitle, productDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent i = getIntent();
        setActionBar(false, R.layout.activity_about_us_container_layout,  getIntent().getStringExtra("product_title"));
		productId = i.getStringExtra("product_id");
		productImage = i.getStringExtra("product_image");
        productPrice = i.getStringExtra("product_price");
        productTitle = i.getStringExtra("product_title");
        productDesc = i.getStringExtra("product_desc");
        replaceFragment(R.id.fragment_container, MenuDescriptionFragment.newInstance(
                MenuProductDescActivity.this, productId, productImage,
                productPrice, productTitle, productDesc));
    }

    @Override
    public void onBackPressed() {
        // finish comes before overridePendingTransition so the closing animation applies to this
        // exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
