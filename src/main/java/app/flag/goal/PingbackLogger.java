/*
 * Hook implementation that only writes each pingback's type and content to the debug log; nothing
 * is sent anywhere.
 */
package app.flag.goal;

import app.device.util2.AppLog;

import hook.Hook;

import org.jetbrains.annotations.Nullable;

public final class PingbackLogger implements Hook {
    public void log(int type, @Nullable String content) {
        AppLog.debug(PingbackLogger.class, "sendPingback, type: " + type + ", content: "
                + content);
    }
}
