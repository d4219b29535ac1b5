package passport.thirdparty.webview;

import com.iqiyi.passportsdk.thirdparty.ThirdpartyWebView;

import passport.pingback.PassportPingback;
import app.passport.sdk.base.AbsParser;
import app.http.request.HttpCallback;
import app.device.model.SerializableMarker;
import app.passport.sdk.thirdparty.parser.StringResponseParser;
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
        final AbsParser<String> bindParser = new StringResponseParser();
        int loginStep = ThirdpartyWebView.getLoginStep(owner.webView);
        String code = null;
        if (jsonString != null) {
            code = "";
            try {
                final JSONObject jsonObject = new JSONObject(jsonString);
                code = bindParser.getString(jsonObject, "code");
                if ("A00000".equals(code)) {
                    final SerializableMarker serializableMarker = new SerializableMarker();
                    final JSONObject dataJsonObject = PassportUtilsKt.optJSONObjectSafe(jsonObject, "data");
                    bindParser.getString(dataJsonObject, "access_token");
                    bindParser.getString(dataJsonObject, "ouid");
                    bindParser.getString(dataJsonObject, "ouname");
                    if (SessionHelper.getCurrentUserInfo().responseCache == null) {
                        SessionHelper.getCurrentUserInfo().responseCache = new HashMap<>();
                    }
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
