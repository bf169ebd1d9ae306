package com.seltetix.create.app.v2.twitter;

import android.app.Activity;
import android.graphics.Bitmap;

import com.seltetix.create.app.v2.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Twitter sign-in and posting service (OAuth with the consumer key and secret,
 * then a status update with media). Nothing goes over the network: signing in only sets a local
 * access token, and a tweet is recorded in {@link #posted}. The UI half is the real
 * TwitterDialog, which shows the tweet editor and hands back the text the user confirms.
 */
public class TwitterApp {

    /** Read by TwitterDialog to decide whether to print stack traces. */
    static boolean mDebug = false;

    /** Every text posted through this stand-in, oldest first. */
    static final List<String> posted = new ArrayList<String>();

    private final Activity mActivity;
    private final String mConsumerKey;
    private final String mConsumerSecret;
    private String mAccessToken;
    private ReponseListener mListener;

    public TwitterApp(Activity activity, String consumerKey, String consumerSecret) {
        mActivity = activity;
        mConsumerKey = consumerKey;
        mConsumerSecret = consumerSecret;
    }

    public void setListener(ReponseListener listener) {
        mListener = listener;
    }

    /** Signs out, so the next post signs in again. */
    public void resetAccessToken() {
        mAccessToken = null;
    }

    /**
     * Signs in if needed, then opens the tweet editor prefilled with the message and the image (or
     * the image file). The confirmed text is posted and reported to the listener.
     */
    public void updateStatus(String message, Bitmap image, File imageFile) {
        if (mAccessToken == null) {
            // Local sign-in: the token only marks this app as signed in.
            mAccessToken = mConsumerKey + ":" + mConsumerSecret;
        }
        TwitterDialog dialog = new TwitterDialog(mActivity, null, MyApplication.getTypeFace(),
                new TwitterDialog.TwDialogListener() {
                    @Override
                    public void onComplete(String value) {
                        posted.add(value);
                        if (mListener != null) {
                            mListener.onComplete(value);
                        }
                    }

                    @Override
                    public void onError(String value) {
                        if (mListener != null) {
                            mListener.onError(value);
                        }
                    }

                    @Override
                    public void onProcess(String url) {
                        // No authorize page is loaded, so no OAuth redirect arrives here.
                    }
                });
        dialog.show();
        if (image != null) {
            dialog.showTweetWindow(message, image);
        } else if (imageFile != null) {
            dialog.showTweetWindow(message, imageFile);
        } else {
            dialog.showTweetWindow(message);
        }
    }

    /** Results of a post; callers show both as a toast. */
    public interface ReponseListener {

        void onComplete(String value);

        void onError(String value);
    }
}
