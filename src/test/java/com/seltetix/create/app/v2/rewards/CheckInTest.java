/*
 * Drives the Check-In module through the shared host. Each test sets its own device id and
 * position with the RewardsBase helpers, opens the module, picks an offer by its label, and taps
 * through the dialogs. It then checks the visit count among the shown texts, the HTML loaded into
 * the detail web view, and the records the backend kept. An OK dialog must be dismissed, and the
 * detail screen left with back, before the count is read again.
 */
package com.seltetix.create.app.v2.rewards;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.JsonObject;
import com.melrorix.aapkiapp.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Check-in near an outlet, redeem at the limit, share. */
public class CheckInTest extends RewardsBase {

    /**
     * Returns the data last passed to loadData on the front screen's textview1 web view, not
     * rendered text, so the comparisons below match that string exactly.
     */
    private String detailText() {
        WebView text = (WebView) host.front().findViewById(R.id.textview1);
        return Shadows.shadowOf(text).getLastLoadData().data;
    }

    @Test
    public void threeCheckInsAtAnOutletEarnTheDiscountWhichIsRedeemedAndShared() {
        String device = device("checkin-job");
        // at() sets the same point as the last known location of both the GPS and the network
        // providers, so the screen sees it whichever provider it asks.
        at(12.9720, 77.5950); // at the Demo Outlet
        openModule("Check-In");
        idle();
        host.tap("20%");
        // After each of the three check-ins, the count must read 1, 2, then 3. texts() is a list,
        // so contains needs an element exactly equal to that number.
        for (int visit = 1; visit <= 3; visit++) {
            host.tap("Check In");
            assertTrue(host.texts().toString(), host.shows("You have checked in successfully."));
            host.tap("OK");
            host.back();
            assertTrue(host.texts().toString(), host.texts().contains(String.valueOf(visit)));
        }
        // After the third visit, the detail data is the full offer text, including its 20% prefix.
        assertEquals("20% off your next bill after 3 check-ins at our outlets.", detailText());
        host.tap("Redeem");
        host.tap("OK");
        assertTrue(host.shows("Redeemed successfully."));
        host.tap("OK");
        // Redeeming resets the visit count to 0.
        assertTrue(host.texts().toString(), host.texts().contains("0"));
        List<JsonObject> redeemed = backend.kept("check_in_redemptions");
        // Only the newest record in check_in_redemptions is checked, and it must carry this test's
        // device id.
        assertEquals(device, redeemed.get(redeemed.size() - 1).get("device_id").getAsString());
        host.tap("Share");
        // Sets the result a chooser intent returns: RESULT_OK with no data.
        host.reply(Intent.ACTION_CHOOSER, Activity.RESULT_OK, null); // the user posts it
        host.tap("Facebook");
        List<ShareLinkContent> shares = ShareDialog.getShares();
        // The shared description is the detail text without its leading "20%".
        assertEquals("off your next bill after 3 check-ins at our outlets.", shares.get(shares.size() - 1).getContentDescription());
        // Only the prefix is checked, so any text after "Shared successfully" still passes.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Shared successfully"));
    }

    @Test
    public void aCheckInNeedsTheOutletNearAndItsHoursBetween() {
        device("checkin-rules");
        at(51.5074, -0.1278); // far from every outlet
        openModule("Check-In");
        idle();
        host.tap("10%");
        host.tap("Check In");
        // The distance rule refuses the check-in, and the count stays at 0 by the next check.
        assertTrue(host.texts().toString(), host.shows("Please get closer to the outlet to check in."));
        host.tap("OK");
        assertTrue(host.texts().contains("0"));
        // A check-in at a second outlet succeeds. An immediate second try is then refused with the
        // 24-hour message, and the count stays at 1.
        at(13.0358, 77.5970); // at the Demo Outlet North
        host.tap("Check In");
        host.tap("OK");
        host.back();
        host.tap("Check In");
        assertTrue(host.texts().toString(), host.shows("You are back too soon. Please wait 24 hours to check in again."));
        host.tap("OK");
        assertTrue(host.texts().toString(), host.texts().contains("1"));
    }

    @Test
    public void aGiftWithoutDiscountShowsItsDescriptionAlone() {
        device("checkin-gift");
        at(12.9716, 77.5946);
        openModule("Check-In");
        // tapRow subtracts the first visible position to find the child view, then clicks position
        // 1, the second row.
        tapRow(R.id.listView1, 1); // the gift's row shows only its coupon
        assertEquals("A free gift on your first check-in.", detailText());
        host.tap("Check In");
        host.tap("OK");
        host.back();
        // A check-in leaves this offer's detail text unchanged, since it has no discount part to
        // show.
        assertEquals("A free gift on your first check-in.", detailText());
        assertTrue(host.shows("Show this to the merchant to process the gift coupon."));
    }
}
