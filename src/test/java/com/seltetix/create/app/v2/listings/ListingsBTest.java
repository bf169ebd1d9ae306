/*
 * Walks the demo apps through the listings that load from the backend: holidays, essential
 * numbers, FAQ, PDFs, websites, messages, YouTube, gallery, events and forms. Tests open a listing
 * by title, tap with go (tap, then settle) and identify the front screen by its simple class name.
 * loadedPage finds the first visible web view, completes its page load and, for backend addresses,
 * checks that the server answers 200. assertInOrder checks that texts appear in a given order in
 * host.texts(). The event tests compare the size of backend.kept("rsvps") before and after each
 * submit to see which RSVPs the server stored.
 */
package com.seltetix.create.app.v2.listings;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.youtube.PlayerViewDemoActivity;
import com.seltetix.create.app.v2.youtube.YouTubePlayerActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Holiday calendar, essential numbers, FAQ, PDF, website links, messages, YouTube, gallery, events, forms. */
public class ListingsBTest extends AppTest {

    /**
     * These wrappers settle after their step and return the host, so calls can be chained.
     */
    private AppHost settle() {
        return host.settle();
    }

    private AppHost go(String text) {
        host.tap(text);
        return settle();
    }

    private AppHost back() {
        host.back();
        return settle();
    }

    private AppHost openListing(String title) {
        openModule(title);
        return settle();
    }

    private String screen() {
        return host.front().getClass().getSimpleName();
    }

    /**
     * Depth-first search for the first view of the type whose own visibility is VISIBLE; a
     * parent's visibility is not checked, so children of a hidden group can still match.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The address the front screen's web view was asked to load; the page then loads, as on a device.
     * A page on the backend must be there.
     */
    private String loadedPage() {
        ShadowWebView web = Shadows.shadowOf(find(host.front().getWindow().getDecorView(), WebView.class));
        // Runs the client callbacks of a finished load, then settles, so the app reacts as it
        // would after a real page load.
        web.performSuccessfulPageLoadClientCallbacks();
        settle();
        String url = web.getLastLoadedUrl();
        // Only backend addresses are fetched; others, such as the document viewer address, are
        // returned without a request.
        if (url.startsWith(backend.url())) {
            try {
                // The assertion message is the address, so a missing backend page names itself.
                assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
            } catch (IOException e) {
                // A network failure becomes a test failure rather than a checked exception.
                throw new AssertionError(e);
            }
        }
        return url;
    }

    private void assertInOrder(String... texts) {
        List<String> shown = host.texts();
        int last = -1;
        for (String text : texts) {
            // indexOf gives the first occurrence, and -1 for a missing text. For example, shown
            // [A,B,C] with texts C then A gives 2 > -1, then 0 > 2 fails; a missing first text
            // fails too, as -1 > -1 is false.
            int at = shown.indexOf(text);
            assertTrue(text + " after the one before it in " + shown, at > last);
            last = at;
        }
    }

    @Test
    public void holidaysShowAsCalendarPagesAndAMultiDayHolidayShowsItsRange() {
        openListing("Holidays");
        assertInOrder("Thursday", "01", "January 2026", "New Year's Day", "The store is closed.");
        // A multi-day holiday shows as one text: the date range, a newline, then its note.
        assertTrue(host.texts().toString(), host.shows("Thursday, 02 April 2026 - Sunday, 05 April 2026\nOpen 10 am to 2 pm."));
        assertInOrder("Saturday", "15", "August 2026", "Independence Day", "Sunday");
    }

    @Test
    public void essentialNumbersAreSortedAndATapOffersTheCall() {
        openListing("Essential Numbers");
        assertInOrder("Ambulance", "Fire Brigade", "Police", "Front Desk");
        go("Police");
        assertTrue(host.shows("100"));
        go("Call");
        // The newest intent is the last one in host.started.
        Intent dial = host.started.get(host.started.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:100", dial.getDataString());
    }

    @Test
    public void theFaqPageLoadsInTheWebView() {
        openListing("FAQ");
        assertEquals("FAQListActivity", screen());
        assertEquals(backend.url() + "pages/faq", loadedPage());
    }

    @Test
    public void aPdfOpensInTheDocumentViewerAndItsDownloadStaysInTheApp() {
        openListing("PDF");
        assertInOrder("Product Catalogue", "Store Guide");
        // The count is taken before Download; an equal count afterwards shows that the download
        // sent no intent and the list screen stayed in front.
        int sent = host.started.size();
        go("Download");
        assertEquals("PDFListActivity", screen());
        assertEquals(sent, host.started.size());
        go("View");
        assertEquals("ViewPdfActivity", screen());
        assertTrue(host.shows("Product Catalogue"));
        // The viewer screen loads the document viewer address with the file's backend address
        // appended.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + backend.url() + "files/catalogue.pdf", loadedPage());
    }

    @Test
    public void aWebsiteLinkOpensItsPage() {
        openListing("Websites");
        assertInOrder("Our Blog", "Opening Hours");
        go("Opening Hours");
        assertEquals("WebSite", screen());
        assertTrue(host.shows("Opening Hours"));
        assertEquals(backend.url() + "pages/hours", loadedPage());
    }

    @Test
    public void aMessageOpensItsModuleOrTellsThatTheModuleIsGone() {
        openListing("Messages");
        assertInOrder("New photos in the gallery", "2026-03-02 10:15 AM", "Summer contest results are out", "Welcome to the Demo App!");
        go("Summer contest results are out");
        // This message's module is inactive, so a dialog says so; OK leaves the Message screen in
        // front.
        assertTrue(host.texts().toString(), host.shows("This module is not active."));
        go("OK");
        assertEquals("Message", screen());
        go("New photos in the gallery");
        // A message for an active module opens that module's screen.
        assertEquals("ImageGalleryCategoryListing", screen());
        assertTrue(host.texts().toString(), host.shows("Our Store"));
    }

    @Test
    public void aVideoOfACategoryPlaysInThePlayer() {
        openListing("YouTube");
        assertInOrder("Product Demos", "Store Events");
        go("Product Demos");
        assertEquals("YouTubeSubCategoryActivity", screen());
        assertInOrder("Unboxing the Demo Phone", "Set up in five minutes", "Product Demos");
        // The subcategory lists only its own videos; the other category's video is absent.
        assertFalse(host.shows("Grand opening highlights"));
        go("Unboxing the Demo Phone");
        assertEquals("PlayerViewDemoActivity", screen());
        assertTrue(host.shows("YouTube video Dm0Unbox001"));
    }

    @Test
    public void theVideoIdIsTakenFromTheLink() {
        // Each pair is a link tail and the id expected: the v parameter up to the next &, or the
        // last path segment when there is no v.
        String[][] links = {{"watch?v=Dm0Unbox001", "Dm0Unbox001"}, {"watch?v=Dm0Setup002&t=30s", "Dm0Setup002"}, {"Dm0Share003", "Dm0Share003"}};
        for (String[] link : links) {
            // The player is started directly with the video_link extra, without going through the
            // listing.
            host.start(PlayerViewDemoActivity.class, new Intent().putExtra("video_link", backend.url() + "youtube/" + link[0]));
            assertTrue(host.texts().toString(), host.shows("YouTube video " + link[1]));
        }
        String[][] watch = {{"watch?feature=share&v=Dm0Setup002", "Dm0Setup002"}, {"Dm0Share003?t=5", "Dm0Share003"}};
        for (String[] link : watch) { // the other player hands the video to YouTube's own app
            host.start(YouTubePlayerActivity.class, new Intent().putExtra("video_link", backend.url() + "youtube/" + link[0]));
            // This player sends a watch address built from the id: with v after another parameter,
            // and with a query after a bare segment, only the id is kept.
            assertEquals("http://www.youtube.com/watch?v=" + link[1], host.started.get(host.started.size() - 1).getDataString());
        }
    }

    @Test
    public void galleryImagesOpenFullScreenAndSwipeWithTheirCaptions() {
        openListing("Gallery");
        assertInOrder("Our Store", "Our Team");
        go("Our Store");
        assertEquals("GalleryActivity", screen());
        AdapterView<?> grid = (AdapterView<?>) host.front().findViewById(R.id.galleryGidView);
        // The grid's adapter holds the category's four images.
        assertEquals(4, grid.getCount());
        go("The store front");
        assertEquals("ShowGalleryImageActivity", screen());
        ViewPager pager = find(host.front().getWindow().getDecorView(), ViewPager.class);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("The store front", caption(pager));
        // After each page change, settle so the pager builds that page before caption reads it.
        pager.setCurrentItem(1);
        settle();
        assertEquals("Wide aisles", caption(pager));
        pager.setCurrentItem(2);
        settle();
        // The third image has no caption, so its caption view is hidden and caption gives null.
        assertEquals(null, caption(pager));
    }

    /** The caption shown on the pager's current page, or null when it has none. */
    private static String caption(ViewPager pager) {
        // The cast assumes the pager's pages are fragments; instantiateItem for the current
        // position is used to get that page's fragment and its view.
        View page = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        View caption = page.findViewById(R.id.captionTitleTV);
        // Any visibility other than VISIBLE counts as no caption.
        return caption.getVisibility() == View.VISIBLE ? String.valueOf(((android.widget.TextView) caption).getText()) : null;
    }

    @Test
    public void anRsvpIsKeptAndRaisesTheAttendeeCount() {
        openListing("Events");
        assertInOrder("JUN", "20", "Summer Product Launch", "6:30 PM - 9:00 PM", "Customer Meetup", "Spring Workshop");
        go("Summer Product Launch");
        assertEquals("EventDetailActivity", screen());
        // Counts are read before the RSVP so the changes can be checked after submit.
        int attendees = count("Attendees: ");
        int seats = count("Seats available: ");
        assertTrue(host.shows("Demo Hall, 12 Market Street, Springfield"));
        go("Gallery");
        assertEquals(2, ((AdapterView<?>) host.front().findViewById(R.id.galleryGidView)).getCount());
        go("Map");
        assertTrue(host.shows("Marker 12.9716,77.5946 Demo Hall, 12 Market Street, Springfield"));
        go("RSVP");
        // host.type fills fields by index; on this form 0 is the name, 1 the email, 2 the phone
        // and 3 the note, as the error checks in the next test confirm.
        host.type(0, "Asha Rao").type(1, "asha@example.com").type(2, "+15550123").type(3, "Two guests");
        // The size before submit is the index the new RSVP will take in the kept list.
        int kept = backend.kept("rsvps").size();
        go("Submit");
        assertTrue(host.shows("Thank you, your RSVP has been received."));
        go("OK");
        JsonObject rsvp = backend.kept("rsvps").get(kept);
        assertEquals("1", rsvp.get("event_id").getAsString());
        assertEquals("Asha Rao", rsvp.get("name").getAsString());
        assertEquals("+15550123", rsvp.get("contact_number").getAsString());
        // A kept RSVP raises attendees by one and lowers seats by one.
        assertEquals(attendees + 1, count("Attendees: "));
        assertEquals(seats - 1, count("Seats available: "));
        host.recreate(); // turned on the detail
        // After recreate the detail still shows the raised attendee count.
        assertTrue(host.texts().toString(), host.shows("Demo Hall, 12 Market Street, Springfield"));
        assertEquals(attendees + 1, count("Attendees: "));
    }

    private int count(String label) {
        // The first text that starts with the label is parsed; the rest must be a whole number, or
        // parseInt throws.
        for (String text : host.texts()) if (text.startsWith(label)) return Integer.parseInt(text.substring(label.length()));
        throw new AssertionError(label + " not in " + host.texts());
    }

    @Test
    public void anRsvpNeedsNameEmailPhoneAValidEmailAFreeSeatAndAComingEvent() {
        openListing("Events");
        go("Customer Meetup");
        // One seat is left, so the first valid RSVP takes it and the next one is refused.
        assertTrue(host.shows("Seats available: 1"));
        go("RSVP");
        int kept = backend.kept("rsvps").size();
        // An empty submit flags all three required fields at once.
        go("Submit");
        assertEquals("Name is required", error(R.id.mAttendeeNameEditText));
        assertEquals("Email is required", error(R.id.mAttendeeEmailEditText));
        assertEquals("Phone number is required", error(R.id.mAttendeePhoneEditText));
        host.type(0, "Ben Ode").type(1, "ben.example.com").type(2, "+15550188");
        go("Submit");
        assertEquals("Please enter a valid email", error(R.id.mAttendeeEmailEditText));
        // A malformed email keeps the RSVP from being sent, so the kept list does not grow.
        assertEquals(kept, backend.kept("rsvps").size());
        host.type(1, "ben@example.com");
        go("Submit");
        go("OK");
        assertEquals(kept + 1, backend.kept("rsvps").size());
        assertTrue(host.shows("Seats available: 0"));
        // the form still counts the seat it saw when it opened: the server refuses
        host.type(0, "Cy Lee").type(1, "cy@example.com").type(2, "+15550199");
        go("Submit");
        // The open form still shows a free seat, so it submits, and the refusal comes back from
        // the server.
        assertTrue(host.texts().toString(), host.shows("No seats are left for this event"));
        go("OK");
        back();
        go("Customer Meetup");
        go("RSVP");
        go("Submit");
        // A freshly opened form sees 0 seats and refuses before sending; the kept count stays at
        // kept + 1.
        assertTrue(host.shows("No seats are available."));
        assertEquals(kept + 1, backend.kept("rsvps").size());
        go("OK");
        back();
        go("Spring Workshop");
        go("RSVP");
        // A past event's RSVP shows a notice instead of the form.
        assertTrue(host.shows("This event is over."));
        go("OK");
        // After OK the detail's pager is on its first page (index 0).
        assertEquals(0, find(host.front().getWindow().getDecorView(), ViewPager.class).getCurrentItem());
    }

    private String error(int field) {
        // String.valueOf turns a missing error into the text "null", so a field without an error
        // fails the equality checks.
        return String.valueOf(((android.widget.EditText) host.front().findViewById(field)).getError());
    }

    @Test
    public void oneItemOpensStraightAwayAndNoneShowsTheEmptyText() {
        // Demo app 6 has one entry per listing, or none for holidays, so each listing skips its
        // list.
        open("DEMO6");
        go("Gallery");
        // A single gallery category shows its image grid on the category listing screen itself.
        assertEquals("ImageGalleryCategoryListing", screen());
        assertTrue(host.shows("Opening Night"));
        assertEquals(2, ((AdapterView<?>) host.front().findViewById(R.id.galleryGidView)).getCount());
        back();
        go("PDF");
        assertTrue(host.shows("Menu Card"));
        // A single PDF opens straight into the viewer.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + backend.url() + "files/menu-card.pdf", loadedPage());
        back();
        go("YouTube");
        // With one YouTube category its videos are listed directly.
        assertInOrder("Unboxing the Demo Phone", "Set up in five minutes", "Grand opening highlights");
        back();
        go("Events");
        // A single event opens its detail directly; the texts check the tab and date order.
        assertInOrder("About", "Gallery", "RSVP", "Map", "01 Dec 2030", "7:00 PM- 11:00 PM");
        assertTrue(host.shows("Opening Night"));
        go("Gallery");
        go("Cutting the ribbon");
        back(); // the events screen loads its one event again
        go("Gallery");
        go("Cutting the ribbon");
        assertEquals("ShowGalleryImageActivity", screen());
        back();
        back();
        go("Forms");
        assertTrue(host.shows("Contact Form"));
        // A single form loads its page in the web view directly.
        assertEquals(backend.url() + "pages/form-contact", loadedPage());
        back();
        go("Holidays");
        // With no holidays the listing shows the empty text.
        assertTrue(host.shows("No data available"));
    }

    @Test
    public void aFormOpensInTheWebView() {
        openListing("Forms");
        assertInOrder("Customer Survey", "Catering Request");
        go("Catering Request");
        assertEquals("WebSite", screen());
        assertTrue(host.shows("Catering Request"));
        assertEquals(backend.url() + "pages/form-catering", loadedPage());
    }
}
