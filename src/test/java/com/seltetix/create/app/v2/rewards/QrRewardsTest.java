/*
 * Covers the QR Rewards module. Each "Scan QR Code" tap consumes the result queued by scans(), and
 * an accepted scan lights one star in gridView2. The first test scans the Free Dessert card three
 * times in a row, confirms the redemption with Yes, and checks the emptied card, the backend
 * record and the Facebook share. The second test shows the Car Wash card refusing a wrong code,
 * accepting the code inside a URL, and refusing an immediate second scan.
 */
package com.seltetix.create.app.v2.rewards;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.JsonObject;
import com.melrorix.aapkiapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** QR rewards: list, scans that stamp the card, redeem and share. */
public class QrRewardsTest extends RewardsBase {

    @Test
    public void threeScansEarnTheDessertWhichIsRedeemedAndShared() {
        String device = device("qr-job");
        openModule("QR Rewards");
        idle();
        host.tap("Free Dessert");
        for (int scan = 1; scan <= 3; scan++) {
            scans("DEMO-QR-DESSERT");
            host.tap("Scan QR Code");
            assertTrue(host.texts().toString(), host.shows("You have been rewarded successfully."));
            host.tap("OK");
            // Each accepted scan raises the count by one: 1/3, 2/3, 3/3.
            assertEquals(scan + "/3", stars(R.id.gridView2));
        }
        host.tap("Redeem");
        host.tap("Yes");
        assertTrue(host.shows("Congratulations, you have earned your reward!"));
        // Redemption empties all three stars.
        assertEquals("0/3", stars(R.id.gridView2));
        List<JsonObject> redeemed = backend.kept("qr_redemptions");
        assertEquals(device, redeemed.get(redeemed.size() - 1).get("device_id").getAsString());
        // The chooser's result is set only after the redemption, just before Facebook is picked.
        host.reply(Intent.ACTION_CHOOSER, Activity.RESULT_OK, null); // the user posts it
        host.tap("Facebook");
        List<ShareLinkContent> shares = ShareDialog.getShares();
        // The shared description is the reward's own text.
        assertEquals("Scan the code at the counter: 3 scans earn a free dessert.", shares.get(shares.size() - 1).getContentDescription());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Shared successfully"));
    }

    @Test
    public void aScanMustHoldTheCodeAndTheNextMustWaitItsDay() {
        device("qr-rules");
        openModule("QR Rewards");
        idle();
        host.tap("Free Car Wash");
        scans("WRONG");
        host.tap("Scan QR Code");
        assertTrue(host.shows("Wrong secret code"));
        host.tap("OK");
        // A scan whose text is a URL holding the code in its code parameter is accepted.
        scans("https://example.com/?code=DEMO-QR-CARWASH");
        host.tap("Scan QR Code");
        assertTrue(host.shows("You have been rewarded successfully."));
        host.tap("OK");
        scans("DEMO-QR-CARWASH");
        host.tap("Scan QR Code");
        // A second valid scan straight after the first is refused.
        assertTrue(host.texts().toString(), host.shows("Not allowed now."));
        host.tap("OK");
        // The refusal leaves the single star from the URL scan.
        assertEquals("1/4", stars(R.id.gridView2));
        host.back();
        idle();
        host.tap("Free Car Wash"); // the list shows the stand-in's count
        // Reopening from the list shows the same 1/4, so the star was kept.
        assertEquals("1/4", stars(R.id.gridView2));
    }
}
