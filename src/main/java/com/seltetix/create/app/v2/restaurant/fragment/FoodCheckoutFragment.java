/*
 * Collects delivery details for a food order, checks that the store is open, submits the order,
 * and then either confirms it or sends the customer to a web payment page. On creation it loads
 * cities and locations into two linked spinners. Payment options, totals and tax details come from
 * a MyOrderFragment passed in through setVariables, and cart items come from that class's static
 * order map. Each payment button validates the form, asks the server for the store schedule, and
 * only then builds and submits the order. The submitted result is kept in a field because the
 * confirmation dialog and the history redirect read it later, and web payment comes back through
 * onActivityResult with request code 100.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.gc.materialdesign.views.CreateAppEditText;
import com.gc.materialdesign.views.CustomProgressDialog;
import com.gc.materialdesign.views.MaterialSpinner;
import com.google.gson.Gson;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.estore.PayUMoneyWebView;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.CityAdapter;
import com.seltetix.create.app.v2.restaurant.adapter.LocationAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderDetailModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmitModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmittedModel;
import com.seltetix.create.app.v2.restaurant.model.FoodStoreAvailableModel;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Checkout screen shown inside FoodCategoryActivity, which it casts its activity to when adding
 * fragments and launching payment.
 */
public class FoodCheckoutFragment extends BaseFragment {

    private CreateAppEditText nameTv, mobileTv, emailTv, addressTv, pincodeTv, commentsTv;
    private MaterialSpinner locationSpinner, citySpinner;
    private Button cashOnDelivery, payU;
    /**
     * Screen size copied from the hosting NewBaseActivity; initViews sizes the payment buttons as
     * fractions of these.
     */
    private int deviceHeight, deviceWidth;

    /**
     * Payment type codes: sent as the order's payment type and used after submission to choose
     * between the confirmation dialog and the payment page.
     */
    private final int COD = 0, PAYU = 1;
    private LocationModel locationModel;
    /**
     * Server reply to the last submitted order; showMessageDialog and redirectToOrderHistory read
     * its order number and message, so they must run only after a successful submit.
     */
    private FoodOrderSubmittedModel foodOrderSubmitted;
    private FoodStoreAvailableModel storeAvailableModel;

    /**
     * Source of settings (payment flags, merchant key, salt, delivery time) and of the totals and
     * tax list; initViews and the payment code read it, so setVariables has to be called before
     * the view is created.
     */
    private MyOrderFragment orderFragments;
    private String deviceId;
    private CustomProgressDialog progressBar1;
    private TextView minimumTime;

    public static Fragment newInstance() {
        FoodCheckoutFragment fragment = new FoodCheckoutFragment();
        return fragment;
    }

    public void setVariables(MyOrderFragment myOrderFragment) {
        orderFragments = myOrderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_food_checkout, container, false);
        // Read before initViews runs, since button sizes and text size are computed from these
        // values.
        deviceHeight = ((NewBaseActivity) getActivity()).deviceHeight;
        deviceWidth = ((NewBaseActivity) getActivity()).deviceWidth;

        setBackground(view, R.id.content);
        initViews(view);

        // The progress dialog is created before getLocations because the API call is handed this
        // dialog.
        initProgressBar();
        getLocations();
        return view;
    }

    /**
     * Fetches cities with their locations for the current relation id. A non-empty list fills the
     * city spinner and links it to the location spinner; an empty or missing list shows an error
     * dialog.
     */
    private void getLocations() {
        CreateAppApiClient.RestaurantManagement.getLocations(getActivity(), progressBar1,
                MyApplication.currentlyRelationId, new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object instanceof LocationModel) {
                            locationModel = (LocationModel) object;
                            if (locationModel.getInfo() != null && locationModel.getInfo().size() > 0) {
                                citySpinner.setAdapter(new CityAdapter(getActivity(), locationModel.getInfo()));
                                citySpinner.setSelection(0);
                                // Rebuilds the location spinner whenever a city is chosen, using
                                // that city's own location list.
                                citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                               long id) {
                                        // A negative position gives the location spinner an empty
                                        // Info, so it has no entries.
                                        if (position >= 0) {
                                            locationSpinner.setAdapter(new LocationAdapter(getActivity(),
                                                    locationModel.getInfo().get(position)));
                                        } else {
                                            locationSpinner.setAdapter(new LocationAdapter(getActivity(),
                                                    new LocationModel().new Info()));
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            } else {
                                CreateAppApiClient.showErrorDialogOnFragment(getActivity(),
                                        true, "Unable to load locations at this moment. Please try again later.");
                            }
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        CreateAppApiClient.showErrorDialogOnFragment(getActivity(), true);
                    }
                });
    }

    /**
     * Non-cancelable dialog shared by all API calls on this screen, so the user cannot touch the
     * form while a request is running.
     */
    private void initProgressBar() {
        progressBar1 = new CustomProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));

    }

    /**
     * Checks the fields in a fixed order and marks only the first failing one with an error, so
     * the user fixes one field per attempt. Comments are optional.
     */
    private boolean validateViews() {
        boolean isValid = true;
        if (TextUtils.isEmpty(nameTv.getText())) {
            nameTv.setError(getString(R.string.name_error));
            isValid = false;
        } else if (TextUtils.isEmpty(mobileTv.getText())) {
            mobileTv.setError(getString(R.string.mobile_error));
            isValid = false;
        } else if (mobileTv.getText().toString().length() < 10) {
            mobileTv.setError(getString(R.string.mobile_length_error));
            isValid = false;
        } else if (TextUtils.isEmpty(emailTv.getText())) {
            emailTv.setError(getString(R.string.email_error));
            isValid = false;
        } else if (!isValidEmail(emailTv.getText().toString())) {
            emailTv.setError(getString(R.string.email_invalid_error));
            isValid = false;
        } else if (TextUtils.isEmpty(addressTv.getText())) {
            addressTv.setError(getString(R.string.address_error));
            isValid = false;
        } else if (locationSpinner.getSelectedItemPosition() <= 0) {
            locationSpinner.setError(getString(R.string.location_error));
            isValid = false;
        } else if (citySpinner.getSelectedItemPosition() <= 0) {
            citySpinner.setError(getString(R.string.city_error));
            isValid = false;
        } else if (TextUtils.isEmpty(pincodeTv.getText())) {
            pincodeTv.setError(getString(R.string.pincode_error));
            isValid = false;
        }
        return isValid;
    }

    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target)
                    .matches();
        }
    }

    private void initViews(View view) {
        nameTv = (CreateAppEditText) view.findViewById(R.id.name);
        mobileTv = (CreateAppEditText) view.findViewById(R.id.mobile_no);
        emailTv = (CreateAppEditText) view.findViewById(R.id.email);
        addressTv = (CreateAppEditText) view.findViewById(R.id.address);
        pincodeTv = (CreateAppEditText) view.findViewById(R.id.pincode);
        commentsTv = (CreateAppEditText) view.findViewById(R.id.comments);
        minimumTime = (TextView) view.findViewById(R.id.minimum_time);

        citySpinner = (MaterialSpinner) view.findViewById(R.id.city_spinner);
        locationSpinner = (MaterialSpinner) view.findViewById(R.id.location_spinner);

        cashOnDelivery = (Button) view.findViewById(R.id.cod);
        ((NewBaseActivity) getActivity()).setButtonColor(cashOnDelivery);
        // Sizes are fractions of the screen. For example, a device height of 1920 gives 96 and 134
        // (0.07 × 1920 = 134.4, truncated by the int cast), and the width terms are zero.
        MyApplication.setButtonDimension(cashOnDelivery, (int) (deviceHeight * 0.05f), (int) (deviceWidth * 0.0f),
                (int) (deviceWidth * 0), 0, (int) (deviceHeight * 0.07f));

        // Text size is fitted to 4% of the screen height, which is 76 px on a 1920 px screen.
        cashOnDelivery.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                MyApplication.determineTextSize(cashOnDelivery.getTypeface(),
                        (int) (deviceHeight * 0.04f)));
        cashOnDelivery.setTypeface(MyApplication.getTypeFace());

        payU = (Button) view.findViewById(R.id.payu);
        MyApplication.setButtonDimension(payU, (int) (deviceHeight * 0.05f), (int) (deviceWidth * 0.0f), (int) (deviceWidth * 0), 0, (int) (deviceHeight * 0.07f));

        // Each payment button appears only when its settings flag equals "1", case-insensitively;
        // without settings, both buttons stay hidden.
        if (orderFragments != null && orderFragments.getSettingModel() != null && orderFragments.getSettingModel().getInfo().getCashOnDelivery().equalsIgnoreCase("1")) {
            cashOnDelivery.setVisibility(View.VISIBLE);
        } else {
            cashOnDelivery.setVisibility(View.GONE);
        }
        if (orderFragments != null && orderFragments.getSettingModel() != null && orderFragments.getSettingModel().getInfo().getPayuMoney().equalsIgnoreCase("1")) {
            payU.setVisibility(View.VISIBLE);
        } else {
            payU.setVisibility(View.GONE);
        }
        // The delivery-time note is set only when the settings provide a minimum delivery time;
        // otherwise the layout's text is kept.
        if (orderFragments != null && orderFragments.getSettingModel() != null && !TextUtils.isEmpty(orderFragments.getSettingModel().getInfo().getMinimumDeliveryTime())) {
            minimumTime.setText(getHoursMinutesFormat(orderFragments.getSettingModel().getInfo().getMinimumDeliveryTime()));
        }
        setListeners();
    }

    /**
     * Builds the delivery note from the hour and minute fields of the parsed time. For example, 1
     * hour and 30 minutes gives "Delivery might take upto 1 hour 30 mins from the time of order
     * confirmation." A zero part is left out.
     */
    private String getHoursMinutesFormat(String time) {
        Date date = new Date();
        StringBuilder msg = new StringBuilder("Delivery might take upto ");
        try {
            // If parsing fails, the date stays at the current moment, so the note then shows the
            // current clock hour and minute.
            date = Utility.getDateInstance(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date.getHours() > 0) {
            if (date.getHours() == 1) {
                msg.append(date.getHours() + " hour ");
            } else {
                msg.append(date.getHours() + " hours ");
            }
        }
        if (date.getMinutes() > 0) {
            if (date.getMinutes() == 1) {
                msg.append(date.getMinutes() + " min");
            } else {
                msg.append(date.getMinutes() + " mins");
            }
        }
        msg.append(" from the time of order confirmation.");
        return msg.toString();
    }

    private void setListeners() {
        cashOnDelivery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The store check runs only after the form passes validation.
                if (validateViews()) {
                    isStoreOpen(COD);
                }
            }
        });
        payU.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (validateViews()) {
                    // Without both a merchant key and a salt, the payment request cannot be built
                    // or hashed, so a non-cancelable message is shown instead of going on.
                    if (TextUtils.isEmpty(orderFragments.getSettingModel().getInfo().getPayuMerchant())
                            || TextUtils.isEmpty(orderFragments.getSettingModel().getInfo().getPayuSalt())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("message", getString(R.string.payumoney_error));
                        bundle.putBoolean("cancelable", false);
                        CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(bundle);
                        FragmentManager fm = getActivity().getFragmentManager();
                        customDialogFragment.show(fm, "");
                    } else {
                        isStoreOpen(PAYU);
                    }
                }
            }
        });
    }

    /**
     * Builds the order from the form, totals, cart items, device id and relation id, then submits
     * it. Online payment opens the payment page with the server's order number; cash on delivery
     * clears the cart and shows the confirmation at once.
     */
    private void checkout(final int paidBy) {
        FoodOrderSubmitModel foodOrderSubmitModel = new FoodOrderSubmitModel();

        FoodOrderSubmitModel.User user = foodOrderSubmitModel.new User();
        user.setAddress(addressTv.getText().toString());
        // The selected position minus one is used to read the item, matching validateViews, which
        // accepts only positions above 0.
        user.setCityName(((LocationModel.Info) citySpinner.getItemAtPosition(citySpinner.getSelectedItemPosition() - 1))
                .getName());
        user.setLocationName(((LocationModel.Location) locationSpinner.getItemAtPosition(locationSpinner.getSelectedItemPosition() - 1))
                .getLocation());
        user.setComments(commentsTv.getText().toString());
        user.setEmail(emailTv.getText().toString());
        user.setMobileNo(mobileTv.getText().toString());
        user.setName(nameTv.getText().toString());
        user.setPinCode(pincodeTv.getText().toString());
        // Each amount is rounded through Utility.round as a string and parsed back to float before
        // it is sent.
        foodOrderSubmitModel.setTaxes(Float.parseFloat(Utility
                .round(String.valueOf(orderFragments.getTaxes()))));
        foodOrderSubmitModel.setSubTotal(Float.parseFloat(Utility
                .round(String.valueOf(orderFragments.getSubTotal()))));
        foodOrderSubmitModel.setGrandTotal(Float.parseFloat(Utility
                .round(String.valueOf(orderFragments.getGrandTotal()))));
        foodOrderSubmitModel.setDeliveryCharge(Float.parseFloat(Utility
                .round(String.valueOf(orderFragments.getDeliveryCharges()))));
        foodOrderSubmitModel.setOrderDetails(getOrderDetails());
        foodOrderSubmitModel.setPaymentBy(paidBy);
        foodOrderSubmitModel.setTaxDetail(orderFragments.getTaxModelArrayList());
        foodOrderSubmitModel.setUser(user);
        foodOrderSubmitModel.setDeviceId(getDeviceId());
        foodOrderSubmitModel.setRelationId(MyApplication.currentlyRelationId);

        CreateAppApiClient.RestaurantManagement.submitOrder(getActivity(), progressBar1, foodOrderSubmitModel, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                // The reply is stored for later use by the dialog and the history redirect.
                if (object instanceof FoodOrderSubmittedModel) {
                    foodOrderSubmitted = (FoodOrderSubmittedModel) object;
                }
                // For online payment, the cart is cleared only when the payment page reports
                // success in onActivityResult. No page opens if the reply has no info.
                if (paidBy == PAYU) {
                    if (foodOrderSubmitted.getInfo() != null) {
                        launchPayUMoneyWeb(foodOrderSubmitted
                                .getInfo().getOrderNumber());
                    }

                } else {
                    clearUserCart();
                    showMessageDialog();
                }
            }

            @Override
            public void onError(RestError error) {
                CreateAppApiClient.showErrorDialogOnFragment(getActivity(), false);
            }
        });
    }

    /**
     * Asks the server for the store schedule before each checkout, so an order is submitted only
     * while the store reports itself available.
     */
    private void isStoreOpen(final int paidBy) {

        CreateAppApiClient.RestaurantManagement.getStoreSchedule(getActivity(), progressBar1,
                MyApplication.currentlyRelationId, new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object instanceof FoodStoreAvailableModel) {
                            storeAvailableModel = (FoodStoreAvailableModel) object;
                            if (storeAvailableModel.getInfo().getIsStoreAvailable()) {
                                checkout(paidBy);
                            } else {
                                CreateAppApiClient.showErrorDialogOnFragment(getActivity(),
                                        false, getResources().getString(R.string.checkStore));
                            }
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        CreateAppApiClient.showErrorDialogOnFragment(getActivity(), false);
                    }
                });
    }

    /**
     * Empties the shared cart held by FoodOrderUtil once an order is confirmed.
     */
    private void clearUserCart() {
        FoodOrderUtil.getInstance().resetData();
    }

    /**
     * Shows the order number and server message in a non-cancelable dialog; its only button leads
     * to the order history.
     */
    private void showMessageDialog() {
        final String message = "Your order no. is " + foodOrderSubmitted.getInfo().getOrderNumber() +
                "\n" + foodOrderSubmitted.getInfo().getMessage();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);

        dialog.setTitle(R.string.message_text);
        dialog.setCancelable(false);

        final TextView messageView = (TextView) dialog.findViewById(R.id.textView1);
        final Button button1 = (Button) dialog.findViewById(R.id.button1);

        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The redirect runs before dismissal, while the dialog's activity is still in use.
                redirectToOrderHistory();
                dialog.dismiss();
            }
        });
        messageView.setText(message);

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code used by launchPayUMoneyWeb, and only a RESULT_OK return counts
        // as a paid order.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            clearUserCart();
            showMessageDialog();
        }
    }

    /**
     * Pops two back-stack entries, which returns past this screen, and then adds the order history
     * fragment to the activity's container.
     */
    private void redirectToOrderHistory() {
        getActivity().getSupportFragmentManager().popBackStack();
        getActivity().getSupportFragmentManager().popBackStack();
        FoodOrderHistoryFragment foodOrderHistoryFragment = (FoodOrderHistoryFragment) FoodOrderHistoryFragment
                .newInstance();
        ((FoodCategoryActivity) getActivity()).addFragment(
                R.id.fragment_container, foodOrderHistoryFragment);
        // Needs foodOrderSubmitted to be set, which holds on every path that leads here.
        Log.d("OrderSubmitted", "" + foodOrderSubmitted.getInfo().getOrderNumber()
                + foodOrderSubmitted.getInfo().getMessage());
    }

    /**
     * Opens the payment web view with the form-encoded request and the currently clicked
     * identifier, and waits for its result under request code 100. Any exception is printed and
     * the page does not open.
     */
    private void launchPayUMoneyWeb(String order_id) {
        try {
            Intent intent = new Intent(((FoodCategoryActivity) getActivity()), PayUMoneyWebView.class);
            // The post string is built here, and getPostString is called again for the log line
            // below, which computes a second hash.
            intent.putExtra("postData", getPostString(order_id).toString());
            intent.putExtra("identifier", MyApplication.currentlyClicked);
            System.out.println("post data url:" + getPostString(order_id));
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the form-encoded payment request: merchant key, the order number as transaction id,
     * amount, cart JSON as product info, and the customer's name, email and phone, followed by a
     * SHA-512 hash and the service provider.
     */
    private String getPostString(String order_id) {
        // The amount is the unrounded grand total as Java prints it, so 250.0 becomes "250.0". The
        // same text goes into both the request and the hash.
        String amount = orderFragments.getGrandTotal() + "";
        StringBuilder post = new StringBuilder();
        post.append("key=");
        post.append(orderFragments.getSettingModel().getInfo().getPayuMerchant());
        post.append("&");
        post.append("txnid=");
        post.append(order_id);
        post.append("&");
        post.append("amount=");
        post.append(amount);
        post.append("&");
        post.append("productinfo=");
        // Values in the request are URI-encoded, while the hash below is taken over the raw,
        // unencoded values.
        post.append(Uri.encode(new Gson().toJson(getOrderDetails())));
        post.append("&");
        post.append("firstname=");
        post.append(Uri.encode(nameTv.getText().toString()));
        post.append("&");
        post.append("email=");
        post.append(Uri.encode(emailTv.getText().toString()));
        post.append("&");
        post.append("phone=");
        post.append(Uri.encode(mobileTv.getText().toString()));
        post.append("&");
        // The hash input is the key, transaction id, amount, product info, first name and email
        // joined by "|", then a run of empty "|" fields, then the salt.
        StringBuilder checkSumStr = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            checkSumStr.append(orderFragments.getSettingModel().getInfo().getPayuMerchant());
            checkSumStr.append("|");
            checkSumStr.append(order_id);
            checkSumStr.append("|");
            checkSumStr.append(amount);
            checkSumStr.append("|");
            checkSumStr.append(new Gson().toJson(getOrderDetails()));
            checkSumStr.append("|");
            checkSumStr.append(nameTv.getText().toString());
            checkSumStr.append("|");
            checkSumStr.append(emailTv.getText().toString());
            checkSumStr.append("|||||||||||");
            checkSumStr.append(orderFragments.getSettingModel().getInfo().getPayuSalt());
            // getBytes uses the platform default charset, so non-ASCII names or emails are hashed
            // as that charset encodes them.
            digest.update(checkSumStr.toString().getBytes());
            // The 64-byte digest becomes 128 lowercase hex characters.
            String hash = bytesToHexString(digest.digest());
            post.append("hash=");
            post.append(hash);
            post.append("&");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        post.append("service_provider=");
        post.append("payu_paisa");
        return post.toString();
    }

    /**
     * Converts bytes to lowercase hex, two characters per byte. Masking with 0xFF turns byte -1
     * into 255, giving "ff", and a single-digit result is zero-padded, so 0x0A gives "0a".
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Copies the cart entries from MyOrderFragment's static map into submit models. Each entry
     * goes through a Gson round trip, so only fields whose JSON names match OrderModel carry over.
     * The list order follows the map's value iteration.
     */
    private ArrayList<FoodOrderSubmitModel.OrderModel> getOrderDetails() {
        Gson gson = new Gson();
        ArrayList<FoodOrderSubmitModel.OrderModel> submitModels = new ArrayList<>();
        ArrayList<FoodOrderDetailModel> tempModel = new ArrayList<>();
        Collection<FoodOrderDetailModel> tempMap = MyOrderFragment.getOrderDetailModels().values();

        Iterator<FoodOrderDetailModel> iterator = tempMap.iterator();
        while (iterator.hasNext()) {
            FoodOrderDetailModel foodOrderDetailModel = iterator.next();
            tempModel.add(foodOrderDetailModel);
        }

        for (FoodOrderDetailModel orderDetail : tempModel) {
            // Builds a new OrderModel for each cart entry, so later changes to the cart map do not
            // alter models already built.
            submitModels.add(gson.fromJson(gson.toJson(orderDetail), FoodOrderSubmitModel.OrderModel.class));
        }
        return submitModels;
    }

    /**
     * Uses ANDROID_ID on devices with no phone radio and the telephony device id otherwise. Any
     * exception, such as a SecurityException when the phone-state permission is missing, yields an
     * empty string. The result is also kept in deviceId.
     */
    private String getDeviceId() {
        String myAndroidDeviceId = "";
        try {
            TelephonyManager mTelephony = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephony.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                myAndroidDeviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                deviceId = myAndroidDeviceId;
            } else {
                myAndroidDeviceId = mTelephony.getDeviceId();
                deviceId = myAndroidDeviceId;
            }
        } catch (Exception e) {
            myAndroidDeviceId = "";
        }
        return myAndroidDeviceId;
    }

    /**
     * Screen title shown by the base fragment's host.
     */
    @Override
    public String getTitle() {
        return getResources().getString(R.string.make_payment);
    }
}
