/*
 * Builds, sends and persists device fingerprint (DFP) sign requests. requestDfp assembles a signed
 * POST from the stored fingerprint and collected device info, requestDfpWithOptions enqueues it
 * with a DfpRequestCallback, and requestDfpWithRetry walks the fallback steps when that callback
 * reports trouble. A successful reply reaches saveDfpData, which updates the shared static
 * FingerPrintState fields, pushes the values through BridgeHolder and writes an encoded copy to a
 * file.
 */
package fingerprint.callback;

import android.content.Context;
import android.util.Base64;

import com.velreren.Protect;

import app.log.debug.DebugLog;
import app.net.util.CommonUtils;
import device.collect.DeviceInfoCollector;
import fingerprint.dns.FingerPrintDnsPolicy;
import fingerprint.dns2.FingerPrintState;
import fingerprint.dns2.FingerPrintUtils;
import fingerprint.error.FingerPrintException;
import e.q.f.a.h.log.LoggerHolder;
import e.q.f.a.h.bridge.BridgeHolder;
import fingerprint.result.FingerPrintOutcome;
import fingerprint.result.FingerPrintSuccess;
import fingerprint.storage.FingerPrintStore;
import app.http.HttpRequest;
import app.http.parser.ResponseParser;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DfpRequester{

    public DfpRequester() {
    }

    /**
     * Builds the request for a DFP sign.
     *
     * @param appContext       application context
     * @param reloadDFP        是否再次加载DFP
     * @param appDeviceFactory whether the host is resolved with {@link FingerPrintDnsPolicy}
     * @param useDns           value stored in {@link FingerPrintState#dnsEnabled}
     */
    public final HttpRequest<FingerPrintOutcome> requestDfp(Context appContext,
                                                      boolean reloadDFP,
                                                      boolean appDeviceFactory, boolean useDns) {
        // Starts empty so a null context, a missing stored value or a store exception all send an
        // empty dfp parameter.
        String fingerPrint = "";
        if (appContext != null) {
            FingerPrintStore store = new FingerPrintStore(appContext);
            try {
                fingerPrint = store.loadFingerPrintFromPrefs();
                if (fingerPrint == null) {
                    fingerPrint = store.readFingerPrintFromFile();
                }
                if (fingerPrint == null) {
                    fingerPrint = "";
                }
            } catch (FingerPrintException e) {
                fingerPrint = "";
            }
        }
        String dim = DeviceInfoCollector.collectDeviceInfo(appContext, reloadDFP);
        // The bridge setting defaults to "0"; only a stored "1" selects the Protect signature and
        // adds sw_sig.
        boolean protect = "1".equals(BridgeHolder.resolve(appContext, "SP_KEY_FINGER_PRINT_ALGORITHM", "0"));
        String sig = protect ? Protect.getQdsf(appContext, 20L, new StringBuilder().append(fingerPrint).append(dim).append("ANDROID6.02").toString()) : FingerPrintUtils.hmacSha1(fingerPrint + dim + "ANDROID6.0");
        LoggerHolder.logger.log("Finger:RequestDFP---->", "dim is : ", dim);
        // This is a static field shared by every request, so building a request changes it for all
        // later readers, before anything is sent.
        FingerPrintState.dnsEnabled = useDns;
        HttpRequest.Builder<FingerPrintOutcome> builder = new HttpRequest.Builder<>();
        // A passport.server setting (the local sign-in stand-in) takes the place of the dfp host.
        String server = System.getProperty("passport.server");
        // The property value is used as a prefix with the path appended directly, so it must carry
        // scheme and host without a trailing slash.
        builder.url = (server == null || server.isEmpty() ? "https://dfp.service.example" : server) + "/security/dfp/sign";
        builder.responseParser = new DfpParseTask();
        builder.method = HttpRequest.HttpMethod2.POST;
        builder.retryOnFailure = true;
        builder.writeTimeout = 0;
        builder.responseType = FingerPrintOutcome.class;
        // Connect and read each time out after 10000 ms.
        builder.connectTimeout = 10000;
        builder.retryOnFailure = true;
        builder.readTimeout = 10000;
        builder.addParam("dfp", fingerPrint);
        builder.addParam("dim", dim);
        builder.addParam("ver", "6.0");
        builder.addParam("plat", "ANDROID");
        builder.addParam("sig", sig);
        if (protect) {
            builder.addParam("sw_sig", String.valueOf(2));
        }
        // With appDeviceFactory set, FingerPrintDnsPolicy becomes the retry policy; the retry
        // chain sets it from step 2 onward.
        if (appDeviceFactory) {
            builder.retryPolicy = new FingerPrintDnsPolicy(appContext);
        }
        // The request is only built here; callers must enqueue it.
        return builder.build();
    }

    /**
     * Turns the response body into a FingerPrintOutcome; a null result, from a blank body or
     * invalid JSON, tells the callbacks the reply was unusable.
     */
    class DfpParseTask extends ResponseParser {

        public DfpParseTask() {
        }

        @Override
        public Object parse(String content, String headerFile) {
            FingerPrintOutcome fingerPrintData = null;
            try {
                if (!FingerPrintUtils.isNullString(content)) {
                    JSONObject json = new JSONObject(content);
                    fingerPrintData = CommonUtils.parseFingerPrint(json);
                }
            } catch (JSONException e) {
                LoggerHolder.logger.log("Finger:RequestDFP---->", e);
            }

            return fingerPrintData;
        }
    }

    /**
     * Advances the fallback chain by step: action 1 resends with refresh off, DNS policy on and
     * useDns off as action 2; action 2 downloads DNS IPs and tries a backup request, but only when
     * no IP count above zero is stored; any other value stops.
     */
    public final void requestDfpWithRetry(Context appContext, FingerprintCallback<String> callback, int action) {
        switch (action) {
            case 1: //do retry 2
                // ++action passes 2, so a failure of this resend lands in case 2.
                requestDfpWithOptions(appContext, false, true, false, callback, ++action);
                break;
            case 2:
                //do retry 3
                if (FingerPrintUtils.loadDnsIpCount(appContext) <= 0) {
                    //dns 拉去 dfp
                    FingerPrintUtils.fetchDnsIps(new IpDownloadCallback(this, appContext, callback));
                }
                break;
            default:
                //finish
                break;
        }

    }

    /**
     * Sends with refresh off and the given host settings; the action value decides where a failure
     * enters requestDfpWithRetry.
     */
    public final void requestDfpWithBackup(Context appContext, boolean appDeviceFactory, boolean useDns, FingerprintCallback<String> callback, int action) {
        requestDfpWithOptions(appContext, false, appDeviceFactory, useDns, callback, action);
    }

    /**
     * Sends a DFP request and handles its result with {@link DfpRequestCallback}.
     *
     * @param appContext       application context
     * @param refresh          if refresh dfp or not
     * @param appDeviceFactory whether the host is resolved with {@link FingerPrintDnsPolicy}
     * @param useDns           value stored in {@link FingerPrintState#dnsEnabled}
     * @param callback         callback
     * @param action           current retry step
     */
    public final void requestDfpWithOptions(Context appContext,
                                       boolean refresh,
                                       boolean appDeviceFactory,
                                       boolean useDns,
                                       FingerprintCallback<String> callback, int action) {
        HttpRequest<FingerPrintOutcome> request = requestDfp(appContext, refresh, appDeviceFactory, useDns);
        // The callback receives the same action, so its failure handling knows which step just
        // ran.
        request.enqueue(new DfpRequestCallback(this, appContext, callback, action, appDeviceFactory, useDns));
    }

    /**
     * Does nothing unless both context and data are non-null.
     */
    public final void saveDfpData(Context context, FingerPrintSuccess data) {
        if (context != null && data != null) {
            // Static state is updated before any storage, so even a later JSON failure leaves
            // FingerPrintState holding the new values.
            FingerPrintState.fingerprint = data.dfp;
            FingerPrintState.expireTime = data.expireTime;
            FingerPrintState.ttl = data.ttl;
            // One timestamp is shared by the state field, the bridge value and the file copy so
            // all three agree.
            long currentTimeMillis = System.currentTimeMillis();
            FingerPrintState.lastGetTime = currentTimeMillis;
            FingerPrintStore store = new FingerPrintStore(context);
            if (store.context != null) {
                BridgeHolder.send(store.context, "DFP_DEV_FP", data.dfp);
                BridgeHolder.send(store.context, "DFP_FP_EXP_TIME", data.expireTime);
                BridgeHolder.send(store.context, "DFP_TTL", data.ttl);
                BridgeHolder.send(store.context, "DFP_LAST_GET_TIME", String.valueOf(currentTimeMillis));
                FingerPrintState.reportBiLog(store.context, data.dfp);
            }
            if (store.context != null) {
                String json;
                try {
                    JSONObject object = new JSONObject();
                    object.put("dfp", data.dfp);
                    object.put("exp_time", data.expireTime);
                    object.put("ttl", data.ttl);
                    object.put("last_time", currentTimeMillis);
                    json = object.toString();
                } catch (JSONException e) {
                    DebugLog.infoObject(FingerPrintStore.logTag, e.getMessage());
                    // A conversion failure is logged with code 3 and skips the file write, but the
                    // bridge values have already been sent.
                    FingerPrintUtils.saveErrorLog(store.context, data.dfp, 3,
                            "convert date to Json exception" + e.getMessage());
                    return;
                }
                // the data is kept Base64 encoded in <files>/finger/fingerprint
                String dir = store.context.getFilesDir() + File.separator + "finger";
                String encoded = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
                FingerPrintUtils.writeFile(dir, "fingerprint", encoded, false);
            }
        }
    }

    /**
     * Static form used by the callback classes, which hold a requester reference and call through
     * it.
     */
    public static void saveDfpData(DfpRequester self, Context context, FingerPrintSuccess fingerPrintData) {
        self.saveDfpData(context, fingerPrintData);
    }
}
