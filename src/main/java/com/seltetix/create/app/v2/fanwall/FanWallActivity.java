/*
 * Lets a user post a text comment to the app's fan wall, or open SeeComments to read it. Pressing
 * post hides the keyboard, rejects blank text, and then starts a Facebook login asking for public
 * profile and email. The login result reaches the registered callback through onActivityResult and
 * the CallbackManager. On success it requests the user's id and name from the Graph "/me"
 * endpoint. That reply fills Username and pictureUrl, and only then does post_message send the
 * comment, app id, user id and today's date through WebService on a background thread, showing the
 * server's message in a dialog. A cancelled or failed login does nothing.
 */
package com.seltetix.create.app.v2.fanwall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gc.materialdesign.views.CreateAppEditText;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.web.WebService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class FanWallActivity extends NewBaseActivity {


    /**
     * Key under which onSaveInstanceState stores the pending action's name.
     */
    public static final String PENDING_ACTION_BUNDLE_KEY = "com.seltetix.create.app.v2.fanwall:PendingAction";
    AccessToken accessToken;
    EditText comment;
    ProgressDialog progress;
    /**
     * Both start empty and are filled by the Graph callback just before post_message is started.
     */
    String pictureUrl = "",Username="";
    private static final int REAUTH_ACTIVITY_CODE = 100;
    private CallbackManager mCallbackManager;
    private ProfileTracker profileTracker;

    /**
     * NONE is the only value, so the saved pending action is always "NONE".
     */
    private enum PendingAction {
        NONE
    }
    private PendingAction pendingAction = PendingAction.NONE;

    String response = "";
    public String currentlyRelationId = "";


    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.currentlyRelationId = currentlyRelationId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The SDK is initialised before the CallbackManager and LoginManager below are used.
        FacebookSdk.sdkInitialize(getApplicationContext());


        setActionBar(false, R.layout.activity_fan_wall, "");
        currentlyRelationId = MyApplication.currentlyRelationId;
        MyApplication.getAppInstance().trackScreenView(getString(R.string.fanwallScreen));
        Button postbutton = (Button) findViewById(R.id.postbutton);
        MyApplication.setButton(
                postbutton,
                R.drawable.choose_camera_simple,
                R.drawable.choose_camera_hover,
                R.drawable.ic_menu_start_conversation
        );
        // Sizes are fractions of the screen; for example, on a 1080-pixel-wide screen 0.075 gives
        // (int) 81.0 = 81 pixels. The same values are used for all three buttons.
        MyApplication.setButtonDimension(
                postbutton,
                (int) ((float) (deviceHeight * 0.03f)),
                (int) ((float) (deviceWidth * 0.075f)),
                (int) ((float) (deviceWidth * 0.075f)),
                0,
                (int) ((float) (deviceHeight * 0.08f))
        );
        postbutton.setOnClickListener(postlistener);


        // Must exist before registerCallback, and before onActivityResult forwards results to it.
        mCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken=loginResult.getAccessToken();


                        // Asks for the fields listed in getRequestParameters using the token from
                        // this login.
                        GraphRequest request = new GraphRequest(accessToken, "/me", getRequestParameters(), HttpMethod.GET, new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse response) {
                                try {
                                    // A missing "id" or "name" throws; the exception is printed
                                    // and nothing is posted.
                                    JSONObject jobject = response.getJSONObject();
                                    String id = jobject.getString("id");
                                    // The picture address is built from the user id with
                                    // type=large and sent as the comment's image link.
                                    pictureUrl = "http://graph.facebook.com/" + id + "/picture?type=large";
                                    System.out.println("picture url is:" + pictureUrl);
                                    Username = jobject.getString("name");
                                    // Posting starts only here, after both Username and pictureUrl
                                    // are set from this reply.
                                    new post_message().execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        });
                        request.executeAsync();
                    }


                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {

                    }



                });




        Button see_comments_button = (Button) findViewById(R.id.see_comments_button);
        MyApplication.setButton(
                see_comments_button,
                R.drawable.choose_camera_simple,
                R.drawable.choose_camera_hover,
                R.drawable.ic_menu_start_conversation
        );
        MyApplication.setButtonDimension(
                see_comments_button,
                (int) ((float) (deviceHeight * 0.03f)),
                (int) ((float) (deviceWidth * 0.075f)),
                (int) ((float) (deviceWidth * 0.075f)),
                0,
                (int) ((float) (deviceHeight * 0.08f))
        );
        see_comments_button.setOnClickListener(see_comments_listener);


        Button cancelbutton = (Button) findViewById(R.id.cancelbutton);
        MyApplication.setButton(
                cancelbutton,
                R.drawable.cancel_button_simple,
                R.drawable.cancel_button_hover,
                android.R.drawable.ic_menu_close_clear_cancel
        );
        MyApplication.setButtonDimension(
                cancelbutton,
                (int) ((float) (deviceHeight * 0.03f)),
                (int) ((float) (deviceWidth * 0.075f)),
                (int) ((float) (deviceWidth * 0.075f)),
                0,
                (int) ((float) (deviceHeight * 0.08f))
        );
        cancelbutton.setOnClickListener(cancellistener);
        comment = (EditText) findViewById(R.id.post);
        CreateAppEditText.setEditTextDimension(
                comment,
                (int) ((float) (deviceHeight * 0.02f)),
                0,
                0,
                0
        );
        // The text box is 15% of the device height, with top-left gravity so text starts in the
        // upper corner rather than the vertical middle.
        comment.setHeight((int)(deviceHeight*0.15f));
        comment.setGravity(Gravity.TOP| Gravity.LEFT);


    }

    /**
     * Bundle capacity 1 fits the single "fields" entry the /me request needs.
     */
    private Bundle getRequestParameters() {
        Bundle parameters = new Bundle(1);
        parameters.putString("fields", "email,picture,name");
        return parameters;
    }



    /**
     * See Comments on Click Listener.
     */
    View.OnClickListener see_comments_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent i = new Intent(FanWallActivity.this, SeeComments.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    };
    boolean onclickonPost = false;

    /**
     * Post the messages.
     */
    View.OnClickListener postlistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Closes the keyboard using the comment box's window token.
            imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);


            // A blank comment stops here and no login is started.
            if (is_valid()) {
                loginWithFacebookAccount();
            }
        }
    };


    /**
     * Posts the message to the fan wall and shows the result.
     */
    private class post_message extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null if the reply is null or cannot be parsed; the dialog then shows no text.
         */
        String message, date;

        @Override
        protected void onPreExecute() {

            // Date comes from the device clock, formatted as zero-padded year-month-day.
            Date d = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            date = df.format(d);
        }

        @Override
        protected Void doInBackground(Void... params) {
            SavedPreferences sp = new SavedPreferences(getApplicationContext());
            // The numeric app id is turned into a string by concatenating it with an empty string.
            String resposne = WebService.insertFanWallMessages("" + sp.get_app_id(), Username, comment.getText().toString().trim(), date, pictureUrl, sp.get_app_user_id());

            if (resposne != null) {
                try {
                    JSONObject jobject = new JSONObject(resposne);
                    // Status is compared to "1" ignoring case. The text comes from "success" on
                    // success and from "error" otherwise.
                    if (jobject.getString("status").equalsIgnoreCase("1")) {
                        message = jobject.getString("success");
                    } else {
                        message = jobject.getString("error");
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }


            return null;

        }

        /**
         * Runs on the main thread after doInBackground, so it may touch views.
         */
        @Override
        protected void onPostExecute(Void result) {
            // A screen that was left meanwhile has no window for the dialog.
            if (isFinishing()) return;
            final Dialog dialog = new Dialog(FanWallActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_layout);
            TextView message_text_view = (TextView) dialog.findViewById(R.id.textView1);
            Button button1 = (Button) dialog.findViewById(R.id.button1);
            button1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The comment box is cleared only when the message contains "Success" with
                    // that exact case; on failure the text stays so it can be sent again.
                    if (message != null && message.contains("Success")) {
                        comment.setText("");
                    }
                    dialog.dismiss();

                }
            });
            message_text_view.setText(message);
            dialog.show();

        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Function to login to Facebook account.
     */
    public void loginWithFacebookAccount(){

        // The result of this login comes back through onActivityResult and then to the callback
        // registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList( "public_profile", "email"));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pending action by its enum name under PENDING_ACTION_BUNDLE_KEY.
        outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the LoginManager callback never fires and nothing is posted.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Function is validation function.
     */
    private boolean is_valid() {
        boolean is_valid = true;
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // The text is trimmed first, so whitespace-only input counts as empty, gets the error text
        // and shakes.
        if (TextUtils.isEmpty(comment.getText().toString().trim())) {
            comment.setError(getString(R.string.addCommentText));
            comment.startAnimation(shake);
            is_valid = false;
        }
        return is_valid;
    }



    /**
     * Cancel the comments.
     */
    View.OnClickListener cancellistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel only clears the text; the screen stays open.
            comment.setText("");
        }
    };


}
