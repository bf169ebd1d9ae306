/*
 * Shows a booking request form for one accommodation, collects stay dates, guest and room counts
 * and contact details, validates them and posts them to the hotel booking API. A tap on a date
 * field sets picker_id and opens a DatePickerDialog. The dialog calls back into onDateSet, which
 * branches on the same picker_id to check the chosen day against today and against the other date
 * before writing the field. Spinner listeners keep the chosen counts in string fields, and
 * getDataBundle reads these together with the text fields when submit is pressed. A successful
 * reply swaps the form for a success panel, whose button finishes the activity with RESULT_OK.
 */
package com.seltetix.create.app.v2.hotelbooking.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gc.materialdesign.views.CustomProgressDialog;
import com.gc.materialdesign.views.MaterialSpinner;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.constants.DataConstants;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.hotelbooking.adapter.BookingPersonAdapter;
import com.seltetix.create.app.v2.utility.SoftKeyboardStateWatcher;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as its own click, touch and date-set listener, so one onClick and one onDateSet serve every
 * view and both date fields. The host activity must be a NewBaseActivity, because getActivity() is
 * cast to it for button colours and the screen title; any other host throws ClassCastException.
 */
public class HotelBookingRequestFragment extends Fragment implements View.OnClickListener,
        View.OnTouchListener, DatePickerDialog.OnDateSetListener {
    public static final String DATEPICKER_TAG = "datepicker";
    private EditText accomodationNameTV;
    private String accomodationId;
    /**
     * Shown in accomodationNameTV by initializeViews and sent as room_type by getDataBundle.
     */
    private String accomodationName;

    private EditText checkInET;
    private EditText checkOutET;
    private EditText bookingNameET;
    private EditText bookingContactNumberET;
    private EditText bookingEmailET;
    private EditText bookingCommentET;
    private MaterialSpinner bookingAdultSpinner;
    private MaterialSpinner bookingChildSpinner;
    private MaterialSpinner bookingNoOfRoomsSpinner;
    private BookingPersonAdapter adultSpinnerAdapter;
    private BookingPersonAdapter childSpinnerAdapter;
    private BookingPersonAdapter numberOfRoomsSpinner;
    private Button submitButton;
    /**
     * Created in onCreateView with cancel and outside-touch dismissal both turned off, then handed
     * to the API client for each booking request; both reply callbacks hide its progress
     * indicator.
     */
    private CustomProgressDialog progressBar1;
    /**
     * Check-in as onDateSet builds it: day, 1-based month and year joined by "-" without zero
     * padding, so day 5 of month 3 gives "5-3-" followed by the year. Case 2 of onDateSet parses
     * it to refuse a check-out on or before it, and case 1 sets it to null when the new check-in
     * clashes with the existing check-out.
     */
    private String checkInDate;
    /**
     * Which date field opened the picker: 1 for check-in, 2 for check-out, 0 before any date field
     * is tapped. onClick sets it before displayDatePicker, and onDateSet reads it when the dialog
     * returns, so the later callback writes to the field that opened the dialog.
     */
    private int picker_id = 0;
    /**
     * Chosen counts as the spinner item text ("1" to "9", or "10 + "). They stay "0" until a
     * spinner reports a selection and are sent unchanged by getDataBundle.
     */
    private String adultNumber = "0";
    private String childNumber = "0";
    private String numberOfRooms = "0";

    private TextView successIV;
    private TextView successMessageTV;
    private Button successButton;
    private RelativeLayout formLayout;
    private ScrollView successLayout;

    public static Fragment newInstance(Activity context, String name, String id) {
        Bundle bundle = new Bundle();
        Fragment fragment = null;
        // The name and id are kept in fields and in the arguments bundle, which survives recreation.
        bundle.putString("accomodation_name", name);
        bundle.putString("accomodation_id", id);
        fragment = new HotelBookingRequestFragment();
        ((HotelBookingRequestFragment) fragment).accomodationId = id;
        ((HotelBookingRequestFragment) fragment).accomodationName = name;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_booking_layout, container, false);
        // Read before initializeViews, which writes accomodationName into the name field; a
        // fragment rebuilt by the framework gets these values only from here.
        if (getArguments() != null) {
            accomodationId = getArguments().getString("accomodation_id");
            accomodationName = getArguments().getString("accomodation_name");
        }
        initializeViews(view);
        // setListener must follow initializeViews, because it attaches listeners to the views
        // found there.
        setListener();
        progressBar1 = new CustomProgressDialog(
                getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        return view;
    }

    private void initializeViews(View view) {
        accomodationNameTV = (EditText) view.findViewById(R.id.accomodationNameTV);
        checkInET = (EditText) view.findViewById(R.id.checkInET);
        checkOutET = (EditText) view.findViewById(R.id.checkOutET);
        bookingNameET = (EditText) view.findViewById(R.id.bookingNameET);
        bookingContactNumberET = (EditText) view.findViewById(R.id.bookingContactNumberET);
        bookingEmailET = (EditText) view.findViewById(R.id.bookingEmailET);
        bookingCommentET = (EditText) view.findViewById(R.id.bookingCommentET);
        bookingAdultSpinner = (MaterialSpinner) view.findViewById(R.id.bookingAdultSpinner);
        bookingChildSpinner = (MaterialSpinner) view.findViewById(R.id.bookingChildSpinner);
        bookingNoOfRoomsSpinner = (MaterialSpinner) view.findViewById(R.id.bookingNoOfRoomsSpinner);
        // Long-press is off on both date fields; they are filled through the date picker that
        // onClick opens.
        checkInET.setLongClickable(false);
        checkOutET.setLongClickable(false);
        accomodationNameTV.setText(accomodationName);
        submitButton = (Button) view.findViewById(R.id.submitbutton);
        ((NewBaseActivity) getActivity()).setButtonColor(submitButton);
        adultSpinnerAdapter = new BookingPersonAdapter(getActivity());
        childSpinnerAdapter = new BookingPersonAdapter(getActivity());
        numberOfRoomsSpinner = new BookingPersonAdapter(getActivity());
        // Each adapter gets ten items, "1" through "9" and then "10 + " for ten or more.
        // validateData treats spinner position 0 as no choice.
        for (int i = 1; i <= 10; i++) {
            if (i == 10) {
                adultSpinnerAdapter.addObject(String.valueOf(i) + " + ");
                childSpinnerAdapter.addObject(String.valueOf(i) + " + ");
                numberOfRoomsSpinner.addObject(String.valueOf(i) + " + ");
            } else {
                adultSpinnerAdapter.addObject(String.valueOf(i));
                childSpinnerAdapter.addObject(String.valueOf(i));
                numberOfRoomsSpinner.addObject(String.valueOf(i));
            }
        }

        bookingAdultSpinner.setAdapter(adultSpinnerAdapter);
        bookingChildSpinner.setAdapter(childSpinnerAdapter);
        bookingNoOfRoomsSpinner.setAdapter(numberOfRoomsSpinner);

        successIV = (TextView) view.findViewById(R.id.successIV);
        successMessageTV = (TextView) view.findViewById(R.id.successMessageTV);
        successButton = (Button) view.findViewById(R.id.successButton);
        ((NewBaseActivity) getActivity()).setButtonColor(successButton);
        successIV.setTypeface(MyApplication.getFontAwesomeTypeFace());
        successMessageTV.setTypeface(MyApplication.getTypeFace());
        formLayout = (RelativeLayout) view.findViewById(R.id.formLayout);
        successLayout = (ScrollView) view.findViewById(R.id.successLayout);
        // The cast requires the success button's parent to be a LinearLayout. Its height is 8% of
        // the device height, truncated to whole pixels: a device height of 1920 gives 153.
        LinearLayout.LayoutParams allButtonLayoutParams = (LinearLayout.LayoutParams)
                successButton.getLayoutParams();
        allButtonLayoutParams.height = (int) (HomeSelectorActivity.deviceHeight * 0.08f);
        successButton.setLayoutParams(allButtonLayoutParams);
        // Must run after submitButton is assigned, because the keyboard watcher is attached to
        // that button.
        handleKeyboard();
    }

    /**
     * While the soft keyboard is open, the submit button is removed from the layout (GONE); it
     * comes back when the keyboard closes.
     */
    public void handleKeyboard() {
        SoftKeyboardStateWatcher keyboardStateListener = new SoftKeyboardStateWatcher(submitButton);
        keyboardStateListener.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener
                () {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                submitButton.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                submitButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setListener() {
        submitButton.setOnClickListener(this);
        checkInET.setOnClickListener(this);
        checkOutET.setOnClickListener(this);
        bookingAdultSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // A negative position is ignored, so the count keeps its previous value.
                if (position > -1) {
                    adultNumber = (String) adultSpinnerAdapter.getItem(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        bookingChildSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > -1) {
                    childNumber = (String) childSpinnerAdapter.getItem(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        bookingNoOfRoomsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > -1) {
                    numberOfRooms = (String) numberOfRoomsSpinner.getItem(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Touching any spinner hides the keyboard; see onTouch.
        bookingAdultSpinner.setOnTouchListener(this);
        bookingChildSpinner.setOnTouchListener(this);
        bookingNoOfRoomsSpinner.setOnTouchListener(this);
        successButton.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The keyboard is hidden only when the finger lifts. Returning false leaves the event
        // unconsumed, so the spinner still handles the touch and opens as usual.
        if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
            Utility.hideSoftKeypad(getActivity());
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Every click handled here hides the soft keyboard first, the date fields included.
        Utility.hideSoftKeypad(getActivity());
        int id = v.getId();
        switch (id) {
            case R.id.submitbutton:
                // The form is read twice: once here for validation and again inside submitBooking
                // to build the request.
                if (validateData(getDataBundle())) {
                    submitBooking();
                }
                break;
            case R.id.checkInET:
                // picker_id must be set before displayDatePicker, which chooses its minimum date
                // from it; onDateSet reads it later to know which field to fill.
                picker_id = 1;
                displayDatePicker();
                break;
            case R.id.checkOutET:
                picker_id = 2;
                displayDatePicker();
                break;
            case R.id.successButton:
                // RESULT_OK is set before finish so the calling activity receives it; the slide
                // animation replaces the default exit transition.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }
    }

    private void submitBooking() {
        HashMap<String, String> map = getDataBundle();
        CreateAppApiClient.HotelManagement.accommodationBooking(getActivity(), progressBar1, map, new ApiInterface
                .OnComplete() {
            @Override
            public void onSuccess(Object response) {
                // Both callbacks hide the progress indicator first, whatever the reply.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                if (response != null) {
                    try {
                        // The reply is read as JSON text. Status "1" with a success key retitles
                        // the screen and swaps the form for the success panel; status "1" without
                        // that key changes nothing on screen. Any other status shows the error
                        // text in a non-cancelable dialog. A missing status or error key throws
                        // JSONException, which the catch turns into the generic error dialog, the
                        // same one a null reply gets.
                        JSONObject jobj = new JSONObject(response.toString());
                        if (jobj.getString("status").equals("1")) {
                            if (jobj.has("success")) {
                                ((NewBaseActivity) getActivity()).setScreenTitle(getString(R
                                        .string.request_confirmation_title));
                                String message = jobj.getString("success");
                                successMessageTV.setText(message);
                                formLayout.setVisibility(View.GONE);
                                successLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            String message = jobj.getString("error");

                            Bundle bundle = new Bundle();
                            bundle.putString("message", message);
                            bundle.putBoolean("cancelable", false);
                            CustomDialogFragment customDialogFragment = CustomDialogFragment
                                    .newInstance(bundle);
                            FragmentManager fm = getActivity().getFragmentManager();
                            customDialogFragment.show(fm, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CreateAppApiClient
                                .showErrorDialogWithoutFinish(getActivity());
                    }
                } else {
                    CreateAppApiClient
                            .showErrorDialogWithoutFinish(getActivity());
                }
            }

            @Override
            public void onError(RestError error) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialogWithoutFinish(getActivity());
            }
        });
    }

    /**
     * Builds the request parameters from the current views and fields. Text is trimmed, so a field
     * holding only spaces is sent empty. Counts are sent as spinner text, so ten or more goes as
     * "10 + ". Dates are sent in whatever form the date fields hold.
     */
    private HashMap<String, String> getDataBundle() {
        HashMap<String, String> map = new HashMap<>();
        map.put("app_id", ApiParameters.getAppId(getActivity()));
        map.put("relation_id", MyApplication.currentlyRelationId);

        map.put("customer_name", bookingNameET.getText().toString().trim());
        map.put("room_type", accomodationName);
        map.put("no_of_rooms", "" + numberOfRooms);
        map.put("check_in", checkInET.getText().toString().trim());
        map.put("check_out", checkOutET.getText().toString().trim());
        map.put("email", bookingEmailET.getText().toString().trim());
        map.put("contact", bookingContactNumberET.getText().toString().trim());
        map.put("comments", bookingCommentET.getText().toString().trim());
        map.put("adults", "" + adultNumber);
        map.put("child", "" + childNumber);
        return map;
    }

    /**
     * Runs every check without stopping at the first failure, so each invalid field shows its own
     * error at once; the result is false if any check failed. Contact number and email get a
     * required error when empty and a format error otherwise. The rooms and adults spinners are
     * read by position rather than from args, and position 0 counts as missing; the child count is
     * not checked.
     */
    public boolean validateData(HashMap<String, String> args) {
        boolean isValid = true;
        if (!Common.isValidData(args.get("customer_name"))) {
            bookingNameET.setError(getString(R.string.name_required));
            isValid = false;
        }
        if (bookingNoOfRoomsSpinner.getSelectedItemPosition() == 0) {
            bookingNoOfRoomsSpinner.setError(getString(R.string.no_of_rooms_required));
            isValid = false;
        }
        if (bookingAdultSpinner.getSelectedItemPosition() == 0) {
            bookingAdultSpinner.setError(getString(R.string.adult_person_required));
            isValid = false;
        }
        if (!Common.isValidData(args.get("check_in"))) {
            checkInET.setError(getString(R.string.check_in_required));
            isValid = false;
        }
        if (!Common.isValidData(args.get("check_out"))) {
            checkOutET.setError(getString(R.string.check_out_required));
            isValid = false;
        }
        if (!Common.isValidData(args.get("contact"))) {
            bookingContactNumberET.setError(getString(R.string.phoneNumRequired));
            isValid = false;
        } else if (!Common.isValidNumber(args.get("contact"))) {
            bookingContactNumberET.setError(getString(R.string.phoneNumValidation));
            isValid = false;
        }
        if (!Common.isValidData(args.get("email"))) {
            bookingEmailET.setError(getString(R.string.email_required));
            isValid = false;
        } else if (!Common.isValidEmailAddress(args.get("email"))) {
            bookingEmailET.setError(getString(R.string.validEmailRequired));
            isValid = false;
        }
        return isValid;
    }

    /**
     * Opens a DatePickerDialog starting on today, then narrows it by picker_id. The minimum date
     * and the preselected day come from the date fields' text, split on "-" into day, month and
     * year.
     */
    private void displayDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        try {
            switch (picker_id) {
                case 1:
                    // For check-in the minimum is one second before now, so today is the earliest
                    // enabled day.
                    datePickerDialog.getDatePicker().setMinDate(System
                            .currentTimeMillis() - 1000);
                    if (!TextUtils.isEmpty((checkInET.getText()
                            .toString()))) {
                        String[] dateArray = checkInET.getText().toString()
                                .split("-");
                        // The month in the text is 1-based, while DatePicker months start at 0, so
                        // it is reduced by one: parts 5, 3 and a year open the dialog on day 5 of
                        // month index 2.
                        datePickerDialog.updateDate(
                                Integer.parseInt(dateArray[2]),
                                Integer.parseInt(dateArray[1]) - 1,
                                Integer.parseInt(dateArray[0]));
                    }
                    break;
                case 2:
                    // Check-out may start no earlier than the day after check-in
                    if (!TextUtils.isEmpty((checkInET.getText()
                            .toString()))) {
                        String[] array = checkInET.getText().toString()
                                .split("-");
                        // The int addition happens before the string join, so a day part of "14"
                        // becomes 15, not "141". The default lenient parse rolls an overflowing
                        // day into the next month: day 31 of month 1 becomes "32-1-" plus the
                        // year, which parses to day 1 of month 2. The parsed date is midnight, so
                        // the day after check-in is the first enabled day.
                        String finalDate = Integer.parseInt(array[0]) + 1 + "-"
                                + Integer.parseInt(array[1]) + "-"
                                + Integer.parseInt(array[2]);
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "dd-MM-yyyy");
                        Date d1 = sdf.parse(finalDate);
                        datePickerDialog.getDatePicker().setMinDate(d1.getTime());
                    } else {
                        datePickerDialog.getDatePicker().setMinDate(System
                                .currentTimeMillis() - 1000);
                    }
                    // A check-out already chosen is preselected the same way as the check-in
                    // above.
                    if (!TextUtils.isEmpty((checkOutET.getText()
                            .toString()))) {
                        String[] dateArray = checkOutET.getText()
                                .toString().split("-");
                        datePickerDialog.updateDate(
                                Integer.parseInt(dateArray[2]),
                                Integer.parseInt(dateArray[1]) - 1,
                                Integer.parseInt(dateArray[0]));
                    }
                    break;
            }
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear is 0-based. d is the display text for the chosen day from
        // DataConstants.format_date; it is written into whichever field accepts the choice.
        String d = DataConstants.format_date(dayOfMonth, monthOfYear, year, false);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date cDate = null, aDate = null, cInDate = null;
        switch (picker_id) {
            case 1:
                // Built with the 1-based month and parsed with the same pattern as today's date,
                // so both become midnight of their day and a check-in on today is not before
                // today.
                checkInDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                System.out.println("appointment date:" + checkInDate);
                String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
                System.out.println("Current Date:" + currentDate);
                try {
                    cDate = dateFormat.parse(currentDate);
                    aDate = dateFormat.parse(checkInDate);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

                // A day before today is refused with a dialog, and the check-in field is cleared.
                if (aDate.before(cDate)) {

                    Bundle bundle = new Bundle();
                    bundle.putString("message", getString(R.string.pastDateNotAllowed));
                    bundle.putBoolean("cancelable", false);
                    CustomDialogFragment customDialogFragment = CustomDialogFragment
                            .newInstance(bundle);
                    FragmentManager fm = getActivity()
                            .getFragmentManager();
                    customDialogFragment.show(fm, "");
                    customDialogFragment
                            .setDialogPositiveButtonClickListener(new CustomDialogFragment
                                    .DialogPositiveButtonClickListener() {

                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    dialog.dismiss();

                                }
                            });
                    checkInET.setText("");
                } else {
                    checkInET.setText(d);

                    // Default check-out, built by passing the chosen day plus one to format_date;
                    // it is written only when the check-out field is empty. An existing check-out
                    // that falls after the new check-in is left as it is.
                    String checkOutDate = DataConstants.format_date(dayOfMonth + 1, monthOfYear, year,
                            false);
                    if (checkOutET.getText().length() != 0) {
                        checkOutDate = checkOutET.getText().toString();
                        SimpleDateFormat format = new SimpleDateFormat(
                                "dd-MM-yyyy");
                        Date dateout = null, datein = null;
                        try {
                            dateout = format.parse(checkOutDate);
                            System.out.println(dateout);
                            datein = format.parse(d);
                            System.out.println(datein);
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }

                        // A check-out on or before the new check-in is rejected here. On
                        // rejection the check-in is cleared and the existing check-out is kept.
                        if (!dateout.after(datein)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("message", getString(R.string.futureDatenotallow));
                            bundle.putBoolean("cancelable", false);
                            CustomDialogFragment customDialogFragment = CustomDialogFragment
                                    .newInstance(bundle);
                            FragmentManager fm = getActivity()
                                    .getFragmentManager();
                            customDialogFragment.show(fm, "");
                            customDialogFragment
                                    .setDialogPositiveButtonClickListener(new CustomDialogFragment
                                            .DialogPositiveButtonClickListener() {

                                        @Override
                                        public void onPositiveClick
                                                (DialogInterface dialog) {
                                            dialog.dismiss();

                                        }
                                    });
                            checkInET.setText("");
                            checkInDate = null;
                            checkOutET.setText(checkOutDate);
                        }
                    } else {
                        checkOutET.setText(checkOutDate);
                    }
                }
                // Both field errors are cleared after any check-in choice, a refused one included.
                checkInET.setError(null);
                checkOutET.setError(null);
                break;
            case 2:
                // Check-out is refused if it is before today, or if it is on or before the stored
                // checkInDate. Equal days count as a clash, so a stay needs at least one night.
                // The check-in comparison is skipped when checkInDate is null or empty, as it is
                // after a clash in case 1.
                String checkOutDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                System.out.println("appointment date:" + checkOutDate);
                String currentDate1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
                System.out.println("Current Date:" + currentDate1);
                try {
                    cDate = dateFormat.parse(currentDate1);
                    aDate = dateFormat.parse(checkOutDate);
                    if (checkInDate != null && !TextUtils.isEmpty(checkInDate)) {
                        cInDate = dateFormat.parse(checkInDate);
                    }
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                if (aDate.before(cDate)) {

                    Bundle bundle = new Bundle();
                    bundle.putString("message", getString(R.string.pastDateNotAllowed));
                    bundle.putBoolean("cancelable", false);
                    CustomDialogFragment customDialogFragment = CustomDialogFragment
                            .newInstance(bundle);
                    FragmentManager fm = getActivity()
                            .getFragmentManager();
                    customDialogFragment.show(fm, "");
                    customDialogFragment
                            .setDialogPositiveButtonClickListener(new CustomDialogFragment
                                    .DialogPositiveButtonClickListener() {

                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    dialog.dismiss();

                                }
                            });
                    checkOutET.setText("");
                } else if (cInDate != null && (aDate.before(cInDate) || aDate.equals(cInDate))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getString(R.string.check_out_date_valid));
                    bundle.putBoolean("cancelable", false);
                    CustomDialogFragment customDialogFragment = CustomDialogFragment
                            .newInstance(bundle);
                    FragmentManager fm = getActivity()
                            .getFragmentManager();
                    customDialogFragment.show(fm, "");
                    customDialogFragment
                            .setDialogPositiveButtonClickListener(new CustomDialogFragment
                                    .DialogPositiveButtonClickListener() {

                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    dialog.dismiss();

                                }
                            });
                    checkOutET.setText("");
                } else {
                    // Only an accepted check-out clears the field errors; a refused one clears the
                    // check-out field and leaves any earlier errors in place.
                    checkOutET.setText(d);
                    checkInET.setError(null);
                    checkOutET.setError(null);
                }


                break;
        }
    }
}
