package com.seltetix.create.app.v2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app keeps across launches: the application id (from the app code), the home layout,
 * the logged-in app user, the module of the last message, and the score board. The push
 * preference lives apart, in "sha_pref", and survives clearAll.
 */
public class SavedPreferences {
    private static final String PREF_NAME = "saved_preferences";
    private static final String APP_ID = "app_id";
    private static final String HOME_ID = "home_id";
    private static final String APP_USER_ID = "app_user_id";
    private static final String IDENTIFIER = "identifier";
    private static final String PLAYER = "player";
    private static final String SCORE = "score";

    private final SharedPreferences pref;

    public SavedPreferences(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void clearAll() {
        pref.edit().clear().commit();
    }

    public void store_app_id(int appId) {
        pref.edit().putInt(APP_ID, appId).commit();
    }

    public int get_app_id() {
        return pref.getInt(APP_ID, 0);
    }

    /** The home layout, 1..7. */
    public void store_home_id(int homeId) {
        pref.edit().putInt(HOME_ID, homeId).commit();
    }

    public int get_home_id() {
        return pref.getInt(HOME_ID, 0);
    }

    /** "" when no app user is logged in. */
    public void store_app_user_id(String appUserId) {
        pref.edit().putString(APP_USER_ID, appUserId).commit();
    }

    public String get_app_user_id() {
        return pref.getString(APP_USER_ID, "");
    }

    public void store_identifier(String identifier) {
        pref.edit().putString(IDENTIFIER, identifier).commit();
    }

    public String get_identifier() {
        return pref.getString(IDENTIFIER, "");
    }

    /** Score board players, each followed by ";". */
    public void store_player(String players) {
        pref.edit().putString(PLAYER, players).commit();
    }

    public String get_player() {
        return pref.getString(PLAYER, "");
    }

    public void remove_player() {
        pref.edit().remove(PLAYER).commit();
    }

    /** Score board scores, each followed by ";", in the order of the players. */
    public void store_socre(String scores) {
        pref.edit().putString(SCORE, scores).commit();
    }

    public String get_score() {
        return pref.getString(SCORE, "");
    }

    public void remove_score() {
        pref.edit().remove(SCORE).commit();
    }
}
