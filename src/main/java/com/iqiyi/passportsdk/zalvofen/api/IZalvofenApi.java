/*
 * Declares two HTTP endpoints as annotated interface methods. Each method returns an HttpRequest,
 * and its Param annotations give the request parameter names. opt_login sends an opt_key with
 * fields, appVersion and v, and is typed to yield a LoginResponse. generate_opt sends an
 * authcookie with an int type and yields raw JSON. @Keep stops shrinking tools from removing the
 * interface.
 */
package com.iqiyi.passportsdk.zalvofen.api;

import android.support.annotation.Keep;

import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;

import app.device.model.UserInfo2;
import app.http.request.HttpRequest;

import org.json.JSONObject;

@Keep
public interface IZalvofenApi {

    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/opt_login.action")
    HttpRequest<UserInfo2.LoginResponse> opt_login(@Param("opt_key") String code,
                                                  @Param("fields") String fields,
                                                  @Param("appVersion") String appVersion,
                                                  @Param("v") String v
    );

    @Method(1)
    @Url("https://passport.iqiyi.com/apis/user/generate_opt.action")
    HttpRequest<JSONObject> generate_opt(@Param("authcookie") String authcookie,
                                         @Param("type") int type
    );

}
