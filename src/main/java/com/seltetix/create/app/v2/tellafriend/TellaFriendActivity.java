/*
 * Builds a "share via" screen whose buttons come from a server list. onCreate sets up the Facebook
 * share dialog, a TwitterApp client and a GoogleApiClient, sizes the title, then requests the list
 * with this activity as the callback. onSuccess parses each JSON item into a TellAFriendWrapper,
 * and TellaFriendOnModule lays the items out two per row. setFontAndData gives each button its
 * icon, label and click routing by sharing_module, and a click calls one share method per service.
 * onActivityResult splits results between Google sign-in handling and the Facebook
 * CallbackManager, while onStart and onStop connect and disconnect the Google client.
 */
package com.seltetix.create.app.v2.tellafriend;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.constants.SocialConstants;
import com.seltetix.create.app.v2.twitter.TwitterApp;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for both the list request (OnComplete) and the GoogleApiClient connection
 * callbacks, so every asynchronous result comes back to this activity.
 */
public class TellaFriendActivity extends NewBaseActivity implements ApiInterface.OnComplete,
        com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {


    public static String weiboAccessToken = "";
    private LinearLayout mShareButtonLayout;
    /**
     * Alias for the activity itself, used as the Context by both email share paths.
     */
    Context con = this;
    private TextView titleTextView;
    ArrayList<TellAFriendWrapper> _objTellaFriendLinks;
    /**
     * Default text for gmaillistener; the server-driven buttons share their own content_to_share
     * instead.
     */
    private String message = "Check out Create App. Its really cool and I think you would like it.";
    private String Url = "";
    // For Facebook
    private CallbackManager callbackManager;
    /**
     * Receives the outcome of shareDialog once onActivityResult hands the result to
     * callbackManager; errors are toasted with the SDK's message.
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
            String alertMessage = getString(R.string.successfully_shared, id);
            // The post id can be null, so the success toast appears only when one was returned,
            // although the formatted string is built either way.
            if (id != null) {
                Toast.makeText(getApplicationContext(), alertMessage, Toast.LENGTH_SHORT).show();
            }
        }

    };
    ShareDialog shareDialog;
    /**
     * Request code 0 is used both for Google sign-in resolution and for the Google Plus share
     * intent, so both results take the same branch in onActivityResult.
     */
    private static final int RC_SIGN_IN = 0;
    private static final int REQ_START_SHARE = 2;

    /**
     * mSignInClicked decides whether a connection failure triggers resolution at all, while
     * mIntentInProgress stays true as long as a resolution activity started by resolveSignInError
     * is open.
     */
    private boolean mSignInClicked;
    private boolean mIntentInProgress;
    /**
     * Snapshot of MyApplication.currentlyRelationId taken in onCreate and written back in onStart.
     */
    public String currentlyRelationId = "";

    View.OnClickListener gmaillistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            // A one-element array holding an empty address, so the composer opens with no
            // recipient filled in.
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            i.putExtra(Intent.EXTRA_TEXT, message);
            try {
                // The chooser lists apps that accept message/rfc822; if none exists, startActivity
                // throws ActivityNotFoundException, which becomes a toast.
                con.startActivity(Intent.createChooser(i, "Send Email"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(con, getString(R.string.noEmailClients), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private ConnectionResult mConnectionResult;
    private GoogleApiClient mGoogleApiClient;
    private TwitterApp mTwitter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before the CallbackManager and ShareDialog below are created.
        FacebookSdk.sdkInitialize(getApplicationContext());

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareCallback);
        // The layout resource goes to setActionBar before the findViewById lookups below, which
        // expect views from that layout.
        setActionBar(false, R.layout.activity_tell_afriend, getIntent().getStringExtra("title"));
        MyApplication.getAppInstance().trackScreenView(getIntent().getStringExtra("title"));
        currentlyRelationId = MyApplication.currentlyRelationId;

        initTwitter();

        // Asks for the Plus API and login scope; connect happens in onStart and disconnect in
        // onStop, and failures arrive in onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();


        //For thread override
        if (Build.VERSION.SDK_INT >= 9) {

            // permitAll lifts StrictMode's thread checks, so disk or network calls made on this
            // thread are not reported or penalized.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }

        mShareButtonLayout = (LinearLayout) findViewById(R.id.shareButtonLayout);
        titleTextView = (TextView) findViewById(R.id.titleTV);
        RelativeLayout tell_afriend_layout = (RelativeLayout) findViewById(R.id.tell_afriend_layout);

        NewBaseActivity.setHomeBackground(getApplicationContext(), tell_afriend_layout);

        // append keeps whatever text the view already holds and adds the prompt two lines below
        // it.
        titleTextView.append("\n\n" + getString(R.string.share_via));
        titleTextView.setTypeface(MyApplication.getTypeFace());
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in pixels, fitted by
        // determineTextSize to 3.5% of the screen height; for deviceHeight 1920 that is (int) 67.2
        // = 67.
        titleTextView.setTextSize(0, MyApplication.determineTextSize(titleTextView.getTypeface(), (int) (0.035f * deviceHeight)));
        RelativeLayout.LayoutParams titleParam = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        // Each margin is 3% of the screen width, e.g. (int) (1080 * 0.03f) = 32 px on a 1080 px
        // wide screen.
        titleParam.leftMargin = (int) (deviceWidth * 0.03f);
        titleParam.rightMargin = (int) (deviceWidth * 0.03f);
        titleParam.topMargin = (int) (deviceWidth * 0.03f);
        titleParam.bottomMargin = (int) (deviceWidth * 0.03f);
        titleTextView.setLayoutParams(titleParam);

        RelativeLayout.LayoutParams shareLayoutParam = (RelativeLayout.LayoutParams) mShareButtonLayout.getLayoutParams();
        // Side margins total 6% of the width, the same 0.06 that TellaFriendOnModule subtracts
        // when sizing rows.
        shareLayoutParam.leftMargin = (int) (deviceWidth * 0.03f);
        shareLayoutParam.rightMargin = (int) (deviceWidth * 0.03f);
        mShareButtonLayout.setLayoutParams(shareLayoutParam);

        // The request starts last, after the views it will fill have been found and sized.
        getTellAFriendModules();
    }

    private void initTwitter() {

        mTwitter = new TwitterApp(this, SocialConstants.TWITTER_API_KEY,
                SocialConstants.TWITTER_API_SECRET);
        // Both callbacks just toast the string TwitterApp reports, whether success or failure.
        mTwitter.setListener(new TwitterApp.ReponseListener() {

            @Override
            public void onError(String value) {
                Toast.makeText(TellaFriendActivity.this, value, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete(String value) {
                Toast.makeText(TellaFriendActivity.this, value, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

        // While a resolution is open, new failures are ignored; otherwise the result is kept for
        // resolveSignInError, which runs immediately only when mSignInClicked is set.
        if (!mIntentInProgress) {
            mConnectionResult = result;

            if (mSignInClicked) {
                resolveSignInError();
            }
        }

    }


    private void getTellAFriendModules() {

        // Passes this activity as the OnComplete listener, so the reply arrives in onSuccess or
        // onError; every path of those two methods hides progressBar1.
        CreateAppApiClient.ModuleManagement.getTellAFriendListing(this, progressBar1, ApiParameters.getTelllAFriendMap(this), TellaFriendActivity.this);

    }

    @Override
    public void onSuccess(Object response) {
        // The list is rebuilt on each reply, so a repeated request does not append duplicates.
        _objTellaFriendLinks = new ArrayList<>();

        if (response != null) {

            try {

                JSONObject jobject = new JSONObject(response.toString());
                // Only status "1" counts as success; getString throws JSONException when a key is
                // missing, and the catch below turns that into the generic error dialog.
                if (jobject.getString("status").equals("1")) {

                    //obtain and parse the objects
                    JSONArray jArray = jobject.getJSONArray("info");

                    // Each item must carry url, content_to_share and sharing_module; one missing
                    // key aborts the whole parse, so no buttons are shown.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jobj = jArray.getJSONObject(i);
                        TellAFriendWrapper _objWrapper = new TellAFriendWrapper();
                        _objWrapper.url = jobj.getString("url");
                        _objWrapper.content_to_share = jobj.getString("content_to_share");
                        _objWrapper.sharing_module = jobj.getString("sharing_module");
                        _objTellaFriendLinks.add(_objWrapper);

                    }

                    progressBar1.setProgressVisibility(View.INVISIBLE);

                    // Buttons are built only once the whole array has parsed.
                    TellaFriendOnModule();

                } else {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    // Any other status reads the error field but builds no buttons; a missing
                    // error key also lands in the catch.
                    String error_message = jobject.getString("error");

                }

            } catch (JSONException e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                CreateAppApiClient.showErrorDialog(this);
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            CreateAppApiClient.showErrorDialog(this);
        }

    }

    @Override
    public void onError(RestError error) {

        progressBar1.setProgressVisibility(View.INVISIBLE);
        CreateAppApiClient.showErrorDialog(this);
    }

    /**
     * One server item: the link, the text to share, and the module name that picks both the icon
     * and the share method.
     */
    class TellAFriendWrapper {

        public String url;
        public String content_to_share;
        public String sharing_module;

    }


    /**
     * Fills one inflated button: text fitted to 4% of the screen height (76 px for 1920), icon and
     * text spaced by 2% of the width, and icon and label chosen by sharing_module.
     */
    private void setFontAndData(TellAFriendWrapper wrapper, LinearLayout linearLayout) {

        String moduleName = wrapper.sharing_module;
        ImageView iconIV = (ImageView) linearLayout.findViewById(R.id.iconIV);

        TextView textView = (TextView) linearLayout.findViewById(R.id.textView);
        textView.setTypeface(MyApplication.getTypeFace());
        textView.setTextSize(0, MyApplication.determineTextSize(textView.getTypeface(), (int) (0.040000003f * deviceHeight)));

        LinearLayout.LayoutParams textViewParam = (LinearLayout.LayoutParams) textView.getLayoutParams();
        textViewParam.topMargin = (int) (deviceWidth * 0.02f);
        textView.setLayoutParams(textViewParam);

        LinearLayout.LayoutParams iconIVParam = (LinearLayout.LayoutParams) iconIV.getLayoutParams();
        iconIVParam.bottomMargin = (int) (deviceWidth * 0.02f);
        iconIV.setLayoutParams(iconIVParam);

        // Names must match exactly, including case and the space in "Google Plus"; any other name,
        // such as "Wechat", takes the default branch.
        switch (moduleName) {

            case "Facebook":
                iconIV.setImageResource(R.drawable.fb_icon);
                textView.setText(getString(R.string.facebook));
                break;


            case "Twitter":
                iconIV.setImageResource(R.drawable.twitter_icon);
                textView.setText(getString(R.string.twitter));
                break;

            case "Google Plus":
                iconIV.setImageResource(R.drawable.google_icon);
                textView.setText(getString(R.string.google));
                break;

            case "LinkedIn":
                iconIV.setImageResource(R.drawable.linkdin_icon);
                textView.setText(getString(R.string.linkedin));
                break;

            case "Email":
                iconIV.setImageResource(R.drawable.mail_icon);
                // Email shows the raw module name rather than a string resource.
                textView.setText(moduleName);
                break;


            default:
                // Resource id 0 clears the icon, so unmatched modules show only their name.
                iconIV.setImageResource(0);
                textView.setText(moduleName);
        }


        // The wrapper is stored as the view's tag and read back on click, so the listener takes
        // its data from whichever view was clicked.
        linearLayout.setTag(wrapper);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TellAFriendWrapper _obj = (TellAFriendWrapper) view.getTag();
                String name = _obj.sharing_module;
                String msg = _obj.content_to_share;

                String url = _obj.url;

                // Click routing has its own list: "Wechat" is handled here although setFontAndData
                // gives it no icon, and a name with no case does nothing when clicked.
                switch (name) {

                    case "Facebook":
                        shareOnFacebook(msg, url);
                        break;
                    case "Twitter":
                        shareOnTwitter(msg, url);
                        break;
                    case "Google Plus":
                        shareOnGooglePlus(msg, url);
                        break;
                    case "LinkedIn":
                        shareOnLinkedIn(msg, url);
                        break;
                    case "Email":
                        shareOnGmail(msg, url);
                        break;
                    case "Wechat":
                        shareonWeChat(msg, url);
                        break;
                }

            }
        });

    }

    private void shareOnFacebook(String message, String Url) {

        // When the dialog cannot show link content, the method returns without telling the user.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentDescription(message)
                    .setContentUrl(Uri.parse(Url))
                    .setImageUrl(Uri.parse(MyApplication._objAppConfigWrapper.logo))
                    .build();

            // The result comes back through the last branch of onActivityResult, which feeds
            // callbackManager and so shareCallback.
            shareDialog.show(linkContent);
        }
    }


    private void shareOnTwitter(String message, String Url) {

        // Only the message and the app icon bitmap go to updateStatus; the Url argument is not
        // part of the post, and the outcome is toasted by the listener set in initTwitter.
        Bitmap bmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        mTwitter.resetAccessToken();
        mTwitter.updateStatus(message, bmap, null);


    }


    private void shareOnLinkedIn(String message, String Url) {

        // Only the message is passed on, under the "message" extra.
        Intent intent = new Intent(getApplicationContext(), LinkedInSampleActivity.class);
        intent.putExtra("message", message);
        startActivity(intent);

    }


    private void shareOnGooglePlus(String message, String Url) {
        try
        {
            Uri photoUri = null;
            try
            {
                // insertImage saves the app icon to the media store and returns its content URI as
                // a string; if it returns null, Uri.parse throws NullPointerException, which is
                // caught, leaving photoUri null.
                photoUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                        BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon), null, null));
            }
            catch (NullPointerException e)
            {
            }

            Intent shareIntent = new PlusShare.Builder(this)
                    .setType("image/*")
                    .addStream(photoUri)
                    .setText(message)
                    .getIntent();


            // Started with RC_SIGN_IN, so on return onActivityResult clears mIntentInProgress and
            // reconnects the Google client unless it is already connecting.
            startActivityForResult(shareIntent, RC_SIGN_IN);
        }
        catch (android.content.ActivityNotFoundException ex)
        {
            Toast.makeText(this, "Google plus not installed.", Toast.LENGTH_LONG).show();
        }
    }


    private void shareOnGmail(String message, String Url) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");

        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        // The body is the message, a blank line, then the URL; no recipient extra is set, unlike
        // gmaillistener.
        i.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + Url);
        try {
            con.startActivity(Intent.createChooser(i, "Send Email"));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(con, getString(R.string.noEmailClients), Toast.LENGTH_SHORT).show();
        }
    }


    private void TellaFriendOnModule() {


        // Clearing first lets the method run again with a new list without doubling the buttons.
        mShareButtonLayout.removeAllViews();

        View view = getLayoutInflater().inflate(R.layout.tell_a_friend_share_item, null, false);
        LinearLayout parentLinearLayout = (LinearLayout) view;

        // i advances by two, so each pass builds one row of up to two buttons and i % 2 == 0 holds
        // on every pass, starting a fresh row each time. For five entries the rows start at i = 0,
        // 2 and 4, and the last row holds one button because 5 > 5 is false.
        for (int i = 0; i < _objTellaFriendLinks.size(); i += 2) {


            if (i % 2 == 0) {
                view = getLayoutInflater().inflate(R.layout.tell_a_friend_share_item, null, false);

                parentLinearLayout = (LinearLayout) view;
                parentLinearLayout.setWeightSum(2);
                parentLinearLayout.setGravity(Gravity.CENTER);
                // Empties the inflated row so only the buttons added below remain in it.
                parentLinearLayout.removeAllViews();
            }

            LinearLayout layout1 = (LinearLayout) getLayoutInflater().inflate(R.layout.tell_a_friend_layout, null, false);
            // The button is added before its LayoutParams are read, because a view inflated with a
            // null parent has none until addView supplies LinearLayout.LayoutParams, which the
            // cast below needs.
            parentLinearLayout.addView(layout1);
            setFontAndData(_objTellaFriendLinks.get(i), layout1);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout1.getLayoutParams();
            params1.weight = 1;
            params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // Height is 40% of the width left after the 6% side margins: for deviceWidth 1080,
            // (1080 - 64.8) * 0.4 = 406.08, so 406 px.
            params1.height = (int) ((deviceWidth - deviceWidth * 0.06) * 0.4);
            layout1.setLayoutParams(params1);

            // A second button is added only when an entry exists at i + 1.
            if (_objTellaFriendLinks.size() > i + 1) {
                LinearLayout layout2 = (LinearLayout) getLayoutInflater().inflate(R.layout.tell_a_friend_layout, null, false);
                parentLinearLayout.addView(layout2);
                setFontAndData(_objTellaFriendLinks.get(i + 1), layout2);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) layout1.getLayoutParams();
                params2.weight = 1;
                params2.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params2.height = (int) ((deviceWidth - deviceWidth * 0.06) * 0.4);
                layout2.setLayoutParams(params2);
            }
            // The row is attached before its params are read, for the same reason as the buttons,
            // then given the same height as its buttons.
            mShareButtonLayout.addView(parentLinearLayout);
            LinearLayout.LayoutParams parentLayoutParams = (LinearLayout.LayoutParams) parentLinearLayout.getLayoutParams();
            parentLayoutParams.height = (int) ((deviceWidth - deviceWidth * 0.06) * 0.4);
            parentLinearLayout.setLayoutParams(parentLayoutParams);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {

        // A result other than RESULT_OK clears mSignInClicked, so later connection failures are
        // not resolved automatically.
        if (requestCode == RC_SIGN_IN) {
            if (responseCode != RESULT_OK) {
                mSignInClicked = false;
            }

            mIntentInProgress = false;

            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        } else if (requestCode == REQ_START_SHARE) {
            Toast.makeText(this, "Message posted on ", Toast.LENGTH_LONG).show();

        } else {
            // Any other request code, including the Facebook share dialog's, goes to
            // callbackManager, which delivers it to shareCallback.
            callbackManager.onActivityResult(requestCode, responseCode, intent);
        }

    }

    private void resolveSignInError() {
        // Only a result with a resolution is acted on; the resolution activity's result comes back
        // under RC_SIGN_IN.
        if (mConnectionResult != null && mConnectionResult.hasResolution()) {
            try {
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                // If the intent cannot be sent, the flag is cleared and connect is retried, so a
                // fresh result can arrive in onConnectionFailed.
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called instead of super.onBackPressed, and the slide animation replaces the
        // default exit transition.
        finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    @Override
    protected void onStart() {
        mGoogleApiClient.connect();
        super.onStart();
        // Writes the captured relation id back to the shared field, so returning to this screen
        // restores it.
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }


    @Override
    public void onConnected(Bundle arg0) {

    }


    @Override
    public void onConnectionSuspended(int arg0) {

    }

    public void shareonWeChat(String message, String url) {
        // isPackageInstalled is checked first so a missing app becomes a toast, and setPackage
        // limits the send to that package.
        String packname = "com.tencent.mm";

        if (isPackageInstalled(packname, this)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The text is the app name, the message and the URL, each on its own line.
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n" + message + "\n" + url);
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
            intent.setPackage(packname);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.we_chat_not_installed), Toast.LENGTH_SHORT).show();
        }


    }

    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when no package has that name, which
            // counts as not installed; GET_ACTIVITIES only changes what the returned info holds.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
