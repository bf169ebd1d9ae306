/*
 * Shows the detail screen for one real estate property: it reads a parcelable from the launching
 * intent, sizes the buttons and text from screen height, moves the image pager into a parallax
 * header, and then asks the server for the full description. onSuccess fills the latitude,
 * longitude, contact number and description fields and builds the image pager and HTML view. The
 * contact, map and appointment click listeners read those fields, so before a successful response
 * the contact number is null and the map receives null coordinates. currentlyRelationId is copied
 * from MyApplication in onCreate and written back in onStart, so the shared value is restored
 * whenever this screen becomes visible again.
 */
package com.seltetix.create.app.v2.realestate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.appointment.Appointment;
import com.seltetix.create.app.v2.car.CarFragmentAdapter;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealEstateItemDescription extends NewBaseActivity implements ApiInterface.OnComplete {
    /**
     * Comes from the intent extra "productDetail"; onCreate uses it without a null check, so
     * starting this activity without that extra fails at once.
     */
    private RealEstateProperyWrapper propertyDetail;
    TextView desc_real_eastate;
    private String property_name,description;
    /**
     * Raw strings from the response, passed unchanged to MappathRealEstate; they stay null until
     * onSuccess assigns them.
     */
    private String latitude,longitude;
    LinearLayout map_button;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Set from the response's "contact_number"; read by the contact listener and by the title and
     * dial intent of call_confirm_dialog.
     */
    private String s_contact_no;
    private ViewPager mPager;
    private FrameLayout frameLayout;
    private LocationManager locationManager;
    WebView webView_real_state_desc;
    /**
     * Recreated empty before each request and appended to in onSuccess, so it holds only the
     * images of the latest response.
     */
    private ArrayList<ZoomImageModel> imageArrayList;
    /**
     * Dialog ids handled by onCreateDialog; the contact listener shows only not_available_dialog
     * and hands the call confirmation to Utility.callingDialog.
     */
    public static final int call_confirm_dialog = 6;
    public static final int not_available_dialog = 9;
    public String currentlyRelationId="";
    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.currentlyRelationId=currentlyRelationId;
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        switch (id) {
            case call_confirm_dialog:
            {
                builder.setTitle(s_contact_no);

                System.out.println("no in dialog:"+s_contact_no);
                builder.setPositiveButton(getString(R.string.callText),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call, so no call permission is needed.
                                Intent i = new Intent(Intent.ACTION_DIAL);
                                String p = "tel:" + s_contact_no;
                                i.setData(Uri.parse(p));
                                startActivity(i);
                            }
                        }
                );

                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog = builder.create();
            }
            break;
            case not_available_dialog: {
                builder.setTitle(getString(R.string.callingNotSupported));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog = builder.create();

            }
        }
        return dialog;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Takes the shared id at creation; onStart writes it back each time this screen returns to
        // the foreground.
        currentlyRelationId=MyApplication.currentlyRelationId;
        Intent intent=getIntent();
        propertyDetail=intent.getParcelableExtra("productDetail");
        setActionBar(false, R.layout.activity_realestate_description, propertyDetail.getProperty_name());
        MyApplication.getAppInstance().trackScreenView( propertyDetail.getProperty_name());

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        imageLoader=ImageLoader.getInstance();
        // Images are cached on disc and in memory and show a placeholder while loading and on
        // failure; RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.empty_photo)
                .showImageOnLoading(R.drawable.empty_photo)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        RelativeLayout realEstateCotnactUsButton = (RelativeLayout) findViewById(R.id.real_estate_cotnact_us_button);
        // The cast needs the button's parent to be a LinearLayout, otherwise it throws
        // ClassCastException; the height is 10% of deviceHeight, e.g. 1920 px gives 192 px after
        // the int cast truncates.
        LinearLayout.LayoutParams	params=(LinearLayout.LayoutParams)realEstateCotnactUsButton.getLayoutParams();
        params.height=(int) (deviceHeight * .1);
        realEstateCotnactUsButton.setLayoutParams(params);
        setViewColor(realEstateCotnactUsButton);
        TextView contactTv = (TextView)findViewById(R.id.contact_txt);
        // The target text height is 3.3% of deviceHeight, e.g. 1920 × 0.033 = 63.36, truncated to
        // 63 px, which determineTextSize turns into a size for this typeface.
        contactTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(contactTv.getTypeface(),(int) (deviceHeight * .033f)));

        TextView contactIcon = (TextView)findViewById(R.id.contact_icon);
        contactIcon.setTypeface(MyApplication.getFontAwesomeTypeFace());
        contactIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(contactIcon.getTypeface(),(int) (deviceHeight * .033f)));



        RelativeLayout realEstateAppointmentButton = (RelativeLayout) findViewById(R.id.real_estate_appointment_button);
        LinearLayout.LayoutParams	params1=(LinearLayout.LayoutParams)realEstateAppointmentButton.getLayoutParams();
        params1.height=(int) (deviceHeight * .1);
        realEstateAppointmentButton.setLayoutParams(params1);
        setViewColor(realEstateAppointmentButton);

        TextView requstTv = (TextView)findViewById(R.id.req_txt);
        requstTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(requstTv.getTypeface(),(int) (deviceHeight * .033f)));
        TextView reqIcon = (TextView)findViewById(R.id.view_icon);
        reqIcon.setTypeface(MyApplication.getFontAwesomeTypeFace());
        reqIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(reqIcon.getTypeface(),(int) (deviceHeight * .033f)));

        realEstateCotnactUsButton.setOnClickListener(contact_us_listner);
        realEstateAppointmentButton.setOnClickListener(appointment_listener);

        init();

        DisplayMetrics displayMetrics= new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        int percentForImage=60;

        // Multiplication runs before division, so with percentForImage 60 and a 1920 px display
        // this gives 1920 × 40 / 100 = 768.
        int heightImage=height*(100-percentForImage)/100;


        mPager = (ViewPager) findViewById(R.id.pager);
        frameLayout=(FrameLayout) findViewById(R.id.pager_relative_layout);

        FrameLayout.LayoutParams mPagerLayoutParams = (FrameLayout.LayoutParams) mPager.getLayoutParams();
        // Pager and its frame get the same height, 65% of the device width, e.g. 1080 × 0.65 = 702
        // px, so the header exactly fits the pager.
        mPagerLayoutParams.height=(int) (HomeSelectorActivity.deviceWidth*0.65f);
        mPager.setLayoutParams(mPagerLayoutParams);

        RelativeLayout.LayoutParams mFrameLayoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        mFrameLayoutParams.height=(int) (HomeSelectorActivity.deviceWidth*0.65f);
        frameLayout.setLayoutParams(mFrameLayoutParams);


        // The frame found here has the same id as frameLayout, so both names refer to one view.
        RelativeLayout mRelativeLayoutRoot = (RelativeLayout) findViewById(R.id.pager_relative_layout_root);
        FrameLayout mRelativeLayout = (FrameLayout) findViewById(R.id.pager_relative_layout);
        ParallaxScrollView mParallaxScrollView = (ParallaxScrollView) findViewById(R.id.menuDescParallaxScrollView);
        // Move the image pager out of its layout into the parallax header
        mRelativeLayoutRoot.removeView(mRelativeLayout);
        mParallaxScrollView.setParallaxView(mRelativeLayout);
        // The request is sent last because onSuccess uses mPager, frameLayout and the WebView,
        // which must already be found and sized.
        getPropertyDescription();
    }

    /**
     * Finds the description views and sizes the map button row to 10% of deviceHeight; its parent
     * must be a RelativeLayout for the cast to hold.
     */
    private void init() {
        LinearLayout propertyParenetLinearLayoutDesc= (LinearLayout) findViewById(R.id.property_parenet_linear_layout_desc);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) propertyParenetLinearLayoutDesc.getLayoutParams();
        params1.height = (int) (deviceHeight * 0.1);
        propertyParenetLinearLayoutDesc.setLayoutParams(params1);
        desc_real_eastate=(TextView)findViewById(R.id.desc_real_eastate);
        map_button=(LinearLayout)findViewById(R.id.map_button);
        setViewColor(map_button);
        TextView mapIcon = (TextView)findViewById(R.id.map_icon);
        TextView mapText=(TextView)findViewById(R.id.map_txt);
        mapIcon.setTypeface(MyApplication.getFontAwesomeTypeFace());
        // Map icon and label use 3% of deviceHeight, slightly smaller than the 3.3% used for the
        // contact and appointment buttons.
        mapIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(mapIcon.getTypeface(),(int) (deviceHeight * .03f)));
        mapText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(mapText.getTypeface(),(int) (deviceHeight * .03f)));

        webView_real_state_desc=(WebView)findViewById(R.id.webView_real_state_desc);
        map_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The map screen opens only when the GPS provider is enabled; otherwise the user
                // is offered the location settings and must click again afterwards.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {


                    Intent i = new Intent(RealEstateItemDescription.this,
                            MappathRealEstate.class);
                    i.putExtra("latitude" ,latitude);
                    i.putExtra("longitude", longitude);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_left,
                            R.anim.slide_left);

                } else {
                    showGPSDisabledAlertToUser();
                }

            }


        });
    }

    View.OnClickListener contact_us_listner = new View.OnClickListener() {


        @Override
        public void onClick(View v) {

            // The telephony check comes first, so a device without phone support sees the
            // not-supported dialog even when a number exists; an empty or still-null number then
            // gives the toast.
            TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            if(tm.getPhoneType()==TelephonyManager.PHONE_TYPE_NONE)
            {
                showDialog(not_available_dialog);
            }else if (!TextUtils.isEmpty(s_contact_no)) {
                Utility.callingDialog(s_contact_no,RealEstateItemDescription.this);
            } else {
                Toast.makeText(RealEstateItemDescription.this, getString(R.string.contactNumNotAvail), Toast.LENGTH_LONG).show();

            }
        }
    };

    View.OnClickListener appointment_listener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens Appointment with no extras, so it gets nothing about this property from the
            // intent.
            Intent intent = new Intent(getApplicationContext(), Appointment.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left,
                    R.anim.slide_left);


        }
    };

    /**
     * The alert is not cancelable, so back or an outside touch cannot dismiss it; OK opens the
     * system location settings and Cancel only closes it, and neither rechecks GPS.
     */
    private void showGPSDisabledAlertToUser()

    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(

                this);
        alertDialogBuilder
                .setMessage(
                        "GPS is disabled in your device. Would you like to enable it? Goto Settings Page To Enable GPS")
                .setCancelable(false)
                .setPositiveButton("Ok",

                        new DialogInterface.OnClickListener()

                        {
                            public void onClick(

                                    DialogInterface dialog,

                                    int id)

                            {
                                Intent callGPSSettingIntent = new Intent(

                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                                startActivity(callGPSSettingIntent);

                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",

                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id)

                    {

                        dialog.cancel();

                    }

                });

        AlertDialog alert = alertDialogBuilder.create();

        alert.show();

    }

    private void getPropertyDescription() {
        imageArrayList = new ArrayList<ZoomImageModel>();
        // Appending "" turns the id into a String; this activity is passed both as the context and
        // as the OnComplete callback that receives onSuccess or onError.
        CreateAppApiClient.ModuleManagement.getPropertyDescription(this,progressBar1,propertyDetail.getReal_estate_id()+"",this);
    }


    @Override
    public void onSuccess(Object response) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (response != null) {
            System.out.println(response);
            try {

                JSONObject jobject = new JSONObject(response.toString());
                // Only a status of "1", compared case-insensitively, is a success; any other
                // status shows the error dialog and leaves the screen unfilled.
                if (jobject.getString("status").equalsIgnoreCase("1")) {


                    JSONObject info_json_object = jobject.getJSONObject("info");
                    // getString throws JSONException when a key is missing, so these five keys are
                    // required and a missing one ends in the error dialog, while "images" is
                    // optional through has().
                    property_name = info_json_object.getString("name");
                    latitude= info_json_object.getString("latitude");
                    longitude= info_json_object.getString("longitude");
                    s_contact_no=info_json_object.getString("contact_number");
                    description=info_json_object.getString("description");

                    if (info_json_object.has("images")) {


                        JSONArray imageArray = info_json_object.getJSONArray("images");

                        if (imageArray != null) {


                            for (int i = 0; i < imageArray.length(); i++) {
                                ZoomImageModel zoomImageModel = new ZoomImageModel();
                                // Every element must be an object with an "image" key; one bad
                                // element aborts the rest of the parsing, although the fields
                                // above were already assigned.
                                zoomImageModel.setImagePath(imageArray.getJSONObject(i).getString("image"));
                                zoomImageModel.setCaption("");
                                imageArrayList.add(zoomImageModel);
                            }
                        }
                    }

                    // A null base URL loads the description as HTML at about:blank, with
                    // JavaScript enabled inside it.
                    webView_real_state_desc.getSettings().setJavaScriptEnabled(true);
                    webView_real_state_desc.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);

                    progressBar1.setProgressVisibility(View.GONE);


                    // With no images the whole header frame is hidden, so no empty pager remains
                    // above the content.
                    if (imageArrayList.size() == 0) {
                        frameLayout.setVisibility(View.GONE);
                    } else {
                        frameLayout.setVisibility(View.VISIBLE);
                        // CONTENT is a static array on the adapter class, sized to the image count
                        // and filled with empty strings before the adapter is built, so it must
                        // match imageArrayList in length.
                        CarFragmentAdapter.CONTENT = new String[imageArrayList.size()];
                        for (int i = 0; i < imageArrayList.size(); i++) {
                            CarFragmentAdapter.CONTENT[i] = "";
                        }
                        final CarFragmentAdapter mAdapter = new CarFragmentAdapter(getSupportFragmentManager(), imageArrayList);
                        mPager.setAdapter(mAdapter);
                        final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
                        indicator.setViewPager(mPager);


                        // With a single image there is nothing to page through, so the dot
                        // indicator is hidden.
                        if(imageArrayList.size()==1){
                            indicator.setVisibility(View.GONE);
                        }
                        final float density = getResources().getDisplayMetrics().density;

                        // Colors are ARGB ints with alpha in the high byte, so fill and stroke are
                        // partly transparent and unselected dots are opaque white.
                        indicator.setFillColor(0x90006699);
                        indicator.setStrokeColor(0x88000000);
                        indicator.setUnselectedColor(0xFFFFFFFF);

                    }

                } else {
                    CreateAppApiClient.showErrorDialog(RealEstateItemDescription.this);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing required field ends here with the same dialog as a
                // failed status.
                CreateAppApiClient.showErrorDialog(RealEstateItemDescription.this);
            }
        } else {
            CreateAppApiClient.showErrorDialog(RealEstateItemDescription.this);
        }
    }

    @Override
    public void onError(RestError error) {
        // A failed request hides the progress indicator and shows the same error dialog as a bad
        // response, leaving the fields null.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(this);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The reverse slide animation is set after finish so that closing this screen slides it
        // out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
