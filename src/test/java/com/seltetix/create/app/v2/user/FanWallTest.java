/*
 * Drives the fan-wall module as a user would: a post is kept among the backend's "fanwall" records
 * under the Facebook demo user's name and id, empties the field and shows on the comments list
 * with its author. A blank post is refused with a field error, and Cancel empties the field.
 */
package com.seltetix.create.app.v2.user;

import android.widget.EditText;

import com.facebook.DemoUser;
import com.google.gson.JsonObject;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The fan wall: a comment posted after the Facebook sign-in, then the list of comments. */
public class FanWallTest extends AppTest {

    @Test
    public void aCommentIsPostedAsTheFacebookUserAndShowsOnTheWall() {
        // The nanoTime suffix keeps the text unique, so indexOf below finds this post and not an
        // older one.
        String message = "Great coffee " + System.nanoTime();
        openModule("Fan Wall").type(0, message).tap("Post");
        assertTrue(host.texts().toString(), host.shows("Successfully posted on the fan wall."));
        List<JsonObject> kept = backend.kept("fanwall");
        JsonObject post = kept.get(kept.size() - 1);
        assertEquals(DemoUser.NAME, post.get("name").getAsString());
        assertEquals("102", post.get("application_id").getAsString());
        assertTrue(post.get("image_link").getAsString().contains(DemoUser.ID));
        host.tap("OK");
        assertEquals("", comment());
        host.tap("Fan Wall Comments");
        List<String> texts = host.texts();
        // The author line is expected two texts after the comment, so the message's index plus two
        // must read "By: " and the demo name.
        assertTrue(texts.toString(), texts.indexOf(message) >= 0 && texts.get(texts.indexOf(message) + 2).equals("By: " + DemoUser.NAME));
        assertTrue(host.shows("By: Anna Baker"));
    }

    @Test
    public void anEmptyCommentIsRefusedAndCancelClearsTheText() {
        openModule("Fan Wall");
        int kept = backend.kept("fanwall").size();
        // Spaces alone count as an empty comment.
        host.type(0, "   ").tap("Post");
        assertEquals(host.front().getString(R.string.addCommentText),
                String.valueOf(((EditText) host.front().findViewById(R.id.post)).getError()));
        assertEquals(kept, backend.kept("fanwall").size());
        host.type(0, "Never mind").tap("Cancel");
        assertEquals("", comment());
    }

    private String comment() {
        return ((EditText) host.front().findViewById(R.id.post)).getText().toString();
    }
}
