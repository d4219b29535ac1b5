/*
 * Finishes a launch-state report. When run, it appends the signed-in account (or nothing) and the
 * current time to the supplied URL builder. It then opens that URL through the session's UI
 * handler and stores the send time under "sendLaunchState_last_time".
 */
package passport.helper;

import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;

public final class LaunchStateReporter implements Runnable {
    public final StringBuilder builder;

    public LaunchStateReporter(StringBuilder sb) {
        this.builder = sb;
    }

    @Override
    public void run() {
        String uid = "";
        if (SessionHelper.isLoggedIn()) {
            uid = SessionHelper.getUserAccount();
        }
        StringBuilder sb = this.builder;
        sb.append("&pu=").append(uid).append("&stime=").append(System.currentTimeMillis());
        ((PassportUiHandler) SessionHelper.getDataStore()).openUrl(String.valueOf(this.builder));
        SessionHelper.saveLongPref("sendLaunchState_last_time", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
    }
}
