/*
 * Drives the demo apps from their home screens through the about-us, around-us, contact-us, cars,
 * real estate and menu listings. It checks which screen opens, what text or web-view HTML it
 * shows, and which intents go out. Each test starts with module or open and then chains go calls.
 * A go call waits for its text, taps it, settles, and optionally waits for a follow-up text, so
 * the order of go calls is the path taken through the app. screen, page, pages and last read the
 * front activity's simple class name, a web view's loaded HTML, the picture pager's page count and
 * the newest matching intent in host.started. The first group follows whole jobs; the second pins
 * the rules behind them: single entries, empty categories, folding sections, GPS off and products
 * without galleries.
 */
package com.seltetix.create.app.v2.listings;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** About us, around us, contact us, cars, real estate and menu, from the app's start. */
public class ListingsATest extends AppTest {

    // ---- the jobs ----

    @Test
    public void aboutUsTreeOpensALeafPageWhoseImageZooms() {
        module("DEMO2", "About Us");
        go("Our Team", "Staff");
        go("Staff", "Kitchen");
        // Both sibling entries must show on the Staff level; the failure message prints every
        // shown text.
        assertTrue(host.texts().toString(), host.shows("Service") && host.shows("Awards"));
        // A null follow-up skips the wait, so the screen check below runs after the single settle
        // inside go.
        go("Kitchen", null);
        assertEquals("AboutUsDetailActivity", screen());
        assertTrue(page(R.id.webView1).contains("kitchen team cooks"));
        // The image click starts the zoom screen, and the check after it reads that screen's
        // static image list, where index 0 is the first image.
        host.front().findViewById(R.id.menu_detail_image_view).performClick();
        host.settle();
        assertEquals("ShowGalleryImageActivity", screen());
        assertTrue(ShowGalleryImageActivity.imageArrayList.get(0).getImagePath().endsWith("about_kitchen_EF5350.png"));
    }

    @Test
    public void aroundUsCategoryOutletAndItsMap() {
        module("DEMO2", "Around Us");
        go("Restaurants", "Blue Lagoon Diner");
        go("Spice Garden", "Marker");
        assertEquals("AroundUsMapActivity", screen());
        assertTrue(host.shows("12 MG Road, Bengaluru"));
        assertTrue(host.shows("Marker 12.9752,77.606 Spice Garden"));
    }

    @Test
    public void contactUsOutletCallsMailsLinksAndDirects() {
        module("DEMO2", "Contact Us");
        go("Demo Store Downtown", "downtown@example.com");
        assertTrue(host.shows("560001 India") && host.shows("+15550102") && host.shows("http://www.example.com/downtown"));
        // The first Call opens a dialog; waiting for Cancel confirms it is up before its number is
        // checked.
        go("Call", "Cancel");
        assertTrue(host.shows("+15550101"));
        go("Call", null);
        assertEquals("tel:+15550101", last(Intent.ACTION_DIAL).getDataString());
        go("Mail", null);
        // The mail intent goes out wrapped in a chooser, so the real intent is taken from the
        // chooser's EXTRA_INTENT extra.
        Intent mail = last(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("downtown@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        go("Website", null);
        assertEquals("http://www.example.com/downtown", last(Intent.ACTION_VIEW).getDataString());
        go("Directions", "Marker");
        assertTrue(host.shows("Marker 12.9716,77.5946 India"));
    }

    @Test
    public void homeLayout3CallsAnOutletAndShowsTheWayToAnother() {
        open("DEMO3");
        go("Call Us", "Demo Store Airport");
        go("Demo Store Airport", "Cancel");
        // In this home layout the dialog's Call sends ACTION_CALL, not the ACTION_DIAL the
        // contact-us screen uses.
        go("Call", null);
        // no primary number: the secondary one, form-encoded
        assertEquals("tel:%2B15550202", last(Intent.ACTION_CALL).getDataString());
        // Back closes the dialog; go then waits for Directions, so no settle is needed here.
        host.back();
        go("Directions", "Demo Store Downtown");
        go("Demo Store Downtown", "Marker");
        assertEquals("Mappath", screen());
        assertTrue(host.shows("Marker 12.9716,77.5946 India"));
    }

    @Test
    public void carsCategoryCarDetailCallAndContactMe() {
        module("DEMO2", "Cars");
        go("Sedans", "Toyota - Corolla");
        assertTrue(host.shows("Honda - City"));
        go("Honda - City", "Ravi Kumar");
        assertTrue(host.shows("Automatic") && host.shows("ABS, dual airbags, cruise control")
                && host.shows("Roof rails, floor mats") && host.shows("One owner") && host.shows("ravi@example.com"));
        // Call now opens a confirmation dialog, and its Call button sends the dial intent checked
        // next.
        go("Call now", "Cancel");
        go("Call", null);
        assertEquals("tel:+15550301", last(Intent.ACTION_DIAL).getDataString());
        go("Contact me", null);
        assertEquals("Appointment", screen());
    }

    @Test
    public void realEstatePropertyCallMapAndAppointment() {
        module("DEMO2", "Real Estate");
        go("Apartments", "City Studio");
        go("Lake View Apartment", null);
        assertEquals("RealEstateItemDescription", screen());
        assertTrue(page(R.id.webView_real_state_desc).contains("lake view, covered parking"));
        // The pager's adapter count is the number of pictures; this property has two.
        assertEquals(2, pages());
        go("Contact", "Cancel");
        go("Call", null);
        assertEquals("tel:+15550401", last(Intent.ACTION_DIAL).getDataString());
        // The location is set before Map is tapped so the map screen opens with a position; the
        // marker checked is still the property's own coordinates.
        host.location(12.97, 77.59);
        go("Map", "Marker");
        assertEquals("MappathRealEstate", screen());
        assertTrue(host.shows("Marker 12.9352,77.6245"));
        // Back leaves the map for the property description, where Appointment is tapped.
        host.back();
        go("Appointment", null);
        assertEquals("Appointment", screen());
    }

    @Test
    public void menuCategoryProductsAndAProductWithItsGallery() {
        module("DEMO2", "Menu");
        com.seltetix.create.app.v2.MyApplication._objAppConfigWrapper.tab_color_opacity = "0.5"; // a see-through list
        go("Starters", "Veg Spring Rolls");
        assertTrue(host.shows("₹ 250") && host.shows("₹ 180"));
        // Opacity 0.5 set above becomes the list background's alpha: 0.5 × 255 = 127.5, so 127 is
        // expected with a tolerance of 1.
        assertEquals(127, ((android.graphics.drawable.ColorDrawable) host.front().findViewById(R.id.menu_product_list).getBackground()).getAlpha(), 1);
        go("Paneer Tikka", null);
        assertEquals("MenuProductDescActivity", screen());
        assertTrue(page(R.id.product_desc_detail_text_view).contains("grilled in the tandoor"));
        // The pager's adapter may be set only after the description loads; settle up to 10 times
        // until it reports two pages, then assert.
        for (int i = 0; i < 10 && pages() != 2; i++) host.settle();
        assertEquals(2, pages());
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.indicator).getVisibility());
    }

    // ---- the rules they rest on ----

    /** Demo app 1 has one about-us page, one around-us category and one menu category. */
    @Test
    public void aSingleEntryIsOpenedDirectly() {
        // With a single about-us page, the module opens that page directly and skips the list.
        module("DEMO1", "About Us");
        assertTrue(page(R.id.webView1).contains("one-page story"));
        host.back();
        go("Around Us", "Lalbagh Garden");
        // With one around-us category, its outlet list opens straight away.
        assertEquals("AruoundUsListActivity", screen());
        assertTrue(host.shows("Cubbon Park"));
        host.back();
        // In this demo app Menu is not in the bar, so it is reached through More.
        go("More", "Menu");
        go("Menu", "Fresh Lime Soda");
        assertEquals("MenuListActivity", screen());
        assertTrue(host.shows("Masala Chai") && host.shows("Drinks"));
    }

    @Test
    public void aCategoryWithOneOutletShowsItsMapAndOneWithoutShowsTheEmptyText() {
        module("DEMO2", "Around Us");
        // A category with one outlet goes straight to that outlet's map, on the outlet listing
        // screen.
        go("Shopping", "Marker");
        assertEquals("AroundUsOutletListing", screen());
        assertTrue(host.shows("Marker 12.968,77.6 City Mall"));
        host.back();
        // A category with no outlets stays on the same screen class and shows the empty text.
        go("Museums", "No data available");
        assertEquals("AroundUsOutletListing", screen());
    }

    /** Demo app 4's only around-us category has no outlets. */
    @Test
    public void aSingleCategoryWithoutOutletsShowsTheEmptyText() {
        module("DEMO4", "Around Us");
        // No tap follows, so until alone waits for the empty text to appear.
        until("No data available");
        assertEquals("AruoundUsListActivity", screen());
        assertTrue(host.shows("No data available"));
    }

    @Test
    public void carDetailSectionsFoldAndShowTheirOwnValues() {
        module("DEMO2", "Cars");
        go("Sedans", "Honda - City");
        go("Honda - City", "Ravi Kumar");
        // This car has three pictures, so the pager indicator is visible.
        assertEquals(3, pages());
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.indicator).getVisibility());
        // At first one section's value (971500) shows and 42000 km does not.
        assertTrue(host.shows("971500"));
        assertFalse(host.shows("42000 km"));
        // Features starts open, as the first test shows its values; the first tap folds it and the
        // second below opens it again.
        go("Features", null);
        assertFalse(host.shows("ABS, dual airbags"));
        go("Features", "ABS, dual airbags");
        // Folding Other details hides the 971500 value that showed at first.
        go("Other details", null);
        assertFalse(host.shows("971500"));
        host.back();
        go("Toyota - Corolla", "Anita Rao");
        // The Corolla's detail hides the indicator, and it has no contact number, so Call now only
        // raises a toast.
        assertEquals(View.GONE, host.front().findViewById(R.id.indicator).getVisibility());
        go("Call now", null);
        assertEquals("Contact number is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void propertyPicturesIndicatorAndTheMapWithGpsOff() {
        module("DEMO2", "Real Estate");
        go("Apartments", "City Studio");
        go("City Studio", null);
        // One picture gives a one-page pager with its indicator hidden.
        assertEquals(1, pages());
        assertEquals(View.GONE, host.front().findViewById(R.id.indicator).getVisibility());
        android.location.LocationManager gps = (android.location.LocationManager) host.front().getSystemService(android.content.Context.LOCATION_SERVICE);
        Shadows.shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false); // the user turned GPS off
        // With GPS off, Map shows a dialog instead of the map; its Ok sends the location settings
        // intent.
        go("Map", "GPS is disabled");
        go("Ok", null);
        assertTrue(last(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS) != null);
        // Two backs lead to where the categories show again, because the next go waits for Villas.
        host.back();
        host.back();
        go("Villas", "Palm Villa");
        go("Palm Villa", null);
        // A property with no pictures hides the whole pager layout, not just the indicator.
        assertEquals(View.GONE, host.front().findViewById(R.id.pager_relative_layout).getVisibility());
    }

    @Test
    public void aCategoryWithOneProductOpensItAndAProductWithoutGalleryShowsItsPicture() {
        module("DEMO2", "Menu");
        // Desserts holds one product, so its description shows on the product list screen itself.
        go("Desserts", "Gulab Jamun");
        assertEquals("MenuProductListActivity", screen());
        assertTrue(page(R.id.product_desc_detail_text_view).contains("rose syrup"));
        host.back();
        go("Starters", "Veg Spring Rolls");
        go("Veg Spring Rolls", null);
        // The pager adapter may come late; settle up to 10 times until it reports one page.
        for (int i = 0; i < 10 && pages() != 1; i++) host.settle();
        assertEquals(1, pages());
        assertEquals(View.GONE, host.front().findViewById(R.id.indicator).getVisibility());
    }

    // ---- helpers ----

    /** Opens a demo app and taps a module on its home screen (through More when it is not in the bar). */
    private void module(String code, String title) {
        // open comes from AppTest; Contact Us then serves as the sign that the home screen has
        // drawn.
        open(code);
        until("Contact Us");
        // host.find gives null when the title is not on screen, so the module is reached through
        // More.
        if (host.find(title) == null) go("More", title);
        go(title, null);
    }

    /** Runs the app until the text shows (the stand-in answers on other threads). */
    private void until(String text) {
        // After 40 passes until returns quietly, so a missing text surfaces as the caller's next
        // tap or assertion failing.
        for (int i = 0; i < 40 && !host.shows(text); i++) host.settle();
    }

    /**
     * Waits for the tap text, taps it, settles once, then waits for then unless it is null; null
     * is used when an intent or the screen class is checked next.
     */
    private void go(String tap, String then) {
        until(tap);
        host.tap(tap);
        host.settle();
        if (then != null) until(then);
    }

    private String screen() {
        // Only the simple class name is compared, so assertions name activities without packages.
        return host.front().getClass().getSimpleName();
    }

    /** The HTML the front screen's web view shows. */
    private String page(int id) {
        // The web view may be added later; settle up to 20 times until it exists, then read the
        // HTML last passed to loadDataWithBaseURL.
        for (int i = 0; i < 20 && host.front().findViewById(id) == null; i++) host.settle();
        return Shadows.shadowOf((WebView) host.front().findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    /** The pages of the front screen's picture pager. */
    private int pages() {
        ViewPager pager = (ViewPager) host.front().findViewById(R.id.pager);
        // No adapter counts as 0 pages, which keeps the settle loops in the tests waiting instead
        // of failing.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** The last intent with this action that the app sent out. */
    private Intent last(String action) {
        // Searches from the newest intent back, so repeated calls with one action see the latest
        // send; when none matches it fails and lists every started intent.
        for (int i = host.started.size() - 1; i >= 0; i--) {
            if (action.equals(host.started.get(i).getAction())) return host.started.get(i);
        }
        throw new AssertionError("no " + action + " in " + host.started);
    }
}
