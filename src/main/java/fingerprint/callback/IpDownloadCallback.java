/*
 * Receives the downloaded DNS IP list during retry step 2, stores it, and then sends a backup DFP
 * request with both DNS flags on, handing the reply to BackupDfpCallback; a download failure is
 * reported and logged.
 */
package fingerprint.callback;

import android.content.Context;

import fingerprint.dns2.FingerPrintUtils;

import java.util.List;

public class IpDownloadCallback implements FingerprintCallback {
    public final DfpRequester requester;
    public final Context context;
    public final FingerprintCallback callback;

    public IpDownloadCallback(DfpRequester requester, Context context, FingerprintCallback callback) {
        this.requester = requester;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        List list = (List) data;
        // An empty list leaves any earlier stored IPs and count untouched.
        if (!list.isEmpty()) {
            FingerPrintUtils.saveDnsIpCount(context, list.size());
            FingerPrintUtils.saveDnsIps(context, list);
        }

        //判断下count 是否大于 0   <=0 就回调 error ,>0 就去拉 dfp
        int count = FingerPrintUtils.loadDnsIpCount(context);
        if (count <= 0) {
            callback.onFail("download ip from net is null");
        } else {
            //继续拉dfp
            requester.requestDfp(context, false, true, true)
                    .enqueue(new BackupDfpCallback(this));
        }

    }

    @Override
    public void onFail(Object data) {
        if (callback != null) {
            callback.onFail("get remote Ip failed");
        }
        FingerPrintUtils.saveErrorLog(context, null, 0,
                "get remote Ip failed");
    }
}
