package lib.video.account.interflow.core;

import android.content.Intent;
import android.text.TextUtils;

/**
 * The partner-app login request this app is answering: the partner opens the login screen with the extras that
 * ZalvofenSdkLauncher.startIqiyiLoginActivity sends (version, package, request id). The token goes back to that
 * package (entryName, when set, names its receiving activity), encrypted with the request id.
 */
public class LoginUISession {
    public int zalvofenVersion;
    public String packageName;
    public long requestKey;
    public String entryName;

    /**
     * Takes the request from the intent. Returns false, keeping the previous request, when the intent names no
     * partner package.
     */
    public boolean parseIntent(Intent intent) {
        String pkg = intent == null ? null : intent.getStringExtra("EXTRA_ZALVOFEN_PACKAGE");
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        zalvofenVersion = intent.getIntExtra("EXTRA_ZALVOFEN_VERSION", 0);
        packageName = pkg;
        requestKey = intent.getLongExtra("EXTRA_ZALVOFEN_REQUEST_ID", 0L);
        entryName = null;
        return true;
    }

    public static class LoginUISessionHolder {
        public static final LoginUISession instance = new LoginUISession();
    }
}
