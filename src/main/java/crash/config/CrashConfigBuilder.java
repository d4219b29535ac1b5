package crash.config;

import android.content.Context;

/**
 * Crash平台配置构建类
 */

public class CrashConfigBuilder {
    // 上报cgi相关
    public String appId = "";                // 应用appId
    /**
     * Fields are public and read directly by the CrashConfig constructor. Set them before
     * building, because later changes are not copied.
     */
    public String appVersion = "";           // 应用版本
    /**
     * Starts as "0", not empty, so a user id is always present unless overwritten.
     */
    public String userId = "0";              // 用户id，默认0
    public String channel = "";              // 应用渠道号
    public String buildId = "";              // 构建号
    public String extraInfo = "";            // 用户填充bv
    public String reportUrl = "";            // crash上报服务器
    public String token = "";                // crash token
    /**
     * No default, so this stays null until set.
     */
    public String cacheDir;                  // 保存在本地的目录
    public String sdkVersion = null;         // sdk版本号
    public String extraTags;                 // 额外的上报标签
    public String extraParams = "";          // 附加参数
    /**
     * Held only here; CrashConfig does not copy it.
     */
    public Context context;

    // 采样参数
    public int samplePercent;                // 采样百分比
    /**
     * Sampling fields default to 0.
     */
    public int sampleLimit;                  // 上报条数
    public String userName;                  // 特定用户白名单
    public String fileFilter;                // 特定文件名白名单

    // crash拦截相关
    public CrashReportCallback callback;               // crash上报及拦截
    public boolean enableBlockCheck = true;  // 是否监听主线程卡顿
    public boolean enableAnrCheck = true;    // 是否监听anr
    public boolean enableFile = false;       // 是否本地保存report
    public boolean enableNativeCrash = false;// 是否监听native crash
    public boolean enableDebug = false;      // 调试模式
    public boolean enableSigquit = false;    // 是否发送sigquit
    public boolean enableEvents = false;     // 是否采集events
    public boolean enableLogcat = false;     // 是否采集logcat
    public boolean enableOomCheck = false;   // 是否采集oom
    public int maxDumps = 5;                 // 最大的crash条数
    /**
     * ReportUtil.buildReport passes this to logcat "-t" for both the main and the events buffer.
     */
    public int logcatLines = 200;            // 采集log条数
    public int eventLines = 50;              // 采集events条数
    public String logPath = "";              // logcat/main
    public String nativeDumpPath = "";       // tombstones
    public String tombstonePath = "";        // tombstones/path
    public String[] ignoredPaths = null;     // 请求黑名单
    public String p1, p2, p3;                // platform ids of the reports
    public String businessCode;              // business code of native and ANR reports
    public boolean uploadEnabled = false;    // whether saved reports are uploaded
}
