/*
 * Runs a hot-fix patch cycle on top of Tinker. checkTimestamp compares a server timestamp with the
 * one stored in the "qyhotfix" preferences and, when they differ, queues a PatchInfoFetcher on a
 * single background thread. verifyPatchInfo parses the server's patch list, picks the highest
 * version, and caches it in patchInfoMap under that timestamp. applyPatch downloads the zip,
 * checks its SHA256withRSA signature against an embedded public key, and passes it to Tinker's
 * installer; reportPatchResult maps a patch file name back to its PatchInfo and posts the outcome.
 * All state is static: applicationLike and config must be assigned first, and patchInfoMap is
 * guarded by lock.
 */
package hotfix.patch;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;

import qos.hotfix.QosHotfixConfig;
import tinker.info.PatchInfo;
import tinker.log.TinkerConsoleLog;
import app.net.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatchManager {

    /**
     * Monitor for patchInfoMap; every access to the map in this class goes through getPatchInfo or
     * putPatchInfo, and both hold it.
     */
    public static final Object lock = new Object();
    /**
     * Must be assigned before getApplication and the methods that use it, since they dereference
     * it without a check; only getPatchVersion and checkTimestamp test it for null.
     */
    public static ApplicationLike applicationLike;
    /**
     * Keyed by a lastUpdate string; a stored null value records that the server offered no usable
     * patch for that key.
     */
    public static final Map<String, PatchInfo> patchInfoMap = new HashMap<>();
    @SuppressLint("StaticFieldLeak")
    public static QosHotfixConfig config;
    public static boolean installed = false;

    public static Application getApplication() {
        return applicationLike.getApplication();
    }

    /**
     * Returns null both for an unknown key and for a key stored with a null PatchInfo, so callers
     * cannot tell the two apart.
     */
    public static PatchInfo getPatchInfo(String lastUpdate) {
        synchronized (lock) {
            return patchInfoMap.get(lastUpdate);
        }
    }

    /**
     * 0x00000004 is the value of Context.MODE_MULTI_PROCESS, the mode the other "qyhotfix" readers
     * use; "0" comes back before any timestamp has been saved.
     */
    public static String getLastUpdate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("qyhotfix", 0x00000004);
        return sharedPreferences.getString("lastupdate", "0");
    }

    public static void putPatchInfo(String lastUpdate, PatchInfo patchInfo) {
        synchronized (lock) {
            patchInfoMap.put(lastUpdate, patchInfo);
        }
    }

    /**
     * @return success
     */
    public static boolean applyPatch(PatchInfo patchInfo, String currentPatchVersion) {
        // Writes the patch to filesDir as patch<currentPatchVersion>.zip, verifies it, then hands
        // the path to Tinker; returns true only once the signature verifies. An empty url or
        // signature skips the download entirely and leaves errRet at -1, so nothing is applied.
        TinkerConsoleLog.log("Patch info is verified OK!");
        boolean success = false;
        int errRet = -1;
        String downloadUrl = patchInfo.url;
        String patchSign = patchInfo.signature;
        // For example, currentPatchVersion "3" gives "patch3.zip"; reportPatchResult later parses
        // "3" back out of this same pattern.
        String newVersion = String.format("patch%s.zip", currentPatchVersion);
        String patchDir = getApplication().getFilesDir().getAbsolutePath();


        // DOWNLOAD PATCH FILE ~~~~~~~~~~~~~~~~~
        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(patchSign)) {
            TinkerConsoleLog.log("\n------\n");
            TinkerConsoleLog.log("Start to download tinker patch file. \nPatch patch: %s", patchDir);

            // downloadFile, up to 5 attempts
            boolean success2 = false;
            // Each failed attempt sleeps 5 s plus (i + 1) s: 6 s after the first, 7 s after the
            // second, up to 10 s after the fifth, which is also slept before giving up.
            for (int i = 0; i < 5; i++) {
                int downloadRet = -1;
                Log.d("Tinker.HttpDownload", "downFile");
                InputStream inputStream = null;
                HttpURLConnection connection = null;
                try {
                    File dir = new File(patchDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // A file left by an earlier attempt or run under the same name is removed
                    // before writing.
                    File oldFile = new File(patchDir + File.separator + newVersion);
                    if (oldFile.exists()) {
                        Log.d("Tinker.HttpDownload", "file exists");
                        oldFile.delete();
                    }
                    connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    // getContentLength gives -1 when the server sends no length, and the check
                    // below then accepts whatever byte count was written.
                    int contentLength = connection.getContentLength();
                    inputStream = connection.getInputStream();
                    int written = CommonUtils.writeToFile(patchDir, newVersion, inputStream);
                    connection.disconnect();
                    // When the server sends a Content-Length, only a byte count equal to it counts
                    // as a complete download.
                    if (contentLength >= 0 && written != contentLength) {
                        Log.d("Tinker.HttpDownload", "file not complete:" + written + " expect:" + contentLength);
                    } else {
                        downloadRet = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (downloadRet == 0) {
                    errRet = 0;
                    success2 = true;
                    break;
                }
                try {
                    Thread.sleep(5 * 1000 + (i + 1) * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (!success2) {
                errRet = -1;
            }
        }
        // errRet is 0 only after a complete download; -1 covers both an empty url or signature and
        // five failed attempts.
        if (errRet < 0) {
            TinkerConsoleLog.log("Download patch file failed! error code : %d", errRet);
        } else {
            TinkerConsoleLog.log("Download patch successfully!");
            String patchPath;

            // apply patch
            patchPath = patchDir + File.separator + newVersion;
            File patchFile = new File(patchPath);

            // check sign
            byte[] needSign = null;
            // The whole zip is buffered in memory so it can be fed to Signature.update in one
            // call; a read error leaves needSign null, which counts as unverified below.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (!TextUtils.isEmpty(patchPath)) {
                FileInputStream is = null;
                try {
                    byte[] buff = new byte[1024];
                    int n = 0;
                    is = new FileInputStream(patchPath);
                    // 把所有内容读取到流里
                    while ((n = is.read(buff)) > 0) {
                        bos.write(buff, 0, n);
                    }
                    bos.flush();
                    needSign = bos.toByteArray();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The signature arrives as base64 text; if decoding yields null, the else branch
            // treats the patch as unverified.
            byte[] sign = CommonUtils.base64Decode(patchSign);
            boolean isVerifyed;
            String verifyMsg;
            if (needSign != null && sign != null) {
                if (TextUtils.isEmpty("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDyIleNBqpqoGCSfsl6XgoGhDUfvowQFZWgMnQuZzBQS+1WwRvAKGZrqGP+n8fVKyQBU0OSvbUN2aQrZVzohmkbx2nY0pIWiBKKhRxRsv9hpUp/w3ItQ3Ve7cU07qrdvWaBkdCtujQm2U4zHPU7V0M2mWPeXxs+WK4orD6SZGxodwIDAQAB")) {
                    Log.d("Tinker.RSATools", " the publickey is empty or == null");
                    isVerifyed = false;
                } else {
                    // The key is a base64 X.509 SubjectPublicKeyInfo encoding; verification runs
                    // SHA256withRSA over the raw bytes of the downloaded zip.
                    byte[] keyBytes = CommonUtils.base64Decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDyIleNBqpqoGCSfsl6XgoGhDUfvowQFZWgMnQuZzBQS+1WwRvAKGZrqGP+n8fVKyQBU0OSvbUN2aQrZVzohmkbx2nY0pIWiBKKhRxRsv9hpUp/w3ItQ3Ve7cU07qrdvWaBkdCtujQm2U4zHPU7V0M2mWPeXxs+WK4orD6SZGxodwIDAQAB");
                    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
                    try {
                        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
                        Signature signature = Signature.getInstance("SHA256withRSA");
                        signature.initVerify(publicKey);
                        signature.update(needSign);
                        // verify returns false on a mismatch rather than throwing; each of the
                        // caught exceptions below also counts as unverified.
                        isVerifyed = signature.verify(sign);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        isVerifyed = false;
                    } catch (InvalidKeySpecException e) {
                        e.printStackTrace();
                        isVerifyed = false;
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                        isVerifyed = false;
                    } catch (SignatureException e) {
                        e.printStackTrace();
                        isVerifyed = false;
                    }
                }
                verifyMsg = "patch unmodified = " + isVerifyed;
            } else {
                verifyMsg = " patch == null or sign == null";
                isVerifyed = false;
            }
            Log.d("Tinker.RSATools", verifyMsg);
            // A file whose signature does not verify is deleted from filesDir and never reaches
            // Tinker.
            if (!isVerifyed) {
                TinkerConsoleLog.log("Patch file is corrupted!");
                if (patchFile.exists()) {
                    patchFile.delete();
                }
            } else {
                TinkerConsoleLog.log("\n------\n");
                TinkerConsoleLog.log("Start to merge tinker patch! Patch path : %s", patchPath);
                try {
                    // onReceiveUpgradePatch starts Tinker's merge; an exception here is only
                    // logged and success is still set, so the return value reflects download and
                    // signature, not the merge result.
                    TinkerInstaller.onReceiveUpgradePatch(getApplication(),
                            patchPath);
                } catch (Exception e) {
                    TinkerConsoleLog.log("A unexpected error occur when merge tinker patch!");
                }
                success = true;
            }
        }
        return success;
    }

    /**
     * Stores the timestamp together with the version and id of the PatchInfo cached for it. When
     * nothing is cached, or either field is empty, pchv and pchid are both overwritten with "".
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void saveLastUpdate(String lastUpdate) {
        SharedPreferences sharedPreferences = getApplication()
                .getSharedPreferences("qyhotfix", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lastupdate", String.valueOf(lastUpdate));
        PatchInfo patchInfo = getPatchInfo(lastUpdate);
        String pValue = "";
        String pValue2 = "";
        if (patchInfo != null) {
            if (!TextUtils.isEmpty(patchInfo.version) && !TextUtils.isEmpty(patchInfo.id)) {
                pValue = patchInfo.version;
                pValue2 = patchInfo.id;
            }
        }
        editor.putString("pchv", pValue);
        editor.putString("pchid", pValue2);

        editor.apply();
    }

    /**
     * Returns "" when no patch version has been recorded.
     */
    public static String readPatchVersion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("qyhotfix", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getString("pchv", "");
    }

    /**
     * Returns "" instead of failing when applicationLike has not been set yet.
     */
    public static String getPatchVersion() {
        if (applicationLike != null) {
            return readPatchVersion(applicationLike.getApplication());
        }
        return "";
    }

    /**
     * needUpgrade holds only when applicationLike is set, checkTex is true and the stored
     * lastupdate differs from timestamp; e.g. stored "0" with timestamp "1507713500" queues a
     * fetch. A null timestamp also counts as different because equals(null) is false. Fetches run
     * on the one "tinker_patch" thread, one after another.
     */
    public static void checkTimestamp(boolean checkTex, String timestamp) {
        TinkerConsoleLog.log("\n------\n");
        TinkerConsoleLog.log("Start to check patch timestamp %s!",
                TextUtils.isEmpty(timestamp) ? "null" : timestamp);
        boolean needUpgrade = applicationLike != null
                && checkTex
                && !(getLastUpdate(getApplication()).equals(timestamp));
        if (needUpgrade) {
            TinkerConsoleLog.log("Local cache timestamp value equal %s", getLastUpdate(getApplication()));
        }
        TinkerConsoleLog.log("Timestamps are %s, tinker patch %s need upgrade",
                needUpgrade ? "not equal" : "equal",
                needUpgrade ? "" : "don't");
        if (needUpgrade) {
            ExecutorHolder.executor.execute(new PatchInfoFetcher(timestamp));
        } else {
            TinkerConsoleLog.log("Local patch is up to date!");
        }
    }

    /**
     * Result codes: -1 unparsable JSON, -2 no usable patch, -3 newest patch equals the saved pchid
     * and pchv, 0 a new patch to apply. Codes -2 and -3 also save lastUpdate so the same timestamp
     * no longer triggers a check; -1 and 0 leave it unsaved here.
     */
    public static PatchVerifyResult verifyPatchInfo(String lastUpdate, String jsonStr) {
        TinkerConsoleLog.log("\n------\n");
        TinkerConsoleLog.log("Start to verify patch info");

        JSONObject jsonObject = null;
        try {
            // Malformed text throws JSONException, which is swallowed and leaves jsonObject null,
            // giving result -1.
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
        }
        PatchVerifyResult patchVerifyResult;

        if (jsonObject == null) {
            patchVerifyResult = new PatchVerifyResult(-1, null);
        } else {
            PatchInfo mPatchInfo = null;
            int mPatchVer = -1; //+ patch版本号的比较
            try {
                // getJSONArray throws JSONException when "patches" is missing or not an array; the
                // catch below turns that into no patch, result -2.
                JSONArray jsonArray = jsonObject.getJSONArray("patches"); //+ 是否为patchArray
                if (jsonArray != null) { //+ 版本可能大于1, 此处可能有多个版本
                    TinkerLog.d("Tinker.QYPatchManager", "patches:" + jsonArray.toString());
                    // Keeps the entry with the largest integer version; the comparison is strict,
                    // so on a tie the first entry wins. E.g. versions "1", "3", "2" select "3". An
                    // entry with a non-numeric version or a missing sig, download or id is logged
                    // and skipped without stopping the loop.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject patchInfo = jsonArray.getJSONObject(i);
                        try {
                            String patchVersionStr = patchInfo.getString("version"); //+ "version":"1"
                            int patchVersion = Integer.parseInt(patchVersionStr);
                            if (patchVersion > mPatchVer) { //+ 接口返回的版本大于旧版本
                                String sig = patchInfo.getString("sig");
                                String download = patchInfo.getString("download");
                                String id = patchInfo.getString("id");
                                mPatchVer = patchVersion; //+ version大于旧版本号
                                mPatchInfo = new PatchInfo(id, patchVersionStr, sig, download); //+ 信息组装
                            }
                        } catch (Exception e) {
                            TinkerLog.e("Tinker.QYPatchManager",
                                    "patch version invalid");
                        }
                    }
                    TinkerLog.d("Tinker.QYPatchManager",
                            "Valid patch version: " + mPatchVer);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mPatchInfo = null;
            }

            // With no usable patch, non-debuggable builds remove any installed patch through
            // cleanPatch; debuggable builds keep it.
            if (mPatchInfo == null) {
                //mPatchInfo is null, so it's a clean request, we need to clean current patch vertion
                if ((getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                    TinkerApplicationHelper.cleanPatch(applicationLike);
                }
                patchVerifyResult = new PatchVerifyResult(-2, null);
            } else {
                //check patch version
                SharedPreferences sharedPreferences = getApplication().getSharedPreferences(
                        "qyhotfix", Context.MODE_MULTI_PROCESS);
                String pv = sharedPreferences.getString("pchv", "");
                String pid = sharedPreferences.getString("pchid", "");

                //a new patch version or a new patch id
                if (mPatchInfo.id.equals(pid) && mPatchInfo.version.equals(pv)) {
                    patchVerifyResult = new PatchVerifyResult(-3, mPatchInfo);//same version no need to patch.
                } else {
                    patchVerifyResult = new PatchVerifyResult(0, mPatchInfo);
                }
            }
        }

        switch (patchVerifyResult.resultCode) {
            case -3:
                // The chosen PatchInfo is cached before saveLastUpdate, which reads it back from
                // the map to store pchv and pchid.
                putPatchInfo(lastUpdate, patchVerifyResult.patchInfo); //+ 例如"1507713500"对应一个PatchInfo
                saveLastUpdate(lastUpdate);
                TinkerConsoleLog.log("Patch info is invalid, no patch need to be downloaded!");
                break;
            case -2:
                // Caching null makes saveLastUpdate clear pchv and pchid to "".
                putPatchInfo(lastUpdate, null);
                saveLastUpdate(lastUpdate);
                TinkerConsoleLog.log("Patch info is null, no patch need to be downloaded!");
                break;
            case -1:
                TinkerConsoleLog.log("String of patch info is illegal");
                break;
            case 0:
                putPatchInfo(lastUpdate, patchVerifyResult.patchInfo);
                TinkerConsoleLog.log("Patch info is verified OK!");
                break;
        }
        if (patchVerifyResult.patchInfo != null) {
            TinkerConsoleLog.log("\nPatch info result: " + patchVerifyResult.patchInfo.toString());
        }
        return patchVerifyResult;
    }

    /**
     * Reports only files named patch<key>.zip; e.g. "patch3.zip" yields key "3", while "patch.zip"
     * is rejected by the length check. The map lookup falls back through resolvePatchInfo to the
     * saved pchid and pchv.
     */
    public static void reportPatchResult(File patchFile, int resultCode, long processTime, String resultMsg) {
        String name = patchFile.getName();
        if (TextUtils.isEmpty(name) || !name.startsWith("patch") ||
                !name.endsWith(".zip") || name.length() <= "patch".length() + ".zip".length()) {
            return;
        }
        String version = name.substring("patch".length(),
                name.length() - ".zip".length());
        JSONObject patchResult = new JSONObject();
        try {
            PatchInfo patchInfo = getPatchInfo(version);
            patchInfo = resolvePatchInfo(patchInfo);

            patchResult.put("processre", resultCode);
            patchResult.put("processtm", processTime);
            try {
                // resultMsg is URL-encoded inside the JSON, and the whole JSON array is
                // URL-encoded again below as the form field msg.
                patchResult.put("errmsg", URLEncoder.encode(resultMsg, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                patchResult.put("errmsg", "");
            }
            if (patchInfo != null) {
                patchResult.put("patchid", patchInfo.id);
                patchResult.put("patchver", patchInfo.version);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray statsList = new JSONArray();
        statsList.put(patchResult);

        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        String url = config.buildQosHotfixUrl(false);
        String msg = statsList.toString();
        // Each entry in config.params is sent as an HTTP request header, not as a form field.
        Map<String, String> params = config.params;

        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (params != null) {
                for (String key : params.keySet()) {
                    connection.setRequestProperty(key, params.get(key));
                }
            }

            // The body is form-encoded as "msg=<encoded JSON>"; the one-argument URLEncoder.encode
            // uses the platform default charset. getOutputStream already opens the connection, so
            // the later connect() call has no further effect.
            outputStream = connection.getOutputStream();
            outputStream.write("msg=".getBytes());
            outputStream.write(URLEncoder.encode(msg).getBytes());
            outputStream.flush();
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                TinkerLog.i("Tinker.HttpDownload", "post report result:success");
            } else {
                TinkerLog.e("Tinker.HttpDownload",
                        "post report result:fail "
                                + connection.getResponseCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            connection.disconnect();
        }
    }

    /**
     * Returns the argument unchanged when it has both id and version; otherwise builds a
     * substitute from the saved pchid and pchv, defaulting to "unknown" and "-1", with empty
     * signature and url.
     */
    public static PatchInfo resolvePatchInfo(PatchInfo patchInfo) {
        if (patchInfo == null || TextUtils.isEmpty(patchInfo.id)
                || TextUtils.isEmpty(patchInfo.version)) {
            SharedPreferences sharedPreferences = getApplication().getSharedPreferences
                    ("qyhotfix", Context.MODE_MULTI_PROCESS);
            String pv = sharedPreferences.getString("pchv", "-1");
            String pid = sharedPreferences.getString("pchid", "unknown");
            patchInfo = new PatchInfo(pid, pv, "", "");
        }
        return patchInfo;
    }

    /**
     * The executor is created on first access to this holder class, i.e. the first time
     * checkTimestamp queues a fetch. Being single-threaded, it runs queued PatchInfoFetcher tasks
     * one at a time in submission order.
     */
    private static class ExecutorHolder {
        public static final Executor executor =
                Executors.newSingleThreadScheduledExecutor(new PatchThreadFactory());
    }

    /**
     * Gives every worker thread the name "tinker_patch", which the single-thread executor above
     * uses.
     */
    private static class PatchThreadFactory implements ThreadFactory {
        @SuppressLint("NewThreadDirectly")
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "tinker_patch");
        }
    }

}
