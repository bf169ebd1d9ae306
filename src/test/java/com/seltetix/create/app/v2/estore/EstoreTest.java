/*
 * Walks the e-store as a user would: from an app's home screen into categories, product lists,
 * product detail, the cart and checkout. It checks both the screens and what the backend kept.
 * Cart and shipping state sits in statics on MyApplication and the store activities and lasts from
 * test to test in one JVM, so freshProcess resets it before each test. go waits for a text, taps
 * it and waits for the next one. tapInRow and quantity act on rows of whichever list the front
 * screen has, and stock reads remaining quantities from the backend's products.
 */
package com.seltetix.create.app.v2.estore;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.util.List;

import backend.BackendServer;
import host.AppHost;
import host.DeviceWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The e-store from the app's start, against the stand-in's shops (data/estore.json). */
public class EstoreTest extends AppTest {

    @Before
    public void freshProcess() { // what a new start of the app would hold
        // Each static that the cart and shipping totals read is reset here. One left set would
        // carry an earlier test's cart or charge into the next test.
        MyApplication.selected_cart_list.clear();
        MyApplication.is_delivery = false;
        ShoppingCartActivity.isExpress = false;
        EstoreCategoryListActivity.SHIPPING_TYPE = EstoreCategoryListActivity.IS_FREE = 0;
        EstoreCategoryListActivity.SHIPPING_PRICE = EstoreCategoryListActivity.MINIMUM_CART_VALUE = 0;
    }

    @Test
    public void t1CategoriesAndProductsWithSearchAndAddToCartFromTheList() {
        shop("DEMO2");
        // The three category names must appear in this order among the shown texts.
        assertOrder("Clothing", "Gadgets", "Books");
        // Upper-case GAD still finds Gadgets and hides Clothing.
        type(R.id.estore_search_edit_text, "GAD");
        assertTrue(host.shows("Gadgets") && !host.shows("Clothing"));
        // A lone space counts as an empty search and brings back every category.
        type(R.id.estore_search_edit_text, " ");
        assertTrue(host.shows("Clothing") && host.shows("Books"));
        go("Gadgets", "Phone Charger");
        assertOrder("Headphones", "₹ 1499", "Phone Charger", "₹ 699");
        tapInRow(1, R.id.cart_button_layout); // the sold-out charger
        assertTrue(host.shows("This product is sold out"));
        assertTrue(MyApplication.selected_cart_list.isEmpty());
        host.tap("OK");
        tapInRow(0, R.id.cart_button_layout);
        // The cart is read from the shared list itself after each tap, not from the screen.
        assertEquals(1, MyApplication.selected_cart_list.size());
        assertEquals("Headphones", MyApplication.selected_cart_list.get(0).getProduct_name());
        // The added row's button now reads Update Cart, while the other row still offers Add to
        // Cart.
        assertTrue(host.shows("Update Cart") && host.shows("Add to Cart"));
        type(R.id.estore_search_edit_text, "charg");
        assertTrue(host.shows("Phone Charger") && !host.shows("Headphones"));
        // After the search, row 0 is the sold-out charger, so this tap must leave the cart at one
        // item.
        tapInRow(0, R.id.cart_button_layout);
        assertEquals(1, MyApplication.selected_cart_list.size());
        host.back();
        // Books has no products, so its list shows the empty message.
        go("Books", "No products available");
    }

    @Test
    public void t2ProductDetailShowsItsGalleryAddsToCartAndPurchases() {
        shop("DEMO2");
        go("Clothing", "Denim Jacket");
        go("Cotton T-Shirt", "Purchase");
        ViewPager pager = (ViewPager) host.front().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount()); // Front, Back, Fabric
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.indicator).getVisibility());
        host.tap("Add to Cart");
        assertTrue(host.shows("Update Cart"));
        // The toolbar badge shows the cart's item count.
        assertEquals("1", text(R.id.badge_icon_text));
        host.back();
        go("Denim Jacket", "Purchase");
        go("Purchase", "Shopping Cart");
        assertEquals("ShoppingCartActivity", host.front().getClass().getSimpleName());
        // The jacket is the second cart entry because the T-shirt was added first.
        assertEquals("Denim Jacket", MyApplication.selected_cart_list.get(1).getProduct_name());
        // 499 + 1999 with no shipping, shown with a thousands separator and two decimals.
        assertEquals("₹ 2,498.00", text(R.id.grand_total_text_view));
    }

    @Test
    public void home5ProductStripAndCategoriesOpenTheProductAndTheCategory() {
        // Home layout 5 shows a product strip and the categories on the home screen itself.
        open("DEMO5");
        go("Denim Jacket", "Purchase");
        assertEquals("ProductDescriptionActivity", host.front().getClass().getSimpleName());
        host.back();
        go("Gadgets", "Headphones");
        assertEquals("EstoreCategoryProductListActivity", host.front().getClass().getSimpleName());
        tapInRow(0, R.id.cart_button_layout);
        tap(R.id.add_to_cart_textview); // the bar's cart
        until("Shopping Cart");
        // The shop's settings were never loaded (no category screen): goods alone, not 0.
        assertEquals("₹ 1,499.00", text(R.id.grand_total_text_view));
    }

    @Test
    public void t3CartQuantitiesStockDeleteShippingAndFreeDelivery() {
        shop("DEMO2"); // per-product shipping with express, free from 3000
        go("Clothing", "Denim Jacket");
        tapInRow(0, R.id.cart_button_layout);
        tapInRow(1, R.id.cart_button_layout);
        tap(R.id.add_to_cart_textview);
        until("Shopping Cart");
        assertEquals("₹ 2,498.00", text(R.id.grand_total_text_view)); // 499 + 1999
        // Ticking delivery adds each product's express charge, 90 for the T-shirt and 120 for the
        // jacket, 210 in all.
        tap(R.id.delivery_required_check_box);
        assertEquals("₹ 2,708.00", text(R.id.grand_total_text_view)); // + 90 + 120
        // The row shows its own charge, printed as a decimal with one place.
        assertTrue(host.shows("Shipping Charges: ₹ 90.0"));
        tap(R.id.delivery_required_check_box);
        assertEquals("₹ 2,498.00", text(R.id.grand_total_text_view)); // unticked: goods alone again
        tap(R.id.delivery_required_check_box);
        // 999 is more than the stock, so a toast refuses it and the quantity stays 1.
        quantity(0, "999");
        assertEquals("This quantity is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MyApplication.selected_cart_list.get(0).getSelected_quantity());
        quantity(0, String.valueOf(stock("1"))); // the last unit in stock can be ordered
        assertEquals(stock("1"), MyApplication.selected_cart_list.get(0).getSelected_quantity());
        quantity(0, "2");
        assertEquals("₹ 3,207.00", text(R.id.grand_total_text_view)); // 998 + 1999 + 210
        // 3 × 499 + 1999 = 3496 is past the 3000 threshold, so both shipping charges drop away.
        quantity(0, "3");
        assertTrue(host.shows("Free Delivery"));
        assertEquals("₹ 3,496.00", text(R.id.grand_total_text_view));
        tapInRow(1, R.id.cart_item_delete_button);
        assertEquals("₹ 1,587.00", text(R.id.grand_total_text_view)); // 1497 + 90 express again
        // Deleting the last row leaves the empty-cart message and hides Checkout.
        tapInRow(0, R.id.cart_item_delete_button);
        assertTrue(host.shows("Your cart is empty") && !host.shows("Checkout"));
        assertTrue(MyApplication.selected_cart_list.isEmpty());
    }

    @Test
    public void t4CheckoutChecksTheFormOrdersAndPaysThroughPayU() throws Exception {
        shop("DEMO2");
        go("Clothing", "Denim Jacket");
        tapInRow(0, R.id.cart_button_layout);
        tapInRow(1, R.id.cart_button_layout);
        tap(R.id.add_to_cart_textview);
        until("Shopping Cart");
        quantity(0, "2");
        // Stock and the count of kept orders are read before checkout, so that later asserts can
        // show what the new order changed.
        int tshirts = stock("1"), jackets = stock("2"), orders = backend.kept("estore_orders").size();
        go("Checkout", "Make Payment");
        // 2 × 499 + 1999 = 2997. Delivery is off, so no shipping is added.
        footer("Grand Total: ₹ 2,997.00");
        host.tap("Make Payment");
        // An empty form flags all three required fields at once. The address is not required while
        // delivery is off.
        assertEquals("Email is required", error(R.id.buy_now_email_edit_text));
        assertEquals("Phone number is required", error(R.id.buy_now_phone_edit_text));
        assertEquals("Name is required", error(R.id.buy_now_name_edit_text));
        assertNull(((EditText) host.front().findViewById(R.id.buy_now_address_edit_text)).getError()); // no delivery
        type(R.id.buy_now_email_edit_text, "ann@example");
        type(R.id.buy_now_phone_edit_text, "+15550123");
        type(R.id.buy_now_name_edit_text, "Ann Lee");
        type(R.id.buy_now_address_edit_text, "1 Main St");
        host.tap("Make Payment");
        // An email without a domain suffix fails, and no order is sent while any field is invalid.
        assertEquals("Please enter a valid email", error(R.id.buy_now_email_edit_text));
        assertEquals(orders, backend.kept("estore_orders").size());
        type(R.id.buy_now_email_edit_text, "ann@example.com");
        host.tap("Make Payment");
        // A valid form sends the order before payment starts, and untilScreen waits for the
        // payment web view.
        untilScreen("PayUMoneyWebView");

        JsonObject order = backend.kept("estore_orders").get(orders);
        // Product ids and quantities are comma-joined in cart order: two T-shirts (id 1) and one
        // jacket (id 2).
        assertEquals("1,2", order.get("product_id").getAsString());
        assertEquals("2,1", order.get("quantity").getAsString());
        assertEquals("Ann Lee", order.get("username").getAsString());
        assertEquals("unpaid", order.get("payment_status").getAsString());
        // Stock is already reduced when the order is placed, before any payment result.
        assertEquals(tshirts - 2, stock("1"));
        assertEquals(jackets - 1, stock("2"));

        WebView web = (WebView) host.front().findViewById(R.id.paypalwebview);
        DeviceWebView payu = Shadow.extract(web);
        // The payment form is posted to that address, and postedForm gives back the encoded body
        // that was sent.
        assertEquals("https://secure.payu.in/_payment", payu.getLastLoadedUrl());
        String form = payu.postedForm(), txnid = order.get("order_id").getAsString();
        // The product info is JSON with each cart line's name, quantity and unit price, in cart
        // order.
        String info = "{\"paymentParts\":[{\"name\":\"Cotton T-Shirt\",\"quanity\":2,\"price\":\"499\"},"
                + "{\"name\":\"Denim Jacket\",\"quanity\":1,\"price\":\"1999\"}]}";
        // The expected hash is SHA-512 of key, txnid, amount, product info, first name and email,
        // then a run of empty fields and the salt, all joined by bars. The amount is the total
        // printed as a double, 2997.0.
        String hash = sha512("demoPayUKey|" + txnid + "|2997.0|" + info + "|Ann Lee|ann@example.com|||||||||||demoPayUSalt");
        // Values are encoded by Uri.encode, so a space becomes %20, @ becomes %40 and + becomes
        // %2B.
        assertEquals("key=demoPayUKey&txnid=" + txnid + "&amount=2997.0&productinfo=" + Uri.encode(info)
                + "&firstname=Ann%20Lee&email=ann%40example.com&phone=%2B15550123&hash=" + hash
                + "&service_provider=payu_paisa&surl=https://www.app-host.example/api/payUSuccess&furl=", form);

        // The payment host's answer, which only a test gives: its success address.
        payu.getWebViewClient().onLoadResource(web, "https://www.app-host.example/api/payUSuccess?txnid=" + txnid);
        // Once the success address loads, the app returns to the category list with the cart
        // emptied.
        untilScreen("EstoreCategoryListActivity");
        until("Clothing");
        assertTrue(MyApplication.selected_cart_list.isEmpty());
    }

    @Test
    public void flatShippingShopAddsItsChargeOnceToCartAndCheckout() {
        shop("DEMO1"); // one charge of 50 for the cart
        go("Clothing", "Denim Jacket");
        tapInRow(0, R.id.cart_button_layout);
        go("Update Cart", "Shopping Cart");
        // A flat charge shows as one Shipping line of 50.00, not as per-product Shipping Charges
        // rows.
        assertTrue(host.shows("Shipping") && host.shows("₹ 50.00"));
        assertFalse(host.shows("Shipping Charges"));
        assertEquals("₹ 549.00", text(R.id.grand_total_text_view));
        quantity(0, "3");
        // 3 × 499 + 50 = 1547, so the flat charge does not grow with quantity.
        assertEquals("₹ 1,547.00", text(R.id.grand_total_text_view));
        go("Checkout", "Make Payment");
        footer("Grand Total: ₹ 1,547.00");
    }

    @Test
    public void freeDeliveryShopTotalsTheGoodsAndAShopWithoutPayUIsRefused() {
        shop("DEMO3"); // shipping type 0, and its merchant account has no PayU key
        go("Gadgets", "Headphones");
        tapInRow(0, R.id.cart_button_layout);
        go("Update Cart", "Shopping Cart");
        // Shipping type 0 adds nothing, so the total is the goods alone.
        assertEquals("₹ 1,499.00", text(R.id.grand_total_text_view));
        quantity(0, "0"); // the cart takes 0: the line stays, shown at its price at checkout
        go("Checkout", "Make Payment");
        // The checkout total is quantity times price, so a quantity of 0 gives 0.00 while the line
        // still shows its price.
        footer("Grand Total: ₹ 0.00");
        assertTrue(host.shows("1,499.00"));
        int orders = backend.kept("estore_orders").size();
        type(R.id.buy_now_email_edit_text, "bo@example.com");
        type(R.id.buy_now_phone_edit_text, "5550199");
        type(R.id.buy_now_name_edit_text, "Bo");
        type(R.id.buy_now_address_edit_text, "2 Side St");
        host.tap("Make Payment");
        // With no payment key on the merchant, the app refuses before sending any order and stays
        // on checkout.
        assertTrue(host.shows("The payment could not be completed."));
        assertEquals(orders, backend.kept("estore_orders").size());
        assertEquals("CheckoutActivity", host.front().getClass().getSimpleName());
    }

    // ---- the user's hands ----

    /** Enters the e-store of an app from its home screen's promotion (linked to the e-store). */
    private void shop(String appCode) {
        open(appCode);
        // Waiting for Books after the tap confirms that the category list opened.
        go("Grand opening week: 20% off in the e-store", "Books");
    }

    private AppHost until(String text) {
        // Settles up to 20 times and stops as soon as the text shows. On failure the message lists
        // every shown text. Returns the host so that go can hand it on.
        for (int i = 0; i < 20 && !host.shows(text); i++) host.settle();
        assertTrue(text + " not in " + host.texts(), host.shows(text));
        return host;
    }

    /** Scrolls the checkout to its totals. */
    private void footer(String total) {
        // The totals sit in the last row, which the recycler binds only once scrolled to.
        // Afterwards the view goes back to the top so the form rows are bound again.
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) host.front().findViewById(R.id.recyclerView);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        host.settle();
        until(total);
        rv.scrollToPosition(0);
        host.settle();
    }

    private void untilScreen(String name) {
        // Settles up to 20 times, until the front activity's simple name matches.
        for (int i = 0; i < 20 && !host.front().getClass().getSimpleName().equals(name); i++) host.settle();
        assertEquals(name, host.front().getClass().getSimpleName());
    }

    /**
     * Waits for the text to tap, taps it, then waits for the text that proves the next screen
     * arrived.
     */
    private AppHost go(String tap, String expect) {
        until(tap);
        host.tap(tap);
        return until(expect);
    }

    private void tap(int id) {
        host.front().findViewById(id).performClick();
        host.settle();
    }

    /** Taps a view of the n-th row of the screen's list. */
    private void tapInRow(int row, int id) {
        ListView list = list();
        // setSelection scrolls the row into view. getChildAt counts only visible children, hence
        // the subtraction of the first visible position.
        list.setSelection(row); // scrolled to it
        host.settle();
        list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(id).performClick();
        host.settle();
    }

    /** Types a quantity into a cart row and presses the keyboard's Done. */
    private void quantity(int row, String value) {
        // getChildAt(row) has no scroll offset here, so the row must be visible from the top of
        // the list.
        EditText field = (EditText) list().getChildAt(row).findViewById(R.id.total_product_quantity_textview);
        field.setText(value);
        // Done submits the typed quantity, where the cart checks it against stock.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.settle();
    }

    private ListView list() {
        // Uses the first of the product grid, cart list or category list found on the front
        // screen. A screen with none of them fails the test.
        for (int id : new int[]{R.id.product_grid_view, R.id.cart_list_view, R.id.estore_category_list}) {
            View v = host.front().findViewById(id);
            if (v != null) return (ListView) v;
        }
        throw new AssertionError("no list on " + host.front());
    }

    private void type(int id, String text) {
        ((EditText) host.front().findViewById(id)).setText(text);
        host.settle();
    }

    private String text(int id) {
        return String.valueOf(((android.widget.TextView) host.front().findViewById(id)).getText());
    }

    private String error(int id) {
        return String.valueOf(((EditText) host.front().findViewById(id)).getError());
    }

    /** Texts shown in this order on the screen. */
    private void assertOrder(String... texts) {
        List<String> shown = host.texts();
        // at starts at -1 so the first text may be at index 0, and each next text must come
        // strictly later. indexOf finds the first place of a repeated text.
        int at = -1;
        for (String t : texts) {
            int i = shown.indexOf(t);
            assertTrue(t + " after " + at + " in " + shown, i > at);
            at = i;
        }
    }

    /** The stock the stand-in has left of a product. */
    private int stock(String productId) {
        // Finds the product by id in the backend's product content and reads available_quantity
        // from the first match.
        return BackendServer.where(backend.content("estore_products"), "product_id", productId)
                .get(0).getAsJsonObject().get("available_quantity").getAsInt();
    }

    private static String sha512(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Each digest byte becomes two lowercase hex digits, 128 characters in all.
        for (byte b : MessageDigest.getInstance("SHA-512").digest(s.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
