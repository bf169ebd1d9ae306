/*
 * Gives screens a header, colors and backgrounds built from the shared app configuration, plus
 * fragment navigation. onCreate records the display size and tints the status bar. A subclass then
 * calls setActionBar or setActionBarEstore, which install a custom action bar view, set the
 * content layout, fill the title, build the loading dialog and wire the back, home or cart
 * buttons. The header methods, setBackground and setHomeBackground read MyApplication's config and
 * module list, and load images through ImageManager listeners that set the bitmap when it is
 * received. replaceFragment and addFragment commit back-stack transactions only while the activity
 * is shown; otherwise they register a resume listener that calls the same method again.
 */
package com.seltetix.create.app.v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.CustomProgressDialog;
import com.handlerexploit.prime.utils.ImageManager;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.estore.ShoppingCartActivity;

import java.util.ArrayList;

public abstract class NewBaseActivity extends BaseFragmentActivity {
    /**
     * Display size in pixels, filled in onCreate. Every "10% of screen height" sizing in this
     * class reads deviceHeight, so those helpers give 0 if called before onCreate runs.
     */
    public int deviceWidth, deviceHeight;
    /**
     * Progress Bar Dialog
     */
    protected CustomProgressDialog progressBar1;
    /**
     * Points at the header's back view once a header method has run; both header methods replace
     * its click listener.
     */
    TextView back_button;
    /**
     * Assigned in the header methods; the home button's listener reads the home screen type from
     * it at click time.
     */
    public SavedPreferences sp;
    /**
     * Header title view, null until a header method runs, which is why setScreenTitle and setTitle
     * check for null.
     */
    TextView title;
    protected RelativeLayout addToCartLayout;
    protected TextView badge_icon_text;
    public TextView cart_badge_icon;
    protected TextView home;
    /**
     * Created lazily by addFragment and registered once, so repeated addFragment calls do not
     * stack duplicate title listeners on the FragmentManager.
     */
    private FragmentManager.OnBackStackChangedListener titleRefreshListener;
    /**
     * Has an empty body; nothing in this class registers it with the FragmentManager.
     */
    FragmentManager.OnBackStackChangedListener stackChangedListener = new FragmentManager.OnBackStackChangedListener() {

        @Override
        public void onBackStackChanged() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window must exist before the display metrics and window flags below are read or set.
        super.onCreate(savedInstanceState);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;

        // setStatusBarColor exists only from Lollipop (API 21). Translucent status must be cleared
        // and system bar background drawing enabled, or the color has no visible effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            try {
                // Color.parseColor throws on a null or malformed config value; the empty catch
                // then leaves the status bar at its theme color.
                window.setStatusBarColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_header_background_color));
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Replaces whatever is in container resId and records the change on the back stack under the
     * fragment's class name, so Back restores the previous fragment. The transaction runs only
     * when a non-null fragment and a positive id are given.
     */
    public void replaceFragment(int resId, Fragment newFragment) {
        if (isActivityShowed()) {
            if (newFragment != null && resId > 0) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();

                transaction.replace(resId, newFragment);
                transaction.addToBackStack(newFragment.getClass().getName());
                transaction.commit();

                // Clears any resume listener left from an earlier deferred request, so a request
                // already carried out is not replayed.
                setAppResumeCallbackListener(null);
            }
        } else {
            // The activity is not shown, so no transaction is committed now. The listener forwards
            // back into replaceFragment, which then takes the shown branch, and the fragment and
            // id are passed to setFragment.
            AppResumeCallbackListener appResumeCallbackListener = new AppResumeCallbackListener() {

                @Override
                public void addNewFragment(Fragment newFragment, int resId) {
                    replaceFragment(resId, newFragment);
                }
            };
            setAppResumeCallbackListener(appResumeCallbackListener);

            setFragment(newFragment, resId);
        }
    }

    /**
     * Like replaceFragment, but adds the fragment on top of the container's current content
     * instead of removing it, and also installs the title refresh listener.
     */
    public void addFragment(int resId, BaseFragment newFragment) {
        if (isActivityShowed()) {
            if (newFragment != null && resId > 0) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();

                transaction.add(resId, newFragment);

                transaction.addToBackStack(newFragment.getClass().getName());
                transaction.commit();
                setAppResumeCallbackListener(null);

                if (titleRefreshListener == null) {
                    titleRefreshListener = new FragmentManager.OnBackStackChangedListener() {
                        @Override
                        public void onBackStackChanged() {
                            // Runs after every back stack change, including pops, so the header
                            // title follows whichever fragment is now in R.id.fragment_container.
                            // That fragment must be a BaseFragment for the cast to succeed.
                            BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                            if (baseFragment != null) {
                                baseFragment.setTitle();
                            }
                        }
                    };
                    getSupportFragmentManager().addOnBackStackChangedListener(titleRefreshListener);
                }
            }
        } else {
            // The deferred path casts back to BaseFragment when replayed; the Fragment argument is
            // the same object given here.
            AppResumeCallbackListener appResumeCallbackListener = new AppResumeCallbackListener() {

                @Override
                public void addNewFragment(Fragment newFragment, int resId) {
                    addFragment(resId, (BaseFragment) newFragment);
                }
            };
            setAppResumeCallbackListener(appResumeCallbackListener);
            setFragment(newFragment, resId);

        }
    }

    /**
     * Picks the header title in order: a non-empty screenTitle rendered as HTML, then the title of
     * the module for currentlyRelationId, then the title of the module keyed by the stored
     * identifier, then the identifier itself upper-cased. A missing module makes the lookup throw,
     * which moves on to the next option. If every option fails and the identifier is empty, the
     * old text stays.
     */
    public void setScreenTitle(String screenTitle) {
        if (title != null) {
            if (!TextUtils.isEmpty(screenTitle)) {
                title.setText(Html.fromHtml(screenTitle));
            } else {
                try {
                    title.setText(MyApplication.module_list.get(MyApplication.currentlyRelationId).title);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        title.setText(MyApplication.module_list.get(new SavedPreferences(getApplicationContext()).get_identifier().trim()).title);
                    } catch (Exception e2) {
                        SavedPreferences savedPreferences = new SavedPreferences(getApplicationContext());
                        if(!TextUtils.isEmpty(savedPreferences.get_identifier()))
                            title.setText(savedPreferences.get_identifier().trim().toUpperCase());
                    }
                }
            }
        }
    }

    //set top bar
    protected void setActionBar(boolean showProgress, int ContentId, String screenTitle) {
        // Hides the stock home icon and title so that only the inflated custom view shows in the
        // action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        //setting up the action bar's view
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Inflated without a parent; setCustomView attaches it, and only after that does getParent
        // return the Toolbar used below.
        View view = getLayoutInflater().inflate(R.layout.action_bar_layout, null);

        getSupportActionBar().setCustomView(view);
        Toolbar parent = (Toolbar) view.getParent();

        // The back view is shown only when showProgress is true. Its listener is replaced further
        // down by one that also hides the keyboard.
        if (showProgress) {

            final TextView back_button = (TextView) view.findViewById(R.id.back_button);
            back_button.setTypeface(MyApplication.getFontAwesomeTypeFace());
            back_button.setVisibility(View.VISIBLE);
            back_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // Removes the Toolbar's default start and end insets so the custom header spans the full
        // width.
        parent.setContentInsetsAbsolute(0, 0);

        // The content layout is set after the action bar view; title is then looked up through the
        // activity, which finds the view in the custom header.
        setContentView(ContentId);
        title = (TextView) findViewById(R.id.mytext);
        // Same fallback chain as setScreenTitle, except the last step upper-cases the identifier
        // without an emptiness check, so a null identifier throws here.
        if (!TextUtils.isEmpty(screenTitle)) {
            title.setText(Html.fromHtml(screenTitle));
        } else {
            try {
                title.setText(MyApplication.module_list.get(MyApplication.currentlyRelationId).title);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    title.setText(MyApplication.module_list.get(new SavedPreferences(getApplicationContext()).get_identifier().trim()).title);
                } catch (Exception e2) {
                    title.setText(new SavedPreferences(getApplicationContext()).get_identifier().trim().toUpperCase());
                }
            }
        }

        title.setTypeface(MyApplication.getTypeFace());
        // Non-cancelable loading dialog; showProgress only decides whether its spinner view is
        // visible.
        progressBar1 = new CustomProgressDialog(this);
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));

        if (showProgress)
            progressBar1.setProgressVisibility(View.VISIBLE);
        else
            progressBar1.setProgressVisibility(View.GONE);

        try {

            String color = MyApplication._objAppConfigWrapper.global_header_text_color;

            // expand short "#RGB" form to "#RRGGBB"
            if (color.length() == 4) {
                // Example: "#a1f" becomes "#aa11ff", which Color.parseColor accepts. A missing or
                // bad color falls to the catch and the title turns black.
                color = String.valueOf(color.charAt(0)) + String.valueOf(color.charAt(1)) + String.valueOf(color.charAt(1))
                        + String.valueOf(color.charAt(2)) + String.valueOf(color.charAt(2)) + String.valueOf(color.charAt(3)) + String.valueOf(color.charAt(3));
            }

            title.setTextColor(Color.parseColor(color));

        } catch (Exception e) {

            title.setTextColor(Color.BLACK);
            e.printStackTrace();

        }

        final ImageView ActionBarImage = (ImageView) findViewById(R.id.ActionBarImage);
        RelativeLayout.LayoutParams TopBarImage_param = (RelativeLayout.LayoutParams) ActionBarImage.getLayoutParams();
        // Header image height is 10% of screen height, for example 192 px on a 1920 px tall
        // display; the cast assumes the view sits in a RelativeLayout.
        TopBarImage_param.height = (int) (deviceHeight * 0.10f);
        ActionBarImage.setLayoutParams(TopBarImage_param);

        ImageManager imageManager = ImageManager.getInstance(this);
        // The bitmap is applied in the listener, stretched with FIT_XY to the 10% tall box,
        // whenever ImageManager delivers it for the configured URL.
        imageManager.get(MyApplication._objAppConfigWrapper.global_header_background_image, new ImageManager.OnImageReceivedListener() {

            @Override
            public void onImageReceived(String imageUrl, Bitmap bitmap) {
                ActionBarImage.setImageBitmap(bitmap);
                ActionBarImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        });

        // A color layer of the same height drawn with the configured opacity, parsed as a float
        // such as "0.8". Any parse or cast failure is printed and this layer keeps its layout
        // defaults.
        try {
            final ImageView ActionBarColor = (ImageView) findViewById(R.id.ActionBarColor);
            RelativeLayout.LayoutParams ActionBarColor_param = (RelativeLayout.LayoutParams) ActionBarColor.getLayoutParams();
            ActionBarColor_param.height = (int) (deviceHeight * 0.10f);
            ActionBarColor.setLayoutParams(ActionBarColor_param);
            ActionBarColor.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_header_background_color));
            ActionBarColor.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.global_header_color_opacity));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        // Screen background is chosen per current module; see setBackground.
        setBackground();
        sp = new SavedPreferences(getApplicationContext());


        home = (TextView) findViewById(R.id.home);
        home.setTypeface(MyApplication.getFontAwesomeTypeFace());
        back_button = (TextView) findViewById(R.id.back_button);
        back_button.setTypeface(MyApplication.getFontAwesomeTypeFace());
        // Hides the soft keyboard using the back view's window token before going back, so the
        // keyboard does not stay open over the previous screen.
        back_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(back_button.getWindowToken(), 0);
                onBackPressed();
            }
        });
        try {
            // Home and back icons share the navigation bar color; a parse failure leaves their
            // layout colors.
            home.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.navigation_bar_color));
            back_button.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.navigation_bar_color));
        } catch (Exception ex) {

        }
        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = null;
                // Maps the saved home screen type 1 to 7 to its home activity. Any other value
                // leaves i null and the click does nothing.
                switch (sp.get_home_id()) {
                    case 1:
                        i = new Intent(getApplicationContext(), HomeActivityType1.class);
                        break;
                    case 2:
                        i = new Intent(getApplicationContext(), HomeActivityType2.class);
                        break;
                    case 3:
                        i = new Intent(getApplicationContext(), HomeActivityType3.class);
                        break;
                    case 4:
                        i = new Intent(getApplicationContext(), HomeActivityType4.class);
                        break;
                    case 5:
                        i = new Intent(getApplicationContext(), HomeActivityType5.class);
                        break;
                    case 6:
                        i = new Intent(getApplicationContext(), HomeActivityType6.class);
                        break;
                    case 7:
                        i = new Intent(getApplicationContext(), HomeActivityType7.class);
                        break;
                }
                if (i == null) {
                    return;
                }
                // CLEAR_TOP with SINGLE_TOP reuses an existing home instance and removes the
                // activities above it instead of stacking a new home screen.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 is passed; the current screen is then finished and slides out to
                // the right.
                startActivityIfNeeded(i, 0);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    /**
     * Sets plain text, without the HTML rendering or module fallbacks used by setScreenTitle.
     */
    protected void setTitle(String screenTitle) {
        if (title != null) {
            title.setText(screenTitle);
        }

    }

    //set top bar
    protected void setActionBarEstore(boolean showProgress, int ContentId, String screenTitle) {
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        //setting up the action bar's view
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setHomeButtonEnabled(true);
        // setDisplayOptions replaces every display flag at once, leaving only DISPLAY_SHOW_CUSTOM
        // set.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        View view = getLayoutInflater().inflate(R.layout.estore_action_bar_layout, null);

        getSupportActionBar().setCustomView(view);

        Toolbar delParent = (Toolbar) view.getParent();

        if (showProgress) {

            final TextView back_button = (TextView) view.findViewById(R.id.back_button);
            back_button.setTypeface(MyApplication.getFontAwesomeTypeFace());
            back_button.setVisibility(View.VISIBLE);
            back_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        delParent.setContentInsetsAbsolute(0, 0);

        // Unlike setActionBar, title and cart views are looked up before setContentView; they come
        // from the custom header already attached to the action bar.
        title = (TextView) findViewById(R.id.mytext);
        if (!TextUtils.isEmpty(screenTitle)) {
            title.setText(Html.fromHtml(screenTitle));
        } else {
            try {
                title.setText(MyApplication.module_list.get(MyApplication.currentlyRelationId).title);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    title.setText(MyApplication.module_list.get(new SavedPreferences(getApplicationContext()).get_identifier().trim()).title);
                } catch (Exception e2) {
                    SavedPreferences savedPreferences = new SavedPreferences(getApplicationContext());
                    if(!TextUtils.isEmpty(savedPreferences.get_identifier()))
                        title.setText(savedPreferences.get_identifier().trim().toUpperCase());
                }
            }
        }

        title.setTypeface(MyApplication.getTypeFace());

        addToCartLayout = (RelativeLayout) findViewById(R.id.add_to_cart_layout);
        badge_icon_text = (TextView) findViewById(R.id.badge_icon_text);

        // The cart badge is shown only when the shared cart list is non-empty, with the count as
        // text; for example, 3 items shows "3". The value is read once here, so later cart changes
        // do not refresh it.
        if (MyApplication.selected_cart_list.size() <= 0) {

            addToCartLayout.setVisibility(View.GONE);
        } else {
            addToCartLayout.setVisibility(View.VISIBLE);
            badge_icon_text.setText("" + MyApplication.selected_cart_list.size());
        }
        setContentView(ContentId);
        cart_badge_icon = (TextView) findViewById(R.id.add_to_cart_textview);
        cart_badge_icon.setVisibility(View.VISIBLE);
        cart_badge_icon.setTypeface(MyApplication.getFontAwesomeTypeFace());
        // Opens the cart on top of this screen without finishing it, so Back returns here.
        cart_badge_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        progressBar1 = new CustomProgressDialog(this);
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));

        if (showProgress)
            progressBar1.setProgressVisibility(View.VISIBLE);
        else
            progressBar1.setProgressVisibility(View.GONE);

        try {

            String color = MyApplication._objAppConfigWrapper.global_header_text_color;

            // expand short "#RGB" form to "#RRGGBB"
            if (color.length() == 4) {
                // Same short-form expansion as in setActionBar, for example "#0f0" to "#00ff00".
                color = String.valueOf(color.charAt(0)) + String.valueOf(color.charAt(1)) + String.valueOf(color.charAt(1))
                        + String.valueOf(color.charAt(2)) + String.valueOf(color.charAt(2)) + String.valueOf(color.charAt(3)) + String.valueOf(color.charAt(3));
            }

            title.setTextColor(Color.parseColor(color));

        } catch (Exception e) {

            title.setTextColor(Color.BLACK);
            e.printStackTrace();

        }

        final ImageView ActionBarImage = (ImageView) findViewById(R.id.ActionBarImage);
        RelativeLayout.LayoutParams TopBarImage_param = (RelativeLayout.LayoutParams) ActionBarImage.getLayoutParams();
        // Same 10% of screen height rule as the regular header, so both header types match in
        // height.
        TopBarImage_param.height = (int) (deviceHeight * 0.10f);
        ActionBarImage.setLayoutParams(TopBarImage_param);

        ImageManager imageManager = ImageManager.getInstance(this);
        imageManager.get(MyApplication._objAppConfigWrapper.global_header_background_image, new ImageManager.OnImageReceivedListener() {

            @Override
            public void onImageReceived(String imageUrl, Bitmap bitmap) {
                ActionBarImage.setImageBitmap(bitmap);
                ActionBarImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        });

        // Color overlay with configured opacity; failures are printed and the overlay keeps its
        // layout defaults.
        try {
            final ImageView ActionBarColor = (ImageView) findViewById(R.id.ActionBarColor);
            RelativeLayout.LayoutParams ActionBarColor_param = (RelativeLayout.LayoutParams) ActionBarColor.getLayoutParams();
            ActionBarColor_param.height = (int) (deviceHeight * 0.10f);
            ActionBarColor.setLayoutParams(ActionBarColor_param);
            ActionBarColor.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_header_background_color));
            ActionBarColor.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.global_header_color_opacity));
        } catch (Exception e) {
            System.out.println(e);
        }

        setBackground();
        sp = new SavedPreferences(getApplicationContext());

        // The field is rebound here so its listener can hide the keyboard, replacing the one set
        // in the showProgress block above.
        back_button = (TextView) findViewById(R.id.back_button);
        back_button.setTypeface(MyApplication.getFontAwesomeTypeFace());
        back_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(back_button.getWindowToken(), 0);
                onBackPressed();
            }
        });
        try {
            // Cart and back icons use the navigation bar color; a parse failure keeps their
            // current colors.
            cart_badge_icon.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.navigation_bar_color));
            back_button.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.navigation_bar_color));
        } catch (Exception ex) {

        }
    }

    /**
     * Chooses the screen background: the logo background when the current module matches the
     * logo-linked relation id, otherwise the module's own image. If the lookup throws or gives an
     * empty value, the global background is used. The bitmap is applied to the content view when
     * the listener receives it.
     */
    public void setBackground() {
        //set background image
        String background_image = "";

        try {
            // The comparison uses the module object's toString, trimmed and ignoring case, against
            // the configured relation id.
            if (MyApplication.module_list.get(MyApplication.currentlyRelationId).toString().trim().equalsIgnoreCase(MyApplication._objAppConfigWrapper.logo_linked_module_relation_id)) {
                background_image = MyApplication._objAppConfigWrapper.logo_background_android_image;
            } else {
                background_image = MyApplication.module_list.get(MyApplication.currentlyRelationId).background_android_image;
            }
        } catch (Exception e) {

        }

        if (TextUtils.isEmpty(background_image))
            background_image = MyApplication._objAppConfigWrapper.global_background_android_image;

        ImageManager imageManager = ImageManager.getInstance(this);
        imageManager.get(background_image, new ImageManager.OnImageReceivedListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onImageReceived(String imageUrl, Bitmap bitmap) {
                BitmapDrawable background = null;
                background = new BitmapDrawable(bitmap);
                if (background != null) {
                    // Sets the bitmap on the window's content view, so it sits behind the whole
                    // layout below the action bar.
                    getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundDrawable(background);

                } else {
                    getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundColor(Color.WHITE);
                }
            }
        });
    }

    /**
     * Styles a tab-like button: text color from config, height 10% of the screen, background from
     * the tab color, and alpha from the tab opacity unless that opacity is "0".
     */
    public void setButtonColor(Button allButton) {
        allButton.setTypeface(MyApplication.getTypeFace());
        String mButtomOpacity = MyApplication._objAppConfigWrapper.tab_color_opacity;

        try{
            String color = MyApplication._objAppConfigWrapper.tab_text_color_code;
            // Short "#RGB" colors are expanded to "#RRGGBB" before parsing; a failure turns the
            // text black.
            if(color.length() == 4)
            {
                color = String.valueOf(color.charAt(0)) + String.valueOf(color.charAt(1)) + String.valueOf(color.charAt(1))
                        + String.valueOf(color.charAt(2)) + String.valueOf(color.charAt(2)) + String.valueOf(color.charAt(3))+ String.valueOf(color.charAt(3));
            }
            System.out.println("tab text text:"+color);
            allButton.setTextColor(Color.parseColor(color));

        }catch(Exception e2){
            allButton.setTextColor(Color.BLACK);
            e2.printStackTrace();
        }

        try {
            // The first attempt assumes RelativeLayout parameters. A ClassCastException, or a
            // color or opacity parse error, moves to the catch, which repeats the same steps with
            // LinearLayout parameters.
            RelativeLayout.LayoutParams allButtonLayoutParams = (RelativeLayout.LayoutParams) allButton.getLayoutParams();
            allButtonLayoutParams.height = (int) (deviceHeight * 0.10f);
            allButton.setLayoutParams(allButtonLayoutParams);
            allButton.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));

            // An opacity of "0" keeps the background fully opaque. Any other value, for example
            // "0.7", sets that alpha on the whole button, text included.
            if(mButtomOpacity.equals("0"))
                allButton.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
            else
                allButton.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity));

        }catch(Exception e2){
            // Anything thrown in this fallback, such as a third layout type or a bad color,
            // propagates to the caller.
            LinearLayout.LayoutParams allButtonLayoutParams = (LinearLayout.LayoutParams) allButton.getLayoutParams();
            allButtonLayoutParams.height = (int) (deviceHeight * 0.10f);
            allButton.setLayoutParams(allButtonLayoutParams);
            allButton.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
            if(mButtomOpacity.equals("0"))
                allButton.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
            else
                allButton.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity));
        }
    }

    /**
     * Same styling as setButtonColor, applied to a TextView.
     */
    public void setTextViewColor(TextView textView) {

        String mButtomOpacity = MyApplication._objAppConfigWrapper.tab_color_opacity;

        try{
            String color = MyApplication._objAppConfigWrapper.tab_text_color_code;
            if(color.length() == 4)
            {
                color = String.valueOf(color.charAt(0)) + String.valueOf(color.charAt(1)) + String.valueOf(color.charAt(1))
                        + String.valueOf(color.charAt(2)) + String.valueOf(color.charAt(2)) + String.valueOf(color.charAt(3))+ String.valueOf(color.charAt(3));
            }
            System.out.println("tab text text:"+color);
            textView.setTextColor(Color.parseColor(color));

        }catch(Exception e2){
            textView.setTextColor(Color.BLACK);
            e2.printStackTrace();
        }

        try {
            // RelativeLayout parameters are tried first; on any failure the catch block retries
            // with LinearLayout parameters.
            RelativeLayout.LayoutParams allButtonLayoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            allButtonLayoutParams.height = (int) (deviceHeight * 0.10f);
            textView.setLayoutParams(allButtonLayoutParams);
            textView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));

            if(mButtomOpacity.equals("0"))
                textView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
            else
                textView.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity));

        }catch(Exception e2){
            LinearLayout.LayoutParams allButtonLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            allButtonLayoutParams.height = (int) (deviceHeight * 0.10f);
            textView.setLayoutParams(allButtonLayoutParams);
            textView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
            if(mButtomOpacity.equals("0"))
                textView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
            else
                textView.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity));
        }
    }

    /**
     * Acts only on ViewGroups; other views are left unchanged. The group gets the tab background,
     * 10% height and opacity, and every TextView found by getAllChildren gets the tab text color.
     */
    public void setViewColor(View allButton) {

        String mButtomOpacity = MyApplication._objAppConfigWrapper.tab_color_opacity;
        if (allButton instanceof ViewGroup) {
            try {
                // Here LinearLayout parameters are tried first and RelativeLayout second, the
                // reverse of the button and text helpers.
                LinearLayout.LayoutParams allButtonLayoutParams = (LinearLayout.LayoutParams) allButton.getLayoutParams();
                allButtonLayoutParams.height = (int) (deviceHeight * 0.10f);
                allButton.setLayoutParams(allButtonLayoutParams);
                allButton.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));

                if (mButtomOpacity.equals("0"))
                    allButton.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
                else
                    allButton.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity));
            } catch (Exception e2) {
                RelativeLayout.LayoutParams allButtonLayoutParams = (RelativeLayout.LayoutParams) allButton.getLayoutParams();
                allButtonLayoutParams.height = (int) (deviceHeight * 0.10f);
                allButton.setLayoutParams(allButtonLayoutParams);
                allButton.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
                if (mButtomOpacity.equals("0"))
                    allButton.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
                else
                    allButton.setAlpha(Float.parseFloat(MyApplication._objAppConfigWrapper.tab_color_opacity));
            }

            ArrayList<View> allViewsWithallButton = getAllChildren(allButton);
            // Only TextView entries are styled; Buttons count too, since Button extends TextView.
            // Other views and the group entries themselves are skipped.
            for (View tview : allViewsWithallButton) {
                if (tview instanceof TextView) {
                    TextView text = (TextView) tview;
                    try {
                        String color = MyApplication._objAppConfigWrapper.tab_text_color_code;
                        // "#RGB" is expanded as elsewhere. A bad color sets only this text view to
                        // black and the loop goes on.
                        if (color.length() == 4) {
                            color = String.valueOf(color.charAt(0)) + String.valueOf(color.charAt(1)) + String.valueOf(color.charAt(1))
                                    + String.valueOf(color.charAt(2)) + String.valueOf(color.charAt(2)) + String.valueOf(color.charAt(3)) + String.valueOf(color.charAt(3));
                        }
                        System.out.println("tab text text:" + color);
                        text.setTextColor(Color.parseColor(color));

                    } catch (Exception e2) {
                        text.setTextColor(Color.BLACK);
                        e2.printStackTrace();
                    }
                }
            }
        }

    }

    // collects the view and its descendants recursively
    private ArrayList<View> getAllChildren(View v) {
        // A non-group view ends the recursion with a one-element list holding itself.
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<View>();

        ViewGroup group = (ViewGroup) v;
        // For each child, the list gets this group followed by everything collected from that
        // child; a group with no children returns an empty list.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    /**
     * Static so it can be used without an instance of this activity. It loads a home background
     * into the given layout, choosing in order the "home" module's image, then
     * HomeSelectorActivity.home_backgournd_image, then the global background, skipping any that is
     * empty or whose lookup throws.
     */
    public static void setHomeBackground(final Context context, final RelativeLayout rl) {
        //set background image
        String background_image = "";

        try {
            background_image = MyApplication.module_list.get("home").background_android_image;
        } catch (Exception e) {

        }

        if (TextUtils.isEmpty(background_image))
            background_image = HomeSelectorActivity.home_backgournd_image;

        if (TextUtils.isEmpty(background_image))
            background_image = MyApplication._objAppConfigWrapper.global_background_android_image;


        // Uses the passed context rather than this activity, since a static method has no instance
        // to use.
        ImageManager imageManager = ImageManager.getInstance(context);
        imageManager.get(background_image, new ImageManager.OnImageReceivedListener() {

            @Override
            public void onImageReceived(String imageUrl, Bitmap bitmap) {
                BitmapDrawable background = null;
                background = new BitmapDrawable(bitmap);
                if (background != null) {
                    // The bitmap fills the given RelativeLayout's background when the listener
                    // receives it.
                    rl.setBackgroundDrawable(background);

                } else {
                    rl.setBackgroundColor(Color.WHITE);
                }

            }
        });
    }
}
