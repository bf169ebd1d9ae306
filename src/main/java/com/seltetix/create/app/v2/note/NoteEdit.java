/*
 * An Android screen for viewing, editing, sharing and deleting a single note stored through
 * NotesDbAdapter. onCreate takes the row id from saved state or the launching intent, and
 * populateFields loads title, body and date from a cursor into the views; it also runs on every
 * onResume. The custom action bar's overflow popup sends save, delete and share to the Btn3, Btn2
 * and Btn1 listeners. Save and delete show their outcome in the alert with id my_dialog, whose ok
 * button sets RESULT_OK and finishes. The nested LineEditText draws ruled lines under its text.
 */
package com.seltetix.create.app.v2.note;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.handlerexploit.prime.utils.ImageManager;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeActivityType1;
import com.seltetix.create.app.v2.HomeActivityType2;
import com.seltetix.create.app.v2.HomeActivityType3;
import com.seltetix.create.app.v2.HomeActivityType4;
import com.seltetix.create.app.v2.HomeActivityType5;
import com.seltetix.create.app.v2.HomeActivityType6;
import com.seltetix.create.app.v2.HomeActivityType7;
import com.seltetix.create.app.v2.ModuleDetails;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoteEdit extends Activity {

	public static int numTitle = 1;
	/**
	 * Set to the current time in onCreate and passed as the date to both createNote and
	 * updateNote, so a save records when this screen was opened rather than the date shown for a
	 * loaded note.
	 */
	public static String curDate = "";
	public static String current_date = "";
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	private static final int my_dialog = 30;
	/**
	 * Copied from MyApplication in onCreate and written back in onStart, so the global value is
	 * restored each time this screen becomes visible.
	 */
	public String currentlyRelationId = "";
	/**
	 * Text for the alert; every caller assigns it just before calling showDialog.
	 */
	private String message;
	private SavedPreferences sp;
	private View home;

	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.currentlyRelationId = this.currentlyRelationId;
	}

	/**
	 * Only id my_dialog builds an alert, using the current message; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		AlertDialog dialog = null;
		switch (id) {
		case my_dialog:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(message);
			builder.setPositiveButton("ok",
					new DialogInterface.OnClickListener() {
						// Pressing ok always ends the screen with RESULT_OK, whatever the message
						// said.
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							setResult(RESULT_OK);
							finish();
						}
					});
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	private EditText mTitleText;
	private EditText mBodyText;
	/**
	 * Null means the note is not yet in the database; saveState sets it after an insert, and the
	 * delete listener clears it.
	 */
	private Long mRowId;
	private NotesDbAdapter mDbHelper;
	/**
	 * Body text from the last populateFields load.
	 */
	public static String curText = "";
	private TextView mDateText;
	private String extras;
	private ArrayList<ModuleDetails> complete_list;
	private TextView title;
	/**
	 * Cursor from fetchNote, handed to startManagingCursor; the delete listener closes it and sets
	 * it to null.
	 */
	private Cursor note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_edit);
		// Runs after setContentView so the custom action bar views it looks up already exist.
		setActionBar(R.layout.note_edit, "Notepad");
		this.currentlyRelationId = MyApplication.currentlyRelationId;
		mDbHelper = new NotesDbAdapter(this);
		mDbHelper.open();
		mTitleText = (EditText) findViewById(R.id.title);
		mBodyText = (EditText) findViewById(R.id.body);
		mDateText = (TextView) findViewById(R.id.notelist_date);

		mBodyText.setTypeface(MyApplication.getTypeFace());
		long msTime = System.currentTimeMillis();
		Date curDateTime = new Date(msTime);
		SimpleDateFormat formatter = new SimpleDateFormat("dd MMM hh:mm a");
		curDate = formatter.format(curDateTime);
		mDateText.setText("" + curDate);

		// A saved state id wins over the intent. If extras exist but hold no "_id", Bundle.getLong
		// returns 0, so mRowId becomes 0 instead of null and an existing row is assumed.
		mRowId = (savedInstanceState == null) ? null
				: (Long) savedInstanceState
						.getSerializable("_id");
		if (mRowId == null) {
			Bundle extras = getIntent().getExtras();
			mRowId = extras != null ? extras
					.getLong("_id") : null;
		}

		// onResume calls populateFields again, so on first start the fields are loaded twice.
		populateFields();
	}

	/**
	 * Finishes without calling saveState, so edits not saved from the menu are dropped.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
	}

	/**
	 * saveState runs before the id is stored, so a new note is inserted first and its fresh mRowId
	 * is what gets saved. This path also shows the result dialog.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveState();
		outState.putSerializable("_id", mRowId);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		populateFields();
	}

	/**
	 * Inserts when mRowId is null, otherwise updates that row, in both cases with curDate as the
	 * date.
	 */
	private void saveState() {
		String title = mTitleText.getText().toString();
		String body = mBodyText.getText().toString();

		if (mRowId == null) {
			long id = mDbHelper.createNote(title, body, curDate);
			// createNote's id must be positive to count as created; a failure leaves mRowId null,
			// so the next save tries another insert.
			if (id > 0) {
				mRowId = id;
				message = this.getString(R.string.notepad_added);
				showDialog(my_dialog);
			} else {
				Log.e("saveState", "failed to create note");
				message = this.getString(R.string.failed_create_notepad);
				showDialog(my_dialog);
			}
		} else {
			// Only a successful update shows a dialog; a false result shows nothing.
			if (mDbHelper.updateNote(mRowId, title, body, curDate)) {
				message = this.getString(R.string.notepad_success);
				Log.e("saveState", "failed to update note");
				showDialog(my_dialog);
			}
		}
	}

	/**
	 * Does nothing for a new note. Columns are read by name, and getColumnIndexOrThrow throws if
	 * title, body or date is missing from the cursor.
	 */
	private void populateFields() {
		if (mRowId != null) {
			note = mDbHelper.fetchNote(mRowId);
			startManagingCursor(note);
			mTitleText.setText(note.getString(note
					.getColumnIndexOrThrow("title")));
			mBodyText.setText(note.getString(note
					.getColumnIndexOrThrow("body")));
			mDateText.setText(note.getString(note
					.getColumnIndexOrThrow("date")));
			curText = note.getString(note
					.getColumnIndexOrThrow("body"));
		}
	}

	/**
	 * Sends title as the subject and body as the text, from the fields as currently typed, saved
	 * or not.
	 */
	public void Btn1_click_listener() {
		String titles = mTitleText.getText().toString();
		String body = mBodyText.getText().toString();
		Intent email = new Intent(Intent.ACTION_SEND);

		email.putExtra(android.content.Intent.EXTRA_SUBJECT,
				titles);

		email.putExtra(android.content.Intent.EXTRA_TEXT,
				body);

		// The message/rfc822 type narrows the chooser to apps that handle email.
		email.setType("message/rfc822");
		startActivity(Intent.createChooser(email, "Choose an Email client :"));

	}

	public void Btn2_click_listener() {
		// The cursor is closed and dropped before the row is deleted. mRowId is cleared afterwards.
		if (note != null) {
			note.close();
			note = null;
		}
		// For a note never saved there is nothing to delete, so no dialog appears; after a delete,
		// the next save inserts a new row.
		if (mRowId != null) {
			mDbHelper.deleteNote(mRowId);
			mRowId = null;
			message = this.getString(R.string.notepad_delete);
			showDialog(my_dialog);
		}

	}

	/**
	 * The screen stays open until ok is pressed on the dialog that saveState shows.
	 */
	public void Btn3_click_listener() {
		saveState();
		setResult(RESULT_OK);
	}

	/**
	 * Puts action_bar_layout into the action bar, then looks up its title, overflow, back, home,
	 * image and color views by id.
	 */
	protected void setActionBar(int layout_id, String screenTitle) {
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_layout);

		TextView title = (TextView) findViewById(R.id.mytext);
		// overflow menu button
		final Button button3 = (Button) findViewById(R.id.Btn3);

		button3.setBackgroundResource(R.drawable.ic_menu_moreoverflow_normal_holo_dark);
		button3.setVisibility(View.VISIBLE);
		button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The keyboard is hidden before the popup opens so it does not cover the menu.
				InputMethodManager imm = (InputMethodManager) getSystemService(NoteEdit.this.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(button3.getWindowToken(), 0);

				PopupMenu popup = new PopupMenu(NoteEdit.this
						.getApplicationContext(), button3);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.notepad_edit_menu,
						popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {

						// Menu ids map to save, delete and share in that order; an unknown id
						// returns false so the event is not consumed.
						switch (item.getItemId()) {
						case R.id.save_note: {
							Btn3_click_listener();
							return true;
						}
						case R.id.delete_note: {
							Btn2_click_listener();
							return true;
						}
						case R.id.share_note: {
							Btn1_click_listener();
							return true;
						}
						}
						return false;
					}
				});
				popup.show();
			}
		});

		// An empty screenTitle falls back to the title of the module at
		// MyApplication.currentlyClicked.
		if (!TextUtils.isEmpty(screenTitle)) {
			title.setText(screenTitle);
		} else {
			title.setText(MyApplication.module_list.get(
					MyApplication.currentlyClicked).title);
		}
		title.setTypeface(MyApplication.getTypeFace());
		ProgressBarCircularIndeterminate progressBar1 = (ProgressBarCircularIndeterminate) findViewById(R.id.progressBar1);
		progressBar1.setVisibility(progressBar1.GONE);
		final TextView back_button = (TextView) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(NoteEdit.this.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(back_button.getWindowToken(), 0);
				NoteEdit.this.onBackPressed();
			}
		});
		Utility.setSVGImage(this, back_button, R.raw.back, -1);
		try {
			String color = MyApplication._objAppConfigWrapper.global_header_text_color;

			// Expands short hex colors by doubling each digit, so "#1af" becomes "#11aaff" before
			// parsing.
			if (color.length() == 4) {
				color = String.valueOf(color.charAt(0))
						+ String.valueOf(color.charAt(1))
						+ String.valueOf(color.charAt(1))
						+ String.valueOf(color.charAt(2))
						+ String.valueOf(color.charAt(2))
						+ String.valueOf(color.charAt(3))
						+ String.valueOf(color.charAt(3));

			}
			title.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
			title.setTextColor(Color.BLACK);

			e.printStackTrace();
		}

		// action bar.....
		home = (View) findViewById(R.id.home);
		// Hidden here, though a click listener is still attached to it below.
		home.setVisibility(View.GONE);

		final ImageView ActionBarImage = (ImageView) findViewById(R.id.ActionBarImage);
		RelativeLayout.LayoutParams TopBarImage_param = (RelativeLayout.LayoutParams) ActionBarImage
				.getLayoutParams();
		// The header image is 10% of the device height; a deviceHeight of 1920 gives 192 pixels.
		TopBarImage_param.height = (int) (MyApplication.deviceHeight * 0.1f);
		ActionBarImage.setLayoutParams(TopBarImage_param);
		final ImageManager imageManager = ImageManager.getInstance(this);
		// The bitmap arrives later through the callback, which stretches it to fill the header.
		imageManager.get(
				MyApplication._objAppConfigWrapper.global_header_background_image,
				new ImageManager.OnImageReceivedListener() {

					@Override
					public void onImageReceived(String source, Bitmap bitmap) {
						ActionBarImage.setImageBitmap(bitmap);
						ActionBarImage.setScaleType(ImageView.ScaleType.FIT_XY);
					}
				});

		// Parse errors in the header color or opacity are only printed, leaving the view's layout
		// defaults.
		try {
			ImageView ActionBarColor = (ImageView) findViewById(R.id.ActionBarColor);
			RelativeLayout.LayoutParams ActionBarColor_param = (RelativeLayout.LayoutParams) ActionBarColor
					.getLayoutParams();
			ActionBarColor_param.height = (int) (MyApplication.deviceHeight * 0.1f);
			ActionBarColor.setLayoutParams(ActionBarColor_param);
			ActionBarColor
					.setBackgroundColor(Color
							.parseColor(MyApplication._objAppConfigWrapper.global_header_background_color));
			ActionBarColor
					.setAlpha(Float
							.parseFloat(MyApplication._objAppConfigWrapper.global_header_color_opacity));
		} catch (Exception e) {
			System.out.println(e);
		}

		setBackground();

		sp = new SavedPreferences(getApplicationContext());
		home = (View) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = null;

				// The saved home id, from 1 to 7, chooses which home activity to open.
				if (sp.get_home_id() == 1) {
					intent = new Intent(getApplicationContext(),
							HomeActivityType1.class);
				}
				if (sp.get_home_id() == 2) {
					intent = new Intent(getApplicationContext(),
							HomeActivityType2.class);
				}
				if (sp.get_home_id() == 3) {
					intent = new Intent(getApplicationContext(),
							HomeActivityType3.class);
				}
				if (sp.get_home_id() == 4) {
					intent = new Intent(getApplicationContext(),
							HomeActivityType4.class);
				}
				if (sp.get_home_id() == 5) {
					intent = new Intent(getApplicationContext(),
							HomeActivityType5.class);
				}
				if (sp.get_home_id() == 6) {
					intent = new Intent(getApplicationContext(),
							HomeActivityType6.class);
				}
				if (sp.get_home_id() == 7) {
					intent = new Intent(getApplicationContext(),
							HomeActivityType7.class);
				}
				// CLEAR_TOP with SINGLE_TOP reuses an existing home instance and removes the
				// screens above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityIfNeeded(intent, 0);
				NoteEdit.this.finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});

	}

	/**
	 * Picks the logo background when the clicked module's string form matches the logo-linked
	 * identifier, otherwise that module's own image.
	 */
	public void setBackground() {
		String background_image = "";

		try {
			if (MyApplication.module_list.get(MyApplication.currentlyClicked)
					.toString().trim()
					.equalsIgnoreCase(MyApplication._objAppConfigWrapper.logo_linked_module_identifier)) {
				background_image = MyApplication._objAppConfigWrapper.logo_background_android_image;
			} else {
				background_image = MyApplication.module_list
						.get(MyApplication.currentlyClicked).background_android_image;
			}
		} catch (Exception e) {

		}

		// An empty choice falls back to the global background image.
		if (TextUtils.isEmpty(background_image))
			background_image = MyApplication._objAppConfigWrapper.global_background_android_image;

		ImageManager imageManager = ImageManager.getInstance(this);
		imageManager.get(background_image,
				new ImageManager.OnImageReceivedListener() {

					// Sets the bitmap as the background of the window's content view once it
					// loads.
					@Override
					public void onImageReceived(String source, Bitmap bitmap) {
						BitmapDrawable background = new BitmapDrawable(bitmap);
						if (background != null) {
							getWindow().getDecorView()
									.findViewById(android.R.id.content)
									.setBackgroundDrawable(background);
						} else {
							getWindow().getDecorView()
									.findViewById(android.R.id.content)
									.setBackgroundColor(Color.WHITE);
						}

					}
				});

	}

	/**
	 * An EditText that draws a horizontal rule under each line, like ruled paper.
	 */
	public static class LineEditText extends EditText {
		private Rect mRect;
		private Paint mPaint;

		public LineEditText(Context context, AttributeSet attrs) {
			super(context, attrs);
			mRect = new Rect();
			mPaint = new Paint();
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			mPaint.setColor(Color.parseColor("#4e4c4c"));
			mPaint.setTextSize(16);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Draws enough lines to fill the view or to cover all the text, whichever is more: a
			// height of 480 with a line height of 40 gives 12, but 15 lines of text give 15.
			int count = getHeight() / getLineHeight();
			if (getLineCount() > count)
				count = getLineCount();
			Rect r = mRect;
			Paint paint = mPaint;
			// getLineBounds fills r with the first line's bounds and returns its baseline; each
			// rule sits one pixel below a baseline, and each step moves down one line height.
			int baseline = getLineBounds(0, r);

			for (int i = 0; i < count; i++) {

				canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1,
						paint);
				baseline += getLineHeight();
			}
			// Called last so the text is drawn on top of the rules.
			super.onDraw(canvas);
		}
	}
}
