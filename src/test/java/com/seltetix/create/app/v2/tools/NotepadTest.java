/*
 * Tests of the Notepad sign in before reaching its note list. openNotepad logs in as a member,
 * addNote writes a note and confirms its dialog, and menu drives the editor's overflow PopupMenu
 * by calling its click listener. Screens are identified by the simple class name of the front
 * activity, notes by the texts on screen. Each test adds its own notes and checks update, share
 * and delete against them.
 */
package com.seltetix.create.app.v2.tools;

import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;

import com.melrorix.aapkiapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notepad (a Private module), notes kept in SQLite. */
public class NotepadTest extends FormTest {

    private void openNotepad() {
        // Tapping Notepad in DEMO2 lands on LoginActivity first; NoteList shows only after a
        // member login.
        open("DEMO2");
        host.tap("Notepad");
        assertEquals("LoginActivity", host.front().getClass().getSimpleName());
        host.type(0, "member@example.com").type(1, "member123");
        host.tap("Login");
        assertEquals("NoteList", host.front().getClass().getSimpleName());
    }

    /** Opens the editor's overflow menu and taps an entry. */
    private void menu(String entry) {
        tapView(R.id.Btn3);
        // The latest PopupMenu is the one just opened by Btn3. Each item whose title equals entry
        // is fired through the listener, because a shadow popup is not tapped on screen; an
        // unknown entry fires nothing.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(entry)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            }
        }
        // settle lets the dialogs and screen changes the click causes take place before the caller
        // checks them.
        host.settle();
    }

    private void addNote(String title, String body) {
        host.tap("Add note");
        host.type(0, title).type(1, body);
        menu("Save");
        assertTrue(host.shows("Note added"));
        // The dialog's button is the lowercase "ok"; tapping it returns to the list.
        host.tap("ok");
    }

    @Test
    public void aNoteIsAddedAndListedWithItsDate() {
        openNotepad();
        // The list shows a note's date as day and short month, for example "05 Mar", in the
        // default locale.
        String now = new SimpleDateFormat("dd MMM").format(new Date());
        addNote("Groceries", "Milk and eggs");
        assertEquals("NoteList", host.front().getClass().getSimpleName());
        assertTrue(host.texts().contains("Groceries"));
        assertTrue(host.texts().toString(), host.shows(now));
        host.tap("Groceries");
        assertTrue(host.texts().contains("Milk and eggs"));
    }

    @Test
    public void aNoteIsUpdatedInPlaceSharedAndDeleted() {
        openNotepad();
        addNote("Call Kim", "About Friday");
        addNote("Pay rent", "Before the 5th");
        host.tap("Call Kim");
        // Editing an existing note and saving answers "Note saved" rather than "Note added". The
        // list then holds the new title in place of the old, and the other note is unchanged.
        host.type(0, "Call Kim back");
        menu("Save");
        assertTrue(host.shows("Note saved"));
        host.tap("ok");
        assertTrue(host.texts().contains("Call Kim back"));
        assertFalse(host.texts().contains("Call Kim"));
        assertTrue(host.texts().contains("Pay rent"));

        host.tap("Pay rent");
        menu("Share");
        // Share starts a chooser wrapping ACTION_SEND, with the title as subject and the body as
        // text.
        Intent share = host.started.get(host.started.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Pay rent", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Before the 5th", share.getStringExtra(Intent.EXTRA_TEXT));
        // Delete is run from the same open note and removes only that note from the list.
        menu("Delete");
        assertTrue(host.shows("Note deleted"));
        host.tap("ok");
        assertFalse(host.texts().contains("Pay rent"));
        assertTrue(host.texts().contains("Call Kim back"));
    }
}
