/*
 * Shows the saved notes from NotesDbAdapter in a list and opens NoteEdit to create a note or, on a
 * row tap, to edit that row's note. When the editor returns RESULT_OK the list is requeried.
 * mDbHelper is opened in onCreate before the first query and closed in onDestroy. setActionBar
 * builds a custom action bar and window background from the settings in MyApplication.
 * currentlyRelationId is copied from MyApplication in onCreate and written back in onStart, so the
 * shared value is restored whenever this screen comes to the front again.
 */
package com.seltetix.create.app.v2.note;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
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
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;

public class NoteList extends ListActivity {

	/**
	 * Request codes for startActivityForResult; onActivityResult does not tell them apart and
	 * refreshes on any RESULT_OK.
	 */
	private static final int ACTIVITY_CREATE = 0;
	private static final int ACTIVITY_EDIT = 1;

	private NotesDbAdapter mDbHelper;
	private SavedPreferences sp;
	public String currentlyRelationId = "";

	@Override
	protected void onStart() {
		super.onStart();
		// Put this screen's relation id back into the shared field, which another screen may have
		// changed while this one was hidden.
		MyApplication.currentlyRelationId = currentlyRelationId;

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notelist);

		// A non-empty title is passed, so setActionBar never falls back to the module title here.
		setActionBar(R.layout.notelist, getString(R.string.notepad_text));

		currentlyRelationId = MyApplication.currentlyRelationId;

		// The adapter must be opened before fillData, because fetchAllNotes queries through it.
		mDbHelper = new NotesDbAdapter(this);
		mDbHelper.open();
		fillData();
		registerForContextMenu(getListView());
		Button addnote = (Button) findViewById(R.id.addnotebutton);
		addnote.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createNote();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The slide animation is applied after finish so that it plays as this screen closes;
		// super.onBackPressed is not called.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDbHelper.close();
	}

	private void createNote() {
		Intent i = new Intent(this, NoteEdit.class);
		startActivityForResult(i, ACTIVITY_CREATE);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent i = new Intent(this, NoteEdit.class);
		// The row id from the cursor adapter (its _id column) is sent so the editor knows which
		// note to load; createNote sends no id.
		i.putExtra("_id", id);
		startActivityForResult(i, ACTIVITY_EDIT);
	}

	private void fillData() {
		Cursor notesCursor = mDbHelper.fetchAllNotes();
		// Each call makes a new cursor and adapter; startManagingCursor ties the cursor to this
		// activity's lifecycle.
		startManagingCursor(notesCursor);
		// Columns and view ids pair by index: title goes to text1 and date goes to date_row.
		String[] from = new String[] { "title", "date" };
		int[] to = new int[] { R.id.text1, R.id.date_row };

		SimpleCursorAdapter notes = new SimpleCursorAdapter(this,
				R.layout.notes_row, notesCursor, from, to);
		setListAdapter(notes);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled editor leaves the list as it is.
		if (resultCode == RESULT_OK)
			fillData();
	}

	private TextView title;
	private View home;

	/**
	 * Sets up the custom action bar: title text and color, a button that adds a note, back and
	 * home actions, and the header image and color. It then loads the window background. An empty
	 * screenTitle takes the title of the module at MyApplication.currentlyClicked.
	 */
	protected void setActionBar(int layout_id, String screenTitle) {
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayOptions(getActionBar().DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_layout);
		TextView title = (TextView) findViewById(R.id.mytext);
		Button button3 = (Button) findViewById(R.id.Btn3);
		button3.setVisibility(View.VISIBLE);
		button3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createNote();
			}
		});

		if (!TextUtils.isEmpty(screenTitle))
			title.setText(screenTitle);
		else
			title.setText(MyApplication.module_list.get(
					MyApplication.currentlyClicked).title);

		title.setTypeface(MyApplication.getTypeFace());

		((ProgressBarCircularIndeterminate) findViewById(R.id.progressBar1))
				.setVisibility(View.GONE);

		final TextView back_button = (TextView) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		home = (View) findViewById(R.id.home);
		home.setVisibility(View.GONE);
		Utility.setSVGImage(this, back_button, R.raw.back, -1);

		// Set Text Color
		try {
			String color = MyApplication._objAppConfigWrapper.global_header_text_color;
			// A four-character color is expanded by doubling each digit after the first character,
			// e.g. "#f0a" becomes "#ff00aa", because parseColor rejects the short form.
			if (color.length() == 4) {
				color = String.valueOf(color.charAt(0))
						+ String.valueOf(color.charAt(1))
						+ String.valueOf(color.charAt(1))
						+ String.valueOf(color.charAt(2))
						+ String.valueOf(color.charAt(2))
						+ String.valueOf(color.charAt(3))
						+ String.valueOf(color.charAt(3));
			}
			// A malformed color makes parseColor throw, and a null color throws at length();
			// either way the catch sets the title to black.
			title.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
			title.setTextColor(Color.BLACK);
			e.printStackTrace();
		}

		final ImageView ActionBarImage = (ImageView) findViewById(R.id.ActionBarImage);

		RelativeLayout.LayoutParams TopBarImage_param = (RelativeLayout.LayoutParams) ActionBarImage
				.getLayoutParams();
		// The header image is 10% of the device height, e.g. 192 px on a 1920 px tall screen.
		TopBarImage_param.height = (int) (MyApplication.deviceHeight * 0.1f);
		ActionBarImage.setLayoutParams(TopBarImage_param);
		ImageManager imageManager = ImageManager.getInstance(this);
		// The image arrives asynchronously; the callback stretches it to fill the resized view.
		imageManager
				.get(MyApplication._objAppConfigWrapper.global_header_background_image,
						new ImageManager.OnImageReceivedListener() {
							@Override
							public void onImageReceived(String source,
									Bitmap bitmap) {

								ActionBarImage.setImageBitmap(bitmap);
								ActionBarImage
										.setScaleType(ImageView.ScaleType.FIT_XY);
							}
						});

		// The height is set before the color and opacity are parsed, so a bad config value still
		// leaves the resized strip and only skips the later steps.
		try {
			ImageView ActionBarColor = (ImageView) findViewById(R.id.ActionBarColor);

			RelativeLayout.LayoutParams ActionBarColor_param = (RelativeLayout.LayoutParams) ActionBarColor
					.getLayoutParams();
			ActionBarColor_param.height = (int) (MyApplication.deviceHeight * 0.1f);
			ActionBarColor.setLayoutParams(ActionBarColor_param);

			ActionBarColor
					.setBackgroundColor(Color
							.parseColor(MyApplication._objAppConfigWrapper.global_header_background_color));

			// Opacity comes as a decimal string, e.g. "0.5" for half transparent.
			ActionBarColor
					.setAlpha(Float
							.parseFloat(MyApplication._objAppConfigWrapper.global_header_color_opacity));
		} catch (Exception e) {
			System.out.println(e);
		}

		// Set background
		setBackground();
		// sp must exist before the home listener below reads get_home_id.
		sp = new SavedPreferences(getApplicationContext());
		// Click event for the application logo/home
		home = (View) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = null;

				// The stored home id 1 to 7 picks which home screen layout to return to.
				if (sp.get_home_id() == 1)
					intent = new Intent(getApplicationContext(),
							HomeActivityType1.class);
				if (sp.get_home_id() == 2)
					intent = new Intent(getApplicationContext(),
							HomeActivityType2.class);
				if (sp.get_home_id() == 3)
					intent = new Intent(getApplicationContext(),
							HomeActivityType3.class);
				if (sp.get_home_id() == 4)
					intent = new Intent(getApplicationContext(),
							HomeActivityType4.class);
				if (sp.get_home_id() == 5)
					intent = new Intent(getApplicationContext(),
							HomeActivityType5.class);
				if (sp.get_home_id() == 6)
					intent = new Intent(getApplicationContext(),
							HomeActivityType6.class);
				if (sp.get_home_id() == 7)
					intent = new Intent(getApplicationContext(),
							HomeActivityType7.class);

				// CLEAR_TOP with SINGLE_TOP brings an existing home instance forward and closes
				// the screens above it instead of stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityIfNeeded(intent, 0);
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);

			}
		});
	}

	public void setBackground()
	{
		// Picks the background image in order: the logo background if the current module's string
		// form matches the logo-linked identifier, otherwise the module's own image, then the
		// global image when the result is empty. Any exception while reading the module list is
		// swallowed and leaves the empty string, which triggers the global fallback.
		String background_image = "";
		try {
			if (MyApplication.module_list
					.get(MyApplication.currentlyClicked).toString()
					.trim()
					.equalsIgnoreCase(
							MyApplication._objAppConfigWrapper.logo_linked_module_identifier))
				background_image = MyApplication._objAppConfigWrapper.logo_background_android_image;
			else
				background_image = MyApplication.module_list
						.get(MyApplication.currentlyClicked).background_android_image;
		} catch (Exception e) {
		}

		if (TextUtils.isEmpty(background_image))
			background_image = MyApplication._objAppConfigWrapper.global_background_android_image;

		ImageManager imageManager = ImageManager.getInstance(this);
		imageManager.get(background_image, new ImageManager.OnImageReceivedListener() {
			@Override
			public void onImageReceived(String source, Bitmap bitmap) {

				BitmapDrawable background = new BitmapDrawable(bitmap);
				if (background != null) {
					// The loaded bitmap replaces the background of the content view.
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


}
