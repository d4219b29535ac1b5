/*
 * Parses the raw string reply of a third-party login and updates shared login state before routing
 * the outcome. The code and msg are kept in a LoginResponse's resultCode and avatarUrl fields.
 * Each handled code writes different LoginSession fields from the data object. Both values then go
 * to the LoginInfo status object. P01119 reloads the view's login page, while other codes go to
 * handleLoginResultCode with the view's third-party login callback.
 */
package passport.thirdparty.webview;

import com.iqiyi.passportsdk.thirdparty.ThirdpartyWebView;

import passport.helper.LogUtil;
import passport.helper.LoginInfo;
import passport.pingback.PassportPingback;
import app.passport.http.api.AbsVipParser;
import app.http.request.HttpCallback;
import app.http.request.PassportSignHelper;
import passport.login.core.LoginSession;
import app.device.model.UserInfo2;
import passport.request.parser.UserInfoParser;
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
        final AbsVipParser<UserInfo2.LoginResponse> loginParser = new UserInfoParser(0);
        // This object carries only the code and message; parsed user data goes into response2 and,
        // on A00000, into LoginSession.pendingResult.
        UserInfo2.LoginResponse loginResponse = new UserInfo2.LoginResponse();
        if (jsonString != null) {
            try {
                final UserInfo2.LoginResponse response2 = new UserInfo2.LoginResponse();
                final JSONObject jsonObject = new JSONObject(jsonString);
                final String code = loginParser.getString(jsonObject, "code");
                final String msg = loginParser.getString(jsonObject, "msg");
                loginResponse.resultCode = code;
                // msg is stored in avatarUrl, and later steps read it from there as the message
                // text.
                loginResponse.avatarUrl = msg;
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
                        // guidResult is optional; without it the four profile fields of response2
                        // are never set, and when present each has a fixed key, e.g.
                        // choose_content fills gender.
                        if (guidJson != null) {
                            response2.birthday = loginParser.getString(guidJson, "privilege_content");
                            response2.gender = loginParser.getString(guidJson, "choose_content");
                            response2.occupation = loginParser.getString(guidJson, "accept_notice");
                            response2.company = loginParser.getString(guidJson, "bind_type");
                        }
                        final LoginSession loginSession = LoginSession.LoginSessionHolder.instance;
                        // A completed login clears the secret, phone and area code that the P00803
                        // or P00801 branches may have stored earlier. It keeps response2 as
                        // pendingResult, which the merge callbacks later copy into the user
                        // record.
                        loginSession.setSecret(null, true);
                        loginSession.phone = null;
                        loginSession.areaCode = null;
                        loginSession.pendingResult = response2;
                        break;
                    case "P00807":
                        if (dataJson != null) {
                            LoginSession.LoginSessionHolder.instance.setDeviceId(PassportUtilsKt.optStringSafe(dataJson, "token", ""));
                        }
                        break;
                    case "P00803":
                        if (dataJson != null) {
                            // BindPhoneWebView.loadNewDeviceUrl later reads this secret and email
                            // back through getSecret and email.
                            LoginSession.LoginSessionHolder.instance.setSecret(PassportUtilsKt.optStringSafe(dataJson, "token", ""), true);
                            LoginSession.LoginSessionHolder.instance.email = PassportUtilsKt.optStringSafe(dataJson, "email", "");
                        }
                        break;
                    case "P00801":
                        if (dataJson != null) {
                            LoginSession.LoginSessionHolder.instance.setSecret(PassportUtilsKt.optStringSafe(dataJson, "token", ""), true);
                            // BindResultRunnable passes this phone and area code to
                            // rememberAccount after a new-device check.
                            LoginSession.LoginSessionHolder.instance.phone = PassportUtilsKt.optStringSafe(dataJson, "phone", "");
                            LoginSession.LoginSessionHolder.instance.areaCode = PassportUtilsKt.optStringSafe(dataJson, "area_code", "");
                        }
                        break;
                    case "P01118":
                        if (dataJson != null) {
                            // This is the same session field that SilentLoginCallback sets for
                            // this code.
                            LoginSession.LoginSessionHolder.instance.authToken = PassportUtilsKt.optStringSafe(dataJson, "token", "");
                        }
                        break;
                }
            } catch (JSONException e) {
                // A parse error is only logged, and routing still runs; for a reply that is not
                // JSON, resultCode stays at what a new LoginResponse starts with.
                LogUtil.log("SNSLoginParser---->", e.getMessage());
            }
        }
        // The status object receives the code through setUid and the message through setSecret
        // before the outcome is routed.
        this.statusCallback.setUid(loginResponse.resultCode);
        this.statusCallback.setSecret(loginResponse.avatarUrl);

        if ("P01119".equals(loginResponse.resultCode)) {
            PassportPingback.sendVerifyFailed("", loginResponse.resultCode, loginResponse.avatarUrl);
            // Instead of the result handler, P01119 sends a verify-failed pingback and reloads the
            // login page for the same login type.
            owner.webView.loadLoginPage(ThirdpartyWebView.getLoginType(owner.webView));
        } else {
            String appId = this.appId;
            PassportSignHelper.handleLoginResultCode(ThirdpartyWebView.getLoginType(owner.webView), loginResponse.resultCode, loginResponse.avatarUrl, owner.webView.getThirdpartyLoginCallback());
        }
    }

    @Override
    public void onError(final Object error) {
        // A transport error skips the status object and fails the view's login callback with empty
        // strings.
        owner.webView.getThirdpartyLoginCallback().onFailure("", "");
        PassportPingback.sendResultPingback("", error);
    }
}
