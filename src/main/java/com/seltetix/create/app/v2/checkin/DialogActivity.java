package com.seltetix.create.app.v2.checkin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.melrorix.aapkiapp.R;

/**
 * The Class DialogActivity.
 */
public class DialogActivity {

	/** The Constant LOADING_DATA. */
	private static final int LOADING_DATA = 1;
	
	/** The Constant SIMPLE_DIALOG_ONE. */
	private static final int SIMPLE_DIALOG_ONE = 2;
	
	/** The context. */
	Context context;
	
	/** The classname. */
	String classname;
	
	boolean debug = true;

	/**
	 * Instantiates a new dialog activity.
	 */
	public DialogActivity() {
	}

	/**
	 * Instantiates a new dialog activity.
	 * 
	 * @param classname
	 *            the classname
	 */
	public DialogActivity(String classname) {
		this.classname = classname;
	}

	/**
	 * Showdialog.
	 * 
	 * @param id
	 *            the id
	 * @param con
	 *            the con
	 * @param msg
	 *            the msg
	 * @param Button1name
	 *            the button1name
	 * @param Button2name
	 *            the button2name
	 * @return the dialog
	 */
	public Dialog showdialog(final int id, Context con, final String msg,
			String Button1name, String Button2name) {
		context = con;
		final AlertDialog simple_dialog;
		// The id picks the dialog. SIMPLE_DIALOG_ONE gives an alert, LOADING_DATA gives a progress
		// dialog, and any other id returns null. The dialog is returned but not shown.
		switch (id) {
		case SIMPLE_DIALOG_ONE:
			Log.i("in", "simpe");
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(con);

			simple_dialog = alertDialogBuilder.create();
			// set dialog message
			simple_dialog.setMessage(msg);
			// Back cannot cancel this alert, so only the positive button dismisses it.
			simple_dialog.setCancelable(false);
			simple_dialog.setButton(AlertDialog.BUTTON_POSITIVE, Button1name,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
			return simple_dialog;
		case LOADING_DATA:
			simple_dialog = new ProgressDialog(con);
			((ProgressDialog) simple_dialog).setMessage(context
					.getString(R.string.loading_text));
			((ProgressDialog) simple_dialog).setCanceledOnTouchOutside(false);
			return simple_dialog;

		default:
			return null;
		}

	}
}
