// Stand-in for com.facebook.FacebookCallback (Facebook Android SDK 4): hears how a login or a
// share ended.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
