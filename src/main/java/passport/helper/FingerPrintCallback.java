/*
 * Writes a tagged LogUtil line when a fingerprint fetch reports success or failure; neither
 * argument reaches the log.
 */
package passport.helper;

import app.ipc.parcel.ModuleMarker;

public final class FingerPrintCallback implements ModuleMarker {
    public void onSuccess(String fp) {
        LogUtil.log("GphoneClient", "[FingerPrint] getFingerPrint success!");
    }

    public void onFailed(String errMsg) {
        LogUtil.log("GphoneClient", "[FingerPrint] getFingerPrint failed!");
    }
}
