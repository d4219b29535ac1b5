/*
 * Decides what happens after a DFP request sent by requestDfpWithOptions completes. A success is
 * saved and passed to callback; a null or failure outcome, a transport error, a null exception or
 * a non-JSON error message moves to the next retry step through requestDfpWithRetry with the same
 * action value. An error message that is JSON with error_code 4202 resends at once with refresh
 * on, and 4203 ends the chain.
 */
package fingerprint.callback;

import android.content.Context;
import android.text.TextUtils;

import e.q.f.a.h.log.LoggerHolder;
import fingerprint.result.FingerPrintFailure;
import fingerprint.result.FingerPrintOutcome;
import fingerprint.result.FingerPrintSuccess;
import app.http.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class DfpRequestCallback implements Callback<FingerPrintOutcome> {
    public final DfpRequester requester;
    public final int action;
    public final FingerprintCallback callback;
    /**
     * requestDfpWithOptions passes its appDeviceFactory and useDns flags into the debug and retry
     * parameters, so these two fields carry those flags back into the 4202 resend.
     */
    public final boolean retry;
    public final boolean debug;

    public DfpRequestCallback(DfpRequester requester, Context context, FingerprintCallback callback, int action, boolean debug, boolean retry) {
        this.requester = requester;
        this.context = context;
        this.callback = callback;
        this.action = action;
        this.debug = debug;
        this.retry = retry;
    }

    public final Context context;

    @Override
    public void onSuccess(FingerPrintOutcome fingerPrintData) {
        LoggerHolder.logger.log("Finger:RequestDFP---->", "doFailedStuf onResponse fingerPrintData : ", fingerPrintData);
        // A null or failure outcome does not advance action here; requestDfpWithRetry does, for
        // example turning 1 into 2 for the DNS-policy attempt.
        if (fingerPrintData != null && fingerPrintData instanceof FingerPrintSuccess) {
            FingerPrintSuccess data = (FingerPrintSuccess) fingerPrintData;
            DfpRequester.saveDfpData(requester, context, data);
            if (callback != null) {
                callback.onSuccess(data.dfp);
            }
        }else if (fingerPrintData == null || fingerPrintData instanceof FingerPrintFailure) {
            /*no data or failure data: retry.*/
            requester.requestDfpWithRetry(context, callback, action);
        }
    }

    @Override
    public void onError(Exception e) {
        if (e != null) {
            String error = e.getMessage();
            if (!TextUtils.isEmpty(error)) {
                try {
                    JSONObject json = new JSONObject(error);
                    String errorCode = json.optString("error_code");
                    if ("4202".equals(errorCode)) {
                        // Resends with the same action, so a later failure still enters the retry
                        // chain at the same step.
                        requester.requestDfpWithOptions(context, true, debug, retry, callback, action);
                    } else if ("4203".equals(errorCode)) { //退出 不需要重试
                        LoggerHolder.logger.log("Finger:RequestDFP---->", "finish because of 4203");
                    }else //其他error code 走重试机制
                        requester.requestDfpWithRetry(context, callback, action);
                } catch (JSONException je) {
                    // A message that is not JSON is treated like any other error code.
                    requester.requestDfpWithRetry(context, callback, action);
                }
            }
        } else {
            /*e is null . We must retry.*/
            requester.requestDfpWithRetry(context, callback, action);
            LoggerHolder.logger.log("Finger:RequestDFP---->", "HttpException e : ", e);
        }
    }
}
