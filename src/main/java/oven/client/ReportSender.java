package oven.client;

import android.os.Build;

import app.upload.core.EnvironmentInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Upload statistics: each report is the common pingback fields of the module plus the file's
 * kind (1 video, 2 cover, 3 image), status, size, time in ms, speed in bytes per ms, slice index,
 * error text and server address, sent by StatisticsTask on one background thread.
 */
public final class ReportSender {
    public static final ReportSender INSTANCE = new ReportSender();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ReportSender() {
    }

    /** The fields every report carries for the module registered under appKey. */
    @NotNull
    public final Map<String, String> buildPingback(@NotNull String appKey) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("appKey", appKey);
        fields.put("module", String.valueOf(EnvironmentInfo.getModuleName(appKey)));
        fields.put("moduleVersion", String.valueOf(EnvironmentInfo.getModuleVersion(appKey)));
        fields.put("appVersion", String.valueOf(EnvironmentInfo.getAppVersion()));
        fields.put("sdkVersion", String.valueOf(EnvironmentInfo.getSdkVersion()));
        fields.put("platform", String.valueOf(EnvironmentInfo.getPlatform()));
        fields.put("userId", String.valueOf(EnvironmentInfo.getUserId()));
        fields.put("deviceId", String.valueOf(EnvironmentInfo.getDeviceId()));
        fields.put("model", String.valueOf(Build.MODEL));
        fields.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return fields;
    }

    public final void reportFile(@NotNull String appKey, @NotNull File file, int fileType, int status, long time,
                                 int speed, int taskId, @Nullable String finger) {
        send(appKey, file, fileType, status, time, speed, taskId, null, finger);
    }

    public final void reportFileStatus(@NotNull String appKey, @NotNull File file, int fileType, int status, long time,
                                       int speed, @Nullable String errorMessage, @Nullable String finger) {
        send(appKey, file, fileType, status, time, speed, -1, errorMessage, finger);
    }

    private void send(String appKey, File file, int fileType, int status, long time, int speed, int taskId,
                      String errorMessage, String finger) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("fileType", String.valueOf(fileType));
        params.put("status", String.valueOf(status));
        params.put("fileSize", String.valueOf(file.length()));
        params.put("time", String.valueOf(time));
        params.put("speed", String.valueOf(speed));
        params.put("taskId", String.valueOf(taskId));
        params.put("errMsg", errorMessage == null ? "" : errorMessage);
        params.put("ip", finger == null ? "" : finger);
        executor.execute(new StatisticsTask(params, appKey));
    }
}
