package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.OnlineDevice;
import java.util.List;

/**
 * IM command HTTP calls (online devices, kick off, revoke); CommandServiceImple implements them.
 */
public interface CommandServiceApi {
    HttpResult<Long> revokeMessage(String from, String to, String chatType, String msgid, String content, String azacl, String validate, String appId, String scopeConfig, String bid);

    HttpResult<List<OnlineDevice>> onlineList(String atoken, String uid, int atype, String ver, String domain);

    HttpResult kickOff(String atoken, String uid, int atype, String ver, String domain, String deviceId, String kickoffDeviceId);
}
