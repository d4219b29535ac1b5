/*
 * Builds, encodes and signs the parameters and URLs that passport requests carry, and gathers
 * helpers for login flows, pingbacks, AES text encryption, fingerprint keys and password scoring.
 * Request data comes from device, config and LoginSession values read fresh on every call, plus
 * host-set extras kept in the shared requestParams map. Body requests go through signParams, which
 * adds those values, encodes them and collapses the map into one signed string; URL requests get a
 * query string appended and signUrl applied last. Network calls are handed to the session's
 * executor with a parser and callback, so results arrive asynchronously. Several login paths write
 * the shared LoginSession before sending so their callbacks can read it back.
 */
package app.http.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Base64;

import com.iqiyi.passportsdk.zalvofen.api.IZalvofenApi;
import com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj;

import lib.video.account.PassportFeatures;
import app.device.model.UserInfo2;
import app.account.callback.ActionListener;
import app.passport.helper.StringUtils;
import app.passport.helper.DeviceType;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.zalvofen.TokenFetchCallback;
import lib.video.account.interflow.core.LoginUISession;
import app.zalvofen.listener.TokenListener2;
import app.zalvofen.login.AuthResultCallback;
import passport.login.core.LoginSession;
import passport.request.parser.UserInfoParser;
import app.account.security.SecurityManager;
import app.account.security.model.AuthInfo;
import passport.thirdparty.webview.LoginInfoMergeCallback;
import passport.thirdparty.webview.SnsLoginCallback;
import passport.thirdparty.webview.SsoLoginCallback;
import passport.thirdparty.webview.ThirdpartyCallback;
import thirdparty.finger.FingerLoginHelper;
import thirdparty.parser.AuthTokenParser;
import thirdparty.parser.LoginResultParser;
import app.device.util2.SessionHelper;
import app.sync.PassportConfig;
import app.sync.PassportUiHandler;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.login.PassportLoginManager;
import passport.pingback.PassportPingback;
import app.plugin.util.PluginUtils;

import org.velreren.video.module.icommunication.Callback;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PassportSignHelper {
    public static Context appContext;
    /** Extra request parameters the host sets through the passport module; addCommonParams adds them. */
    public static final Map<String, String> requestParams = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Adds a parameter to every request built with addCommonParams; a null or empty value removes it.
     */
    public static void setRequestParam(String key, String value) {
        // Empty keys are ignored. ConcurrentHashMap rejects null keys and values, so removing on
        // an empty value also keeps nulls out of the map.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            requestParams.remove(key);
        } else {
            requestParams.put(key, value);
        }
    }

    /**
     * 对参数进行签名
     * Signing request parameters before sending to server
     */
    public static void signParams(Map<String, String> map){
        // Common params go in first so they are encoded and signed along with the caller's own.
        // The map must be mutable because it is rewritten in place.
        addCommonParams(map);
        // Encoded values are collected in a second map and copied back, so the entry set being
        // iterated is not written to. The keys are the same, so putAll replaces each raw value
        // with its encoded form.
        Map<String, String> encoded = new HashMap<>();
        for(Map.Entry<String, String> entry : map.entrySet()){
            encoded.put(entry.getKey(), PassportUtils.encodeUrl(entry.getValue()));
        }
        map.putAll(encoded);
        // qd_sg is added after the encoding pass, so it is encoded here explicitly, exactly once.
        map.put("qd_sg", PassportUtils.encodeUrl(PassportPingback.buildUniqueId()));

        StringBuilder params = new StringBuilder();
        // Pairs are joined in the map's own iteration order, and both signatures are computed over
        // exactly this string. It travels whole inside encrypt_str, so the server receives the
        // same order that was signed.
        for(Map.Entry<String,String> entry : map.entrySet()){
            params.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // The map is never empty here because the common params were added, so deleting the last
        // character only drops the trailing '&'. Example: {a=1, b=2} gives 'a=1&b=2'.
        String inputString = params.deleteCharAt(params.length()-1).toString();
        // qd_sc signs the joined string and is appended to it. qd_sf is then derived from the
        // whole combination, including qd_sc.
        String combination = inputString + "&qd_sc=" + PassportPingback.signQuery(inputString);
        String qd_sf = PassportPingback.buildQdsf(combination);

        // Afterwards the map holds only qd_sf and encrypt_str; every original key survives only
        // inside encrypt_str.
        map.clear();
        map.put("qd_sf", qd_sf);
        map.put("encrypt_str", combination);
    }

    public static void addCommonParams(Map<String, String> map) {
        // Values are put raw here, and signParams encodes them afterwards. The config, device and
        // session getters are read on each call, so a change shows up in the next request.
        map.put("agenttype", ((PassportConfig)SessionHelper.getConfig()).getPlatformId());
        map.put("device_id", PassportUtils.getQiyiId());
        map.put("hfvc", "95");
        map.put("device_name", PassportUtils.getBluetoothName());
        map.put("device_type", PassportUtils.getDeviceModel());
        map.put("lang", ((PassportConfig)SessionHelper.getConfig()).getLanguage());
        map.put("app_lm", ((PassportConfig)SessionHelper.getConfig()).getRegion());
        map.put("qyidv2", PassportUtils.getEltaRioId());
        map.put("ptid", ((PassportConfig)SessionHelper.getConfig()).getSdkCode());
        map.put("s2", passport.login.LoginSession.InstanceHolder.instance.getRpage());
        map.put("s3", passport.login.LoginSession.InstanceHolder.instance.getNickname());
        map.put("s4", passport.login.LoginSession.InstanceHolder.instance.getRseat());
        map.put("dfp", PassportPingback.getFingerprint());
        map.put("QC005", PassportLoginManager.getInstance().getSessionId());
        Pair<String, String> firstPair = ((PassportConfig)SessionHelper.getConfig()).getDefaultPair();
        // lat and lon come from the config's default pair: first and second respectively.
        map.put("lat", firstPair.first);
        map.put("lon", firstPair.second);
        // A caller-supplied app_version is kept; only a missing one is filled from the installed
        // version name.
        if (!map.containsKey("app_version")) {
            map.put("app_version", PassportUtils.getVersionName(SessionHelper.getContext()));
        }
        map.put("sdk_version", "10.10.5");
        map.put("fromSDK", PassportUtils.getPlatformCode());
        map.put("biqid", PassportUtils.getUserAgent());
        map.put("iqid", PassportUtils.getDeviceToken());
        // Host params are added last, so a key set through setRequestParam overrides a common key
        // of the same name.
        map.putAll(requestParams);
    }

    public static String buildQueryString(String retrByPhone, boolean containSession){
        // ptid defaults to the config's SDK code. It is replaced by a fixed value only in the main
        // package, and only when the passed url contains the user info action path.
        String ptid = ((PassportConfig)SessionHelper.getConfig()).getSdkCode();
        if(PassportUtils.isMainPackage(SessionHelper.getContext())) {
            ((PassportUiHandler)SessionHelper.getDataStore()).isDebugMode();
            if (!PassportUtils.isEmptyOrNull(retrByPhone) && retrByPhone.contains("passport.video.example/apis/user/info.action")) {
                ((PassportUiHandler)SessionHelper.getDataStore()).isSwitchEnabled();
                ptid = "02022001010000000000";
            }
        }
        Pair<String, String> firstPair = ((PassportConfig)SessionHelper.getConfig()).getDefaultPair();
        // Every value is URL-encoded here, unlike in addCommonParams. The result has no leading
        // '&' or '?', so callers must add the separator.
        StringBuilder query = new StringBuilder("agenttype=").append(PassportUtils.encodeUrl(((PassportConfig)SessionHelper.getConfig()).getPlatformId()))
                .append("&lang=").append(PassportUtils.encodeUrl(((PassportConfig)SessionHelper.getConfig()).getLanguage()))
                .append("&app_lm=").append(PassportUtils.encodeUrl(((PassportConfig)SessionHelper.getConfig()).getRegion()))
                .append("&device_id=").append(PassportUtils.encodeUrl(PassportUtils.getQiyiId()))
                .append("&hfvc=").append(PassportUtils.encodeUrl("95"))
                .append("&device_name=").append(PassportUtils.encodeUrl(PassportUtils.getBluetoothName()))
                .append("&device_type=").append(PassportUtils.encodeUrl(PassportUtils.getDeviceModel()))
                .append("&qyidv2=").append(PassportUtils.encodeUrl(PassportUtils.getEltaRioId()))
                .append("&ptid=").append(PassportUtils.encodeUrl(ptid))
                .append("&s2=").append(PassportUtils.encodeUrl(passport.login.LoginSession.InstanceHolder.instance.getRpage()))
                .append("&s3=").append(PassportUtils.encodeUrl(passport.login.LoginSession.InstanceHolder.instance.getNickname()))
                .append("&s4=").append(PassportUtils.encodeUrl(passport.login.LoginSession.InstanceHolder.instance.getRseat()))
                .append("&dfp=").append(PassportUtils.encodeUrl(PassportPingback.getFingerprint()))
                .append("&lat=").append(PassportUtils.encodeUrl(firstPair.first))
                .append("&lon=").append(PassportUtils.encodeUrl(firstPair.second))
                .append("&fromSDK=").append(PassportUtils.encodeUrl(PassportUtils.getPlatformCode()))
                .append("&sdk_version=").append(PassportUtils.encodeUrl("10.10.5"))
                .append("&biqid=").append(PassportUtils.encodeUrl(PassportUtils.getUserAgent()))
                .append("&iqid=").append(PassportUtils.encodeUrl(PassportUtils.getDeviceToken()));
        // QC005 is added only on request: appendCommonParams leaves it out and buildEncryptedUrl
        // includes it.
        if(containSession){
            query.append("&QC005=").append(PassportUtils.encodeUrl(PassportLoginManager.getInstance().getSessionId()));
        }
        return query.toString();
    }

    public static String appendCommonParams(String url) {
        // Passing an empty url means the ptid override in buildQueryString never applies.
        String params = buildQueryString("", false);
        // This avoids a doubled separator: 'x?a=1' becomes 'x?a=1&agenttype=...', while 'x?a=1&'
        // gets the params directly. signUrl runs last so the signature covers the appended params.
        if(!url.endsWith("&")){
            url = url + "&" + params;
        } else {
            url = url + params;
        }

        return PassportPingback.signUrl(url);
    }

    public static String appendAppVersion(String url) {
        // Empty urls and urls that already carry app_version are left untouched, so repeated calls
        // add the parameter only once.
        if(!TextUtils.isEmpty(url) && !url.contains("app_version=")){
            url = PassportUtils.appendParam(url,
                new StringBuilder("app_version=").append(PassportUtils.encodeUrl(PassportUtils.getVersionName(SessionHelper.getContext()))).toString());
        }
        return url;
    }

    public static String buildVcodeUrl(boolean isStaticImage) {
        // The image size is fixed at 180 by 50, and the timestamp makes each url distinct. Only
        // fromSDK is URL-encoded; the other values go in as read.
        final StringBuilder builder = new StringBuilder("https://passport.video.example/apis/register/vcode.action?")
            .append("width=").append(180)
            .append("&height=").append(50)
            .append(new StringBuilder("&agenttype=").append(((PassportConfig)SessionHelper.getConfig()).getPlatformId()).toString())
            .append("&ptid=" + ((PassportConfig)SessionHelper.getConfig()).getSdkCode())
            .append("&timestamp=" + System.currentTimeMillis())
            .append("&QC005=" + PassportLoginManager.getInstance().getSessionId())
            .append("&static=" + (isStaticImage ? "1" : "0"))
            .append("&device_id=" + PassportUtils.getQiyiId())
            .append("&dfp=" + PassportPingback.getFingerprint())
            .append("&fromSDK=" + PassportUtils.encodeUrl(PassportUtils.getPlatformCode()));

        // Signing happens after every parameter is appended, so all of them are covered.
        return PassportPingback.signUrl(builder.toString());
    }

    public static void fetchZalvofenToken(final TokenListener2 listener){
        // Logged-out users send an empty user id instead of an auth cookie.
        final String userId = SessionHelper.isLoggedIn() ? SessionHelper.getAuthcookie() : "";
        final HttpRequest request = SessionHelper.getProxy(IZalvofenApi.class).generate_opt(userId,0);
        // The request runs on the network executor. The result reaches the listener through
        // TokenFetchCallback, not through a return value.
        request.callback = new TokenFetchCallback(listener);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static long generateRandomId() {
        // nextInt covers the whole int range, so the result lies within about 2.1 billion on
        // either side of the constant, and values can repeat.
        return new Random().nextInt()  + 1234567887654321L;
    }

    public static void sendAlternateAct(String block, String rpage, String rseat) {
        // The block, rpage and rseat values are forwarded as given; the null and false arguments
        // are passed to sendBasePingback unchanged.
        PassportPingback.sendBasePingback("http://msg.stats.example/v5/alt/act?", rpage, null, block, rseat, false);
    }

    public static String buildEncryptedUrl(String url) {
        // The url itself is passed as retrByPhone so the ptid override in buildQueryString can
        // apply. The session id is included.
        String paramedUrl = PassportUtils.appendParam(url, PassportSignHelper.buildQueryString(url, true));
        paramedUrl = appendAppVersion(paramedUrl);
        // Signing comes last so the signature covers both the common params and app_version.
        // Anything appended after this would fall outside the signature.
        paramedUrl = PassportPingback.signUrl(paramedUrl);

        return paramedUrl;
    }

    public static void reportQuickLoginClick(int postion) {
        // loginAttempts 1, 2 and 3 select page suffixes 2, 3 and 4; any other count, including 0,
        // uses suffix 1. Positions 0 to 5 select the btn, back, sms, wecht, qq and psw seats, and
        // any other position returns without a pingback. Example: attempts 2 and position 3 send
        // rseat qkln_wecht3 on rpage quick_login3.
        String rseat = "";
        String rpage = "";
        if(LoginSession.LoginSessionHolder.instance.loginAttempts == 1) {
            rpage = "quick_login2";
            switch (postion) {
                case 0:
                    rseat = "qkln_btn2";
                    break;
                case 1:
                    rseat = "qkln_back2";
                    break;
                case 2:
                    rseat = "qkln_sms2";
                    break;
                case 3:
                    rseat = "qkln_wecht2";
                    break;
                case 4:
                    rseat = "qkln_qq2";
                    break;
                case 5:
                    rseat = "qkln_psw2";
                    break;
                default:
                    return;
            }
        } else if(LoginSession.LoginSessionHolder.instance.loginAttempts == 2){
            rpage = "quick_login3";
            switch (postion) {
                case 0:
                    rseat = "qkln_btn3";
                    break;
                case 1:
                    rseat = "qkln_back3";
                    break;
                case 2:
                    rseat = "qkln_sms3";
                    break;
                case 3:
                    rseat = "qkln_wecht3";
                    break;
                case 4:
                    rseat = "qkln_qq3";
                    break;
                case 5:
                    rseat = "qkln_psw3";
                    break;
                default:
                    return;
            }
        } else if(LoginSession.LoginSessionHolder.instance.loginAttempts == 3){
            rpage = "quick_login4";
            switch (postion) {
                case 0:
                    rseat = "qkln_btn4";
                    break;
                case 1:
                    rseat = "qkln_back4";
                    break;
                case 2:
                    rseat = "qkln_sms4";
                    break;
                case 3:
                    rseat = "qkln_wecht4";
                    break;
                case 4:
                    rseat = "qkln_qq4";
                    break;
                case 5:
                    rseat = "qkln_psw4";
                    break;
                default:
                    return;
            }
        } else {
            rpage = "quick_login1";
            switch (postion) {
                case 0:
                    rseat = "qkln_btn1";
                    break;
                case 1:
                    rseat = "qkln_back1";
                    break;
                case 2:
                    rseat = "qkln_sms1";
                    break;
                case 3:
                    rseat = "qkln_wecht1";
                    break;
                case 4:
                    rseat = "qkln_qq1";
                    break;
                case 5:
                    rseat = "qkln_psw1";
                    break;
                default:
                    return;
            }
        }
        // This is reached only after a valid position has set rseat.
        PassportPingback.sendAltPingback(rseat, rpage);
    }

    /**
     * The call is forwarded to the data store's service router with a fixed request code; isAsync
     * and the callback pass through unchanged.
     */
    public static void requestWithCallback(String apiString, boolean isAsync, Callback<String> callback) {
        ((PassportUiHandler)SessionHelper.getDataStore()).serviceRouter.requestString(apiString, isAsync, 45059, callback);
    }

    public static void loginByLastAuth(String token, final ActionListener listener) {
        // The last login way is recorded before the request is sent, so it is set even if the
        // login fails.
        PassportHelper.setLastLoginWay("login_last_by_auth");
        String versionName = PassportUtils.getVersionName(SessionHelper.getContext());
        // A null version name is sent as an empty string.
        final HttpRequest request = SessionHelper.getProxy(IZalvofenApi.class).opt_login(token,"userinfo",versionName == null?"":versionName,"1");
        request.parser = new UserInfoParser(3);
        // UserInfoParser reads the response, and AuthResultCallback delivers the outcome to the
        // listener asynchronously.
        request.callback = new AuthResultCallback(listener);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static void sendZalvofenToken(Activity libActivity, String zalvofenToken){
        String packName;
        String entryName;
        Intent intent;
        LoginUISession lUISession2 = LoginUISession.LoginUISessionHolder.instance;
        // Without a LoginUISession or a target package there is nowhere to deliver the token, so
        // nothing is started.
        if (lUISession2 == null || PassportUtils.isEmptyOrNull(lUISession2.packageName)) {
            LogUtil.log("ZalvofenSdk", "packName is null ,so return");
            return;
        }
        packName = lUISession2.packageName;
        entryName = lUISession2.entryName;
        intent = new Intent();
        intent.setPackage(packName);
        // An empty entry name falls back to a fixed activity class inside the target package.
        if (TextUtils.isEmpty(entryName)) {
            intent.setClassName(packName, "org.velreren.android.video.ui.account.interflow.ZalvofenActivity");
        } else {
            intent.setClassName(packName, entryName);
        }
        // The token is attached only when non-empty, encrypted by aesEncrypt with the session's
        // requestKey as the IV source; if encryption fails, the object carries null. An empty
        // token still launches the activity, just without the extra.
        if (!TextUtils.isEmpty(zalvofenToken)) {
            ZalvofenObj zalvofenObj = new ZalvofenObj();
            zalvofenObj.zalvofenToken = aesEncrypt(zalvofenToken, lUISession2.requestKey);
            intent.putExtra("EXTRA_ZALVOFEN_OBJ", zalvofenObj);
        }
        // startActivity runs only when the intent resolves, which avoids
        // ActivityNotFoundException. The log below runs either way.
        if (PassportUtils.canResolveIntent(libActivity, intent)) {
            libActivity.startActivity(intent);
        }
        Object[] objArr2 = new Object[1];
        StringBuilder sb = new StringBuilder("LoginUISession{zalvofenVersion=");
        sb.append(lUISession2.zalvofenVersion);
        sb.append(", packageName='");
        sb.append(lUISession2.packageName).append('\'').append(", requestKey=");
        sb.append(lUISession2.requestKey);
        sb.append(", entryName='");
        sb.append(lUISession2.entryName);
        sb.append('\'');
        sb.append('}');
        objArr2[0] = sb.toString();
        LogUtil.logFormat("ZalvofenSdk", "sendZalvofenToken entryName:%s", objArr2);
    }

    public static void reportPsprtEvent(String rpage, String... rsea) {
        // The seat is 'psprt_' followed by each non-null part plus '_', with the final underscore
        // then dropped. Example: ('a', null, 'b') gives 'psprt_a_b', and no parts give 'psprt'.
        StringBuilder rseat = new StringBuilder(100);
        rseat.append("psprt");
        rseat.append("_");
        for(String rse : rsea) {
            if(rse != null) {
                rseat.append(rse);
                rseat.append("_");
            }
        }
        rseat.deleteCharAt(rseat.length() -1);
        PassportPingback.sendAltPingback(rseat.toString(), rpage);
    }

    public static int getVendorIndex() {
        // Only the brand string is compared, ignoring case; any other brand maps to UNKNOWN.
        DeviceType instance = Build.BRAND.equalsIgnoreCase("samsung") ? DeviceType.SAMSUNG : Build.BRAND.equalsIgnoreCase("Huawei") ? DeviceType.HUAWEI : DeviceType.UNKNOWN;
        int vendorValue = instance.ordinal();
        // Ordinal 1 yields 1, ordinal 2 yields 0 and every other ordinal yields -1, so the result
        // follows the declaration order of DeviceType.
        return vendorValue == 1 ? 1 : vendorValue == 2 ? 0 : -1;
    }

    public static String bytesToHex(byte[] bArr) {
        // Null or empty input returns null, not an empty string.
        if (bArr == null || bArr.length <= 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < bArr.length; i++) {
            // Masking with 255 maps negative bytes into 0 to 255, and single-digit results get a
            // leading 0. Example: {0x0A, (byte)0xFF} gives '0aff', in lowercase.
            String hex = Integer.toHexString(bArr[i] & 255);
            if (hex.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    public static String base64Encode(byte[] bytes) {
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String getAesKey() {
        // The key is the last 16 characters of the prefix followed by the device model and SDK
        // level, so it differs between devices and OS levels. When model and level together reach
        // 16 characters the prefix drops out entirely; shorter ones keep its tail.
        String key = "1234567887654321" + Build.MODEL + Build.VERSION.SDK_INT;
        return key.substring(key.length() - 16, key.length());
    }

    public static void saveAuthToken(int source ,String openid ,String nickname ,String authToken ,String expire ,String headImgUrl, final ThirdpartyCallback callback) {
        // The callback's dismiss hook runs first, before any network work.
        callback.onDismiss();
        String mobileNumber = StringUtils.getPlatformName(source);
        // The session redirect and platform name are set before sending so the response callbacks
        // can read them.
        LoginSession.LoginSessionHolder.instance.setRedirect("save_auth_token.action");
        LoginSession.LoginSessionHolder.instance.mobileNumber =  mobileNumber;
        AuthTokenParser parser = new AuthTokenParser();
        HttpRequest request = HttpRequest.newRequest(UserInfo2.LoginResponse.class);
        request.url = "https://passport.video.example/apis/thirdparty/save_auth_token.action";
        request.method = 1;
        Map<String, String> params = new HashMap<String, String>();

        params.put("source", "" + source);
        params.put("ouid", openid);
        params.put("atoken", authToken);
        params.put("ouname", nickname);
        params.put("expire", expire);

        params.put("verifyPhone", "1");
        params.put("is_reg_confirm", "1");
        params.put("union_app", ((PassportConfig)(SessionHelper.getConfig())).getChannelCode());
        if (!TextUtils.isEmpty(headImgUrl)) {
            // icon is sent only when a head image url is present.
            params.put("icon", headImgUrl);
        }
        params.put("envinfo", "");
        // After signing, the body holds only qd_sf and encrypt_str; every field above travels
        // inside encrypt_str.
        signParams(params);
        request.bodyParams = params;
        request.parser = parser;
        request.retryCount = 1;
        request.signed = true;
        // SsoLoginCallback also receives all the original inputs along with the result.
        request.callback = new SsoLoginCallback(source, openid, nickname, authToken, expire, headImgUrl, callback);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    public static boolean isZalvofenEnabled() {
        AuthInfo authInfo2 = SecurityManager.SecurityManagerHolder.instance.authInfo;
        // With no auth info held the answer is false; otherwise both the edit-phone feature and
        // auth type 1 are required.
        if (authInfo2 == null) {
            return false;
        }
        return PassportFeatures.isEditPhoneOpen() && SecurityManager.SecurityManagerHolder.instance.authInfo.getAuthType() == 1;
    }

    public static void reportStatus(String type, String message) {
        // Only type and message vary; the other fields are empty and the last argument is fixed.
        PassportPingback.sendAbnormalPingback("", "", "", "", "", type, message, "9");
    }

    public static void handleLoginResultCode(int source, String code, String message, final ThirdpartyCallback callback) {
        String mobileNumber = StringUtils.getPlatformName(source);
        // Codes are compared as strings. A00000 continues the login with the pending result's
        // cookie. P00182, P00180 and unknown codes send a login-failed pingback before reporting,
        // while the other listed codes only call their own callback method. P00801 stores the
        // message as the session secret before cancelling.
        switch (code) {
            case "A00000":
                SessionHelper.sendRequest(LoginSession.LoginSessionHolder.instance.pendingResult.cookieQencry, true, mobileNumber, new LoginInfoMergeCallback(callback));
                break;
            case "P00807":
                callback.onSkip();
                break;
            case "P00801":
                LoginSession.LoginSessionHolder.instance.setSecret(message, false);
                callback.onCancel();
                break;
            case "P00803":
                callback.onRetry();
                break;
            case "P00908":
                callback.onNotice(message);
                break;
            case "P00182":
            case "P00180":
                PassportPingback.sendLoginFailed("");
                callback.onFailureDetail(code, message);
                break;
            case "P01118":
                callback.onError(code, message);
                break;
            default:
                PassportPingback.sendLoginFailed("");
                callback.onFailure(code, message);
                break;
        }
    }

    public static String getCallerPackageName(Context context) {
        String packageName;
        // Outside a binder transaction this returns the app's own uid.
        int uid = Binder.getCallingUid();
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        // Several packages can share one uid; only the first listed is returned, and null when
        // none are found.
        if (packages == null || packages.length <= 0) {
            packageName = null;
        } else {
            packageName = packages[0];
        }
        LogUtil.logFormat("SignChecker", "getCallerPackageName: %s", packageName);
        return packageName;
    }

    /** Whether the host is of the passport's own domains, the pages that get the login. */
    public static boolean isPassportHost(String host) {
        // Each suffix starts with a dot, so a bare domain without a subdomain does not match. host
        // must be non-null.
        return host.endsWith(".video.example") || host.endsWith(".stream.example") || host.endsWith(".tvportal.example");
    }

    /**
     * Wraps a url of the own domains into a generate_tauthcookie request; other urls are returned unchanged.
     */
    public static String buildTauthUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Each guard below returns the url unchanged: missing host, foreign host, no auth cookie,
        // or no fingerprint.
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        if (!isPassportHost(host)) {
            return url;
        }
        String authcookie = SessionHelper.getAuthcookie();
        if (TextUtils.isEmpty(authcookie)) {
            return url;
        }
        String dfp = PassportPingback.getFingerprint();
        if (TextUtils.isEmpty(dfp)) {
            return url;
        }
        // The original url is URL-encoded into cb_url, while authcookie, dfp and the config values
        // go in as read.
        return "https://passport.video.example:443/apis/reglogin/generate_tauthcookie.action?authcookie=" + authcookie
                + "&agenttype=" + ((PassportConfig)SessionHelper.getConfig()).getPlatformId() + "&device_id=" + PassportUtils.getQiyiId() + "&hfvc=95&ptid="
                + ((PassportConfig)SessionHelper.getConfig()).getSdkCode() + "&dfp=" + dfp + "&sdk_version=10.10.5&app_version="
                + PassportUtils.getVersionName(SessionHelper.getContext()) + "&cb_url=" + PassportUtils.encodeUrl(url) + "&biqid="
                + PassportUtils.encodeUrl(PassportUtils.getUserAgent()) + "&iqid=" + PassportUtils.encodeUrl(PassportUtils.getDeviceToken());
    }

    /**
     * Masks the local part of an e-mail address, keeping only its first and last character.
     */
    public static String maskEmail(String email) {
        if (StringUtils.isEmail(email)) {
            // Only parts[1] is used as the domain.
            String[] parts = email.split("@");
            int length = parts[0].length();
            StringBuilder builder;
            String domain;
            if (length == 2) {
                builder = new StringBuilder(parts[0].substring(0, 1));
                builder.append("*");
                builder.append("@");
                domain = parts[1];
            } else {
                if (length <= 2) {
                    return email;
                }
                builder = new StringBuilder(parts[0].substring(0, 1));
                for (int i = 0; i < length - 2; i++) {
                    builder.append("*");
                }
                builder.append(parts[0].substring(length - 1, length));
                builder.append("@");
                domain = parts[1];
            }
            return builder.append(domain).toString();
        }
        return email;
    }

    public static byte[] hexToBytes(String str) {
        // Null or empty input returns null. The input is upper-cased first, so lowercase output
        // from bytesToHex round-trips.
        if (str == null || str.equals("")) {
            return null;
        }
        String str2 = str.toUpperCase();
        // An odd-length string has its last character dropped.
        int len = str2.length() / 2;
        char[] hexChars = str2.toCharArray();
        byte[] value = new byte[len];
        for (int i = 0; i < len; i++) {
            // The high nibble's index is shifted left four bits and ORed with the low one.
            // Example: 'FF' gives 15<<4 | 15 = 255, stored as byte -1, and '0A' gives 10.
            byte val = (byte) (((byte)"0123456789ABCDEF".indexOf(hexChars[i * 2])) << 4 | (byte)"0123456789ABCDEF".indexOf(hexChars[(i * 2) + 1]));
            value[i] = val;
        }
        return value;
    }

    public static boolean isSpecialChar(char letter) {
        // The set includes the space character and a backslash, so a space counts as special.
        if ("_~!@#$%^&*()_+=|<>,.{}:;][-\\ / ? \"'".indexOf(letter) != -1) {
            LogUtil.log("RegisterHelper", "特殊字符>>" + letter);
            return true;
        }
        return false;
    }

    public static boolean isDigitChar(char letter) {
        // Only ASCII 0 to 9 match; other Unicode digits do not.
        if ("0123456789".indexOf(letter) != -1) {
            LogUtil.log("RegisterHelper", "数字>>" + letter);
            return true;
        }
        return false;
    }

    public static String aesEncrypt(String str, long key) {
        try {
            // CBC mode needs a 16-byte IV, and the IV is the decimal text of key. key must
            // therefore print as exactly 16 characters, such as 1234567890123456; otherwise init
            // throws and null is returned.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec skeySpec = new SecretKeySpec(getAesKey().getBytes(), "AES");
            // Mode 1 is Cipher.ENCRYPT_MODE, and the key comes from getAesKey on this device.
            cipher.init(1, skeySpec, new IvParameterSpec(String.valueOf(key).getBytes()));
            // The ciphertext is returned as lowercase hex, which aesDecrypt accepts after
            // upper-casing.
            return bytesToHex(cipher.doFinal(str.getBytes()));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException e) {
            PluginUtils.logException(e);
            return null;
        }
    }

    public static String aesDecrypt(String str, long key) {
        try {
            byte[] raw = getAesKey().getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE. The same device key and the same long used in
            // aesEncrypt are needed; otherwise the result is wrong text, or a padding failure that
            // returns null.
            cipher.init(2, skeySpec, new IvParameterSpec(String.valueOf(key).getBytes()));
            byte[] original = cipher.doFinal(hexToBytes(str));
            // The bytes are decoded with the platform default charset, matching getBytes in
            // aesEncrypt.
            String originalString = new String(original);
            return originalString;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException e) {
            PluginUtils.logException(e);
            return null;
        }
    }

    public static boolean isFingerprintAvailable() {
        // Types 0, 1 and 2 decide directly. Any other type depends on the keystore flag and on
        // whether the finger key exists.
        int type = PassportUtilsKt.getFingerType();
        if (type == 0) {
            return false;
        }
        if (type == 1 || type == 2) {
            return true;
        }
        boolean isUsingKeyStore = PassportUtilsKt.isFingerKeystoreUsed();
        boolean hasFingerLogin = hasFingerKey();
        // A keystore-based setup whose key is gone has its stored finger login cleared, so it is
        // not offered again.
        if (isUsingKeyStore && !hasFingerLogin) {
            FingerLoginHelper.clearFingerLogin();
        }
        return isUsingKeyStore && hasFingerLogin;
    }

    public static boolean hasFingerKey() {
        return getFingerPrivateKeyEntry() != null;
    }

    public static Signature createFingerSignature() {
        Signature signature = null;
        try {
            // ECDSA over SHA-256 with the finger private key. If initialisation throws, the
            // uninitialised Signature is returned; if getInstance throws, null is returned.
            signature = Signature.getInstance("SHA256withECDSA");
            KeyStore.PrivateKeyEntry entry = getFingerPrivateKeyEntry();
            signature.initSign(entry != null ? entry.getPrivateKey() : null);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            PluginUtils.logExceptionWithTag("FingerSelfKeytoreHelper---->", e);
        }
        return signature;
    }

    public static KeyStore.PrivateKeyEntry getFingerPrivateKeyEntry() {
        KeyStore.Entry entry = null;
        String alias = getFingerKeyAlias();
        // If the keystore fails to load or the lookup throws, entry stays null and is reported
        // below.
        KeyStore loadAndroidKeyStore = loadAndroidKeyStore();
        if (loadAndroidKeyStore != null) {
            try {
                // The protection parameter is null, as Android Keystore entries are read without a
                // password.
                entry = loadAndroidKeyStore.getEntry(alias, null);
            } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException e) {
                PluginUtils.logExceptionWithTag("FingerSelfKeytoreHelper---->", e);
            }
        }
        // A missing entry sends QoS pingback 1 and returns null. An entry of another type returns
        // null without a pingback.
        if (entry == null) {
            PassportPingback.sendQosPingback(1, "");
            return null;
        } else if (entry instanceof KeyStore.PrivateKeyEntry) {
            return (KeyStore.PrivateKeyEntry) entry;
        } else {
            return null;
        }
    }

    public static KeyStore loadAndroidKeyStore() {
        KeyStore keyStore = null;
        try {
            // load(null) must run before the keystore can be read; any failure returns null.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            PluginUtils.logExceptionWithTag("FingerSelfKeytoreHelper---->", e);
            keyStore = null;
        }
        return keyStore;
    }

    public static String getFingerKeyAlias() {
        // One alias per finger user id, so each user's key is stored separately.
        return "IQIYI_FINGER_" + PassportUtilsKt.getFingerUserId();
    }

    public static int getPasswordStrength(final String password) {
        // Empty or null passwords return 0; all others return 1, 2 or 3.
        int passwdStrength = 0;
        if (TextUtils.isEmpty(password)) {
            return passwdStrength;
        }

        //基础得分
        int passwdScore = 0;
        // Length score: under 6 gives 0, 6 to 10 gives 5, 11 to 15 gives 10, and over 15 gives 25.
        int passwdLength = password.length();
        if (passwdLength < 6) {
            passwdScore = 0;
        } else if (passwdLength >= 6 && passwdLength <= 10) {
            passwdScore = 5;
        } else if (passwdLength >= 11 && passwdLength <= 15) {
            passwdScore = 10;
        } else if (passwdLength > 15) {
            passwdScore = 25;
        }
        LogUtil.log("RegisterHelper", "passwdLength = " + passwdLength + ">>passwdScore = " + passwdScore);

        //是否存在数字、大小写字母、特殊字符标示
        boolean isDigit_flag = false;
        boolean isLower_flag = false;
        boolean isUpper_flag = false;
        boolean isSpecial_flag = false;

        //字母得分标示位
        int alpha_value = 0;
        //数字得分标示位
        int digit_value = 0;
        //特殊符号得分标示位
        int special_value = 0;
        //数字个数
        int digitCounts = 0;
        //特殊字符个数
        int specialCharacterCounts = 0;

        final char[] charPassword = password.toCharArray();
        // Each character is checked against every class. Characters in no set, such as non-ASCII
        // letters, count only toward length.
        for (char letter : charPassword) {
            //判断大小写字母
            if ("abcdefghijklmnopqrstuvwxyz".indexOf(letter) != -1) {
                LogUtil.log("RegisterHelper", "小写字母>>" + letter);
                isLower_flag = true;
            }
            if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter) != -1) {
                LogUtil.log("RegisterHelper", "大写字母>>" + letter);
                isUpper_flag = true;
            }
            if (isDigitChar(letter)) {
                digitCounts++;
                isDigit_flag = true;
            }
            if (isSpecialChar(letter)) {
                specialCharacterCounts++;
                isSpecial_flag = true;
            }
        }

        //计算字母得分
        if (isLower_flag && isUpper_flag) {
            // Both letter cases score 20, one case scores 10.
            alpha_value = 20;
        } else if (isLower_flag || isUpper_flag) {
            alpha_value = 10;
        } else {
            alpha_value = 0;
        }
        LogUtil.log("RegisterHelper", "alphaScore = " + alpha_value);

        //计算数字得分
        if (digitCounts == 0) {
            digit_value = 0;
        } else if (digitCounts == 1 || digitCounts == 2) {
            digit_value = 10;
        } else if (digitCounts >= 3) {
            digit_value = 20;
        }
        LogUtil.log("RegisterHelper", "digitCount = " + digitCounts + ">>digitScore = " + digit_value);

        //计算特殊符号得分
        if (specialCharacterCounts == 0) {
            special_value = 0;
        } else if (specialCharacterCounts == 1) {
            special_value = 10;
        } else if (specialCharacterCounts > 1) {
            special_value = 25;
        }
        LogUtil.log("RegisterHelper", "specialCount = " + specialCharacterCounts + ">>specialScore = " + special_value);

        //计算奖励值得分
        int complement_value = 0;
        // The bonus needs at least one digit. Both cases plus a special character give 5, one case
        // plus a special gives 3, and one case without a special gives 2. Both cases without a
        // special, or no letters at all, give 0.
        if (isDigit_flag) {
            //大小写同时存在
            if (isLower_flag && isUpper_flag) {
                if (isSpecial_flag) {
                    LogUtil.log("RegisterHelper", "大小写字母、数字和符号 ");
                    complement_value = 5;
                }
            } // 仅存在大、小写字母中的任一种
            else if (isLower_flag || isUpper_flag) {
                if (isSpecial_flag) {
                    LogUtil.log("RegisterHelper", "字母、数字和符号 ");
                    complement_value = 3;
                } else {
                    LogUtil.log("RegisterHelper", "字母和数字");
                    complement_value = 2;
                }
            }
        }
        LogUtil.log("RegisterHelper", "complementScore = " + complement_value);
        //总得分
        int totalScore = passwdScore + alpha_value + digit_value + special_value + complement_value;
        // The maximum total is 25+20+20+25+5 = 95. Example: 'Abc12345!' scores 5 + 20 + 20 + 10 +
        // 5 = 60, strength 2, while 'password' scores 5 + 10 = 15, strength 1. A total of 70 or
        // more gives 3, 41 to 69 gives 2, and 40 or less gives 1.
        LogUtil.log("RegisterHelper", "totalScore = " + totalScore);
        //密码强度
        if (totalScore >= 70) {
            passwdStrength = 3;
        } else if (totalScore < 70 && totalScore > 40) {
            passwdStrength = 2;
        } else {
            passwdStrength = 1;
        }
        LogUtil.log("RegisterHelper", "strength = " + passwdStrength);
        return passwdStrength;
    }

    public static String loginByXiaomiSso(String openid, String accessToken, final ThirdpartyCallback callback) {
        LoginResultParser parser = new LoginResultParser();
        StringBuffer urlBuffer = new StringBuffer("https://passport.video.example/apis/thirdparty/xm_sso.action?");

        String url;

        // The key is appended in two pieces that join into openid.
        urlBuffer.append("open");
        urlBuffer.append("id").append("=").append(PassportUtils.encodeUrl(openid)).append("&");
        urlBuffer.append("access_token").append("=").append(PassportUtils.encodeUrl(accessToken)).append("&");

        // The trailing '&' after the last pair stays in place for buildEncryptedUrl.
        urlBuffer.append("verifyPhone").append("=").append("1").append("&");
        urlBuffer.append("is_reg_confirm").append("=").append("1").append("&");

        // Common params, the session id and app_version are appended and the whole url is signed
        // before the session is touched.
        url = PassportSignHelper.buildEncryptedUrl(urlBuffer.toString());

        LoginSession loginSession = LoginSession.LoginSessionHolder.instance;
        // The session platform name and redirect are set before the request so the login callbacks
        // can read them.
        loginSession.mobileNumber = "pxiaomi";
        loginSession.setRedirect("xm_sso" + ".action");

        HttpRequest httpRequest = HttpRequest.newRequest(UserInfo2.LoginResponse.class);
        httpRequest.url = url;
        httpRequest.parser = parser;
        httpRequest.signed = true;

        httpRequest.callback = new SnsLoginCallback(openid, accessToken, callback);
        SessionHelper.getNetworkExecutor().execute(httpRequest);

        // The signed url that was sent is returned to the caller.
        return url;
    }

}
