/*
 * Declares account-extra network requests as annotated methods. Each method returns an HttpRequest
 * typed to its parsed response, @Url gives the endpoint, @Method and sometimes @BaseParam set
 * numbered request options, and each @Param names the field its Java argument is sent as. The
 * calls cover profile edits, avatar and pendant queries, third-party binding, phone binding and
 * replacement, QR and partner token login, two open-API token calls, and contact import. Several
 * Java names differ from their wire names, such as introduction sent as self_intro and intel sent
 * as is_direct.
 */
package org.velreren.android.video.ui.account.extraapi;

import android.support.annotation.Keep;

import com.iqiyi.passportsdk.http.annotation.BaseParam;
import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;

import app.http.request.HttpRequest;

import org.json.JSONObject;

@Keep
public interface IPassportExtraApi {

    //edit info start
    @BaseParam(1)
    @Method(1)
    @Url("https://passport.service.example/apis/user/update_info.action")
    HttpRequest<String> updateInfo(
            @Param("authcookie") String authcookie,
            @Param("nickname") String nickname,
            @Param("gender") String gender,
            @Param("birthday") String birthday,
            @Param("province") String province,
            @Param("city") String city,
            @Param("self_intro") String introduction
    );

    /**
     * Uses the same endpoint, options and parameters as updateInfo and differs only in response
     * type: JSONObject here, String there.
     */
    @BaseParam(1)
    @Method(1)
    @Url("https://passport.service.example/apis/user/update_info.action")
    HttpRequest<JSONObject> updateInfoPaopao(
            @Param("authcookie") String authcookie,
            @Param("nickname") String nickname,
            @Param("gender") String gender,
            @Param("birthday") String birthday,
            @Param("province") String province,
            @Param("city") String city,
            @Param("self_intro") String introduction
    );

    /**
     * Sends both icon and original_icon plus a pendant value; type is the only int parameter.
     */
    @BaseParam(1)
    @Method(1)
    @Url("https://passport.service.example/apis/user/modify_icon.action")
    HttpRequest<JSONObject> modify_icon(
            @Param("authcookie") String authcookie,
            @Param("icon") String icon,
            @Param("original_icon") String originalIcon,
            @Param("type") int type,
            @Param("pendant") String pendant
    );


    @Method(1)
    @Url("https://passport.service.example/apis/user/setting_conf.action")
    HttpRequest<JSONObject> getCityList(
            @Param("authcookie") String authcookie
    );

    //edit info end

    // 扫码登录
    @Method(1)
    @Url("https://passport.service.example/apis/qrcode/token_login.action")
    HttpRequest<Object> qrTokenLogin(
            @Param("token") String token,
            @Param("authcookie") String authcookie,
            @Param("version") String version,
            @Param("envinfo") String envinfo
    );

    // qr end


    @Method(1)
    @Url("https://passport.service.example/apis/phone/third_do.action")
    HttpRequest<JSONObject> verifyAndBind(
            @Param("authcookie") String authcookie,
            @Param("type") String type,
            @Param("cellphoneNumber") String phone,
            @Param("requestType") String requestType,
            @Param("serviceId") String serviceId,
            @Param("area_code") String area_code,
            @Param("authCode") String authCode,
            @Param("token") String token
    );


    @BaseParam(1)
    @Method(1)
    @Url("https://passport.service.example/apis/ext/get_nick_rec.action")
    HttpRequest<JSONObject> nickRec(
            @Param("authcookie") String authcookie,
            @Param("nickname") String nickname);


    /**
     * Needs only the auth cookie, while the bind and ext-info calls below add the third-party
     * source and credentials.
     */
    @Method(1)
    @Url("https://passport.service.example/apis/thirdparty/bind_info.action")
    HttpRequest<JSONObject> getSnsBindInfo(
            @Param("authcookie") String authcookie
    );

    /**
     * The idaps argument is sent as union_app, and expire and code travel as strings.
     */
    @Method(1)
    @Url("https://passport.service.example/apis/thirdparty/doBind.action")
    HttpRequest<JSONObject> snsBind(
            @Param("authcookie") String authcookie,
            @Param("source") String source,
            @Param("ouid") String ouid,
            @Param("atoken") String atoken,
            @Param("expire") String expire,
            @Param("code") String code,
            @Param("union_app") String idaps
    );

    /**
     * Uses the same credential fields as snsBind except expire, plus isapp as a string.
     */
    @Method(1)
    @Url("https://passport.service.example/apis/thirdparty/third_ext_info.action")
    HttpRequest<JSONObject> thirdExtInfo(
            @Param("authcookie") String authcookie,
            @Param("source") String source,
            @Param("isapp") String isapp,
            @Param("ouid") String ouid,
            @Param("atoken") String atoken,
            @Param("code") String code,
            @Param("union_app") String idaps
    );

    /**
     * Names the binding to remove by type rather than by source.
     */
    @Method(1)
    @Url("https://passport.service.example/apis/thirdparty/unbind_third.action")
    HttpRequest<JSONObject> snsUnBind(
            @Param("authcookie") String authcookie,
            @Param("type") String type
    );

    //query icon pendant start
    @Method(1)
    @Url("https://passport.service.example/ext/icon/pendant_list.action")
    HttpRequest<JSONObject> queryPendantList();

    /**
     * Sends the auth cookie, unlike queryPendantList, which takes no arguments.
     */
    @Method(1)
    @Url("https://passport.service.example/ext/icon/pendant_conf.action")
    HttpRequest<JSONObject> queryPendantParams(
            @Param("authcookie") String authcookie
    );
    //query icon pendant end


    @Method(1)
    @Url("https://passport.service.example/apis/phone/replace_phone.action")
    HttpRequest<JSONObject> replacePhone(
            @Param("authcookie") String authcookie,
            @Param("authCode") String authCode,
            @Param("area_code") String area_code,
            @Param("cellphoneNumber") String phone,
            @Param("serviceId") String serviceId,
            @Param("token") String token,
            @Param("is_direct") String intel,
            @Param("envinfo") String envinfo
    );

    /**
     * Takes the same four parameters in the same order as qrTokenLogin but returns JSONObject
     * instead of Object.
     */
    @Method(1)
    @Url("https://passport.service.example/apis/partner/ott_token_bind.action")
    HttpRequest<JSONObject> ott_token_bind(
            @Param("token") String token,
            @Param("authcookie") String authcookie,
            @Param("version") String version,
            @Param("envinfo") String envinfo
    );

    @Method(0)
    @Url("https://openapi.service.example/api/qipa/authorize")
    HttpRequest<JSONObject> authForLotteryH5Page(
            @Param("client_id") String client_id,
            @Param("client_secret") String client_secret,
            @Param("uid") String uid,
            @Param("authtoken") String authtoken
    );

    @Method(0)
    @Url("https://openapi.service.example/api/oauth2/token")
    HttpRequest<JSONObject> refreshTokenForLotteryH5Page(
            @Param("client_id") String client_id,
            @Param("client_secret") String client_secret,
            @Param("grant_type") String grant_type,
            @Param("refresh_token") String refresh_token
    );

    /**
     * Sends the whole contact list as one JSON string in contacts.
     */
    @Method(1)
    @Url("https://passport.service.example/apis/user/import_contacts.action")
    HttpRequest<JSONObject> importContacts(
            @Param("authcookie") String authcookie,
            @Param("contacts") String contactsJson
    );
}
