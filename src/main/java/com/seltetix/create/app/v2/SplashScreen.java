package com.seltetix.create.app.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The launcher. It works out the device id that the server knows this device by (sent with
 * /upload_device_id) and opens the app code screen.
 */
public class SplashScreen extends Activity {
    public static String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As the other screens do: ANDROID_ID on devices without a phone, else the phone's id.
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            deviceId = manager.getDeviceId();
        }
        startActivity(new Intent(this, AppCodeActivity.class));
        finish();
    }
}
