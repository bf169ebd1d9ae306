/*
 * Checks the social modules of app DEMO2. Each of five page buttons opens a screen whose web view,
 * found with TellAFriendTest.webView, loads the backend URL plus "page?name=" and that page's key.
 * The Instagram module fills a grid with five images, and tapping one opens
 * ShowGalleryImageActivity at that position.
 */
package com.seltetix.create.app.v2.social;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import org.junit.Test;
import org.robolectric.Shadows;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The social pages in a web view; the Instagram grid and its zoom viewer. */
public class SocialPagesTest extends AppTest {

    @Test
    public void eachSocialPageLoadsTheAddressOfItsModule() {
        open("DEMO2");
        // Each pair is the label to tap and the value of the name query parameter, with that
        // parameter's casing kept exactly.
        String[][] pages = {{"Facebook", "facebook"}, {"Twitter", "twitter"}, {"LinkedIn", "linkedIn"},
                {"Google+", "googlePlus"}, {"WeChat", "wechat"}};
        for (String[] page : pages) {
            host.tap(page[0]);
            WebView web = TellAFriendTest.webView(host.front().getWindow().getDecorView());
            // The label serves as the assertion message, so a failure names the page.
            assertEquals(page[0], backend.url() + "page?name=" + page[1], Shadows.shadowOf(web).getLastLoadedUrl());
            assertFalse(page[0] + host.texts(), host.shows("Loading")); // the page is in
            // back returns to the module list before the next page is tapped.
            host.back();
        }
    }

    @Test
    public void theInstagramFeedFillsTheGridAndATapOpensTheZoomViewer() {
        openModule("Instagram");
        host.settle();
        GridView grid = (GridView) find(host.front().getWindow().getDecorView(), GridView.class);
        assertEquals(5, grid.getAdapter().getCount());
        // The third item's path is the backend URL followed by its image file.
        assertEquals(backend.url() + "images/insta_3_FF9800.png", ((ZoomImageModel) grid.getAdapter().getItem(2)).getImagePath());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        host.settle();
        assertEquals(ShowGalleryImageActivity.class, host.front().getClass());
        // The viewer receives the tapped position, 2, as its position extra.
        assertEquals(2, host.front().getIntent().getSerializableExtra("position"));
        // The viewer's static image list holds all five grid images.
        assertEquals(5, ShowGalleryImageActivity.imageArrayList.size());
    }

    /**
     * Searches the view tree depth-first, with the root checked first, and returns the first view
     * of the given type, or null if there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }
}
