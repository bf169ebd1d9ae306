package com.seltetix.create.app.v2.constants;

/**
 * Keys of the app's Twitter and Instagram clients. They are placeholders, to be replaced by the
 * keys registered for a published app.
 */
public class SocialConstants {
    public static final String TWITTER_API_KEY = "YOUR_TWITTER_API_KEY";
    public static final String TWITTER_API_SECRET = "YOUR_TWITTER_API_SECRET";
    public static final String INSTAGRAM_ID = "YOUR_INSTAGRAM_CLIENT_ID";
    public static final String INSTAGRAM_SECRET = "YOUR_INSTAGRAM_CLIENT_SECRET";
    /** Instagram's redirect URI, "ig" + client id + "://authorize". */
    public static final String CALLBACK_URL = "ig" + INSTAGRAM_ID + "://authorize";
}
