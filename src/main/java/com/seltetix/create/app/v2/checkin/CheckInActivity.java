/*
 * Shows one loyalty check-in offer and lets the user check in, redeem a completed reward, or share
 * the offer. onCreate reads a CheckInDetails object from the launching intent and copies its
 * values into fields. It then picks one of two layouts: a redeem layout when the visit counter has
 * reached the limit, or a progress layout otherwise. Redeeming asks for confirmation and then
 * sends a request through CreateAppApiClient; the reply comes back to onSuccess or onError, which
 * update the same views. The Facebook share callback only fires because onActivityResult forwards
 * results to the CallbackManager created in onCreate.
 */
package com.seltetix.create.app.v2.checkin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.constants.SocialConstants;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.twitter.TwitterApp;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class CheckInActivity extends NewBaseActivity implements ApiInterface.OnComplete {

    /**
     * Opens the share dialog; wired to sharelistener in onCreate.
     */
    Button share;
    Button checkin;
    /**
     * Copied from the check-in details in onCreate and not read anywhere else in this class.
     */
    String contacts_list;
    String contact_id;
    private WebView maintext;
    private ImageView orImag;
    String reward_description;
    /**
     * Details passed in under the "CheckInDetail" extra; handed on unchanged when the user goes to
     * check in, and its counter is reset after a successful redeem.
     */
    CheckInDetails checkInObject;
    private TextView imagetext;
    private TextView imagetext1;
    private TextView texttwo;
    /**
     * Sent to the check-in API as a string in checkInUser.
     */
    int item_id;
    private String discount_percentage;
    private int check_in_limit;
    /**
     * Visits so far; compared with check_in_limit both to choose the layout in onCreate and to
     * guard redeeming.
     */
    private int counter;
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    /**
     * Holds the "check_in_counter" value from the last API reply; "202" is the only value handled
     * as a successful redeem.
     */
    private String check_in_counter = "0", promo_image = "";
    Bitmap bmp;
    private String outname;
    private String check_in_difference = "", range_difference = "";
    Dialog progress;
    DialogActivity DA;
    /**
     * Filled in onCreate and sent with the redeem request.
     */
    private String deviceId = "";
    private LinearLayout redeemLayout;
    private TwitterApp mTwitter;
    private String latitude = "", longitude = "";
    Button redeemBtn;
    ShareDialog shareDialog;
    private CallbackManager callbackManager;
    /**
     * The activity itself, so the anonymous listeners can build dialogs and start the email
     * chooser.
     */
    Context context = this;

    /**
     * Copies this instance's relation id back to the shared static each time the activity becomes
     * visible, so other screens see this activity's value.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String id = currentlyRelationId;
        MyApplication.currentlyRelationId = id;
    }

    /**
     * Order matters here: the Facebook SDK is initialised before the ShareDialog and its callback
     * are created, and the layout is set before any findViewById call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every later read of checkInObject assumes this extra was supplied; without it the first
        // getter call fails.
        checkInObject = getIntent().getParcelableExtra("CheckInDetail");

        // Takes the shared relation id; onStart later writes it back.
        currentlyRelationId = MyApplication.currentlyRelationId;

        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareCallback);

        // Installs R.layout.activity_check_in as the content view, so every view lookup below
        // depends on this call.
        setActionBar(false, R.layout.activity_check_in, checkInObject.getDiscount_percentage());

        MyApplication.getAppInstance().trackScreenView(getString(R.string.checkIn));
        initTwitter();
        sp = new SavedPreferences(getApplicationContext());

        DA = new DialogActivity("CheckInActivity");

        maintext = (WebView) findViewById(R.id.textview1);
        // Colour 0 is fully transparent, so the screen background shows behind the HTML text.
        maintext.setBackgroundColor(0);
        orImag = (ImageView) findViewById(R.id.orImag);
        imagetext = (TextView) findViewById(R.id.imagemain);
        imagetext1 = (TextView) findViewById(R.id.imagemain1);
        texttwo = (TextView) findViewById(R.id.texttwo);
        redeemLayout = (LinearLayout) findViewById(R.id.redeem_layout);
        checkin = (Button) findViewById(R.id.checin);
        setButtonColor(checkin);
        // The size target is 3.5% of screen height; on a 1920 px tall screen that is (int)(1920 *
        // .035f) = 67 px, given to determineTextSize with the button's typeface.
        checkin.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                MyApplication.determineTextSize(checkin.getTypeface(), (int) (deviceHeight * .035f)));


        checkin.setOnClickListener(checkinlistener);

        share = (Button) findViewById(R.id.share);
        setButtonColor(share);
        share.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                MyApplication.determineTextSize(share.getTypeface(), (int) (deviceHeight * .035f)));

        share.setOnClickListener(sharelistener);

        redeemBtn = (Button) findViewById(R.id.redeem_button);
        setButtonColor(redeemBtn);
        redeemBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                MyApplication.determineTextSize(redeemBtn.getTypeface(), (int) (deviceHeight * .035f)));

        redeemBtn.setOnClickListener(redeemlistener);

        // Phones with no radio use the secure Android ID; any other phone type uses the telephony
        // device id.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            deviceId = tm.getDeviceId();
        }

        // Initialises the shared loader before the promo image is requested further down.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        // Images are cached both in memory and on disc, and EXIF orientation is taken into
        // account.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).build();

        System.out.println("check in 2:" + checkInObject.toString());
        item_id = checkInObject.getId();
        discount_percentage = checkInObject.getDiscount_percentage();
        check_in_limit = checkInObject.getCheck_in_limit();
        promo_image = checkInObject.getPromo_image();
        outname = checkInObject.getOutlet_name();
        check_in_difference = checkInObject.getCheck_in_difference();
        range_difference = checkInObject.getRange_difference();
        counter = checkInObject.getCounter();
        reward_description = checkInObject.getReward_description();
        System.out.println("description is ::" + reward_description);
        System.out.println("discount_percentage::" + discount_percentage);
        contact_id = checkInObject.getContact_id();
        contacts_list = checkInObject.getContact_list();

        Typeface type = MyApplication.getTypeFace();
        texttwo.setTypeface(type);
        // Uses HomeSelectorActivity.deviceHeight; e.g. 0.04 of a 1920 px screen gives a 76 px
        // target.
        texttwo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                MyApplication.determineTextSize(texttwo.getTypeface(), (int) (0.040000003f * HomeSelectorActivity.deviceHeight)));

        imagetext.setTypeface(type);
        imagetext.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                MyApplication.determineTextSize(imagetext.getTypeface(), (int) (0.120000005f * HomeSelectorActivity.deviceHeight)));

        System.out.println("checkinlist:" + check_in_limit + "Counter:::" + counter);
        item_id = checkInObject.getId();
        discount_percentage = checkInObject.getDiscount_percentage();
        check_in_limit = checkInObject.getCheck_in_limit();
        promo_image = checkInObject.getPromo_image();
        outname = checkInObject.getOutlet_name();
        check_in_difference = checkInObject.getCheck_in_difference();
        range_difference = checkInObject.getRange_difference();
        counter = checkInObject.getCounter();
        reward_description = checkInObject.getReward_description();
        contact_id = checkInObject.getContact_id();
        contacts_list = checkInObject.getContact_list();

        // Chooses the layout. With counter 5 and limit 5 the reward is complete, so the check-in
        // area and "or" image are hidden and the redeem button is shown; with counter 3 and limit
        // 5 the else branch shows "3" and "/5" and asks for more check-ins.
        if (check_in_limit == counter) {
            System.out.println("checkinlist in ELSE:" + check_in_limit + "Counter:::" + counter);
            // The reward text is shown alone when the discount is "0", empty, or the literal text
            // "null"; in that case the gift-coupon instruction is also shown.
            if (discount_percentage.equalsIgnoreCase("0") || TextUtils.isEmpty(discount_percentage) || discount_percentage.equalsIgnoreCase("null")) {
                maintext.loadData(reward_description, "text/html", "UTF-8");
                texttwo.setText(getString(R.string.process_this_gift_coupon));
            } else {
                // Otherwise the discount is put before the description with one space, e.g. "20%"
                // and "off drinks" becomes "20% off drinks".
                maintext.loadData(discount_percentage + "" + " " + reward_description, "text/html", "UTF-8");
            }
            redeemLayout.setVisibility(View.GONE);
            orImag.setVisibility(View.GONE);
            redeemBtn.setVisibility(View.VISIBLE);
            imagetext.setText("" + counter);
            imagetext1.setText("/" + check_in_limit);
            // Requests the promo image asynchronously; the loaded bitmap is wrapped in a drawable
            // that is not kept.
            imageLoader.loadImage(promo_image, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    new BitmapDrawable(getResources(), loadedImage);
                }
            });
        } else {
            System.out.println("checkinlist in IF:" + check_in_limit + "Counter:::" + counter);
            // In the progress layout an empty description leaves the web view untouched, and the
            // discount is not checked for "null" here.
            if (!TextUtils.isEmpty(reward_description)) {
                if ((discount_percentage.contentEquals("0")) || (TextUtils.isEmpty(discount_percentage))) {
                    maintext.loadData(reward_description, "text/html", "UTF-8");
                } else {
                    maintext.loadData(discount_percentage + "" + " " + reward_description, "text/html", "UTF-8");
                }
            }
            imagetext.setText("" + counter);
            imagetext1.setText("/" + check_in_limit);
            // Builds a sentence from two string resources with the limit in between, e.g. limit 5
            // gives "<you_need_to_checkin> 5 <times_before_user>".
            texttwo.setText(getString(R.string.you_need_to_checkin) + " " + check_in_limit + " " + getString(R.string.times_before_user));
            redeemLayout.setVisibility(View.VISIBLE);
            orImag.setVisibility(View.VISIBLE);
            redeemBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the Twitter helper with the app's API key and secret; success and error messages
     * from it are shown as long toasts.
     */
    private void initTwitter() {
        mTwitter = new TwitterApp(this, SocialConstants.TWITTER_API_KEY, SocialConstants.TWITTER_API_SECRET);
        mTwitter.setListener(new TwitterApp.ReponseListener() {
            @Override
            public void onError(String value) {
                Toast.makeText(CheckInActivity.this, value, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete(String value) {
                Toast.makeText(CheckInActivity.this, value, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Back goes explicitly to the check-in list and closes this screen, instead of relying on the
     * back stack. The transition is set after finish so it applies to this switch.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(getApplicationContext(), CheckInListActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Moves to the location check-in screen, passing the same details under the extra key that
     * onCreate reads. This activity finishes, so it is rebuilt from the intent later.
     */
    OnClickListener checkinlistener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            System.out.println("counter in listener:" + counter);

            Intent i = new Intent(CheckInActivity.this, CheckInLoc.class);
            i.putExtra("CheckInDetail", checkInObject);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

    };

    /**
     * Redeeming needs two checks to pass: the redeem button must be visible and the counter must
     * equal the limit. If either fails, the click does nothing.
     */
    OnClickListener redeemlistener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!((redeemBtn).getVisibility() == View.VISIBLE)) {
                return;
            }
            if (!(check_in_limit == counter)) {
                return;
            } else {
                // The dialog cannot be cancelled by touching outside it, so only OK or Cancel
                // closes it.
                final AlertDialog dialog1 = new AlertDialog.Builder(context).create();
                dialog1.setMessage(getString(R.string.do_you_want_to_redeem));
                dialog1.setCancelable(false);
                dialog1.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog1.dismiss();
                                // Dismisses first, then starts the network request; the result
                                // arrives in onSuccess or onError.
                                checkInUser();
                            }
                        }
                );
                dialog1.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog1.dismiss();
                            }
                        }
                );
                dialog1.show();
            }
        }
    };


    /**
     * Builds a new untitled share dialog on every click; each button closes it after its action.
     */
    OnClickListener sharelistener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            final Dialog dialog = new Dialog(CheckInActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.tell_friend_dialog);
            dialog.setTitle(R.string.message_text);

            Button cancel_button = (Button) dialog.findViewById(R.id.cancel);
            Button facebook_button = (Button) dialog.findViewById(R.id.facebook);
            Button twitter_button = (Button) dialog.findViewById(R.id.twitter);
            Button email_button = (Button) dialog.findViewById(R.id.email);

            // All four buttons get the same sizes from screen fractions: 3% of height, 7.5% of
            // width twice, 0, and 8% of height. The drawables differ per button.
            MyApplication.setButtonDimension(cancel_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
                    (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));
            MyApplication.setButton(cancel_button, R.drawable.cancel_button_simple, R.drawable.cancel_button_hover, 0);

            MyApplication.setButtonDimension(facebook_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
                    (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));
            MyApplication.setButton(facebook_button, R.drawable.facebook_button_simple, R.drawable.facebook_button_hover,
                    R.drawable.facebook);

            MyApplication.setButtonDimension(twitter_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
                    (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));
            MyApplication.setButton(twitter_button, R.drawable.twitter_button_simple, R.drawable.twitter_button_hover,
                    R.drawable.twitter);

            MyApplication.setButtonDimension(email_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
                    (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));
            MyApplication.setButton(email_button, R.drawable.emailus_button_simple, R.drawable.emailus_button_hover,
                    android.R.drawable.ic_dialog_email);


            cancel_button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            facebook_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // If no Facebook share dialog can handle link content, nothing is shared, but
                    // the chooser still closes.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentTitle(getString(R.string.app_name))
                                .setContentDescription(reward_description)
                                .setImageUrl(Uri.parse(MyApplication._objAppConfigWrapper.logo))
                                .build();
                        shareDialog.show(linkContent);
                    }
                    dialog.dismiss();
                }
            });

            twitter_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the reward description with the app icon attached. The stored access
                    // token is reset before posting.
                    Bitmap bmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                    mTwitter.resetAccessToken();
                    mTwitter.updateStatus(reward_description, bmap, null);
                    dialog.dismiss();
                }
            });

            email_button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The "message/rfc822" type limits the chooser to apps that handle email. The
                    // recipient list holds one empty address, so the user fills it in.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    i.putExtra(Intent.EXTRA_TEXT, getString(R.string.nice_app_text));
                    try {
                        context.startActivity(Intent.createChooser(i, getString(R.string.send_email_text)));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, getString(R.string.noEmailClients), Toast.LENGTH_SHORT).show();
                    }

                }
            });
            dialog.show();
        }
    };

    /**
     * Sends the redeem request with the item id as text, the device id and the flag "1". The
     * progress bar and this activity are passed so the client can show progress and report back.
     */
    private void checkInUser() {
        HashMap<String, String> params = ApiParameters.getCheckInMap(this, item_id + "", deviceId, "1");
        CreateAppApiClient.ModuleManagement.checkInUser(this, progressBar1, params, this);
    }

    /**
     * Handles the redeem reply. Any parsing failure, such as a missing "info" object, falls into
     * the catch block and shows the generic error dialog, as a null reply does.
     */
    @Override
    public void onSuccess(Object data) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (data != null) {
            try {
                // Reads info.check_in_counter from the JSON and converts it to text, so a number
                // or a string both compare with "202".
                check_in_counter = new JSONObject(data.toString()).getJSONObject("info").get("check_in_counter").toString();
                // On "202" the screen switches to the progress layout at zero. Unlike onCreate,
                // the discount and description are joined with " - ".
                if (check_in_counter.equals("202")) {
                    if (discount_percentage.equalsIgnoreCase("0")) {
                        maintext.loadData(reward_description, "text/html", "UTF-8");
                    } else {
                        maintext.loadData(discount_percentage + " - " + reward_description, "text/html", "UTF-8");
                    }
                    imagetext.setText("0");
                    imagetext1.setText("/" + check_in_limit);
                    texttwo.setText(getString(R.string.you_need_to_checkin) + " " + check_in_limit + " " + getString(R.string.times_before_user));
                    redeemLayout.setVisibility(View.VISIBLE);
                    orImag.setVisibility(View.VISIBLE);
                    redeemBtn.setVisibility(View.GONE);
                    // Only the parcelable's counter is reset, so the next screen it is passed to
                    // starts at zero. The counter field keeps its old value, but the hidden redeem
                    // button makes redeemlistener return early.
                    checkInObject.setCounter(0);

                    System.out.println("counter on redeem:" + counter);
                    Bundle args = new Bundle();
                    args.putString("message", getString(R.string.successfully_reedemeed));
                    args.putBoolean("cancelable", false);
                    CustomDialogFragment dialogFragment = CustomDialogFragment.newInstance(args);
                    FragmentManager fm = getFragmentManager();
                    // Shows a non-cancelable confirmation; the empty tag means it is not looked up
                    // again later.
                    dialogFragment.show(fm, "");
                } else {
                    // Any other counter value is shown as a failed redeem, not as an error.
                    Bundle args = new Bundle();
                    args.putString("message", getString(R.string.unable_to_reedeem));
                    args.putBoolean("cancelable", false);
                    CustomDialogFragment dialogFragment = CustomDialogFragment.newInstance(args);
                    FragmentManager fm = getFragmentManager();
                    dialogFragment.show(fm, "");
                }
            } catch (Exception ex) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(this);
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(this);
        }
    }

    /**
     * Network or server failures hide the progress bar and show the shared error dialog.
     */
    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(this);
    }


    /**
     * Forwards results to the Facebook CallbackManager; without this, shareCallback would never be
     * called after the share dialog returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts empty at construction; onCreate fills it from MyApplication before onStart runs.
     */
    public String currentlyRelationId = "";

    /**
     * Reports the outcome of a Facebook share: cancel is only logged, an error shows the SDK
     * message, and success shows the post id in a short toast.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.d("HelloFacebook", "Canceled");
        }

        @Override
        public void onError(FacebookException error) {
            String alertMessage = error.getMessage();
            Toast.makeText(getApplicationContext(), alertMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            String id = result.getPostId();
            // The post id is formatted into the success string resource; it may be null.
            String alertMessage = getString(R.string.successfully_shared, id);
            Toast.makeText(getApplicationContext(), alertMessage, Toast.LENGTH_SHORT).show();
        }
    };
}
