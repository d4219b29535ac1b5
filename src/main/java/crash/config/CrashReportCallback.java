package crash.config;

import org.json.JSONObject;

/**
 * 崩溃信息回调
 */

public interface CrashReportCallback {
    /**
     * crash信息上报回调
     * 为crash各个字段赋值（除crash公共字段之外）
     * @param fileName  crash文件名
     * @param isCrashed 是否javacrash
     * @param sampleRate 当前采样率
     */
    public JSONObject buildAppData(String fileName, boolean isCrashed, int sampleRate);

    /**
     * crash信息回调
     * @param info crash信息
     * @param sampleRate 当前采样率
     */
    public void onCrash(JSONObject info, int sampleRate, String fileName);

    /**
     * 设置是否拦截crash
     * @return  false不拦截
     */
    public boolean shouldIgnore();
}
