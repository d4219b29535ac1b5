package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.BaseGroup;
import com.iqiyi.hcim.entity.HttpResult;

import java.util.List;
import java.util.Set;

/**
 * 获取组信息
 */
public interface GroupInfoApi {

    /**
     * Built once, when the interface is first initialized. Later changes to debug mode or the
     * stored environment do not change it. Because sIsDebugMode starts false, initializing the
     * interface before debug mode is turned on fixes the production host for the life of the
     * process.
     */
    String BASE_URL = "https://" + EnvironmentHelper.getOpenApiHost() + "/api/public/group/info/";

    /**
     * 创建群
     *
     * @param group
     * @param uids
     * @return
     */
    HttpResult<BaseGroup> create(String uid, String atype, String ver, String domain, BaseGroup group, List<String> uids);

    /**
     * 加入群
     *
     * @param gid
     * @param uids
     * @return
     */
    HttpResult join(String uid, String atype, String ver, String domain, String gid, Set<String> uids);

    /**
     * 离开群
     *
     * @param gid
     * @param uids
     * @return
     */
    HttpResult leave(String uid, String atype, String ver, String domain, String gid, Set<String> uids);

    /**
     * 删除群
     *
     * @param gid
     * @return
     */
    HttpResult remove(String uid, String atype, String ver, String domain, String gid);

    /**
     * 根据群ID获取群信息
     *
     * @param gid
     * @return
     */
    HttpResult<BaseGroup> get(String uid, String atype, String ver, String domain, String gid);

    /**
     * 获取群成员
     *
     * @param gid
     * @return
     */
    HttpResult<List<String>> members(String uid, String atype, String ver, String domain, String gid);

    /**
     * 更新群信息
     *
     * @param gid
     * @param group
     * @return
     */
    HttpResult update(String uid, String atype, String ver, String domain, String gid, BaseGroup group);

    /**
     * 获取加入群ID列表
     *
     * @param authToken
     * @param page
     * @param size
     * @return
     */
    HttpResult<List<Long>> groups(String authToken, String uid, String key, String appId, Integer page, Integer size);
}
