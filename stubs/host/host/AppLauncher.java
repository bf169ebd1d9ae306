package host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.seltetix.create.app.v2.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Part of the device stand-in (AppHost): the README's start command (the host's part and no more): starts the app from its launcher on
 * Robolectric, types the app code (-Dapp.code) when the app-code screen shows, then taps each text
 * of -Dapp.taps (comma-separated) in turn; for each screen it prints the visible texts and writes a
 * PNG to target/screens/.
 *   mvn test -Dtest=AppLauncher -Dapp.code=DEMO1 [-Dapp.taps="About Us,..."] [-Dapi.url=...]
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostActivityShadow.class, DeviceWebView.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private int shots;

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        host.launch(SplashScreen.class);
        show(host);
        String code = System.getProperty("app.code", "DEMO1");
        EditText field = firstField(host.front().getWindow().getDecorView());
        if (field != null && host.front().getClass().getSimpleName().equals("AppCodeActivity")) {
            field.setText(code);
            field.onEditorAction(6); // the keyboard's Done
            host.settle();
            show(host);
        }
        for (String tap : System.getProperty("app.taps", "").split(",")) {
            if (tap.trim().isEmpty()) continue;
            System.out.println("== tap \"" + tap.trim() + "\"");
            host.tap(tap.trim());
            show(host);
        }
    }

    private void show(AppHost host) throws Exception {
        Activity front = host.front();
        String name = front.getClass().getSimpleName();
        System.out.println("== screen " + (++shots) + ": " + name);
        for (String text : host.texts()) System.out.println("   " + text.replace('\n', ' '));
        File png = new File("target/screens/" + String.format("%02d", shots) + "-" + name + ".png");
        host.screenshot(png);
        System.out.println("   (picture: " + png + ")");
    }

    private static EditText firstField(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = firstField(((ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
