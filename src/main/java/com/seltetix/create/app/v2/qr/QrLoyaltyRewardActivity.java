/*
 * Shows a loyalty card as a grid of stars. The user scans a QR code to earn a star and, once the
 * card is full, redeems it. onCreate reads the card's id, secret code, maximum and current count
 * from the launching intent, builds the grid with addProduct and decides which button shows. A
 * scan comes back through onActivityResult, and a match starts reward_details, which posts flag
 * "0" and lights the next star if the server accepts. The redeem button opens a confirm dialog
 * whose yes runs redeem_details with flag "1"; a 202 reply resets the card and offers Facebook and
 * Twitter sharing. Both tasks write the parsed reply back into the activity's fields, which later
 * clicks, dialogs and shares read.
 */
package com.seltetix.create.app.v2.qr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.constants.ConnectionDetector;
import com.seltetix.create.app.v2.constants.SocialConstants;
import com.seltetix.create.app.v2.loyalty.StarDetail;
import com.seltetix.create.app.v2.twitter.TwitterApp;
import com.seltetix.create.app.v2.web.WebService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QrLoyaltyRewardActivity extends NewBaseActivity
{
    /**
     * Static, so every instance shares the last screen size measured in onCreate; button margins
     * and grid sizes are fractions of these pixel values.
     */
    public static int deviceHeight;
    public static int deviceWidth;

    View selected_view = null;
    /**
     * counter is the number of stars earned so far and max_nums the card's total, so stars at
     * index below counter are drawn lit. counter_reward holds the grid position captured at scan
     * time.
     */
    int id, max_nums, counter, counter_reward, reset_counter = 0;
    /**
     * secrect_code_orignal is matched as a substring of scanned text, and both tasks overwrite it,
     * along with promo_image and reward_desc, from the server's info object.
     */
    String secrect_code_orignal, promo_image, deviceId, reward_desc, secret_code;
    boolean is_reward = false;
    GridView gridView1;
    TextView description_text_view;
    Button redeem_button, reward_qr_button, friend;
    /**
     * The list handed to the adapter in onCreate; addProduct only appends to it, so each refresh
     * calls adapter.clearlist() before rebuilding.
     */
    ArrayList<StarDetail> Added_player;
    QRAdapter adapter;
    SavedPreferences sp;
    /**
     * response_counter takes the "counter" from a parsed reply. The tasks branch on 201, 202 and
     * 203, and set 100 when they must match none of those.
     */
    int response_counter, star_number;
    /**
     * Ids passed to showDialog and resolved in onCreateDialog.
     */
    private static final int redeem_confirm_dialog = 5;
    private static final int sucesful_dialog = 8;
    private TwitterApp mTwitter;
    ShareDialog shareDialog;

    /**
     * Receives activity results that are not scans, so that shareCallback fires after the Facebook
     * share dialog closes.
     */
    private CallbackManager callbackManager;

    /**
     * Reports the outcome of a Facebook share in toasts; a cancelled share is only logged.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>()
    {
        @Override
        public void onCancel()
        {
            Log.d("HelloFacebook", "Canceled");
        }

        @Override
        public void onError(FacebookException error)
        {
            String alertMessage = error.getMessage();
            Toast.makeText(getApplicationContext(), alertMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(Sharer.Result result)
        {
            String id = result.getPostId();
            // The post id returned by the share is formatted into the success text.
            String alertMessage = getString(R.string.successfully_shared, id);
            Toast.makeText(getApplicationContext(), alertMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Publishes this screen's relation id back to the application-wide field, from which onCreate
     * copied it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.currentlyRelationId = currentlyRelationId;

    }
    /**
     * Its initializer runs before onCreate, which replaces the value with the application-wide
     * one.
     */
    public String currentlyRelationId = "";
    /**
     * Builds the dialogs for the ids given to showDialog. The framework caches the created dialog
     * per id, so each is built once per activity instance; an unknown id yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch (id) {

            case redeem_confirm_dialog:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.want_to_redeem_text);
                builder.setPositiveButton(R.string.yes_Text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh task is created on each confirm, because an AsyncTask instance
                        // can be executed only once.
                        new redeem_details().execute();
                    }
                });
                builder.setNegativeButton(R.string.no_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                dialog = builder.create();
                break;

            case sucesful_dialog:
                AlertDialog.Builder sucessful_builder = new AlertDialog.Builder(this);
                sucessful_builder.setMessage(R.string.reward_success);
                sucessful_builder.setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog = sucessful_builder.create();
                break;

        }
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            currentlyRelationId = MyApplication.currentlyRelationId;
            // The SDK is initialised before the ShareDialog is created. Registering the callback
            // routes share results through callbackManager, which onActivityResult feeds.
            FacebookSdk.sdkInitialize(getApplicationContext());
            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(this);
            shareDialog.registerCallback(callbackManager, shareCallback);
           setActionBar(false, R.layout.activity_qr_loyalty_reward, "");
            initTwitter();
            // Screen size in pixels; on a 1080×1920 screen, deviceHeight*0.03 gives 57 px and
            // deviceWidth*0.075 gives 81 px for the button dimensions below.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            deviceWidth = displaymetrics.widthPixels;
            deviceHeight = displaymetrics.heightPixels;
            // This local WebView hides the TextView field of the same name; the reward description
            // is rendered into it as HTML below.
            WebView description_text_view = (WebView) this.findViewById(R.id.description_text_view);
            Added_player = new ArrayList<StarDetail>();
            redeem_button = (Button) this.findViewById(R.id.redeem_button);
            reward_qr_button = (Button) this.findViewById(R.id.reward_qr_button);
            gridView1 = (GridView) this.findViewById(R.id.gridView2);
            adapter = new QRAdapter(this, Added_player);
            gridView1.setAdapter(adapter);

            MyApplication.setButton(reward_qr_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
            MyApplication.setButtonDimension(reward_qr_button, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F), (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));
            // Text size is derived from 4% of screen height, e.g. 76 px on a 1920 px tall screen,
            // passed through determineTextSize with the button's typeface.
            reward_qr_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(reward_qr_button.getTypeface(), (int) (deviceHeight * 0.040000003F)));
            reward_qr_button.setTypeface(MyApplication.getTypeFace());

            MyApplication.setButton(redeem_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
            MyApplication.setButtonDimension(redeem_button, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F), (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));
            redeem_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(redeem_button.getTypeface(), (int) (deviceHeight * 0.040000003F)));
            redeem_button.setTypeface(MyApplication.getTypeFace());
            redeem_button.setOnClickListener(redeem_click_listener);

            // Devices without telephony report the ANDROID_ID setting, and the others report
            // getDeviceId(); the value is sent with every request to identify the device.
            TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                deviceId = manager.getDeviceId();
            }

            Intent i = getIntent();

            // Missing int extras default to 0 and missing string extras come back null.
            id = i.getIntExtra("item_id", 0);
            secrect_code_orignal = i.getStringExtra("item_secret_code");
            promo_image = i.getStringExtra("item_image");
            max_nums = i.getIntExtra("max_num", 0);
            reward_desc = i.getStringExtra("item_desc");
            counter = i.getIntExtra("counter", 0);

            description_text_view.loadDataWithBaseURL(null, reward_desc, "text/html", "UTF-8", null);

            // Only a card that arrives full starts with redeem shown and scanning hidden; any
            // other card keeps the layout's own visibility.
            if (max_nums == counter) {
                redeem_button.setVisibility(View.VISIBLE);
                reward_qr_button.setVisibility(View.GONE);
            }
            reward_qr_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Since stars are filled in order, counter is also the 0-based position of the
                    // next star: with 3 stars earned, position 3 is lit once the server accepts.
                    counter_reward = counter;
                    scanBarcode(v);
                }
            });

            // Builds the initial grid from the intent's maximum and count.
            addProduct(max_nums, counter);
        }

        /**
         * Any TwitterApp outcome, success or error, is shown to the user as a long toast with the
         * returned text.
         */
        private void initTwitter() {
            mTwitter = new TwitterApp(this, SocialConstants.TWITTER_API_KEY, SocialConstants.TWITTER_API_SECRET);
            mTwitter.setListener(new TwitterApp.ReponseListener() {

                @Override
                public void onError(String value) {
                    Toast.makeText(QrLoyaltyRewardActivity.this, value, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onComplete(String value) {
                    Toast.makeText(QrLoyaltyRewardActivity.this, value, Toast.LENGTH_LONG).show();

                }
            });
        }


        /**
         * Marks a redeem attempt and asks for confirmation before anything is sent.
         */
        OnClickListener redeem_click_listener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                reset_counter = 1;
                showDialog(redeem_confirm_dialog);
            }
        };


        /**
         * Starts the scanner through IntentIntegrator; the scanned text comes back later through
         * onActivityResult.
         */
        public void scanBarcode(View v) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setBeepEnabled(true);
            integrator.initiateScan();
        }

        @Override
        public void onBackPressed() {
            // The transition override comes after finish so the slide animation applies to this
            // exit.
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

        /**
         * Two sources land here, the scanner and the Facebook share dialog. OK results that parse
         * as a scan are handled below. Other OK results and any non-OK result go to
         * callbackManager. Any exception is printed and swallowed, so a failure here leaves the
         * screen as it was.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent)
        {
            try {

                if (resultCode == RESULT_OK)
                {
                    // parseActivityResult returns null when the request code is not the scanner's,
                    // which sends the result to the else branch below.
                    IntentResult result = IntentIntegrator.parseActivityResult(
                            requestCode, resultCode, intent);
                    System.out.println("result is:" + (result != null ? result.getContents() : null));
                    if (result != null) {
                        // Null contents means the scanner returned without data.
                        if (result.getContents() == null) {
                            Toast toast = Toast.makeText(this, R.string.scan_cancel, Toast.LENGTH_LONG);
                            toast.show();
                        } else {
                            // A substring test, not equality: scanned text "xyzABC" is accepted
                            // when the stored code is "ABC".
                            if (result.getContents().contains(secrect_code_orignal)) {
                                reset_counter = 0;
                                new reward_details().execute();
                            } else {
                                // A scan that does not contain the code shows a custom message
                                // dialog and sends nothing to the server.
                                final Dialog dialog = new Dialog(this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_layout);
                                dialog.setTitle(getString(R.string.messageText));
                                TextView m = (TextView) dialog
                                        .findViewById(R.id.textView1);
                                final Button button1 = (Button) dialog
                                        .findViewById(R.id.button1);
                                button1.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        dialog.dismiss();
                                    }
                                });
                                m.setText(getString(R.string.wrongSecretCode));
                                dialog.show();

                            }
                        }
                    } else {
                        // OK results that are not scans, such as a returned share, reach the
                        // Facebook callback here.
                        callbackManager.onActivityResult(requestCode, resultCode, intent);
                    }
                } else
                {
                    callbackManager.onActivityResult(requestCode, resultCode, intent);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Check-in request: posts flag "0" off the main thread, then updates the grid and shows
         * the result on the main thread. Unlike redeem_details, it shows no progress dialog.
         */
        private class reward_details extends AsyncTask<Void, Void, Void>{
            String response,message;
            boolean is_internet = true;
            boolean is_parsed = false;

            @Override
            protected Void doInBackground(Void... params) {
                // When offline, response stays null, so the parsing step below is skipped and only
                // is_internet is recorded.
                ConnectionDetector cd = new ConnectionDetector(QrLoyaltyRewardActivity.this);
                if (cd.isConnectingToInternet()) {
                    SavedPreferences sp = new SavedPreferences(getApplicationContext());
                    // The numeric id and app id are turned into strings by concatenation with "".
                    response = WebService.secretCodeUser(id + "", sp.get_app_id() + "", deviceId, "0");
                    System.out.println("response of reward:" + response);
                } else {
                    is_internet = false;
                }
                // These field writes happen on the worker thread; AsyncTask makes them visible to
                // onPostExecute, which reads them on the main thread.
                if (response !=null)
                {  try
                {
                    JSONObject jobject = new JSONObject(response);
                    // Only a status of "1" counts. Any other status, or malformed JSON, which is
                    // caught below, leaves is_parsed false.
                    if(jobject.getString("status").equals("1") )
                    {
                        JSONObject jobj = jobject.getJSONObject("info");
                        secrect_code_orignal =(jobj.getString("secret_code"));
                        promo_image= (jobj.getString("promo_image"));
                        max_nums=(jobj.getInt("max_num"));
                        reward_desc=(jobj.getString("reward_description"));
                        response_counter = ((jobj.getInt("counter")));
                        is_parsed = true;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                }
                return null;

            }

            @Override
            protected void onPostExecute(Void result) {

                // Checked in order: offline, unparsed, 203, 201. Any other parsed counter is
                // treated as success, e.g. status "1" with counter 5 lights a star.
                if(!is_internet) {
                    message = getString(R.string.no_internet);
                    // 100 matches none of the later counter values, though this chain already
                    // chose the offline message.
                    response_counter =100;
                }
                else if(!is_parsed) {
                    message = getString(R.string.not_allow_now);
                }
                else if(response_counter == 203){
                    message = getString(R.string.not_allow_now);
                }
                else if(response_counter == 201)
                {
                    message = getString(R.string.no_more_checkin_allow);
                }
                else
                {
                    // The tapped cell is lit straight away, then the list is rebuilt with one more
                    // lit star. With max 10 and counter 3, stars 0 to 3 end up lit.
                    adapter.clearlist();
                    ImageView iv = (ImageView) gridView1.getChildAt(counter_reward).findViewById(R.id.star_image);
                    iv.setImageDrawable(QrLoyaltyRewardActivity.this.getResources().getDrawable(R.drawable.twinkle_star));
                    counter++;
                    message = getString(R.string.successfully_rewarded);
                    addProduct(max_nums, counter);
                    adapter.notifyDataSetChanged();
                    // The card is now full, so scanning gives way to redeeming.
                    if(counter == max_nums){
                        redeem_button.setVisibility(View.VISIBLE);
                        reward_qr_button.setVisibility(View.GONE);
                    }
                }

                // Every outcome, success or not, ends in the same one-button message dialog
                // showing message.
                final Dialog dialog = new Dialog(QrLoyaltyRewardActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_layout);
                dialog.setTitle(getString(R.string.messageText));
                TextView m = (TextView) dialog.findViewById(R.id.textView1);
                final Button button1 = (Button) dialog.findViewById(R.id.button1);
                button1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                m.setText(message);
                dialog.show();
            }
        }

        /**
         * Redeem request: like reward_details but posts flag "1", shows a blocking progress dialog
         * while it runs and, on 202, resets the card.
         */
        private class redeem_details extends AsyncTask<Void, Void, Void>
        { String response, message;
            boolean is_internet = true;
            boolean is_parsed = false;
            private   ProgressDialog mProgress;

                        @Override
        protected void onPreExecute() {
                // setCancelable(false) stops a back press from dismissing the spinner;
                // onPostExecute dismisses it.
                mProgress = new ProgressDialog(QrLoyaltyRewardActivity.this);
                mProgress.setMessage("Loading... ");
                mProgress.show();
                mProgress.setCancelable(false);

        }

    @Override
    protected Void doInBackground(Void... params) {
        ConnectionDetector cd = new ConnectionDetector(QrLoyaltyRewardActivity.this);
        if (cd.isConnectingToInternet()) {
            SavedPreferences sp = new SavedPreferences(getApplicationContext());
            response = WebService.secretCodeUser(id + "", sp.get_app_id() + "", deviceId, "1");
        } else {
            is_internet = false;
        }
        // Parsing matches reward_details and refreshes the same activity fields from the info
        // object.
        if (response !=null)
        {  try
        {
            JSONObject jobject = new JSONObject(response);
            if(jobject.getString("status").equals("1") )
            {
                JSONObject jobj = jobject.getJSONObject("info");
                secrect_code_orignal =(jobj.getString("secret_code"));
                promo_image= (jobj.getString("promo_image"));
                max_nums=(jobj.getInt("max_num"));
                reward_desc=(jobj.getString("reward_description"));
                response_counter = ((jobj.getInt("counter")));
                is_parsed = true;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        }
        return null;


    }

    @Override
    protected void onPostExecute(Void result) {
        mProgress.dismiss();
        // Unlike reward_details, a parse failure also sets 100. The checks below are separate ifs
        // rather than a chain, and 100 matches none of them, so the message chosen here stands.
        if(!is_internet) {
            message = getString(R.string.no_internet);
            response_counter = 100;
        }
        else if(!is_parsed) {
            message = getString(R.string.not_allow_now);
            response_counter = 100;
        }
        if(response_counter == 203){
            message = getString(R.string.not_allowed_msg);
        }
        // A 201 reply gives both a toast and a dialog message.
        if(response_counter == 201)
        {
            message = getString(R.string.no_more_getin_msg);
            Toast.makeText(QrLoyaltyRewardActivity.this, R.string.not_allowed,Toast.LENGTH_LONG).show();
        }
        // A 202 reply empties the card: count back to 0, scan shown, redeem hidden, and every star
        // rebuilt dull.
        if(response_counter == 202)
        {
            counter = 0;
            redeem_button.setVisibility(View.GONE);
            reward_qr_button.setVisibility(View.VISIBLE);
            adapter.clearlist();
            addProduct(max_nums, counter);
            adapter.notifyDataSetChanged();
            message = getString(R.string.reward_success);

        }
        // Only a 202 reply gets the share dialog; every other case falls to the plain message
        // dialog.
        if(response_counter == 202){
            final Dialog dialog = new Dialog(QrLoyaltyRewardActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.share_dialog_layout);

            TextView m = (TextView) dialog.findViewById(R.id.textView1);

            Button facebook_button = (Button) dialog.findViewById(R.id.share_facebook);
            facebook_button.setVisibility(View.VISIBLE);
            facebook_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares only when the link-share dialog can be shown, using the app name, the
                    // reward text and the configured logo; the chooser closes in either case.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {  ///Facebook sharing code here
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentTitle(getString(R.string.app_name))
                                .setContentDescription(reward_desc)
                                .setImageUrl(Uri.parse(MyApplication._objAppConfigWrapper.logo))
                                .build();
                        shareDialog.show(linkContent);
                    }
                    dialog.dismiss();
                }
            });


            Button twitter_button = (Button) dialog.findViewById(R.id.share_twitter);
            twitter_button.setVisibility(View.VISIBLE);
            twitter_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the reward text with the app icon, resetting the stored access token
                    // before each post.
                    Bitmap bmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                    mTwitter.resetAccessToken();
                    mTwitter.updateStatus(reward_desc, bmap, null);

                    dialog.dismiss();

                }
            });

            // The share buttons take the same screen-relative margins and sizes as the main
            // buttons.
            MyApplication.setButton(facebook_button, R.drawable.facebook_button_simple, R.drawable.facebook_button_hover, R.drawable.facebook);
            MyApplication.setButtonDimension(facebook_button, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F), (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));
            MyApplication.setButton(twitter_button, R.drawable.twitter_button_simple, R.drawable.twitter_button_hover, R.drawable.twitter);
            MyApplication.setButtonDimension(twitter_button, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.075F), (int) (deviceWidth * 0.075F), 0, (int) (deviceHeight * 0.08F));
            m.setText(message);
            dialog.show();
        }
        else {
            final Dialog dialog = new Dialog(QrLoyaltyRewardActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_layout);
            dialog.setTitle(getString(R.string.messageText));
            TextView m = (TextView) dialog.findViewById(R.id.textView1);
            final Button button1 = (Button) dialog.findViewById(R.id.button1);
            button1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            m.setText(message);
            dialog.show();
        }
    }
}

        // Fills the star list and sizes the grid to hold five stars per row.
        private void addProduct(int max_nums, int counter)
        {
            // Appends max_nums entries, lit (type 1) below counter and dull (type 0) from counter
            // on. With max 7 and counter 3 that gives 3 lit and 4 dull.
            for (int i = 0; i < max_nums; i++)
            {
                StarDetail sd = new StarDetail();
                Drawable res = getResources().getDrawable(R.drawable.dull_star);
                Drawable res_twink = getResources().getDrawable(R.drawable.twinkle_star);
                if(i < counter){
                    sd.setImg(res_twink);
                    sd.setType(1);
                }
                else{
                    sd.setImg(res);
                    sd.setType(0);
                }
                Added_player.add(sd);
            }

            // Rows are the size divided by five, plus one for any remainder: 12 stars give 2 full
            // rows with remainder 2, so 3 rows.
            int numberOfRows = Added_player.size() /5;
            int rem = Added_player.size()%5;

            BitmapDrawable bd=(BitmapDrawable) this.getResources().getDrawable(R.drawable.twinkle_star);
            int height=bd.getBitmap().getHeight();
            int width=bd.getBitmap().getWidth();

            if(rem > 0){
                rem = numberOfRows+1;
                // Each row is 1.65 times the star bitmap's height: a 60 px star gives 99 px per
                // row, so 3 rows need 297 px, at full screen width.
                LinearLayout.LayoutParams params1 =new LinearLayout.LayoutParams(deviceWidth, (int)(height*1.65)* rem);
                gridView1.setGravity(Gravity.CENTER);
                gridView1.setLayoutParams(params1);
            }
            else{
                rem  = numberOfRows;
                LinearLayout.LayoutParams params1 =new LinearLayout.LayoutParams(deviceWidth, (int)(height*1.65)* rem);
                gridView1.setGravity(Gravity.CENTER);
                gridView1.setLayoutParams(params1);
            }
            // Five or fewer stars, zero included, are forced to one row. Without this an empty
            // card would get a height of 0 from the else branch above.
            if(Added_player.size()<=5){

                rem =1;
                LinearLayout.LayoutParams params1 =new LinearLayout.LayoutParams(deviceWidth, (int)(height*1.65) *rem );
                gridView1.setGravity(Gravity.CENTER);
                gridView1.setLayoutParams(params1);
            }

        }

        @Override
        protected void onResume() {
            super.onResume();
        }
        /**
         * Nothing extra is saved, so a re-created screen takes its count from the launching intent
         * again, not from stars earned since launch.
         */
        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
        }

        @Override
        public void onPause()
        {
            super.onPause();
        }
        @Override
        public void onDestroy()
        {
            super.onDestroy();
        }
    }
