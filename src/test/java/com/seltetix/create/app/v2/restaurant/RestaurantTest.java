/*
 * Drives the food order module of demo app 2: categories, product rows with plus, minus and a size
 * dialog, the cart footer, My Order with its charges, the checkout form, and order placement,
 * checking what the backend keeps in food_orders. The cart lives in the FoodOrderUtil singleton,
 * which the tests read directly and, in one test, fill through setRestaurantCart. Tests that
 * change backend content (a size's availability, the store's closing time) restore it in finally,
 * so later tests see the data unchanged. The device-id tests set the phone type to none and set
 * ANDROID_ID, then check that id on kept orders and whether the floating Orders button appears,
 * which chatHead looks up among the window manager's views.
 */
package com.seltetix.create.app.v2.restaurant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The restaurant (food order) module, and the rules its jobs rest on. */
public class RestaurantTest extends AppTest {

    // ---- the jobs ----

    @Test
    public void categoriesOpenTheirProductsAndThePlusMinusAndSizeCountersFillTheCart() {
        openFood();
        assertTrue(host.shows("Starters") && host.shows("Pizzas"));
        tap("Pizzas");
        assertEquals("199.00", inRow("Margherita", R.id.price)); // the default size's price
        assertEquals("(1 pc)", inRow("Garlic Naan", R.id.item_size));
        tapIn("Garlic Naan", R.id.btn_plus);
        tapIn("Garlic Naan", R.id.btn_plus);
        // Two pluses give a quantity of 2; the footer then reads 1 line and 100.00, so the first
        // footer number counts items, not units.
        assertEquals("2", inRow("Garlic Naan", R.id.et_qty));
        assertFooter("1", "100.00");
        tapIn("Margherita", R.id.select_btn);
        tapIn("Medium", R.id.btn_plus);
        // Adding a Medium Margherita makes 2 items and 100.00 + 349 = 449.00.
        assertFooter("2", "449.00");
        tap("Done");
        tapIn("Margherita", R.id.select_btn); // the size dialog shows what the cart holds
        assertEquals("1", inRow("Medium", R.id.et_qty));
        // One minus takes Medium from 1 to 0, so the footer drops back to 1 item and 100.00.
        tapIn("Medium", R.id.btn_minus);
        tap("Done");
        assertFooter("1", "100.00");
        tap("Checkout");
        back(); // back from My Order: the product rows are rebuilt and still show the cart
        assertEquals("2", inRow("Garlic Naan", R.id.et_qty));
        // Three minuses on a quantity of 2 stop at 0 rather than going negative.
        tapIn("Garlic Naan", R.id.btn_minus);
        tapIn("Garlic Naan", R.id.btn_minus);
        tapIn("Garlic Naan", R.id.btn_minus);
        assertEquals("0", inRow("Garlic Naan", R.id.et_qty));
        assertFooter("0", "0.00");
        // Once the last quantity is gone, the singleton's cart map holds no items.
        assertTrue(FoodOrderUtil.getInstance().restaurantCartMap.isEmpty());
    }

    @Test
    public void myOrderAddsTaxAndDeliveryBelowTheFreeDeliveryValueAndHoldsBackAnOrderUnderTheMinimum() {
        openFood();
        tap("Pizzas");
        tapIn("Margherita", R.id.select_btn);
        tapIn("Regular", R.id.btn_plus);
        tap("Done");
        tap("Checkout");
        assertTrue(host.shows("(Regular)") && host.shows("The store is open"));
        // Each charge row is its title then its amount: 5% of 199 is 9.95, and delivery is 40.00
        // below the free delivery value.
        assertEquals("GST @ 5.00% 9.95 Delivery Charges 40.00", charges());
        assertEquals("248.95", text(R.id.grand_total)); // 199 + 9.95 + 40
        assertTrue(host.shows("Free delivery on orders of Rs 500.00"));
        tap("Proceed");
        // The subtotal of 199 is under the 200 minimum, so Proceed is held back even though the
        // grand total is 248.95.
        assertTrue(host.shows("The minimum order amount is Rs200"));
        tap("OK");
        // Two pluses on the My Order row raise Regular to 3, so the subtotal is 3 × 199 = 597.
        tapInOrder("(Regular)", R.id.btn_plus);
        tapInOrder("(Regular)", R.id.btn_plus);
        assertEquals("GST @ 5.00% 29.85", charges()); // 597: no delivery charge from 500 on
        // 597 + 29.85 tax = 626.85, with no delivery charge.
        assertEquals("626.85", text(R.id.grand_total));
        tap("Proceed");
        assertTrue(host.shows("Make Payment") && host.shows("Delivery might take upto 45 mins"));
    }

    @Test
    public void cashOnDeliveryKeepsTheOrderedSizesAndShowsTheOrderNumberThenTheHistory() {
        openFood();
        tap("Pizzas");
        tapIn("Margherita", R.id.select_btn);
        tapIn("Medium", R.id.btn_plus);
        tapIn("Large", R.id.btn_plus);
        tap("Done");
        tapIn("Garlic Naan", R.id.btn_plus);
        tap("Checkout");
        tapInOrder("Garlic Naan", R.id.remove_btn); // removed lines stay out of the order
        tap("Proceed");
        fillCheckout();
        tap("Cash on Delivery");
        JsonObject order = lastOrder();
        assertTrue(host.shows("Your order no. is " + order.get("order_number").getAsString()));
        // sorted puts the lines in descending text order (Medium before Large), so the comparison
        // does not depend on the order the app sent them in.
        assertEquals("[{\"item_name\":\"Margherita (Medium)\",\"quantity\":\"1\",\"size_price\":\"349\"},"
                + "{\"item_name\":\"Margherita (Large)\",\"quantity\":\"1\",\"size_price\":\"499\"}]", sorted(order.get("orders")));
        // 349 + 499 = 848; 5% is 42.4; no delivery charge since 848 is over 500; 848 + 42.4 =
        // 890.4. A payment_by of 0 marks cash, against 1 for the online payment checked below.
        assertEquals("848.0 42.4 0.0 890.4 0", order.get("sub_total").getAsString() + " " + order.get("tax_amount").getAsString() + " "
                + order.get("delivery_charges").getAsString() + " " + order.get("total_price").getAsString() + " " + order.get("payment_by").getAsString());
        assertEquals("Mumbai Bandra", order.getAsJsonObject("user").get("city_name").getAsString() + " "
                + order.getAsJsonObject("user").get("location_name").getAsString());
        // Cash on delivery empties the cart as soon as the order is placed.
        assertTrue(FoodOrderUtil.getInstance().restaurantCartMap.isEmpty());
        tap("OK");
        assertTrue(host.shows("Order History") && host.shows(order.get("order_number").getAsString()) && host.shows("890.40"));
    }

    @Test
    public void payUTakesTheOrderToThePaymentHostAndItsSuccessShowsTheOrderNumber() {
        openFood();
        tap("Starters");
        tapIn("Paneer Tikka", R.id.btn_plus);
        tapIn("Paneer Tikka", R.id.btn_plus);
        tap("Checkout");
        tap("Proceed");
        fillCheckout();
        tap("PayUmoney Checkout");
        JsonObject order = lastOrder();
        assertEquals("1", order.get("payment_by").getAsString());
        Activity payU = host.front();
        assertEquals("PayUMoneyWebView", payU.getClass().getSimpleName());
        String post = payU.getIntent().getStringExtra("postData");
        // The post data starts with the key, a txnid equal to the order number, and the amount.
        assertTrue(post, post.startsWith("key=demoKey&txnid=" + order.get("order_number").getAsString() + "&amount=418.0&"));
        assertFalse(FoodOrderUtil.getInstance().restaurantCartMap.isEmpty()); // unpaid so far
        WebView web = (WebView) payU.findViewById(R.id.paypalwebview);
        // The web view client is handed a success address as if the page had loaded it, and the
        // settle lets the app react.
        Shadows.shadowOf(web).getWebViewClient().onLoadResource(web, "https://www.app-host.example/api/food_payu_success?txnid=1");
        host.settle();
        assertTrue(host.shows("Your order no. is " + order.get("order_number").getAsString()));
        // The cart empties only after the success address is seen.
        assertTrue(FoodOrderUtil.getInstance().restaurantCartMap.isEmpty());
    }

    @Test
    public void theFloatingButtonOpensTheHistoryWhoseDetailShowsTheOrder() {
        tabletWithId("device-history");
        // orderNaans ends on the order history screen, hence the three backs that follow.
        String number = orderNaans();
        back(); // from the history to the products
        back(); // and to the categories
        back(); // out of the module: the floating button goes
        assertNull(chatHead());
        tap("Food Order"); // this device has orders now
        chatHead().performClick();
        settle();
        // The history lists the new order as Pending.
        assertTrue(host.shows("Order History") && host.shows(number) && host.shows("Pending"));
        assertNull(chatHead()); // not over the history itself
        tap(number);
        assertTrue(host.shows("Garlic Naan (1 pc)") && host.shows("GST @ 5.00") && host.shows("12.50"));
        // 250 + 12.50 tax (5%) + 40 delivery = 302.50.
        assertEquals("250.00 302.50", text(R.id.sub_total) + " " + text(R.id.grand_total)); // 250 + 5% + 40 delivery
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void theCartKeepsOneLinePerSizeAndDropsEmptyLinesAndItems() {
        FoodOrderUtil cart = FoodOrderUtil.getInstance();
        // The singleton can still hold lines from earlier steps, so it is reset before the rules
        // are checked.
        cart.resetData();
        ProductListInfo.Attribute medium = size("2"), large = size("3");
        cart.setRestaurantCart("521", "Margherita", "veg", medium, 1);
        // Adding the same size twice makes one line with quantity 2, not two lines.
        cart.setRestaurantCart("521", "Margherita", "veg", medium, 1);
        cart.setRestaurantCart("521", "Margherita", "veg", large, 1);
        assertEquals(2, cart.getQuantity("521", "2"));
        assertEquals(2, cart.restaurantCartMap.get("521").getAttribute().size());
        // Judging by these calls, a last argument of 1 adds one unit and 0 removes one; Large goes
        // from 1 to 0, and its size line is dropped.
        cart.setRestaurantCart("521", "Margherita", "veg", large, 0);
        assertEquals(0, cart.getQuantity("521", "3"));
        assertEquals(1, cart.restaurantCartMap.get("521").getAttribute().size());
        cart.setRestaurantCart("521", "Margherita", "veg", large, 0); // not in the cart: nothing changes
        assertEquals(2, cart.getQuantity("521", "2"));
        cart.setRestaurantCart("521", "Margherita", "veg", medium, 0);
        cart.setRestaurantCart("521", "Margherita", "veg", medium, 0);
        // Medium goes 2 → 1 → 0; with no sizes left the item itself leaves the map.
        assertTrue(cart.restaurantCartMap.isEmpty());
        assertEquals(0, cart.getRestaurantCartList().size());
    }

    @Test
    public void aSizeSoldOutSinceItWasAddedIsGreyedAndLeftOutOfTotalsAndOrder() {
        openFood();
        tap("Pizzas");
        tapIn("Margherita", R.id.select_btn);
        tapIn("Large", R.id.btn_plus);
        tapIn("Medium", R.id.btn_plus);
        tap("Done");
        // Product 521's third size entry, which the test treats as Large, is marked unavailable in
        // the live backend content.
        JsonObject large = BackendServer.where(backend.content("food_products"), "id", "521").get(0).getAsJsonObject()
                .getAsJsonArray("attribute").get(2).getAsJsonObject();
        large.addProperty("available", false);
        try {
            tap("Checkout");
            // Only Medium's 349 counts toward the subtotal; the Large row still shows.
            assertEquals(349f, Float.parseFloat(text(R.id.sub_total)), 0.001f); // the Large row shows but does not count
            assertTrue(host.shows("(Large)"));
            tap("Proceed");
            fillCheckout();
            tap("Cash on Delivery");
            assertEquals("[{\"item_name\":\"Margherita (Medium)\",\"quantity\":\"1\",\"size_price\":\"349\"}]", lastOrder().get("orders").toString());
        } finally {
            // Restored in finally so later tests see Large available again.
            large.addProperty("available", true);
        }
    }

    @Test
    public void aClosedStoreSaysSoAndTakesNoOrder() {
        // The schedule entry under key 19 is changed in place and restored in finally.
        JsonObject hours = backend.content("food_schedule").getAsJsonObject().getAsJsonObject("19");
        int orders = backend.kept("food_orders").size();
        // A closing time of 00:00:00 makes the store read as closed.
        hours.addProperty("closes", "00:00:00");
        try {
            orderNaans();
            assertTrue(host.shows("The store is closed now")); // on My Order
            assertTrue(host.shows(host.front().getString(R.string.checkStore))); // the dialog on checkout
            // The closed store keeps no order, so the kept count is unchanged.
            assertEquals(orders, backend.kept("food_orders").size());
        } finally {
            hours.addProperty("closes", "24:00:00");
        }
    }

    @Test
    public void checkoutChecksEachFieldInTurn() {
        openFood();
        tap("Starters");
        tapIn("Paneer Tikka", R.id.btn_plus);
        tapIn("Paneer Tikka", R.id.btn_plus);
        tap("Checkout");
        tap("Proceed");
        int orders = backend.kept("food_orders").size();
        // Each step is a field index to type into (-1 for none), its text, the field expected to
        // show the error, and the message; one submit reports only the first failing field, so
        // each step fixes one field and reveals the next.
        Object[][] steps = {{-1, "", R.id.name, "Please enter your name"}, {0, "Asha Rao", R.id.mobile_no, "Please enter your mobile number"},
                {1, "98765", R.id.mobile_no, "Please enter a valid mobile number"}, {1, "9876543210", R.id.email, "Please enter your email"},
                {2, "asha@", R.id.email, "Please enter a valid email"}, {2, "asha@example.com", R.id.address, "Please enter your address"}};
        for (Object[] step : steps) {
            if ((Integer) step[0] >= 0) host.type((Integer) step[0], (String) step[1]);
            tap("Cash on Delivery");
            assertEquals(step[3], String.valueOf(((TextView) host.front().findViewById((Integer) step[2])).getError()));
        }
        host.type(3, "12 Hill Road");
        tap("Cash on Delivery");
        // With the address filled, a missing location shows a message rather than a field error.
        assertTrue(host.shows("Please select a location"));
        spinner(R.id.city_spinner, 2);
        // City position 2 with location position 1 gives Pune and Kothrud in the kept order.
        spinner(R.id.location_spinner, 1); // Kothrud
        tap("Cash on Delivery");
        assertEquals("Please enter your pincode", String.valueOf(((TextView) host.front().findViewById(R.id.pincode)).getError()));
        // Every refused submit so far left the backend's order list unchanged.
        assertEquals(orders, backend.kept("food_orders").size());
        host.type(4, "411038");
        tap("Cash on Delivery");
        assertEquals("Pune Kothrud", lastOrder().getAsJsonObject("user").get("city_name").getAsString() + " "
                + lastOrder().getAsJsonObject("user").get("location_name").getAsString());
    }

    @Test
    public void theDeviceIdTiesOrdersToTheirDeviceOnly() {
        tabletWithId("device-A");
        String number = orderNaans();
        // On a device with no phone, the order's device_id is the ANDROID_ID.
        assertEquals("device-A", lastOrder().get("device_id").getAsString());
        assertTrue(host.shows(number));
        back();
        back();
        back();
        // Changing ANDROID_ID makes the same app a different device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-B");
        tap("Food Order");
        assertNull("device B has no orders", chatHead());
        tap("Pizzas");
        tap("Checkout");
        // The cart was emptied by device A's order, so My Order shows the empty text and no
        // Proceed.
        assertTrue(host.shows("Your order is empty"));
        assertFalse(host.shows("Proceed"));
    }

    // ---- helpers ----

    private void openFood() {
        open("DEMO2");
        tap("Food Order");
    }

    /** Orders 5 garlic naans (250) by cash on delivery from the start; the order number, or null if none was placed. */
    private String orderNaans() {
        openFood();
        tap("Main Course");
        // Four pluses here and one on the My Order row make 5 naans: 5 × 50 = 250.
        for (int i = 0; i < 4; i++) tapIn("Garlic Naan", R.id.btn_plus);
        tap("Checkout");
        tapInOrder("Garlic Naan", R.id.btn_plus);
        tap("Proceed");
        fillCheckout();
        tap("Cash on Delivery");
        // When no confirmation shows, as with a closed store, no order number is read and null is
        // returned.
        if (!host.shows("Your order no. is")) return null;
        String number = lastOrder().get("order_number").getAsString();
        tap("OK");
        return number;
    }

    /** The device is a tablet (no phone), so its id is this ANDROID_ID. */
    private static void tabletWithId(String id) {
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    private void fillCheckout() {
        // host.type fills fields by index: 0 name, 1 mobile, 2 email, 3 address, 4 pincode,
        // matching the order used in checkoutChecksEachFieldInTurn.
        host.type(0, "Asha Rao").type(1, "9876543210").type(2, "asha@example.com").type(3, "12 Hill Road").type(4, "400050");
        spinner(R.id.city_spinner, 1); // Mumbai
        spinner(R.id.location_spinner, 2); // Bandra
    }

    private void spinner(int id, int position) {
        ((Spinner) host.front().findViewById(id)).setSelection(position);
        host.settle();
    }

    private JsonObject lastOrder() {
        // The newest kept order is the last one; an empty list makes get throw.
        List<JsonObject> orders = backend.kept("food_orders");
        return orders.get(orders.size() - 1);
    }

    private void tap(String text) {
        // Unlike back, tap does not settle; tapIn and tapInOrder settle after their clicks.
        host.tap(text);
    }

    private void back() {
        host.back();
        settle();
    }

    private void settle() {
        host.settle();
    }

    /** Taps the view of the given id in the My Order row that shows text. */
    private void tapInOrder(String text, int id) {
        // Clicks inside the first My Order row whose subtree has a text view showing exactly the
        // text.
        View list = host.front().findViewById(R.id.order_list);
        for (int i = 0; i < ((android.view.ViewGroup) list).getChildCount(); i++) {
            View row = ((android.view.ViewGroup) list).getChildAt(i);
            if (shows(row, text)) {
                row.findViewById(id).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no order row shows " + text);
    }

    private static boolean shows(View view, String text) {
        // Matches the whole text exactly, so "(Regular)" does not match a longer label.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the view of the given id in the row (or dialog row) that shows text. */
    private void tapIn(String text, int id) {
        // Moves the clock 2 seconds ahead before each tap, so quick taps in a row are that far
        // apart in app time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        row(text, id).findViewById(id).performClick();
        settle();
    }

    private String inRow(String text, int id) {
        return ((TextView) row(text, id).findViewById(id)).getText().toString();
    }

    private View row(String text, int id) {
        View v = host.find(text);
        assertNotNull("nothing shows " + text + ": " + host.texts(), v);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v;
    }

    private String text(int id) {
        return ((TextView) host.front().findViewById(id)).getText().toString();
    }

    private void assertFooter(String lines, String total) {
        // The badge count and the total are joined into one string, so a failure shows both.
        assertEquals(lines + " " + total, text(R.id.badge_icon_text) + " " + text(R.id.total_cart_amount));
    }

    /** The charge rows of My Order (taxes, delivery) as one line. */
    private String charges() {
        android.view.ViewGroup list = (android.view.ViewGroup) host.front().findViewById(R.id.tax_list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child row of the tax list adds its title and amount, separated by a space.
            out.append(i > 0 ? " " : "").append(((TextView) list.getChildAt(i).findViewById(R.id.tax_title)).getText())
                    .append(" ").append(((TextView) list.getChildAt(i).findViewById(R.id.sub_total)).getText());
        }
        return out.toString();
    }

    /** The lines of a kept order sorted by name, as JSON. */
    private static String sorted(JsonElement lines) {
        List<JsonElement> list = new java.util.ArrayList<>();
        for (JsonElement e : lines.getAsJsonArray()) list.add(e);
        // Sorting by descending JSON text gives a fixed order no matter how the app listed the
        // lines.
        list.sort((a, b) -> b.toString().compareTo(a.toString()));
        // List.toString puts ", " between elements; removing the space yields the compact JSON the
        // expected strings use.
        return list.toString().replace(", ", ",");
    }

    private static ProductListInfo.Attribute size(String id) {
        // Attribute is an inner class, so it needs an outer ProductListInfo instance; every size
        // built here costs 100.
        ProductListInfo.Attribute a = new ProductListInfo().new Attribute();
        a.setSizeId(id);
        a.setSizePrice("100");
        return a;
    }

    /** The floating order-history button, drawn over the screen by ChatHeadService. */
    private static TextView chatHead() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Scans the views added to the window manager and returns the first text view that reads
        // exactly Orders, or null when the button is not shown.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof TextView && "Orders".contentEquals(((TextView) v).getText())) return (TextView) v;
        }
        return null;
    }
}
