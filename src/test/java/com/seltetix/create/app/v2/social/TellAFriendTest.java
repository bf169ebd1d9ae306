/*
 * Tests open the Tell a Friend module through the shared AppTest harness, tap one channel button
 * at a time and check what the app handed on. Depending on the channel, that is the latest
 * Facebook share content, the last intent the host recorded as started, a toast, or the activity
 * now on top. The expected link is built from the backend's own URL, so the checks follow whatever
 * address it serves on. Intents are read from the end of host.started, so each check must come
 * right after the tap that started its intent.
 */
package com.seltetix.create.app.v2.social;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.tellafriend.LinkedInSampleActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Tell a friend, one button per channel of /tell_a_friend, each handing the share on. */
public class TellAFriendTest extends AppTest {

    /**
     * The link every channel is expected to carry: backend.url() with the DEMO2 page path
     * appended.
     */
    private String link() {
        return backend.url() + "page?name=app&app_code=DEMO2";
    }

    @Test
    public void eachListedChannelGetsItsButtonAndFacebookSharesTheLink() {
        openModule("Tell a Friend");
        // Each of the six names must be found as text on screen. The failure message carries
        // host.texts() so a missing button shows what was visible instead.
        for (String channel : new String[]{"Facebook", "Twitter", "Google+", "LinkedIn", "Email", "Wechat"}) {
            assertTrue(channel + " in " + host.texts(), host.find(channel) != null);
        }
        // The chooser reply is queued before the tap, so a chooser started by the tap gets
        // RESULT_OK at once; the success toast checked below depends on that outcome.
        host.reply(Intent.ACTION_CHOOSER, Activity.RESULT_OK, null); // the user posts it
        host.tap("Facebook");
        // The last entry is taken because getShares() may hold earlier shares as well.
        List<ShareLinkContent> shares = ShareDialog.getShares();
        ShareLinkContent share = shares.get(shares.size() - 1);
        assertEquals("Have a look at the Demo Merchant app!", share.getContentDescription());
        assertEquals(link(), share.getContentUrl().toString());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Shared successfully"));
    }

    @Test
    public void theOtherChannelsHandOnTheirShareContent() {
        openModule("Tell a Friend");
        host.tap("Email");
        // Email starts a chooser, so the mail intent is the EXTRA_INTENT wrapped inside the last
        // started intent.
        Intent mail = last().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        // The link may appear only in the body text, never as an EXTRA_EMAIL recipient.
        assertNull("the link is no recipient", mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("I found this app and thought you would like it.\n\n" + link(), mail.getStringExtra(Intent.EXTRA_TEXT));

        // Twitter first shows the tweet text inside the app; tapping Tweet then echoes that text
        // as a toast.
        host.tap("Twitter");
        assertTrue(host.shows("Loving the Demo Merchant app"));
        host.tap("Tweet");
        assertEquals("Loving the Demo Merchant app", ShadowToast.getTextOfLatestToast());

        host.tap("Google+");
        // Unlike Email, Google+ starts ACTION_SEND directly rather than inside a chooser.
        assertEquals(Intent.ACTION_SEND, last().getAction());
        assertEquals("The Demo Merchant app, worth a look", last().getStringExtra(Intent.EXTRA_TEXT));

        // The first tap comes while no com.tencent.mm package is installed and only toasts. After
        // installPackage, the same tap starts an intent aimed at that package.
        host.tap("Wechat");
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        Shadows.shadowOf(host.front().getPackageManager()).installPackage(wechat);
        host.tap("Wechat");
        assertEquals("com.tencent.mm", last().getPackage());
        assertEquals("App\nTry the Demo Merchant app\n" + link(), last().getStringExtra(Intent.EXTRA_TEXT));

        host.tap("LinkedIn");
        assertEquals(LinkedInSampleActivity.class, host.front().getClass());
        // The text to post is read from the text query parameter of the last URL the LinkedIn
        // screen's WebView loaded, found by searching its decor view.
        String page = Shadows.shadowOf(webView(host.front().getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals("Demo Merchant now has an app", Uri.parse(page).getQueryParameter("text"));
        // Back must close the LinkedIn screen.
        host.back();
        assertFalse(host.front() instanceof LinkedInSampleActivity);
    }

    /**
     * The most recently started intent; this throws an index error if nothing was started.
     */
    private Intent last() {
        return host.started.get(host.started.size() - 1);
    }

    /**
     * Depth-first search for the first WebView, visiting children in index order. It returns null
     * when the tree holds none.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
