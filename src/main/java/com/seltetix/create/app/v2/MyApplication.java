package com.seltetix.create.app.v2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seltetix.create.app.v2.estore.CategoryProductDetails;
import com.seltetix.create.app.v2.wrapper.AppConfigWrapper;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;
import com.seltetix.create.app.v2.wrapper.MerchantWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The application. Its statics hold what /home sent (HomeSelectorActivity parses it into them),
 * the module the user is in, the e-store cart and the screen size; its helpers give every screen
 * the app's fonts, text sizes and buttons. Screen and module views are recorded for analytics
 * (kept in memory and logged). An uncaught exception restarts the app at HomeSelectorActivity.
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    /** Where HomeSelectorActivity saves the font of the app config. */
    private static final String FONT_FOLDER = "Android/data/com.seltetix.create.app.v2/Files/";
    private static final String FONT_AWESOME_ASSET = "fonts/fontawesome-webfont.ttf";

    private static MyApplication appInstance;
    public static Context context;

    public static AppConfigWrapper _objAppConfigWrapper = new AppConfigWrapper();
    public static ArrayList<AppModuleWrapper> _objAppModuleList = new ArrayList<AppModuleWrapper>();
    /** The modules keyed by relation_id. */
    public static HashMap<String, AppModuleWrapper> module_list = new HashMap<String, AppModuleWrapper>();
    public static MerchantWrapper merchantDetail = new MerchantWrapper();
    /** True when any module is "Private", so the home screens add a Settings entry. */
    public static boolean isPrivate;

    /** The module last opened: its identifier and relation id (sent as relation_id). */
    public static String currentlyClicked;
    public static String currentlyRelationId;

    /** Module taps since the last updateAnalytics: "identifier," and "time," entries. */
    public static StringBuilder modules = new StringBuilder();
    public static StringBuilder module_date = new StringBuilder();

    /** The e-store cart (in memory only). */
    public static ArrayList<CategoryProductDetails> selected_cart_list = new ArrayList<CategoryProductDetails>();
    public static boolean is_delivery;
    public static String delivery_address = "";

    public static int deviceWidth, deviceHeight;
    /** The last fix ProximityAlertService got. */
    public static Location mLastLocation;

    /** Analytics records: every screen shown, and every module opened as "identifier at time". */
    public final ArrayList<String> screenViews = new ArrayList<String>();
    public final ArrayList<String> moduleViews = new ArrayList<String>();

    private static Typeface typeFace;
    private static String typeFaceFileName;
    private static Typeface fontAwesomeTypeFace;
    private static DisplayImageOptions iconDisplayImageOptions;

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        context = getApplicationContext();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        deviceWidth = metrics.widthPixels;
        deviceHeight = metrics.heightPixels;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // After a crash the app starts again at HomeSelectorActivity, which tells the user and
        // reloads the app config.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.e(TAG, "Uncaught exception, restarting the app", ex);
                Intent intent = new Intent(context, HomeSelectorActivity.class);
                intent.putExtra("is_app_crashed", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    public static MyApplication getAppInstance() {
        return appInstance;
    }

    public void trackScreenView(String screenName) {
        screenViews.add(screenName);
        Log.i(TAG, "screen: " + screenName);
    }

    /**
     * Records the module taps collected in modules and module_date.
     */
    public void updateAnalytics() {
        String[] ids = modules.toString().split(",");
        String[] times = module_date.toString().split(",");
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].length() > 0) {
                String entry = ids[i] + " at " + (i < times.length ? times[i] : "");
                moduleViews.add(entry);
                Log.i(TAG, "module: " + entry);
            }
        }
    }

    public static String get_current_time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static boolean isTablet() {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The app config's font, once HomeSelectorActivity has downloaded it; else the default font.
     */
    public static Typeface getTypeFace() {
        String name = _objAppConfigWrapper.ttf_filename;
        if (TextUtils.isEmpty(name)) {
            return Typeface.DEFAULT;
        }
        if (!name.equals(typeFaceFileName)) {
            File file = new File(Environment.getExternalStorageDirectory() + "/" + FONT_FOLDER + name);
            if (file.length() > 0) {
                try {
                    typeFace = Typeface.createFromFile(file);
                    typeFaceFileName = name;
                } catch (RuntimeException e) {
                    Log.w(TAG, "Font not readable: " + file, e);
                }
            }
        }
        return name.equals(typeFaceFileName) ? typeFace : Typeface.DEFAULT;
    }

    /**
     * The icon font (FontAwesome, from the assets), or the default font where it is missing.
     */
    public static Typeface getFontAwesomeTypeFace() {
        if (fontAwesomeTypeFace == null) {
            try {
                fontAwesomeTypeFace = Typeface.createFromAsset(context.getAssets(), FONT_AWESOME_ASSET);
            } catch (RuntimeException e) {
                fontAwesomeTypeFace = Typeface.DEFAULT;
            }
        }
        return fontAwesomeTypeFace;
    }

    /**
     * The largest text size (px) whose line height (ascent to descent) in this font fits in
     * allowableHeight px.
     */
    public static int determineTextSize(Typeface font, int allowableHeight) {
        Paint paint = new Paint();
        paint.setTypeface(font);
        int size = allowableHeight;
        paint.setTextSize(size);
        while (size > 1 && paint.descent() - paint.ascent() > allowableHeight) {
            size--;
            paint.setTextSize(size);
        }
        return size;
    }

    /**
     * Background that shows pressedRes while pressed and normalRes otherwise; iconRes (0 for none)
     * goes left of the text.
     */
    public static void setButton(Button button, int normalRes, int pressedRes, int iconRes) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(pressedRes));
        states.addState(new int[]{}, context.getResources().getDrawable(normalRes));
        button.setBackgroundDrawable(states);
        if (iconRes != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(iconRes), null, null, null);
        }
    }

    /**
     * Sets the button's margins (px) and height (px).
     */
    public static void setButtonDimension(Button button, int top, int left, int right, int bottom, int height) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        params.height = height;
        button.setLayoutParams(params);
    }

    /**
     * Sets the view's margins (px); a view not yet in a parent gets full-width params.
     */
    public static void setLayoutDimension(View view, int top, int left, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    /**
     * Image options for module icons and logos: cached in memory and on disk.
     */
    public static DisplayImageOptions getIconDisplayImageOptions() {
        if (iconDisplayImageOptions == null) {
            iconDisplayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
        }
        return iconDisplayImageOptions;
    }
}
