/*
 * Hosts Twitter's OAuth authorization page in a WebView and then a compose panel where the user
 * edits a tweet, optionally with an image. onCreate sizes the content to a fraction of the display
 * and calls setUpView to wire the views, so loadUrl and the showTweetWindow overloads work only
 * once the dialog has been shown. The nested WebViewClient hands the authorize and callback URLs
 * to the listener's onProcess instead of loading them and reports page errors through onError. The
 * tweet button passes the text to onComplete. The image comes either directly as a Bitmap or from
 * a background decode of mFile into the shared bmp field.
 */
package com.seltetix.create.app.v2.twitter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;

import java.io.File;

/**
 * NewApi lint is suppressed for the whole class; the call to Display.getSize in onCreate is
 * guarded by an SDK version check.
 */
@SuppressLint("NewApi")
public class TwitterDialog extends Dialog {

    private static final String TAG = "Twitter-Dialog";
    private ProgressDialog mSpinner;
    private WebView mWebView;
    private TwDialogListener mListener;
    private ProgressBar mProgressBar;
    private ImageView cross;
    private RelativeLayout tweet_layout;
    private ImageView tweet_image;
    private Button tweet_button;
    private EditText tweet_text;
    private TextView tweet_num;
    private final int counter = 140;
    /**
     * Recomputes the remaining-character count on every edit as 140 minus the current length. With
     * 125 characters it shows 15 in red, since 15 is at most 20; with 150 characters, which the
     * 400-character input filter allows, it shows -10.
     */
    TextWatcher mTextEditorWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Clears the empty-text error that the tweet button sets, as soon as the user edits
            // the field again.
            if (tweet_text.getError() != null) {
                tweet_text.setError(null);
            }
            int temp_count = 140 - s.length();
            tweet_num.setText(String.valueOf(temp_count));

            if (temp_count <= 20) {
                tweet_num.setTextColor(Color.RED);
            } else {
                tweet_num.setTextColor(Color.WHITE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    static final int MARGIN = 4;
    static final int PADDING = 2;
    private Typeface mTypeface;
    /**
     * Holds the image shown in the compose panel; it is written either by the background decode or
     * directly by the Bitmap overload of showTweetWindow.
     */
    private Bitmap bmp = null;
    /**
     * Decodes mFile off the UI thread, with the progress bar visible meanwhile. An AsyncTask
     * instance runs only once, so showTweetWindow with a File starts a fresh one each time.
     * onStop cancels and nulls this field.
     */
    AsyncTask<Void, Void, Boolean> extractBitmap = createExtractBitmap();

    /**
     * The returned task reads mFile only when doInBackground runs, so mFile must be assigned
     * before execute. Its UI callbacks use mProgressBar and tweet_image, which exist only after
     * setUpView.
     */
    private AsyncTask<Void, Void, Boolean> createExtractBitmap() {
        return new AsyncTask<Void, Void, Boolean>() {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... Void) {
            boolean b = false;
            try {
                // Runs on the worker thread. A null mFile makes toString throw; the exception is
                // caught and the result is false, so the image is left as it was. A file that
                // decodeFile cannot decode returns null without throwing, so the result is still
                // true and the image view is cleared.
                Bitmap bmp = BitmapFactory.decodeFile(mFile.toString());
                TwitterDialog.this.bmp = bmp;
                b = true;
            } catch (Exception e) {
                if (TwitterApp.mDebug) {
                    e.printStackTrace();
                }
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The progress bar is hidden whether or not decoding succeeded; the image is replaced
            // only on success.
            mProgressBar.setVisibility(View.GONE);
            if (aBoolean)
                tweet_image.setImageBitmap(bmp);
        }
    };
    }

    /**
     * Hiding the keyboard needs the window token of a focused view, so nothing happens when no
     * view has focus.
     */
    private void hideSoftKeypad(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (TwitterDialog.this.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * The url argument is not kept; a page is loaded later through loadUrl. A null typeface leaves
     * the default fonts, because setUpView applies it only when non-null.
     */
    public TwitterDialog(Context context, String url, Typeface mTypeface,
                         TwDialogListener listener) {
        super(context);

        this.mTypeface = mTypeface;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WebViewClient shows this spinner when each page starts loading and dismisses it when
        // the page finishes.
        mSpinner = new ProgressDialog(getContext());
        mSpinner.setMessage(getContext().getString(R.string.please_wait_sending));

        // Must run before addContentView below, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int twitter_dialog_width = 0, twitter_dialog_height = 0;
        Display display = getWindow().getWindowManager().getDefaultDisplay();

        double[] d_widthHeight = new double[2];

        // Display.getSize exists from API 13; older devices fall back to the deprecated getWidth
        // and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            twitter_dialog_width = size.x;
            twitter_dialog_height = size.y;
        } else {
            twitter_dialog_width = display.getWidth();
            twitter_dialog_height = display.getHeight();
        }
        // Portrait displays get 87% of the width and 82% of the height, and other displays 75% of
        // each. For example, 1080x1920 gives 939.6x1574.4, cast to 939x1574, while 1920x1080 gives
        // 1440x810.
        if (twitter_dialog_width < twitter_dialog_height) {
            d_widthHeight[0] = twitter_dialog_width * 0.87;
            d_widthHeight[1] = twitter_dialog_height * 0.82;
        } else {
            d_widthHeight[0] = twitter_dialog_width * 0.75;
            d_widthHeight[1] = twitter_dialog_height * 0.75;
        }
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.twitter_dialog, null);
        view.setBackgroundColor(Color.TRANSPARENT);
        setUpView(view);
        addContentView(view, new RelativeLayout.LayoutParams(
                (int) d_widthHeight[0], (int) d_widthHeight[1]));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpView(View view) {
        // JavaScript is enabled for the authorization page, and the custom client intercepts its
        // redirects.
        mWebView = (WebView) view.findViewById(R.id.tweet_webView);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new TwitterWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);

        tweet_layout = (RelativeLayout) findViewById(R.id.tweet_main_relativeLayout);
        cross = (ImageView) view.findViewById(R.id.exit_imageView);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tweet_layout = (RelativeLayout) view
                .findViewById(R.id.tweet_main_relativeLayout);
        tweet_button = (Button) view.findViewById(R.id.tweet_button);
        // The keyboard is hidden first. Empty text puts an error on the field instead of
        // completing; otherwise the listener receives the text before the dialog is dismissed.
        tweet_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeypad(getContext());
                String message = tweet_text.getText().toString();
                if (message != null && message.length() > 0) {
                    mListener.onComplete(message);
                    dismiss();
                } else {
                    tweet_text.setError(getContext().getString(
                            R.string.text_minimum_error));
                }
            }
        });
        tweet_text = (EditText) view.findViewById(R.id.tweet_editText);
        tweet_image = (ImageView) view.findViewById(R.id.uploadediamge_imageView);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar1);


        tweet_num = (TextView) view.findViewById(R.id.tweet_no_textView);
        tweet_num.setVisibility(View.INVISIBLE);

        if (mTypeface != null) {
            tweet_text.setTypeface(mTypeface);
            tweet_button.setTypeface(mTypeface);

            tweet_num.setTypeface(mTypeface);
        }
        tweet_text.addTextChangedListener(mTextEditorWatcher);
        // Caps input at 400 characters, above the 140 that the counter counts down from, so the
        // displayed count can go negative.
        tweet_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                400)});

    }

    /**
     * Needs mWebView from setUpView. The view is made visible again because intercepting the
     * callback URL hides it.
     */
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
        mWebView.setVisibility(android.view.View.VISIBLE);
    }

    private File mFile = null;

    /**
     * Sets only the text; any image already in the panel stays as it is.
     */
    public void showTweetWindow(String message) {
        tweet_text.setText(message);
        tweet_layout.setVisibility(View.VISIBLE);

    }

    /**
     * Cancels any earlier decode and builds a new task, because an AsyncTask instance executes
     * once. mFile is assigned first because the new task reads it in the background.
     */
    public void showTweetWindow(String message, File mediaFile) {
        mFile = mediaFile;
        if (extractBitmap != null) {
            extractBitmap.cancel(true);
        }
        extractBitmap = createExtractBitmap();
        extractBitmap.execute();
        tweet_text.setText(message);
        tweet_layout.setVisibility(View.VISIBLE);
    }

    /**
     * The Bitmap is shown at once without a background step. The message is parsed as HTML, so any
     * markup in it becomes styled text.
     */
    public void showTweetWindow(String message, Bitmap mediaFile) {
        bmp = mediaFile;
        tweet_image.setImageBitmap(mediaFile);
        tweet_text.setText(Html.fromHtml(message));
        tweet_layout.setVisibility(View.VISIBLE);
    }

    private class TwitterWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "Redirecting URL " + url);

            // The WebView cannot load this custom scheme, so returning true stops the load. The
            // listener receives the full callback URL, including its query, and the WebView is
            // hidden.
            if (url.startsWith("x-oauthflow-twitter://callback")) {
                mListener.onProcess(url);
                mWebView.setVisibility(View.GONE);
                return true;
            } else if (url.startsWith("https://api.twitter.com/oauth/authorize")) {
                mListener.onProcess(url);
                return true;
            }

            // The WebView loads any other URL itself.
            return false;
        }

        /**
         * A page load error passes its description to the listener and closes the dialog.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            Log.d(TAG, "Page error: " + description);

            super.onReceivedError(view, errorCode, description, failingUrl);
            mListener.onError(description);
            TwitterDialog.this.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("Twitter-Dialog", "Loading URL: " + url);

            super.onPageStarted(view, url, favicon);
            mSpinner.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mSpinner.dismiss();
        }
    }

    /**
     * onComplete receives the non-empty tweet text, onError the description of a failed page load,
     * and onProcess an intercepted authorize or callback URL.
     */
    public interface TwDialogListener {

        public void onComplete(String value);

        public void onError(String value);

        public void onProcess(String url);
    }

    /**
     * Cancels a running decode when the dialog stops. Setting the field to null makes the next
     * file-based showTweetWindow skip the cancel and create a fresh task.
     */
    @Override
    protected void onStop() {

        super.onStop();
        if (extractBitmap != null) {
            extractBitmap.cancel(true);
            extractBitmap = null;
        }

    }

    /**
     * Back closes the dialog outright instead of going back in the WebView history.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }
}
