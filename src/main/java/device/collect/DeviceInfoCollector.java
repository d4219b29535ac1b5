/*
 * Builds a base64-encoded device-environment payload from app, build, identity and protected
 * core-property values, plus accessibility, Wi-Fi, cell and network-interface data when a switch
 * allows it, and serves cached fingerprint values. collectDeviceInfo fills one ParamsBuilder map,
 * encodes it and, outside testing, persists it through FingerPrintStore. getDevEnvInfo and
 * getFingerPrint read back through memory in FingerPrintState, then preferences, then a file. An
 * empty environment queues a background PrefetchTask, and a missing fingerprint makes getDfpAsync
 * start a DfpRequestThread. getSignedInfo combines both values into a cached signed JSON object,
 * and the shared instance lives in Holder.
 */
package device.collect;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Base64;

import com.velreren.Protect;

import app.log.debug.DebugLog;
import app.net.util.CommonUtils;
import fingerprint.callback.DfpRequester;
import fingerprint.callback.FingerprintCallback;
import fingerprint.callback.ParamsBuilder;
import fingerprint.dns2.FingerPrintState;
import fingerprint.dns2.FingerPrintUtils;
import fingerprint.error.FingerPrintException;
import e.q.f.a.h.fingerprint.TaskRunnerHolder;
import e.q.f.a.h.identity.DefaultIdentityProvider;
import e.q.f.a.h.identity.ProviderHolder;
import e.q.f.a.h.log.LoggerHolder;
import e.q.f.a.h.bridge.BridgeHolder;
import fingerprint.storage.FingerPrintStore;
import passport.module.PassportModuleFacade;
import app.device.util2.SessionHelper;
import app.sync.PassportConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector {
    /**
     * The constructor is private, so Holder.instance is the way to obtain an instance; the static
     * helpers need none.
     */
    private DeviceInfoCollector() {
    }

    /**
     * Every key goes into paramsBuilder.params, the same map that the ParamsBuilder put methods
     * fill later, so all fields end up in one payload; finish must run before getData reads it.
     * When isTesting is true, "wb" is set to "1", the degraded core-property call replaces the
     * normal one, and the encoded result is returned without being saved.
     */
    public static String collectDeviceInfo(Context appContext, boolean isTesting) {
        ParamsBuilder paramsBuilder = new ParamsBuilder(appContext);
        // dataJson is the builder's own map, not a copy, so each put here is seen by getData at
        // the end.
        Map<String, String> dataJson = paramsBuilder.params;
        //版本
        dataJson.put("qf", "6.0");
        dataJson.put("fu", paramsBuilder.getPackageName());
        dataJson.put("go", FingerPrintUtils.getAppVersion(paramsBuilder.context));
        // "aa" holds "-1" when the version code cannot be read.
        dataJson.put("aa", String.valueOf(getAppVersionCode(paramsBuilder)));
        dataJson.put("bb", Build.FINGERPRINT);
        // "kl" stays the same across calls once stored; see loadDevMsgId for how it is created.
        dataJson.put("kl", loadDevMsgId(new FingerPrintStore(paramsBuilder.context)));

        // The casts require the config to be a PassportConfig and ProviderHolder.provider to be a
        // DefaultIdentityProvider; any other type throws ClassCastException here, before anything
        // is encoded.
        dataJson.put("bg", ((PassportConfig) SessionHelper.getConfig()).getPlatformId());
        dataJson.put("ol", ((PassportModuleFacade) ((DefaultIdentityProvider) ProviderHolder.provider).getPassportModule()).getAuthcookie());
        dataJson.put("ak", ((PassportModuleFacade) ((DefaultIdentityProvider) ProviderHolder.provider).getPassportModule()).getAuthKey());
        dataJson.put("cp", ((DefaultIdentityProvider) ProviderHolder.provider).getDeviceIdentity(paramsBuilder.context));
        if (isTesting) {
            dataJson.put("wb", "1");
            String deProp = null;
            try {
                // Throwable is caught, so a failing native call, including a linkage error, does
                // not stop collection; the exception message is stored under "ab" in place of the
                // value.
                deProp = Protect.degradeCorePropsJNI(paramsBuilder.context);
            } catch (Throwable e) {
                deProp = e.getMessage();
            }

            dataJson.put("ab", deProp);

        } else {
            String coreProps = null;
            try {
                // Same fallback as the testing branch: on any Throwable the message, which may be
                // null, becomes the "ab" value, and the failure is logged.
                coreProps = Protect.getCoreProps(paramsBuilder.context);
                LoggerHolder.logger.log("DataCollector---->", "coreProps is : ", coreProps);
            } catch (Throwable e) {
                coreProps = e.getMessage();
                LoggerHolder.logger.log("DataCollector---->", "get coreProps exception : ", e);
            }

            dataJson.put("ab", coreProps);
        }


        //net info sdk
        Context context = paramsBuilder.context;
        // The network keys acc, hr, by, bm and ba are added only when FP_NET_INFO_SWITCH resolves
        // to "1"; with the default "0" they are absent. Each helper returns explanatory text
        // instead of data when a permission or service is missing, so a key can hold a message
        // rather than JSON.
        if (dataJson != null && "1".equals(BridgeHolder.resolve(context, "FP_NET_INFO_SWITCH", "0"))) {
            //无障碍
            String ac = ParamsBuilder.mapToJson(getAccessibilityServiceInfo(context)).toString();
            dataJson.put("acc",ac);
            //WIFI
            String hr = getDeviceWifiList(context);
            dataJson.put("hr",hr);
            //基站
            String by = getCellInfo(context);
            dataJson.put("by",by);
            //网卡
            String bm = getMacAddr();
            dataJson.put("bm",bm);
            //cell info
            String ba = getAllCellInfo(context);
            dataJson.put("ba",ba);
        }

        //System info
        paramsBuilder.putSystemInfo(paramsBuilder.context, paramsBuilder.params);
        paramsBuilder.params.put("jf", paramsBuilder.isJailbroken() ? "1" : "0");
        //app info
        paramsBuilder.putAppInfo(paramsBuilder.context, paramsBuilder.params);
        //device info
        paramsBuilder.putDeviceInfo(paramsBuilder.context, paramsBuilder.params);
        //sensor info
        paramsBuilder.putSensorInfo(paramsBuilder.context, paramsBuilder.params);
        // finish runs once, after every put and before getData produces the payload text.
        paramsBuilder.finish();
        // Base64.NO_WRAP keeps the result on a single line; getBytes and new String both use the
        // platform default charset.
        String result = new String(CommonUtils.base64Encode(paramsBuilder.getData(isTesting).getBytes(), Base64.NO_WRAP));
        FingerPrintStore fingerPrintStore = new FingerPrintStore(appContext);
        // Only non-testing results are saved, to preferences and to a file, which are the two
        // sources getDevEnvInfo reads back.
        if (!isTesting) {
            fingerPrintStore.saveDevEnvInfo(result);
            fingerPrintStore.saveDevEnvToFile(result);
        }
        return result;
    }

    // versionCode of the host package, -1 if unavailable
    private static int getAppVersionCode(ParamsBuilder paramsBuilder) {
        // A null context or a package that cannot be found both give -1; GET_META_DATA is
        // requested, but only versionCode is read.
        Context context = paramsBuilder.context;
        if (context == null) {
            return -1;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(paramsBuilder.getPackageName(), PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
            return -1;
        } catch (PackageManager.NameNotFoundException e) {
            LoggerHolder.logger.log("DataCollector---->", e);
            return -1;
        }
    }

    // stored message id of this device, created and stored on first use
    private static String loadDevMsgId(FingerPrintStore store) {
        // The id is looked up as DFP_DEV__MSG_ID through BridgeHolder; if absent, a random UUID is
        // generated and sent back so later calls return the same value. With a null context
        // nothing is read or stored, so every call yields a fresh UUID.
        String msgId;
        if (store.context == null) {
            msgId = null;
        } else {
            msgId = BridgeHolder.resolve(store.context, "DFP_DEV__MSG_ID", null);
        }
        if (msgId == null) {
            msgId = UUID.randomUUID().toString();
            if (store.context != null) {
                BridgeHolder.send(store.context, "DFP_DEV__MSG_ID", msgId);
            }
        }
        return msgId;
    }

    /**
     * Returns the first non-empty value of three tiers: FingerPrintState.devEnvInfo in memory, the
     * DFP_DEV_ENV_INFO preference, then the dev_env_data file. When all are empty, a PrefetchTask
     * is queued and "" is returned at once; a later call can then find what collectDeviceInfo
     * saved.
     */
    public String getDevEnvInfo(final Context appContext) {
        String devEnvInfo = FingerPrintState.devEnvInfo;
        if (!FingerPrintUtils.isNullString(devEnvInfo)) {
            return devEnvInfo;
        }

        FingerPrintStore dfpStore = new FingerPrintStore(appContext);
        devEnvInfo = loadDevEnv(dfpStore);
        // The file is consulted when loadDevEnv returns null or an empty string. A missing
        // preference comes back as "", not null.
        if (TextUtils.isEmpty(devEnvInfo)) {
            devEnvInfo = readDevEnvFromFile(dfpStore);
        }

        if (TextUtils.isEmpty(devEnvInfo)) {
            // The task runs on TaskRunnerHolder.runner and is not awaited, so this call never
            // returns freshly collected data.
            TaskRunnerHolder.runner.execute(new PrefetchTask(appContext));
        }

        // loadDevEnv and readDevEnvFromFile can both return null, so callers always receive a
        // non-null string.
        if (devEnvInfo == null) {
            devEnvInfo = "";
        }

        return devEnvInfo;
    }

    /**
     * The preference is read with "" as its default and written into FingerPrintState.devEnvInfo
     * as a side effect, so the memory tier is refreshed even when the value is empty. A null
     * context returns null and leaves memory untouched.
     */
    private static String loadDevEnv(FingerPrintStore store) {
        Context context = store.context;
        if (context == null) {
            return null;
        }
        String devEnv = BridgeHolder.resolve(context, "DFP_DEV_ENV_INFO", "");
        FingerPrintState.devEnvInfo = devEnv;
        return devEnv;
    }

    // reads dev_env_data from the files dir, or from its "finger" subfolder; null if missing or empty
    private static String readDevEnvFromFile(FingerPrintStore store) {
        // Lines are joined without separators, so line breaks in the file are dropped: a file
        // holding "abc" and "def" on two lines yields "abcdef".
        if (store.context == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        FileReader fileReader = null;
        BufferedReader reader = null;
        try {
            File file = new File(store.context.getFilesDir(), "dev_env_data");
            // The files directory is checked first; the "finger" subfolder is tried only when no
            // file exists there.
            if (!file.exists()) {
                file = new File(store.context.getFilesDir() + File.separator + "finger", "dev_env_data");
                if (!file.exists()) {
                    return null;
                }
            }
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            String content = builder.toString();
            // An existing but empty file gives null, the same result as a missing one.
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            return content;
        } catch (IOException e) {
            DebugLog.infoObject(FingerPrintStore.logTag, e.getMessage());
            return null;
        } finally {
            // Each reader is closed in its own try, so a failure closing one does not skip the
            // other; close errors are only logged.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    DebugLog.infoObject(FingerPrintStore.logTag, e.getMessage());
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    DebugLog.infoObject(FingerPrintStore.logTag, e.getMessage());
                }
            }
        }
    }

    /**
     * 获取fingerPrint
     * 先从内存读取 fingerPrint，*FingerPrintState.fingerPrint*
     * 再从本地存储读取，最后从文件读取
     * 返回 fingerPrint
     */
    public String getFingerPrint(Context mContext) {
        // FingerPrintState.getFingerPrint is the in-memory tier and short-circuits both storage
        // reads.
        String fingerPrint = FingerPrintState.getFingerPrint();
        if (!FingerPrintUtils.isNullString(fingerPrint)) {
            return fingerPrint;
        }
        try {
            // Preferences are read first and the file only when they give null or ""; a
            // FingerPrintException from either read leaves fingerPrint as last assigned, which is
            // then turned into "" if null.
            fingerPrint = new FingerPrintStore(mContext).loadFingerPrintFromPrefs();
            if (TextUtils.isEmpty(fingerPrint)) {
                fingerPrint = new FingerPrintStore(mContext).readFingerPrintFromFile();
            }
        } catch (FingerPrintException e) {
            LoggerHolder.logger.log("FingerPrintManager : ", e);
        }
        if (fingerPrint == null) {
            fingerPrint = "";
        }
        return fingerPrint;
    }

    /**
     * Same memory check as getFingerPrint, but only preferences are read, never the file, and both
     * null and a FingerPrintException give "".
     */
    public String getFingerPrintLocal(Context mContext) {
        String fp = FingerPrintState.getFingerPrint();
        if (!FingerPrintUtils.isNullString(fp)) {
            return fp;
        }
        FingerPrintStore store = new FingerPrintStore(mContext);
        try {
            fp = store.loadFingerPrintFromPrefs();
            if (fp == null) {
                fp = "";
            }
        } catch (FingerPrintException e) {
            LoggerHolder.logger.log("FingerPrintManager : ", e);
            fp = "";
        }

        return fp;
    }

    /**
     * The first call builds the object and caches it in FingerPrintState.config; while that field
     * is non-null, later calls return the same object without reading the fingerprint or
     * environment again.
     */
    public JSONObject getSignedInfo(Context context) {
        JSONObject signedInfo = FingerPrintState.config;
        if (signedInfo != null) {
            return signedInfo;
        }
        signedInfo = new JSONObject();
        try {
            String dfp = getFingerPrint(context);
            String envInfo = getDevEnvInfo(context);
            // The signature covers dfp, envInfo and the literal "ANDROID6.0" concatenated, which
            // matches the "plat" and "ver" values; with an empty dfp and env "X", the signed text
            // is "XANDROID6.0".
            String signature = FingerPrintUtils.hmacSha1(dfp + envInfo + "ANDROID6.0");
            signedInfo.put("dfp", dfp);
            signedInfo.put("dim", envInfo);
            signedInfo.put("ver", "6.0");
            signedInfo.put("plat", "ANDROID");
            signedInfo.put("sig", signature);
        } catch (JSONException e) {
            LoggerHolder.logger.log("FingerPrintManager : ", e);
        }
        // The object is cached even when a JSONException left it only partly filled.
        FingerPrintState.config = signedInfo;
        return signedInfo;
    }

    /**
     * CommonUtils.appContext is seeded with the application context when unset. A fingerprint
     * found in memory, preferences or file is returned and passed to the callback synchronously on
     * the caller's thread; otherwise "" is returned and a DfpRequestThread takes over the request.
     */
    public String getDfpAsync(final Context context, FingerprintCallback<String> callback) {
        String result;
        if (CommonUtils.appContext == null) {
            CommonUtils.appContext = context.getApplicationContext();
        }
        String dfp = getFingerPrint(context);
        if (TextUtils.isEmpty(dfp)) {
            result = "";
            // The callback, which may be null, is handed to the thread unchanged; this method does
            // not call it on this path.
            new DfpRequestThread(context, callback).start();
        } else {
            result = dfp;
            if (callback != null) {
                callback.onSuccess(dfp);
            }
        }

        return result;
    }

    /**
     * Instance-level entry point that delegates directly to the static collector with the same
     * arguments.
     */
    public String getDeviceEnv(Context context, boolean isTesting) {
        return collectDeviceInfo(context, isTesting);
    }


    /**
     * Runnable queued by getDevEnvInfo; it runs a non-testing collection, whose result is saved to
     * preferences and file for later getDevEnvInfo calls.
     */
    private static class PrefetchTask implements Runnable {
        public Context appContext;

        public PrefetchTask(Context context) {
            // getApplicationContext is called at construction, so the context passed in must be
            // non-null.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            collectDeviceInfo(appContext, false);
        }
    }

    /**
     * Inner thread started by getDfpAsync under the name "RequestDFPThread"; it keeps the context
     * as given and only passes the callback on to DfpRequester.requestDfpWithBackup, never calling
     * it itself.
     */
    private class DfpRequestThread extends Thread {
        public Context appContext;
        public FingerprintCallback<String> callback;

        public DfpRequestThread(final Context context, final FingerprintCallback<String> callback) {
            super("RequestDFPThread");
            this.appContext = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            //请求dfp
            DfpRequester dfpRequester = new DfpRequester();
            dfpRequester.requestDfpWithBackup(appContext, false, false, callback, 1);
        }
    }

    public static class Holder {
        /**
         * Created once, when Holder is first initialised; Java class initialisation runs a single
         * time even with several threads.
         */
        public static DeviceInfoCollector instance = new DeviceInfoCollector();
    }

    /**
     * 获取所有可用Cell基站信息
     */
    private static String getAllCellInfo(Context context) {
        //check permission
        if (context == null) {
            // A null context gives "", a missing permission or telephony service gives a message,
            // and otherwise the result is a JSON array with one object per CDMA, GSM, LTE or WCDMA
            // cell.
            return "";
        }
        // Only coarse location is required here, whereas getCellInfo requires both coarse and
        // fine.
        boolean fcPermission = FingerPrintUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!fcPermission) {
            return "ACCESS_COARSE_LOCATION permission is not grant";
        }
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyManager == null) {
                return "TelephonyManager == null";
            }
            // A null list is reported as a message; an empty list yields "[]".
            List<CellInfo> cellInfoList = mTelephonyManager.getAllCellInfo();
            if (cellInfoList == null) {
                return "getAllCellInfo is null";
            }
            int cellCount = cellInfoList.size();
            JSONArray carray = new JSONArray();
            for (int index = 0; index < cellCount; index++) {
                int lac;
                int cid;
                int mcc;
                int mnc;
                int dbm;
                int tac;
                int sid;
                int nid;
                int bid;
                double lon;
                double lat;
                CellInfo cinfo = cellInfoList.get(index);
                JSONObject cellObj = new JSONObject();
                //第一步：判断是cdma还是wcdma，gsm ，lte等
                //Cdma
                if (cinfo instanceof CellInfoCdma) {
                    //注意这里获取MCC和MNC的方式和其他的不一样
                    int simState = mTelephonyManager.getSimState();
                    // The SIM state is checked inside the loop for each CDMA cell, and a non-ready
                    // SIM returns this message from the whole method, even when other cells were
                    // already added.
                    if (simState != TelephonyManager.SIM_STATE_READY) {
                        return "simState simStateReady not equal";
                    }
                    String networkOperator = mTelephonyManager.getSimOperator();
                    // The SIM operator text is split into its first three characters for mcc and
                    // the rest for mnc, so "31026" gives 310 and 26; with fewer than five
                    // characters both are -1.
                    if (networkOperator.length() >= 5) {
                        mcc = FingerPrintUtils.parseIntSafe(networkOperator.substring(0, 3));
                        mnc = FingerPrintUtils.parseIntSafe(networkOperator.substring(3));
                    } else {
                        mnc = -1;
                        mcc = -1;
                    }
                    CellInfoCdma cdmaCell = (CellInfoCdma) cinfo;
                    CellIdentityCdma identityCdma = cdmaCell.getCellIdentity();
                    bid = identityCdma.getBasestationId();
                    lat = identityCdma.getLatitude();
                    lon = identityCdma.getLongitude();
                    nid = identityCdma.getNetworkId();
                    sid = identityCdma.getSystemId();
                    CellSignalStrengthCdma signalStrengthCdma = cdmaCell.getCellSignalStrength();
                    dbm = signalStrengthCdma.getDbm();
                    // Integer.MAX_VALUE marks an unavailable coordinate and becomes 0 before
                    // scaling.
                    if (lat == Integer.MAX_VALUE) {
                        lat = 0;
                    }
                    if (lon == Integer.MAX_VALUE) {
                        lon = 0;
                    }

                    // Raw coordinates are scaled so that 1296000 becomes 90.0 degrees; for example
                    // 648000 becomes 45.0 and 0 stays 0.0.
                    lat = lat * 90.0 / 1296000.0;
                    lon = lon * 90.0 / 1296000.0;
                    cellObj.put("bid", bid);
                    cellObj.put("sid", sid);
                    cellObj.put("nid", nid);
                    cellObj.put("lat", lat);
                    cellObj.put("lon", lon);
                    cellObj.put("dbm", dbm);
                    cellObj.put("mcc", mcc);
                    cellObj.put("mnc", mnc);
                }
                //Gsm
                else if (CellInfoGsm.class.isInstance(cinfo)) {
                    // GSM, LTE and WCDMA cells take mcc and mnc from the cell identity itself, not
                    // from the SIM.
                    CellInfoGsm gsmCell = (CellInfoGsm) cinfo;
                    CellIdentityGsm identityGsm = gsmCell.getCellIdentity();
                    cid = identityGsm.getCid();
                    lac = identityGsm.getLac();
                    mcc = identityGsm.getMcc();
                    mnc = identityGsm.getMnc();
                    CellSignalStrengthGsm signalStrengthGsm = gsmCell.getCellSignalStrength();
                    dbm = signalStrengthGsm.getDbm();
                    cellObj.put("cid", cid);
                    cellObj.put("lac", lac);
                    cellObj.put("dbm", dbm);
                    cellObj.put("mcc", mcc);
                    cellObj.put("mnc", mnc);

                }
                //Lte
                else if (CellInfoLte.class.isInstance(cinfo)) {
                    CellInfoLte lteCell = (CellInfoLte) cinfo;
                    CellIdentityLte identityLte = lteCell.getCellIdentity();
                    // LTE cells report tac in place of lac.
                    tac = identityLte.getTac();
                    cid = identityLte.getCi();
                    mcc = identityLte.getMcc();
                    mnc = identityLte.getMnc();
                    CellSignalStrengthLte signalStrengthLte = lteCell.getCellSignalStrength();
                    dbm = signalStrengthLte.getDbm();
                    cellObj.put("cid", cid);
                    cellObj.put("tac", tac);
                    cellObj.put("dbm", dbm);
                    cellObj.put("mcc", mcc);
                    cellObj.put("mnc", mnc);
                }
                //Wcdma
                else if (cinfo instanceof CellInfoWcdma) {
                    CellInfoWcdma wcdmaCell = (CellInfoWcdma) cinfo;
                    CellIdentityWcdma identityWcdma = wcdmaCell.getCellIdentity();
                    cid = identityWcdma.getCid();
                    lac = identityWcdma.getLac();
                    mcc = identityWcdma.getMcc();
                    mnc = identityWcdma.getMnc();
                    CellSignalStrengthWcdma signalStrengthWcdma = wcdmaCell.getCellSignalStrength();
                    dbm = signalStrengthWcdma.getDbm();
                    cellObj.put("cid", cid);
                    cellObj.put("lac", lac);
                    cellObj.put("dbm", dbm);
                    cellObj.put("mcc", mcc);
                    cellObj.put("mnc", mnc);
                } else {
                    // other cell types are skipped
                    continue;
                }
                //获取是否注册？
                cellObj.put("reg", cinfo.isRegistered());
                // Each recognised cell gets "reg" from isRegistered just before being appended;
                // skipped cell types never reach this point.
                carray.put(cellObj);
            }
            return carray.toString();
        } catch (JSONException e) {
            // The exception text itself becomes the returned value, so the caller stores it under
            // "ba".
            FingerPrintUtils.reportException(e);
            return e.toString();
        }
    }

    /**
     * 获取手机所有网卡信息
     */
    private static String getMacAddr() {
        List<String> interfaceList = new ArrayList<String>();
        try {
            //本机所有网络接口
            Enumeration<NetworkInterface> eni = NetworkInterface.getNetworkInterfaces();
            String mac;
            String ip;
            String displayName;
            if (eni != null) {
                while (eni.hasMoreElements()) {
                    NetworkInterface ni = eni.nextElement();
                    // 排除loopback类型
                    if (ni.isLoopback())
                        continue;
                    //获取Mac地址
                    byte[] macBytes = ni.getHardwareAddress();
                    // mac is reset for each interface; any colons in the hex text are removed and
                    // it is lower-cased.
                    mac = "";
                    if (macBytes != null && macBytes.length > 0) {
                        String hexMac = ParamsBuilder.toHexString(macBytes);
                        if (hexMac != null && !hexMac.isEmpty()) {
                            mac = hexMac.replaceAll(":", "").toLowerCase();
                        }
                    }
                    // Interfaces with no hardware address or the all-zero address are left out
                    // entirely.
                    if (!mac.isEmpty() && !mac.equals("000000000000")) {
                        //检测IP, 取第一个长度小于15的非loopback地址
                        ip = "";
                        for (Enumeration<InetAddress> enumIpAddress = ni
                                .getInetAddresses(); enumIpAddress
                                .hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddress
                                    .nextElement();
                            if (inetAddress.isLoopbackAddress())
                                continue;
                            String hostAddress = inetAddress.getHostAddress();
                            if (hostAddress.length() < 15) {
                                ip = hostAddress;
                                break;
                            }
                        }
                        //获取网卡名称
                        displayName = ni.getDisplayName();
                        // Display name and ip are inserted as they are, with no escaping of commas
                        // or quotes.
                        interfaceList.add("\"" + displayName + "," + ip + "," + mac + "\"");
                    }
                }
            }
        } catch (SocketException e) {
            FingerPrintUtils.reportException(e);
        }
        return String.valueOf(interfaceList);
    }

    /**
     * 获取设备可用Wifi列表
     */
    private static String getDeviceWifiList(Context mContext) {
        // Permissions are checked in the order wifi state, change wifi, coarse location, fine
        // location, and the first missing one is named in the returned message.
        if (mContext == null) {
            return "mContext is null";
        }
        if (false == FingerPrintUtils.hasPermission(mContext, Manifest.permission.ACCESS_WIFI_STATE)) {
            return "ACCESS_WIFI_STATE permission is not grant";
        }
        if (false == FingerPrintUtils.hasPermission(mContext, Manifest.permission.CHANGE_WIFI_STATE)) {
            return "CHANGE_WIFI_STATE permission is not grant";
        }
        if (false == FingerPrintUtils.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return "ACCESS_COARSE_LOCATION permission is not grant";
        }
        if (false == FingerPrintUtils.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return "ACCESS_FINE_LOCATION permission is not grant";
        }
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "WifiManager==null";
        }
        List<ScanResult> wifiList = null;
        try {

            // startScan only requests a scan; getScanResults returns the results currently held. A
            // SecurityException from either leaves the list null, which returns the message below.
            wifiManager.startScan();
            wifiList = wifiManager.getScanResults();
        } catch (SecurityException e) {
            FingerPrintUtils.reportException(e);
        }
        if (wifiList == null) {
            return "wifiManager.getScanResults == null";
        } else {
            int wifiListSize = wifiList.size();
            // A non-empty list yields a JSON array; an empty one yields the text "no wifilist".
            if (wifiListSize > 0) {
                JSONArray jsonArray = new JSONArray();
                //最多取前20个
                for (int i = 0; i < wifiListSize; i++) {
                    if (i < 20) {
                        ScanResult wifiInfo = wifiList.get(i);
                        if (wifiInfo != null) {
                            JSONObject obj = new JSONObject();
                            String ssid = wifiInfo.SSID;
                            String bssid = wifiInfo.BSSID;
                            String capabilities = wifiInfo.capabilities;
                            int level = wifiInfo.level;
                            int frequency = wifiInfo.frequency;
                            // On a JSONException, obj keeps the fields put so far and is still
                            // appended.
                            try {
                                obj.put("ssid", ssid);
                                obj.put("bssid", bssid);
                                obj.put("capabilities", capabilities);
                                obj.put("level", level);
                                obj.put("frequency", frequency);
                            } catch (JSONException e) {
                                FingerPrintUtils.reportException(e);
                            }
                            jsonArray.put(obj);
                        }
                    }
                }
                return jsonArray.toString();
            } else {
                return "no wifilist";
            }
        }
    }

    /**
     * 获取简略的基站
     * 相对getAllCellInfo获取的信息少
     */
    private static String getCellInfo(Context context) {
        // Reads only the single current cell location, not the full list, and needs both coarse
        // and fine location; a null context gives "".
        if (context == null) {
            return "";
        }
        if (!FingerPrintUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || !FingerPrintUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return "ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission is not grant";
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            CellLocation cellLocation = tm.getCellLocation();
            // CDMA yields bid, sid, nid, lat and lon, with no signal strength or mcc/mnc, using
            // the same unavailable-value rule and scaling as getAllCellInfo.
            if (cellLocation instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;
                int baseStationId = cdmaLocation.getBaseStationId();
                int baseStationLatitude = cdmaLocation.getBaseStationLatitude();
                int baseStationLongitude = cdmaLocation.getBaseStationLongitude();
                int systemId = cdmaLocation.getSystemId();
                int networkId = cdmaLocation.getNetworkId();
                if (baseStationLatitude == Integer.MAX_VALUE) {
                    baseStationLatitude = 0;
                }
                if (baseStationLongitude == Integer.MAX_VALUE) {
                    baseStationLongitude = 0;
                }
                double lat = baseStationLatitude * 90.0 / 1296000.0;
                double lon = baseStationLongitude * 90.0 / 1296000.0;
                JSONObject object = new JSONObject();
                String basestaionInfo = "";
                try {
                    object.put("bid", baseStationId);
                    object.put("sid", systemId);
                    object.put("nid", networkId);
                    object.put("lat", lat);
                    object.put("lon", lon);
                    basestaionInfo = object.toString();
                } catch (JSONException e) {
                    FingerPrintUtils.reportException(e);
                    basestaionInfo = e.getMessage();
                }
                return basestaionInfo;

            }
            // GSM yields only cid and lac; a JSONException is reported and the possibly partial
            // object is still returned.
            if (cellLocation instanceof GsmCellLocation) {
                GsmCellLocation gsmLocation = (GsmCellLocation) cellLocation;
                int cid = gsmLocation.getCid();
                int lac = gsmLocation.getLac();
                JSONObject object = new JSONObject();
                try {
                    object.put("cid", cid);
                    object.put("lac", lac);
                } catch (JSONException e) {
                    FingerPrintUtils.reportException(e);
                }
                return object.toString();
            }
            // Any other location type, including a null location, yields this text.
            return "unknown cell location";
        } else {
            return "get TelephonyManager is null";
        }
    }

    //无障碍列表
    private static Map<String, Object> getAccessibilityServiceInfo(Context context) {
        // A null context returns null instead of a map. Success fills "enable" with 1 or 0,
        // "service" with the id list and "suc" with 1; the four caught reflective failures instead
        // set "e" to the message and "suc" to -1. Runtime exceptions thrown outside those four
        // types propagate to the caller.
        if (context == null) return null;
        Map<String, Object> map = new HashMap<>();
        try {
            //Context.ACCESSIBILITY_SERVICE
            String ACCESSIBILITY_SERVICE = "accessibility";
            String contextClz = "android.content.Context";
            String accessibilityManagerClz = "isEnabled";
            String accessibilityId = "getId";
            String accessibilityactionservice = "getEnabledAccessibilityServiceList";

            Class<?> contextClass = Class.forName(contextClz);
            Method getSystemServiceMethod = contextClass.getDeclaredMethod("getSystemService", String.class);
            // Context.getSystemService is looked up and invoked reflectively with the
            // "accessibility" service name.
            Object accessibilityManager = getSystemServiceMethod.invoke(context, ACCESSIBILITY_SERVICE);

            Class<?> accessibilityManagerClass = accessibilityManager.getClass();
            // getDeclaredMethod searches only the exact runtime class, not its superclasses, so
            // the methods must be declared on that class.
            Method isEnabledMethod = accessibilityManagerClass.getDeclaredMethod(accessibilityManagerClz);
            Method getAccessibilityServiceListMethod = accessibilityManagerClass.getDeclaredMethod(accessibilityactionservice, int.class);

            boolean isEnabled = (boolean) isEnabledMethod.invoke(accessibilityManager);
            // As an int, -1 has every bit set, so the feedback-type mask matches all types.
            List<?> accessibilityServiceInfoList = (List<?>) getAccessibilityServiceListMethod.invoke(accessibilityManager, -1);
            List<String> accessibilityServiceInfo = new ArrayList<>();
            // Each entry's id comes from getId; when that is null, the getResolveInfo result's
            // text is used, or failing that the entry's own toString.
            for (Object item : accessibilityServiceInfoList) {
                Class<?> aHashMapClass = item.getClass();
                Method getIdMethod = aHashMapClass.getDeclaredMethod(accessibilityId);
                Object id = getIdMethod.invoke(item);
                String idString = "";
                //引用空指针
                if (id == null) {
                    //reflect getResolveInfo
                    String resolveInfoMethod = "getResolveInfo";
                    Method getResolveInfoMethod = item.getClass().getDeclaredMethod(resolveInfoMethod);
                    Object resolveInfoResult = getResolveInfoMethod.invoke(item);
                    if (resolveInfoResult == null) {
                        idString = item.toString();
                    } else {
                        idString = resolveInfoResult.toString();
                    }
                } else {
                    // The cast requires getId to return a String; any other type throws
                    // ClassCastException.
                    idString = (String) id;
                }
                accessibilityServiceInfo.add(idString);
            }
            map.put("enable", isEnabled ? 1 : 0);
            map.put("service", accessibilityServiceInfo);
            map.put("suc", 1);
        } catch (InvocationTargetException e) {
            FingerPrintUtils.reportException(e);
            // Concatenating with "" turns a null message into the text "null" rather than storing
            // null.
            map.put("e", "" + e.getMessage());
            map.put("suc", -1);
        } catch (NoSuchMethodException e) {
            FingerPrintUtils.reportException(e);
            map.put("e", "" + e.getMessage());
            map.put("suc", -1);
        } catch (IllegalAccessException e) {
            FingerPrintUtils.reportException(e);
            map.put("e", "" + e.getMessage());
            map.put("suc", -1);
        } catch (ClassNotFoundException e) {
            FingerPrintUtils.reportException(e);
            map.put("e", "" + e.getMessage());
            map.put("suc", -1);
        }
        return map;
    }
}
