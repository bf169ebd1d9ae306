/*
 * Checks the newsletter sign-up. A valid name and email are kept among the backend's "newsletter"
 * records with relation id "28", and the form clears after OK. Empty or malformed fields get their
 * errors and keep nothing, and signing up again with the same email in upper case is refused.
 */
package com.seltetix.create.app.v2.user;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The newsletter sign-up. */
public class NewsletterTest extends AppTest {

    @Test
    public void aSignUpIsKeptForTheModuleAndTheFormIsCleared() {
        // A nanoTime-based address keeps each run clear of the already-subscribed refusal.
        String email = "n" + System.nanoTime() + "@example.com";
        openModule("Newsletter").type(0, "Kim Lee").type(1, email).tap("Submit");
        assertTrue(host.texts().toString(), host.shows("Thank you for subscribing to our newsletter."));
        List<JsonObject> kept = backend.kept("newsletter");
        JsonObject last = kept.get(kept.size() - 1);
        assertEquals(email, last.get("email").getAsString());
        assertEquals("Kim Lee", last.get("name").getAsString());
        assertEquals("28", last.get("relation_id").getAsString());
        host.tap("OK");
        assertFalse(host.shows(email));
    }

    @Test
    public void nameAndEmailAreCheckedAndASecondSignUpIsRefused() {
        openModule("Newsletter").tap("Submit");
        assertEquals(host.front().getString(R.string.name_required), error(R.id.mNameEditText));
        assertEquals(host.front().getString(R.string.email_required), error(R.id.mEmailEditText));
        int kept = backend.kept("newsletter").size();
        // A non-empty but malformed address gets the validity error, not the required one.
        host.type(0, "Kim").type(1, "kim@example").tap("Submit");
        assertEquals(host.front().getString(R.string.validEmailRequired), error(R.id.mEmailEditText));
        assertEquals(kept, backend.kept("newsletter").size());
        String email = "n" + System.nanoTime() + "@example.com";
        host.type(1, email).tap("Submit").tap("OK");
        // The upper-cased address still counts as a repeat, so the duplicate check ignores case.
        host.type(0, "Kim").type(1, email.toUpperCase()).tap("Submit");
        assertTrue(host.texts().toString(), host.shows("already subscribed"));
        // Exactly one record was added: the first sign-up, not the refused repeat.
        assertEquals(kept + 1, backend.kept("newsletter").size());
    }

    private String error(int id) {
        return String.valueOf(((EditText) host.front().findViewById(id)).getError());
    }
}
