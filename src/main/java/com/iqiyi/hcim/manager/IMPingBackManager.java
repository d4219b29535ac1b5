/*
 * Collects SDK event reports as PingbackInfo records and uploads them as JSON. Each add method
 * fills a PingbackInfo and passes it to addIMPingBackInfo. That method drops records with bad
 * elapsed times and hands the rest to a PingbackCollector on the single-thread executor that init
 * creates; nothing is queued before init. sendSinglePingback merges a record with the user, device
 * and client fields cached by init and posts it, and a failed upload of a code above LOGIN_FAILURE
 * is kept in PingbackStore. getStorePingback, shouldCollect and shouldDeliverCollection compare a
 * current record with one saved in preferences by login code and error code.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.http.HCHttpActions;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.NumUtils;
import com.iqiyi.hcim.utils.StandardTimeUtils;

import app.upload.PingbackCollector;
import app.upload.PingbackThreadFactory;

import app.util.StringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class IMPingBackManager {

    /**
     * Shared instance, and getInstance returns this same object, so the fields set by init are
     * seen by every caller.
     */
    public static final IMPingBackManager INSTANCE = new IMPingBackManager();

    /**
     * Cached by init; sendSinglePingback silently drops every record while uniqueId, userId or
     * clientVersion is empty.
     */
    public String uniqueId;
    public String userId;
    public String clientVersion;
    /**
     * Single-threaded, so collectors run one at a time in submission order.
     */
    public ExecutorService executor;

    @Deprecated
    public static final int MESSAGE_SEND = 100;

    @Deprecated
    public static final int MESSAGE_SEND_SUCCESS = 101;

    @Deprecated
    public static final int MESSAGE_SEND_FAILURE = 102;

    @Deprecated
    public static final int MESSAGE_RECEIVED = 103;

    /**
     * Event codes sent as the "a" field. Only codes above LOGIN_FAILURE, which is 109 and up, are
     * saved locally when an upload fails.
     */
    public static final int MESSAGE_CLOUD_UPLOAD_SUCCESS = 105;

    public static final int MESSAGE_CLOUD_UPLOAD_FAILURE = 106;

    public static final int LOGIN_SUCCESS = 107;

    public static final int LOGIN_FAILURE = 108;

    public static final int MESSAGE_SENT_KEEP_ALIVE = 109;

    public static final int MESSAGE_SENT_HTTP = 110;

    public static final int MSG_FAILS = 111;

    public static final int MSG_FAILS_NO_NETWORK = 112;

    public static final int PUSH_MESSAGE_SEND_SUCCESS = 113;

    public static final int PUSH_MESSAGE_SEND_FAILURE = 114;

    public static final int MESSAGE_SEND_EXCEPTION = 116;

    public static final int MESSAGE_SEND_EXCEPTION_OTHER = 117;

    /**
     * On a first call, if reading the config throws, the error is only logged and the executor
     * stays null, so later records are dropped. Each successful call replaces the executor with a
     * new one.
     */
    public void init(String userId) {
        try {

            HCConfig config = HCSDK.INSTANCE.getConfig();
            executor = Executors.newSingleThreadExecutor(new PingbackThreadFactory(this));
            this.userId = userId;
            this.uniqueId = config.getUniqueId();
            this.clientVersion = config.getClientVersion();
            L.d("IMPingBackManager Init");

        } catch (Exception e) {
            L.d(StringUtils.newBuilder("IMPingBackManager Init error: ").append(e.getMessage()).toString());
        }

    }

    public static IMPingBackManager getInstance() {
        return INSTANCE;
    }

    public void checkIMPingBackLog() {
    }

    /**
     * Elapsed stays at its -1 default here, which passes both checks in addIMPingBackInfo.
     */
    public void addCloudPushPingBack(int code, String params) {
        PingbackInfo pi = new PingbackInfo();
        pi.code = code;
        pi.source = "cp";
        pi.params = params;
        addIMPingBackInfo(pi);
    }

    @Deprecated
    public void addCloudUploadPingBack(int code, String source, long costime, long filesize) {
        PingbackInfo pi = new PingbackInfo();
        pi.code = code;
        pi.source = source;
        pi.elapsed = costime;
        pi.fileSize = filesize;
        addIMPingBackInfo(pi);
    }

    /**
     * The success flag picks the code: true gives 107 and false gives 108. The suffix is later
     * appended to the business field.
     */
    public void addLoginPingBack(boolean success, long costime, String errorCode, String params, String suffix) {
        PingbackInfo pi = new PingbackInfo();
        pi.code = success ? LOGIN_SUCCESS : LOGIN_FAILURE;
        pi.elapsed = costime;
        pi.errorCode = errorCode;
        pi.params = params;
        pi.suffix = suffix;
        addIMPingBackInfo(pi);
    }

    /**
     * Status is stored as 1 or 0. Throwable is caught so reporting never fails the caller.
     */
    public void addMessagePingBack(int code, String messageId, String source,
                                   boolean success, long costime, String errorCode, String params) {
        try {

            PingbackInfo pi = new PingbackInfo();
            pi.code = code;
            pi.message = messageId;
            pi.source = source;
            pi.status = success ? 1 : 0;
            pi.elapsed = costime;
            pi.errorCode = errorCode;
            pi.params = params;
            addIMPingBackInfo(pi);

        } catch (Throwable e) {
            L.e("IMPingBackManager addMessagePingBack", e);
        }
    }

    public void addIMPingBackInfo(PingbackInfo pi) {

        // -1 marks an unset elapsed time and is let through, while any other negative is rejected.
        // For example, -1 is queued and -5 is dropped.
        if ((pi.elapsed != -1 && pi.elapsed < 0)) {
            L.e("IMPingBackManager addIMPingBackInfo error, elapsed < 0: "
                    + pi.elapsed);
            return;
        }

        // The limit is 30000 ms: an elapsed of 30000 is queued, and 30001 is dropped.
        if (pi.elapsed > TimeUnit.SECONDS.toMillis(30)) {
            L.e("IMPingBackManager addIMPingBackInfo error, elapsed > 30s: "
                    + pi.elapsed);
            return;
        }

        try {
            // Before init there is no executor, so the record is dropped without a log.
            if (executor != null) {
                executor.execute(new PingbackCollector(this, pi));
            }
        } catch (Throwable e) {
            L.e("IMPingBackManager addIMPingBackInfo", e);
        }
    }

    /**
     * Returns null when the preference is empty, when it is not valid JSON, or when its "a" code
     * is missing or 0.
     */
    public final PingbackInfo getStorePingback(Context context) {
        try {
            String store = HCPrefUtils.getBadPingback(context);
            if (!TextUtils.isEmpty(store)) {
                return PingbackInfo.fromJson(new JSONObject(store));
            }
        } catch (JSONException e) {
            L.w(e);
        }
        return null;
    }

    /**
     * With no current code, only a stored login failure counts. Otherwise the stored record must
     * be a login failure with the same error code, compared null-safely by TextUtils.equals.
     */
    public final boolean shouldCollect(PingbackInfo cur, PingbackInfo store) {
        if (cur.code == 0) {
            return store.code == LOGIN_FAILURE;
        }
        return store.code == LOGIN_FAILURE
                && TextUtils.equals(store.errorCode, cur.errorCode);
    }

    /**
     * True only when the current record has a code and the stored one is a login success, or a
     * login failure with a different error code.
     */
    public final boolean shouldDeliverCollection(PingbackInfo cur, PingbackInfo store) {
        if (cur.code != 0) {
            if (store.code == LOGIN_SUCCESS ||
                    (store.code == LOGIN_FAILURE
                    && !TextUtils.equals(store.errorCode, cur.errorCode))) {
                return true;
            }
        }
        return false;
    }

    public final void sendSinglePingback(PingbackInfo pi) {
        // Records without a code, or sent before init has cached the ids, are skipped without
        // upload.
        if (pi.code == 0
                || TextUtils.isEmpty(uniqueId)
                || TextUtils.isEmpty(clientVersion)
                || TextUtils.isEmpty(userId)) {
            return;
        }

        try {
            HCConfig config = HCSDK.INSTANCE.getConfig();
            String b = config.getBusiness();

            // The suffix extends the configured business name with a dash, so business "x" with
            // suffix "s" becomes "x-s".
            if (!TextUtils.isEmpty(pi.suffix)) {
                b = b + "-" + pi.suffix;
            }

            JSONObject object = pi.toJson();
            object.put("du", uniqueId);
            object.put("v", clientVersion);
            object.put("pu", userId);
            object.put("pf", "android");
            object.put("dev", Build.MODEL);
            object.put("bd", Build.BRAND);
            object.put("kv", "v3.2.3.1");
            object.put("b", b);
            object.put("local_ip", HCTools.getIp(HCSDK.INSTANCE.getSDKContext()));
            object.put("ov", Build.VERSION.SDK_INT);
            object.put("n", HCTools.getNetworkStatus(HCSDK.INSTANCE.getSDKContext()));
            // The timestamp is taken from StandardTimeUtils and converted from milliseconds to
            // seconds.
            object.put("d", TimeUnit.MILLISECONDS.toSeconds(StandardTimeUtils.getStandardTime()));
            // "ae" is removed, so appElapsed is never part of an upload from here.
            object.remove("ae");
            L.d("IMPingBackManager sendSinglePingback, send -> " + pi.describe());

            boolean result = HCHttpActions.uploadPingback(object.toString());
            // Only failed uploads of codes above 108 are kept, so login reports (107, 108) and
            // cloud upload reports (105, 106) are not retried.
            if (!result && pi.code > LOGIN_FAILURE) {
                PingbackStore.INSTANCE.write(object.toString());
            }
        } catch (Exception e) {
            L.e("IMPingBackManager sendSinglePingback", e);
        }
    }

    /**
     * status, elapsed and fileSize use -1 to mean unset, and createTime and appElapsed use 0.
     * toJson leaves out fields that hold these markers.
     */
    public static class PingbackInfo {

        public int code;
        public String message;
        public String source;
        public int status = -1;
        public String params;
        public String errorCode;
        public long elapsed = -1;

        public long fileSize = -1;

        public long createTime;

        public long appElapsed;

        public String suffix;

        /**
         * A missing or zero "a" yields null. Other numbers are read as strings and parsed through
         * NumUtils, matching how toJson writes them.
         */
        public static PingbackInfo fromJson(JSONObject json) {
            int code = json.optInt("a");
            if (code == 0) {
                return null;
            }
            PingbackInfo pi = new PingbackInfo();
            pi.code = code;

            if (json.has("m")) pi.message = json.optString("m");
            if (json.has("i")) pi.source = json.optString("i");
            if (json.has("ps")) pi.params = json.optString("ps");
            if (json.has("s")) pi.status = NumUtils.parseInteger(json.optString("s"));
            if (json.has("ec")) pi.errorCode = json.optString("ec");
            if (json.has("e")) pi.elapsed = NumUtils.parseLong(json.optString("e"));
            if (json.has("fs")) pi.fileSize = NumUtils.parseLong(json.optString("fs"));
            if (json.has("ct")) pi.createTime = NumUtils.parseLong(json.optString("ct"));
            if (json.has("ae")) pi.appElapsed = NumUtils.parseLong(json.optString("ae"));

            return pi;
        }

        public final String describe() {
            return String.format("[%s] * %s --- %s", code, createTime, errorCode);
        }

        /**
         * Every number is written as a string. elapsed is written only when above 0, so both 0 and
         * -1 are left out and read back by fromJson as -1.
         */
        public final JSONObject toJson() {
            JSONObject object = new JSONObject();
            try {
                object.put("a", String.valueOf(code));
                if (!TextUtils.isEmpty(message)) object.put("m", message);
                if (!TextUtils.isEmpty(source)) object.put("i", source);

                if (!TextUtils.isEmpty(params)) object.put("ps", params);
                if (!TextUtils.isEmpty(errorCode)) object.put("ec", errorCode);
                if (status != -1) object.put("s", String.valueOf(status));
                if (elapsed > 0L) object.put("e", String.valueOf(elapsed));
                if (fileSize != -1L) object.put("fs", String.valueOf(fileSize));

                if (createTime != 0L) object.put("ct", String.valueOf(createTime));
                if (appElapsed != 0L) object.put("ae", String.valueOf(appElapsed));

            } catch (JSONException e) {
                L.w(e);
            }
            return object;
        }
    }

}
