/*
 * Declares the user-info calls, fetching and updating a user, which UserInfoService implements
 * over HTTP.
 */
package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.BaseUser;
import com.iqiyi.hcim.entity.HttpResult;

public interface UserInfoApi {
    /**
     * Built once, when the interface is initialized, so the open API host is read only at that
     * moment.
     */
    String BASE_URL = new StringBuilder("https://").append(EnvironmentHelper.getOpenApiHost()).append("/api/public/userinfo/").toString();

    /**
     * 获取用户信息
     */
    HttpResult<BaseUser> get(String appId, String uid, int atype, String ver, String domain);

    /**
     * 用户信息更新
     */
    HttpResult update(String appId, String userId, int atype, String ver, String domain, BaseUser user);
}
