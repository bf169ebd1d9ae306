/*
 * Tests of the Camera module check a photo's preview and what Send does with it. One test writes a
 * blue JPEG to the public Pictures folder and answers the gallery request with its file URI; the
 * other has DeviceApps return a red bitmap from a camera. Send starts a chooser that wraps a mail
 * intent addressed to the merchant, carrying the picked file's URI; without a mail app it only
 * toasts and starts nothing.
 */
package com.seltetix.create.app.v2.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import host.DeviceApps;

import static com.melrorix.aapkiapp.R.id.camera_image_view;
import static com.melrorix.aapkiapp.R.id.image_preview_layout;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A photo from the gallery or the camera, previewed and mailed to the merchant. */
public class CameraTest extends FormTest {

    /**
     * A solid-colour 640×480 ARGB bitmap gives a real image without a fixture file.
     */
    private static Bitmap photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private void assertPreviewShown() {
        assertEquals(View.VISIBLE, host.front().findViewById(image_preview_layout).getVisibility());
        Drawable preview = ((ImageView) host.front().findViewById(camera_image_view)).getDrawable();
        // The cast requires the preview to be a BitmapDrawable; any other drawable type fails the
        // test here.
        assertNotNull(((BitmapDrawable) preview).getBitmap());
    }

    @Test
    public void aPickedPhotoIsPreviewedAndMailedToTheMerchant() throws Exception {
        // A mail app is installed here; the second test leaves it out to reach the no-mail path.
        DeviceApps.installMail();
        File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shop.jpg");
        // The Pictures folder may not exist yet in test storage, so it is created first.
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo(Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        openModule("Camera");
        // The reply is queued before the tap, so the ACTION_GET_CONTENT the tap starts returns
        // RESULT_OK with the file's URI at once.
        host.reply(Intent.ACTION_GET_CONTENT, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        host.tap("Choose from gallery");
        assertPreviewShown();
        host.tap("Send");
        // The mail intent is the EXTRA_INTENT of the last started intent and is expected to target
        // the com.google.android.gm package.
        Intent mail = host.started.get(host.started.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
        assertArrayEquals(new String[]{"merchant@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Uri.fromFile(picked), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Photo", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // After Send, the screen with the gallery button is shown again.
        assertTrue(host.shows("Choose from gallery"));
    }

    @Test
    public void aTakenPhotoIsPreviewedAndWithoutAMailAppNothingIsSent() throws Exception {
        DeviceApps.installCamera();
        openModule("Camera");
        DeviceApps.takePhoto(host, "Take a photo", photo(Color.RED));
        assertPreviewShown();
        // The count of started intents before Send shows afterwards that Send started none.
        int sent = host.started.size();
        host.tap("Send");
        assertEquals("No email address is available", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, host.started.size());
        // Cancel leaves the preview and returns to the screen offering Take a photo.
        host.tap("Cancel");
        assertTrue(host.shows("Take a photo"));
    }
}
