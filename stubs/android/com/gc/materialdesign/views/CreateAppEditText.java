// Stand-in for com.gc.materialdesign.views.CreateAppEditText (the app's own edit text in its
// modified MaterialDesign library): an EditText for the forms' layouts, plus the static helper
// the screens use to set a field's margins.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;

public class CreateAppEditText extends EditText {

    public CreateAppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the field's margins, in pixels, in the order the callers pass them: top, left, right, bottom. */
    public static void setEditTextDimension(EditText editText, int top, int left, int right, int bottom) {
        ViewGroup.LayoutParams params = editText.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            editText.setLayoutParams(params);
        }
    }
}
