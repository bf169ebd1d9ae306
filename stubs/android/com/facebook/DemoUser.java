// Stand-in for the Facebook account behind the SDK (no SDK class): the local demo user whom
// LoginManager signs in and whose profile GraphRequest answers for "/me".
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public final class DemoUser {

    public static final String ID = "100000000000001";
    public static final String NAME = "Demo User";
    public static final String EMAIL = "demo.user@example.com";

    private DemoUser() {
    }

    /** The demo user's Graph profile: id, name, email and picture. */
    static JSONObject profile() throws JSONException {
        return new JSONObject()
                .put("id", ID)
                .put("name", NAME)
                .put("email", EMAIL)
                .put("picture", new JSONObject().put("data", new JSONObject().put("is_silhouette", true)));
    }
}
