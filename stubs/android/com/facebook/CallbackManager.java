// Stand-in for com.facebook.CallbackManager (Facebook Android SDK 4): the activity hands its
// activity results to it, and it passes each one on to the dialog that asked for it (by request
// code).
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
