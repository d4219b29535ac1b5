/*
 * Collects AR SDK log events and prepares the shared state they carry. init is expected to run
 * first; until it does, the static fields hold empty strings. It loads or creates a persistent
 * device id, records the session start time, version name and package name, and on its first run
 * sets up the HTTP client and ArLogger's worker thread. logFeature and logFeatures then build
 * events whose common fields fillCommon copies from that static state, and hand them to
 * SampleCollector or StartCollector for later upload by ArLogger.
 */
package qyar.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.iqiyi.iig.shai.detect.DetectionFeature;

import org.velreren.context.EltaRio;

import e.k.i.metrics.report.SampleCollector;
import e.k.i.metrics.report.StartCollector;

import app.http.HttpClientHolder;
import app.http.util.HttpHelper;

import passport.http.adapter.RequestFactory;
import passport.http.adapter.RequestState;

import java.util.Set;

public class ArLogManager {

    public static final ArLogManager instance = new ArLogManager();

    public static String deviceId = "";
    public static String timestamp = "";
    public static String appPackage = "";
    public static String versionName = "";
    public static String packageName = "";

    /**
     * Guards init so repeat calls return at once; it is a plain static flag with no locking.
     */
    public static boolean initialized = false;

    public void init(Context context) {
        if (initialized) {
            return;
        }

        // The device id is stored in the QYAR_LOG preferences so it stays the same across
        // launches; only an empty stored value triggers generation.
        SharedPreferences preferences = context.getSharedPreferences("QYAR_LOG", Context.MODE_PRIVATE);
        String devideIdTemp = preferences.getString("deviceId", "");
        if (TextUtils.isEmpty(devideIdTemp)) {
            try {
                String mac = EltaRio.getMacAddress(context);
                String timestamp = String.valueOf(System.currentTimeMillis());
                if (timestamp != null) {
                    // Normalizes the millisecond timestamp to exactly 13 characters: longer values
                    // are cut and shorter ones are right-padded with zeros, e.g. "123456789012"
                    // becomes "1234567890120".
                    if (timestamp.length() > 13) {
                        timestamp = timestamp.substring(0, 13);
                    } else if (timestamp.length() < 13) {
                        StringBuffer sb = new StringBuffer(timestamp);
                        while (sb.length() < 13) {
                            sb.append("0");
                        }
                        timestamp = sb.toString();
                    }
                } else {
                    timestamp = "0000000000000";
                }
                // A missing MAC falls back to a fixed placeholder, so the id still has the
                // arsdk_<md5>_<13 digits> shape.
                if (TextUtils.isEmpty(mac)) {
                    mac = "UU-00-00-00-00-00";
                }
                StringBuilder sb = new StringBuilder("arsdk_");
                sb.append(HttpHelper.md5(mac.toLowerCase())).append("_").append(timestamp);
                devideIdTemp = sb.toString();
            } catch (Exception e) {
                // Any failure while building the id falls back to arsdk_ plus the current
                // milliseconds, without the MAC hash.
                devideIdTemp = "arsdk_" + System.currentTimeMillis();
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("deviceId", devideIdTemp);
            // commit writes synchronously, so the id is stored before init continues.
            editor.commit();
        }
        deviceId = devideIdTemp;

        // The session time is taken fresh each time init actually runs, unlike the persisted
        // device id.
        String timestampTemp = "" + System.currentTimeMillis();
        timestamp = timestampTemp;

        String versionNameTemp = "";
        // If the package lookup fails, versionName keeps its empty default.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionNameTemp = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = versionNameTemp;

        packageName = context.getPackageName();

        ArLogger logger = ArLogger.getInstance();
        if (!logger.started) {
            // 网络库尚未初始化时先配置并初始化
            if (!HttpClientHolder.getInstance().initialized) {
                RequestFactory.Builder builder = new RequestFactory.Builder();
                builder.maxThreads = 4;
                builder.minThreads = 2;
                builder.maxConnections = 4;
                builder.minConnections = 2;
                HttpClientHolder holder = HttpClientHolder.getInstance();
                holder.adapter = new RequestState();
                holder.engine = new RequestFactory(builder);
                holder.init(context);
            }
            // Messages 2 (START report) and 3 (QOS report) are posted 2 ms later; after that they
            // reschedule themselves through ArLogger.upload and its callback.
            logger.started = true;
            logger.workerThread = new HandlerThread("worker");
            logger.workerThread.start();
            logger.workerHandler = logger.new WorkerHandler(logger.workerThread.getLooper());
            logger.workerHandler.sendEmptyMessageDelayed(2, 2L);
            logger.workerHandler.sendEmptyMessageDelayed(3, 2L);
        }
        initialized = true;
    }

    public static void logMessage(String msg) {
    }

    public void logFeature(DetectionFeature feature, int duration) {
        // Null features and non-positive durations are dropped; the duration is stored as the
        // event's sampleRate.
        if (feature == null || duration <= 0) {
            return;
        }
        FeatureLogEvent logEvent = new FeatureLogEvent();
        fillCommon(logEvent);
        logEvent.type = "9";
        logEvent.subType = "0";
        logEvent.sampleRate = duration;
        logEvent.feature = feature;
        // Goes to SampleCollector, unlike logFeatures, which queues into StartCollector's pending
        // list.
        SampleCollector.instance.record(logEvent);
    }

    public void logFeatures(Set<DetectionFeature> features, String eventResult, boolean isReport) {
        // One DetectionEventLog is queued for each feature; a null or empty set queues nothing.
        if (features == null || features.size() <= 0) {
            return;
        }
        for (DetectionFeature feature : features) {
            DetectionEventLog logEvent = new DetectionEventLog();
            fillCommon(logEvent);
            logEvent.className = packageName;
            logEvent.type = "3";
            logEvent.subType = "0";
            logEvent.featureName = feature.getName();
            if (!isReport) {
                logEvent.result = eventResult;
            } else {
                logEvent.result = "0";
            }
            logEvent.result = appPackage;
            StartCollector.instance.pending.add(logEvent);
        }
    }

    /**
     * Times are taken on each call, e.g. timeSeconds from 1234567 ms is "1234". deviceId,
     * versionName and sessionTime come from the static fields that init sets, and resolution is a
     * fixed string.
     */
    public final void fillCommon(BaseLogEvent logEvent) {
        logEvent.deviceId = deviceId;
        logEvent.requestTime = "" + System.currentTimeMillis();
        logEvent.sdkVersion = versionName;
        logEvent.sessionTime = timestamp;
        logEvent.timeSeconds = "" + System.currentTimeMillis() / 1000;
        logEvent.osVersion = "android " + android.os.Build.VERSION.SDK_INT;
        logEvent.model = android.os.Build.MODEL + "_" + android.os.Build.BRAND;
        logEvent.resolution = "1024*768";
    }
}
