/*
 * Handles the reply to the backup DFP request sent after DNS IPs are downloaded, reporting to the
 * callback held by the parent IpDownloadCallback. A success outcome is saved through
 * DfpRequester.saveDfpData and its dfp passed on; every other result or transport error is
 * reported as a failure and written to the error log, with no further retry.
 */
package fingerprint.callback;

import fingerprint.dns2.FingerPrintUtils;
import e.q.f.a.h.log.LoggerHolder;
import fingerprint.result.FingerPrintFailure;
import fingerprint.result.FingerPrintOutcome;
import fingerprint.result.FingerPrintSuccess;
import app.http.Callback;

public class BackupDfpCallback implements Callback<FingerPrintOutcome> {
    public final IpDownloadCallback parent;

    public BackupDfpCallback(IpDownloadCallback parent) {
        this.parent = parent;
    }


    @Override
    public void onSuccess(FingerPrintOutcome fingerPrintData) {
        LoggerHolder.logger.log("Finger:RequestDFP---->", "doFailedStufWithBackup onResponse fingerPrintData : ", fingerPrintData);
        if (fingerPrintData instanceof FingerPrintSuccess) {
            FingerPrintSuccess data = (FingerPrintSuccess) fingerPrintData;
            // Saving happens before notifying, so FingerPrintState already holds the new dfp when
            // the callback runs.
            DfpRequester.saveDfpData(parent.requester,parent.context, data);
            if (parent.callback != null) {
                parent.callback.onSuccess(data.dfp);
            }
        } else if (fingerPrintData instanceof FingerPrintFailure) { //返回的数据错误, 这个时候并没有发生异常, 只是打上报错的日志
            if (parent.callback != null) {
                parent.callback.onFail(((FingerPrintFailure) fingerPrintData).msg);
            }
            FingerPrintUtils.saveErrorLog(parent.context, String.valueOf(fingerPrintData), 0,
                    "dfp data responsed successfully but it was error");
        } else {//返回的数据不对, 不带打印详细的dfp请求,直接打印后续的日志上报
            if (parent.callback != null) {
                parent.callback.onFail("Unknown error");
            }
            // This branch covers a null outcome, which DfpParseTask returns for empty or
            // unparsable bodies.
            FingerPrintUtils.saveErrorLog(parent.context, null, 0,
                    "dfp data responsed successfully but it was null");
        }
    }

    @Override
    public void onError(Exception e) {
        if (parent.callback != null) {
            // e.getMessage() may be null, and that null is passed on as the failure payload.
            parent.callback.onFail(e.getMessage());
        }
        LoggerHolder.logger.log("Finger:RequestDFP---->", "HttpException e : ", e, "; message : ", e.getMessage());
        FingerPrintUtils.saveErrorLog(parent.context, null, 0,
                "dfp data responsed failed:" + e.getMessage());
    }
}
