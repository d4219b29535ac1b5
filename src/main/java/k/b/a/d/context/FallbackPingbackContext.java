/*
 * Serves as the LegacyPingbackContext used when no context was supplied. It returns the Android
 * context from DeliverUtils and gives DefaultPingbackContext an empty-string fallback. Both
 * methods share the warned flag. When logging is off, whichever runs first reports the
 * uninitialized-context event, and later calls skip the report.
 */
package k.b.a.d.context;

import android.content.Context;

import pingback.log.PingbackLog;
import app.plugin.util.PluginUtils;

import app.device.DeliverUtils;

public final class FallbackPingbackContext extends LegacyPingbackContext {
    public static final LegacyPingbackContext INSTANCE = new FallbackPingbackContext();
    /**
     * Becomes true after the first report and is never reset here.
     */
    public boolean warned = false;

    @Override
    public Context getContext() {
        if (!PingbackLog.isEnabled() && !warned) {
            PluginUtils.noOp("PM_PingbackContext_Uninitialized",
                    "Default PingbackContext is used.", 100);
            warned = true;
        }
        return DeliverUtils.context;
    }

    /**
     * 未设置PingbackContext时调用：调试模式下抛出异常，
     * 否则只上报一次并返回空字符串。
     *
     * @return 空字符串
     */
    public final String getSdkVersionOrFail() {
        // The throw is checked before warned, so with logging on every call throws, even after a
        // report was already sent.
        if (PingbackLog.isEnabled() || PingbackLog.infoEnabled) {
            throw new IllegalArgumentException("PingbackContext is NOT SET!");
        } else if (!warned) {
            PluginUtils.noOp("PM_PingbackContext_Uninitialized",
                    "Default PingbackContext is used.", 100);
            warned = true;
        }
        return "";
    }
}
