/*
 * Exercises the stamp cards of the Rewards module. A stamp comes either from a QR scan, whose
 * result scans() queues before "QR Code" is tapped, or from a secret code typed into the first
 * field of a dialog. stars() reads gridView1 as lit/total. The first test fills the five-star Free
 * Coffee card using both ways, then redeems with a name, phone and email. The second test shows
 * that another card's code or an incomplete code is refused, and that a second stamp in one day is
 * blocked.
 */
package com.seltetix.create.app.v2.rewards;

import com.google.gson.JsonObject;
import com.melrorix.aapkiapp.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Loyalty rewards: list, stars, stamps by QR scan or secret code, redeem. */
public class LoyaltyTest extends RewardsBase {

    @Test
    public void fiveStampsFillTheCardAndRedeemingStartsItAgain() {
        String device = device("loyalty-job");
        openModule("Rewards");
        idle();
        host.tap("Free Coffee");
        // The fresh device id from device() makes the card start empty.
        assertEquals("0/5", stars(R.id.gridView1));
        for (int stamp = 1; stamp <= 5; stamp++) {
            // The first stamp comes from a QR scan and the other four from the secret code, so
            // both paths add to the same card.
            if (stamp == 1) {
                scans("DEMO-LOYALTY-COFFEE");
                host.tap("QR Code");
            } else {
                host.tap("Secret Code");
                host.type(0, "COFFEE5");
                host.tap("Done");
            }
            assertTrue(host.texts().toString(), host.shows("You have been rewarded successfully."));
            host.tap("OK");
            assertEquals(stamp + "/5", stars(R.id.gridView1));
            host.back(); // one star a visit: the card opens again for the next
            // The list settles before the card is reopened, so the count comes from a new load.
            idle();
            host.tap("Free Coffee");
        }
        host.tap("Redeem");
        // The type calls chain over the dialog's fields by index: 0 name, 1 phone, 2 email.
        host.type(0, "Ann").type(1, "+15550111").type(2, "ann@example.com");
        host.tap("Submit");
        assertTrue(host.texts().toString(), host.shows("Enjoy your Free Coffee!"));
        // Redeeming unlights all five stars.
        assertEquals("0/5", stars(R.id.gridView1));
        List<JsonObject> redeemed = backend.kept("loyalty_redemptions");
        JsonObject last = redeemed.get(redeemed.size() - 1);
        assertEquals(device, last.get("device_id").getAsString());
        assertEquals("ann@example.com", last.get("email").getAsString());
    }

    @Test
    public void onlyTheRightCodesStampAndAStampMustWaitItsHours() {
        device("loyalty-rules");
        openModule("Rewards");
        idle();
        host.tap("Free Lunch");
        scans("DEMO-LOYALTY-COFFEE"); // another card's code
        host.tap("QR Code");
        assertTrue(host.shows("Wrong secret code"));
        host.tap("OK");
        host.back();
        idle();
        host.tap("Free Lunch");
        host.tap("Secret Code");
        // "LUNCH" is refused; only the full "LUNCH3" stamps this card.
        host.type(0, "LUNCH");
        host.tap("Done");
        assertTrue(host.shows("Wrong secret code"));
        host.tap("OK");
        // Refused codes add no star.
        assertEquals("0/3", stars(R.id.gridView1));
        host.tap("Secret Code");
        host.type(0, "LUNCH3");
        host.tap("Done");
        host.tap("OK");
        assertEquals("1/3", stars(R.id.gridView1));
        host.back();
        idle();
        host.tap("Free Lunch"); // one star a day
        // Reopening the card still shows 1/3, so the stamp outlives the screen.
        assertEquals("1/3", stars(R.id.gridView1));
        host.tap("Secret Code");
        // The wait message appears on tapping Secret Code, before any code is typed.
        assertTrue(host.texts().toString(), host.shows("You can get the next reward after 24 hours"));
    }
}
