package com.seltetix.create.app.v2.cameratab;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Choose images from gallery and camera.
 * 
 */
public class CameraActivity extends NewBaseActivity {

	/* Constant */
	private static final int REQUEST_CODE = 1;
	/**
	 * These request codes tell onActivityResult whether a result came from the gallery picker or
	 * the camera.
	 */
	private static final int CAMERA_REQUEST = 2;
	/**
	 * This is the attachment for the send listener. It is set from the gallery result, or just
	 * before the camera is launched.
	 */
	public Uri mFileUri = null;
	private ImageView camera_image_view;
	private RelativeLayout relativeLayout1, image_preview_layout;
	public String currentlyRelationId = "";

	private String mCurrentPhotoPath;
	String email;

	@Override
	protected void onStart() {
		super.onStart();
		// Writes this screen's relation id back to the shared static each time the screen becomes
		// visible. onCreate copied it from there only once, and the static may change while this
		// screen is in the background.
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	/**
	 * This method will call on startup of this activity. This high order
	 * function call all other function inside it and start process to create
	 * this page. This will call on start of activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBar(false, R.layout.activity_camera,"");

		
		currentlyRelationId = MyApplication.currentlyRelationId;

		// Layout Initialization
		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		image_preview_layout = (RelativeLayout) findViewById(R.id.image_preview_layout);

		Button camera_choose_from_gallery = (Button) findViewById(R.id.camera_choose_from_gallery);
		
		MyApplication.setButton(camera_choose_from_gallery,R.drawable.choose_gallery_simple,R.drawable.choose_gallery_hover,android.R.drawable.ic_menu_gallery);
		
		
		MyApplication.setButtonDimension(camera_choose_from_gallery,
				(int) (deviceHeight * .03f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

		Button camera_choose_from_camera_button = (Button) findViewById(R.id.camera_choose_from_camera_button);

		MyApplication.setButton(camera_choose_from_camera_button,R.drawable.choose_camera_simple,R.drawable.choose_camera_hover,android.R.drawable.ic_menu_camera);
		
		MyApplication.setButtonDimension(camera_choose_from_camera_button,
				(int) (deviceHeight * .03f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

		Button camera_cancel_button = (Button) findViewById(R.id.camera_cancel_button);
		MyApplication.setButton(camera_cancel_button,R.drawable.cancel_button_simple,R.drawable.cancel_button_hover,android.R.drawable.ic_menu_close_clear_cancel);
		
		MyApplication.setButtonDimension(camera_cancel_button,
				(int) (deviceHeight * .03f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

		camera_image_view = (ImageView) findViewById(R.id.camera_image_view);

		Button send_us_photo_button = (Button) findViewById(R.id.send_us_photo_button);
		MyApplication.setButton(send_us_photo_button,R.drawable.sumbit_button_simple,R.drawable.submit_button_hover,0);
		
		MyApplication.setButtonDimension(send_us_photo_button,
				(int) (deviceHeight * .03f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

		Button photo_cancel_button = (Button) findViewById(R.id.photo_cancel_button);
		
		MyApplication.setButton(photo_cancel_button,R.drawable.cancel_button_simple,R.drawable.cancel_button_hover,android.R.drawable.ic_menu_close_clear_cancel);
		
		MyApplication.setButtonDimension(photo_cancel_button,
				(int) (deviceHeight * .03f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

		// Attach the listeners
		camera_choose_from_gallery.setOnClickListener(choose_image_listener);
		camera_choose_from_camera_button.setOnClickListener(open_camera_listener);
		camera_cancel_button.setOnClickListener(cancel_button_listener);
		send_us_photo_button.setOnClickListener(send_photo_listener);
		photo_cancel_button.setOnClickListener(photo_cancel_listener);

	}

	
	/**
	 * it will call when back button is pressed.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Function to cancel the image preview. Take the user from image preview to
	 * main layout of activity.
	 * 
	 */
	private View.OnClickListener photo_cancel_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			relativeLayout1.setVisibility(View.VISIBLE);
			image_preview_layout.setVisibility(View.GONE);
		}
	};

	/**
	 * This function use to send the image mail to the email address mentioned
	 * by the merchant. Select Mail Apps from Mobile Device.
	 */
	private View.OnClickListener send_photo_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent sendIntent = new Intent(Intent.ACTION_SEND);

			sendIntent.setType("image/jpeg");

			email = MyApplication.merchantDetail.email;

			final PackageManager pm = getPackageManager();
			final List<ResolveInfo> matches = pm.queryIntentActivities(
					sendIntent, 0);
			ResolveInfo best = null;
			for (final ResolveInfo info : matches) {
				// Picks a Gmail-style handler: a package ending in ".gm" or an activity name
				// containing "gmail". If several match, the last one wins. If none match, only the
				// toast is shown and nothing is sent.
				if (info.activityInfo.packageName.endsWith(".gm")
						|| info.activityInfo.name.toLowerCase().contains("gmail"))
					best = info;
			}

			if (best != null) {
				sendIntent.setClassName(best.activityInfo.packageName,
						best.activityInfo.name);
				sendIntent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { email });
				sendIntent.putExtra(Intent.EXTRA_SUBJECT,
						getString(R.string.photoAttachmentTitleText));
				sendIntent.putExtra(Intent.EXTRA_TEXT,
						getString(R.string.photoAttachmentMsgText));
				sendIntent.putExtra(Intent.EXTRA_STREAM, mFileUri);
				startActivity(Intent.createChooser(sendIntent, "Email:"));

				// Returns to the main layout as soon as the mail app is launched, not when sending
				// finishes.
				relativeLayout1.setVisibility(View.VISIBLE);
				image_preview_layout.setVisibility(View.GONE);
			}

			else
				Toast.makeText(getApplicationContext(),
						R.string.no_email_msg,
						Toast.LENGTH_SHORT).show();

		}
	};

	/**
	 * Listener to open a camera. This intent helps to take a photo.
	 */
	private View.OnClickListener open_camera_listener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {

			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);

			// Ensure that there's a camera activity to handle the intent
			if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
				// The file name is fixed, so each capture overwrites the previous Pic.jpg. Its
				// path is kept for decoding in onActivityResult.
				File photo = new File(Environment.getExternalStorageDirectory(), "Pic.jpg");

				mCurrentPhotoPath = photo.getAbsolutePath();

				if (photo != null) {
					// With EXTRA_OUTPUT the camera writes the full image to this file. That is why
					// the camera branch of onActivityResult decodes the file rather than reading
					// the result intent.
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					mFileUri = Uri.fromFile(photo);

					startActivityForResult(takePictureIntent, CAMERA_REQUEST);
				}
			}

		}
	};

	/**
	 * Listener to choose image from Gallery Intent to pick the image from
	 * gallery
	 */
	private View.OnClickListener choose_image_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent,REQUEST_CODE);

		}
	};

	/**
	 * Listener to close this page. Go back to previous page.
	 */
	private View.OnClickListener cancel_button_listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			finish();
		}
	};

	/**
	 * Function to create a selected image or clicked image as bitmap and set it
	 * to image view. This function will call after user has choose the image
	 * from gallery or take photo from camera.
	 */
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code for gallery

		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			try {

				// The preview layout is shown before decoding and stays shown if decoding fails.
				relativeLayout1.setVisibility(View.GONE);
				image_preview_layout.setVisibility(View.VISIBLE);

				try {

					mFileUri = data.getData();
					
					// 50 is a lower bound on the decoded sides, not a target size; see decodeUri.
					Bitmap bitmap = decodeUri(this, data.getData(), 50);
					if (bitmap == null) {
						Toast.makeText(getApplicationContext(),
								"Unable to load the selected image",
								Toast.LENGTH_SHORT).show();
						super.onActivityResult(requestCode, resultCode, data);
						return;
					}

					ByteArrayOutputStream out = new ByteArrayOutputStream();

					if (bitmap.getHeight() > 1200 || bitmap.getWidth() > 1200) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
					} else {

						bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);

					}

					camera_image_view.setImageBitmap(bitmap);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
		}
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {

			if (resultCode == RESULT_OK) {
				try {

					relativeLayout1.setVisibility(View.GONE);
					image_preview_layout.setVisibility(View.VISIBLE);

					// Get the dimensions of the View to display Image
					int targetW = camera_image_view.getWidth();
					int targetH = camera_image_view.getHeight();

					// Get the dimensions of the bitmap
					BitmapFactory.Options bmOptions = new BitmapFactory.Options();
					// The first pass reads only the photo's dimensions and allocates no pixels.
					bmOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
					int photoW = bmOptions.outWidth;
					int photoH = bmOptions.outHeight;

					// Determine how much to scale down the image
					int scaleFactor = 1;
					if (targetW > 0 && targetH > 0) {
						// The smaller ratio keeps the decoded image at least as large as the view
						// on both sides. Example: 4000x3000 into 800x500 gives min(5, 6) = 5. The
						// decoder rounds inSampleSize down to a power of two, so the result is
						// 1000x750.
						scaleFactor = Math.min(photoW / targetW, photoH / targetH);
					}

					// Decode the image file into a Bitmap sized to fill the view
					bmOptions.inJustDecodeBounds = false;
					bmOptions.inSampleSize = scaleFactor;
					bmOptions.inPurgeable = true;

					Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath,
							bmOptions);
					camera_image_view.setImageBitmap(bitmap);
				} catch (Exception e) {
				}
			}
		}
		// Every path reaches super exactly once; the gallery branch's exception and null-bitmap
		// paths call it themselves and return early.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decodes the image at uri, subsampled by a power of two so both sides stay at least
	 * requiredSize where the original allows. The stream is opened twice, once for bounds and once
	 * for pixels. A target that cannot be opened throws FileNotFoundException.
	 */
	public static Bitmap decodeUri(Context context, Uri uri,
			final int requiredSize) throws FileNotFoundException {

		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(in, null, o);
		} finally {
			closeQuietly(in);
		}

		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;

		// Halve the size while both sides stay at least requiredSize
		while (true) {
			// Stops when either side would drop below requiredSize. Example with 50: 4000x3000
			// halves down to 125x93, then 93 / 2 = 46 < 50 stops, so scale = 32. An image under
			// 100 on a side keeps scale 1.
			if (width_tmp / 2 < requiredSize || height_tmp / 2 < requiredSize) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		// A new stream is needed because the first pass already consumed its own.
		InputStream in2 = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in2, null, o2);
		} finally {
			closeQuietly(in2);
		}

	}

	private static void closeQuietly(InputStream in) {
		if (in == null) {
			return;
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
