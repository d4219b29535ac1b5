/*
 * Loads a cached device fingerprint from preferences or from a file, records it with its expiry
 * fields in the static FingerPrintState, and saves device environment info. Each loader returns
 * the id, or null when nothing usable is stored. When the stored record has expired it throws
 * FingerPrintException instead, so callers can tell a stale value from a missing one. The
 * context-based methods return null or do nothing when the context is null.
 */
package fingerprint.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.log.debug.DebugLog;
import app.util.StringUtils;
import e.q.f.a.h.bridge.BridgeHolder;
import fingerprint.dns2.FingerPrintState;
import fingerprint.dns2.FingerPrintUtils;
import fingerprint.error.FingerPrintException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerPrintStore {
    /**
     * Tag passed to DebugLog for this class's messages.
     */
    public static final String logTag;
    public Context context;

    static {
        logTag = "a";
    }



    /**
     * Expects a JSON record with "dfp", "exp_time", "ttl" and "last_time". Expiry is checked
     * before any state is written, so an expired record leaves FingerPrintState unchanged.
     * Malformed JSON or an empty "dfp" yields null.
     */
    public final String parseFingerPrint(String data) throws FingerPrintException {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(data);
            String dfp_id = jSONObject.optString("dfp");
            String exp_time = jSONObject.optString("exp_time");
            String ttl = jSONObject.optString("ttl");
            // optLong gives 0 when "last_time" is missing or not numeric.
            long last_time = jSONObject.optLong("last_time");
            if (!TextUtils.isEmpty(dfp_id)) {
                if (FingerPrintUtils.isTimeExpired(ttl, exp_time, last_time)) {
                    throw new FingerPrintException("FingerPrint is expired");
                }
                FingerPrintState.fingerprint = dfp_id;
                FingerPrintState.expireTime = exp_time;
                FingerPrintState.ttl = ttl;
                FingerPrintState.lastGetTime = last_time;
                return dfp_id;
            }
        } catch (JSONException e2) {
            DebugLog.infoObject(logTag, e2.getMessage());
        }
        return null;
    }

    /**
     * Reads the same four fields from the bridge under the "DFP_*" keys; "DFP_LAST_GET_TIME"
     * defaults to "0" before FingerPrintUtils.parseLongSafe converts it.
     */
    public String loadFingerPrintFromPrefs() throws FingerPrintException {
        String exp_time;
        String ttl;
        if (this.context == null) {
            return null;
        }
        String dfp_id = BridgeHolder.resolve(this.context, "DFP_DEV_FP", null);
        exp_time = BridgeHolder.resolve(this.context, "DFP_FP_EXP_TIME", null);
        ttl = BridgeHolder.resolve(this.context, "DFP_TTL", null);
        long last_time = FingerPrintUtils.parseLongSafe(BridgeHolder.resolve(this.context, "DFP_LAST_GET_TIME", "0"));
        // Only a stored id triggers the expiry check; ttl and exp_time may still be null and are
        // passed to isTimeExpired as read.
        if (!FingerPrintUtils.isNullString(dfp_id)) {
            if (FingerPrintUtils.isTimeExpired(ttl, exp_time, last_time)) {
                throw new FingerPrintException("FingerPrint is expired");
            }
            FingerPrintState.fingerprint = dfp_id;
            FingerPrintState.expireTime = exp_time;
            FingerPrintState.ttl = ttl;
            FingerPrintState.lastGetTime = last_time;
            return dfp_id;
        }
        return null;
    }

    public FingerPrintStore(Context context) {
        this.context = context;
    }

    /**
     * Looks for a file named "fingerprint" directly in the app files directory, then in its
     * "finger" subdirectory, and only the first line is used. If neither file exists it returns
     * null without opening anything.
     */
    public String readFingerPrintFromFile() throws FingerPrintException {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        if (this.context == null) {
            return null;
        }
        try {
            File file = new File(this.context.getFilesDir(), "fingerprint");
            if (!file.exists()) {
                file = new File(this.context.getFilesDir() + File.separator + "finger", "fingerprint");
                if (!file.exists()) {
                    return null;
                }
            }
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            String readLine = bufferedReader.readLine();
            if (!FingerPrintUtils.isNullString(readLine)) {
                // The stored line is Base64 encoded JSON
                return parseFingerPrint(new String(Base64.decode(readLine, 2)));
            }
            return null;
        } catch (IOException e7) {
            DebugLog.errorCategorized(logTag, "Read file exception: ", e7.getMessage());
            return null;
        } finally {
            // Each reader is closed in its own try, so a failure closing one does not stop the
            // other from closing.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e8) {
                    DebugLog.errorCategorized(logTag, "Read fingerprint from file failed, IOException e : ", e8.getMessage());
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e22) {
                    DebugLog.infoObject(logTag, e22.getMessage());
                }
            }
        }
    }

    /**
     * Caches the info in FingerPrintState and persists it through the bridge under
     * "DFP_DEV_ENV_INFO"; null or empty input is ignored.
     */
    public void saveDevEnvInfo(String devEnvJsonInfo) {
        if (this.context != null && !TextUtils.isEmpty(devEnvJsonInfo)) {
            FingerPrintState.devEnvInfo = devEnvJsonInfo;
            BridgeHolder.send(this.context, "DFP_DEV_ENV_INFO", devEnvJsonInfo);
        }
    }

    public void saveDevEnvToFile(String devEnvInfoStr) {
        if (this.context != null && !TextUtils.isEmpty(devEnvInfoStr)) {
            // Writes to the "dev_env_data" file in the same "finger" subdirectory that
            // readFingerPrintFromFile checks as its fallback.
            FingerPrintUtils.writeFile(StringUtils.concat(new StringBuilder().append(this.context.getFilesDir()), File.separator, "finger"), "dev_env_data", devEnvInfoStr, false);
        }
    }
}
