// Stand-in for com.facebook.GraphRequest (Facebook Android SDK 4): a Graph API request answered
// from local data, without the network. "/me" with the demo user's token gives the demo user's id
// and the requested fields (the "fields" parameter) of their profile; anything else has no answer.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    /** Answers the request on the main thread, after this call returns. */
    public void executeAsync() {
        final GraphResponse response = new GraphResponse(answer());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private JSONObject answer() {
        if (accessToken == null || !DemoUser.ID.equals(accessToken.getUserId())
                || !("/me".equals(graphPath) || "me".equals(graphPath))) {
            return null;
        }
        try {
            JSONObject profile = DemoUser.profile();
            JSONObject answer = new JSONObject().put("id", profile.get("id"));
            String fields = parameters == null ? null : parameters.getString("fields");
            if (fields != null) {
                for (String field : fields.split(",")) {
                    field = field.trim();
                    if (profile.has(field)) {
                        answer.put(field, profile.get(field));
                    }
                }
            }
            return answer;
        } catch (JSONException e) {
            return null;
        }
    }
}
