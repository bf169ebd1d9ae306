// Stand-in for com.facebook.FacebookSdk (Facebook Android SDK 4): the stand-in SDK works locally
// and needs no set-up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
