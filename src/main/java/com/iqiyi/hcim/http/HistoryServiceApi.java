package com.iqiyi.hcim.http;

import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.entity.ConversationSync;
import com.iqiyi.hcim.entity.HistoryParam;
import com.iqiyi.hcim.entity.HistoryReceipt;
import com.iqiyi.hcim.entity.HistorySession;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.OfflineMessage;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * IM history HTTP calls (offline, private and group messages, receipts, viewed marks); HistoryServiceImple implements them.
 */
public interface HistoryServiceApi {
    HttpResult<ConversationSync> conversationSynced(String atoken, String business, boolean increment, long cursor, long count, byte[] category, String protocol);

    HttpResult<OfflineMessage> getAllBizOfflineMessage(String atoken, String offline);

    HttpResult<OfflineMessage> getAllBizOfflineMessage(String atoken, String offline, String filterType);

    HttpResult<OfflineMessage> getAllBizOfflineMessage(String atoken, String offline, String filterType, byte[] category);

    HttpResult<String> getConfig(String atoken);

    HttpResult<Map<String, Long>> getGroupCurrent(String atoken, Collection<Long> gids);

    HttpResult<List<HistorySession>> getGroupMessage(String atoken, Collection<HistoryParam> historyParams);

    HttpResult<List<HistorySession>> getGroupMessage(String atoken, Collection<HistoryParam> historyParams, byte[] category);

    HttpResult<HistoryReceipt> getGroupReceipt(String atoken, long gid, Collection<Long> storeids);

    HttpResult<HistoryReceipt> getGroupReceiptMembers(String atoken, long gid, long storeid);

    HttpResult<Map<String, Long>> getGroupViewed(String atoken);

    HttpResult<OfflineMessage> getOfflineCommand(String atoken, String offline, String business);

    HttpResult<OfflineMessage> getOfflineMessage(String atoken);

    HttpResult<OfflineMessage> getOfflineMessage(String atoken, String offline);

    HttpResult<OfflineMessage> getOfflineMessage(String atoken, String offline, Business business);

    HttpResult<OfflineMessage> getOfflineMessage(String atoken, String offline, Business business, String filterType);

    HttpResult<OfflineMessage> getOfflineMessage(String atoken, String offline, Business business, String filterType, byte[] category);

    HttpResult<Map<String, Long>> getPrivateCurrent(String atoken, Collection<Long> uids);

    HttpResult<List<HistorySession>> getPrivateMessage(String atoken, Collection<HistoryParam> historyParams);

    HttpResult<List<HistorySession>> getPrivateMessage(String atoken, Collection<HistoryParam> historyParams, byte[] category);

    HttpResult<HistoryReceipt> getPrivateReceipt(String atoken, long touid, Collection<Long> storeids);

    HttpResult<Map<String, Long>> getPrivateViewed(String atoken);

    HttpResult<OfflineMessage> getRevokeMessage(String atoken, String lastOffset);

    HttpResult setGroupViewed(String atoken, Map<Long, Long> storeids);

    HttpResult setPrivateViewed(String atoken, Map<Long, Long> storeids);
}
