/*
 * Checks the app-code screen and what follows it. A blank code is refused on the field itself, an
 * unknown code goes to the backend and shows its error, and a known code runs through to its home
 * layout with the ids saved, the device registered and the merchant loaded.
 */
package com.seltetix.create.app.v2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app code screen and the start-up chain. */
public class StartTest extends AppTest {

    @Test
    public void aBlankCodeAsksForACodeAndAnUnknownOneShowsTheBackendsError() {
        open("   ");
        assertEquals("AppCodeActivity", host.front().getClass().getSimpleName());
        android.widget.EditText code = (android.widget.EditText) host.front().findViewById(com.melrorix.aapkiapp.R.id.app_code_edit_text);
        assertEquals("Please enter a valid app code", String.valueOf(code.getError()));
        code.setText("NOPE");
        // 6 is the Done editor action, and pressing it submits the typed code.
        code.onEditorAction(6);
        host.settle();
        assertTrue(host.texts().toString(), host.shows("Invalid app code"));
    }

    @Test
    public void aGoodCodeRunsTheStartUpChainToItsHomeLayout() {
        open("DEMO3");
        assertEquals("HomeActivityType3", host.front().getClass().getSimpleName());
        // Demo code 3 maps to app id 103 and home layout 3, both stored in the saved preferences.
        assertEquals(103, new SavedPreferences(host.front()).get_app_id());
        assertEquals(3, new SavedPreferences(host.front()).get_home_id());
        // The backend must have kept at least one device record by the end of start-up.
        assertEquals(1, backend.kept("devices").size() > 0 ? 1 : 0);
        assertEquals("Demo Merchant", MyApplication.merchantDetail.userName);
        assertTrue(host.shows("Grand opening week"));
    }
}
