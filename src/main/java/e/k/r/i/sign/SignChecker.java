/*
 * Keeps a static map from caller package name to its signature and icon, stores that map as an
 * encrypted JSON array in the user store, and computes package signature digests. putCaller adds
 * one entry and rewrites the whole stored array. restoreAuthorizedCallers replaces the map from a
 * JSON array and then stores that same array, while loadCallersFromJson only replaces what is in
 * memory. isSignatureValid compares the MD5 hex digest of one fixed package's first signing
 * certificate with an embedded constant, unless skipCheck is set. All of this state is static and
 * shared by every caller.
 */
package e.k.r.i.sign;

import android.support.v4.util.ArrayMap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.device.util2.SessionHelper;
import app.sync.PassportCoreImpl;
import passport.helper.LogUtil;
import app.http.request.PassportSignHelper;
import app.zalvofen.IqiyiConstants;
import app.zalvofen.service.ResultParcel;
import app.plugin.util.PluginUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验包签名，并保存已授权的调用方
 */
public class SignChecker {

    //备份一份可以用的caller表
    public static final ArrayMap<String, ResultParcel> addAuthorizedCaller = new ArrayMap<>();

    /**
     * When true, isSignatureValid returns true without looking up any package.
     */
    public static boolean skipCheck = false;

    /**
     * Replaces any existing entry for pkgName, so a repeat call updates that package's record with
     * a parcel on which only apkSign is set. It then serialises every entry, not just the new one,
     * and stores the result.
     */
    public static void putCaller(String pkgName, String appSign) {
        ResultParcel resultParcel = new ResultParcel();
        resultParcel.apkSign = appSign;
        addAuthorizedCaller.put(pkgName, resultParcel);

        JSONArray jsonArray = null;
        if (addAuthorizedCaller.size() <= 0) {
            jsonArray = null;
        } else {
            jsonArray = new JSONArray();
            // Each entry becomes an object with the keys pkgName, apkSign and appIcon, which are
            // the same keys loadCallersFromJson reads back.
            for (Iterator iterator = addAuthorizedCaller.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry == null) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                ResultParcel publicAppInfo = (ResultParcel) entry.getValue();
                try {
                    jsonObject.put("pkgName", entry.getKey());
                    jsonObject.put("apkSign", publicAppInfo.apkSign);
                    jsonObject.put("appIcon", publicAppInfo.appIcon);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    LogUtil.logFormat("SignChecker", "callers2JsonArray:%s", e.getMessage());
                }
            }
        }

        // Overwrites the stored value with the full current map.
        saveAuthorizedCallers(jsonArray);
    }


    /**
     * *******对外接口 start *****
     */

    public static boolean isSignatureValid(Context context) {
        if (skipCheck) {
            return true;
        }
        // Returns false when the package is missing or has no signatures, because
        // getPackageSignature then returns null and equals(null) is false.
        return "846b46b26f2d9572124e4cfd778e8774".equals(
                getPackageSignature(context, IqiyiConstants.IQIYI_PACKAGE));
    }

    /**
     * Returns the lowercase hex MD5 of the first signing certificate only. It returns null when
     * the package is not found, its signature array is empty, or MD5 is unavailable.
     */
    public static String getPackageSignature(Context context, String packageName) {
        String signInfo = null;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures.length > 0) {
                signInfo = md5Hex(packageInfo.signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            PluginUtils.logExceptionWithTag("SignChecker", e);
        }

        return signInfo;
    }

    /**
     * Turns the 16-byte MD5 digest into 32 lowercase hex characters.
     */
    public static String md5Hex(byte[] input) {

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(input);
            byte[] a = digest.digest();
            StringBuilder sb = new StringBuilder();
            int len = a.length;
            for (int i = 0; i < len; i++) {
                // Each byte is masked to 0..255 so that negative bytes do not sign-extend. Values
                // below 16 give a single hex digit and so get a leading zero: byte 10 becomes
                // "0a", and byte -1 becomes "ff".
                if (Integer.toHexString(0xFF & a[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & a[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & a[i]));
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            PluginUtils.logExceptionWithTag("SignChecker", e);
            return null;
        }
    }


    /**
     * *******对外接口 end *****
     */

    public static void saveAuthorizedCallers(JSONArray callers) {
        // A null array leaves the stored value untouched instead of clearing it.
        if (callers == null) {
            return;
        }
        String text = callers.toString();
        // The JSON text goes through PassportSignHelper.aesEncrypt with a fixed numeric argument
        // before it is saved under the authorized-callers key.
        text = PassportSignHelper.aesEncrypt(text, 1234567887654321L);
        ((PassportCoreImpl) SessionHelper.getUserStore()).saveString("ZALVOFEN_KEY_AUTHORIZED_CALLERS", text);
    }


    public static void clearStoredCallers() {
        PassportCoreImpl userStore = (PassportCoreImpl) SessionHelper.getUserStore();
        throw null;
    }


    /**
     * Fills memory first, then storage, both from the same array. A null array changes neither.
     */
    public static void restoreAuthorizedCallers(JSONArray callers) {
        loadCallersFromJson(callers);
        saveAuthorizedCallers(callers);
    }

    /**
     * A null array keeps the current map, an empty array clears it, and any other array replaces
     * the map with its entries.
     */
    public static void loadCallersFromJson(JSONArray callers) {
        if (callers == null) {
            return;
        }
        addAuthorizedCaller.clear();

        if (callers.length() == 0) {
            return;
        }

        for (int i = 0; i < callers.length(); ++i) {
            JSONObject jsonObject = null;
            try {
                jsonObject = callers.getJSONObject(i);
            } catch (JSONException e) {
                LogUtil.logFormat("SignChecker", "setAuthorizedCallersToMemory:%s", e.getMessage());
            }
            // Elements that cannot be read as JSON objects are logged and skipped.
            if (jsonObject == null) {
                continue;
            }
            // optString does not throw on a missing key. If a package name appears more than once,
            // the later entry overwrites the earlier one.
            String pkgName = jsonObject.optString("pkgName");
            String appIcon = jsonObject.optString("appIcon");
            String appSign = jsonObject.optString("apkSign");

            ResultParcel resultParcel = new ResultParcel();
            resultParcel.appIcon = appIcon;
            resultParcel.apkSign = appSign;
            addAuthorizedCaller.put(pkgName, resultParcel);
        }
    }

}
