package passport.thirdparty.webview;

import com.iqiyi.passportsdk.thirdparty.ThirdpartyWebView;

import passport.helper.LogUtil;
import passport.helper.LoginInfo;
import passport.pingback.PassportPingback;
import app.passport.sdk.base.AbsParser;
import app.http.request.HttpCallback;
import app.http.request.PassportSignHelper;
import passport.login.core.LoginSession;
import app.passport.sdk.model.UserInfo;
import app.passport.sdk.thirdparty.parser.LoginResponseParser;
import app.passport.helper.PassportUtilsKt;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdpartyLoginParser implements HttpCallback {
    public final LoginInfo statusCallback;
    public final String appId;
    public final ThirdpartyWebViewClient owner;

    public ThirdpartyLoginParser(final ThirdpartyWebViewClient owner, final LoginInfo statusCallback,
                                 final String appId) {
        this.owner = owner;
        this.statusCallback = statusCallback;
        this.appId = appId;
    }

    @Override
    public void onSuccess(final Object response) {
        final String jsonString = (String) response;
        final AbsParser<UserInfo.LoginResponse> loginParser = new LoginResponseParser();
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        if (jsonString != null) {
            try {
                final UserInfo.LoginResponse response2 = new UserInfo.LoginResponse();
                final JSONObject jsonObject = new JSONObject(jsonString);
                final String code = loginParser.getString(jsonObject, "code");
                final String msg = loginParser.getString(jsonObject, "msg");
                loginResponse.resultCode = code;
                loginResponse.msg = msg;
                JSONObject dataJson = PassportUtilsKt.optJSONObjectSafe(jsonObject, "data");
                switch (code) {
                    case "A00000":
                        JSONObject cookieJson = PassportUtilsKt.optJSONObjectSafe(dataJson, "cookie_qencry");
                        JSONObject userInfoJson = PassportUtilsKt.optJSONObjectSafe(dataJson, "userinfo");
                        JSONObject guidJson = PassportUtilsKt.optJSONObjectSafe(dataJson, "guidResult");
                        response2.uid = loginParser.getString(userInfoJson, "uid");
                        response2.cookieQencry = loginParser.getString(cookieJson, "value");
                        response2.uname = loginParser.getString(userInfoJson, "nickname");
                        response2.phone = loginParser.getString(userInfoJson, "phoneno");
                        if (guidJson != null) {
                            response2.privilegeContent = loginParser.getString(guidJson, "privilege_content");
                            response2.chooseContent = loginParser.getString(guidJson, "choose_content");
                            response2.acceptNotice = loginParser.getString(guidJson, "accept_notice");
                            response2.bindType = loginParser.getString(guidJson, "bind_type");
                        }
                        final LoginSession loginSession = LoginSession.Holder.INSTANCE;
                        loginSession.setSecret(null, true);
                        loginSession.phone = null;
                        loginSession.areaCode = null;
                        loginSession.pendingResult = response2;
                        break;
                    case "P00807":
                        if (dataJson != null) {
                            LoginSession.Holder.INSTANCE.setDeviceId(PassportUtilsKt.optStringSafe(dataJson, "token", ""));
                        }
                        break;
                    case "P00803":
                        if (dataJson != null) {
                            LoginSession.Holder.INSTANCE.setSecret(PassportUtilsKt.optStringSafe(dataJson, "token", ""), true);
                            LoginSession.Holder.INSTANCE.email = PassportUtilsKt.optStringSafe(dataJson, "email", "");
                        }
                        break;
                    case "P00801":
                        if (dataJson != null) {
                            LoginSession.Holder.INSTANCE.setSecret(PassportUtilsKt.optStringSafe(dataJson, "token", ""), true);
                            LoginSession.Holder.INSTANCE.phone = PassportUtilsKt.optStringSafe(dataJson, "phone", "");
                            LoginSession.Holder.INSTANCE.areaCode = PassportUtilsKt.optStringSafe(dataJson, "area_code", "");
                        }
                        break;
                    case "P01118":
                        if (dataJson != null) {
                            LoginSession.Holder.INSTANCE.authToken = PassportUtilsKt.optStringSafe(dataJson, "token", "");
                        }
                        break;
                }
            } catch (JSONException e) {
                LogUtil.log("SNSLoginParser---->", e.getMessage());
            }
        }
        this.statusCallback.setCode(loginResponse.resultCode);
        this.statusCallback.setMsg(loginResponse.msg);

        if ("P01119".equals(loginResponse.resultCode)) {
            PassportPingback.sendVerifyFailed("", loginResponse.resultCode, loginResponse.msg);
            owner.webView.loadUrlWithSign(ThirdpartyWebView.getLoginType(owner.webView));
        } else {
            String appId = this.appId;
            PassportSignHelper.handleLoginResultCode(ThirdpartyWebView.getLoginType(owner.webView), loginResponse.resultCode, loginResponse.msg, owner.webView.getThirdpartyLoginCallback());
        }
    }

    @Override
    public void onError(final Object error) {
        owner.webView.getThirdpartyLoginCallback().onFailure("", "");
        PassportPingback.sendResultPingback("", error);
    }
}
