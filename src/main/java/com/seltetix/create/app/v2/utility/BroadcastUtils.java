package com.seltetix.create.app.v2.utility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * In-app broadcasts between screens ("clear_estore", "event_attendees", "update_food_badge",
 * "reset_food_list", UPDATE_LOCATION), through LocalBroadcastManager, where the receivers listen.
 */
public class BroadcastUtils {
    /** Asks the event map to refresh the user's location. */
    public static final String UPDATE_LOCATION = "update_location";

    public static void send(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void broadcastUpdateLocation(Context context) {
        send(context, UPDATE_LOCATION, null);
    }
}
