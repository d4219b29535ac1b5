package app.passport.helper;

import com.iqiyi.flag.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.TextView;
import cn.com.chinatelecom.account.api.CtAuth;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.unicom.xiaowo.login.UniAuthHelper;
import app.zalrivik.verify.ActionCallback;
import app.account.action.BindPhoneRefreshCallback;
import app.zalrivik.verify.DefaultCallback;
import app.zalrivik.verify.VerifyCallback;
import app.account.callback.VerifyChallengeCallback;
import app.account.action.VerifyNavigator;
import app.account.callback.KeystoreLoginCallback;
import app.account.callback.KeystoreRegisterCallback;
import app.account.callback.PassportManager;
import app.account.page.BaseAccountPage;
import app.account.verify.VerifyCodePage;
import passport.lite.facade.LiteAccountServiceImpl;
import app.camera.audio.IntPair;
import app.util.StringUtils;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import com.iqiyi.passportsdk.iface.IPassportApi;
import app.http.request.FingerAuthHelper;
import app.http.request.HttpRequest;
import app.http.util.HttpHelper;
import app.device.ids.DeviceIdUtils;
import crash.util.DeviceUtil;
import app.device.uuid.UuidHelper;
import lite.sms.verify.CountdownHandler;
import app.login.finger.FingerVerifyCallback;
import app.login.finger.FingerLoginSuccessCallback;
import app.login.finger.FingerSetResultCallback;
import app.login.finger.FingerDismissListener;
import app.login.finger.FingerKeystoreCallback;
import app.login.finger.FingerLoginRequestCallback;
import app.login.finger.FingerLoginFailCallback;
import app.login.finger.FingerResultCallback;
import app.login.finger.FingerSetupListener;
import app.login.finger.FingerprintController;
import app.login.finger.SmsFailDialogListener;
import app.login.finger.SmsVerifyCallback;
import mobile.login.callback.CmccAuthTokenListener;
import mobile.login.callback.CmccPrefetchTokenListener;
import mobile.login.callback.TelecomAuthListener;
import mobile.login.callback.TelecomPrefetchListener;
import mobile.login.callback.UnicomAuthListener;
import mobile.login.callback.UnicomPrefetchListener;
import app.plugin.util.PluginUtils;
import settings.ThemeHolder;
import app.storage.ByteTable;
import app.storage.CacheConfig;
import app.storage.Codec;
import app.storage.Compressor;
import app.storage.CryptoPayload;
import app.storage.DataStore;
import app.storage.DeviceInfo;
import app.storage.DeviceUtils;
import app.storage.ErrorReporter;
import app.storage.ExceptionLogger;
import app.storage.FactoryException;
import app.storage.FileCleaner;
import app.storage.LaunchStartupCoroutine;
import app.storage.Logger2;
import app.storage.NetUtil;
import app.storage.Packer;
import app.storage.PathHelper;
import app.storage.PayloadTransform;
import app.storage.PluginClassLoader;
import app.storage.PluginDownloader;
import app.storage.PluginInfo;
import app.storage.PluginRollbackTask;
import app.storage.Record;
import app.storage.SizeLimiter;
import app.storage.StorageHelper;
import app.storage.TaskExecutor;
import app.storage.UpdateInfo;
import app.sync.PassportUiHandler;
import app.sync.ThemeConfig;
import thirdparty.finger.FingerLoginHelper;
import app.ui.dialog2.ApplyCallback;
import app.ui.dialog2.CustomDialog;
import app.account.dialog.ActionCallListener;
import app.account.dialog.CancelDialogListener;
import app.account.dialog.CloseDialogListener;
import app.account.dialog.DismissThenCallbackListener;
import app.account.dialog.DismissAfterClickListener;
import app.account.dialog.DismissBeforeClickListener;
import app.account.dialog.DismissChainClickListener;
import app.account.dialog.DismissDialogListener;
import app.account.dialog.DismissForwardClickListener;
import app.account.dialog.DismissWrapClickListener;
import app.account.dialog.ProblemClickListener;
import app.account.dialog.EmptyStatListener;
import account.ui.base.AnimationAwareActivity;
import account.ui.base.BaseAccountActivity;
import passport.OperatorConfig;
import passport.helper.LogUtil;
import passport.helper.LoginInfo;
import passport.helper.PassportUtils;
import passport.helper.TraceBuffer;
import passport.login.core.LoginSession;
import passport.login.ui.AccountDialogRouter;
import passport.login.ui.ChallengeRepository;
import passport.login.ui.PassportLoginUiImpl;
import passport.pingback.PassportPingback;
import e.m.a.a.message.BaseMessage2;
import e.m.a.a.message.ErrorCode;
import e.m.a.a.message.Message2;
import e.m.a.a.message.MessageType;
import e.m.a.a.message.PassMessage;
import e.m.a.a.message.RegisterMessage;
import e.m.a.a.message.ReplyMessage;
import e.m.a.a.message.ResponseMessage;
import app.protocol.error.ErrorDetailException;
import app.protocol.error.ProtocolException2;
import syderix.experiment.model.AbResultDto;
import syderix.experiment.model.Experiment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.video.module.icommunication.Callback;

/**
 * Held half of PassportHelper: its plug-in cache and device-info blob code, which nothing calls and which needs
 * classes that exist nowhere (the app.storage cache and the hidden byte tables). It waits in pending/ under this
 * name; the rest of PassportHelper is built.
 */
final class PassportHelperStorage {
    public static List<Record> queryRecords(DataStore dataStore, String sname, String status) {
        Map<String, String> map = new HashMap<>();
        map.put("sname", sname);
        map.put("status", status);
        return dataStore.query(DataStore.buildWhere(map), Record.class);
    }

    /**
     * Gathers cached payloads, wraps them with the secret key and passes them through Packer, but
     * only when the limiter allows. Cached entries are removed only when the returned JSON has
     * "code" equal to 1. Any other reply or any error leaves the files in place.
     */
    public static void extractPluginFiles(CacheConfig cacheConfig) {
        LaunchStartupCoroutine cache = null;
        try {
            if (!cacheConfig.limiter.canUpload()) {
                return;
            }
            cacheConfig.limiter.setUploading(true);
            cache = LaunchStartupCoroutine.open(new File(cacheConfig.path), cacheConfig.appVersion);
            ArrayList<String> pluginFileNames = new ArrayList<>();
            byte[] pluginBytes = savePluginBytes(cache, cacheConfig, pluginFileNames);
            if (pluginBytes == null || pluginBytes.length == 0) {
                return;
            }
            CryptoPayload dataWrapper = new CryptoPayload(pluginBytes, cacheConfig.secretKey);
            Packer.init();
            byte[] response = Packer.pack(dataWrapper);
            JSONObject jSONObject = new JSONObject(new String(response));
            if (!jSONObject.has("code") || jSONObject.getInt("code") != 1) {
                return;
            }
            SizeLimiter limiter = cacheConfig.limiter;
            if (limiter != null) {
                // Usage grows by the raw gathered size, not the wrapped size.
                limiter.addUsage(pluginBytes.length);
            }
            // With a finite limit, only the entries gathered in this pass are removed. With an
            // Integer.MAX_VALUE limit, the whole cache directory is closed and deleted.
            if (cacheConfig.limiter.getLimit() < Integer.MAX_VALUE) {
                // cache is nulled before the hand-off so the finally block does not close it a
                // second time; deleteCachedFiles closes it itself.
                LaunchStartupCoroutine uploaded = cache;
                cache = null;
                deleteCachedFiles(uploaded, pluginFileNames);
                return;
            }
            LaunchStartupCoroutine uploaded = cache;
            cache = null;
            try {
                uploaded.close();
                FileCleaner.delete(uploaded.directory);
            } catch (Throwable th) {
                ErrorReporter.report(th, "ofm", "dlo");
            }
        } catch (Throwable th) {
            ErrorReporter.report(th, "leg", "uts");
        } finally {
            if (cache != null) {
                try {
                    cache.close();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores one payload under key in the on-disk cache. Nothing happens if "<key>.0" already
     * exists, so a key is written at most once until its entry is removed. Exceptions from
     * encoding or writing close both streams and are rethrown.
     */
    public static void savePluginFile(String key, byte[] data, CacheConfig cacheConfig) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        OutputStream outputStream = null;
        LaunchStartupCoroutine cache = null;
        try {
            String path = cacheConfig.path;
            boolean exists;
            try {
                exists = new File(path, key + ".0").exists();
            } catch (Throwable th) {
                ErrorReporter.report(th, "leg", "fet");
                exists = false;
            }
            if (exists) {
                return;
            }
            File dir = new File(cacheConfig.path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            cache = LaunchStartupCoroutine.open(dir, cacheConfig.appVersion);
            int maxCount = cacheConfig.maxCount;
            // maxCount is clamped to 10..10000 here, e.g. 0 becomes 10 and 50,000 becomes 10,000.
            // initCacheConfig stores it unclamped.
            if (maxCount < 10) {
                maxCount = 10;
            } else if (maxCount > 10000) {
                maxCount = 10000;
            }
            cache.maxFiles = maxCount;
            PayloadTransform payloadTransform = cacheConfig.transform;
            PayloadTransform next = payloadTransform.next;
            // With a chained transform, the inner one runs first: data goes through
            // next.encodeNext, then transform.encode. Swapping the order changes the stored bytes.
            byte[] encode = payloadTransform.encode(next != null ? next.encodeNext(data) : data);
            LaunchStartupCoroutine.Editor editor = cache.edit(key);
            outputStream = editor.newOutputStream();
            outputStream.write(encode);
            // An editor that already reports itself committed is committed with false and its
            // entry removed again. Otherwise it is committed with true and kept.
            if (editor.committed) {
                LaunchStartupCoroutine.commit(cache, editor, false);
                cache.remove(editor.entry.key);
            } else {
                LaunchStartupCoroutine.commit(cache, editor, true);
            }
            cache.flush();
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
            if (cache != null) {
                try {
                    cache.close();
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
            throw th;
        }
        // Reached only on success. On failure, both streams were already closed in the catch block
        // before rethrowing.
        try {
            outputStream.close();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        try {
            cache.close();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Collects device attributes and returns them encoded and encrypted; identifiers are left empty when
     * {@code skipIdentifiers} is set.
     */
    public static byte[] collectDeviceInfo(Context context, boolean skipIdentifiers) {
        try {
            DeviceInfo deviceInfo = new DeviceInfo((byte) 0);
            deviceInfo.mac = DeviceIdUtils.getMacAddr(context);
            deviceInfo.imei = DeviceIdUtils.getImei(context);
            String imsi = HttpHelper.getImsi(context);
            deviceInfo.imsi = imsi == null ? "" : imsi;
            deviceInfo.signature = DeviceUtils.getSignature(context);
            deviceInfo.model = Build.MODEL;
            deviceInfo.manufacturer = Build.MANUFACTURER;
            deviceInfo.device = Build.DEVICE;
            deviceInfo.appName = DeviceUtils.getAppName(context);
            deviceInfo.appVersion = DeviceUtil.getAppVersion(context);
            deviceInfo.osVersion = String.valueOf(Build.VERSION.SDK_INT);
            deviceInfo.screenSize = NetUtil.getScreenSize(context);
            deviceInfo.cellId = NetUtil.getCellId(context);
            deviceInfo.simState = "" + NetUtil.getSimState(context);
            deviceInfo.networkSubtype = "" + NetUtil.getNetworkSubtype(context);
            deviceInfo.simOperator = NetUtil.getSimOperator(context);
            deviceInfo.operatorName = NetUtil.getOperatorName(context);
            // With skipIdentifiers set, only Wi-Fi BSSID/SSID and cell LAC/CID are written as
            // empty strings. MAC, IMEI, IMSI and the rest are still collected.
            if (skipIdentifiers) {
                deviceInfo.wifiBssid = "";
            } else {
                deviceInfo.wifiBssid = NetUtil.getWifiBssid(context);
            }
            if (skipIdentifiers) {
                deviceInfo.wifiSsid = "";
            } else {
                deviceInfo.wifiSsid = NetUtil.getWifiSsid(context);
            }
            if (skipIdentifiers) {
                deviceInfo.cellLac = "";
                deviceInfo.cellCid = "";
            } else {
                // getCellLocation must return at least two entries, LAC then CID. A shorter array
                // throws and the whole method returns null.
                String[] cellLocation = NetUtil.getCellLocation(context);
                deviceInfo.cellLac = cellLocation[0];
                deviceInfo.cellCid = cellLocation[1];
            }
            deviceInfo.deviceToken = NetUtil.deviceToken;
            String adiu = NetUtil.getAdiu(context);
            if (!TextUtils.isEmpty(adiu)) {
                deviceInfo.adiu = adiu;
            } else {
                deviceInfo.adiu = "";
            }
            StringBuilder builder = new StringBuilder().append(new String(ByteTable.get(11)));
            String androidId = "";
            // The android ID is looked up once per process and kept in NetUtil.cachedAndroidId. A
            // null result leaves the cache empty, so the lookup is retried on the next call.
            if (TextUtils.isEmpty(NetUtil.cachedAndroidId)) {
                try {
                    NetUtil.cachedAndroidId = Settings.Secure.getString(context.getContentResolver(),
                            Codec.decodeString(new String(ByteTable.get(13))));
                    if (NetUtil.cachedAndroidId != null) {
                        androidId = NetUtil.cachedAndroidId;
                    }
                } catch (Throwable th) {
                    androidId = NetUtil.cachedAndroidId;
                }
            } else {
                androidId = NetUtil.cachedAndroidId;
            }
            // Extras take the fixed shape
            // <prefix><androidId>|<label><uuid>|storage=<size>|ram=<MiB>|arch=<arch>. The optional
            // |adiuExtras=, |multiImeis= and |meid= parts follow only when those values are
            // non-empty.
            builder.append(androidId).append("|").append(new String(ByteTable.get(12)))
                    .append(UuidHelper.getUuid(context)).append("|storage=").append(NetUtil.getStorageSize()).append("|ram=");
            int ramSize = 0;
            int cachedRamSize = NetUtil.cachedRamSize;
            // Zero doubles as "not yet measured". When the memory lookup is unavailable or reports
            // under 1 MiB, it is repeated on every call.
            if (cachedRamSize != 0) {
                ramSize = cachedRamSize;
            } else {
                int sdkInt = Build.VERSION.SDK_INT;
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                if (activityManager != null) {
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    // Total memory in MiB, e.g. 4,294,967,296 bytes / 1024 = 4,194,304, cast to
                    // int, / 1024 = 4096. The cast follows the first division, so the value fits
                    // in an int for anything under 2 TiB.
                    ramSize = (int) (memoryInfo.totalMem / 1024L) / 1024;
                    NetUtil.cachedRamSize = ramSize;
                }
            }
            builder.append(ramSize).append("|arch=");
            String arch;
            if (!TextUtils.isEmpty(NetUtil.cachedArch)) {
                arch = NetUtil.cachedArch;
            } else {
                // os.arch is read once and cached the same way.
                arch = System.getProperty("os.arch");
                NetUtil.cachedArch = arch;
            }
            deviceInfo.extras = builder.append(arch).toString();
            String adiuExtras = NetUtil.getAdiuExtras(context);
            if (!TextUtils.isEmpty(adiuExtras)) {
                deviceInfo.extras = deviceInfo.extras + "|adiuExtras=" + adiuExtras;
            }
            String imeis = NetUtil.getAllImeis(context, ",");
            if (!TextUtils.isEmpty(imeis)) {
                deviceInfo.extras = deviceInfo.extras + "|multiImeis=" + imeis;
            }
            String meid = NetUtil.getMeid(context);
            if (!TextUtils.isEmpty(meid)) {
                deviceInfo.extras = deviceInfo.extras + "|meid=" + meid;
            }
            return encodeDeviceInfo(deviceInfo);
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(th, 1, "CI", "gz");
            }
            return null;
        }
    }

    /**
     * Appends the bytes of each entry whose file name contains ".0" to cacheConfig.accumulator and
     * records its key, the name up to the first dot (e.g. "abc.0" gives "abc"). Gathering stops
     * before the entry that would take the running total past the limiter's limit, which is
     * neither appended nor recorded, so it stays for a later pass. Returns an empty array when the
     * directory is missing or anything throws, including a null listing.
     */
    public static byte[] savePluginBytes(LaunchStartupCoroutine cache, CacheConfig cacheConfig, List<String> pluginFileNames) {
        try {
            File file = cache.directory;
            if (file != null && file.exists()) {
                String[] fileNames = file.list();
                int totalLength = 0;
                for (String filename : fileNames) {
                    if (filename.contains(".0")) {
                        String key = filename.split("\\.")[0];
                        byte[] cachedBytes = readCachedBytes(cache, key);
                        totalLength += cachedBytes.length;
                        if (totalLength > cacheConfig.limiter.getLimit()) {
                            break;
                        }
                        pluginFileNames.add(key);
                        cacheConfig.accumulator.append(cachedBytes);
                    }
                }
                return cacheConfig.accumulator.toByteArray();
            }
        } catch (Throwable th) {
            ErrorReporter.report(th, "leg", "gCo");
        }
        return new byte[0];
    }

    /**
     * Returns the first stream of the entry for key, or an empty array when the entry or stream is
     * missing or reading fails. The snapshot and stream are always closed.
     */
    public static byte[] readCachedBytes(LaunchStartupCoroutine cache, String key) {
        byte[] buffer = new byte[0];
        InputStream inputStream = null;
        LaunchStartupCoroutine.Snapshot snapshot = null;
        try {
            snapshot = cache.get(key);
            if (snapshot == null) {
                return buffer;
            }
            inputStream = snapshot.streams[0];
            if (inputStream == null) {
                return buffer;
            }
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
        } catch (Throwable th) {
            ErrorReporter.report(th, "sui", "rdS");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * Serializes the device info, compresses it and RSA-encrypts the first 117 bytes; the rest is appended as is.
     */
    public static byte[] encodeDeviceInfo(DeviceInfo deviceInfo) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Fields carry no names, only a length byte, so position alone identifies each one.
            // Adding, removing or reordering a field shifts every field after it.
            writeField(byteArrayOutputStream, deviceInfo.mac);
            writeField(byteArrayOutputStream, deviceInfo.imei);
            writeField(byteArrayOutputStream, deviceInfo.imsi);
            writeField(byteArrayOutputStream, deviceInfo.signature);
            writeField(byteArrayOutputStream, deviceInfo.model);
            writeField(byteArrayOutputStream, deviceInfo.manufacturer);
            writeField(byteArrayOutputStream, deviceInfo.device);
            writeField(byteArrayOutputStream, deviceInfo.appName);
            writeField(byteArrayOutputStream, deviceInfo.appVersion);
            writeField(byteArrayOutputStream, deviceInfo.osVersion);
            writeField(byteArrayOutputStream, deviceInfo.screenSize);
            writeField(byteArrayOutputStream, deviceInfo.cellId);
            writeField(byteArrayOutputStream, deviceInfo.simState);
            writeField(byteArrayOutputStream, deviceInfo.networkSubtype);
            writeField(byteArrayOutputStream, deviceInfo.simOperator);
            writeField(byteArrayOutputStream, deviceInfo.operatorName);
            writeField(byteArrayOutputStream, deviceInfo.wifiBssid);
            writeField(byteArrayOutputStream, deviceInfo.wifiSsid);
            writeField(byteArrayOutputStream, deviceInfo.cellLac);
            writeField(byteArrayOutputStream, deviceInfo.cellCid);
            writeField(byteArrayOutputStream, deviceInfo.extraInfo);
            writeField(byteArrayOutputStream, deviceInfo.extraTag);
            writeField(byteArrayOutputStream, deviceInfo.deviceToken);
            writeField(byteArrayOutputStream, deviceInfo.adiu);
            writeField(byteArrayOutputStream, deviceInfo.extras);
            byte[] deflate = Codec.deflate(byteArrayOutputStream.toByteArray());
            PublicKey loadPublicKey = Codec.loadPublicKey();
            byte[] result;
            // The first 117 deflated bytes are encrypted into a block that is taken to be exactly
            // 128 bytes, and the remainder follows unencrypted. The output is therefore 11 bytes
            // longer than the deflated data, e.g. 300 deflated bytes give 311. Payloads of 117
            // bytes or fewer are encrypted whole.
            if (deflate.length > 117) {
                byte[] bArr2 = new byte[117];
                System.arraycopy(deflate, 0, bArr2, 0, 117);
                byte[] encrypted = Compressor.encrypt(bArr2, loadPublicKey);
                result = new byte[deflate.length + 128 - 117];
                System.arraycopy(encrypted, 0, result, 0, 128);
                System.arraycopy(deflate, 117, result, 128, deflate.length - 117);
            } else {
                result = Compressor.encrypt(deflate, loadPublicKey);
            }
            return result;
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2 logger2 = Logger2.instance;
            if (logger2 != null) {
                logger2.log(th, 1, "CI", "gzx");
            }
            return null;
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the first matching record, or null when none match.
     */
    public static Record findRecord(DataStore dataStore, String key) {
        List list = dataStore.query(Record.buildWhere(key), Record.class);
        if (list.size() > 0) {
            return (Record) list.get(0);
        }
        return null;
    }

    public static CacheConfig getCacheConfig(WeakReference<CacheConfig> reference) {
        // A null or cleared reference yields a fresh, unconfigured CacheConfig that nothing else
        // holds, so callers must keep it themselves.
        return (CacheConfig) (reference == null || reference.get() == null ? new WeakReference<>(new CacheConfig()) : reference).get();
    }

    /**
     * maxCount is stored as given; savePluginFile clamps it.
     */
    public static void initCacheConfig(Context context, CacheConfig cacheConfig, String dirName, int maxCount, int appVersion, String secretKey) {
        cacheConfig.path = StorageHelper.getCacheDir(context, dirName);
        cacheConfig.maxCount = maxCount;
        cacheConfig.appVersion = appVersion;
        cacheConfig.secretKey = secretKey;
    }

    public static void deleteCachedFiles(LaunchStartupCoroutine cache, List<String> fileNames) {
        if (cache != null) {
            try {
                for (String name : fileNames) {
                    cache.remove(name);
                }
                cache.close();
            } catch (Throwable th) {
                ErrorReporter.report(th, "ofm", "dlo");
            }
        }
    }
}
