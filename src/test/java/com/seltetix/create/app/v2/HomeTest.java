/*
 * Tests that open demo apps through AppTest and check which activity is in front, by the simple
 * class name front() returns, after taps on home layouts, tabs, the More grid, the promotion text
 * and the module screens' bar. Each test starts from the host AppTest creates before it; the first
 * test builds a new AppHost per layout so each demo begins with an empty activity stack. The
 * dispatch test calls BaseFragmentActivity.mylistener directly and reads the intents Robolectric
 * records instead of tapping.
 */
package com.seltetix.create.app.v2;

import android.content.Intent;

import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.LinkedHashMap;
import java.util.Map;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home layouts, module taps and the module screens' bar (Settings: user.SettingsTest). */
public class HomeTest extends AppTest {

    /**
     * The simple class name lets assertions name screens without their packages.
     */
    private String front() {
        return host.front().getClass().getSimpleName();
    }

    @Test
    public void eachDemoAppOpensItsHomeLayoutWithItsOwnParts() {
        // Row n-1 holds demo code n and a text only that layout shows; "Grand opening week" is the
        // promotion all seven must show.
        String[][] expect = {
                {"DEMO1", "More"}, {"DEMO2", "Score Board"}, {"DEMO3", "Directions"}, {"DEMO4", "More"},
                {"DEMO5", "Cotton T-Shirt"}, {"DEMO6", "Essential Numbers"}, {"DEMO7", "Menu"}};
        for (int layout = 1; layout <= 7; layout++) {
            // A fresh host per layout keeps the previous demo's activities off the stack.
            host = new AppHost();
            open(expect[layout - 1][0]);
            assertEquals("HomeActivityType" + layout, front());
            assertTrue(expect[layout - 1][1], host.shows(expect[layout - 1][1]));
            assertTrue(host.shows("Grand opening week"));
            // Layout 6 is recreated as a rotation would, and its text must still show afterwards.
            if (layout == 6) host.recreate(); // turned: the grid pages come back
            assertTrue(host.shows(expect[layout - 1][1]));
        }
        // After the loop the front screen is DEMO7's layout 7, whose Menu opens the side drawer
        // where About Us must show.
        host.tap("Menu"); // the side drawer
        assertTrue(host.texts().toString(), host.shows("About Us"));
    }

    @Test
    public void tabsMoreGridPromotionAndHomeOpenTheirScreens() {
        open("DEMO1");
        host.tap("Contact Us");
        assertEquals("ContactUsListingActivity", front());
        host.tap("Home");
        assertEquals("HomeActivityType1", front());
        host.tap("More");
        assertEquals("MoreActivity", front());
        host.tap("Hotel");
        assertEquals("HotelAccomodationListingActivity", front());
        host.tap("Back");
        assertEquals("MoreActivity", front());
        // Home from two screens deep must leave only the home screen on the stack, not push
        // another one on top.
        host.tap("Hotel");
        host.tap("Home");
        assertEquals("HomeActivityType1", front());
        assertEquals(1, host.stack.size());
        host.tap("Grand opening week: 20% off in the e-store");
        assertEquals("EstoreCategoryListActivity", front());
    }

    @Test
    public void moduleScreensShowTheModuleTitleAndTheCartBadge() {
        openModule("About Us");
        assertTrue(host.shows("About Us"));
        android.widget.TextView back = (android.widget.TextView) host.front().findViewById(com.melrorix.aapkiapp.R.id.back_button);
        // The back button's text colour must differ from the header's background colour, or the
        // bar's buttons would not be visible on it.
        assertNotEquals("the bar's buttons show on the header", android.graphics.Color.parseColor(
                MyApplication._objAppConfigWrapper.global_header_background_color), back.getCurrentTextColor());
        host.tap("Back");
        assertEquals("HomeActivityType2", front());
        host.tap("E-Store");
        com.seltetix.create.app.v2.estore.CategoryProductDetails shirt = new com.seltetix.create.app.v2.estore.CategoryProductDetails();
        shirt.setProduct_name("Cotton T-Shirt");
        shirt.setPrice("499");
        shirt.setSelected_quantity(1);
        shirt.setAvailable_quantity(20);
        // The cart is the static MyApplication.selected_cart_list; leaving and reopening E-Store
        // lets the screen read it again, and its badge must then count 1.
        MyApplication.selected_cart_list.add(shirt);
        host.back();
        host.tap("E-Store");
        assertTrue(host.texts().toString(), host.shows("1"));
        // The cart button is clicked by id rather than by text; settle lets the started activity
        // come to the front.
        host.front().findViewById(com.melrorix.aapkiapp.R.id.add_to_cart_textview).performClick();
        host.settle();
        assertEquals("ShoppingCartActivity", front());
    }

    /** Every identifier of the dispatch table opens its screen. */
    @Test
    public void everyModuleIdentifierOpensItsScreen() {
        // LinkedHashMap keeps table order, so identifiers are tried and reported in the order
        // listed; tellfriend and tellafriend both map to TellaFriendActivity.
        Map<String, String> table = new LinkedHashMap<>();
        String[] pairs = {"gallery", "ImageGalleryCategoryListing", "notepad", "NoteList", "link_website", "WebSiteListActivity",
                "foodOrder", "FoodCategoryActivity", "more", "MoreActivity", "fanwall", "FanWallActivity",
                "newsletter", "NewsLetterActivity", "location", "AruoundUsListActivity", "facebook", "Facebook",
                "score", "ScoreBoardActivity", "youtube", "YouTubeActivity", "instagram", "Instagram",
                "feedback", "FeedbackActivity", "messages", "Message", "tellfriend", "TellaFriendActivity",
                "tellafriend", "TellaFriendActivity", "twitter", "TwiterActivity", "camera", "CameraActivity",
                "voiceRecord", "AltAudioRecorder", "pdfDownload", "PDFListActivity", "loanCalc", "CalculatorActivity",
                "menu", "MenuListActivity", "events", "EventsListActivity", "contactus", "ContactUsListingActivity",
                "aboutus", "AboutUsListActivity", "faq", "FAQListActivity", "holiday", "HolidayCalenderListingActivity",
                "estore", "EstoreCategoryListActivity", "checkin", "CheckInListActivity", "appointment", "Appointment",
                "rewards", "LoyaltyRewardListActivity", "splitBill", "SplittBillActivity", "reservation", "ReservationActivity",
                "qrcodeview", "QRListActivity", "realEstate", "PropertyCategoryListing", "cars", "CarCategoryListing",
                "googlePlus", "GooglePlus", "linkedIn", "LinkedInActivity", "wechat", "WeChatActivity",
                "essentialNumbers", "EssentialNumberActivity", "Settings", "SettingsActivity", "formwizard", "FormsListActivity",
                "accommodation", "HotelAccomodationListingActivity"};
        for (int i = 0; i < pairs.length; i += 2) table.put(pairs[i], pairs[i + 1]);
        open("DEMO1");
        BaseFragmentActivity home = (BaseFragmentActivity) host.front();
        for (Map.Entry<String, String> e : table.entrySet()) {
            AppModuleWrapper module = new AppModuleWrapper();
            module.identifier = e.getKey();
            module.app_access = "Public";
            module.relation_id = "1";
            home.mylistener(module);
            Intent started = Shadows.shadowOf(home).getNextStartedActivity();
            assertNotNull(e.getKey(), started);
            // The greedy regex drops everything up to the last dot of the short class name,
            // leaving the bare class name to compare.
            assertEquals(e.getKey(), e.getValue(), started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            // Clearing the recorded starts keeps one identifier's intent from being read for the
            // next.
            Shadows.shadowOf(home.getApplication()).clearNextStartedActivities();
        }
        // An identifier outside the table must fall through to a view intent.
        AppModuleWrapper sss = new AppModuleWrapper();
        sss.identifier = "sss";
        sss.app_access = "Public";
        home.mylistener(sss);
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(home).getNextStartedActivity().getAction());
        AppModuleWrapper homeModule = new AppModuleWrapper();
        // With DEMO1 open, the home identifier must start layout 1's home screen.
        homeModule.identifier = "home";
        home.mylistener(homeModule);
        assertEquals("HomeActivityType1", Shadows.shadowOf(home).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }
}
