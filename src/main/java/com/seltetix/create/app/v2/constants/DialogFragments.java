/*
 * Builds an AlertDialog from texts kept in the fragment's arguments, so they survive the platform
 * recreating the fragment. onCreateDialog reads them back and, for the no-internet type, swaps in
 * string resources before building.
 */
package com.seltetix.create.app.v2.constants;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.melrorix.aapkiapp.R;

/**
 * A plain alert: title, message, positive and (optional) negative button, which both close it.
 * Type NO_INTERNET ignores the texts and says that there is no internet connection.
 */
public class DialogFragments extends DialogFragment {
    public static final int NO_INTERNET = 1;

    public DialogFragments() {
    }

    /**
     * Puts every text and the type into the argument bundle rather than fields, because a
     * recreated fragment comes back through the empty constructor and only its arguments carry
     * over.
     */
    public DialogFragments(String title, String message, String positiveText, String negativeText, int type) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positiveText);
        args.putString("negative", negativeText);
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString("title");
        String message = args.getString("message");
        String positiveText = args.getString("positive");
        String negativeText = args.getString("negative");
        // Any other type, such as 0, keeps the caller's own texts.
        if (args.getInt("type") == NO_INTERNET) {
            title = getString(R.string.connectionDialog);
            message = getString(R.string.no_internet);
            positiveText = getString(R.string.ok);
            // An empty negative text makes the check below leave out the second button.
            negativeText = "";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, null);
        // A null or empty negative text skips the second button entirely.
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, null);
        }
        return builder.create();
    }
}
