// Stand-in for com.facebook.share.widget.ShareDialog (Facebook Android SDK 4): show() records the
// share (getShares lists every share made) and hands it on as an ACTION_SEND intent, started for
// a result. That result, passed through the registered CallbackManager, reports the share:
// RESULT_OK as a success with the recorded post id, anything else as cancelled.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.DemoUser;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {

    /** The request code the share intent is started with. */
    public static final int REQUEST_CODE = 0xface + 1;

    private static final List<ShareLinkContent> shares = new ArrayList<>();

    private final Activity activity;
    private String postId;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Link content can always be shared. */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    /** Every share made so far, oldest first. */
    public static synchronized List<ShareLinkContent> getShares() {
        return new ArrayList<>(shares);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result(postId));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void show(ShareLinkContent content) {
        synchronized (ShareDialog.class) {
            shares.add(content);
            postId = DemoUser.ID + "_" + shares.size();
        }
        String text = content.getContentDescription() == null ? "" : content.getContentDescription();
        if (content.getContentUrl() != null && !TextUtils.isEmpty(content.getContentUrl().toString())) {
            text += "\n" + content.getContentUrl();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle());
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivityForResult(Intent.createChooser(send, content.getContentTitle()), REQUEST_CODE);
    }
}
