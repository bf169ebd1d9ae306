package host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the apps of the device besides this one that the app hands work to: a mail app
 * (Gmail, taking ACTION_SEND of any type) and a camera app (taking ACTION_IMAGE_CAPTURE), with the
 * media store the camera saves through. The package manager lists the apps, so the app's look-ups
 * find them; the camera takes the photo it is given and writes it where the app's EXTRA_OUTPUT
 * says, as a camera app does, then answers OK. (Android turns an app's file:// EXTRA_OUTPUT into
 * the media store's content:// address of that file, so the media store is part of the camera.)
 */
public class DeviceApps {

    public static void installMail() {
        install(new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail"),
                Intent.ACTION_SEND, "*/*");
    }

    public static void installCamera() {
        install(new ComponentName("com.android.camera2", "com.android.camera.CaptureActivity"),
                MediaStore.ACTION_IMAGE_CAPTURE, null);
        scanned.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The files the media store has scanned; the n-th has the address .../media/n. */
    private static final List<String> scanned = new ArrayList<>();

    /** The media store: it gives a scanned file a content:// address. */
    public static class MediaStoreProvider extends ContentProvider {

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            if ("scan_file".equals(method)) {
                scanned.add(arg);
                out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://" + MediaStore.AUTHORITY
                        + "/external/images/media/" + scanned.size()));
            }
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void install(ComponentName app, String action, String type) {
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            try {
                filter.addDataType(type);
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalArgumentException(e);
            }
        }
        pm.addIntentFilterForActivity(app, filter);
    }

    /**
     * The user taps what shows tapText; the camera app the app opens takes this photo: it writes
     * it as a JPEG where the intent's EXTRA_OUTPUT points and answers RESULT_OK.
     */
    public static AppHost takePhoto(AppHost host, String tapText, Bitmap photo) throws Exception {
        host.reply(MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK, null);
        host.find(tapText).performClick();
        Intent capture = Shadows.shadowOf(host.front().getApplication()).peekNextStartedActivity();
        if (capture != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            String path = "file".equals(output.getScheme()) ? output.getPath()
                    : scanned.get(Integer.parseInt(output.getLastPathSegment()) - 1);
            try (OutputStream out = new FileOutputStream(path)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return host.settle();
    }
}
