// Stand-in for com.google.android.gms.common.ConnectionResult (Play services): the outcome of a
// Play services check or connection. The stand-in's services always succeed, so no result carries
// a resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    public boolean hasResolution() {
        return false;
    }

    /** There is no resolution to start, so nothing happens. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
