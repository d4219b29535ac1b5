/*
 * Loads or builds a per-app device identity record and keeps copies in up to three places: an
 * encrypted file in app-private storage, a system settings entry keyed by package name, and an
 * encrypted shared file under the external Download folder that holds one entry per package.
 * loadOrCreateInfo tries those places in order and records in sourceFlags each one that came up
 * empty. saveInfo later writes back only to the marked places. When no stored record exists, a new
 * one is derived from IMEI, Wi-Fi MAC and Android ID as a hash plus a checksum suffix. getInfo
 * caches the result statically so loading runs once per process; in the main process it also
 * schedules a delayed refresh and an OAID lookup.
 */
package app.deviceid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;

import app.router.crypto.CryptoUtil;
import app.publish.log.HashUtil;
import app.ralravia.fetch.IqidFetcher;
import app.elvemex.IqidStore;
import app.router.system.DeviceUtil;
import app.router.system.ExternalStorage;
import app.router.system.FileUtil;
import app.router.system.SingleExecutor;
import app.ids.oaid.OaidManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdManager {
    /**
     * Process-wide result of the first getInfo call; volatile so the unlocked first check in
     * getInfo sees a fully built record published by another thread.
     */
    public static volatile DeviceInfo cachedInfo;
    /**
     * Set inside getInfo's lock together with cachedInfo; later calls reuse the cache rather than
     * building another manager.
     */
    public static DeviceIdManager instance;
    public final Context appContext;
    public final ExecutorService executor;
    // Bits: 0x01 = internal config file, 0x02 = system settings, 0x04 = shared external file
    public int sourceFlags = 0;
    /**
     * Null until the first loadOrCreateInfo decides whether this is the main process; the answer
     * is then kept for the life of the process.
     */
    public static Boolean mainProcess;

    /**
     * Rejects null or empty, the literal "0", and anything over 32 characters, so a 36-character
     * value counts the same as a missing one.
     */
    public static boolean isInvalidValue(String s) {
        return TextUtils.isEmpty(s) || TextUtils.equals(s, "0") || s.length() > 32;
    }

    /**
     * Runs from InitTask on the timer thread two minutes after loading and hands the work entirely
     * to the fetcher singleton.
     */
    public static void initialize(Context context) {
        IqidFetcher.InstanceHolder.instance.refresh(context);
    }

    /**
     * Tries the stored places from private to shared, then builds a fresh record; each place that
     * yields nothing adds its bit to sourceFlags so the later save fills exactly those gaps.
     * getInfo ensures this runs once per process.
     */
    public final DeviceInfo loadOrCreateInfo() {
        DeviceInfo info = null;
        // The private copy holds a single encrypted JSON record, whereas the shared file holds a
        // list of them.
        File cfgFile = new File(appContext.getFilesDir(), ".config/ids.cfg");
        if (cfgFile.exists()) {
            info = DeviceInfo.fromJson(CryptoUtil.decrypt(FileUtil.readFile(cfgFile)));
        }

        // The private file gave nothing, so bit 0x01 is set and that file will be rewritten after
        // loading.
        if (info == null) {
            sourceFlags |= 0x01;
            // Prefixing the key with the package name lets each app keep its own entry in system
            // settings.
            String key = appContext.getPackageName() + ".device.idv3";
            String json = null;
            try {
                // A read failure is swallowed; the null json then makes fromJson return null and
                // the search moves on.
                json = Settings.System.getString(appContext.getContentResolver(), key);
            } catch (Exception ignored) {
            }
            info = DeviceInfo.fromJson(CryptoUtil.decrypt(json));
        }

        if (info == null) {
            sourceFlags |= 0x02;
            int sdk = Build.VERSION.SDK_INT;
            // Zero is PackageManager.PERMISSION_GRANTED; without read access both shared-file
            // lookups are skipped.
            boolean readPermission = (ContextCompat.checkSelfPermission(appContext, "android.permission.READ_EXTERNAL_STORAGE") == 0);
            if (readPermission) {
                // ExternalStorage's root is tried first; the public external directory below is
                // only a second try.
                ExternalStorage.StorageRoot root = ExternalStorage.getStorageRoot(appContext);
                if (root != null) {
                    File f = new File(root.root, "Download/.config/ids.cfg");
                    if (f.exists()) {
                        info = findInfoForPackage(f);
                    } else {
                        info = null;
                    }
                } else {
                    info = null;
                }
            } else {
                info = null;
            }

            // Second location for the same shared file, also reached when the first root exists
            // but holds no usable entry.
            if (info == null) {
                boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
                if (readPermission && mounted) {
                    File extDir = Environment.getExternalStorageDirectory();
                    if (extDir != null && extDir.isDirectory()) {
                        File f = new File(extDir, "Download/.config/ids.cfg");
                        if (f.exists()) {
                            info = findInfoForPackage(f);
                        } else {
                            info = null;
                        }
                    }
                }
            }
        }

        // No stored record anywhere, so all three bits are now set and saveInfo will write the new
        // record to every location.
        if (info == null) {
            sourceFlags |= 0x04;
            info = new DeviceInfo();
            // Raw values are stored as read, even invalid ones; only the hash input replaces
            // invalid values with "0".
            String imei = DeviceUtil.getImei(appContext);
            String mac = DeviceUtil.getWifiMac(appContext);
            String androidId = DeviceUtil.getAndroidId(appContext);
            String serial = DeviceUtil.getSerial(appContext);
            String cuid = DeviceUtil.getCuid(appContext);
            DeviceInfo.setImei(info, imei);
            DeviceInfo.setMacAddr(info, mac);
            DeviceInfo.setAndroidId(info, androidId);
            DeviceInfo.setSerial(info, serial);
            DeviceInfo.setCuid(info, cuid);

            // Validity bits: 0x04 = imei, 0x02 = mac, 0x01 = androidId
            int flags = 7;
            String imeiPart = imei;
            if (isInvalidValue(imei)) {
                flags &= ~0x04;
                imeiPart = "0";
            }
            String macPart = mac;
            if (isInvalidValue(mac)) {
                flags &= ~0x02;
                macPart = "0";
            }
            String aidPart = androidId;
            if (isInvalidValue(androidId)) {
                flags &= ~0x01;
                aidPart = "0";
            }
            // Example: invalid IMEI, MAC "aa:bb" and Android ID "123" give "0_aa:bb_123" with
            // flags 3.
            String hashInput = imeiPart + "_" + macPart + "_" + aidPart;
            String hashed = HashUtil.hash(hashInput);

            // Weighted checksum over the hash characters
            int[] weights = { 2, 7, 1 };
            long sum = 0;
            int idx = 0;
            // Weights cycle 2, 7, 1 over the characters; for "ab" the sum is 97*2 + 98*7 = 880.
            for (int i = 0; i < hashed.length(); i++) {
                char c = hashed.charAt(i);
                sum += weights[idx] * (int) c;
                idx++;
                if (idx >= weights.length) {
                    idx = 0;
                }
            }
            // Yields 0..15 so that sum + part1 is 15 modulo 16; for sum 880, 880 % 16 = 0 gives
            // part1 = 15.
            int part1 = (int) (0xF - (sum % 0x10));
            String checkHash = HashUtil.hash(part1);
            // flags never exceeds 7, so the modulo leaves it unchanged and this part encodes which
            // of the three values were valid.
            int validMod = flags % 8;

            // The final id is the input hash followed by the validity hash, the fixed "00" and the
            // checksum hash.
            String deviceId = HashUtil.hash(validMod) + "00" + checkHash;
            DeviceInfo.setDeviceId(info, hashed + deviceId);

            // Same joined string as hashInput, stored encrypted so the id's inputs travel with the
            // record.
            String baseInput = (isInvalidValue(imei) ? "0" : imei)
                    + "_" + (isInvalidValue(mac) ? "0" : mac)
                    + "_" + (isInvalidValue(androidId) ? "0" : androidId);
            DeviceInfo.setDeviceIdBase(info, CryptoUtil.encrypt(baseInput));
            // A new record takes the store's cloud id and the current time as its timestamp.
            DeviceInfo.setCloudId(info, IqidStore.getIqid(appContext));
            DeviceInfo.setTimestamp(info, System.currentTimeMillis());
        } else {
            // A loaded record has only its empty hardware fields filled; non-empty stored values
            // win over fresh reads.
            if (TextUtils.isEmpty(DeviceInfo.getImei(info))) {
                DeviceInfo.setImei(info, DeviceUtil.getImei(appContext));
            }
            if (TextUtils.isEmpty(DeviceInfo.getMacAddr(info))) {
                DeviceInfo.setMacAddr(info, DeviceUtil.getWifiMac(appContext));
            }
            if (TextUtils.isEmpty(DeviceInfo.getAndroidId(info))) {
                DeviceInfo.setAndroidId(info, DeviceUtil.getAndroidId(appContext));
            }
            if (TextUtils.isEmpty(DeviceInfo.getSerial(info))) {
                DeviceInfo.setSerial(info, DeviceUtil.getSerial(appContext));
            }
            if (TextUtils.isEmpty(DeviceInfo.getCuid(info))) {
                DeviceInfo.setCuid(info, DeviceUtil.getCuid(appContext));
            }
            // A stored timestamp is kept unless it is zero or negative.
            if (DeviceInfo.getTimestamp(info) <= 0) {
                DeviceInfo.setTimestamp(info, System.currentTimeMillis());
            }
            // The cloud id is always replaced with the store's current value, even when the loaded
            // record had one.
            DeviceInfo.setCloudId(info, IqidStore.getIqid(appContext));
        }

        // Stamped after either branch so saveInfo and the shared list key the record by this app.
        DeviceInfo.setPackageName(info, appContext.getPackageName());

        // On the UI thread the file and settings writes go to the single executor so they do not
        // block it; on other threads they finish before this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor.submit(new PersistTask(this, appContext, info, sourceFlags));
        } else {
            saveInfo(appContext, info, sourceFlags);
        }

        // Reuses FileUtil's cached main-process answer when present and fills it in otherwise.
        if (mainProcess == null) {
            Context context = appContext;
            // Main process: the current process name equals the application's process name
            if (FileUtil.isMainProcess == null) {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // Falls back to the package name when the application's process name is absent or
                // empty, since that is the default process name.
                FileUtil.isMainProcess = TextUtils.equals(applicationInfo != null
                        && !TextUtils.isEmpty(applicationInfo.processName) ? applicationInfo.processName
                        : context.getPackageName(), FileUtil.getProcessName(context));
            }
            mainProcess = FileUtil.isMainProcess;
        }
        // Only the main process schedules the delayed refresh and fetches the OAID, so other
        // processes do not repeat them.
        if (mainProcess) {
            // 2 * 60 * 1000 = 120000 ms, two minutes; each Timer starts its own background thread.
            new Timer().schedule(new InitTask(this), 2 * 60 * 1000L);
            OaidManager.getOaid(appContext);
        }

        return info;
    }

    /**
     * Picks this app's entry from the shared list, else the entry with the earliest timestamp, so
     * an id written by another app is adopted. Returns null only when the file yields no valid
     * entry.
     */
    public final DeviceInfo findInfoForPackage(File cfgFile) {
        List<DeviceInfo> list = readInfoList(cfgFile);
        if (list.isEmpty()) {
            return null;
        }
        String pkg = appContext.getPackageName();
        for (DeviceInfo item : list) {
            if (TextUtils.equals(pkg, DeviceInfo.getPackageName(item))) {
                return item;
            }
        }
        // The list is sorted ascending by timestamp, so index 0 is the oldest entry.
        return list.get(0);
    }

    /**
     * Never returns null: an unreadable, empty or malformed file gives an empty list, and a parse
     * error midway keeps the entries read so far.
     */
    public static List<DeviceInfo> readInfoList(File file) {
        String content = CryptoUtil.decrypt(FileUtil.readFile(file));
        List<DeviceInfo> result = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                String pkg = obj.optString("pkgName");
                DeviceInfo info = DeviceInfo.fromJson(obj.optString("deviceInfo"));
                // The outer pkgName must match the one inside the record; mismatched or incomplete
                // entries are dropped here and so are left out when writeInfo rewrites the file.
                if (info != null && TextUtils.equals(pkg, DeviceInfo.getPackageName(info))) {
                    boolean valid = false;
                    if (!TextUtils.isEmpty(info.packageName) && !TextUtils.isEmpty(info.deviceId) && !TextUtils.isEmpty(info.deviceIdBase)) {
                        valid = true;
                    }
                    if (valid) {
                        result.add(info);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Ascending by timestamp through DeviceInfo.compareTo.
        if (result.size() > 0) {
            Collections.sort(result);
        }
        return result;
    }

    /**
     * Read-modify-write of the shared file: updates this package's entry in place or appends it,
     * then re-encrypts and writes the whole list.
     */
    public final void writeInfo(File cfgFile, DeviceInfo info) {
        List<DeviceInfo> list = readInfoList(cfgFile);
        boolean replaced = false;
        // Every entry with the same package is merged, not only the first.
        for (DeviceInfo item : list) {
            if (TextUtils.equals(DeviceInfo.getPackageName(item), DeviceInfo.getPackageName(info))) {
                replaced = true;
                // Stored hardware values survive where the new record has them empty; all other
                // fields come from the new record.
                DeviceInfo.merge(item, info);
            }
        }
        if (!replaced) {
            list.add(info);
        }

        JSONArray array = new JSONArray();
        for (DeviceInfo item : list) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("pkgName", DeviceInfo.getPackageName(item));
                obj.put("deviceInfo", item.toJson());
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Nothing is written when encryption yields an empty string, so the old file stays as it
        // was.
        String encrypted = CryptoUtil.encrypt(array.toString());
        if (!TextUtils.isEmpty(encrypted)) {
            FileUtil.writeFile(cfgFile, encrypted);
        }
    }

    /**
     * flags are the bits set by loadOrCreateInfo; each set bit names a location that lacked the
     * record and is written now. Runs on the executor through PersistTask or inline.
     */
    public final void saveInfo(Context context, DeviceInfo info, int flags) {
        // Encrypted once for the private file and settings; the shared file instead re-encrypts
        // the whole list in writeInfo.
        String json = CryptoUtil.encrypt(info.toJson());

        if ((flags & 0x01) != 0) {
            File cfgFile = new File(context.getFilesDir(), ".config/ids.cfg");
            if (!TextUtils.isEmpty(json)) {
                FileUtil.writeFile(cfgFile, json);
            }
        }

        if ((flags & 0x02) != 0) {
            // Writing system settings needs WRITE_SETTINGS granted; otherwise this location is
            // skipped silently.
            boolean writeSettings = (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_SETTINGS") == 0);
            if (writeSettings && !TextUtils.isEmpty(json)) {
                try {
                    String key = context.getPackageName() + ".device.idv3";
                    Settings.System.putString(context.getContentResolver(), key, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The target is chosen as in loading: ExternalStorage's root first, else the public
        // external directory only if storage is mounted and it is a directory.
        if ((flags & 0x04) != 0) {
            boolean writeStorage = (ContextCompat.checkSelfPermission(appContext, "android.permission.WRITE_EXTERNAL_STORAGE") == 0);
            if (writeStorage && !TextUtils.isEmpty(json)) {
                File target = null;
                boolean granted = (ContextCompat.checkSelfPermission(appContext, "android.permission.WRITE_EXTERNAL_STORAGE") == 0);
                if (!granted) {
                    return;
                }
                ExternalStorage.StorageRoot root = ExternalStorage.getStorageRoot(appContext);
                if (root != null) {
                    File f = new File(root.root, "Download/.config/ids.cfg");
                    target = f;
                } else {
                    boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
                    if (!mounted) return;
                    File extDir = Environment.getExternalStorageDirectory();
                    if (extDir != null && extDir.isDirectory()) {
                        File f = new File(extDir, "Download/.config/ids.cfg");
                        target = f;
                    } else {
                        return;
                    }
                }
                // target is non-null here, because every branch that leaves it null returns first.
                writeInfo(target, info);
            }
        }
    }

    /**
     * Keeps the application context, so the manager that getInfo stores statically does not hold
     * on to an Activity.
     */
    public DeviceIdManager(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
        this.executor = SingleExecutor.getExecutor();
    }

    public static String getVersion() {
        return "2.4.2";
    }

    /**
     * The first call triggers the full load, so file and settings I/O may run on the calling
     * thread.
     */
    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(getInfo(context));
    }

    /**
     * A missing cloud id is filled into the cached record in memory only and is not saved back.
     */
    public static String getCloudId(Context context) {
        DeviceInfo info = getInfo(context);
        if (TextUtils.isEmpty(DeviceInfo.getCloudId(info))) {
            DeviceInfo.setCloudId(info, IqidStore.getIqid(context));
        }
        return DeviceInfo.getCloudId(info);
    }

    /**
     * Double-checked locking: the lock is taken only while nothing is cached, and the inner check
     * stops a second thread from loading again. The first caller's context is the one used.
     */
    public static DeviceInfo getInfo(Context context) {
        if (cachedInfo == null) {
            synchronized (DeviceIdManager.class) {
                if (cachedInfo == null) {
                    instance = new DeviceIdManager(context);
                    cachedInfo = instance.loadOrCreateInfo();
                }
            }
        }
        return cachedInfo;
    }

    /**
     * Persisted record; its natural order is ascending timestamp, which picks the oldest shared
     * entry.
     */
    public static class DeviceInfo implements Comparable {
        public String imei;
        public String macAddr;
        public String androidId;
        public String serial;
        public String cuid;
        public String deviceId;
        public String deviceIdBase;
        public String cloudId;
        public String packageName;
        public long timestamp;
        /**
         * Default for newly built records; fromJson overwrites it with the stored "ver", which
         * becomes 0 when that key is missing.
         */
        public int version = 3;

        public static String getDeviceId(DeviceInfo info) {
            return info.deviceId;
        }

        public static String getImei(DeviceInfo info) {
            return info.imei;
        }

        public static String getMacAddr(DeviceInfo info) {
            return info.macAddr;
        }

        public static String getAndroidId(DeviceInfo info) {
            return info.androidId;
        }

        public static String getSerial(DeviceInfo info) {
            return info.serial;
        }

        public static String getCuid(DeviceInfo info) {
            return info.cuid;
        }

        public static String getPackageName(DeviceInfo info) {
            return info.packageName;
        }

        public static String getCloudId(DeviceInfo info) {
            return info.cloudId;
        }

        public static long getTimestamp(DeviceInfo info) {
            return info.timestamp;
        }

        /**
         * Each static setter returns the value it stores; callers here ignore it.
         */
        public static String setDeviceId(DeviceInfo info, String v) {
            info.deviceId = v;
            return v;
        }

        public static String setDeviceIdBase(DeviceInfo info, String v) {
            info.deviceIdBase = v;
            return v;
        }

        public static String setCloudId(DeviceInfo info, String v) {
            info.cloudId = v;
            return v;
        }

        public static String setImei(DeviceInfo info, String v) {
            info.imei = v;
            return v;
        }

        public static String setMacAddr(DeviceInfo info, String v) {
            info.macAddr = v;
            return v;
        }

        public static String setAndroidId(DeviceInfo info, String v) {
            info.androidId = v;
            return v;
        }

        public static String setSerial(DeviceInfo info, String v) {
            info.serial = v;
            return v;
        }

        public static String setCuid(DeviceInfo info, String v) {
            info.cuid = v;
            return v;
        }

        public static String setPackageName(DeviceInfo info, String v) {
            info.packageName = v;
            return v;
        }

        public static long setTimestamp(DeviceInfo info, long v) {
            info.timestamp = v;
            return v;
        }

        /**
         * Keys must match those fromJson reads; if a put fails, it is logged and the remaining
         * keys are skipped.
         */
        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("deviceId", deviceId);
                json.put("deviceId_base", deviceIdBase);
                json.put("cloudId", cloudId);
                json.put("imei", imei);
                json.put("mac_addr", macAddr);
                json.put("androidId", androidId);
                json.put("serial", serial);
                json.put("cuid", cuid);
                json.put("ver", version);
                json.put("pkgName", packageName);
                json.put("timestamp", timestamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

        /**
         * Returns null for empty input, unparsable JSON, or a record missing pkgName, deviceId or
         * deviceIdBase; other missing keys become empty strings or 0 through the opt getters.
         */
        public static DeviceInfo fromJson(String jsonStr) {
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(jsonStr);
                String deviceId = json.optString("deviceId");
                String deviceIdBase = json.optString("deviceId_base");
                String cloudId = json.optString("cloudId");
                String imei = json.optString("imei");
                String macAddr = json.optString("mac_addr");
                String androidId = json.optString("androidId");
                String serial = json.optString("serial");
                String cuid = json.optString("cuid");
                int version = json.optInt("ver");
                String pkgName = json.optString("pkgName");
                long timestamp = json.optLong("timestamp");

                // These three fields identify a record, and readInfoList and the loaders rely on
                // them.
                if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceIdBase)) {
                    return null;
                }

                DeviceInfo info = new DeviceInfo();
                setDeviceId(info, deviceId);
                setDeviceIdBase(info, deviceIdBase);
                setCloudId(info, cloudId);
                setImei(info, imei);
                setMacAddr(info, macAddr);
                setAndroidId(info, androidId);
                setSerial(info, serial);
                setCuid(info, cuid);
                info.version = version;
                setPackageName(info, pkgName);
                setTimestamp(info, timestamp);
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        public static DeviceInfo merge(DeviceInfo self, DeviceInfo other) {
            return self.mergeFrom(other);
        }

        /**
         * Only imei, macAddr, androidId and serial are kept when the other record has them empty;
         * all other fields, cuid included, are copied even when empty. Mutates and returns this.
         */
        public final DeviceInfo mergeFrom(DeviceInfo other) {
            if (!TextUtils.isEmpty(other.imei)) {
                this.imei = other.imei;
            }
            if (!TextUtils.isEmpty(other.macAddr)) {
                this.macAddr = other.macAddr;
            }
            if (!TextUtils.isEmpty(other.androidId)) {
                this.androidId = other.androidId;
            }
            if (!TextUtils.isEmpty(other.serial)) {
                this.serial = other.serial;
            }
            // cuid is copied even when empty, unlike the four fields above.
            this.cuid = other.cuid;
            this.deviceId = other.deviceId;
            this.deviceIdBase = other.deviceIdBase;
            this.cloudId = other.cloudId;
            this.version = other.version;
            this.packageName = other.packageName;
            this.timestamp = other.timestamp;
            return this;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("[imei: ").append(imei)
              .append(", mac_addr: ").append(macAddr)
              .append(", androidId: ").append(androidId)
              .append(", serial: ").append(serial)
              .append(", cuid: ").append(cuid)
              .append(", deviceId: ").append(deviceId)
              .append(", base64 deviceId: ").append(deviceIdBase)
              .append(", cloudId: ").append(cloudId)
              .append(", version: ").append(version)
              .append(", pkgName: ").append(packageName)
              .append(", timestamp: ").append(timestamp).append("]");
            return sb.toString();
        }

        /**
         * Casts without a check, so comparing with a non-DeviceInfo throws ClassCastException;
         * Long.compare avoids the overflow that subtracting timestamps could cause.
         */
        @Override
        public int compareTo(@NonNull Object other) {
            DeviceInfo o = (DeviceInfo) other;
            return Long.compare(this.timestamp, o.timestamp);
        }
    }
}
