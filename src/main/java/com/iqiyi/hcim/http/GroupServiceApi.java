package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.HttpResult;
import java.util.List;

/**
 * IM group HTTP calls; GroupServiceImple implements them.
 */
public interface GroupServiceApi {
    HttpResult create(String uid, List<String> list);

    HttpResult follow(String uid, String groudId);

    HttpResult info(String uid, String groudId);

    HttpResult invite(String uid, String groudId, List<String> list);

    HttpResult leave(String uid, String groudId);

    HttpResult list(String uid, Integer size, Integer page);

    HttpResult members(String uid, String groudId, Integer size, Integer page);

    HttpResult remove(String uid, String groudId, List<String> list);

    HttpResult rename(String uid, String groudId, String name);

    HttpResult unfollow(String uid, String groudId);
}
