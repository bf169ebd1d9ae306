/*
 * Exercises the account screens behind Settings and a private module. Registering adds an
 * "app_users" record without logging in. Logging in saves the user's id in SavedPreferences and
 * swaps Login and Register for Logout, Change Password and My Profile, and logging out clears the
 * id. Field errors, the backend's refusals and the profile edit are checked against shown texts
 * and kept records. member() seeds a user with a known password so login() can sign in.
 */
package com.seltetix.create.app.v2.user;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.SavedPreferences;

import org.junit.Test;

import host.AppHost;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings (shown for the Private demo apps): login, logout, register, passwords, profile. */
public class SettingsTest extends AppTest {

    @Test
    public void registeringThenLoggingInShowsTheProfileAndLogoutClearsTheUser() {
        String email = unique();
        openModule("Settings").tap("Register");
        host.type(0, "Kim Lee").type(1, "+15550123").type(2, email).type(3, "pw1234").tap("Register");
        assertTrue(host.texts().toString(), host.shows("You have registered successfully"));
        host.tap("OK");
        assertEquals("SettingsActivity", host.front().getClass().getSimpleName());
        assertEquals("", userId()); // registering does not log in
        host.type(0, email).type(1, "pw1234").tap("Login");
        // The saved id must equal the id of the kept record, found by application id and email.
        assertEquals(user(email).get("id").getAsString(), userId());
        assertTrue(host.shows("Logout") && host.shows("Change Password"));
        host.tap("My Profile");
        assertTrue(host.texts().toString(), host.shows("Kim Lee") && host.shows(email) && host.shows("+15550123"));
        host.back().tap("Logout");
        assertEquals("", userId());
        assertTrue(host.find("Login") != null && !host.shows("My Profile"));
    }

    @Test
    public void aPrivateModuleAsksForTheLoginAndThenOpensTheModule() {
        // Notepad sits behind a login, so opening it shows LoginActivity first, and a successful
        // login goes straight on to the note list.
        openModule("Notepad");
        assertEquals("LoginActivity", host.front().getClass().getSimpleName());
        host.type(0, "member@example.com").type(1, "member123").tap("Login");
        assertEquals("NoteList", host.front().getClass().getSimpleName());
        assertEquals(user("member@example.com").get("id").getAsString(), userId());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheBackendsRefusal() {
        openModule("Settings").tap("Login");
        // Tapping Login with both fields empty gives the email the validity error and the password
        // the required one.
        assertEquals(text(R.string.validEmailRequired), error(R.id.user_name_edit_text));
        assertEquals(text(R.string.passwordRequired), error(R.id.password_edit_text));
        host.type(0, "member@example.com").type(1, "wrong").tap("Login");
        assertTrue(host.texts().toString(), host.shows("Invalid email or password."));
        host.tap("OK");
        assertEquals("", userId());
        assertEquals("SettingsActivity", host.front().getClass().getSimpleName());
        assertTrue(host.find("Register") != null && !host.shows("Logout"));
    }

    @Test
    public void registrationChecksEveryFieldAndRefusesATakenEmail() {
        openModule("Settings").tap("Register");
        host.tap("Register");
        assertEquals(text(R.string.usernameRequired), error(R.id.user_name_edit_text));
        assertEquals(text(R.string.phoneNumRequired), error(R.id.contact_number_edit_text));
        assertEquals(text(R.string.validEmailRequired), error(R.id.email_edit_text));
        assertEquals(text(R.string.passwordRequired), error(R.id.user_password_edit_text));
        int users = backend.kept("app_users").size();
        host.type(0, "Kim").type(1, "555").type(2, "MEMBER@example.com").type(3, "pw").tap("Register");
        assertTrue(host.texts().toString(), host.shows("already registered"));
        host.tap("OK");
        assertEquals("UserRegistrationActivity", host.front().getClass().getSimpleName());
        assertEquals(users, backend.kept("app_users").size());
    }

    @Test
    public void changingThePasswordChecksTheFieldsAndTheOldPassword() {
        String email = member();
        login(email, "old123").tap("Change Password");
        // A confirmation that differs from the new password puts the error on the confirmation
        // field.
        host.type(0, "old123").type(1, "new123").type(2, "new124").tap("Change Password");
        assertEquals(text(R.string.password_should_same), error(R.id.confirm_password_edit_text));
        // Field 1 keeps new123 from before, so only the old password is now wrong.
        host.type(0, "nope").type(2, "new123").tap("Change Password");
        assertTrue(host.texts().toString(), host.shows("The old password is not correct."));
        // Only field 0 is retyped; the new password and its confirmation carry over.
        host.tap("OK").type(0, "old123").tap("Change Password");
        assertTrue(host.shows("Your password has been changed."));
        host.tap("OK");
        assertEquals("SettingsActivity", host.front().getClass().getSimpleName());
        // The backend record's password now reads new123, so the change reached it.
        assertEquals("new123", user(email).get("password").getAsString());
    }

    @Test
    public void forgotPasswordChecksTheEmailAndAnswersForKnownUsersOnly() {
        openModule("Settings").tap("Forgot Password").type(0, "member").tap("Submit");
        // A bare name fails the email format check.
        assertEquals(text(R.string.valid_email_text), error(R.id.forgot_email_edit_text));
        host.type(0, "nobody@example.com").tap("Submit");
        // An unknown but well-formed address is refused with the no-account message.
        assertTrue(host.texts().toString(), host.shows("No account is registered"));
        host.tap("OK").type(0, "member@example.com").tap("Submit");
        assertTrue(host.shows("Your password has been sent to member@example.com."));
        host.tap("OK");
        assertEquals("", ((EditText) host.front().findViewById(R.id.forgot_email_edit_text)).getText().toString());
    }

    @Test
    public void aSavedProfileEditIsKeptAndShownWhenEditingAgain() {
        String email = member();
        login(email, "old123").tap("My Profile").tap("Edit Profile");
        // A single space counts as an empty name.
        host.type(0, " ").tap("Save");
        assertEquals(text(R.string.profile_name_error), error(R.id.profile_name_edit_text));
        // Fields 0 and 2 are retyped, and both values must show again when the edit screen
        // reopens.
        host.type(0, "Pat Renamed").type(2, "+15550999").tap("Save");
        assertTrue(host.texts().toString(), host.shows("Your profile has been updated."));
        host.tap("OK").tap("Edit Profile");
        assertTrue(host.texts().toString(), host.shows("Pat Renamed") && host.shows("+15550999"));
        assertEquals("Pat Renamed", user(email).get("name").getAsString());
    }

    /** A new app user of DEMO2 (password old123), kept on the stand-in as if registered. */
    private String member() {
        // The application_id "102" put below must match what user() filters on, or the seeded user
        // would not be found.
        String email = unique();
        Map<String, String> user = new LinkedHashMap<>();
        user.put("application_id", "102");
        user.put("name", "Pat Member");
        user.put("contact_number", "+15550100");
        user.put("email", email);
        user.put("password", "old123");
        backend.keep("app_users", user);
        return email;
    }

    /**
     * Asserts that Logout shows, so a failed login stops the test here. It returns host so calls
     * can chain.
     */
    private AppHost login(String email, String password) {
        openModule("Settings").type(0, email).type(1, password).tap("Login");
        assertTrue(host.texts().toString(), host.shows("Logout"));
        return host;
    }

    private JsonObject user(String email) {
        // Scans every kept app user for application id "102" and this exact email, and equals is
        // case-sensitive. A miss throws an AssertionError naming the email.
        for (JsonObject u : backend.kept("app_users")) {
            if (u.get("application_id").getAsString().equals("102") && u.get("email").getAsString().equals(email)) return u;
        }
        throw new AssertionError("no user " + email);
    }

    private static String unique() {
        // nanoTime makes each address new, so registration never meets the taken-email refusal.
        return "u" + System.nanoTime() + "@example.com";
    }

    private String userId() {
        // An empty string means no user is logged in, as the logout and refusal checks expect.
        return new SavedPreferences(host.front()).get_app_user_id();
    }

    private String text(int id) {
        return host.front().getString(id);
    }

    private String error(int id) {
        // String.valueOf gives "null" for a field without an error.
        return String.valueOf(((EditText) host.front().findViewById(id)).getError());
    }
}
