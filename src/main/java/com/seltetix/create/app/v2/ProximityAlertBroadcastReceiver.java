/*
 * Turns proximity broadcasts into a status bar notification that opens ShowMessageActivity.
 * onReceive takes the message and module identifier from the incoming intent and passes them to
 * displayNotification, which wraps them in a pending activity intent and posts a notification
 * built by createNotification. Every notification uses the same id, so a newer one replaces the
 * one already shown.
 */
package com.seltetix.create.app.v2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.melrorix.aapkiapp.R;

/**
 * Proximity Alert BroadcastReceiver
 * 
 * 
 */
public class ProximityAlertBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Serves as both the notification id and the pending intent request code.
	 */
	private static final int NOTIFICATION_ID = 9999;
	String notify_difference;
	/**
	 * Together with difference_milli this sets the earliest time onReceive will notify; left at 0,
	 * any current time passes.
	 */
	long time = 0;
	long difference_milli = 0;

	/**
	 * Posts a fixed message with "Message" as the module identifier, bypassing the time check in
	 * onReceive.
	 */
	public void onEnteringProximity(Context context) {
		String message = "Entering Proximity";
		displayNotification(context, message, "Message");
	}

	/**
	 * display notification
	 * 
	 */

	private void displayNotification(Context context, String message,
			String module_identifier) {
		System.out.println("Message in display notificatiosn:" + message);
		// ShowMessageActivity reads these same "data" and "module_identifier" extras.
		Intent newIntent = new Intent(context, ShowMessageActivity.class);
		newIntent.putExtra("data", message);
		newIntent.putExtra("module_identifier", module_identifier);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// FLAG_UPDATE_CURRENT with the fixed request code means a new message replaces the extras
		// of any earlier pending intent, so tapping an older notification opens the newest text.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				NOTIFICATION_ID, newIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = createNotification();

		notification.setLatestEventInfo(context,
				context.getString(R.string.app_name), message, pendingIntent);
		// The defaults line is an assignment, not an OR, so it replaces the defaults set in
		// createNotification. Auto-cancel is added to the flags already set there.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		// A repeated id replaces the previous notification rather than stacking.
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * Proximity Alert Service broadcast receiveed
	 */

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("Current Time:" + System.currentTimeMillis());
		System.out.println("Difference:" + difference_milli);
		System.out.println("Time:" + time);
		// Notifies only once the current time has reached difference_milli plus time.
		if (System.currentTimeMillis() >= (difference_milli + time)) {

			// Extras placed by ProximityAlertService.checkDistance.
			String message = intent.getStringExtra("message");
			String module_identifier = intent
					.getStringExtra("module_identifier");
			System.out.println("Message inonReceive is:" + message);
			displayNotification(context, message, module_identifier);
		}
	}

	/**
	 * Builds the base notification; displayNotification then adds the text, tap action and
	 * defaults.
	 */
	private Notification createNotification() {
		Notification notification = new Notification();
		notification.icon = R.drawable.appicon;
		notification.when = System.currentTimeMillis();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// The LED blinks white, 1.5 seconds on and 1.5 seconds off.
		notification.ledARGB = Color.WHITE;
		notification.ledOnMS = 1500;
		notification.ledOffMS = 1500;
		return notification;
	}
}
