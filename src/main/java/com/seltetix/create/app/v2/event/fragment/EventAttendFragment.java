/*
 * Collects a name, email, phone and remarks to register for the Event passed through newInstance,
 * then sends them with CreateAppApiClient.ModuleManagement.addAttendee, with this fragment as the
 * ApiInterface.OnComplete callback. A submit tap hides the keyboard, refuses when seat_left is
 * zero or less, checks the required fields and the email format, then disables the form while the
 * request runs. onSuccess and onError re-enable the form and hide the progress indicator. When the
 * server returns status "1", a success dialog appears, and its positive button clears the form and
 * broadcasts "event_attendees" with the new counts for EventAboutFragment.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.gc.materialdesign.views.CreateAppEditText;
import com.gc.materialdesign.views.CustomProgressDialog;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.event.Event;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventAttendFragment extends Fragment implements ApiInterface.OnComplete {

    private Button eventSubmitButton;
    private EditText mAttendeeNameEditText, mAttendeeEmailEditText, mAttendeePhoneEditText, mAttendeeRemarkEditView;
    private Event event;
    /**
     * Screen size in pixels, read in onCreateView before setViewParams scales the views from it.
     */
    private int deviceWidth;
    private int deviceHeight;
    /**
     * Event id as a string, passed into the request parameter map.
     */
    private String event_id;
    /**
     * Copied once in onCreateView; onSuccess does not change it, so the submit check uses the
     * count from when the view was created.
     */
    private int seat_left;
    /**
     * Created in addAttendee; the callbacks dereference it, so they rely on addAttendee having run
     * first.
     */
    private CustomProgressDialog mProgress;

    public static Fragment newInstance(Activity context, Event event) {
        Bundle bundle = new Bundle();
        EventAttendFragment eventAttendFragment = new EventAttendFragment();
        bundle.putSerializable("event", event); // kept in the arguments, which survive recreation
        eventAttendFragment.setArguments(bundle);
        return eventAttendFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_event_attend, null);
        event = (Event) getArguments().getSerializable("event");
        getActivity().getIntent();
        seat_left = event.getSeats_left();
        // Concatenating with "" turns the id into text, e.g. 42 becomes "42".
        event_id = event.getEventId() + "";
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Save the device screen height and width
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;
        initializeViews(mView);
        setViewParams();
        MyApplication.getAppInstance().trackScreenView(getString(R.string.event_attendee_success_message));
        return mView;
    }

    private void initializeViews(View mView) {
        mAttendeeNameEditText = (EditText) mView.findViewById(R.id.mAttendeeNameEditText);
        mAttendeeEmailEditText = (EditText) mView.findViewById(R.id.mAttendeeEmailEditText);
        mAttendeePhoneEditText = (EditText) mView.findViewById(R.id.mAttendeePhoneEditText);
        mAttendeeRemarkEditView = (EditText) mView.findViewById(R.id.mAttendeeRemarkEditView);
        eventSubmitButton = (Button) mView.findViewById(R.id.EventSubmitButton);
        eventSubmitButton.setOnClickListener(eventSubmitListener);
        ((NewBaseActivity)getActivity()).setButtonColor(eventSubmitButton);
    }

    private void setViewParams() {
        // Each field's first dimension is 2% of screen height, e.g. 1920 * 0.02 = 38.4 → 38.
        CreateAppEditText.setEditTextDimension(mAttendeeNameEditText, (int) (deviceHeight * 0.02f), 0, 0, 0);
        CreateAppEditText.setEditTextDimension(mAttendeeEmailEditText, (int) (deviceHeight * 0.02f), 0, 0, 0);
        CreateAppEditText.setEditTextDimension(mAttendeePhoneEditText, (int) (deviceHeight * 0.02f), 0, 0, 0);
        CreateAppEditText.setEditTextDimension(mAttendeeRemarkEditView, (int) (deviceHeight * 0.02f), 0, 0, 0);
        // The remarks box is 15% of screen height (1920 → 288 px), and top-left gravity starts its
        // multi-line text at the top.
        mAttendeeRemarkEditView.setHeight((int) (deviceHeight * 0.15f));
        mAttendeeRemarkEditView.setGravity(Gravity.TOP | Gravity.LEFT);
        // With a 1080x1920 screen these arguments come to 57, 5, 5, 0 and 153 px.
        MyApplication.setButtonDimension(eventSubmitButton, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.005f), (int) (deviceWidth * 0.005f), 0, (int) (deviceHeight * 0.08f));

    }

    private View.OnClickListener eventSubmitListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            // The keyboard is hidden first so it does not cover the error marks or the dialog that
            // follow.
            imm.hideSoftInputFromWindow(mAttendeeEmailEditText.getWindowToken(), 0);
            // With no seats left, validation is skipped and only the no-seat dialog is shown.
            if (seat_left > 0) {
                if (isValidData()) {
                    // The email format is checked only after isValidData confirms all three
                    // required fields are filled.
                    if (Common.isValidEmailAddress(mAttendeeEmailEditText.getText().toString().trim()))
                        addAttendee();
                    else
                        mAttendeeEmailEditText.setError(getString(R.string.validEmailRequired));
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.no_seat_available));
                CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
                // The dialog is a platform dialog fragment, so it uses the activity's android.app
                // FragmentManager rather than the support one.
                FragmentManager fm = getActivity().getFragmentManager();
                customDialogFragment.show(fm, "");
            }
        }
    };

    private void addAttendee() {

        // A new progress dialog is built for each submit and cannot be cancelled by the user; it
        // is handed to the API client with the request.
        mProgress = new CustomProgressDialog(getActivity());
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setCancelable(false);
        mProgress.setMessage(getString(R.string.loading));

        String name = mAttendeeNameEditText.getText().toString().trim();
        String email = mAttendeeEmailEditText.getText().toString().trim();
        String phone = mAttendeePhoneEditText.getText().toString().trim();
        String remarks = mAttendeeRemarkEditView.getText().toString().trim();

        HashMap<String, String> stringStringHashMap = ApiParameters.getEventAttendeeMap(getActivity(), name, phone, email, remarks, event_id);
        // When this check fails, the form stays enabled and no request is sent.
        if (CreateAppApiClient.checkInternetConnection(getActivity(), null, false)) {
            // Disabling the form before the request stops a second submit until a callback
            // re-enables it.
            disableViews();
            CreateAppApiClient.ModuleManagement.addAttendee(getActivity(), mProgress, stringStringHashMap, this);
        }

    }

    @Override
    public void onSuccess(Object result) {
        // A null result is handled like onError.
        if (result != null) {
            // The form is re-enabled and the progress hidden before parsing, so every outcome
            // leaves the form usable.
            enableViews();
            mProgress.setProgressVisibility(View.INVISIBLE);
            try {
                JSONObject jobject = new JSONObject(result.toString());
                String status = jobject.getString("status");
                // Both "status" and "error" must be present even on success; a missing key throws
                // JSONException and goes to the generic error dialog.
                String error = jobject.getString("error");
                // Only the text "1" counts as success; any other status, e.g. "0", shows the
                // server's error text.
                if (status.equalsIgnoreCase("1")) {
                    JSONObject jobj = jobject.getJSONObject("info");
                    final String eventAttendees = jobj.getString("event_attendees");
                    final String seatLeft = jobj.getString("seats_left");
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getString(R.string.event_attendee_success_message));
                    // The dialog is marked not cancelable, and the form reset and broadcast happen
                    // only in the positive-button listener below.
                    bundle.putBoolean("cancelable", false);
                    CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
                    FragmentManager fm = getActivity().getFragmentManager();
                    customDialogFragment.show(fm, "");
                    customDialogFragment.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();
                            mAttendeeNameEditText.setText("");
                            mAttendeeEmailEditText.setText("");
                            mAttendeePhoneEditText.setText("");
                            mAttendeeRemarkEditView.setText("");
                            Bundle bundle = new Bundle();
                            bundle.putString("event_attendees", eventAttendees);
                            bundle.putString("seats_left", seatLeft);
                            // The counts stay strings; EventAboutFragment's receiver parses them
                            // with Integer.parseInt.
                            BroadcastUtils.send(getActivity(), "event_attendees", bundle);
                        }
                    });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", error);
                    bundle.putBoolean("cancelable", false);
                    CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
                    FragmentManager fm = getActivity().getFragmentManager();
                    customDialogFragment.show(fm, "");
                }
            } catch (JSONException e) {
                enableViews();
                mProgress.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialogWithoutFinish(getActivity());
            }
        } else {
            enableViews();
            mProgress.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialogWithoutFinish(getActivity());
        }
    }

    @Override
    public void onError(RestError error) {
        // Network failure restores the form as onSuccess does, then shows the generic error
        // dialog.
        enableViews();
        mProgress.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialogWithoutFinish(getActivity());
    }

    /**
     * Clearing clickable, focusable and focusable-in-touch-mode stops each field from taking focus
     * by touch or keyboard; enableViews restores all three.
     */
    private void disableViews() {
        mAttendeeNameEditText.setClickable(false);
        mAttendeeNameEditText.setFocusable(false);
        mAttendeeNameEditText.setFocusableInTouchMode(false);

        mAttendeeEmailEditText.setClickable(false);
        mAttendeeEmailEditText.setFocusable(false);
        mAttendeeEmailEditText.setFocusableInTouchMode(false);

        mAttendeePhoneEditText.setClickable(false);
        mAttendeePhoneEditText.setFocusable(false);
        mAttendeePhoneEditText.setFocusableInTouchMode(false);

        mAttendeeRemarkEditView.setClickable(false);
        mAttendeeRemarkEditView.setFocusable(false);
        mAttendeeRemarkEditView.setFocusableInTouchMode(false);

        eventSubmitButton.setEnabled(false);
    }

    private void enableViews() {
        mAttendeeNameEditText.setClickable(true);
        mAttendeeNameEditText.setFocusable(true);
        mAttendeeNameEditText.setFocusableInTouchMode(true);

        mAttendeeEmailEditText.setClickable(true);
        mAttendeeEmailEditText.setFocusable(true);
        mAttendeeEmailEditText.setFocusableInTouchMode(true);

        mAttendeePhoneEditText.setClickable(true);
        mAttendeePhoneEditText.setFocusable(true);
        mAttendeePhoneEditText.setFocusableInTouchMode(true);

        mAttendeeRemarkEditView.setClickable(true);
        mAttendeeRemarkEditView.setFocusable(true);
        mAttendeeRemarkEditView.setFocusableInTouchMode(true);

        eventSubmitButton.setEnabled(true);
    }

    /**
     * Every field is checked without stopping early, so each blank field gets its own error at
     * once; for example, blank name and phone mark both and return false, while remarks are
     * optional.
     */
    private boolean isValidData() {
        boolean isSuccess = true;
        String data = mAttendeeNameEditText.getText().toString();
        if (data == null || TextUtils.isEmpty(data.trim())) {
            isSuccess = false;
            mAttendeeNameEditText.setError(getString(R.string.nameRequired));
        }
        data = mAttendeeEmailEditText.getText().toString();
        if (data == null || TextUtils.isEmpty(data.trim())) {
            isSuccess = false;
            mAttendeeEmailEditText.setError(getString(R.string.emailRequired));
        }
        data = mAttendeePhoneEditText.getText().toString();
        if (data == null || TextUtils.isEmpty(data.trim())) {
            isSuccess = false;
            mAttendeePhoneEditText.setError(getString(R.string.phoneNumRequired));
        }

        return isSuccess;
    }


}
