/*
 * Button subclass whose constructors each set text size, color and typeface. Only the two-argument
 * constructor, the one layout XML inflation uses, also centers bold white text and applies a
 * pressed/normal background through setButton.
 */
package com.seltetix.create.app.v2.ButtonBG;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;

public class CreateAppButton extends Button {

    public CreateAppButton(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(getTypeface(), (int) (MyApplication.deviceHeight * .040000003f)));
        setTextColor(Color.GREEN);
        setTypeface(MyApplication.getTypeFace());

    }

    public CreateAppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(getTypeface(), (int) (MyApplication.deviceHeight * .040000003f)));
        setTextColor(Color.WHITE);
        setTypeface(MyApplication.getTypeFace(), Typeface.BOLD);
        setGravity(Gravity.CENTER);
        // A last argument of 0 means no left drawable is set.
        setButton(this, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
    }

    public CreateAppButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no unit given, 10 is read as scaled pixels, not pixels as in the other
        // constructors.
        setTextSize(10);
        setTextColor(Color.BLUE);
        setTypeface(MyApplication.getTypeFace());
    }

    /**
     * Sets a pressed/normal state background and an optional left drawable.
     */
    private void setButton(Button button, int backgroundColor1, int backgroundColor2, int drawble) {
        StateListDrawable states = new StateListDrawable();
        // The pressed entry must come first, since the first matching state wins and the empty set
        // on the next line matches every state.
        states.addState(new int[]{android.R.attr.state_pressed}, MyApplication.context.getResources().getDrawable(backgroundColor2));
        states.addState(new int[]{}, MyApplication.context.getResources().getDrawable(backgroundColor1));
        button.setBackgroundDrawable(states);
        if (drawble != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(MyApplication.context.getResources().getDrawable(drawble), null, null, null);
        }
    }

}
