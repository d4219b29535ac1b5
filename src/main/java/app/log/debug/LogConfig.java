/*
 * Holds a log level, an on/off switch and an output count, defaulting to verbose, enabled and
 * zero.
 */
package app.log.debug;

import android.util.Log;

/**
 * 日志配置类，用于保存日志配置信息
 */
public class LogConfig {
    /**
     * 日志等级
     */
    public int level = Log.VERBOSE;
    /**
     * 开关状态
     */
    public boolean enabled = true;
    /**
     * 输出日志数量
     */
    public int count = 0;

    public LogConfig() {

    }
}
