// Stand-in for com.facebook.GraphResponse (Facebook Android SDK 4): the answer to a GraphRequest.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /** The answer's JSON, or null when the request had no answer. */
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
