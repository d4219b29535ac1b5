/*
 * Parses the raw string reply of a third-party bind request for its owning web view client. On
 * JSON code A00000, an empty LoginResponse is cached in the current user's responseCache under the
 * view's login step, and the bind callback's onSuccess runs with a verify-success pingback. Any
 * other code, an unparsable string or a null reply cancels the bind callback and sends a
 * verify-failed pingback. A transport error cancels it and sends a result pingback.
 */
package passport.thirdparty.webview;

import com.iqiyi.passportsdk.thirdparty.ThirdpartyWebView;

import passport.pingback.PassportPingback;
import app.passport.http.api.AbsVipParser;
import app.http.request.HttpCallback;
import app.device.model.UserInfo2;
import passport.request.parser.RawStringParser;
import app.passport.helper.PassportUtilsKt;
import app.device.util2.SessionHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析绑定结果
 */
public class ThirdpartyBindCallback implements HttpCallback {
    public final ThirdpartyWebViewClient owner;

    public ThirdpartyBindCallback(final ThirdpartyWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final Object response) {
        final String jsonString = (String) response;
        final AbsVipParser bindParser = new RawStringParser();
        int loginStep = ThirdpartyWebView.getLoginStep(owner.webView);
        String code = null;
        if (jsonString != null) {
            // For a non-null string, code starts as empty, so a parse failure lands in the cancel
            // branch just as a null reply does.
            code = "";
            try {
                final JSONObject jsonObject = new JSONObject(jsonString);
                code = bindParser.getString(jsonObject, "code");
                if ("A00000".equals(code)) {
                    final UserInfo2.LoginResponse serializableMarker = new UserInfo2.LoginResponse();
                    final JSONObject dataJsonObject = PassportUtilsKt.optJSONObjectSafe(jsonObject, "data");
                    bindParser.getString(dataJsonObject, "access_token");
                    bindParser.getString(dataJsonObject, "ouid");
                    bindParser.getString(dataJsonObject, "ouname");
                    if (SessionHelper.getCurrentUserInfo().responseCache == null) {
                        SessionHelper.getCurrentUserInfo().responseCache = new HashMap<>();
                    }
                    // The key is the step as a string, e.g. step 2 becomes "2", so a later bind at
                    // the same step replaces the entry.
                    SessionHelper.getCurrentUserInfo().responseCache.put("" + loginStep, serializableMarker);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ("A00000".equals(code)) {
            PassportPingback.sendVerifySuccess("");
            owner.webView.getThirdpartyBindCallback().onSuccess();
        } else {
            owner.webView.getThirdpartyBindCallback().onCancel();
            PassportPingback.sendVerifyFailed("", "", "");
        }

    }

    @Override
    public void onError(final Object error) {
        owner.webView.getThirdpartyBindCallback().onCancel();
        PassportPingback.sendResultPingback("", error);
    }
}
