/*
 * Static helpers for the IM SDK's one-off HTTP calls: sending a message through the HTTP send
 * endpoint, pulling offline commands, checking a host IP, fetching server time, and uploading
 * pingbacks, error strings and log files. sendMessage gathers credentials from preferences and the
 * SDK config. sendMessageByProxy then builds a JSON body, signs a key-sorted copy of its fields
 * and posts it to the API host from DomainManager. Offline pulls go through HistoryServiceImple,
 * and the hotchat path stores the returned date tag as the start of the next pull. Most calls log
 * the request and reply and return null, false or 0 on failure instead of throwing.
 */
package com.iqiyi.hcim.http;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.core.im.SendCode;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.HistoryCommand;
import com.iqiyi.hcim.entity.HistoryMessage;
import com.iqiyi.hcim.entity.HistorySession;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.OfflineMessage;
import com.iqiyi.hcim.entity.VerifiedHost;
import com.iqiyi.hcim.manager.BizManager;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.NumUtils;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;
import com.iqiyi.hcim.utils.json.HCJsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HCHttpActions {

    /**
     * 获取离线命令
     */
    public static List<BaseCommand> pullOfflineCommand(Context context) {
        HCPrefUtils.getUid(context);
        final String authToken = HCPrefUtils.getAuthToken(context);
        // The stored timestamp marks where the previous command pull ended and becomes this pull's
        // starting date.
        final String lastCommandTimestamp = HCPrefUtils.getLastCommandTimestamp(context);
        // Only the hotchat business fetches anything; default and paopao return null, so callers
        // must accept a null list.
        switch (BizManager.InstanceHolder.instance.currentBiz()) {
            case DEFAULT:
                return null;
            case HOTCHAT:
                Pair<String, List<BaseCommand>> hotchatResult = getHotchatOfflineRevokeCommand(authToken, lastCommandTimestamp);
                final String hotchatLastTimestamp = hotchatResult.first;
                // The cursor only advances when the server returns a non-empty date tag; otherwise
                // the next pull starts from the same timestamp again.
                if (!TextUtils.isEmpty(hotchatLastTimestamp)) {
                    HCPrefUtils.setLastCommandTimestamp(context, hotchatLastTimestamp);
                }
                return hotchatResult.second;
            case PAOPAO:
                return null;
        }
        return null;
    }

    public static SendCode sendMessage(BaseMessage message) {
        final Context context = HCSDK.INSTANCE.getSDKContext();
        SendCode.checkNotNullObject(context, SendCode.NULL_CONTEXT);

        final Integer atype = HCTools.getAuthTypeParam();
        final String uid = HCPrefUtils.getUid(context);
        final String atoken = HCPrefUtils.getAuthToken(context);
        final HCConfig config = HCSDK.INSTANCE.getConfig();
        // The config's business is sent as the sender's own domain and the message's business as
        // the target business.
        return sendMessageByProxy(message, config.getBusiness(), message.getBusiness(),
                atype, atoken, uid, config.getClientVersion());
    }

    public static boolean uploadPingback(String pingback) {
        // An absent or empty pingback counts as success without any request being made.
        if (pingback == null || pingback.isEmpty()) return true;
        try {
            L.d("HCHttpActions uploadPingback, msg: " + HCTools.replaceIp(pingback));
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("msg", pingback);
            // The pingback collector; the "flag.bi.url" setting points it at another machine.
            int actionCode = ImHttpIpv6Utils.doPostRequestCode(System.getProperty("flag.bi.url", "https://pingback.example") + "/v5/ypt/im", formBody.build());
            L.d("HCHttpActions uploadPingback, code: " + actionCode);
            // Only HTTP 200 counts as delivered; any Throwable is logged and the method returns
            // false.
            return actionCode == 200;
        } catch (Throwable e) {
            L.e("HCHttpAction uploadPingback", e);
        }
        return false;
    }

    /**
     * 验证IP可靠与否
     */

    public static VerifiedHost verifyIp(String domain, String ip) {
        Bundle params = new Bundle();
        params.putString("domain", domain);
        params.putString("ip", ip);
        String url = ImHttpIpv6Utils.appendParams("http://203.0.113.10/apis/public/hosts", params);
        L.i("HCHttpActions verifyIp, url: " + url);
        String result = ImHttpIpv6Utils.doGetRequestForString(url);
        L.i(new StringBuilder().append("HCHttpActions verifyIp, res: ").append(HCTools.replaceIp(result)).toString());
        JSONObject jsonRes;
        try {
            // An unparseable reply becomes an empty object, so each field check below is skipped
            // and the method ends up returning null.
            jsonRes = new JSONObject(result);
        } catch (JSONException e) {
            jsonRes = new JSONObject();
        }
        HttpResult<VerifiedHost> ret = new HttpResult<VerifiedHost>();
        if (!jsonRes.isNull("code")) {
            ret.setCode(jsonRes.optString("code"));
        }
        if (!jsonRes.isNull("msg")) {
            ret.setMsg(jsonRes.optString("msg"));
        }
        // data holds a nested JSON string that is parsed a second time into a VerifiedHost; if
        // that parse fails the body stays null.
        if (!jsonRes.isNull("data")) {
            ret.setData(jsonRes.optString("data"));
            String json = ret.getData();
            VerifiedHost verifiedHost = null;
            try {
                verifiedHost = VerifiedHost.fill(new JSONObject(json));
            } catch (JSONException e) {
                // ignore
            }
            ret.setBody(verifiedHost);
        }
        return ret.getBody();
    }

    public static Pair<String, List<BaseCommand>> getHotchatOfflineRevokeCommand(String cookie, String date) {
        // Fetches revoke messages since the given date and keeps only entries whose payload is a
        // BaseCommand; the date tag comes back as the cursor for the next pull.
        OfflineMessage entity = (OfflineMessage) HistoryServiceImple.getInstance().getRevokeMessage(cookie, date).getBody();
        List<BaseCommand> commands = new ArrayList<>();
        for (HistoryMessage historyMessage : entity.getHistoryRevokes()) {
            BaseMessage baseMessage = historyMessage.getBaseMessage();
            if (baseMessage instanceof BaseCommand)
                commands.add((BaseCommand) baseMessage);
        }
        Pair<String, List<BaseCommand>> result = Pair.create(entity.getDateTag(), commands);
        return result;
    }

    public static Pair<String, List<BaseCommand>> getOfflineCommand(String cookie, String date) {
        // Queries under the paopao domain, then merges private and group sessions (either may be
        // null) and flattens every session's commands into one list, private first.
        OfflineMessage entity = (OfflineMessage) HistoryServiceImple.getInstance().getOfflineCommand(cookie, date, Business.PAOPAO.domain()).getBody();
        List<HistorySession> groupResults = new ArrayList<>();
        if (entity.getPrivateCommands() != null) {
            groupResults.addAll(entity.getPrivateCommands());
        }
        if (entity.getGroupCommands() != null) {
            groupResults.addAll(entity.getGroupCommands());
        }
        List<BaseCommand> commands = new ArrayList<>();
        for (HistorySession result : groupResults) {
            List<HistoryCommand> sessionCommands = result.getHistoryCommandList();
            for (HistoryCommand historyCommand : sessionCommands) {
                BaseCommand baseMessage = historyCommand.getBaseCommand();
                commands.add(baseMessage);
            }
        }
        Pair<String, List<BaseCommand>> result = Pair.create(entity.getDateTag(), commands);
        return result;
    }

    public static long getStandardTime() {
        // The time server; the "flag.time.url" setting points it at another machine.
        final String url = System.getProperty("flag.time.url", "http://time.example") + "/t";
        L.d("HCHttpActions getStandardTime, URL: " + url);
        try {
            String res = ImHttpIpv6Utils.doGetRequestForString(url);
            L.d("HCHttpActions getStandardTime, RES: " + HCTools.replaceIp(res));
            // Parsing is left to HCJsonUtils; a network or parse exception is logged and 0 is
            // returned, so 0 means no time was obtained.
            return HCJsonUtils.getStandardTime(res);
        } catch (Exception e) {
            L.e("HCHttpActions getStandardTime", e);
        }
        return 0;
    }

    public static Map<Long, Long> parseStoreIdMap(String tag, String res) {
        try {
            JSONObject json = new JSONObject(res);
            // The object under tag maps store ids to offsets, e.g. {"t":{"12":340}} with tag "t"
            // gives {12=340}.
            JSONObject jsonDomain = json.optJSONObject(tag);
            //需要获取接下来的 offset
            Iterator<String> it = jsonDomain.keys();
            Map<Long, Long> offsetMap = new HashMap<>();
            while (it.hasNext()) {
                String storeId = it.next().toString();
                long currentOffset = jsonDomain.optLong(storeId);
                // Keys are JSON strings, so each store id is parsed to a long with
                // NumUtils.parseLong.
                offsetMap.put(NumUtils.parseLong(storeId), currentOffset);
            }
            return offsetMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SendCode sendMessageByProxy(BaseMessage message, String ownDomain, String thatDomain,
                                       Integer atype, String atoken, String uid, String ver) {
        // Required fields are checked up front, before any body is built.
        SendCode.checkParams(atoken, uid, message.getTo(), message.getBody(), message.getMessageId(), ver);

        //构造消息体
        final BaseMessage.SessionType xmppType = message.isFromGroup()
                ? BaseMessage.SessionType.groupchat
                : BaseMessage.SessionType.chat;
        final String chattype = xmppType.name();
        final String date = String.valueOf(message.getDate()); //本地时间戳
        final String msgid = message.getMessageId();
        // A null auth type is sent as "1".
        final String atypeString = atype == null ? "1" : String.valueOf(atype);
        final BaseMessage.Type type = message.getType();
        // A message without a type sends an empty itype.
        final String itype = type == null ? "" : message.getType().getCustomType();
        final String body = message.getBody();
        // Privacy is the upper-cased enum name; when there is none the field is omitted below.
        final String privacy = message.getPrivacyType() == null ? "" : message.getPrivacyType().name().toUpperCase();
        final String to = message.getTo();
        final String receiptType = String.valueOf(message.getRequestType());

        // The hint object is nested as a JSON string; a failure while building it only drops the
        // hint, and the other parameters stay.
        JSONObject jsonHint = null;
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("from", uid);
            jsonParams.put("to", to);
            jsonParams.put("chattype", chattype);
            jsonParams.put("date", date);
            jsonParams.put("msgid", msgid);
            jsonParams.put("atype", atypeString);
            jsonParams.put("atoken", atoken);
            jsonParams.put("ver", ver);
            jsonParams.put("content", body);
            jsonParams.put("itype", itype);
            jsonParams.put("receiptType", receiptType);
            jsonHint = new JSONObject();
            try {
                jsonHint.put("pushswitch","on".equals(message.getPushSwitch()));
                jsonHint.put("hint",message.getHint());
                boolean hasAt = message.getAtList() != null
                        && !message.getAtList().isEmpty();
                if (hasAt) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String str : message.getAtList()) {
                        stringBuilder.append(",").append(str);
                    }
                    // Each at-id is prefixed with a comma and substring(1) drops the first one,
                    // e.g. [a,b] gives ",a,b" then "a,b".
                    jsonHint.put("at", stringBuilder.substring(1, stringBuilder.length()));
                }
                jsonParams.put("hint", jsonHint.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(privacy)) {
                jsonParams.put("privacy", privacy);
            }
            if (!TextUtils.isEmpty(ownDomain)) {
                jsonParams.put("domain", ownDomain);
            }
            if (!TextUtils.isEmpty(thatDomain)) {
                jsonParams.put("business", thatDomain);
            }
            //排序后的body
            Map<String, String> sortedMap = new TreeMap<>();
            // The TreeMap orders keys alphabetically so the signature covers a fixed order; uid is
            // added here even though the body carries it as from.
            sortedMap.put("uid", uid);
            Iterator<String> iterator = jsonParams.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Every field already in jsonParams goes into the signed map, including hint and
                // the optional privacy, domain and business.
                String value = jsonParams.getString(key);
                sortedMap.put(key, value);
                // The auth token is masked in the log line; all other values are logged as they
                // are.
                L.d("HCHttpActions sendMessage param, " + key + ":" + ("atoken".equals(key) ? "***" : value));
            }
            String integrated = ImHttpIpv6Utils.sign(sortedMap, "YOUR_SIGN_KEY");
            jsonParams.put("sign", integrated);
            L.d("HCHttpActions sendMessage param, sign:" + integrated);
            // Category is added after signing, so it is not covered by the signature.
            jsonParams.put("category", message.getCategory());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A bare IP host is reached over http and a hostname over https; uid is also repeated in
        // the query string.
        String host = DomainManager.getInstance().api();
        final String url = String.format("%s://%s/apis/msg/send.action?uid=%s",
                HCTools.isIpAddress(host) ? "http" : "https", host, uid);
        L.d("HCHttpActions sendMessage URL: " + url);
        String res = ImHttpIpv6Utils.doPostJsonRequest(url, null, jsonParams.toString());
        L.d("HCHttpActions sendMessage RES: " + res);
        // An empty reply is reported through SendCode.NO_RESPONSE before any parsing.
        SendCode.checkNotEmpty(res, SendCode.NO_RESPONSE);
        try {
            JSONObject json = new JSONObject(res);
            // The server's numeric code becomes the detail of HTTP_SERVER_CODE; a non-JSON reply
            // or one without code is written with its msgid to the Quill log and reported as
            // BAD_JSON.
            long code = json.getLong("code");
            return SendCode.HTTP_SERVER_CODE.setDetailCode(code);
        } catch (JSONException e) {
            QuillHelper.write(new StringBuilder().append("ImHttp sending failed: ")
                    .append(res).append("\n")
                    .append("msgid: ").append(msgid).toString());
            return SendCode.BAD_JSON.setMessage("Res: " + res);
        }
    }

    public static boolean uploadLogError(String msg) {
        if (msg == null) {
            return false;
        }
        // The text is URL-encoded into a GET query; message.what carries the HTTP status and, on
        // failure, message.obj the cause text.
        final Message message = ImHttpIpv6Utils.doGetRequest("http://upload.example/apis/msg?msg=" + Uri.encode(msg));
        final boolean success = message.what == 200;
        QuillHelper.writeLog(success ? new StringBuilder().append("[success] Upload error success: ").append(msg).toString()
                : new StringBuilder().append("[failed] Upload error: ").append(msg).append(", cause: ").append((String) message.obj).toString());
        return success;
    }

    public static boolean uploadPingback(JSONArray pingback) {
        // The JSON overloads only serialize and delegate, so an empty array or object still
        // triggers a request.
        return uploadPingback(pingback.toString());
    }

    public static boolean uploadPingback(JSONObject pingback) {
        return uploadPingback(pingback.toString());
    }

    public static Message uploadLogInfo(File logFile) {
        // A null or missing file returns null without contacting the server.
        if (logFile == null || !logFile.exists()) {
            return null;
        }
        try {
            // The log upload server; the "flag.qos.url" setting (the log collector) points it at another machine.
            final Message message = ImHttpIpv6Utils.doPostFile(System.getProperty("flag.qos.url", "http://upload.example") + "/apis/upload", logFile);
            // Only the last slash-separated part of the name is logged.
            String[] fileArr = logFile.getName().split("/");
            if (message.what == 200) {
                L.d("upload success, logFile = " + fileArr[fileArr.length - 1]);
            } else {
                L.w("upload failed, logFile = " + fileArr[fileArr.length - 1]);
            }

            // The raw Message is returned whatever the status, while an exception yields null.
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
