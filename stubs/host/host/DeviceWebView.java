package host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the device's web view engine. A page the app loads (loadUrl, loadData,
 * loadDataWithBaseURL, postUrl) finishes loading as it would on a device: the app's WebViewClient
 * gets onPageStarted and onPageFinished and its WebChromeClient onProgressChanged(100)
 * (Robolectric's own web view records the address but never finishes a page). A form post
 * (postUrl, which Robolectric drops) is kept (postedForm) and its address becomes the last loaded
 * one. Nothing is fetched or drawn: a page's content, and a payment host's answer, are outside the
 * device.
 */
@Implements(WebView.class)
public class DeviceWebView extends ShadowWebView {

    private byte[] postData;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        performSuccessfulPageLoadClientCallbacks(); // this load's callbacks follow it on the main looper
        super.loadUrl(url, headers);
    }

    @Implementation
    @Override
    protected void loadData(String data, String mimeType, String encoding) {
        performSuccessfulPageLoadClientCallbacks(); // this load's callbacks follow it on the main looper
        super.loadData(data, mimeType, encoding);
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        performSuccessfulPageLoadClientCallbacks(); // this load's callbacks follow it on the main looper
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        this.postData = postData == null ? null : postData.clone();
        loadUrl(url, null);
    }

    /** The form the app posted last, as sent (null if it posted none). */
    public String postedForm() {
        return postData == null ? null : new String(postData, StandardCharsets.UTF_8);
    }
}
