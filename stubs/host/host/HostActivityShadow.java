package host;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Part of the device stand-in (AppHost): the activity manager's side of
 * Activity.startActivityIfNeeded, which Robolectric leaves unrecorded: the start goes to the host
 * like any other, which then applies its flags (an existing screen brought back by
 * CLEAR_TOP|SINGLE_TOP).
 */
@Implements(Activity.class)
public class HostActivityShadow extends ShadowActivity {

    @Implementation
    protected boolean startActivityIfNeeded(Intent intent, int requestCode) {
        realActivity.startActivityForResult(intent, requestCode);
        return true;
    }
}
