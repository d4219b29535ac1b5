/*
 * Declares the device-management endpoints as annotated methods. Each method gives a URL and a
 * request method code, and its @Param annotations give the wire name of every argument; it returns
 * an HttpRequest that has not been sent yet. MdeviceApiNew gets an implementation through
 * SessionHelper.getProxy(IMdeviceApi.class), sets a parser and callback on the request and passes
 * it to the network executor. Arguments travel under their @Param names, not their Java names, so
 * venueCode is sent as area_code.
 */
package com.iqiyi.passportsdk.mdevice;

import android.support.annotation.Keep;

import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;

import app.http.request.HttpRequest;
import app.account.security.model.AuthState;
import app.account.security.model.AuthInfo;
import app.account.security.model.AuthSettings;

import org.json.JSONObject;

@Keep
public interface IMdeviceApi {

    @Method(1)
    @Url("https://account.example/apis/user/account_mdevice_info.action")
    HttpRequest<AuthState> getMdeviceInfo(@Param("authcookie") String authCookie);

    /**
     * Unlike setMdeviceNew, requestType is a String here and an envinfo value is also sent.
     */
    @Method(1)
    @Url("https://account.example/apis/user/set_mdevice.action")
    HttpRequest<JSONObject> setMdevice(@Param("authcookie") String authCookie,
                                       @Param("requestType") String requestType,
                                       @Param("serviceId") int serviceId,
                                       @Param("authCode") String authCode,
                                       @Param("area_code") String areaCode,
                                       @Param("cellphoneNumber") String phoneNumber,
                                       @Param("envinfo") String envInfo);

    /**
     * serviceId and requestType come first here; the last three arguments are area code, phone
     * number and authCode, and MdeviceApiNew.kickDevice reorders its own arguments to match.
     */
    @Method(1)
    @Url("https://account.example/apis/user/kick_device.action")
    HttpRequest<JSONObject> kickDevice(@Param("serviceId") int serviceId,
                                           @Param("requestType") int requestType,
                                           @Param("authcookie") String authCookie,
                                           @Param("kick_device_id") String kickDeviceId,
                                           @Param("kick_agenttype") int kickAgentType,
                                           @Param("area_code") String areaCode,
                                           @Param("cellphoneNumber") String phoneNumber,
                                           @Param("authCode") String authCode);
    /**
     * Same layout as kickDevice without the agent type; MdeviceApiNew.deleteDevice fills
     * requestType with SMS_REQUEST_TYPE_DELETE_TRUST (29).
     */
    @Method(1)
    @Url("https://account.example/apis/user/del_trust_device.action")
    HttpRequest<JSONObject> deleteDeviceNew(@Param("serviceId") int serviceId,
                                         @Param("requestType") int requestType,
                                         @Param("authcookie") String authCookie,
                                         @Param("del_device_id") String deviceId,
                                         @Param("area_code") String areaCode,
                                         @Param("cellphoneNumber") String phoneNumber,
                                         @Param("authCode") String authCode);

    /**
     * Unlike the other calls, serviceId is a String here, and the value named secretKey is sent
     * under the QC005 parameter.
     */
    @Method(1)
    @Url("https://account.example/apis/user/set_master_device.action")
    HttpRequest<JSONObject> setOrChangeMainDevice(@Param("env_token") String token,
                                           @Param("hiddenPhone") String hiddenPhone,
                                           @Param("QC005") String secretKey,
                                           @Param("authcookie") String authcookie,
                                           @Param("requestType") int requestType,
                                           @Param("serviceId") String serviceId);
    /**
     * getOnlineDevice, getOnlineDetail and getTrustDeviceNew all yield AuthSettings, and
     * MdeviceApiNew parses each of them with OnlineDeviceListParser.
     */
    @Method(1)
    @Url("https://account.example/apis/ppdevice/get_online_device.action")
    HttpRequest<AuthSettings> getOnlineDevice(@Param("authcookie") String authCookie);

    @Method(1)
    @Url("https://account.example/apis/ppdevice/get_online_detail.action")
    HttpRequest<AuthSettings> getOnlineDetail(@Param("authcookie") String authCookie,
                                                @Param("q_device_id") String q_device_id,
                                                @Param("show_playing_device") int show_playing_device);

    /**
     * Returns AuthInfo from a different path than getMdeviceInfo, which returns AuthState;
     * MdeviceApiNew attaches UserBindInfoParser to this one.
     */
    @Method(1)
    @Url("https://account.example/apis/ppdevice/account_device_info.action")
    HttpRequest<AuthInfo> getMdeviceInfoNew(@Param("authcookie") String authCookie);

    @Method(1)
    @Url("https://account.example/apis/user/list_trust_device.action")
    HttpRequest<AuthSettings> getTrustDeviceNew(@Param("authcookie") String authCookie);

    /**
     * unbindMdeviceNew and setMdeviceNew share one argument layout: cookie, requestType,
     * serviceId, area code, authCode, phone.
     */
    @Method(1)
    @Url("https://account.example/apis/ppdevice/unbind_mdevice.action")
    HttpRequest<JSONObject> unbindMdeviceNew(@Param("authcookie") String authCookie,
                                               @Param("requestType") int requestType,
                                               @Param("serviceId") int serviceId,
                                               @Param("area_code") String venueCode,
                                               @Param("authCode") String authCode,
                                               @Param("cellphoneNumber") String cellphoneNumber);

    @Method(1)
    @Url("https://account.example/apis/ppdevice/set_mdevice.action")
    HttpRequest<JSONObject> setMdeviceNew(@Param("authcookie") String authCookie,
                                            @Param("requestType") int requestType,
                                            @Param("serviceId") int serviceId,
                                            @Param("area_code") String venueCode,
                                            @Param("authCode") String authCode,
                                            @Param("cellphoneNumber") String cellphoneNumber);

    @Method(1)
    @Url("https://account.example/apis/ppdevice/get_online_for_trust.action")
    HttpRequest<JSONObject> getOnlineTrust(@Param("authcookie") String authCookie);

    /**
     * initTrustDevice and addTrustDevice both send the device id as add_device_id; addTrustDevice
     * also sends the agent type as a String.
     */
    @Method(1)
    @Url("https://account.example/apis/ppdevice/init_trust_device.action")
    HttpRequest<JSONObject> initTrustDevice(@Param("authcookie") String authCookie,
                                            @Param("add_device_id") String deviceId);

    @Method(1)
    @Url("https://account.example/apis/ppdevice/add_trust_device.action")
    HttpRequest<JSONObject> addTrustDevice(@Param("authcookie") String authCookie,
                                            @Param("add_device_id") String deviceId,
                                            @Param("add_agenttype") String agentType);

    @Method(1)
    @Url("https://account.example/apis/ppdevice/open_device_protect.action")
    HttpRequest<JSONObject> openDeviceProtect(@Param("authcookie") String authCookie);

    /**
     * The close and status calls sit under the user path, while openDeviceProtect sits under
     * ppdevice.
     */
    @Method(1)
    @Url("https://account.example/apis/user/close_device_protect.action")
    HttpRequest<JSONObject> closeDeviceProtectNew(@Param("authcookie") String authCookie);

    @Method(1)
    @Url("https://account.example/apis/user/device_protect_status.action")
    HttpRequest<JSONObject> getDeviceProtectStatus(@Param("authcookie") String authCookie);
}
