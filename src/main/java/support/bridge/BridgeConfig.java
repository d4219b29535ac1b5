/*
 * Module configuration whose enablement follows LogUtils.sDebug, with a fixed log level of 1 and a
 * new LogBridge on each getLogger call that routes messages to LogUtils.
 */
package support.bridge;

import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.v2.MMInitializer;

import cable.bridge.ModuleConfig;

public class BridgeConfig extends ModuleConfig {
    public BridgeConfig(MMInitializer initializer) {}


    @Override
    public boolean isEnabled() {
        return LogUtils.sDebug;
    }

    @Override
    public int getLogLevel() {
        return 1;
    }

    @Override
    public Logger getLogger() {
        return new LogBridge(this);
    }
}
