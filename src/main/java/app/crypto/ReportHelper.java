/*
 * Builds the JSON body for arrival and click reports and offers AES helpers for strings.
 * buildReportParams collects the report fields in a TreeMap, signs a subset of them with an MD5
 * digest, and copies every field into a JSONObject. encrypt and decrypt both use the static aesKey
 * as the key and as the IV, with AES/CBC, PKCS5 padding and Base64 text.
 */
package app.crypto;

import app.prefs.PrefsStore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.http.util.HttpHelper;

import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

//报表上报
public class ReportHelper {

    /**
     * CBC needs a 16-byte IV, and encrypt and decrypt build both the key and the IV from this
     * string. With a byte length other than 16, cipher.init fails and both methods return null.
     */
    public static String aesKey = "YOUR_16_BYTE_KEY"; //16 bytes, also used as the IV

    /**
     * Type "1" stamps arriveTime and type "2" stamps clickTime; the other time field is sent as an
     * empty string. The token is the stored device token. If that is empty and key_use_token is
     * set, the stored TOKEN value is decoded and URL-encoded instead; otherwise no token key is
     * sent.
     */
    public static JSONObject buildReportParams(String taskId, String type, Context context) {

        JSONObject jsonObject = new JSONObject();

        //start sign.
        TreeMap<String, String> params = new TreeMap<String, String>();
        String arriveTime = "";
        if (type.equals("1")) {
            arriveTime = HttpHelper.getTimestamp();
        }

        String clickTime = "";
        if (type.equals("2")) {
            clickTime = HttpHelper.getTimestamp();
        }
        String appId = HttpHelper.getAppId(context);

        String token = (String) PrefsStore.get(context, "key_device_token", "");

        params.put("appid", appId);
        params.put("taskid", taskId);
        params.put("type", type);
        params.put("arriveTime", arriveTime);
        params.put("clickTime", clickTime);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        } else {
            Boolean b = (Boolean) PrefsStore.get(context, "key_use_token", false);
            if (b) {
                token = (String) PrefsStore.get(context, "TOKEN", "");
                params.put("token", URLEncoder.encode(HttpHelper.decode(token)));
            }
        }

        // The sign covers only appid, taskid, type and the fixed appkey, not the times or the
        // token. TreeMap sorts its keys, so the values are joined in the order appid, appkey,
        // taskid, type. For example, appid A, appkey K, taskid T and type 2 hash the string
        // "AKT2".
        TreeMap<String, String> params1 = new TreeMap<String, String>();
        params1.put("appid", appId);
        params1.put("taskid", taskId);
        params1.put("type", type);
        params1.put("appkey", "YOUR_APP_KEY");
        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<String, String>> set = params1.entrySet();
        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
            sb.append(((Map.Entry) it.next()).getValue());
        }
        // Renaming a key in params1 moves its place in the sort order and so changes the digest.
        String sign = HttpHelper.md5(sb.toString());

        Log.i("###", "sign = " + sign);

        params.put("sign", sign);
        // end sign

        Set<Map.Entry<String, String>> encryptSet = params.entrySet();
        // Every field, including sign, is copied into the JSON body. A failing put skips only that
        // key.
        Iterator<Map.Entry<String, String>> it = encryptSet.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.i("reportparamjson", String.valueOf(jsonObject.names()));
        return jsonObject;
    }

    /**
     * Encodes with Base64.DEFAULT, which adds line breaks every 76 characters and a trailing
     * newline. It returns null on any checked crypto failure. str.getBytes uses the platform
     * default charset, and decrypt must match it.
     */
    public static String encrypt(String str) {
        try {
            byte[] raw = aesKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec ivParams = new IvParameterSpec(aesKey.getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParams);
            byte[] encrypted = cipher.doFinal(str.getBytes());
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverses encrypt: it Base64-decodes the text, then decrypts with the same key and IV. A
     * wrong key or corrupted text usually ends in BadPaddingException and a null result. A Base64
     * decode error throws IllegalArgumentException, which these catches do not handle.
     */
    public static String decrypt(String str) {
        try {
            byte[] raw = aesKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec ivParams = new IvParameterSpec(aesKey.getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParams);
            byte[] encrypted = cipher.doFinal(Base64.decode(str, Base64.DEFAULT));
            return new String(encrypted);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
