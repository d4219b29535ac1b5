/*
 * Wraps the IMdeviceApi endpoints in static one-shot helpers for the current session. Each helper
 * builds its request with the auth cookie from SessionHelper and attaches a parser when the result
 * is a typed model. It then attaches the caller's callback, or a wrapper around it, and submits
 * the request to the shared network executor, so results arrive only through that callback. Fixed
 * server arguments such as serviceId 1 and the SMS request types for kicking and trusted-device
 * removal are filled in here. getSmsCode is the only helper that goes through
 * SessionHelper.getApi() rather than the IMdeviceApi proxy.
 */
package com.iqiyi.passportsdk.mdevice;

import android.support.annotation.Keep;

import app.http.request.HttpRequest;
import app.http.request.HttpCallback;
import app.account.security.model.AuthInfo;
import app.account.security.model.AuthSettings;
import app.account.security.AuthCallback;
import app.account.security.DevLockCallback;
import passport.login.VerifyInfoCallback;
import app.device.parser.UserBindInfoParser;
import app.device.parser.OnlineDeviceListParser;
import app.device.util2.SessionHelper;
import passport.pingback.PassportPingback;

import org.json.JSONObject;

@Keep
public class MdeviceApiNew {

    /**
     * requestType codes for SMS-verified operations; deleteDevice and kickDevice hard-code 29 and
     * 28, while the other helpers take requestType from the caller.
     */
    public static final int SMS_REQUEST_TYPE_DELETE_TRUST = 29;
    public static final int SMS_REQUEST_TYPE_KICK = 28;

    public static final int SMS_REQUEST_TYPE_MODIFY = 25;
    public static final int SMS_REQUEST_TYPE_ADD = 24;

    public static final int SMS_REQUEST_TYPE_DELETE = 52;

    /**
     * UserBindInfoParser turns the response into the AuthInfo passed to httpCallback; parser and
     * callback are set before execute so the request carries them when it runs.
     */
    public static void getMdeviceInfo(HttpCallback<AuthInfo> httpCallback) {
        HttpRequest<AuthInfo> request = SessionHelper.getProxy(IMdeviceApi.class).getMdeviceInfoNew(SessionHelper.getAuthcookie());
        request.parser = new UserBindInfoParser();
        request.callback = httpCallback;
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static void unbindMdevice(int requestType, String venueCode, String authCode, String cellphoneNumber, HttpCallback<JSONObject> httpCallback) {
        // serviceId is fixed at 1 here and in setMdevice, deleteDevice and kickDevice.
        HttpRequest<JSONObject> request = SessionHelper.getProxy(IMdeviceApi.class).unbindMdeviceNew(SessionHelper.getAuthcookie(), requestType, 1, venueCode, authCode, cellphoneNumber);
        request.callback = httpCallback;
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static void setMdevice(int requestType, String venueCode, String authCode, String cellphoneNumber, HttpCallback<JSONObject> httpCallback) {
        HttpRequest<JSONObject> request = SessionHelper.getProxy(IMdeviceApi.class).setMdeviceNew(SessionHelper.getAuthcookie(), requestType, 1, venueCode, authCode, cellphoneNumber);
        request.callback = httpCallback;
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static void getOnlineDevice(HttpCallback<AuthSettings> httpCallback) {
        HttpRequest<AuthSettings> request = SessionHelper.getProxy(IMdeviceApi.class).getOnlineDevice(SessionHelper.getAuthcookie());
        // The same OnlineDeviceListParser serves the online list, the online detail and the
        // trusted list, since all three endpoints return AuthSettings.
        request.parser = new OnlineDeviceListParser();
        request.callback = httpCallback;
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static void getOnlineDeviceDetail(String deviceId, HttpCallback<AuthSettings> httpCallback) {
        // The trailing 1 is sent as show_playing_device.
        HttpRequest<AuthSettings> request = SessionHelper.getProxy(IMdeviceApi.class).getOnlineDetail(SessionHelper.getAuthcookie(), deviceId,1);
        request.parser = new OnlineDeviceListParser();
        request.callback = httpCallback;
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static void getTrustDevice(HttpCallback<AuthSettings> httpCallback) {
        HttpRequest<AuthSettings> request = SessionHelper.getProxy(IMdeviceApi.class).getTrustDeviceNew(SessionHelper.getAuthcookie());
        request.parser = new OnlineDeviceListParser();
        request.callback = httpCallback;
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static void getOnlineTrust(HttpCallback<JSONObject> httpCallback) {
        HttpRequest<JSONObject> request = SessionHelper.getProxy(IMdeviceApi.class).getOnlineTrust(SessionHelper.getAuthcookie());
        request.callback = httpCallback;
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static void initTrustDevice(String deviceId, HttpCallback<JSONObject> httpCallback) {
        HttpRequest<JSONObject> request = SessionHelper.getProxy(IMdeviceApi.class).initTrustDevice(SessionHelper.getAuthcookie(), deviceId);
        request.callback = httpCallback;
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static void addTrustDevice(String deviceId, String agentType, HttpCallback<JSONObject> httpCallback) {
        HttpRequest<JSONObject> request = SessionHelper.getProxy(IMdeviceApi.class).addTrustDevice(SessionHelper.getAuthcookie(), deviceId, agentType);
        request.callback = httpCallback;
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static void deleteDevice(String deviceId,
                                    String authCode,
                                    String cellphoneNumber,
                                    String venueCode,
                                    HttpCallback<JSONObject> httpCallback) {
        // Arguments are reordered to the endpoint layout: venueCode, cellphoneNumber and authCode
        // become area_code, cellphoneNumber and authCode, and requestType is fixed to 29.
        HttpRequest<JSONObject> request = SessionHelper.getProxy(IMdeviceApi.class).deleteDeviceNew(1, MdeviceApiNew.SMS_REQUEST_TYPE_DELETE_TRUST, SessionHelper.getAuthcookie(), deviceId, venueCode, cellphoneNumber, authCode);
        request.callback = httpCallback;
        SessionHelper.getNetworkExecutor().execute(request);
    }
    public static void openDeviceProtect(final AuthCallback authCallback) {
        HttpRequest<JSONObject> request = SessionHelper.getProxy(IMdeviceApi.class).openDeviceProtect(SessionHelper.getAuthcookie());
        // The JSON response goes to a DevLockCallback built around authCallback, so the caller
        // receives an AuthCallback result rather than a JSONObject.
        request.callback = new DevLockCallback(authCallback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static void closeDeviceProtect(HttpCallback<JSONObject> httpCallback) {
        HttpRequest<JSONObject> request = SessionHelper.getProxy(IMdeviceApi.class).closeDeviceProtectNew(SessionHelper.getAuthcookie());
        request.callback = httpCallback;
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static void kickDevice(String deviceId, int agentType, String authCode, String cellphoneNumber, String venueCode, HttpCallback<JSONObject> httpCallback) {
        // agentType is sent as kick_agenttype, requestType is fixed to SMS_REQUEST_TYPE_KICK (28),
        // and the SMS fields are reordered as in deleteDevice.
        HttpRequest<JSONObject> request = SessionHelper.getProxy(IMdeviceApi.class).kickDevice(1, MdeviceApiNew.SMS_REQUEST_TYPE_KICK, SessionHelper.getAuthcookie(), deviceId, agentType, venueCode, cellphoneNumber, authCode);
        request.callback = httpCallback;
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static void getSmsCode(int requestType, String venueCode, String cellphoneNumber, String verifyCode, HttpCallback<JSONObject> httpCallback) {
        // A logged-out user sends an empty auth cookie.
        String authCookie = SessionHelper.isLoggedIn() ? SessionHelper.getAuthcookie() : "";
        // lph is the phone held by the login session singleton, or empty when it has none.
        String lph = passport.login.LoginSession.InstanceHolder.instance.hasPhone() ? passport.login.LoginSession.InstanceHolder.instance.phone : "";
        // Only venueCode is RSA-encrypted before sending; cellphoneNumber and verifyCode are sent
        // as given.
        HttpRequest<JSONObject> request = SessionHelper.getApi().getSmsCodeWithVcode(requestType, PassportPingback.encryptWithRsa(venueCode), cellphoneNumber, "1", authCookie, verifyCode, lph);
        // VerifyInfoCallback wraps httpCallback with a null first argument, so responses pass
        // through it before reaching the caller.
        request.callback = new VerifyInfoCallback(null, httpCallback);
        SessionHelper.getNetworkExecutor().execute(request);
    }


}
