/*
 * Keeps one device identity record of four string ids, turns it to and from a JSON object keyed
 * qyid, imei, macAddrMd5 and openUdid, and reads single ids from preferences. parseIdentity gives
 * back a record only when the text parses and carries a usable qyid, and null otherwise. A shared
 * instance sits in InstanceHolder, and reads from external storage go through an ExternalIdStorage
 * created on first use.
 */
package device.identity;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import app.plugin.util.PluginUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the device identity and parses it from its JSON form.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeviceIdentityStore {
    public DeviceIdentityStore.IdentityInfo identity = new DeviceIdentityStore.IdentityInfo();
    public ExternalIdStorage externalStorage = null;

    public DeviceIdentityStore(EmptyIdentityHolder unused) {
    }

    public static class IdentityInfo {
        /**
         * All four ids start as empty strings, the same value org.json's optString gives for a
         * missing key.
         */
        public String primaryId = "";
        public String imei = "";
        public String macAddrMd5 = "";
        public String openUdid = "";

        public IdentityInfo() {
        }

        public IdentityInfo(JSONObject json) {
            this.primaryId = json.optString("qyid");
            this.imei = json.optString("imei");
            this.macAddrMd5 = json.optString("macAddrMd5");
            this.openUdid = json.optString("openUdid");
        }

        @Override
        public String toString() {
            JSONObject json = new JSONObject();

            try {
                json.put("qyid", this.primaryId);
                json.put("imei", this.imei);
                json.put("macAddrMd5", this.macAddrMd5);
                json.put("openUdid", this.openUdid);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json.toString();
        }
    }

    public static class InstanceHolder {
        /**
         * Built the first time InstanceHolder is touched, under the JVM's class-initialization
         * rules; the constructor ignores its argument.
         */
        public static DeviceIdentityStore instance = new DeviceIdentityStore((EmptyIdentityHolder)null);
    }

    /**
     * Rejects null, the empty string and the literal "0", the same rule as ValueUtils.isUsable.
     */
    public static boolean isValid(String id) {
        return !TextUtils.isEmpty(id) && !TextUtils.equals(id, "0");
    }

    public final String getCoreFileName() {
        return "bas" + "e_core_file";
    }

    public final String loadIdFromPrefs(Context context, String key) {
        // Passes an empty string and the same name getCoreFileName builds.
        return PluginUtils.getStringPreference(context, key, "", "base_core_file");
    }

    /**
     * Returns null for rejected text, malformed JSON, or a qyid that is missing or "0"; for
     * example {"qyid":"0"} gives null, while {"qyid":"a"} gives a record whose other ids are
     * empty.
     */
    public final DeviceIdentityStore.IdentityInfo parseIdentity(String json) {
        if (isValid(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                DeviceIdentityStore.IdentityInfo info = new DeviceIdentityStore.IdentityInfo(jsonObj);
                if (isValid(info.primaryId)) {
                    return info;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * The first call creates the instance and later calls return that same one, unless the public
     * field is set directly.
     */
    public final ExternalIdStorage getExternalStorage() {
        if (this.externalStorage == null) {
            this.externalStorage = new ExternalIdStorage();
        }

        return this.externalStorage;
    }
}
