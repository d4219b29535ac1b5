/*
 * Declares the passport HTTP calls as annotated interface methods. Each @Url fixes the endpoint,
 * each @Param names the request field that its argument fills, and @Method takes 0 or 1 per call.
 * The type argument of the returned HttpRequest is the form in which the response body is
 * delivered. Most calls take an authcookie argument, while the account-check and SMS-login calls
 * key on an area code plus an account or phone number.
 */
package com.iqiyi.psdk.base.iface;

import android.support.annotation.Keep;

import com.iqiyi.passportsdk.http.annotation.BaseParam;
import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;

import app.device.model.UserInfo2;
import app.http.request.HttpRequest;
import config.AreaCode;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Keep
public interface IPBAPI {
    /**
     * authTask and info both target user/info.action; authTask sends only the cookie and field
     * list and returns raw JSON, while info adds device and version fields and parses into
     * UserInfo2.LoginResponse.
     */
    @Method(0)
    @Url("https://passport.iqiyi.com/apis/user/info.action")
    public HttpRequest<JSONObject> authTask(@Param("authcookie") String authcookie, @Param("fields") String fields);

    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/check_account.action")
    public HttpRequest<JSONObject> checkAccount(@Param("area_code") String areaCode, @Param("account") String account, @Param("is_reg_confirm") String isRegConfirm);

    /**
     * The three ints go out under smart, local and use_case; the response is a map from a key
     * string to AreaCode lists, not a JSONObject.
     */
    @Method(0)
    @Url("https://passport.iqiyi.com/apis/phone/get_support_areacode.action")
    public HttpRequest<Map<String, List<AreaCode>>> getAreaCode(@Param("smart") int smart, @Param("local") int local, @Param("use_case") int useCase);

    @Method(1)
    @Url("https://passport.iqiyi.com/apis/phone/secure_send_cellphone_authcode.action")
    public HttpRequest<JSONObject> getSmsCodeWithVcode(@Param("requestType") int requestType, @Param("cellphoneNumber") String cellphoneNumber, @Param("area_code") String areaCode, @Param("serviceId") String serviceId, @Param("authcookie") String authcookie, @Param("env_token") String envToken, @Param("token") String token);

    @Method(0)
    @Url("https://passport.iqiyi.com/apis/user/info.action")
    public HttpRequest<UserInfo2.LoginResponse> info(@Param("authcookie") String authcookie, @Param("business") int business, @Param("mac") String mac, @Param("imei") String imei, @Param("verifyPhone") int verifyPhone, @Param("fields") String fields, @Param("appVersion") String appVersion, @Param("v") String v);

    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/logout.action")
    public HttpRequest<JSONObject> logout(@Param("authcookie") String authcookie);

    /**
     * Sends the current cookie together with envinfo, o_device_id and iqid.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/reglogin/renew_authcookie.action")
    public HttpRequest<JSONObject> renewAuthcookie(@Param("authcookie") String authcookie, @Param("envinfo") String envinfo, @Param("o_device_id") String oDeviceId, @Param("iqid") String iqid);

    /**
     * Takes the caller's authcookie plus the target agent type and device id; with_login_cookie is
     * the only boolean parameter in the interface.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/sso/gen_auth.action")
    public HttpRequest<JSONObject> requestAuthcookie2ForOther(@Param("authcookie") String authcookie, @Param("envinfo") String envinfo, @Param("to_agenttype") String toAgentType, @Param("to_device_id") String toDeviceId, @Param("with_login_cookie") boolean withLoginCookie);

    @BaseParam(1)
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/reglogin/cellphone_authcode_login.action")
    public HttpRequest<JSONObject> smsLoginOrRegister(@Param("area_code") String areaCode, @Param("cellphoneNumber") String cellphoneNumber, @Param("authCode") String authCode, @Param("requestType") int requestType, @Param("serviceId") int serviceId, @Param("imei") String imei, @Param("mac") String mac, @Param("envinfo") String envinfo);

    /**
     * Carries two cookies, authcookie and tauthcookie, in one call.
     */
    @Method(1)
    @Url("https://passport.iqiyi.com/apis/reglogin/upgrade_authcookie.action")
    public HttpRequest<JSONObject> upgradeAuthcookie(@Param("authcookie") String authcookie, @Param("tauthcookie") String tauthcookie);

    @Method(0)
    @Url("https://passport.iqiyi.com/apis/phone/verify_mobile_authcode.action")
    public HttpRequest<JSONObject> verifySmsCode(@Param("area_code") String areaCode, @Param("authCode") String authCode, @Param("cellphoneNumber") String cellphoneNumber, @Param("requestType") String requestType, @Param("authcookie") String authcookie, @Param("serviceId") String serviceId, @Param("token") String token);
}
