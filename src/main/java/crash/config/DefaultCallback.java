/*
 * Provides a no-op crash callback: it supplies no app data, never asks to ignore a crash, and only
 * logs each crash through LogUtil.
 */
package crash.config;

import crash.util.LogUtil;

import org.json.JSONObject;

/**
 * 默认crash回调
 */

public class DefaultCallback implements CrashReportCallback{
    @Override
    public JSONObject buildAppData(String fileName, boolean isCrashed, int sampleRate) {
        // Returning null means ReportUtil.addLastPage adds no LastPage data, and the report's
        // "AppData" gets a null value.
        return null;
    }

    @Override
    public void onCrash(JSONObject crashInfo, int sampleRate, String fileName) {
        // LogUtil.join puts no separators between parts, so the rate and file name appear directly
        // after the text. Nothing is printed unless LogUtil.enabled is set.
        LogUtil.logInfo("Xcrash.callback", "crash happened:", sampleRate, fileName);
    }

    @Override
    public boolean shouldIgnore() {
        return false;
    }
}
