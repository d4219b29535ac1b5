/*
 * Holds a JSON string until run, then hands it to invokeJson on the web view owned by the given
 * JSSDKWebView bridge.
 */
package passport.thirdparty.webview;

import com.iqiyi.passportsdk.thirdparty.JSSDKWebView;

public class InvokeJsonRunnable implements Runnable {
    public final String json;
    public final JSSDKWebView.JsBridge jsBridge;

    public InvokeJsonRunnable(JSSDKWebView.JsBridge jsBridge, String json) {
        this.json = json;
        this.jsBridge = jsBridge;
    }

    @Override
    public void run() {
        jsBridge.webView.invokeJson(json);
    }
}
