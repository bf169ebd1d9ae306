// Stand-in for com.google.android.gcm.GCMRegistrar (the legacy GCM client library): registering
// gives the app a registration id, generated here, which is kept in the app's preferences and
// handed back by getRegistrationId.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** The device can always use the stand-in. */
    public static void checkDevice(Context context) {
    }

    /** The stand-in needs nothing in the manifest. */
    public static void checkManifest(Context context) {
    }

    /** Registers the app and stores its new registration id. */
    public static void register(Context context, String... senderIds) {
        preferences(context).edit().putString(PROPERTY_REG_ID, "APA91" + UUID.randomUUID().toString().replace("-", "")).apply();
    }

    /** The stored registration id, or "" when the app is not registered. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    /** Nothing is held for the context, so there is nothing to release. */
    public static void onDestroy(Context context) {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
