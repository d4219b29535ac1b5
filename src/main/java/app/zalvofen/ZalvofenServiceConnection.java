/*
 * Talks to the bound service in two transactions and passes the resulting Bundle to the
 * BundleListener. First, code 17 returns a version number, and that version picks how login info
 * is fetched. Versions 1 and 2 use code 18 with a request id and an encrypted object, while
 * version 3 and above use code 22 and pass the reply bundle through unchanged. After reporting a
 * result the connection unbinds itself, and failures unbind through onFailure.
 */
package app.zalvofen;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import app.zalvofen.listener.BundleListener;
import app.plugin.util.PluginUtils;
import passport.helper.LogUtil;

import com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj;

/**
 * Reads login info from the host app's zalvofen service and reports exactly one of onResult or
 * onFailure per successful exchange.
 */
public final class ZalvofenServiceConnection implements ServiceConnection {
    public final BundleListener callback;

    public ZalvofenServiceConnection(BundleListener callback) {
        this.callback = callback;
    }

    /**
     * Unbinding errors are only logged; the listener's onFailure runs in finally so it is reached
     * either way.
     */
    public final void onFailure() {
        try {
            SessionHelper.getContext().unbindService(this);
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            PluginUtils.logExceptionWithTag("ZalvofenSdk", e);
        } finally {
            callback.onFailure();
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        // This stays 0 when the transaction returns false or throws, which the check below treats
        // as failure.
        int iqiyiZalvofenVersion = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // query the zalvofen version supported by the iqiyi app
            boolean result = service.transact(17, data, reply, 0);
            LogUtil.log("ZalvofenSdk", "getIqiyiZalvofenVersion result is " + result);
            if (result) {
                iqiyiZalvofenVersion = reply.readInt();
            }
        } catch (RemoteException e) {
            PluginUtils.logExceptionWithTag("ZalvofenSdk", e);
        } finally {
            data.recycle();
            reply.recycle();
        }

        if (iqiyiZalvofenVersion < 1) {
            LogUtil.log("ZalvofenSdk", "iqiyiZalvofenVersion < 1, so failed");
            onFailure();
            return;
        }
        // The first pair was recycled above, so fresh parcels are obtained for the second
        // transaction.
        data = Parcel.obtain();
        reply = Parcel.obtain();
        // Set just before onResult, so an exception thrown afterwards by the listener or by
        // unbindService is logged without a second onFailure.
        boolean notified = false;
        try {
            boolean result;
            Bundle bundle = null;
            long rid;
            Bundle data2;
            ZalvofenObj iqiyiZalvofenObj;
            // Example: version 2 takes the code 18 path below, and version 3 takes code 22.
            if (iqiyiZalvofenVersion < 3) {
                // older versions return an ZalvofenObj whose login name has to be decrypted
                rid = PassportSignHelper.generateRandomId();
                data2 = new Bundle();
                data2.putLong("KEY_ZALVOFEN_REQUEST_ID", rid);
                data.writeBundle(data2);
                result = service.transact(18, data, reply, 0);
                if (result) {
                    // The class loader is needed so the Parcelable ZalvofenObj can be
                    // unmarshalled.
                    data2 = reply.readBundle(ZalvofenObj.class.getClassLoader());
                    if (data2 != null) {
                        iqiyiZalvofenObj = (ZalvofenObj) data2.getParcelable("KEY_ZALVOFEN_OBJ");
                    } else {
                        iqiyiZalvofenObj = null;
                    }
                    if (iqiyiZalvofenObj != null) {
                        bundle = new Bundle();
                        // KEY_INFO_ISLOGIN is the flag UserInfoCallback reads to decide the next
                        // step.
                        bundle.putBoolean("KEY_INFO_ISLOGIN", iqiyiZalvofenObj.isIqiyiLogin);
                        // The same rid sent in the request is passed to aesDecrypt with the
                        // returned login name.
                        String decryptInfo = PassportSignHelper.aesDecrypt(iqiyiZalvofenObj.iqiyiLoginName, rid);
                        bundle.putString("KEY_INFO_UNAME", decryptInfo);
                    }
                }
            } else {
                // Nothing is written to data here, so the request is sent empty.
                result = service.transact(22, data, reply, 0);
                if (result) {
                    bundle = reply.readBundle(ZalvofenObj.class.getClassLoader());
                }
            }
            // A null bundle covers a false transact, a missing KEY_ZALVOFEN_OBJ or a null reply.
            if (bundle != null) {
                notified = true;
                callback.onResult(bundle);
                SessionHelper.getContext().unbindService(this);
            } else {
                onFailure();
            }
        } catch (RemoteException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            PluginUtils.logExceptionWithTag("ZalvofenSdk", e);
            if (!notified) {
                onFailure();
            }
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // A disconnect is reported as a failure through the same unbind-then-notify path.
        onFailure();
    }
}
