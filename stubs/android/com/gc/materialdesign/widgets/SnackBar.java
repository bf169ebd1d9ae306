// Stand-in for com.gc.materialdesign.widgets.SnackBar: a bar at the bottom of the screen with a
// message and one button. The button runs the caller's listener and closes the bar; the bar also
// closes by itself after the dismiss timer.
package com.gc.materialdesign.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog pinned to the bottom of the window with a message and a button. The button closes the
 * bar before it runs the caller's listener, and each show() restarts the dismiss countdown.
 */
public class SnackBar extends Dialog {

    private final Handler handler = new Handler();
    private int dismissTimer = 3500;
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SnackBar(Activity activity, String text, String buttonText, final View.OnClickListener onClickListener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#333333"));
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(activity);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(activity);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        bar.addView(button);
        setContentView(bar);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** How long, in milliseconds, the bar stays up after show(). */
    public void setDismissTimer(int milliseconds) {
        dismissTimer = milliseconds;
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, dismissTimer);
    }
}
