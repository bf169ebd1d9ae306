package com.seltetix.create.app.v2.restaurant;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.fragment.FoodOrderHistoryFragment;

/*
Floating button that opens the food order history
*/
public class ChatHeadService extends Service {

    // The window manager.
    private WindowManager windowManager;
    // The chat head.
    private TextView chatHead;
    /**
     * Copied from MyApplication once, when the service object is built. Later changes to the
     * static values do not move the head.
     */
    private int deviceWidth = MyApplication.deviceWidth;
    private int deviceHight = MyApplication.deviceHeight;
    WindowManager.LayoutParams params;
    private RelativeLayout relativeLayout;
    /**
     * Static so that an activity can register itself before or after the service starts. The click
     * handler reads it with no null check, so setFoodCategoryActivity must run before the first
     * tap.
     */
    private static FoodCategoryActivity foodCategoryActivity;

    /**
     * Called when the service is bound to a client.
     * <p/>
     * Binding is not supported, so this always returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called when the service is created.
     * <p/>
     * This is called once upon creating the service. We need to create the
     * chat head and initialize all of it's necessities.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCreate() {
        super.onCreate();

        // Reference the window manager to add the chat head and remove later.
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        // Setup the chat head.
        chatHead = new TextView(this);

        // Layered background shape of the floating button
        Drawable mDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.floating_btn_bg);

        // Tint the solid layer with the configured tab color
        GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) mDrawable).findDrawableByLayerId(R.id.solid);
        // Color.parseColor throws IllegalArgumentException on a malformed color string, which
        // would abort onCreate before the view is added.
        gradientDrawable.setColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code));
        //Assign this background to textview
        chatHead.setBackground(mDrawable);

        chatHead.setText(getResources().getString(R.string.orderHistoryIcon));
        chatHead.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));
        Typeface myTypeface = MyApplication.getFontAwesomeTypeFace();
        chatHead.setTypeface(myTypeface);
        chatHead.setPadding(5, 5, 5, 5);
        chatHead.setGravity(Gravity.CENTER);
        // The fitted text height is 5% of device height, e.g. 1920 px gives a 96 px target.
        chatHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(chatHead.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.05f)));


        // TYPE_PHONE draws above other apps and needs the overlay permission. FLAG_NOT_FOCUSABLE
        // keeps key input going to the window underneath.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        //Important to specify gravity , if you want to position it by x , y respect to screen
        params.gravity = Gravity.TOP | Gravity.LEFT;
        //Initial Position of Chat Head
        chatHead.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        params.x = deviceWidth - chatHead.getMeasuredHeight();
        params.y = deviceHight - chatHead.getMeasuredHeight();

        // Add the touch listener to drag the chat head around.
        chatHead.setOnTouchListener(new View.OnTouchListener() {
            // Anchor values for one drag gesture. They are reset on every ACTION_DOWN, and each
            // ACTION_MOVE is an offset from them.
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            private boolean dragged;
            private final int touchSlop = ViewConfiguration.get(ChatHeadService.this).getScaledTouchSlop();

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Get initial position of the chat head.
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        dragged = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getRawX() - initialTouchX) > touchSlop
                                || Math.abs(event.getRawY() - initialTouchY) > touchSlop)
                            dragged = true;
                        // Define the layout of the chat head.
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);

                        // Update the chat head layout.
                        windowManager.updateViewLayout(chatHead, params);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (dragged)
                            event.setAction(MotionEvent.ACTION_CANCEL);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own handling still
                // runs and the click listener can fire on a tap.
                return false;
            }
        });

        //Add onclick listener for floating item
        chatHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodOrderHistoryFragment foodOrderHistoryFragment = (FoodOrderHistoryFragment) FoodOrderHistoryFragment.newInstance();
                foodCategoryActivity.addFragment(R.id.fragment_container, foodOrderHistoryFragment);
            }
        });

        // Add the view to the window.
        windowManager.addView(chatHead, params);
    }

    /**
     * Held in a static field, so it outlives this service instance until it is replaced.
     */
    public static void setFoodCategoryActivity(FoodCategoryActivity activity) {
        foodCategoryActivity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        // chatHead is null only if onCreate never reached its creation. In that case nothing was
        // added and nothing is removed.
        super.onDestroy();
        // Destroy the chat head view.
        if (chatHead != null)
            windowManager.removeView(chatHead);
    }
}
