/*
 * Forwards w, d and e calls, tag and message unchanged, to the matching method of the shared
 * LogUtils.sLogger; the config passed in is not stored.
 */
package support.bridge;

import org.velreren.video.module.utils.LogUtils;

import cable.bridge.ModuleConfig;

public class LogBridge implements ModuleConfig.Logger {
    public LogBridge(BridgeConfig config) {}

    @Override
    public void w(String tag, String s) {
        LogUtils.sLogger.w(tag, s);
    }

    @Override
    public void d(String tag, String s) {
        LogUtils.sLogger.d(tag, s);
    }

    @Override
    public void e(String tag, String s) {
        LogUtils.sLogger.e(tag, s);
    }
}
