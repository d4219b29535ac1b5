/*
 * Holds the SDK's connection and identity settings as a mutable bean, with setters that return
 * this so calls can be chained. fill builds a config from a JSON object. It overrides only the
 * keys that are present and not null, and it always loads the host map from preferences through
 * the SDK context. The device id is kept both per instance and in a static field, and getUniqueId
 * reads the static one. toString gives a short JSON summary, not every field.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.constants.Category;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HCConfig {

    /**
     * Static, so every HCConfig shares it. setUniqueId overwrites it on each call, and getUniqueId
     * returns it instead of the instance's uniqueId.
     */
    public static String uniqueDeviceId;

    public String host;
    public int port;
    public boolean debuggerEnable;
    /**
     * Defaults to true, so a fill whose JSON lacks this key keeps the connection kept alive;
     * offlineMessagesAutoReceive below behaves the same way.
     */
    public boolean alwaysKeepAlive = true;
    /**
     * Always held in milliseconds, after conversion by setSenderQueueTimeout.
     */
    public long senderQueueTimeout;
    public boolean offlineMessagesAutoReceive = true;
    public String resource;

    public String serviceName;

    public String qypid;
    public String business;
    public String directory;
    public String clientVersion;
    /**
     * fill never sets this; only setProcessName does.
     */
    public String processName;

    public String uniqueId;

    public boolean allowBackup;

    public Connector.SaslType authType;

    public byte[] category;

    public Map<String, String> hostMap;


    @Deprecated
    public enum LoginType {
        manual, auto, other
    }

    /**
     * For example, {"resource":"phone","debuggerEnable":true} sets just those two fields. Every
     * other field keeps its default, apart from hostMap, which is always read from preferences.
     */
    public static HCConfig fill(JSONObject extra) {
        HCConfig config = new HCConfig();
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves the default untouched.
        if (!extra.isNull("senderQueueTimeout")) {
            config.setSenderQueueTimeout(extra.optLong("senderQueueTimeout"), TimeUnit.MILLISECONDS);
        }

        if (!extra.isNull("offlineMessagesAutoReceive")) {
            config.setOfflineMessagesAutoReceive(extra.optBoolean("offlineMessagesAutoReceive"));
        }

        if (!extra.isNull("resource")) {
            config.setResource(extra.optString("resource"));
        }

        if (!extra.isNull("qypid")) {
            config.setQypid(extra.optString("qypid"));
        }

        if (!extra.isNull("business")) {
            config.setBusiness(extra.optString("business"));
        }

        if (!extra.isNull("uniqueId")) {
            config.setUniqueId(extra.optString("uniqueId"));
        }

        if (!extra.isNull("serviceName")) {
            config.setServiceName(extra.optString("serviceName"));
        }

        if (!extra.isNull("alwaysKeepAlive")) {
            config.setAlwaysKeepAlive(extra.optBoolean("alwaysKeepAlive"));
        }

        if (!extra.isNull("debuggerEnable")) {
            config.setDebuggerEnable(extra.optBoolean("debuggerEnable"));
        }

        if (!extra.isNull("directory")) {
            config.setDirectory(extra.optString("directory"));
        }

        if (!extra.isNull("authType")) {
            // valueOf throws IllegalArgumentException for a name that is not a SaslType constant.
            // Nothing here catches it, so an unknown authType makes fill throw.
            config.setAuthType(Connector.SaslType.valueOf(extra.optString("authType")));
        }

        if (!extra.isNull("clientVersion")) {
            config.setClientVersion(extra.optString("clientVersion"));
        }

        if (!extra.isNull("allowBackup")) {
            config.setAllowBackup(extra.optBoolean("allowBackup"));
        }

        if (!extra.isNull("category")) {
            config.setCategory(Category.decodeBase64(extra.optString("category")));
        }

        // The host map comes from stored preferences, never from the JSON, so fill relies on HCSDK
        // already holding a context.
        Context context = HCSDK.INSTANCE.getSDKContext();
        config.setHostMap(HCPrefUtils.getHost(context));
        return config;
    }

    @Override
    public String toString() {
        // Only serviceName, clientVersion and the "connector" entry of hostMap (written as
        // "hostmap") appear; a null name or version drops that key.
        JSONObject extra = new JSONObject();
        try {
            extra.put("serviceName", serviceName)
                    .put("clientVersion", clientVersion);
            if (hostMap != null && !TextUtils.isEmpty(hostMap.get("connector"))) {
                extra.put("hostmap", hostMap.get("connector"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra.toString();
    }

    public Connector.SaslType getAuthType() {
        return authType;
    }

    public HCConfig setAuthType(Connector.SaslType authType) {
        this.authType = authType;
        return this;
    }

    /********************* 分割线 *********************/

    /**
     * 首选连接的服务器地址
     *
     * @see #getHostMap()
     */
    @Deprecated
    public HCConfig setHost(String host) {
        this.host = host;
        return this;
    }

    /**
     * 该字段默认为空
     *
     * @see #getHostMap()
     */
    @Deprecated
    public HCConfig setHttpSenderId(String httpSenderId) {
        return this;
    }

    /**
     * 首选连接的服务器地址
     */
    @Deprecated
    public HCConfig setPort(int port) {
        this.port = port;
        return this;
    }

    @Deprecated
    public String getHost() {
        return host;
    }

    @Deprecated
    public String getHttpSenderId() {
        return "";
    }

    @Deprecated
    public int getPort() {
        return port;
    }

    public HCConfig setBusiness(String business) {
        this.business = business;
        return this;
    }

    /**
     * 设置默认日志打印状态
     */
    public HCConfig setDebuggerEnable(boolean debuggerEnable) {
        this.debuggerEnable = debuggerEnable;
        return this;
    }

    public String getBusiness() {
        return business;
    }

    public boolean isDebuggerEnable() {
        return debuggerEnable;
    }

    public boolean isAlwaysKeepAlive() {
        return alwaysKeepAlive;
    }

    public HCConfig setAlwaysKeepAlive(boolean alwaysKeepAlive) {
        this.alwaysKeepAlive = alwaysKeepAlive;
        return this;
    }

    public long getSenderQueueTimeout() {
        return senderQueueTimeout;
    }

    public HCConfig setSenderQueueTimeout(long timeout, TimeUnit unit) {
        // Converts to milliseconds, so setSenderQueueTimeout(5, TimeUnit.SECONDS) stores 5000.
        // fill passes MILLISECONDS, so its value is stored unchanged.
        this.senderQueueTimeout = unit.toMillis(timeout);
        return this;
    }

    public boolean isOfflineMessagesAutoReceive() {
        return offlineMessagesAutoReceive;
    }

    public HCConfig setOfflineMessagesAutoReceive(boolean offlineMessagesAutoReceive) {
        this.offlineMessagesAutoReceive = offlineMessagesAutoReceive;
        return this;
    }

    public String getResource() {
        return resource;
    }

    public HCConfig setResource(String resource) {
        this.resource = resource;
        return this;
    }

    public String getServiceName() {
        return serviceName;
    }

    public HCConfig setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public String getQypid() {
        return qypid;
    }

    public HCConfig setQypid(String qypid) {
        this.qypid = qypid;
        return this;
    }

    public String getUniqueId() {
        // Returns the static id, so the last setUniqueId call on any instance decides the result.
        return uniqueDeviceId;
    }

    public HCConfig setUniqueId(String uniqueId) {
        // Logs when the new id is empty or differs from the id already held in the static field.
        // On the first call the static field is still unset, so a non-empty id is logged there
        // too. In every case the new value is stored.
        if (TextUtils.isEmpty(uniqueId) || (!TextUtils.isEmpty(uniqueId) && !uniqueId.equals(uniqueDeviceId))) {
            L.e("DeviceID must be unique, please set same deviceId.");
        }
        HCConfig.uniqueDeviceId = uniqueId;
        this.uniqueId = uniqueId;
        return this;
    }

    public String getDirectory() {
        return directory;
    }

    public HCConfig setDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public HCConfig setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        return this;
    }

    public String getProcessName() {
        return processName;
    }

    public HCConfig setProcessName(String processName) {
        this.processName = processName;
        return this;
    }

    public boolean isAllowBackup() {
        return allowBackup;
    }

    public HCConfig setAllowBackup(boolean allowBackup) {
        this.allowBackup = allowBackup;
        return this;
    }

    public byte[] getCategory() {
        return category;
    }

    public HCConfig setCategory(byte[] category) {
        this.category = category;
        return this;
    }

    /**
     * Filled by fill from preferences; the connector entry of this map is the one toString
     * reports.
     */
    public Map<String, String> getHostMap() {
        return hostMap;
    }

    public HCConfig setHostMap(Map<String, String> hostMap) {
        this.hostMap = hostMap;
        return this;
    }
}
