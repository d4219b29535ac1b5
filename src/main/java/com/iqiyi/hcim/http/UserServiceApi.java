package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.RecentRoster;
import java.util.List;

/**
 * IM user HTTP calls; UserServiceImple implements them.
 */
public interface UserServiceApi {
    HttpResult addRecentRosters(String authcookie, List<RecentRoster> recentRosters);

    HttpResult allUsers(String authcookie);

    HttpResult follow(String authcookie, List<String> cuids, List<String> cnames);

    HttpResult getRecentRosters(String authcookie);

    HttpResult info(String authcookie, String useruid);

    HttpResult removeRecentRosters(String authcookie, List<RecentRoster> recentRosters);

    HttpResult roster(String authcookie, Integer size, Integer page);

    HttpResult unfollow(String authcookie, List<String> cuids);

    HttpResult update(String authcookie, String gender, Integer locality, String description, String phone, String photourl);
}
