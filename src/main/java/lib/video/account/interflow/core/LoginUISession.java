package lib.video.account.interflow.core;

import android.content.Intent;
import android.text.TextUtils;

/**
 * The app that asked for a login hand-off: its package, the activity to answer to, and the key
 * its token is encrypted with. parseIntent fills it from the asking app's intent (the extras
 * ZalvofenSdkLauncher.startIqiyiLoginActivity puts); with no package, sendZalvofenToken returns.
 */
public class LoginUISession {
    public int zalvofenVersion;
    public String packageName;
    public long requestKey;
    public String entryName;

    /** Reads a partner app's login hand-off request; false when the intent is not one. */
    public boolean parseIntent(Intent intent) {
        String pkg = intent == null ? null : intent.getStringExtra("EXTRA_ZALVOFEN_PACKAGE");
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        packageName = pkg;
        zalvofenVersion = intent.getIntExtra("EXTRA_ZALVOFEN_VERSION", 0);
        requestKey = intent.getLongExtra("EXTRA_ZALVOFEN_REQUEST_ID", 0L);
        return true;
    }

    public static class LoginUISessionHolder {
        public static LoginUISession instance = new LoginUISession();
    }
}
