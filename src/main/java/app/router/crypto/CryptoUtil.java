/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. encrypt and decrypt are a
 * pair: both use the key constant as key and IV, and the same URL-safe, unpadded, unwrapped Base64
 * flags. decryptHex parses hex text into bytes and decrypts them with its own key and IV. decrypt
 * and decryptHex both go through aesDecrypt and turn any failure into a null return, while encrypt
 * returns its input unchanged on failure.
 */
package app.router.crypto;

import android.support.annotation.RestrictTo;
import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CryptoUtil {
    /**
     * Shared by encrypt and decrypt as both the key and the IV, so changing it makes earlier
     * encrypt output undecryptable.
     */
    public static final String key = "AES_KEY_16_BYTES";

    /**
     * Returns 0 to 15 for an uppercase hex digit and -1 for any other character, so callers must
     * uppercase first.
     */
    public static byte hexDigitValue(char digit) {
        return (byte) "0123456789ABCDEF".indexOf(digit);
    }

    public static String decryptHex(String hex) {
        try {
            byte[] bytes;
            if (hex != null && !hex.equals("")) {
                hex = hex.toUpperCase();
                // An odd final character is ignored; for example "1F" gives one byte, (1 << 4) |
                // 15 = 31.
                int len = hex.length() / 2;
                char[] chars = hex.toCharArray();
                bytes = new byte[len];
                // Two hex digits form one byte.
                for (int i = 0; i < len; i++) {
                    int index = i * 2;
                    byte res = (byte) ((hexDigitValue(chars[index]) << 4) | (hexDigitValue(chars[index + 1]) & 255));
                    bytes[i] = res;
                }
            } else {
                bytes = null;
            }
            String ivCode = "HEX_IV__16_BYTES";
            String sKey = "HEX_KEY_16_BYTES";
            // Any exception here, including one from the cipher, is printed and null is returned
            // below.
            return new String(aesDecrypt(ivCode, sKey, bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            String ivCode = key;
            String sKey = key;
            // AES needs the key bytes to be 16, 24 or 32 long and CBC needs a 16-byte IV,
            // otherwise init throws and the input is returned unchanged.
            SecretKeySpec keySpec = new SecretKeySpec(sKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(ivCode.getBytes()));
            byte[] finalData = Base64.encode(cipher.doFinal(data.getBytes()), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            return new String(finalData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String decrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return new String(aesDecrypt(key, key, Base64.decode(data, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Declares the checked cipher exceptions instead of catching them, so each caller decides what
     * a failure returns.
     */
    public static byte[] aesDecrypt(String ivCode, String sKey, byte[] decrypt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keySpec = new SecretKeySpec(sKey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(ivCode.getBytes()));
        return cipher.doFinal(decrypt);
    }
}
