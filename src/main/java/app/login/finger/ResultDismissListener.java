package app.login.finger;

import android.content.DialogInterface;

import app.passport.helper.PassportHelper;

/**
 * Keeps the failure code and reason until the failure dialog closes. It then reports them and
 * finishes the callback's activity.
 */
public class ResultDismissListener implements DialogInterface.OnDismissListener {
    public final FingerEnableResultListener parent;
    public final String key;
    public final String value;

    @Override
    public void onDismiss(DialogInterface dialog) {
        PassportHelper.reportRegionError(key, value);
        parent.activity.finish();
    }

    public ResultDismissListener(FingerEnableResultListener parent2, String key2, String value2) {
        this.parent = parent2;
        this.key = key2;
        this.value = value2;
    }
}
