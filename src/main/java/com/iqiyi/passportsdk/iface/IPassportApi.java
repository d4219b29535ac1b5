/*
 * Declares the account service's HTTP calls as annotated interface methods. Each method pairs one
 * @Url address with a @Method value, some also with a @BaseParam value, and names every argument
 * with a @Param string. Calling a method yields an HttpRequest typed by the body it is declared to
 * parse: mostly JSONObject, otherwise LoginResponse, UserBindInfo, AccountInfo, AddressInfo or
 * CheckEnvResult. The calls fall into groups that share fields such as authcookie, token,
 * env_token, hiddenPhone, QC005 and envinfo: phone binding, teenager appeal, password, youth
 * secret, login, verify center, environment check, fingerprint, QR login and carrier silent login.
 * @Keep keeps these declarations from being stripped by code shrinking.
 */
package com.iqiyi.passportsdk.iface;

import android.support.annotation.Keep;

import com.iqiyi.passportsdk.http.annotation.BaseParam;
import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;

import app.account.query.AccountInfo;
import config.AddressInfo;
import config.CheckEnvResult;
import app.http.request.HttpRequest;
import app.device.model.UserBindInfo;
import app.device.model.UserInfo2;

import org.json.JSONObject;

/**
 * 账号（passport）相关的 HTTP 接口声明
 */
@Keep
public interface IPassportApi {

    @Url("https://passport.iqiyi.com/apis/phone/direct_bind_phone.action")
    @Method(0)
    HttpRequest<JSONObject> bindPhoneNumber(@Param("area_code") String argArea_code,
                                            @Param("cellphoneNumber") String argCellphoneNumber,
                                            @Param("authcookie") String argAuthcookie,
                                            @Param("authCode") String argAuthCode,
                                            @Param("serviceId") String argServiceId,
                                            @Param("passwd") String argPasswd,
                                            @Param("envinfo") String argEnvinfo,
                                            @Param("acceptNotice") String argAcceptNotice,
                                            @Param("requestType") String argRequestType,
                                            @Param("token") String argToken);

    @Url("https://passport.iqiyi.com/apis/phone/direct_bind_phone.action")
    @Method(1)
    HttpRequest<JSONObject> bindPhoneNumberNew(@Param("area_code") String argArea_code,
                                               @Param("cellphoneNumber") String argCellphoneNumber,
                                               @Param("hiddenPhone") String argPhoneLocation,
                                               @Param("authcookie") String argAuthcookie,
                                               @Param("env_token") String argEnvToken,
                                               @Param("serviceId") String argServiceId,
                                               @Param("passwd") String argPasswd,
                                               @Param("envinfo") String argEnvinfo,
                                               @Param("acceptNotice") String argAcceptNotice,
                                               @Param("requestType") String argRequestType,
                                               @Param("token") String argToken);


    /**
     * First of four teenager-appeal calls, each taking the authcookie and a long timestamp. This
     * one takes nothing else, and the later three add process_id.
     */
    @Url("https://passport.iqiyi.com/appeal/teenager/check.action")
    @Method(1)
    HttpRequest<JSONObject> queryAppealStatus(@Param("authcookie") String argAuthcookie, @Param("timestamp") long timestamp);

    /**
     * Takes only the suffix of an ID number, under id_no_suffix, alongside process_id. A full card
     * value appears only in verifyRealName, as id_card.
     */
    @Url("https://passport.iqiyi.com/appeal/teenager/verify_idno.action")
    @Method(1)
    HttpRequest<JSONObject> verifyIdentityTailNum(@Param("authcookie") String argAuthcookie,
                                                  @Param("process_id") String argProcessId,
                                                  @Param("id_no_suffix") String argIdNoSuffix,
                                                  @Param("timestamp") long timestamp);

    /**
     * Sends real_name and id_card with process_id and the long timestamp, and returns the raw
     * JSONObject for the caller to read.
     */
    @Url("https://passport.iqiyi.com/appeal/teenager/verify_identity.action")
    @Method(1)
    HttpRequest<JSONObject> verifyRealName(@Param("authcookie") String argAuthcookie,
                                           @Param("process_id") String argProcessId,
                                           @Param("real_name") String argRealName,
                                           @Param("id_card") String argIdCard,
                                           @Param("timestamp") long timestamp);


    /**
     * Adds phone, area_code and id_card_photo_url to the appeal fields. The photo travels as a URL
     * string, not as file content.
     */
    @Url("https://passport.iqiyi.com/appeal/teenager/audit_identity.action")
    @Method(1)
    HttpRequest<JSONObject> checkRealName(@Param("authcookie") String argAuthcookie,
                                          @Param("process_id") String argProcessId,
                                          @Param("phone") String argPhone,
                                          @Param("area_code") String argAreaCode,
                                          @Param("id_card_photo_url") String argIdCardUrl,
                                          @Param("timestamp") long timestamp);


    /**
     * Takes no authcookie, only the account value, and declares requestType and serviceId as int.
     * The argument called argToken is bound to env_token, and argLocation to hiddenPhone.
     */
    @Url("https://passport.iqiyi.com/pages/secure/password/find_passwd.action")
    @Method(1)
    HttpRequest<JSONObject> findPasswd(@Param("account") String argAccount,
                                       @Param("hiddenPhone") String argLocation,
                                       @Param("env_token") String argToken,
                                       @Param("newpass") String argNewPass,
                                       @Param("requestType") int argRequestType,
                                       @Param("serviceId") int argServiceId,
                                       @Param("QC005") String argQC005,
                                       @Param("api_version") String argVersion);

    /**
     * Unlike findPasswd, it carries authcookie, area_code, cellphoneNumber and envinfo.
     * argLocation again fills hiddenPhone and argEnvToken fills env_token, with requestType and
     * serviceId as int.
     */
    @Url("https://passport.iqiyi.com/pages/secure/password/chpasswd.action")
    @Method(1)
    HttpRequest<JSONObject> chpasswd(@Param("hiddenPhone") String argLocation,
                                     @Param("authcookie") String argAuthcookie,
                                     @Param("api_version") String argVersion,
                                     @Param("env_token") String argEnvToken,
                                     @Param("newpass") String argNewPass,
                                     @Param("area_code") String argAreaCode,
                                     @Param("cellphoneNumber") String argCellphone,
                                     @Param("requestType") int argType,
                                     @Param("serviceId") int argServiceId,
                                     @Param("QC005") String argQC005,
                                     @Param("envinfo") String argEnvinfo);


    /**
     * Takes four String fields: a token separate from the authcookie, the new value under newpass,
     * and envinfo. It declares no env_token or hiddenPhone.
     */
    @Url("https://passport.iqiyi.com/pages/secure/password/new_save_pwd.action")
    @Method(1)
    HttpRequest<JSONObject> savePwd(@Param("authcookie") String argAuthcookie,
                                    @Param("token") String argToken,
                                    @Param("newpass") String argNewPass,
                                    @Param("envinfo") String argEnvinfo);

    /**
     * Sends the new value under password rather than newpass, together with the imei and mac
     * device fields and envinfo.
     */
    @Url("https://passport.iqiyi.com/pages/secure/password/set_pwd.action")
    @Method(1)
    HttpRequest<JSONObject> setPassword(@Param("authcookie") String argAuthcookie,
                                        @Param("password") String argPassword,
                                        @Param("token") String argToken,
                                        @Param("imei") String imei,
                                        @Param("mac") String mac,
                                        @Param("envinfo") String envinfo);

    /**
     * Authorizes the change with the captchaToken and passportToken pair instead of env_token;
     * replacePhoneByCaptcha declares the same pair.
     */
    @Url("https://passport.iqiyi.com/pages/secure/password/new_save_pwd_by_captcha.action")
    @Method(1)
    HttpRequest<JSONObject> modifyPasswordByCaptcha(@Param("authcookie") String argAuthcookie,
                                                    @Param("captchaToken") String argCaptchaToken,
                                                    @Param("passportToken") String argPassportToken,
                                                    @Param("newpass") String argNewpass);

    /**
     * Uses the captchaToken and passportToken pair from modifyPasswordByCaptcha, plus area_code
     * and cellphoneNumber for the new number.
     */
    @Url("https://passport.iqiyi.com/apis/phone/replace_phone_by_captcha.action")
    @Method(1)
    HttpRequest<JSONObject> replacePhoneByCaptcha(@Param("authcookie") String argAuthcookie,
                                                  @Param("area_code") String argAreaCode,
                                                  @Param("cellphoneNumber") String argCellphoneNumber,
                                                  @Param("captchaToken") String argCaptchaToken,
                                                  @Param("passportToken") String argPassportToken);

    /**
     * The argument named argTypePrefix is bound to fields, the key that pwdLogin and
     * verifyNewDevice also declare. imei, mac and a String serviceId go with it.
     */
    @Url("https://passport.iqiyi.com/apis/user/info.action?")
    @Method(1)
    HttpRequest<JSONObject> verifyStrangeLogin(@Param("fields") String argTypePrefix,
                                               @Param("authcookie") String argAuthcookie,
                                               @Param("serviceId") String argServiceId,
                                               @Param("imei") String imei,
                                               @Param("mac") String mac);

    /**
     * type is an int supplied by the caller. The authcookie and the email address are the only
     * other fields.
     */
    @Url("https://passport.iqiyi.com/apis/secure/send_verify_email.action")
    @Method(1)
    HttpRequest<JSONObject> sendVerifyEmail(@Param("type") int argType,
                                            @Param("authcookie") String argAuthcookie,
                                            @Param("email") String argEmail);

    /**
     * First of four youth-secret calls sharing the authcookie. This query takes nothing more;
     * setYouthPwd and verifyYouthPwd add secret, and modifyYouthPwd adds secret and token.
     */
    @Url("https://passport.iqiyi.com/apis/user/has_ym_secret.action")
    @Method(1)
    HttpRequest<JSONObject> queryIfSetYouthPwd(@Param("authcookie") String argAuthcookie);

    /**
     * Unlike modifyYouthPwd, it declares no token field, only the authcookie and secret.
     */
    @Url("https://passport.iqiyi.com/apis/user/set_ym_secret.action")
    @Method(1)
    HttpRequest<JSONObject> setYouthPwd(@Param("authcookie") String argAuthcookie,
                                        @Param("secret") String argSecret);


    /**
     * Differs from setYouthPwd only by the extra token field.
     */
    @Url("https://passport.iqiyi.com/apis/user/modify_ym_secret.action")
    @Method(1)
    HttpRequest<JSONObject> modifyYouthPwd(@Param("authcookie") String argAuthcookie,
                                           @Param("secret") String argSecret,
                                           @Param("token") String argToken);

    /**
     * Declares the same two fields as setYouthPwd; only the endpoint differs.
     */
    @Url("https://passport.iqiyi.com/apis/user/validate_ym_secret.action")
    @Method(1)
    HttpRequest<JSONObject> verifyYouthPwd(@Param("authcookie") String argAuthcookie,
                                           @Param("secret") String argSecret);

    /**
     * Takes only the authcookie and returns the raw JSONObject.
     */
    @Url("https://passport.iqiyi.com/apis/user/verify_status.action")
    @Method(1)
    HttpRequest<JSONObject> queryVerificationState(@Param("authcookie") String argAuthcookie);

    @Url("https://passport.iqiyi.com/apis/user/bind_type.action?")
    @Method(0)
    HttpRequest<UserBindInfo> getBindInfo(@Param("authcookie") String argAuthcookie);

    /**
     * Typed to parse into AccountInfo. Its only field is the authcookie, named without the arg
     * prefix used by nearby calls.
     */
    @Url("https://passport.iqiyi.com/apis/rec/multi_account.action")
    @Method(1)
    HttpRequest<AccountInfo> isSatisfyMultiAccount(@Param("authcookie") String authcookie);

    /**
     * All eight fields are String, including serviceId and requestType. The Java names location,
     * phoneNumber, code and type map to area_code, cellphoneNumber, authCode and requestType.
     */
    @Url("https://passport.iqiyi.com/apis/rec/verify_login.action")
    @Method(1)
    HttpRequest<JSONObject> verifyLogin(@Param("authcookie") String authcookie,
                                        @Param("token") String token,
                                        @Param("authCode") String code,
                                        @Param("area_code") String location,
                                        @Param("cellphoneNumber") String phoneNumber,
                                        @Param("serviceId") String serviceId,
                                        @Param("requestType") String type,
                                        @Param("envinfo") String envinfo
    );

    /**
     * 设置或更换手机号
     */
    @Url("https://passport.iqiyi.com/apis/phone/chphone.action")
    @Method(1)
    HttpRequest<JSONObject> setOrChangePhoneNum(@Param("env_token") String token,
                                                @Param("hiddenPhone") String hiddenPhone,
                                                @Param("authcookie") String authcookie,
                                                @Param("cellphoneNumber") String cellphoneNumber,
                                                @Param("area_code") String areaCode,
                                                @Param("session_id") String session_id,
                                                @Param("QC005") String QC005,
                                                @Param("requestType") int requestType,
                                                @Param("serviceId") int serviceId,
                                                @Param("api_version") String api_version);


    @BaseParam(2)
    @Url("https://passport.iqiyi.com/apis/phone/verify.action")
    @Method(1)
    HttpRequest<JSONObject> verifyUserPhone(@Param("token") String token,
                                            @Param("env_token") String envToken,
                                            @Param("hiddenPhone") String hiddenPhone,
                                            @Param("area_code") String areaCode,
                                            @Param("cellphoneNumber") String phoneNumber,
                                            @Param("requestType") int requestType,
                                            @Param("serviceId") int serviceId,
                                            @Param("QC005") String QC005,
                                            @Param("authcookie") String authCookie);

    /**
     * 新设备登录验证
     */
    @Method(0)
    @Url("https://passport.iqiyi.com/apis/phone/token_login.action")
    HttpRequest<JSONObject> verifyNewDevice(@Param("requestType") String type,
                                            @Param("area_code") String areaCode,
                                            @Param("cellphoneNumber") String cellphoneNumber,
                                            @Param("authCode") String argcode,
                                            @Param("serviceId") String serviceId,
                                            @Param("new_device_login") String originAuthcookie,
                                            @Param("token") String token,
                                            @Param("fields") String fields,
                                            @Param("appVersion") String appVersion,
                                            @Param("v") String api_v);


    //---------------------- 登录相关接口 -----------------------------------

    /**
     * 账号密码登录
     */
    @BaseParam(1)
    @Url("https://passport.iqiyi.com/apis/reglogin/mobile_login.action")
    @Method(1)
    HttpRequest<UserInfo2.LoginResponse> pwdLogin(@Param("area_code") String argArea_code,
                                                  @Param("email") String argEmail,
                                                  @Param("passwd") String argPasswd,
                                                  @Param("checkExist") int argCheckExist,
                                                  @Param("fields") String argFields,
                                                  @Param("verifyPhone") int argVerifyPhone,
                                                  @Param("env_token") String argToken);

    /**
     * bindLoginNew, switchLoginNew, thirdpartyRegNew and verifyAccountNew declare the same nine
     * fields in the same order and all parse into LoginResponse. One argument set can therefore
     * feed any of them; only the endpoint differs.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/bind_login.action")
    @Method(1)
    HttpRequest<UserInfo2.LoginResponse> bindLoginNew(@Param("token") String argToken,
                                                      @Param("serviceId") int argServiceId,
                                                      @Param("area_code") String argAreaCode,
                                                      @Param("cellphoneNumber") String argCellphoneNumber,
                                                      @Param("hiddenPhone") String argHiddenPhone,
                                                      @Param("env_token") String argEnvToken,
                                                      @Param("QC005") String argQC005,
                                                      @Param("requestType") int argRequestType,
                                                      @Param("authcookie") String argAuthcookie);

    /**
     * Same fields and order as bindLoginNew. argHiddenPhone fills hiddenPhone and argEnvToken
     * fills env_token.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/switch_login.action")
    @Method(1)
    HttpRequest<UserInfo2.LoginResponse> switchLoginNew(@Param("token") String argToken,
                                                        @Param("serviceId") int argServiceId,
                                                        @Param("area_code") String argAreaCode,
                                                        @Param("cellphoneNumber") String argCellphoneNumber,
                                                        @Param("hiddenPhone") String argHiddenPhone,
                                                        @Param("env_token") String argEnvToken,
                                                        @Param("QC005") String argQC005,
                                                        @Param("requestType") int argRequestType,
                                                        @Param("authcookie") String argAuthcookie);

    /**
     * Same nine fields as bindLoginNew and switchLoginNew, with serviceId and requestType as int.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/thirdparty_reg.action")
    @Method(1)
    HttpRequest<UserInfo2.LoginResponse> thirdpartyRegNew(@Param("token") String argToken,
                                                          @Param("serviceId") int argServiceId,
                                                          @Param("area_code") String argAreaCode,
                                                          @Param("cellphoneNumber") String argCellphoneNumber,
                                                          @Param("hiddenPhone") String argHiddenPhone,
                                                          @Param("env_token") String argEnvToken,
                                                          @Param("QC005") String argQC005,
                                                          @Param("requestType") int argRequestType,
                                                          @Param("authcookie") String argAuthcookie);

    /**
     * Same nine fields and LoginResponse type as the three login calls above, at a different
     * endpoint.
     */
    @Url("https://passport.iqiyi.com/apis/phone/verify_account.action")
    @Method(1)
    HttpRequest<UserInfo2.LoginResponse> verifyAccountNew(@Param("token") String argToken,
                                                          @Param("serviceId") int argServiceId,
                                                          @Param("area_code") String argAreaCode,
                                                          @Param("cellphoneNumber") String argCellphoneNumber,
                                                          @Param("hiddenPhone") String argHiddenPhone,
                                                          @Param("env_token") String argEnvToken,
                                                          @Param("QC005") String argQC005,
                                                          @Param("requestType") int argRequestType,
                                                          @Param("authcookie") String argAuthcookie);


    /**
     * Declares reg_confirm_token separately from token, with serviceId as int and api_version as
     * String.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/user_reg_confirm.action")
    @Method(1)
    HttpRequest<JSONObject> userRegisterConfirm(@Param("serviceId") int argServiceId,
                                                @Param("api_version") String argApi_version,
                                                @Param("reg_confirm_token") String argConfirmToken,
                                                @Param("token") String argToken);


    /**
     * Sends two cookies, authcookie and tauthcookie, and no other field.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/upgrade_authcookie.action")
    @Method(1)
    HttpRequest<JSONObject> upgradeAuthcookie(@Param("authcookie") String argAuthcookie,
                                              @Param("tauthcookie") String argTauthcookie);

    //---------------------- 免密登录核心API -----------------------------------

    /**
     * 根据运营商的 mobile_token 获取对应的账号信息
     */
    @Url("https://passport.corp.example/apis/phone/getInfoByMobileToken.action")
    @Method(1)
    HttpRequest<UserInfo2.LoginResponse> obtainInfoByMobile(@Param("mobile_token") String mobile_token);

    /**
     * verifyCenterSendSms, verifyCenterSendSmsV2, verifyCenterSendEmailCode, verifyCenterVerify
     * and verifyCenterInit share t, deviceId, agentType, platform, token and clientVersion. Here t
     * is a long, and platform is declared before token.
     */
    @Url("https://qcaptcha.iqiyi.com/api/outer/verifycenter/sendSms")
    @Method(1)
    HttpRequest<JSONObject> verifyCenterSendSms(@Param("t") long timestamp,
                                                @Param("deviceId") String deviceId,
                                                @Param("agentType") String argAgentType,
                                                @Param("platform") String platform,
                                                @Param("token") String argToken,
                                                @Param("clientVersion") String clientVersion,
                                                @Param("extend") String argExtend);

    /**
     * Adds secondToken to the first SMS call's fields and moves platform after clientVersion, so
     * Java callers must follow this order rather than the first call's.
     */
    @Url("https://qcaptcha.iqiyi.com/api/outer/verifycenter/sendSmsV2")
    @Method(1)
    HttpRequest<JSONObject> verifyCenterSendSmsV2(@Param("t") long timestamp,
                                                  @Param("deviceId") String deviceId,
                                                  @Param("agentType") String argAgentType,
                                                  @Param("token") String argToken,
                                                  @Param("secondToken") String argSecondToken,
                                                  @Param("clientVersion") String clientVersion,
                                                  @Param("platform") String platform,
                                                  @Param("extend") String argExtend);


    /**
     * Same fields and order as verifyCenterSendSmsV2, minus extend.
     */
    @Url("https://qcaptcha.iqiyi.com/api/outer/verifycenter/sendMail")
    @Method(1)
    HttpRequest<JSONObject> verifyCenterSendEmailCode(@Param("t") long timestamp,
                                                      @Param("deviceId") String deviceId,
                                                      @Param("agentType") String argAgentType,
                                                      @Param("token") String argToken,
                                                      @Param("secondToken") String argSecondToken,
                                                      @Param("clientVersion") String clientVersion,
                                                      @Param("platform") String platform);

    /**
     * Adds uid and staticVerifyValue to the shared verify-center fields, and takes secondToken
     * like the V2 and mail calls.
     */
    @Url("https://qcaptcha.iqiyi.com/api/outer/verifycenter/verify")
    @Method(1)
    HttpRequest<JSONObject> verifyCenterVerify(@Param("t") long timestamp,
                                               @Param("deviceId") String deviceId,
                                               @Param("uid") String argUid,
                                               @Param("staticVerifyValue") String argStaticVerifyValue,
                                               @Param("agentType") String argAgentType,
                                               @Param("platform") String platform,
                                               @Param("token") String argToken,
                                               @Param("secondToken") String argSecondToken,
                                               @Param("clientVersion") String clientVersion);

    /**
     * The only verify-center call typed to parse into AddressInfo. Its long is bound to t, and
     * argExtend to extend, which the two SMS calls also carry.
     */
    @Url("https://qcaptcha.iqiyi.com/api/outer/verifycenter/initpage")
    @Method(1)
    HttpRequest<AddressInfo> verifyCenterInit(@Param("t") long timeInSecond,
                                              @Param("extend") String argExtend,
                                              @Param("deviceId") String argDeviceId,
                                              @Param("agentType") String argAgentType,
                                              @Param("platform") String argPlatform,
                                              @Param("token") String token,
                                              @Param("clientVersion") String version);

    /**
     * Declares ts as a String, unlike checkEnvironment's long ts, and keys qc005 in lower case
     * where most calls use QC005. accessToken appears only here, and operator also appears in
     * getAuthcookieByMobileTokenNew.
     */
    @Url("https://verify.iqiyi.com/apis/eye/accesstoken/refresh.action")
    @BaseParam(2)
    @Method(1)
    HttpRequest<JSONObject> envCheckRefreshToken(@Param("accessToken") String argAccessToken,
                                                 @Param("authcookie") String argAuthcookie,
                                                 @Param("operator") String argOperator,
                                                 @Param("qc005") String qc005,
                                                 @Param("requestType") int type,
                                                 @Param("agentType") String agentType,
                                                 @Param("deviceId") String deviceId,
                                                 @Param("envinfo") String envinfo, @Param("ts") String timestamp, @Param("api_verison") String version);

    /**
     * Parses into CheckEnvResult and keys the service id as serviceID and the area as areaCode,
     * unlike the serviceId and area_code used by the passport calls.
     */
    @Url("https://verify.iqiyi.com/apis/eye/env_check.action")
    @Method(1)
    HttpRequest<CheckEnvResult> checkEnvironment(@Param("authcookie") String argAuthcookie,
                                                 @Param("api_version") String argApiVersion,
                                                 @Param("cellphoneNumber") String argCellphoneNumber,
                                                 @Param("hiddenPhone") String hiddenPhone,
                                                 @Param("serviceID") int argServiceId,
                                                 @Param("areaCode") String areaCode,
                                                 @Param("ts") long timestamp,
                                                 @Param("requestType") int type,
                                                 @Param("agentType") String agentType,
                                                 @Param("deviceId") String deviceId);


    /**
     * Declares exactly the fields and types of checkEnvironment, at the same path on a different
     * host, so the same arguments can be passed unchanged.
     */
    @Url("https://verifybk.iqiyi.com/apis/eye/env_check.action")
    @Method(1)
    HttpRequest<CheckEnvResult> checkEnvironmentRetry(@Param("authcookie") String argAuthcookie,
                                                      @Param("api_version") String argApiVersion,
                                                      @Param("cellphoneNumber") String argCellphoneNumber,
                                                      @Param("hiddenPhone") String hiddenPhone,
                                                      @Param("serviceID") int argServiceId,
                                                      @Param("areaCode") String areaCode,
                                                      @Param("ts") long timestamp,
                                                      @Param("requestType") int type,
                                                      @Param("agentType") String agentType,
                                                      @Param("deviceId") String deviceId);


    /**
     * Sends pk and certchain with the authcookie. The argument named argUserCookie is the one
     * bound to authcookie.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/ks/set.action")
    @Method(1)
    HttpRequest<JSONObject> regIqiyiKeystoreFinger(@Param("authcookie") String argUserCookie,
                                                   @Param("pk") String argPk,
                                                   @Param("certchain") String chain);

    /**
     * Takes only the authcookie, as turnOffSelfKeystoreFinger does.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/ks/del_key.action")
    @Method(1)
    HttpRequest<JSONObject> delFinger(@Param("authcookie") String argAuthcookie);

    /**
     * Opens the uaf calls, which share auth_type as an int. This one also carries authcode and
     * biz_type, and setLoginFinger repeats biz_type.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/uaf/reg_init.action")
    @Method(1)
    HttpRequest<JSONObject> preSetFinger(@Param("authcookie") String argAuthcookie,
                                         @Param("authcode") String argAuthcode,
                                         @Param("auth_type") int argAuth_type,
                                         @Param("biz_type") int argBiz_type);

    /**
     * Declares no authcookie. It sends uid, authcode, auth_type and the uaf_resp string.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/uaf/response.action")
    @Method(1)
    HttpRequest<JSONObject> confirmFingerLogin(@Param("authcode") String argAuthCode,
                                               @Param("uid") String argUid,
                                               @Param("auth_type") int argType,
                                               @Param("uaf_resp") String argUafResp);

    /**
     * Takes the authcookie and the int auth_type, and nothing else.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/uaf/status.action")
    @Method(1)
    HttpRequest<JSONObject> checkIfSetFingerAlready(@Param("authcookie") String argAuthcookie,
                                                    @Param("auth_type") int argAuth_type);

    /**
     * Like confirmFingerLogin, it takes uid instead of an authcookie, with authcode and auth_type
     * but no uaf_resp.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/uaf/request.action")
    @Method(1)
    HttpRequest<JSONObject> requestFingerLogin(@Param("uid") String argUid,
                                               @Param("authcode") String argAuth_code,
                                               @Param("auth_type") int argAuth_type);

    /**
     * Sends uaf_resp with the authcookie, auth_type and biz_type; preSetFinger declares the same
     * auth_type and biz_type fields.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/uaf/set.action")
    @Method(1)
    HttpRequest<JSONObject> setLoginFinger(@Param("authcookie") String argAuthcookie,
                                           @Param("auth_type") int argAuth_type,
                                           @Param("uaf_resp") String argUafResp,
                                           @Param("biz_type") int argBiz_type);

    /**
     * The only field is timestamp, declared as String here, while the teenager-appeal calls
     * declare theirs as long.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/uaf/policy.action")
    @Method(1)
    HttpRequest<JSONObject> queryServerFingerVerifyType(@Param("timestamp") String argTimestamp);

    /**
     * Takes the authcookie and auth_type. The Java name auth_Type is bound to auth_type.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/uaf/unset.action")
    @Method(1)
    HttpRequest<JSONObject> logoutFinger(@Param("authcookie") String authcookie,
                                         @Param("auth_type") int auth_Type);


    //---------------------------------- Keystore 指纹 ---------------------------

    @Url("https://passport.iqiyi.com/apis/reglogin/ks/init.action")
    @Method(1)
    HttpRequest<JSONObject> preRegIqiyiKeystore(@Param("authcookie") String authcookie, @Param("authcode") String authcode);

    /**
     * Same two fields as the keystore init call above it: authcookie and authcode.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/ks/turn_on.action")
    @Method(1)
    HttpRequest<JSONObject> turnOnLoginFinger(@Param("authcookie") String authcookie, @Param("authcode") String authcode);

    /**
     * Takes only the authcookie, as delFinger does.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/ks/turn_off.action")
    @Method(1)
    HttpRequest<JSONObject> turnOffSelfKeystoreFinger(@Param("authcookie") String authcookie);

    /**
     * Takes only uid and no authcookie, like the uaf request call.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/ks/request.action")
    @Method(1)
    HttpRequest<JSONObject> preIqiyiKeystoreFingerLogin(@Param("uid") String argUid);

    /**
     * Sends uid, response and authcode. argResponse is bound to response, not to the uaf_resp key
     * used by the uaf group.
     */
    @Url("https://passport.iqiyi.com/apis/reglogin/ks/response.action")
    @Method(1)
    HttpRequest<JSONObject> confirmIqiyiKeystoreingerLogin(@Param("uid") String argUid,
                                                           @Param("response") String argResponse,
                                                           @Param("authcode") String argAuthCode);


    /**
     * 切换账号
     */
    @Url("https://passport.iqiyi.com/apis/rec/switch_account.action")
    @Method(1)
    HttpRequest<JSONObject> switchAccount(@Param("authcookie") String authcookie, @Param("token") String token, @Param("envinfo") String envinfo);

    /**
     * Shares authcookie and envinfo with switchAccount above but declares no token.
     */
    @Url("https://passport.iqiyi.com/apis/rec/disable_tips.action")
    @Method(1)
    HttpRequest<JSONObject> disableTip(@Param("authcookie") String authcookie, @Param("envinfo") String envinfo);


    /**
     * 取消扫码登录
     */
    @Url("https://passport.iqiyi.com/apis/qrcode/token_login_cancel.action ")
    @Method(1)
    HttpRequest<JSONObject> cancelAuthFromScan(@Param("agenttype") String type,
                                               @Param("token") String token);

    /**
     * 生成二维码登录 token
     */
    @Url("https://passport.iqiyi.com/apis/qrcode/gen_login_token.action")
    @Method(1)
    HttpRequest<JSONObject> qrGenLoginToken(
            @Param("new_device_auth") String argNewDeviceAuth,
            @Param("new_device_auth_phone") String argNewDeviceAuthPhone);

    /**
     * 查询二维码 token 是否已登录
     */
    @Url("https://passport.iqiyi.com/apis/qrcode/is_token_login.action")
    @Method(1)
    @BaseParam(1)
    HttpRequest<JSONObject> qrIsTokenLogin(@Param("token") String argToken);

    /**
     * @param token        二维码登录确认的凭证
     * @param authcookie   authcookie
     * @param to_device_id Remote device ID
     * @return 确认登录 HttpRequest
     */
    @Url("https://passport.iqiyi.com/apis/qrcode/token_login_confirm.action")
    @Method(1)
    HttpRequest<JSONObject> qrTokenLoginConfirm(@Param("token") String token,
                                                @Param("authcookie") String authcookie,
                                                @Param("to_device_id") String to_device_id);

    @Url("https://passport.iqiyi.com/apis/thirdparty/silent_login.action")
    @Method(1)
    @BaseParam(2)
    HttpRequest<JSONObject> getAuthcookieByMobileTokenNew(
            @Param("atoken") String token,
            @Param("operator") String operator,
            @Param("QC005") String qc005,
            @Param("envinfo") String envinfo,
            @Param("is_reg_confirm") String is_reg_confirm);

    /**
     * Same fields as getAuthcookieByMobileTokenNew without operator, so the remaining order is
     * atoken, QC005, envinfo, is_reg_confirm.
     */
    @Url("https://passport.iqiyi.com/apis/thirdparty/cmcc_silent_login.action")
    @Method(1)
    @BaseParam(2)
    HttpRequest<JSONObject> getAuthcookieByMobileToken(
            @Param("atoken") String token,
            @Param("QC005") String qc005,
            @Param("envinfo") String envinfo,
            @Param("is_reg_confirm") String is_reg_confirm);

    /**
     * All four fields are String, including isapp and union_app, with the authcookie first and
     * code last.
     */
    @Url("https://passport.iqiyi.com/apis/thirdparty/weixin_info.action")
    @Method(1)
    HttpRequest<JSONObject> getWxInfoBySdkCode(
            @Param("authcookie") String authcookie,
            @Param("isapp") String isapp,
            @Param("union_app") String union_app,
            @Param("code") String code
    );

}
