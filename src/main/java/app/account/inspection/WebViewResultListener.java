/*
 * Turns the web view's JS result into the activity result. A "RESULT_OK" payload becomes an OK
 * result carrying the token and the launching request type, and every outcome then finishes the
 * activity.
 */
package app.account.inspection;

import android.content.Intent;

import com.iqiyi.passportsdk.thirdparty.JSSDKWebView;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

import passport.helper.PassportUtils;

public class WebViewResultListener implements JSSDKWebView.UiCallback {
    public final PWebViewActivity activity;

    public WebViewResultListener(PWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject jSONObject) {
        // A null object or any other result string skips setResult here, so only the finish below
        // runs.
        if (jSONObject != null && "RESULT_OK".equals(jSONObject.optString("result"))) {
            String token = jSONObject.optString("token");
            Intent intent = new Intent();
            intent.putExtra("token", token);
            // The request type is echoed back from the launching intent, defaulting to 0 when it
            // is absent.
            intent.putExtra("inspect_request_type", PassportUtils.getIntExtra(activity.getIntent(), "inspect_request_type", 0));
            // -1 is Activity.RESULT_OK.
            activity.setResult(-1, intent);
        }
        activity.finish();
    }
}
