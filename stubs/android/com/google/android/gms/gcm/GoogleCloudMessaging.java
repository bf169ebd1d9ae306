// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (Play services GCM): the app only
// obtains the instance; registration itself goes through GCMRegistrar.
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }
}
