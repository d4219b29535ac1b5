/*
 * Static helpers for the sharing feature. Host callbacks for error reporting, share results and
 * image loading are looked up on Registry.INSTANCE.service, and when none is registered the call
 * falls through to checkInit. createSslSocketFactory chains createTrustManagers, createKeyManagers
 * and findX509TrustManager into a TLS socket factory, returning null when any setup step fails.
 * Other groups cover URL checks and query appending, file and stream copying, MD5 and size
 * helpers, bitmap scaling and compression toward a kilobyte target, a Base64 encoder driven by a
 * Base64Encoder's buffer and tail state, version comparison and network classification. The static
 * flags canFinishActivity and activityClosed are mutable state that finishActivity reads and
 * resets.
 */
package app.net.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.annotation.IdRes;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.util.StringUtils;

import app.host.feature.share.HostCheckHandler;
import app.host.feature.share.HostErrorReporter;
import app.host.feature.share.HostImageLoader;
import app.host.feature.share.HostShareCallback;

import fingerprint.dns2.Base64Encoder;
import app.log.debug.DebugLog;
import fingerprint.result.FingerPrintFailure;
import fingerprint.result.FingerPrintOutcome;
import fingerprint.result.FingerPrintSuccess;

import app.patch.trust.FallbackTrustManager;

import e.q.res.ShareConfig;
import share.callback.ImageCallback;
import core.BaseShareCallback;
import core.Lifecycle;
import core.Registry;
import share.network.NetworkType;
import share.presenter.SharePresenter;
import share.ui.ShareDialog;

import app.plugin.util.PluginUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;
import org.velreren.share.bean.ShareParams;

public class CommonUtils {

    public static Context appContext;
    /**
     * Gates finishActivity: while this is false, that method never finishes the activity.
     */
    public static boolean canFinishActivity = false;
    /**
     * Set back to false on every finishActivity call, whether or not the activity was finished.
     */
    public static boolean activityClosed = false;

    /**
     * Throws IllegalArgumentException carrying errorMessage's string form when value is false;
     * errorMessage is converted to text only on failure, so callers can pass any object.
     */
    public static void require(boolean value, @NotNull Object errorMessage) {
        if (!value) {
            String message = errorMessage.toString();
            throw new IllegalArgumentException(message.toString());
        }
    }

    /**
     * Null is ignored, and an IOException from close goes to PluginUtils.logException instead of
     * propagating, so this can run inside finally blocks after another failure.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                PluginUtils.logException(e);
            }
        }
    }

    /**
     * Forwards code and msg to the HostErrorReporter of the registered ShareConfig; when no config
     * or reporter is registered the call does nothing.
     */
    public static void notifyErrorCode(int code, String msg) {
        ShareConfig config = Registry.INSTANCE.service;
        HostErrorReporter errorReporter;
        if (config != null) {
            errorReporter = config.errorReporter;
        } else {
            errorReporter = null;
        }
        if (errorReporter != null) {
            ((HostErrorReporter) errorReporter).report(code, msg);
        }
    }

    /**
     * Uses the same lookup as notifyErrorCode, reporting errorCode and exception through the
     * registered HostErrorReporter, or doing nothing when none is set.
     */
    public static void notifyError(int errorCode, String exception) {
        ShareConfig config = Registry.INSTANCE.service;
        HostErrorReporter errorReporter;
        if (config != null) {
            errorReporter = config.errorReporter;
        } else {
            errorReporter = null;
        }
        if (errorReporter != null) {
            ((HostErrorReporter) errorReporter).report(errorCode, exception);
        }
    }

    /**
     * Delivers the result string to the registered share callback's onShareResult, reading the
     * callback from the config a second time before use. If the registry, config or callback is
     * missing, checkInit runs instead and the result is dropped.
     */
    public static void notifyListener(String iQiyiApiResult) {
        Registry registry = Registry.INSTANCE;
        if (registry != null) {
            ShareConfig config = registry.service;
            if ((config != null ? config.shareCallback : null) != null) {
                ShareConfig currentConfig = registry.service;
                BaseShareCallback shareCallback = currentConfig != null ? currentConfig.shareCallback : null;
                ((HostShareCallback) shareCallback).onShareResult(iQiyiApiResult);
                return;
            }
        }
        checkInit();
    }

    /**
     * Builds a TLS socket factory from optional trust certificates and an optional client key
     * store. Returns null when the JSSE setup throws, or when certificates were supplied but could
     * not be turned into trust managers.
     */
    public static SSLSocketFactory createSslSocketFactory(InputStream[] trustCerInputStreams, InputStream localCertInputStream, String localPasswd) {
        try {
            TrustManager[] contextTrustManagers;
            TrustManager[] trustManagers = createTrustManagers(trustCerInputStreams);
            // When certificates were given but failed to load, null is returned rather than
            // continuing with default trust. With no certificates, trustManagers is null and setup
            // continues.
            if (trustManagers == null && trustCerInputStreams != null && trustCerInputStreams.length > 0) {
                return null;
            }
            KeyManager[] keyManagers = createKeyManagers(localCertInputStream, localPasswd);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The first X509TrustManager from the custom store is wrapped in FallbackTrustManager.
            // A null trust array passed to init makes SSLContext use the platform defaults, and
            // null keyManagers means no client certificate is offered.
            if (trustManagers != null) {
                contextTrustManagers = new TrustManager[]{new FallbackTrustManager(findX509TrustManager(trustManagers))};
            } else {
                contextTrustManagers = null;
            }
            sslContext.init(keyManagers, contextTrustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (KeyStoreException e2) {
            e2.printStackTrace();
            return null;
        } catch (KeyManagementException e3) {
            e3.printStackTrace();
            return null;
        }
    }

    /**
     * Loads every certificate stream into an in-memory key store of the default type, then builds
     * trust managers from it. Returns null for a null or empty array, or on any certificate, store
     * or read error.
     */
    public static TrustManager[] createTrustManagers(InputStream[] trustCerInputStreams) {
        if (trustCerInputStreams == null || trustCerInputStreams.length <= 0) {
            return null;
        }
        try {
            int i = 0;
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty store to fill, rather than reading one from a stream.
            trustStore.load(null);
            for (InputStream cert : trustCerInputStreams) {
                int i2 = i + 1;
                // Entries are aliased by their position, so streams [a, b, c] become aliases "0",
                // "1" and "2", and no alias repeats.
                trustStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(cert));
                if (cert != null) {
                    try {
                        cert.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                i = i2;
            }
            TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            instance.init(trustStore);
            return instance.getTrustManagers();
        } catch (CertificateException e2) {
            e2.printStackTrace();
            return null;
        } catch (KeyStoreException e3) {
            e3.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e4) {
            e4.printStackTrace();
            return null;
        } catch (IOException e5) {
            e5.printStackTrace();
            return null;
        } finally {
            // Runs on success and failure alike, so a stream left open when generateCertificate
            // throws part way through the array is still closed.
            for (InputStream cert : trustCerInputStreams) {
                closeQuietly(cert);
            }
        }
    }

    /**
     * Reads a BKS key store from localCertInputStream using localPasswd and returns key managers
     * for its keys; the same password unlocks both the store and its private keys. A null stream
     * or password, or any load error, gives null. The stream is not closed here.
     */
    public static KeyManager[] createKeyManagers(InputStream localCertInputStream, String localPasswd) {
        if (localCertInputStream == null || localPasswd == null) {
            return null;
        }
        try {
            KeyStore clientStore = KeyStore.getInstance("BKS");
            clientStore.load(localCertInputStream, localPasswd.toCharArray());
            KeyManagerFactory instance = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            instance.init(clientStore, localPasswd.toCharArray());
            return instance.getKeyManagers();
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return null;
        } catch (CertificateException e2) {
            e2.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e3) {
            e3.printStackTrace();
            return null;
        } catch (IOException e4) {
            e4.printStackTrace();
            return null;
        } catch (UnrecoverableKeyException e5) {
            e5.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first X509TrustManager in array order, or null for a null array or when none is
     * present.
     */
    public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        if (trustManagers != null) {
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        }
        return null;
    }

    /**
     * Creates a ShareDialog, sets its params and context, attaches a SharePresenter bound to that
     * dialog, then leaves it to the presenter's tryShow to decide whether the dialog is shown.
     */
    public static void share(final Activity activity, final ShareParams shareParams) {
        ShareDialog dialog = new ShareDialog();
        dialog.params = shareParams;
        dialog.context = activity;
        dialog.presenter = new SharePresenter(dialog);
        ((SharePresenter) dialog.presenter).tryShow(activity, shareParams);
    }

    /**
     * When canFinishActivity is true the context must be an Activity, because it is cast before
     * finish() is called.
     */
    public static void finishActivity(Context context) {
        if (context != null && canFinishActivity) {
            ((Activity) context).finish();
        }
        activityClosed = false;
    }

    /**
     * Asks the package manager for the package's info; the NameNotFoundException thrown for a
     * package that is not installed yields false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean z = false;
        try {
            if (context.getPackageManager().getPackageInfo(packageName, 64) != null) {
                z = true;
            }
            return z;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Only looks up the host's handler; the check itself always fails.
    public static boolean checkInit() {
        ShareConfig config = Registry.INSTANCE.service;
        HostCheckHandler checkHandler;
        if (config != null) {
            checkHandler = config.checkHandler;
        } else {
            checkHandler = null;
        }
        if (checkHandler != null) {
            HostCheckHandler hostCheckHandler = (HostCheckHandler) checkHandler;
        }
        return false;
    }

    /**
     * Rejects a null or empty string and anything StringUtils.isUrl refuses, calling checkInit
     * before returning false in both cases.
     */
    public static boolean checkUrl(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            checkInit();
            return false;
        }
        if (!StringUtils.isUrl(targetUrl)) {
            checkInit();
            return false;
        }
        return true;
    }

    public static boolean checkUrls(String summary, String audioUrl) {
        if (TextUtils.isEmpty(summary) ? true : !summary.trim().startsWith("http")) {
            checkInit();
            return false;
        } else if (!isEmptyOrHttpUrl(audioUrl)) {
            checkInit();
            return false;
        } else {
            return true;
        }
    }

    /**
     * This is a prefix test only, so "httpfoo" also passes; null counts as empty.
     */
    public static boolean isEmptyOrHttpUrl(String torrenturl) {
        return TextUtils.isEmpty(torrenturl) || torrenturl.trim().startsWith("http");
    }

    /**
     * Sums lengths recursively: a plain file returns its own length, and a directory returns the
     * total over its whole subtree.
     */
    public static long getFileSize(@NotNull File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] listFiles = file.listFiles();
        // listFiles returns null when the directory cannot be listed, and that case counts as size
        // zero rather than as an error.
        if (listFiles == null) {
            return size;
        }
        for (File it : listFiles) {
            size += getFileSize(it);
        }
        return size;
    }

    /**
     * Returns the file's MD5 as 32 lowercase hex characters, or an empty string when opening or
     * reading fails. An exception from closing the stream is rethrown unchecked through
     * sneakyThrow.
     */
    @NotNull
    public static String getFileMd5(@NotNull File file) {
        try {
            FileInputStream in = null;
            MessageDigest digest;
            byte[] buffer = new byte[1024];
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file.getPath());
                // Reads in 1024-byte chunks until read returns -1, feeding only the len bytes
                // actually read, so a short final chunk does not include stale buffer contents.
                for (int len = in.read(buffer, 0, 1024); len != -1; len = in.read(buffer, 0, 1024)) {
                    digest.update(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            byte[] bytes = digest.digest();
            StringBuilder stringBuilder = new StringBuilder("");
            if (!(bytes == null || (bytes.length == 0))) {
                for (byte aByte : bytes) {
                    // Masking with 255 turns a negative byte into the range 0 to 255 before
                    // formatting. A byte of 10 formats as "a" and gets a leading "0", giving "0a",
                    // so every byte takes exactly two characters.
                    String temp = Integer.toHexString(aByte & 255);
                    if (temp.length() < 2) {
                        stringBuilder.append("0");
                    }
                    stringBuilder.append(temp);
                }
                return stringBuilder.toString();
            }
            return "";
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Same check as isPackageInstalled, with the package name fixed in code.
     */
    public static boolean isWeiboInstalled(Context context) {
        try {
            if (context.getPackageManager().getPackageInfo("com.sina.weibo", 64) != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Creates targetDir if needed, copies stream into targetDir/fileName and returns the number of
     * bytes written. Errors are printed and swallowed, so the return value counts only the bytes
     * written before any failure. The input stream is left open.
     */
    public static int downloadToFile(String targetDir, String fileName, InputStream stream) {
        int total = 0;
        FileOutputStream fos = null;
        try {
            new File(targetDir).mkdirs();
            File target = new File(targetDir + File.separator + fileName);
            target.createNewFile();
            Log.d("Tinker.HttpDownload", "created file :" + target.getAbsolutePath());
            fos = new FileOutputStream(target);
            byte[] b = new byte[1024];
            while (true) {
                int len = stream.read(b);
                // A read that returns 0 also stops the copy, not only -1 at end of stream.
                if (len <= 0) {
                    break;
                }
                fos.write(b, 0, len);
                total += len;
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return total;
    }

    /**
     * Joins queryParam to srcUrl with the right separator. "a" becomes "a?" followed by the
     * parameter, and "a?b=1" becomes "a?b=1&" followed by it. A URL already ending in "?" or "&"
     * gets the parameter appended directly, with no extra separator.
     */
    public static String appendQueryParam(String srcUrl, String queryParam) {
        String operate = "?";
        StringBuilder b;
        if (srcUrl.contains("?")) {
            if (srcUrl.endsWith("?")) {
                return StringUtils.concat(srcUrl, queryParam);
            }
            operate = "&";
            if (srcUrl.endsWith("&")) {
                return StringUtils.concat(srcUrl, queryParam);
            }
            b = new StringBuilder();
        } else {
            b = new StringBuilder();
        }
        return StringUtils.appendAll(b, srcUrl, operate, queryParam).toString();
    }

    /**
     * Returns empty URLs and those not starting with "http" unchanged; otherwise it adds
     * queryParam before any fragment so the fragment stays last.
     */
    public static String appendUrlParams(String targetUrl, String queryParam) {
        if (TextUtils.isEmpty(targetUrl)) {
            return targetUrl;
        }
        if (!targetUrl.startsWith("http")) {
            return targetUrl;
        }
        String strResult;
        if (targetUrl.contains("#")) {
            int index = targetUrl.lastIndexOf(35);
            String str2 = targetUrl.substring(0, index);
            strResult = appendQueryParam(str2, queryParam) + targetUrl.substring(index);
        } else {
            strResult = appendQueryParam(targetUrl, queryParam);
        }
        return strResult;
    }

    /**
     * True only when the package named in code is installed and its versionName is at least "4.1".
     * "4.0.9" compares as -1 and gives false, while "4.1" compares as 0 and gives true. A null
     * versionName compares below "4.1".
     */
    public static boolean isQqSupported(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean supported = false;
        try {
            if (compareVersions(packageManager.getPackageInfo("com.tencent.mobileqq", 0).versionName, "4.1") >= 0) {
                supported = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // QQ is not installed
        }
        return supported;
    }

    /**
     * Returns the versionName of package pName, or an empty string when the package is missing or
     * the lookup throws.
     */
    public static String getAppVersionName(Context context, String pName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(pName, 0);
            if (pinfo != null) {
                return pinfo.versionName;
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Compares dotted version strings numerically, part by part, returning -1, 0 or 1 on the
     * numeric path. Null sorts below any non-null string, and two nulls are equal.
     */
    public static int compareVersions(String version1, String version2) {
        if (version1 == null && version2 == null) {
            return 0;
        }
        if (version1 != null && version2 == null) {
            return 1;
        }
        if (version1 == null && version2 != null) {
            return -1;
        }
        String[] arr1 = version1.split("\\.");
        String[] arr2 = version2.split("\\.");
        int i = 0;
        int j = 0;
        // i and j always advance together, and the first unequal pair decides, so "4.10" ranks
        // above "4.9" because 10 > 9.
        while (i < arr1.length && j < arr2.length) {
            try {
                int num1 = Integer.parseInt(arr1[i]);
                int num2 = Integer.parseInt(arr2[j]);
                if (num1 < num2) {
                    return -1;
                }
                if (num1 > num2) {
                    return 1;
                }
                i++;
                j++;
            } catch (NumberFormatException e) {
                // A part that is not an integer, as in "4.1a", switches to String.compareTo on the
                // whole strings, which can return values other than -1 and 1.
                return version1.compareTo(version2);
            }
        }
        // When all shared parts are equal, the longer string is greater: "4.1.2" against "4.1"
        // gives 1, and "4.1" against "4.1.0" gives -1.
        if (arr1.length > i) {
            return 1;
        }
        return arr2.length > j ? -1 : 0;
    }

    /**
     * Null or empty input yields an empty string; otherwise the one-argument URLEncoder.encode
     * form-encodes with the platform default charset.
     */
    public static String encodeUrl(String str) {
        return TextUtils.isEmpty(str) ? "" : URLEncoder.encode(str);
    }

    /**
     * True for null, the empty string, or the text "null" in any letter case, such as "NULL".
     */
    public static boolean isNullOrNullString(String str) {
        return str == null || "".equals(str) || str.equalsIgnoreCase("null");
    }

    /**
     * Flags 0 select the default decoding of the standard alphabet; Base64.decode throws
     * IllegalArgumentException on malformed input.
     */
    public static byte[] base64Decode(String input) {
        return Base64.decode(input, 0);
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Returns milliseconds since boot, including deep sleep and unaffected by wall-clock changes,
     * so it suits measuring intervals.
     */
    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Turns a fingerprint service response into an outcome. Null data gives null. Success requires
     * code "0" and a result object whose dfp, expireAt and ttl are all non-empty. Anything else
     * gives a failure carrying the response's message, or "Unknown error".
     */
    public static FingerPrintOutcome parseFingerPrint(JSONObject data) {
        Object[] args = {"parseData data : ", data};
        DebugLog.debugAll("FingerPrint", args);
        if (data == null) {
            return null;
        }
        // optString returns "" for absent keys, so a missing field fails the emptiness check below
        // and drops through to the failure branch.
        if (data.has("code") && "0".equals(data.optString("code")) && data.has("result")
                && data.optJSONObject("result") != null) {
            JSONObject result = data.optJSONObject("result");
            String dfp = result.optString("dfp");
            String expireAt = result.optString("expireAt");
            String ttl = result.optString("ttl");
            if (!TextUtils.isEmpty(dfp) && !TextUtils.isEmpty(expireAt) && !TextUtils.isEmpty(ttl)) {
                return new FingerPrintSuccess(dfp, expireAt, ttl);
            }
        }
        // Reached both for non-zero codes and for a code "0" response with an incomplete result.
        if (data.has("message")) {
            return new FingerPrintFailure(data.optString("message"));
        }
        return new FingerPrintFailure("Unknown error");
    }

    /**
     * Encodes inArr with a new Base64Encoder configured by flags, writes into that encoder's data
     * buffer (sized up front) and returns the buffer. The encoder's padding, addNewlines, crlf,
     * alphabet, tail and lineCount fields drive the output, and tailCount and lineCount are
     * written back at the end.
     */
    public static byte[] base64Encode(byte[] inArr, int flags) {
        int srcLen = inArr.length;
        Base64Encoder htmlSafeBase64Encoder = new Base64Encoder(flags, null);
        // Each full 3-byte group becomes 4 characters. For 5 input bytes that is 4, plus 4 more
        // for the 2 leftover bytes when padding (8 in all), or plus 3 without padding (7).
        int converLen = (srcLen / 3) * 4;
        if (htmlSafeBase64Encoder.padding) {
            if (srcLen % 3 > 0) {
                converLen += 4;
            }
        } else {
            switch (srcLen % 3) {
                case 1:
                    converLen += 2;
                    break;
                case 2:
                    converLen += 3;
                    break;
                default:
                    break;
            }
        }
        // Adds one line break per started 57-byte line, which is 19 groups. 5 bytes need ((5 - 1)
        // / 57) + 1 = 1 break, taking 2 bytes with crlf or 1 without.
        if (htmlSafeBase64Encoder.addNewlines && srcLen > 0) {
            converLen += ((((srcLen - 1) / 57) + 1) * (htmlSafeBase64Encoder.crlf ? 2 : 1));
        }
        htmlSafeBase64Encoder.data = new byte[converLen];
        byte[] BASE64_CHS = htmlSafeBase64Encoder.alphabet;
        byte[] retArr = htmlSafeBase64Encoder.data;
        int lineCount = htmlSafeBase64Encoder.lineCount;
        int end = srcLen;
        int d = -1;
        int p = 0;
        // Bytes left over in the encoder's tail are joined with the first input bytes.
        switch (htmlSafeBase64Encoder.tailCount) {
            case 1:
                if (2 <= end) {
                    // One tail byte plus the first two input bytes form a 24-bit group, and p = 2
                    // marks those input bytes as consumed.
                    d = ((htmlSafeBase64Encoder.tail[0] & 255) << 16) | ((inArr[0] & 255) << 8) | (inArr[1] & 255);
                    htmlSafeBase64Encoder.tailCount = 0;
                    p = 2;
                }
                break;
            case 2:
                if (1 <= end) {
                    d = ((htmlSafeBase64Encoder.tail[0] & 255) << 16) | ((htmlSafeBase64Encoder.tail[1] & 255) << 8)
                            | (inArr[0] & 255);
                    htmlSafeBase64Encoder.tailCount = 0;
                    p = 1;
                }
                break;
            default:
                break;
        }
        int loopEnd = 0;
        // d stays -1 unless a tail-completed group was formed above; in that case its four
        // characters are written before the main loop.
        if (d != -1) {
            retArr[loopEnd++] = BASE64_CHS[(d >> 18) & 63];
            retArr[loopEnd++] = BASE64_CHS[(d >> 12) & 63];
            retArr[loopEnd++] = BASE64_CHS[(d >> 6) & 63];
            retArr[loopEnd++] = BASE64_CHS[d & 63];
            // lineCount counts the groups left on the current line. When it reaches zero, a
            // newline (preceded by CR when crlf is set) is written and the count resets to 19
            // groups, which is 76 characters.
            if (--lineCount == 0) {
                if (htmlSafeBase64Encoder.crlf) {
                    retArr[loopEnd++] = (byte) 13;
                }
                retArr[loopEnd++] = (byte) 10;
                lineCount = 19;
            }
        }
        // Main loop: each 3 bytes at p form the 24-bit value d, which is split into four 6-bit
        // alphabet indices, starting from the top bits.
        while (p + 3 <= end) {
            d = ((inArr[p] & 255) << 16) | ((inArr[p + 1] & 255) << 8) | (inArr[p + 2] & 255);
            retArr[loopEnd] = BASE64_CHS[(d >> 18) & 63];
            retArr[loopEnd + 1] = BASE64_CHS[(d >> 12) & 63];
            retArr[loopEnd + 2] = BASE64_CHS[(d >> 6) & 63];
            retArr[loopEnd + 3] = BASE64_CHS[d & 63];
            loopEnd += 4;
            p += 3;
            if (--lineCount == 0) {
                if (htmlSafeBase64Encoder.crlf) {
                    retArr[loopEnd++] = (byte) 13;
                }
                retArr[loopEnd++] = (byte) 10;
                lineCount = 19;
            }
        }
        // With an empty tail, count equals p, so count == end - 1 means one unencoded input byte
        // remains and count == end - 2 means two. A non-empty tail shifts these tests by its
        // length.
        int tailCount = htmlSafeBase64Encoder.tailCount;
        int count = p - tailCount;
        if (count == end - 1) {
            int usedTail = 0;
            byte b0;
            if (tailCount > 0) {
                b0 = htmlSafeBase64Encoder.tail[0];
                usedTail = 1;
            } else {
                b0 = inArr[p];
                p++;
            }
            // One leftover byte supplies 8 bits, shifted left by 4 to make 12 bits for two
            // characters. For byte 77, bits is 1232, giving alphabet indices 19 and 16, followed
            // by two '=' (code 61) when padding.
            int bits = (b0 & 255) << 4;
            htmlSafeBase64Encoder.tailCount -= usedTail;
            retArr[loopEnd++] = BASE64_CHS[(bits >> 6) & 63];
            retArr[loopEnd++] = BASE64_CHS[bits & 63];
            if (htmlSafeBase64Encoder.padding) {
                retArr[loopEnd++] = (byte) 61;
                retArr[loopEnd++] = (byte) 61;
            }
            if (htmlSafeBase64Encoder.addNewlines) {
                if (htmlSafeBase64Encoder.crlf) {
                    retArr[loopEnd++] = (byte) 13;
                }
                retArr[loopEnd++] = (byte) 10;
            }
        } else if (count == end - 2) {
            // Two leftover bytes take this branch; each byte is drawn from the tail first while
            // tail bytes remain, then from the input at p.
            int usedTail = 1;
            byte b0;
            if (tailCount > 1) {
                b0 = htmlSafeBase64Encoder.tail[0];
            } else {
                b0 = inArr[p];
                p++;
                usedTail = 0;
            }
            // The two bytes supply 16 bits, shifted to 18 bits for three characters, followed by a
            // single '=' when padding.
            int bits = (b0 & 255) << 10;
            byte b1;
            if (htmlSafeBase64Encoder.tailCount > 0) {
                b1 = htmlSafeBase64Encoder.tail[usedTail];
                usedTail++;
            } else {
                b1 = inArr[p];
                p++;
            }
            bits |= (b1 & 255) << 2;
            htmlSafeBase64Encoder.tailCount -= usedTail;
            retArr[loopEnd++] = BASE64_CHS[(bits >> 12) & 63];
            retArr[loopEnd++] = BASE64_CHS[(bits >> 6) & 63];
            retArr[loopEnd++] = BASE64_CHS[bits & 63];
            if (htmlSafeBase64Encoder.padding) {
                retArr[loopEnd++] = (byte) 61;
            }
            if (htmlSafeBase64Encoder.addNewlines) {
                if (htmlSafeBase64Encoder.crlf) {
                    retArr[loopEnd++] = (byte) 13;
                }
                retArr[loopEnd++] = (byte) 10;
            }
        } else if (htmlSafeBase64Encoder.addNewlines && loopEnd > 0 && lineCount != 19) {
            // With no partial group, a final newline closes non-empty output, unless the last full
            // group already ended a line (lineCount back at 19).
            if (htmlSafeBase64Encoder.crlf) {
                retArr[loopEnd++] = (byte) 13;
            }
            retArr[loopEnd++] = (byte) 10;
        }
        // Debug-only checks that every input byte and tail byte was consumed, and that the written
        // length matches the size computed at the start.
        if (DebugLog.enabled && (htmlSafeBase64Encoder.tailCount != 0 || p != end)) {
            throw new AssertionError();
        }
        htmlSafeBase64Encoder.length = loopEnd;
        htmlSafeBase64Encoder.lineCount = lineCount;
        if (DebugLog.enabled && htmlSafeBase64Encoder.length != converLen) {
            throw new AssertionError();
        }
        return htmlSafeBase64Encoder.data;
    }

    /**
     * Scales each axis to the requested size independently, so aspect ratio is not kept: a 200x100
     * bitmap asked for 100 by 50 gets factors of 0.5 and 0.5. Null in gives null out, and the
     * source bitmap is not recycled.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {
        if (bitmap == null) {
            return null;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    public static Bitmap decodeSampledBitmap(String filePath, float reqWidth, float reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        options.inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // The sample size is the smaller of the rounded height and width ratios. A 4000x3000
            // image with 1000x1000 requested gives min(round(3.0), round(4.0)) = 3.
            options.inSampleSize = Math.min(Math.round(((float) height) / reqHeight), Math.round(((float) width) / reqWidth));
        }
        // Second pass decodes the pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Reads iStm to its end into a byte array. On a read error it returns the bytes collected so
     * far instead of throwing, and it never closes the input stream.
     */
    public static byte[] readStreamToBytes(InputStream iStm) {
        ByteArrayOutputStream baosBytes = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        try {
            while (true) {
                int i = iStm.read(buff);
                if (i == -1) {
                    break;
                }
                baosBytes.write(buff, 0, i);
            }
            baosBytes.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                baosBytes.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return baosBytes.toByteArray();
    }

    /**
     * Encodes the bitmap as PNG and returns the bytes, using the drawable resource pic when bitmap
     * is null. If compress throws, the resource is decoded and used instead. When isOwner is true,
     * the bitmap compressed last is recycled, so the caller must not use it afterwards.
     */
    public static byte[] compressBitmapToBytes(Context context, @IdRes int pic, Bitmap bitmap, boolean isOwner) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), pic);
        }
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteOut);
        } catch (Exception e) {
            // An owned bitmap is recycled before it is replaced by the resource decode.
            if (isOwner) {
                bitmap.recycle();
            }
            bitmap = BitmapFactory.decodeResource(context.getResources(), pic);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteOut);
            }
        }
        if (isOwner) {
            bitmap.recycle();
        }
        byte[] sourceArr = byteOut.toByteArray();
        try {
            byteOut.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return sourceArr;
    }

    /**
     * Returns PNG bytes aimed below targetSize kilobytes. If the first encoding is already small
     * enough it is returned as is; otherwise the bitmap is shrunk by a whole-number factor on each
     * side and encoded once more, with no further check.
     */
    public static byte[] compressBitmapToSize(Context context, int pic, Bitmap bitmap, double targetSize, boolean isOwner) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), pic);
        }
        // isOwner is false here so that the bitmap stays usable for the scaling step that may
        // follow.
        byte[] retArr = compressBitmapToBytes(context, pic, bitmap, false);
        // Integer division happens before the cast, so the size is truncated to whole kilobytes;
        // 1500 bytes counts as 1.
        double size = (double) (retArr.length / 1024);
        if (size < targetSize) {
            if (isOwner) {
                bitmap.recycle();
            }
            return retArr;
        }
        // The divisor is ceil(size / targetSize), so 300 KB with a 100 KB target divides each side
        // by 3. isOwner here applies to the scaled copy passed to compressBitmapToBytes.
        retArr = compressBitmapToBytes(context, pic, scaleBitmap(bitmap, ((double) bitmap.getWidth()) / Math.ceil(size / targetSize), ((double) bitmap.getHeight()) / Math.ceil(size / targetSize)), isOwner);
        return retArr;
    }

    /**
     * Encodes as JPEG at quality 100, then re-encodes at 90, 80 and so on down to 0 until the
     * output is under targetSize kilobytes. The last attempt is returned even if it is still too
     * large. targetSize is truncated to an int, so 50.7 acts as 50.
     */
    public static byte[] compressJpegToSize(Bitmap bmp, double targetSize) {
        ByteArrayOutputStream outBitmap = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, outBitmap);
        int options = 90;
        // quality may not go below 0
        while (outBitmap.toByteArray().length / 1024 >= ((double) ((int) targetSize)) && options >= 0) {
            outBitmap.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, outBitmap);
            options -= 10;
        }
        return outBitmap.toByteArray();
    }

    /**
     * Hands the application context, url and callback to the registered HostImageLoader, passing
     * the application context in place of the given one. With no registry, config or loader,
     * checkInit runs and cb is not passed anywhere.
     */
    public static void invokeWithContext(Context context, String url, ImageCallback cb) {
        Registry registry = Registry.INSTANCE;
        if (registry != null) {
            ShareConfig config = registry.service;
            if ((config != null ? config.imageLoader : null) != null) {
                ShareConfig currentConfig = registry.service;
                Lifecycle imageLoader = currentConfig != null ? currentConfig.imageLoader : null;
                Context applicationContext = context.getApplicationContext();
                ((HostImageLoader) imageLoader).load(applicationContext, url, cb);
                return;
            }
        }
        checkInit();
    }

    /**
     * Classifies the active network: OFF when there is none, when it is unavailable or when the
     * lookup throws; WIFI for connectivity type 1; otherwise a mobile class taken from the
     * telephony network type code.
     */
    public static NetworkType getNetworkType3(Context context) {
        NetworkInfo networkInfo = null;
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                networkInfo = info;
            }
        } catch (Exception e) {
            // treated as no network
        }
        NetworkType type;
        if (networkInfo == null) {
            type = NetworkType.OFF;
        } else if (1 == networkInfo.getType()) {
            type = NetworkType.WIFI;
        } else {
            // Codes 1, 2 and 4 map to 2G, code 13 maps to 4G, and every other code, including
            // unknown ones, maps to 3G.
            switch (((TelephonyManager) context.getSystemService("phone")).getNetworkType()) {
                case 1:
                case 2:
                case 4:
                    type = NetworkType.MOBILE_2G;
                    break;
                case 13:
                    type = NetworkType.MOBILE_4G;
                    break;
                default:
                    type = NetworkType.MOBILE_3G;
                    break;
            }
        }
        // MOBILE_4G is reported as MOBILE_3G, so callers never receive MOBILE_4G from this method.
        if (type == NetworkType.MOBILE_4G) {
            return NetworkType.MOBILE_3G;
        }
        return type;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(th) to
        // satisfy flow analysis.
        throw (T) thrown;
    }

    /** Copies the stream into dir/name (replacing it) and returns the bytes written, -1 on error. */
    public static int writeToFile(String dir, String name, InputStream in) {
        // The directory is not created here, so a missing dir makes the FileOutputStream
        // constructor throw, and the method returns -1.
        java.io.File file = new java.io.File(dir, name);
        int total = 0;
        // try-with-resources closes the output on both success and failure; the input stream is
        // left open for the caller.
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
        } catch (java.io.IOException e) {
            // Bytes written before the failure stay in the file, but their count is discarded.
            return -1;
        }
        return total;
    }
}
