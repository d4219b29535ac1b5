/*
 * Sends message commands (revoke, online device list, device kick-off) as form POSTs to the
 * message API and turns each JSON reply into an HttpResult. Each public method builds a FormBody
 * and calls performPostRequest, which prefixes the path with the URL from getApiUrl. The method
 * then copies code, msg and data out of the reply. The service is a single instance, held in a
 * nested holder class and created on first use.
 */
package com.iqiyi.hcim.http;

import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.OnlineDevice;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommandServiceImple implements CommandServiceApi {

    /**
     * The holder class is initialised only on the first getInstance call, which is when the single
     * instance is created. The JVM's class initialisation guarantees that this happens once.
     */
    private static class CommandServiceHolder {
        public static final CommandServiceApi instance = new CommandServiceImple();
    }

    public static CommandServiceApi getInstance() {
        return CommandServiceHolder.instance;
    }


    /**
     * 撤回消息
     *
     * @param msgid    被撤回消息的ID
     * @param chatType 聊天类型
     * @param from     发消息的用户ID
     * @param to       收消息的用户ID或者群ID
     */
    @Override
    public HttpResult<Long> revokeMessage(String from, String to, String chatType, String msgid,
        String content, String azacl, String validate, String appId, String scopeConfig, String bid) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("from", from);
        builder.add("to", to);
        builder.add("chattype", chatType);
        builder.add("msgid", msgid);
        builder.add("content", content);
        builder.add("atoken", azacl);
        builder.add("atype", validate);
        builder.add("ver", appId);
        builder.add("domain", bid);
        // Privacy is sent only when a scope is given, so an empty or null scopeConfig leaves the
        // field out instead of sending an empty value.
        if (!TextUtils.isEmpty(scopeConfig)) {
            builder.add("privacy", scopeConfig);
        }
        JSONObject jsonObject = performPostRequest("revoke.action", builder.build());
        /*数据实体类,存储获取数据=msg|body|code*/
        HttpResult<Long> httpResult = new HttpResult<>();
        /*判断code是否空操作*/
        if (!jsonObject.isNull("code")) {
            httpResult.setCode(jsonObject.optString("code"));
        }
        /*判断msg是否空操作*/
        if (!jsonObject.isNull("msg")) {
            httpResult.setMsg(jsonObject.optString("msg"));
        }
        /*判断data是否空并转换为String操作, 从中取出storeId*/
        if (!jsonObject.isNull("data")) {
            /*http获取的data数据先转换为String*/
            httpResult.setData(jsonObject.optString("data"));
            String stringBody = httpResult.getData();
            Long longBody;
            try {
                /*返回结果包装成JSONObject类型*/
                JSONObject dataObject = new JSONObject(stringBody);
                // storeId is read from the data object, and an absent key gives the default -1.
                // Data that is not a JSON object also ends as -1 through the catch. For example,
                // data {"storeId":123} yields a body of 123.
                longBody = dataObject.optLong("storeId", -1);
            } catch (JSONException e) {
                longBody = -1L;
                e.printStackTrace();
            }
            httpResult.setBody(longBody);
        }
        // The success code is set on every path, including when the reply had no code at all.
        httpResult.setSuccessCode("0");

        return httpResult;
    }

    @Override
    public HttpResult<List<OnlineDevice>> onlineList(String atoken, String uid, int atype, String ver, String domain) {
        FormBody.Builder builder = new FormBody.Builder();

        builder.add("uid", uid);
        builder.add("atoken", atoken);
        builder.add("atype", String.valueOf(atype));
        builder.add("ver", ver);
        builder.add("domain", domain);

        JSONObject jsonObject = performPostRequest("device/onlinelist", builder.build());
        /*数据实体类,存储获取数据=msg|body|code*/
        HttpResult<List<OnlineDevice>> httpResult = new HttpResult<>();
        /*判断code是否空操作*/
        if (!jsonObject.isNull("code")) {
            httpResult.setCode(jsonObject.optString("code"));
        }
        /*判断msg是否空操作*/
        if (!jsonObject.isNull("msg")) {
            httpResult.setMsg(jsonObject.optString("msg"));
        }
        /*判断data是否空并转换为String操作, 再转为List<OnlineDevice>*/
        if (!jsonObject.isNull("data")) {
            /*http获取的data数据先转换为String*/
            httpResult.setData(jsonObject.optString("data"));
            String stringBody = httpResult.getData();
            // Stays null when data is not a JSON array, so the body is null rather than an empty
            // list.
            List<OnlineDevice> grouplist = null;
            try {
                grouplist = OnlineDevice.fillList(new JSONArray(stringBody));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            httpResult.setBody(grouplist);
        }
        return httpResult;
    }

    @Override
    public HttpResult kickOff(String atoken, String uid, int atype, String ver, String domain, String deviceId, String kickoffDeviceId) {

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("uid", uid);
        builder.add("atoken", atoken);
        builder.add("atype", String.valueOf(atype));
        builder.add("ver", ver);
        builder.add("domain", domain);
        builder.add("deviceId", deviceId);
        builder.add("kickoffDeviceId", kickoffDeviceId);

        // This reply carries no body to parse, so it is passed straight to the one-argument
        // HttpResult.fill.
        JSONObject jsonObject = performPostRequest("device/kickoff", builder.build());
        /*数据实体类,存储获取数据=msg|body|code*/
        return HttpResult.fill(jsonObject);
    }

    private JSONObject performPostRequest(String path, RequestBody params) {
        String url = getApiUrl() + path;
        return ImHttpIpv6Utils.performPostRequest(url, params, false);
    }

    private String getApiUrl() {
        String currentBusiness = HCSDK.INSTANCE.getConfig().getBusiness().toLowerCase();
        String host = DomainManager.getInstance().api();
        // A host that is an IP literal is contacted over plain http; any other host uses https.
        String protocol = HCTools.isIpAddress(host) ? "http" : "https";
        return "https://@path(host)/apis/msg/"
                .replace("https", protocol)
                .replace("@path(business)", currentBusiness)
                .replace("@path(host)", host);
    }



}
