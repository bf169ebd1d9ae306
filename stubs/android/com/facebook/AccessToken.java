// Stand-in for com.facebook.AccessToken (Facebook Android SDK 4): the token of a signed-in user.
package com.facebook;

public final class AccessToken {

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
