/*
 * Holds the crash-reporting settings as public, mutable fields that are filled once from a
 * CrashConfigBuilder and afterwards read or changed directly by other code. The constructor copies
 * the builder's values one by one and keeps no reference to the builder, so later edits to the
 * builder do not reach an existing config. Fields the constructor never assigns keep Java defaults
 * (null, 0 or false), except dumpAllThreads and dumpFds, which start as true. tag and message are
 * always reset to empty strings whatever the builder holds.
 */
package crash.config;

/**
 * Crash收集上报相关配置类
 */

public class CrashConfig {

    // crash上报相关配置
    public String appId;                        // 应用appId
    public String appVersion;                   // 应用版本
    public String userId;                       // 用户id
    public String channel;                      // 应用渠道号
    public String buildId;                      // 构建号
    public String tag;                          // 标签
    public String message;                      // 自定义信息
    public String extraInfo;                    // 信息备注
    public String extraParams;                  // 上报附加参数
    public String token;                        // 上报服务器链接的唯一标识
    public String cacheDir;                     // 本地缓存目录
    public String reportUrl;                    // crash上报接口
    public CrashReportCallback callback;                // 扩展回调参数
    public String sdkVersion;                   // sdk版本号

    // crash采样率和黑白名单
    public int samplePercent;                   // 采样率
    public int sampleLimit;                     // 上报条数
    public String userName;                     // 特定用户白名单
    public String fileFilter;                   // 特定文件名白名单

    // crash重点功能开关
    public boolean enableAnrCheck;              // 是否监听anr
    public boolean enableNativeCrash;           // 是否监听native crash
    public boolean enableBlockCheck;            // 是否监听主线程卡顿
    public boolean enableFile;                  // 是否本地保存report
    public boolean enableEvents;                // 是否采集event信息
    public int maxDumps;                        // 最大的crash条数
    public boolean enableLogcat;                // 是否采集logcat信息
    public int logcatLines;                     // 采集log条数
    public int eventLines;                      // 采集events条数
    public String logPath;                      // log/main
    public String nativeDumpPath;               // tombstones
    public String tombstonePath;                // tombstones/path
    public String[] ignoredPaths;               // 请求黑名单
    public boolean debuggable;                  // enableDebug of the builder
    public String processName;                  // filled in at init when empty
    public String businessCode;
    public boolean enableReportUpload;
    public int traceCount;
    public String traceConfig;
    /**
     * Field initializers run before the constructor body, and the constructor never touches this
     * field, so every new config starts with it enabled.
     */
    public boolean dumpAllThreads = true;
    public boolean dumpFds = true;
    public String blockSampleRatio;             // sample ratio of the block monitor (BlockProvider)
    public int frameSamplePercent;              // frozen-frame sampling percent; 0 turns it off

    /**
     * Some builder fields map to differently named fields here: enableDebug becomes debuggable,
     * and uploadEnabled becomes enableReportUpload. processName, traceCount, traceConfig,
     * blockSampleRatio and frameSamplePercent are not copied, so they stay null or 0 until
     * assigned later.
     */
    public CrashConfig(CrashConfigBuilder builder) {
        this.appId = builder.appId;
        this.appVersion = builder.appVersion;
        this.channel = builder.channel;
        this.buildId = builder.buildId;
        this.logPath = builder.logPath;
        this.nativeDumpPath = builder.nativeDumpPath;
        this.sdkVersion =  builder.sdkVersion;
        this.tombstonePath = builder.tombstonePath;
        this.userId = builder.userId;
        this.debuggable = builder.enableDebug;
        this.businessCode = builder.businessCode;
        this.enableReportUpload = builder.uploadEnabled;
        this.callback = builder.callback;
        boolean enableSigquit = builder.enableSigquit;
        this.logcatLines = builder.logcatLines;
        this.eventLines = builder.eventLines;
        boolean enableOomCheck = builder.enableOomCheck;
        this.enableAnrCheck = builder.enableAnrCheck;
        this.enableNativeCrash = builder.enableNativeCrash;
        this.extraInfo = builder.extraInfo;
        this.enableBlockCheck = builder.enableBlockCheck;
        this.enableFile = builder.enableFile;
        // These are fixed to empty strings rather than taken from the builder, so they are never
        // null right after construction.
        this.tag = "";
        this.message = "";
        this.cacheDir = builder.cacheDir;
        this.reportUrl = builder.reportUrl;
        this.token = builder.token;
        this.extraParams = builder.extraParams;
        String extraTags = builder.extraTags;
        this.sampleLimit = builder.sampleLimit;
        this.samplePercent = builder.samplePercent;
        this.userName = builder.userName;
        this.fileFilter = builder.fileFilter;
        this.enableLogcat = builder.enableLogcat;
        this.enableEvents = builder.enableEvents;
        this.maxDumps = builder.maxDumps;
        // Only the array reference is assigned, so this config and the builder share the same
        // array and a change to its elements shows through both.
        this.ignoredPaths = builder.ignoredPaths;
    }

    /**
     * Returns the raw percent exactly as copied from the builder, with no range check. A value
     * above 100 or below 0 passes through unchanged.
     */
    public int getSamplePercent() {
        return samplePercent;
    }
}
