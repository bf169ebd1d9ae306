/*
 * Exercises the Score Board screen. Players are added through the popup menu behind Btn3 and a
 * dialog whose field 0 is the name and field 1 is the score. Scores change through each row's +
 * and - buttons. Share starts a chooser that wraps a text intent, and Reset clears the players.
 * Persistence is checked by leaving and reopening the module, and after a reset by reading
 * get_player from SavedPreferences.
 */
package com.seltetix.create.app.v2.rewards;

import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.SavedPreferences;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The score board: players, +/- scores, share, kept in SavedPreferences, reset. */
public class ScoreBoardTest extends RewardsBase {

    /** Picks an item of the screen's menu (its button in the action bar). */
    private void menu(String item) {
        // Clicks the menu button, takes the newest popup, and calls its click listener for the
        // item whose title equals item exactly. If no title matches, nothing is clicked.
        host.front().findViewById(R.id.Btn3).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(item)) {
                Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            }
        }
        // The popup is dismissed and the host settles, so the dialog the item opened is in front
        // for the next step.
        popup.dismiss();
        idle();
    }

    private void addPlayer(String name, String score) {
        menu("Add Player");
        host.type(0, name).type(1, score);
        host.tap("Add Player");
        idle();
    }

    @Test
    public void playersAndScoresAreSharedAndKeptForTheNextVisit() {
        openModule("Score Board");
        addPlayer("Ann", "10");
        // An empty score is stored as 0, as the next check shows.
        addPlayer("Bob", "");
        // The first "+" on screen belongs to the first row, so Ann goes from 10 to 11.
        host.tap("+"); // Ann's row
        // Each row contributes four texts (name, +, score, -) in the order the players were added.
        assertEquals("[Ann, +, 11, -, Bob, +, 0, -]", host.texts().subList(0, 8).toString());
        host.tap("Share");
        // The newest started intent is the chooser, and its EXTRA_INTENT holds the share intent.
        Intent share = ((Intent) host.started.get(host.started.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("Score Card", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String table = String.valueOf(share.getCharSequenceExtra(Intent.EXTRA_TEXT));
        // (?s) lets the dot match line breaks, so the table may span lines, but the names and
        // scores must appear in this order.
        assertTrue(table, table.matches("(?s).*Ann.*11.*Bob.*0.*"));
        host.back();
        // Tapping the module's label again reopens the board, which must restore both rows.
        host.tap("Score Board");
        idle();
        assertEquals("[Ann, +, 11, -, Bob, +, 0, -]", host.texts().subList(0, 8).toString());
    }

    @Test
    public void aPlayerNeedsANameATooLongScoreIsFlaggedAndResetForgetsThemAll() {
        openModule("Score Board");
        menu("Add Player");
        // Only a score is typed, so the name is empty.
        host.type(1, "5");
        host.tap("Add Player");
        assertTrue(host.shows("Add Player")); // the dialog stays, asking for a name
        // A twenty-digit score is refused with a toast, and the dialog stays open.
        host.type(0, "Cat").type(1, "99999999999999999999");
        host.tap("Add Player");
        assertEquals("The score is too long", ShadowToast.getTextOfLatestToast());
        assertTrue(host.shows("Add Player")); // not added: the dialog stays
        // The name stays typed; only the score is replaced.
        host.type(1, "7");
        host.tap("Add Player");
        assertTrue(host.texts().contains("Cat"));
        host.tap("Reset");
        idle();
        assertFalse(host.shows("Cat"));
        // After the reset, the kept player data is the empty string.
        assertEquals("", new SavedPreferences(host.front()).get_player());
    }
}
