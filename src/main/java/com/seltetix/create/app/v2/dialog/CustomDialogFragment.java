/*
 * Builds a Dialog without a title from a custom layout, fills its text from the arguments, and
 * sends the OK click either to an optional listener or to dismiss. The listener is kept in a field
 * rather than in the arguments, so it is set on the instance that newInstance returns.
 */
package com.seltetix.create.app.v2.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;

/**
 * A message with one OK button. Arguments: "message" (String) and "cancelable" (boolean, false
 * when absent). OK calls the positive-click listener if one is set, which then decides whether
 * to dismiss; without a listener OK just closes the dialog.
 */
public class CustomDialogFragment extends DialogFragment {

    public interface DialogPositiveButtonClickListener {
        void onPositiveClick(DialogInterface dialog);
    }

    private DialogPositiveButtonClickListener positiveButtonClickListener;

    /**
     * The given bundle becomes the arguments as it is; onCreateDialog reads from it, so it must
     * not be null.
     */
    public static CustomDialogFragment newInstance(Bundle bundle) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDialogPositiveButtonClickListener(DialogPositiveButtonClickListener listener) {
        positiveButtonClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Setting cancelable on the fragment governs whether Back or a tap outside closes the
        // dialog it shows.
        setCancelable(args.getBoolean("cancelable"));
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        TextView messageTextView = (TextView) dialog.findViewById(R.id.textView1);
        messageTextView.setText(args.getString("message"));
        Button okButton = (Button) dialog.findViewById(R.id.button1);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveButtonClickListener != null) {
                    // The listener receives the dialog itself, so it can dismiss it or keep it
                    // open.
                    positiveButtonClickListener.onPositiveClick(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }
}
