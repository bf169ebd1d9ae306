/*
 * Shows the text of a tapped proximity notification in a dialog and can take the user to the
 * module named in it. onCreate reads the "data" message and "module_identifier" extras and passes
 * them to showMessage, which stores the identifier in SavedPreferences and renders the message as
 * HTML. The dialog's button records the module in MyApplication and in the static _wrapper, opens
 * HomeSelectorActivity flagged as coming from a notification, and finishes this activity.
 */
package com.seltetix.create.app.v2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;

import java.util.List;

/**
 * Show Message Activity when notification receives while app is running.
 * 
 */
public class ShowMessageActivity extends Activity {

	/**
	 * Static so HomeSelectorActivity can read which module was chosen after this activity
	 * finishes.
	 */
	public static AppModuleWrapper _wrapper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Applies the dialog theme and removes the title bar so only the custom dialog shows.
		setTheme(android.R.style.Theme_Dialog);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		/* get the message from the intent */
		Intent i = getIntent();
		String message = i.getStringExtra("data");
		String module_identifier = i.getStringExtra("module_identifier");
		System.out.println("app id in show message:"
				+ new SavedPreferences(this).get_app_id());
		System.out.println("message in show message:" + message);
		System.out.println("module_identifier in show message:"
				+ module_identifier);
		showMessage(module_identifier, message);
	}

	/**
	 * Returns true if any running process has exactly the given name.
	 */
	public boolean isProcessRunning(String processName) {
		boolean isRunning = false;
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = manager
				.getRunningAppProcesses();
		// Scans the whole list even after a match.
		for (int i = 0; i < procInfos.size(); i++) {
			if (procInfos.get(i).processName.equals(processName)) {
				isRunning = true;
			}
		}
		return isRunning;
	}

	/**
	 * show message activity
	 * 
	 * @param module_identifier
	 * @param message
	 */
	private void showMessage(final String module_identifier, String message) {

		final Dialog dialog = new Dialog(ShowMessageActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_layout);

		TextView textView = (TextView) dialog.findViewById(R.id.textView1);
		Button button1 = (Button) dialog.findViewById(R.id.button1);

		// Only replaces currentlyClicked when it already holds a value; the button below sets it
		// either way.
		if (MyApplication.currentlyClicked != null) {
			MyApplication.currentlyClicked = module_identifier.trim();
		}
		SavedPreferences sp = new SavedPreferences(
				getApplicationContext());
		// The identifier is trimmed here and in the click handler, so a null identifier throws
		// before the dialog shows.
		sp.store_identifier(module_identifier.trim());

		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				MyApplication.currentlyClicked = module_identifier.trim();

				// Empty app_access is stored along with the chosen identifier.
				_wrapper = new AppModuleWrapper();
				_wrapper.identifier = module_identifier.trim();
				_wrapper.app_access = "";

				dialog.dismiss();
				// HomeSelectorActivity is started only for a non-empty identifier; otherwise the
				// button just closes the dialog.
				if (!TextUtils.isEmpty(module_identifier)) {
					Intent i = new Intent(getApplicationContext(),
							HomeSelectorActivity.class);
					i.putExtra("notification", true);
					startActivity(i);
				}

				// Finishes in both cases so the dialog-themed activity does not stay behind.
				finish();
			}
		});

		// A null or empty message leaves whatever text the layout sets.
		if (!TextUtils.isEmpty(message)) {
			textView.setText(Html.fromHtml(message));
		}
		dialog.show();
	}

}
