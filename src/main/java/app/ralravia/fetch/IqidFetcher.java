/*
 * Fetches a cloud-issued iqid at most once per configured interval. refresh moves main-thread
 * calls onto a single-thread executor through FetchTask, and fetchIqid compares the current time
 * with the last fetch time kept in two IqidStore stores. When a fetch is due, it builds a query
 * URL from common params and gathers device identifiers and hardware traits into a DeviceInfo. It
 * then serializes them as JSON, encrypts the text with CryptoUtil and POSTs it through httpClient.
 * A reply with code A00000 and a data object updates the stored iqid, fetch interval and last
 * fetch time; every other outcome only logs.
 */
package app.ralravia.fetch;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.deviceid.DeviceIdManager;
import app.router.crypto.CryptoUtil;
import app.publish.log.HashUtil;
import app.ralravia.ExtraProvider;
import app.net.impl.HttpUrlConnectionTask;
import app.ralravia.parcel.DeviceInfo;
import app.elvemex.IqidStore;
import app.pingback.CommonParamsProvider;
import app.plugin.util.PluginUtils;
import app.router.system.DeviceUtil;
import app.router.system.ExternalStorage;
import app.router.system.FileUtil;
import app.router.system.SingleExecutor;
import app.ids.gms.AdIdProvider;
import app.ids.gms.IdLoadTask;
import app.ids.oaid.OaidManager;
import app.system.udid.UdidCache;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class IqidFetcher {
    /**
     * One worker thread, so fetches submitted from the main thread run one at a time, in
     * submission order.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Public and non-final, so a different HttpClient can be swapped in before fetching.
     */
    public HttpClient httpClient = new HttpUrlConnectionTask();

    public IqidFetcher(FetchTask fetchTask) {
    }

    /**
     * Holder idiom: the shared instance is created when InstanceHolder is first touched, not when
     * IqidFetcher loads.
     */
    public static class InstanceHolder {
        public static IqidFetcher instance = new IqidFetcher(null);
    }

    /**
     * On the main thread the fetch is queued on the executor and this call returns at once. On any
     * other thread fetchIqid runs inline and blocks the caller for the whole network round trip.
     */
    public void refresh(final Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.executor.submit(new FetchTask(this, context));
        } else {
            fetchIqid(context);
        }
    }

    public final void fetchIqid(Context context) {
        long now = System.currentTimeMillis();
        // A missing value reads as -1. The secondary store is consulted only when the primary
        // holds no positive time.
        long last = IqidStore.primaryStore.get(context, "iqid_v2", "last_fetch_time", -1L);
        if (last <= 0) {
            last = IqidStore.secondaryStore.get(context, "iqid_v2", "last_fetch_time", -1L);
        }
        // The interval is in hours, and a value of zero or below is treated as 1. For example, a
        // stored 24 gives 24*60*60*1000 = 86,400,000 ms. With no positive last time, a fetch
        // always runs.
        int interval = IqidStore.getFetchInterval(context);
        int expectedInterval = interval <= 0 ? 1 : interval;
        if (last <= 0 || now - last >= expectedInterval * 60 * 60 * 1000L) {
            // The system property flag.iqid.url, when set, replaces the default base host.
            StringBuilder url = new StringBuilder(System.getProperty("flag.iqid.url", "https://id.service.example") + "/iqid_service/fetchIqid?");
            // LinkedHashMap keeps insertion order, so the provider's params come first in the
            // query. A later put on a key the provider already set replaces its value but keeps
            // its earlier slot.
            Map<String, String> m = new LinkedHashMap<>();
            ExtraProvider cpp = PluginUtils.extraProvider;
            if (cpp != null) {
                // PluginUtils.extraProvider must be a CommonParamsProvider, or this cast throws.
                Map<String, String> p = ((CommonParamsProvider) cpp).getExtraParams(context);
                if (!p.isEmpty()) {
                    m.putAll(p);
                }
            }
            m.put("app_k", PluginUtils.getDeviceId());
            m.put("app_v", PluginUtils.getAppVersionName(context));
            m.put("sdk_v", DeviceIdManager.getVersion());
            m.put("dev_os", Build.VERSION.RELEASE);
            // Every value is percent-encoded when the query is assembled below.
            m.put("dev_ua", Build.MODEL);
            // qyid from PluginUtils is added only when the provider supplied none or an empty one.
            if (TextUtils.isEmpty(m.get("qyid"))) {
                m.put("qyid", PluginUtils.getQyid(context));
            }
            boolean haveParam = false;
            for (Map.Entry<String, String> e : m.entrySet()) {
                if (haveParam) {
                    url.append("&");
                }
                // Keys are appended raw and values are encoded. For example, a=1 and b="x y" yield
                // a=1&b=x%20y.
                url.append((String) e.getKey()).append("=").append(Uri.encode((String) e.getValue()));
                haveParam = true;
            }
            String cloudUrl = url.toString();
            // gaid stays empty when the advertising ID cannot be had during this call.
            String gaid = "";
            boolean success = false;
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.iqid = IqidStore.getIqid(context);
            deviceInfo.localIqid = DeviceIdManager.DeviceInfo.getDeviceId(DeviceIdManager.getInfo(context));
            deviceInfo.imei = DeviceUtil.getImei(context);
            deviceInfo.androidId = DeviceUtil.getAndroidId(context);
            deviceInfo.imsi = DeviceUtil.getSubscriberId(context);
            deviceInfo.macAddress = DeviceUtil.getWifiMac(context);
            deviceInfo.bluetoothAddress = DeviceUtil.getBluetoothMac(context);
            deviceInfo.product = Build.PRODUCT;
            deviceInfo.displayRom = Build.DISPLAY;
            int sdkInt = Build.VERSION.SDK_INT;
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            long totalMemory = memoryInfo.totalMem;
            // Fall back to MemTotal (in kB) from /proc/meminfo when the reported value is implausibly small
            if (totalMemory <= 1048576) {
                BufferedReader localBufferedReader = null;
                try {
                    localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"));
                    while (true) {
                        String line = localBufferedReader.readLine();
                        if (line != null) {
                            if (line.startsWith("MemTotal")) {
                                // Lines look like "MemTotal:  3867000 kB". Splitting on whitespace
                                // gives the number at index 1, and 3867000*1024 = 3959808000
                                // bytes. If parsing fails, the value from ActivityManager is kept.
                                totalMemory = Long.valueOf(line.split("\\s+")[1]) * 1024;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                } catch (NumberFormatException e3) {
                    e3.printStackTrace();
                } finally {
                    FileUtil.closeQuietly(localBufferedReader);
                }
            }
            deviceInfo.totalMemory = totalMemory;
            SensorManager sm = (SensorManager) context.getSystemService("sensor");
            StringBuilder sb = new StringBuilder();
            if (sm != null) {
                // -1 is Sensor.TYPE_ALL. Each sensor's text is followed by "#", and the joined
                // string is hashed. With no sensors the empty string is stored unhashed.
                Iterator localIterator = sm.getSensorList(-1).iterator();
                while (localIterator.hasNext()) {
                    Sensor sensor = (Sensor) localIterator.next();
                    sb.append(sensor.toString());
                    sb.append("#");
                }
            }
            String sensorsInfo = sb.toString();
            if (!TextUtils.isEmpty(sensorsInfo)) {
                sensorsInfo = HashUtil.hash(sensorsInfo);
            }
            deviceInfo.sensors = sensorsInfo;
            deviceInfo.board = Build.BOARD;
            sb = new StringBuilder();
            BufferedReader localBufferedReader = null;
            try {
                // The whole of /proc/cpuinfo is read and hashed. After an IOException, whatever
                // was read so far (possibly nothing) is still hashed.
                localBufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
                char[] cbuf = new char[4096];
                while (true) {
                    int read = localBufferedReader.read(cbuf);
                    if (read == -1) {
                        break;
                    }
                    sb.append(cbuf, 0, read);
                }
            } catch (IOException e5) {
                e5.printStackTrace();
            } finally {
                FileUtil.closeQuietly(localBufferedReader);
            }
            deviceInfo.cpuInfo = HashUtil.hash(sb.toString());
            deviceInfo.brand = Build.BRAND;
            WindowManager wm = (WindowManager) context.getSystemService("window");
            DisplayMetrics dm = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            int displaySdkInt = Build.VERSION.SDK_INT;
            // getRealMetrics reports the full display size including system bars, stored as
            // width*height, for example 1080*2340.
            display.getRealMetrics(dm);
            deviceInfo.resolution = dm.widthPixels + "*" + dm.heightPixels;
            deviceInfo.manufacturer = Build.MANUFACTURER;
            // Value of the first "Hardware" line in /proc/cpuinfo, empty if none
            String hardware = "";
            localBufferedReader = null;
            try {
                localBufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
                while (true) {
                    String line = localBufferedReader.readLine();
                    if (line == null) {
                        break;
                    } else if (line.contains("Hardware")) {
                        // For a line such as "Hardware\t: Qualcomm", the text after the first
                        // colon, trimmed, becomes "Qualcomm".
                        hardware = line.split(":")[1].trim();
                        break;
                    }
                }
            } catch (IOException e4) {
                e4.printStackTrace();
                hardware = "";
            } finally {
                FileUtil.closeQuietly(localBufferedReader);
            }
            // Falls back to Build.HARDWARE when /proc/cpuinfo gave no value or could not be read.
            if (TextUtils.isEmpty(hardware)) {
                hardware = Build.HARDWARE;
            }
            deviceInfo.hardware = hardware;
            long totalSdCard = 0;
            // Uses the total size of the primary external storage directory. Only when that is
            // null is the first root from ExternalStorage used, and the total stays 0 when there
            // is none.
            File sdCard = Environment.getExternalStorageDirectory();
            if (sdCard != null) {
                totalSdCard = sdCard.getTotalSpace();
            } else {
                List<ExternalStorage.StorageRoot> sdCards = ExternalStorage.getStorageRoots(context);
                ExternalStorage.StorageRoot storageRoot = null;
                if (!sdCards.isEmpty()) {
                    storageRoot = (ExternalStorage.StorageRoot) sdCards.get(0);
                }
                if (storageRoot != null) {
                    totalSdCard = storageRoot.getTotalSpace();
                }
            }
            deviceInfo.totalSdCard = totalSdCard;
            StringBuilder abi = new StringBuilder();
            // On API 21+ every supported ABI is listed, for example "arm64-v8a#armeabi-v7a#".
            // Older devices give CPU_ABI plus CPU_ABI2 when that is non-empty. Each entry ends
            // with "#".
            if (Build.VERSION.SDK_INT >= 21) {
                for (String abi2 : Build.SUPPORTED_ABIS) {
                    abi.append(abi2).append("#");
                }
            } else {
                abi.append(Build.CPU_ABI).append("#");
                if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                    abi.append(Build.CPU_ABI2).append("#");
                }
            }
            deviceInfo.cpuAbi = abi.toString();
            // Short-style name (0 is TimeZone.SHORT) of the default zone, without daylight saving,
            // in the default locale.
            deviceInfo.timeZone = TimeZone.getDefault().getDisplayName(false, 0);
            // Carries the same value as the app_k query parameter.
            deviceInfo.channel = PluginUtils.getDeviceId();
            deviceInfo.buildSerial = DeviceUtil.getSerial(context);
            ExtraProvider cc = PluginUtils.extraProvider;
            // Open UDID sources, in order: the provider, then UdidCache (initialized once on first
            // need), then the Android ID. Each later source is tried only when the earlier one
            // gives an empty result.
            String open_udid = "";
            if (cc != null) {
                open_udid = ((CommonParamsProvider) cc).getOpenUdid(context);
            }
            if (TextUtils.isEmpty(open_udid)) {
                if (!UdidCache.initialized) {
                    UdidCache.init(context);
                }
                open_udid = UdidCache.get();
                if (TextUtils.isEmpty(open_udid)) {
                    open_udid = DeviceUtil.getAndroidId(context);
                }
            }
            deviceInfo.openUdid = open_udid;
            deviceInfo.model = Build.MODEL;
            deviceInfo.pkgName = context.getPackageName();
            // The advertising ID comes from the static cache, else from the stored value, which is
            // also copied into the cache. On the main thread an IdLoadTask is queued and this
            // request goes out with an empty gaid. Off the main thread the ID is read
            // synchronously.
            if (!TextUtils.isEmpty(AdIdProvider.cachedId)) {
                gaid = AdIdProvider.cachedId;
            } else {
                String storedGaid = IqidStore.getGoogleGaid(context);
                if (!TextUtils.isEmpty(storedGaid)) {
                    AdIdProvider.cachedId = storedGaid;
                    gaid = storedGaid;
                } else if (Looper.myLooper() == Looper.getMainLooper()) {
                    SingleExecutor.getExecutor().submit(new IdLoadTask(context));
                } else {
                    gaid = AdIdProvider.getAdvertisingId(context);
                }
            }
            deviceInfo.gaid = gaid;
            deviceInfo.oaid = OaidManager.getOaid(context);
            deviceInfo.qyid = PluginUtils.getQyid(context);
            // Keys mirror the DeviceInfo field names. If a put throws, the JSON built up to that
            // point is still encrypted and sent.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("iqid", deviceInfo.iqid);
                jsonObject.put("localIqid", deviceInfo.localIqid);
                jsonObject.put("imei", deviceInfo.imei);
                jsonObject.put("androidId", deviceInfo.androidId);
                jsonObject.put("imsi", deviceInfo.imsi);
                jsonObject.put("macAddress", deviceInfo.macAddress);
                jsonObject.put("bluetoothAddress", deviceInfo.bluetoothAddress);
                jsonObject.put("product", deviceInfo.product);
                jsonObject.put("displayRom", deviceInfo.displayRom);
                jsonObject.put("totalMemory", deviceInfo.totalMemory);
                jsonObject.put("sensors", deviceInfo.sensors);
                jsonObject.put("board", deviceInfo.board);
                jsonObject.put("cpuInfo", deviceInfo.cpuInfo);
                jsonObject.put("brand", deviceInfo.brand);
                jsonObject.put("resolution", deviceInfo.resolution);
                jsonObject.put("manufacturer", deviceInfo.manufacturer);
                jsonObject.put("hardware", deviceInfo.hardware);
                jsonObject.put("totalSdCard", deviceInfo.totalSdCard);
                jsonObject.put("cpuAbi", deviceInfo.cpuAbi);
                jsonObject.put("timeZone", deviceInfo.timeZone);
                jsonObject.put("channel", deviceInfo.channel);
                jsonObject.put("buildSerial", deviceInfo.buildSerial);
                jsonObject.put("openUdid", deviceInfo.openUdid);
                jsonObject.put("model", deviceInfo.model);
                jsonObject.put("pkgName", deviceInfo.pkgName);
                jsonObject.put("gaid", deviceInfo.gaid);
                jsonObject.put("oaid", deviceInfo.oaid);
                jsonObject.put("qyid", deviceInfo.qyid);
            } catch (JSONException je) {
                je.printStackTrace();
            }
            // The encrypted text becomes the POST body, while the header still labels it
            // application/json; charset=utf-8.
            String encryptDeviceInfo = CryptoUtil.encrypt(jsonObject.toString());
            HttpRequest.HttpRequestBuilder httpRequestBuilder = new HttpRequest.HttpRequestBuilder();
            httpRequestBuilder.url = cloudUrl;
            httpRequestBuilder.method = HttpRequest.HttpMethod.POST;
            httpRequestBuilder.contentType = "application/json";
            httpRequestBuilder.charset = "utf-8";
            httpRequestBuilder.body = encryptDeviceInfo;
            String contentType = httpRequestBuilder.contentType + "; charset=" + httpRequestBuilder.charset;
            httpRequestBuilder.headers.put("Content-type", contentType);
            // No callback is passed, and the outcome is read straight from the returned response.
            HttpResponse<?> httpResponse = this.httpClient.execute(new HttpRequest(httpRequestBuilder, null), null);
            // Only 2xx codes count as success. For example, 204 passes and 304 fails.
            if (httpResponse.code < 200 || httpResponse.code >= 300) {
                success = false;
            } else {
                success = true;
            }
            // body is the reply text, expected as
            // {"code":"A00000","data":{"iqid":...,"interval":...}}. A 2xx reply with an empty body
            // takes the failure branch.
            if (success && !TextUtils.isEmpty(httpResponse.body)) {
                try {
                    jsonObject = new JSONObject(httpResponse.body);
                    String code = jsonObject.optString("code");
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Any other code, or a missing data object, returns without updating
                    // last_fetch_time, so the next call fetches again at once.
                    if (!"A00000".equals(code) || data == null) {
                        logError(new IOException("illegal code from interface, code: " + code));
                        return;
                    }
                    String cloudIqid = data.optString("iqid");
                    // When the reply has no interval, the previously stored interval is used. Only
                    // a positive value is saved.
                    int interval2 = data.optInt("interval", interval);
                    if (!TextUtils.isEmpty(cloudIqid)) {
                        IqidStore.setCloudIqid(context, cloudIqid);
                    }
                    if (interval2 > 0) {
                        IqidStore.setFetchInterval(context, interval2);
                    }
                    // Both stores get the same timestamp, and only after a valid reply. That
                    // timestamp is what gates the next fetch.
                    long current = System.currentTimeMillis();
                    IqidStore.primaryStore.put(context, "iqid_v2", "last_fetch_time", current);
                    IqidStore.secondaryStore.put(context, "iqid_v2", "last_fetch_time", current);
                    return;
                } catch (JSONException e6) {
                    logError(e6);
                    return;
                }
            } else {
                // Failure path: non-2xx status or an empty body. The response's error is logged
                // and the last fetch time is left unchanged, so the next call retries.
                logError(httpResponse.error);
            }
        }
    }

    /**
     * Logs under the tag IQID, with the throwable's message and stack trace.
     */
    public final void logError(Throwable t) {
        Log.e("IQID", t.getMessage(), t);
    }
}
