/*
 * Collects a feedback form (visit date, name, email, phone, comment and a Happy, Neutral or Sad
 * choice) and posts it to the server. Checking any of the three radio buttons reveals the form and
 * the submit button and records the choice in _smiely. Submit copies the trimmed field text into
 * the underscore fields and validates them. insertFeedback then builds the parameter map and sends
 * it with this activity as callback. While the request is out the inputs are locked, and onSuccess
 * or onError unlocks them and shows a dialog with the server's message or a generic error.
 */
package com.seltetix.create.app.v2.feedback;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.gc.materialdesign.views.CreateAppEditText;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * To get Feedback info from the user
 */
public class FeedbackActivity extends NewBaseActivity implements DatePickerDialog.OnDateSetListener, ApiInterface.OnComplete {
    Context context = this;
    EditText dateofvisit, name, email, phone, comment;
    Button submit;
    /**
     * date is today's date as formatted in onCreate and is reused to reset the form; the
     * underscore fields are filled only on submit, except _smiely, which stays null until a radio
     * button is checked.
     */
    String date, _date, _name, _email, _phone, _smiely, _comment;
    static final int DATE_DIALOG_ID = 1;
    public String currentlyRelationId = "";
    SavedPreferences sp;
    public static final String DATEPICKER_TAG = "datepicker";

    @Override
    protected void onStart() {
        super.onStart();
        // Same relation-id handling as onCreate: the value captured at creation is written back to
        // the global each time the screen starts.
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_feedback, "");
        currentlyRelationId = MyApplication.currentlyRelationId;
        final RadioButton happyimage = (RadioButton) findViewById(R.id.happyimage);
        final RadioButton neutralImage = (RadioButton) findViewById(R.id.neutral);
        final RadioButton sadImage = (RadioButton) findViewById(R.id.sad);
        // Stays hidden until one of the radio buttons below is checked, and nothing here hides it
        // again.
        final RelativeLayout feedbackForm = (RelativeLayout) findViewById(R.id.feedback_form_layout);
        MyApplication.getAppInstance().trackScreenView(getString(R.string.feedbackScreen));
        dateofvisit = (EditText) findViewById(R.id.date);
        dateofvisit.setOnClickListener(datelistener);
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        phone = (EditText) findViewById(R.id.phone);
        comment = (EditText) findViewById(R.id.comment);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(submitlistener);
        setButtonColor(submit);
        Date d = new Date();
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
        // Preset to today in zero-padded yyyy-MM-dd, a different format from the one onDateSet
        // writes.
        date = date_format.format(d);
        dateofvisit.setText(date);
        // All sizes are fractions of the device dimensions truncated to int; with deviceHeight
        // 1920, 0.03F gives 57.6, stored as 57.
        MyApplication.setButtonDimension(submit, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.005F), (int) (deviceWidth * 0.005F), 0, (int) (deviceHeight * 0.08F));
        CreateAppEditText.setEditTextDimension(dateofvisit, (int) (deviceHeight * 0.02F), 0, 0, 0);
        CreateAppEditText.setEditTextDimension(name, (int) (deviceHeight * 0.02F), 0, 0, 0);
        CreateAppEditText.setEditTextDimension(email, (int) (deviceHeight * 0.02F), 0, 0, 0);
        CreateAppEditText.setEditTextDimension(phone, (int) (deviceHeight * 0.02F), 0, 0, 0);
        CreateAppEditText.setEditTextDimension(comment, (int) (deviceHeight * 0.02F), 0, 0, 0);
        // The comment box is 15% of the screen height, with text starting at the top left.
        comment.setHeight((int) (deviceHeight * 0.15F));
        comment.setGravity(Gravity.TOP | Gravity.LEFT);
        happyimage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked state of this button matters; being unchecked does nothing, so
                // the form stays visible and _smiely keeps the last checked choice.
                if (happyimage.isChecked()) {
                    feedbackForm.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    _smiely = "Happy";
                }
            }
        });

        sadImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (sadImage.isChecked()) {
                    feedbackForm.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    _smiely = "Sad";

                }
            }
        });

        neutralImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (neutralImage.isChecked()) {
                    feedbackForm.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    _smiely = "Neutral";
                }
            }
        });
    }

    private Drawable resize(Drawable image) {
        Bitmap b = ((BitmapDrawable) image).getBitmap();
        // The cast needs a BitmapDrawable; the result spans the full device width and is 0.4 of it
        // tall, so a width of 1080 gives 1080 by 432.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, MyApplication.deviceWidth, (int) (0.4 * MyApplication.deviceWidth), false);
        return new BitmapDrawable(bitmapResized);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    View.OnClickListener datelistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar.getInstance();

            int year = Calendar.getInstance().get(Calendar.YEAR);
            int month = Calendar.getInstance().get(Calendar.MONTH);
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            // The picker opens on today's date and calls back onDateSet on this activity.
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(FeedbackActivity.this, year, month, day, false);

            // Years run from 1980 to the current year; onDateSet still rejects later days within
            // this year.
            datePickerDialog.setYearRange(1980, year);
            datePickerDialog.setCloseOnSingleTapDay(true);
            datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
        }
    };
    View.OnClickListener submitlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            _name = name.getText().toString().trim();
            _email = email.getText().toString().trim();
            _phone = phone.getText().toString().trim();
            _comment = comment.getText().toString().trim();
            // The trim also strips the trailing space onDateSet appends, so _date holds just the
            // date digits and dashes.
            _date = dateofvisit.getText().toString().trim();
            Log.i("in", "if" + _name.length() + _email + _phone + _comment + _date);

            // The request is sent only when every check passes; otherwise the field errors set by
            // flagcheck stay on screen.
            if (flagcheck()) {
                insertFeedback();


            }
        }

        // Every check runs without stopping early, so all failing fields show their errors at
        // once. The email field can fail twice, and the later valid-address error replaces the
        // required-field one.
        public boolean flagcheck() {

            boolean flag = true;

            if (!(Common.isValidData(_name))) {
                name.setError(getString(R.string.nameRequired));
                flag = false;
            }
            if (!Common.isValidData(_email)) {
                email.setError(getString(R.string.emailRequired));
                flag = false;

            }
            if (!Common.isValidData(_phone)) {
                phone.setError(getString(R.string.phoneNumRequired));
                flag = false;
            }

            if (!Common.isValidData(_comment)) {
                comment.setError(getString(R.string.commentRequired));
                flag = false;
            }
            if (!Common.isValidData(_date)) {
                dateofvisit.setError(getString(R.string.dateRequired));
                flag = false;
            }
            if (!Common.isValidEmailAddress(_email)) {
                email.setError(getString(R.string.validEmailRequired));
                flag = false;
            }

            return flag;
        }
    };

    /**
     * Insert Feedback
     */
    private void insertFeedback() {
        // The map is built before the connectivity check. If that check fails, nothing is sent and
        // the views stay enabled, so the user can retry.
        HashMap<String, String> map = ApiParameters.getFeedbackMap(this, _name, _date, _email, _phone, _smiely, _comment);
        //If internet is available,then call webservice
        if (CreateAppApiClient.checkInternetConnection(this, null, false)) {
            // Inputs are locked before the call so the user cannot edit the form or send it again
            // while the request is pending.
            disableAllViews();
            CreateAppApiClient.ModuleManagement.insertFeedback(this, progressBar1, map, this);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Unlocks the form first, whatever the reply holds.
        enableAllViews();
        try {
            if (data != null) {
                // Unlike the FAQ screen, the reply is read through toString rather than cast to
                // String.
                JSONObject jobject = new JSONObject(data.toString());
                progressBar1.setProgressVisibility(View.INVISIBLE);
                // Status is compared ignoring case. A success shows the server's "success" text in
                // a dialog that cannot be cancelled, and pressing its positive button resets the
                // form.
                if (jobject.getString("status").equalsIgnoreCase("1")) {
                    String message = jobject.getString("success");
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);
                    bundle.putBoolean("cancelable", false);
                    CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");
                    customDialogFragment.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();
                            emptyEditText();
                        }
                    });
                } else {
                    // Any other status shows the server's "error" text, and the entered values are
                    // kept so the user can correct them.
                    String message = jobject.getString("error");
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);
                    bundle.putBoolean("cancelable", false);
                    CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");
                }
            } else {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialogWithoutFinish(this);
            }
        } catch (JSONException e) {
            // getString throws JSONException when a key is missing, so a reply without "status",
            // "success" or "error" also ends up here.
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialogWithoutFinish(this);
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        enableAllViews();
        CreateAppApiClient.showErrorDialogWithoutFinish(this);
    }

    /**
     * To disable all views on the screen
     */
    private void disableAllViews() {
        // Only submit is disabled outright; the fields are made non-clickable and non-focusable,
        // which also stops the date field from opening the picker.
        submit.setEnabled(false);
        name.setClickable(false);
        name.setFocusable(false);
        name.setFocusableInTouchMode(false);
        email.setClickable(false);
        email.setFocusable(false);
        email.setFocusableInTouchMode(false);
        phone.setClickable(false);
        phone.setFocusable(false);
        phone.setFocusableInTouchMode(false);
        comment.setClickable(false);
        comment.setFocusable(false);
        comment.setFocusableInTouchMode(false);
        dateofvisit.setClickable(false);
        dateofvisit.setFocusable(false);
        dateofvisit.setFocusableInTouchMode(false);
    }

    /**
     * To enable all views on the screen
     */
    private void enableAllViews() {
        submit.setEnabled(true);
        name.setClickable(true);
        name.setFocusable(true);
        name.setFocusableInTouchMode(true);
        email.setClickable(true);
        email.setFocusable(true);
        email.setFocusableInTouchMode(true);
        phone.setClickable(true);
        phone.setFocusable(true);
        phone.setFocusableInTouchMode(true);
        comment.setClickable(true);
        comment.setFocusable(true);
        comment.setFocusableInTouchMode(true);
        dateofvisit.setClickable(true);
        dateofvisit.setFocusable(true);
        dateofvisit.setFocusableInTouchMode(true);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The chosen day at 00:00:00 is compared with the current time with its hour, minute and
        // second set to zero. Any day after that clears the field and shows a toast, while today
        // or an earlier day is written to the field.
        Calendar selectcal = Calendar.getInstance();
        selectcal.set(year, month, day, 0, 0, 0);
        Calendar currentcal = Calendar.getInstance();
        currentcal.set(Calendar.HOUR, 0);
        currentcal.set(Calendar.MINUTE, 0);
        currentcal.set(Calendar.SECOND, 0);
        if (selectcal.after(currentcal)) {
            dateofvisit.setText("");
            Toast.makeText(getApplicationContext(), getString(R.string.futureDateFeedback), Toast.LENGTH_LONG).show();

        } else {
            // Calendar months are zero-based, hence month + 1. Values are not zero-padded, so
            // month index 2 and day 5 give "-3-5 " after the year. The trailing space is removed
            // by the trim on submit.
            dateofvisit.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day).append(" "));
        }
    }

    /**
     * To empty edit text after successfully inserting
     */
    private void emptyEditText() {
        // Resets to the date computed in onCreate, not to the current day.
        dateofvisit.setText(date);
        name.setText("");
        email.setText("");
        phone.setText("");
        comment.setText("");
    }
}
