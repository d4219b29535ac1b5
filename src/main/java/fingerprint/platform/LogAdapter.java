/*
 * Logger that routes every message to DebugLog.debugAll and reports DebugLog.enabled as its
 * enabled state.
 */
package fingerprint.platform;

import app.log.debug.DebugLog;
import e.q.f.a.h.log.Logger;

public class LogAdapter implements Logger {
    @Override
    public boolean isEnabled() {
        return DebugLog.enabled;
    }

    @Override
    public void log(String strFmt, Object... args) {
        DebugLog.debugAll(strFmt, args);
    }
}
