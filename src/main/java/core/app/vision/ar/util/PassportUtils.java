/*
 * Static helpers that fill default arguments into editor-engine calls, build and send passport
 * network requests, copy assets and raw resources to disk with MD5 checks, and gather device
 * details. Most request methods take a request object from the IPassportApi proxy returned by
 * api(), attach a parser or callback (often wrapping the caller's), hand it to SessionHelper's
 * network executor, and some return its URL at once. The config fetches build their own requests
 * against fixed config-service URLs instead. initialize stores the application context and, in the
 * main process, registers the IPassportApi proxy that api() looks up, along with trackers and
 * lifecycle callbacks. copyAssetFile relies on fileMd5 to decide whether an existing copy can be
 * kept.
 */
package core.app.vision.ar.util;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.zalvofen.api.IZalvofenApi;
import com.iqiyi.psdk.base.iface.IPBAPI;

import app.logout.DefaultActionFactory;
import passport.pingback.PassportPingback;
import passport.helper.LaunchStateReporter;
import passport.helper.LogUtil;
import passport.login.PassportLoginManager;
import app.device.util2.SessionHelper;
import app.sync.PassportConfig;
import app.sync.PassportUiHandler;
import app.editor.EditorPlayerController;
import passport.module.ActivityLifecycleHolder;
import passport.module.AuthCookieCallback;
import passport.module.AuthListCallback;
import passport.module.DnsConfigCallback;
import passport.module.EditInfoCallback;
import passport.module.EnvironmentCheckCallback;
import passport.module.LazyInitTask;
import passport.module.LazyPassportInit;
import passport.module.ProfileResultCallback;
import passport.module.SecondTokenCallback;
import passport.module.StrategyCallback;
import passport.module.TokenCallbackWrapper;
import app.device.model.UserBindInfo;
import passport.request.CallbackAdapter;
import passport.request.parser.CaptchaInitParser;
import passport.request.parser.PrivilegeParser;
import passport.request.parser.SecureAuthParser;
import navigation.LoginEventDispatcher;
import navigation.Screen;
import app.http.request.HttpCallback;
import app.http.request.HttpRequest;
import app.zalvofen.callback.LoginCallback;
import app.passport.helper.ActivityTracker;
import passport.login.core.LoginManager;
import passport.login.core.LoginUi;
import config.AddressInfo;
import config.CheckEnvResult;
import app.passport.http.api.PassportHttpProxy;
import settings.ThemeColors;
import settings.ThemeHolder;
import e.k.r.tracker.TrackerStore;
import e.k.r.tracker.UserTrackerHolder;
import app.account.callback.ActionListener;
import app.account.callback.PassportManager;
import e.k.i.orientation.OrientationHelper;
import e.k.i.orientation.SensorState;
import app.util.StringUtils;
import app.device.DeliverUtils;
import module.client.ClientRegistry;
import module.api.passport.PassportExtraApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public class PassportUtils {

    public static LazyInitTask sharedState;

    /**
     * Fills default arguments into EditorPlayerController.init: each set bit of mask replaces one
     * argument with a fixed value, and defaultsMarker must be null or the call throws
     * UnsupportedOperationException without touching the engine. For example mask 544 (32 plus
     * 512) passes width 720 and mode 1, while height, bitRate and enableLog stay as given.
     */
    public static void init(EditorPlayerController engine, Context context, String resourceDir, String modelDir, String cacheDir, String configPath, int width, int height, int bitRate, boolean enableLog, int mode, int mask, Object defaultsMarker) {
        if (defaultsMarker == null) {
            // Bit 32 picks width 720, 64 height 1280, 128 bitRate 8388608, 256 enableLog false,
            // 512 mode 1; bits below 32 are not read here.
            engine.init(context, resourceDir, modelDir, cacheDir, configPath, (mask & 32) != 0 ? 720 : width, (mask & 64) != 0 ? 1280 : height, (mask & 128) != 0 ? 8388608 : bitRate, (mask & 256) != 0 ? false : enableLog, (mask & 512) != 0 ? 1 : mode);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: initialize");
    }

    /**
     * Same scheme for setSource: only bit 2 is read, and it replaces index with 0, so mask 2 sets
     * the path at index 0 whatever index was passed.
     */
    public static /* synthetic */ void setSource(EditorPlayerController engine, String path, int index, int mask, Object defaultsMarker) {
        if (defaultsMarker == null) {
            engine.setSource(path, (mask & 2) != 0 ? 0 : index);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addMaterial");
    }

    /**
     * Same scheme for prepare: only bit 64 is read and forces enabled to true; every other
     * argument passes through as given.
     */
    public static /* synthetic */ void prepare(EditorPlayerController engine, String path, int startTime, int endTime, boolean repeat, int volume, int delay, boolean enabled, int mask, Object defaultsMarker) {
        if (defaultsMarker == null) {
            engine.prepare(path, startTime, endTime, repeat, volume, delay, (mask & 64) != 0 ? true : enabled);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addAudioMaterial");
    }

    /**
     * Same scheme for setLooping: bit 1 forces looping to true, so setLooping(engine, false, 1,
     * null) still turns looping on.
     */
    public static /* synthetic */ void setLooping(EditorPlayerController engine, boolean looping, int mask, Object defaultsMarker) {
        if (defaultsMarker == null) {
            engine.setLooping((mask & 1) != 0 ? true : looping);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: start");
    }

    /**
     * Each request method below calls this afresh, so every request is built on whatever
     * IPassportApi proxy SessionHelper holds at call time.
     */
    public static IPassportApi api() {
        return SessionHelper.getProxy(IPassportApi.class);
    }

    /**
     * The QQ counterpart of fetchExtraInfo: the one passport_extra method taking only a String
     * callback that no other action forwards to (id 425).
     */
    public static void requestExtraInfo(Callback<String> callback) {
        // The module is looked up by name on every call; nothing is cached here.
        ModuleManager.getModule("passport_extra", PassportExtraApi.class).getFeatureFlags(callback);
    }

    /**
     * Action 299 of the passport module; passport_extra serves it under the same id (299), as for
     * the other forwarded actions.
     */
    public static void fetchExtraInfo(Callback<String> callback) {
        ModuleManager.getModule("passport_extra", PassportExtraApi.class).sendStopOption(callback);
    }

    /**
     * The phone number is RSA-encrypted and wrapped with the area code into a JSON string that
     * replaces mobile; deviceInfo is what goes into areaCode. If building the JSON throws, mobile
     * becomes the empty string and the request is still sent with it.
     */
    public static void sendSmsCode(String mobile, String type, String flowSet, String deviceInfo, LoginCallback callback) {
        String fallback = "";
        try {
            JSONObject json = new JSONObject();
            json.put("cellphoneNumber", PassportPingback.encryptWithRsa(mobile));
            json.put("areaCode", deviceInfo);
            mobile = json.toString();

        } catch (JSONException e) {
            LogUtil.logFormat("PassportApi", "verifyCenterSendSmsV2:%s", new Object[]{e.getMessage()});
            mobile = fallback;

        }

        // The millisecond timestamp, platform id and version name are read at send time; the
        // literal "android_native" fills the same position as in the other verifyCenter calls.
        HttpRequest httpRequest = api().verifyCenterSendSmsV2(System.currentTimeMillis(),
                passport.helper.PassportUtils.getQiyiId(), ((PassportConfig) SessionHelper.getConfig()).getPlatformId(),
                type, flowSet, passport.helper.PassportUtils.getVersionName(SessionHelper.getContext()),
                "android_native", mobile);
        // The caller's LoginCallback is not attached directly; SecondTokenCallback wraps it and
        // receives the response first.
        httpRequest.callback = new SecondTokenCallback(callback);
        SessionHelper.getNetworkExecutor().send(httpRequest);
    }

    /**
     * Returns the request URL right after handing the request to the executor, so the return value
     * neither waits for nor depends on the response.
     */
    public static String checkQrLoginToken(String token, HttpCallback<String> callback) {
        HttpRequest httpRequest = api().qrIsTokenLogin(token);
        httpRequest.callback = new AuthCookieCallback(callback);
        SessionHelper.getNetworkExecutor().send(httpRequest);
        return httpRequest.url;
    }

    /**
     * Fetches the strategy key from the config service with no caller callback; StrategyCallback
     * alone handles the result. The resolve and auth list fetches follow the same shape with other
     * keys and callbacks.
     */
    public static void fetchStrategy() {
        HttpRequest httpRequest = HttpRequest.newRequest(JSONObject.class);
            httpRequest.method = 0;
            httpRequest.url = "https://config.example/kestrel/fetch?key=passport-{strategy-[all]}";
            httpRequest.callback = new StrategyCallback();

            SessionHelper.getNetworkExecutor().send(httpRequest);
    }

    public static void fetchResolve() {
        HttpRequest httpRequest = HttpRequest.newRequest(JSONObject.class);
            httpRequest.method = 0;
            httpRequest.url = "https://config.example/kestrel/fetch?key=passport-{resolve-[all]}";
            httpRequest.callback = new DnsConfigCallback();

            SessionHelper.getNetworkExecutor().send(httpRequest);
    }

    public static void fetchAuthList() {
        HttpRequest httpRequest = HttpRequest.newRequest(JSONObject.class);
            httpRequest.method = 0;
            httpRequest.url = "https://config.example/kestrel/fetch?key=passport-{authlist-[android]}";
            // Only the auth list request is marked cacheable; the strategy, resolve and msg
            // requests leave that field at its default.
            httpRequest.cacheable = true;
            httpRequest.callback = new AuthListCallback();

            SessionHelper.getNetworkExecutor().send(httpRequest);
    }

    /**
     * The only config fetch that reports back to the caller, through EditInfoCallback wrapping the
     * given callback.
     */
    public static void fetchMsg(HttpCallback<String> callback) {
        HttpRequest httpRequest = HttpRequest.newRequest(JSONObject.class);
            httpRequest.method = 0;
            httpRequest.url = "https://config.example/kestrel/fetch?key=passport-{msg-[all]}";
            httpRequest.callback = new EditInfoCallback(callback);

            SessionHelper.getNetworkExecutor().send(httpRequest);
    }

    public static String qrGenLoginToken2(String bizToken, String qrGenLoginType, HttpCallback<String> callback) {
        // A null or empty login type is normalized to "" so qrGenLoginToken always receives a
        // non-null string.
        if (passport.helper.PassportUtils.isEmptyOrNull(qrGenLoginType)) {
            qrGenLoginType = "";
        }
        HttpRequest httpRequest = api().qrGenLoginToken(bizToken, qrGenLoginType);
        httpRequest.callback = new TokenCallbackWrapper(callback);
        SessionHelper.getNetworkExecutor().send(httpRequest);
        return httpRequest.url;

    }

    /**
     * Uses the current auth cookie and PrivilegeParser; unlike most methods here the caller's
     * callback is attached unwrapped, so it receives the parser's UserBindInfo result directly.
     * Returns the request URL.
     */
    public static String getBindInfo2(HttpCallback<UserBindInfo> httpCallback) {
        HttpRequest authCookieSocial = api().getBindInfo(SessionHelper.getAuthcookie());
        authCookieSocial.parser  = new PrivilegeParser();
        authCookieSocial.callback = httpCallback;

        SessionHelper.getNetworkExecutor().send(authCookieSocial);
        return authCookieSocial.url;
    }


    public static String sendVerifyEmail2(String mailStr, HttpCallback<Void> httpCallback) {
        // A logged-out user sends an empty string in place of the auth cookie, so the request
        // still goes out.
        String uid = SessionHelper.isLoggedIn() ? SessionHelper.getAuthcookie() : "";

        HttpRequest sendVerifyEmail = api().sendVerifyEmail(16, uid, mailStr);
        sendVerifyEmail.callback = new CallbackAdapter(httpCallback);
        SessionHelper.getNetworkExecutor().send(sendVerifyEmail);
        return sendVerifyEmail.url;
    }

    public static void verifyCenterInit2(String phone, String areaCode, HttpCallback<AddressInfo> httpCallback) {

        // Starts as "" so that if the JSON step throws, the request is still sent with an empty
        // payload after the failure is logged.
        String payload = "";

        try {
            JSONObject json = new JSONObject();
            json.put("cellphoneNumber", PassportPingback.encryptWithRsa(phone));
            json.put("areaCode", areaCode);
            payload = json.toString();

        } catch (JSONException e) {
            LogUtil.logFormat("PassportApi", "verifyCenterInit:%s", new Object[]{e.getMessage()});
        }
        // Besides the encrypted phone payload this carries the session id from PassportManager;
        // CaptchaInitParser turns the response into the AddressInfo the callback receives.
        HttpRequest httpRequest = api().
                verifyCenterInit(System.currentTimeMillis(), payload,
                        passport.helper.PassportUtils.getQiyiId(),
                        ((PassportConfig) SessionHelper.getConfig()).getPlatformId(), "android_native",
                        PassportManager.getInstance().sessionId, passport.helper.PassportUtils.getVersionName(SessionHelper.getContext()));
        httpRequest.parser = new CaptchaInitParser();
        httpRequest.callback = httpCallback;

        SessionHelper.getNetworkExecutor().send(httpRequest);
    }

    public static void checkEnvironment2(String deviceId, String ua, String token, int appId, HttpCallback<CheckEnvResult> httpCallback) {
        // The user agent is RSA-encrypted before sending, and the timestamp is in seconds
        // (milliseconds / 1000), unlike the millisecond timestamps of the verifyCenter calls.
        HttpRequest httpRequest = api().checkEnvironment(SessionHelper.getAuthcookie(), "1.1", PassportPingback.encryptWithRsa(ua), deviceId,
                1, token, System.currentTimeMillis() / 1000, appId, ((PassportConfig) SessionHelper.getConfig()).getPlatformId(),
                passport.helper.PassportUtils.getQiyiId());
        httpRequest.parser = new SecureAuthParser();
        // EnvironmentCheckCallback gets the original deviceId, ua, token and appId along with the
        // caller's callback, so the unencrypted inputs are at hand when the response arrives.
        httpRequest.callback = new EnvironmentCheckCallback(httpCallback, deviceId, ua, token, appId);

        SessionHelper.getNetworkExecutor().send(httpRequest);
    }



    public static void verifyCenterVerify2(String verifyToken, ActionListener actionListener) {
        // Combines the user account, the verify token, and both the session id and token from
        // PassportManager; ProfileResultCallback reports the outcome to the ActionListener.
        HttpRequest httpRequest = api().verifyCenterVerify(System.currentTimeMillis(),
                passport.helper.PassportUtils.getQiyiId(),
                SessionHelper.getUserAccount(), verifyToken,
                ((PassportConfig) SessionHelper.getConfig()).getPlatformId(), "android_native",
                PassportManager.getInstance().sessionId, PassportManager.getInstance().getToken(),
                passport.helper.PassportUtils.getVersionName(SessionHelper.getContext()));
        httpRequest.callback = new ProfileResultCallback(actionListener);

        SessionHelper.getNetworkExecutor().send(httpRequest);
    }

    public static void verifyCenterSendEmailCode2(String first, String second, ActionListener actionListener) {
        HttpRequest httpRequest = api().
                verifyCenterSendEmailCode(System.currentTimeMillis(), passport.helper.PassportUtils.getQiyiId(), ((PassportConfig) SessionHelper.getConfig()).getPlatformId(),
                        first, second, passport.helper.PassportUtils.getVersionName(SessionHelper.getContext()),
                        "android_native");

        // The user agent goes into the request's queryParams map under the key User-Agent; the raw
        // map type accepts it without generic type checks.
        Map hashMap = new HashMap();
        hashMap.put("User-Agent", passport.helper.PassportUtils.getUserAgent());
        httpRequest.queryParams = hashMap;
        httpRequest.callback = new ProfileResultCallback(actionListener);
        SessionHelper.getNetworkExecutor().send(httpRequest);
    }


    /**
     * Builds the JSON parameter string for a camera frame: w and h come straight from the first
     * two arguments, withCamera decides whether orientation comes from OrientationHelper or is
     * fixed at 0, formatFlag maps to formatType 0 or 1, and hasPlayerRef chooses between live
     * accelerometer values and a fixed reading. Any exception yields "".
     */
    public static String buildCameraParams(int minZoomLevel, int h, boolean hasPlayerRef, boolean withCamera, boolean formatFlag) {
        String objParent = "";

        try {
            JSONObject objChild = new JSONObject();
            objChild.put("w", minZoomLevel);
            objChild.put("h", h);
            if (withCamera) {
                objChild.put("camera_orientation", OrientationHelper.instance.getCameraOrientation());
                objChild.put("orientation", OrientationHelper.instance.getDisplayRotation());
                Camera.CameraInfo cameraInfo = OrientationHelper.instance.cameraInfo;
                // front is 1 only when camera info is known and its facing is 1
                // (Camera.CameraInfo.CAMERA_FACING_FRONT); a null cameraInfo counts as 0.
                objChild.put("front", (cameraInfo == null || cameraInfo.facing != 1) ? 0 : 1);
            } else {
                objChild.put("orientation", 0);
                objChild.put("camera_orientation", 0);
                objChild.put("front", 0);
            }
            objChild.put("formatType", !formatFlag ? 0 : 1);
            if (hasPlayerRef) {
                // Each axis falls back to 0.0 when SensorState is not valid, so a live request
                // with no sensor data gives 0, 0, 0.
                objChild.put("sensorX", SensorState.instance.valid ? SensorState.instance.accelX : 0.0f);
                objChild.put("sensorY", SensorState.instance.valid ? SensorState.instance.accelY : 0.0f);
                objChild.put("sensorZ", SensorState.instance.valid ? SensorState.instance.accelZ : 0.0f);
            } else {
                // Without the live reading the fixed values 0, 10, 0 are sent; for example
                // buildCameraParams(720, 1280, false, false, true) gives w 720, h 1280,
                // orientation, camera_orientation and front 0, formatType 1, and sensorX 0,
                // sensorY 10, sensorZ 0.
                objChild.put("sensorX", 0);
                objChild.put("sensorY", 10);
                objChild.put("sensorZ", 0);
            }
            objParent = objChild.toString();

        } catch (Exception e) {
            // falls back to an empty parameter string
        }
        return objParent;
    }



    /**
     * Copies an asset to destDir/fileName, skipping the write when an existing file already
     * matches. Returns true when the file is in place and false after an IOException, in which
     * case the destination file is deleted.
     */
    public static boolean copyAssetFile(Context context, String fileName, String destDir, String assetDir) {
        String destPath = StringUtils.concat(StringUtils.builderOf(destDir), File.separator, fileName);
        // A null or empty assetDir means the asset is read from the asset root under fileName
        // alone.
        String assetPath = assetDir != null && !assetDir.isEmpty() ? StringUtils.concat(StringUtils.builderOf(assetDir), File.separator, fileName) : fileName;
        if (destPath == null) {
            return true;
        }
        File file = new File(destPath);
        try {
            InputStream open = context.getAssets().open(assetPath);
            InputStream inputStream;
            if (file.exists()) {
                // The quick check compares the file length with open.available(); only on equal
                // lengths are both sides hashed. Any mismatch, or a failed hash leaving assetMd5
                // null, falls through to deleting and recopying.
                if (file.length() == ((long) open.available())) {
                    String localMd5 = fileMd5(file);
                    String assetMd5 = null;
                    byte[] buffer = new byte[8192];
                    try {
                        MessageDigest instance = MessageDigest.getInstance("MD5");
                        while (true) {
                            int read = open.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            instance.update(buffer, 0, read);
                        }
                        // Both this and fileMd5 render the digest via BigInteger.toString(16),
                        // which drops leading zeros the same way, so the two strings compare
                        // consistently; md5(String) pads to 32 digits and would not match them.
                        assetMd5 = new BigInteger(1, instance.digest()).toString(16);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (localMd5 != null) {
                        if (localMd5.equals(assetMd5)) {
                            open.close();
                            return true;
                        }
                    }
                }
                // Reached on a length or hash mismatch; the stale file is removed before
                // recopying.
                file.delete();
            }
            // The first stream was partly or fully consumed by hashing, so it is closed and the
            // asset reopened below to copy from the start.
            open.close();
            file.createNewFile();
            if (assetDir != null && !assetDir.isEmpty()) {
                inputStream = context.getAssets().open(assetDir + File.separator + fileName);
            } else {
                inputStream = context.getAssets().open(fileName);
            }

            if (inputStream == null) {
                Log.e("copyMode", "the src is not existed");
                return false;
            }

            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                byte[] copyBuffer = new byte[4096];
                // Copies in 4096-byte chunks until read returns 0 or -1; the finally block closes
                // input then output, even on the successful return.
                while (true) {
                    int read2 = inputStream.read(copyBuffer);
                    if (read2 > 0) {
                        fileOutputStream.write(copyBuffer, 0, read2);
                    } else {
                        return true;
                    }
                }
            } finally {
                try {
                    inputStream.close();
                } finally {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                }
            }


        } catch (IOException iOException) {
            // the partially written file is removed below
        }

        // Only reached after an IOException, so a half-written destination is not left behind.
        file.delete();
        return false;
    }

    /**
     * Copies a raw resource to destStr through an 8192-byte buffered stream. The nested try blocks
     * record the throwable at each level and pass it to DeliverUtils.closeFinally, closing the
     * buffered stream, then the file stream, then the resource stream. Any throwable, checked or
     * not, leaves through rethrow unchanged.
     */
    public static final void copyRawSo(@NotNull Context context, int resId, @NotNull String destStr) {
        try {
            InputStream openRawResource = context.getResources().openRawResource(resId);
            Throwable inputFailure = null;
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(destStr);
                Throwable fileFailure = null;
                try {
                    BufferedOutputStream bufferedOutputStream;

                    // reuse the stream when it is already buffered
                    if ((Object) fileOutputStream instanceof BufferedOutputStream) {
                        bufferedOutputStream = (BufferedOutputStream) (Object) fileOutputStream;
                    } else {
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 8192);
                    }
                    Throwable bufferFailure = null;
                    try {
                        DeliverUtils.copyTo(openRawResource, bufferedOutputStream, 0, 2);
                    } catch (Throwable th) {
                        bufferFailure = th;
                        throw th;
                    } finally {
                        DeliverUtils.closeFinally(bufferedOutputStream, bufferFailure);
                    }
                } catch (Throwable th) {
                    fileFailure = th;
                    throw th;
                } finally {
                    DeliverUtils.closeFinally(fileOutputStream, fileFailure);
                }
            } catch (Throwable th) {
                inputFailure = th;
                throw th;
            } finally {
                DeliverUtils.closeFinally(openRawResource, inputFailure);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Lowercase hex MD5 of a string. Each char is cast to a byte, keeping only its low 8 bits, so
     * 'A' (65) hashes as byte 65 and characters above 255 lose their high bits. Returns "" if no
     * MD5 digest is available.
     */
    public static String md5(String name) {
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();

            return "";
        }
        char[] chars = name.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int index = 0; index < chars.length; index++) {
            bytes[index] = (byte) chars[index];
        }
        byte[] digest = instance.digest(bytes);
        StringBuffer stringBuffer = new StringBuffer();
        int length = digest.length;
        for (int index = 0; index < length; index++) {
            int value = digest[index] & 255;
            // Values below 16 get a leading 0, so each byte becomes two hex digits and the result
            // is always 32 characters; byte 0x0A gives "0a".
            if (value < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(value));
        }
        return stringBuffer.toString();
    }

    /**
     * Streams a regular file through MD5 in 8192-byte chunks; returns null for a directory or
     * missing path and null after any read or digest error. The hex string has no leading zeros,
     * so it can be shorter than 32 characters.
     */
    public static String fileMd5(File file) {
        int read;
        if (!file.isFile()) {
            return null;
        }
        FileInputStream inputStream = null;
        byte[] buffer = new byte[8192];
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(file);
            do {
                read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                instance.update(buffer, 0, read);
            } while (read != -1);
            return new BigInteger(1, instance.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * On API 23 and later, walks the network interfaces and returns the colon-separated hardware
     * address of the one named wlan0, or "" if none matches or enumeration fails. Earlier versions
     * ask WifiManager for the connection's MAC address.
     */
    public static String getMacAddress(Context context) {
        String macAddress = "";
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface element = networkInterfaces.nextElement();
                    byte[] hardwareAddress = element.getHardwareAddress();
                    if (!(hardwareAddress == null || hardwareAddress.length == 0)) {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        int length = hardwareAddress.length;
                        int i = 0;
                        while (i < length) {
                            // Each byte is written as two uppercase hex digits and a colon;
                            // Formatter treats a negative byte as unsigned, so bytes 0x0A and 0xFF
                            // give "0A:FF:" before the trailing colon is removed.
                            stringBuilder2.append(String.format("%02X:", new Object[]{Byte.valueOf(hardwareAddress[i])}));
                            i++;

                        }

                        if (stringBuilder2.length() > 0) {
                            stringBuilder2.deleteCharAt(stringBuilder2.length() - 1);
                        }
                        // Addresses of other interfaces are built but discarded; only wlan0 ends
                        // the search.
                        if ("wlan0".equals(element.getName())) {
                            return stringBuilder2.toString();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return macAddress;
        }
        // Below API 23 the result is whatever WifiInfo reports, or "" when there is no connection
        // info.
        WifiInfo connectionInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        if (connectionInfo != null) {
             macAddress = connectionInfo.getMacAddress();
        }

        return macAddress;
    }



    /**
     * Maps one single-bit family value to its DetectionFeature. Values must match exactly: 4 gives
     * QYAR_HUMAN_FACE_LANDMARK, while a combination such as 6 or any unlisted value returns null,
     * so callers must handle null.
     */
    public static DetectionFeature toDetectionFeature(int family) {
        if (family == 1) {
            return DetectionFeature.QYAR_HUMAN_FACE_BASE_NONE;
        }

        if (family != 2) {
            if (family == 4) {
                return DetectionFeature.QYAR_HUMAN_FACE_LANDMARK;
            }
            if (family == 8) {
                return DetectionFeature.QYAR_HUMAN_FACE_EXPRESSION;
            }
            if (family == 16) {
                return DetectionFeature.QYAR_HUMAN_HAND_STATIC_GESTURE;
            }
            if (family == 256) {
                return DetectionFeature.QYAR_HUMAN_BODY_SKELETON;
            }
            if (family == 512) {
                return DetectionFeature.QYAR_HUMAN_BODY_CONTOUR;
            }
            if (family == 4096) {
                return DetectionFeature.QYAR_HUMAN_SEG_BODY;
            }
            if (family == 8192) {
                return DetectionFeature.QYAR_HUMAN_FACE_BASE;
            }
            if (family == 16384) {
                return DetectionFeature.QYAR_SCAN;
            }
            if (family == 32768) {
                return DetectionFeature.QYAR_OBJECT_DETECTION;
            }
            if (family == 65536) {
                return DetectionFeature.QYAR_AGE_GENDER;
            }
            if (family == 16777216) {
                return DetectionFeature.QYAR_SCENE_SLAM;
            }
            if (family == 33554432) {
                return DetectionFeature.QYAR_SCENE_IMAGE2D;
            }
            if (family == 67108864) {
                return DetectionFeature.QYAR_BODY_ACTION;
            }
            return null;
        }

        // family 2 is tested first but answered here, after the other cases.
        return DetectionFeature.QYAR_HUMAN_FACE_DETECT;
    }

    @Deprecated
    public static void forwardConfig(String account, String password, String serviceId, String token, String envInfo, LoginUi loginUi) {
        // All arguments pass unchanged to LoginManager.loginByPassword; nothing else happens here.
        LoginManager.getInstance().loginByPassword(account, password, serviceId, token, envInfo, loginUi);
    }

    /**
     * Wires the passport module for this process. The process flag and application context are
     * stored first. Only the main process sets up trackers, the login listener, API proxies,
     * lifecycle tracking, the daily launch report and theme colors; every process gets the
     * DefaultActionFactory.
     */
    public static void initialize(Context context, Screen screen, LoginEventDispatcher dispatcher2, boolean mainProc) {
        SessionHelper.mainProcess = mainProc;
        SessionHelper.context = context.getApplicationContext();
        if (mainProc) {
            TrackerStore.getInstance().init(screen.stateProvider);
            UserTrackerHolder.getInstance().config = screen.lifecycle;
            UserTrackerHolder.getInstance().session = new PassportHttpProxy();
            UserTrackerHolder.getInstance().cache = screen.router;
            UserTrackerHolder.getInstance().store = screen.navigator;
            UserTrackerHolder.getInstance().listener = screen.renderer;
            // A null dispatcher leaves the existing PassportLoginManager listener untouched.
            if (dispatcher2 != null) {
                PassportLoginManager.getInstance().listener = dispatcher2;
            }
            SessionHelper.registerProxy(IPBAPI.class);
            SessionHelper.registerProxy(IZalvofenApi.class);
            Application application = (Application) SessionHelper.context.getApplicationContext();
            ActivityLifecycleHolder.instance.listener = new ActivityTracker();
            // The holder's listener is set before its callbacks are registered, so the
            // ActivityTracker is in place for the first activity event.
            application.registerActivityLifecycleCallbacks(ActivityLifecycleHolder.instance.lifecycleCallbacks);
            LazyPassportInit.initialized = true;
            // The last send time defaults to 0 when the preference is missing.
            long lastTime = SessionHelper.getLongPref("sendLaunchState_last_time", 0L, "com.iqiyi.passportsdk.SharedPreferences");
            long currentTime = System.currentTimeMillis();
            // report the launch state at most once per day
            if (!passport.helper.PassportUtils.isSameDay(lastTime, currentTime)) {
                StringBuilder sb = new StringBuilder();
                sb.append("http://msg.example/v5/yhy/signin");
                sb.append("?");
                sb.append("u=");
                sb.append(passport.helper.PassportUtils.encodeUrl(passport.helper.PassportUtils.getQiyiId()));
                sb.append("&ptid=");
                sb.append(((PassportConfig) SessionHelper.getConfig()).getSdkCode());
                sb.append("&agenttype=");
                sb.append(((PassportConfig) SessionHelper.getConfig()).getPlatformId());
                sb.append("&device_type=");
                sb.append(passport.helper.PassportUtils.getDeviceModel());
                sb.append("&v=");
                sb.append(passport.helper.PassportUtils.getVersionName(SessionHelper.getContext()));
                sb.append("&qyidv2=");
                sb.append(passport.helper.PassportUtils.getEltaRioId());
                // The report is posted to the main handler with a 3000 ms delay rather than sent
                // inline; the preference is only read here, not updated.
                passport.helper.PassportUtils.mainHandler.postDelayed(new LaunchStateReporter(sb), 3000);
            }
            ThemeColors colors = ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.createThemeColors();

            ThemeHolder.instance.colors = colors;
        }
        ClientRegistry.RegistryHolder.INSTANCE.factory = new DefaultActionFactory();
            // The IPassportApi proxy that api() fetches is registered only in the main process,
            // after the rest of the setup.
            if( mainProc)
                SessionHelper.registerProxy(IPassportApi.class);

    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable, checked or not, be thrown without a throws
        // clause; the declared RuntimeException return only lets callers write throw rethrow(...),
        // since nothing is ever returned.
        throw (T) thrown;
    }
}
