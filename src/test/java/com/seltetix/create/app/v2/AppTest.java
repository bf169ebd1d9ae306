package com.seltetix.create.app.v2;

import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import host.AppHost;
import host.DeviceWebView;
import host.HostActivityShadow;

/**
 * Base of the job tests: each drives the app from its launcher against the backend stand-in, as a
 * user would (AppHost stands in for the device).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostActivityShadow.class, DeviceWebView.class})
public abstract class AppTest {

    protected AppHost host;
    protected BackendServer backend;

    @Before
    public void startHost() {
        backend = AppHost.backend();
        host = new AppHost();
    }

    /** Starts the app from its launcher and enters the app code on the app-code screen. */
    protected AppHost open(String appCode) {
        host.launch(SplashScreen.class);
        EditText code = (EditText) host.front().findViewById(com.melrorix.aapkiapp.R.id.app_code_edit_text);
        code.setText(appCode);
        code.onEditorAction(6); // the keyboard's Done
        return host.settle();
    }

    /** Opens a module from home layout 2, whose bar holds every module, by tapping its title. */
    protected AppHost openModule(String title) {
        open("DEMO2");
        return host.tap(title);
    }
}
