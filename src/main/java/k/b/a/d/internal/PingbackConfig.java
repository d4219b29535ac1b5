package k.b.a.d.internal;

/**
 * 发送器配置项。
 */
public final class PingbackConfig {
    /**
     * 会话超时时间，毫秒，默认15分钟
     */
    public static long sessionTimeout = 15 * 60 * 1000;
    /**
     * 打点最大存活时间，毫秒，默认12小时
     */
    public static long maxAge = 12L * 60 * 60 * 1000;
    /**
     * 打点发送最大大小，默认20
     */
    public static int maxBatchSize = 20;
    /**
     * 打点最大存储数量，默认120
     */
    public static int maxQueue = 120;
    /**
     * 最大重试次数，默认20
     */
    public static int maxRetry = 20;

    /**
     * 最后一次sync操作完成的时间
     */
    public static long lastSyncTime;
}
