// Stand-in for com.gc.materialdesign.views.CustomProgressDialog (the app's loading dialog in its
// modified MaterialDesign library): a Dialog with a spinning circle and a message that shows while
// its progress visibility is VISIBLE and hides otherwise.
package com.gc.materialdesign.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomProgressDialog extends Dialog {

    private final TextView messageView;

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** VISIBLE shows the dialog; INVISIBLE or GONE hides it. */
    public void setProgressVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            if (!isShowing()) {
                show();
            }
        } else if (isShowing()) {
            dismiss();
        }
    }

    public int getProgressVisibility() {
        return isShowing() ? View.VISIBLE : View.GONE;
    }
}
