/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding. The public encrypt and
 * decrypt turn any key string into the first 32 hex characters of its SHA-256 hash. Those 32 ASCII
 * bytes become a 256-bit key, and characters 8 to 23 become the 16-byte IV. Both then call
 * encryptDecrypt, which builds the cipher and moves text through Base64. The static instance
 * exists only to reach the private instance methods.
 */
package com.iqiyi.hcim.utils.encode;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptAES256Utils {

    public static EncryptAES256Utils instance = new EncryptAES256Utils();

    private enum CryptMode {ENCRYPT, DECRYPT};

    /**
     * Generates the hex string of a SHA-256 hash, cut to at most size characters
     */

    public static String SHA256 (String text, int size) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(text.getBytes("UTF-8"));
        byte[] digest = md.digest();

        StringBuffer result = new StringBuffer();
        for (byte b : digest) {
            // %02x on a signed byte prints its unsigned two-digit form, so -1 becomes "ff".
            result.append(String.format("%02x", b)); //convert to hex
        }
        // SHA-256 gives 64 hex characters, so size 32 returns the first 32, and any size of 64 or
        // more returns all 64.
        return size > result.toString().length() ? result.toString() : result.toString().substring(0, size);
    }

    public static String decrypt(String msg, String keyStr){
        String iv = null;
        try {
            keyStr = SHA256(keyStr, 32);
            // The IV is the 16 characters at positions 8 to 23 of the same hash string, so it
            // overlaps the key text and is the same every time for a given key.
            iv = keyStr.substring(8, 8+16);
            String decryptStr = instance.decrypt(msg, keyStr, iv);
            return decryptStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception the Base64 input itself is returned instead of plaintext.
        return msg;
    }

    private String decrypt(String src, String key, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {

        String decrptedFinal = encryptDecrypt(src, key, CryptMode.DECRYPT, iv);
        return decrptedFinal;
    }

    public static String encrypt(String msg, String keyStr){
        String iv = null;
       try {
            keyStr = SHA256(keyStr, 32);
            iv = keyStr.substring(8, 8+16);
           String encryptStr = instance.encrypt(msg, keyStr, iv);
           return encryptStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception, such as a null message, encrypt returns null.
        return null;
    }

    private String encrypt(String src, String key, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {

        String encryptFinal =  encryptDecrypt(src, key, CryptMode.ENCRYPT, iv);
        return encryptFinal;
    }

    private String encryptDecrypt(String src, String keyStr, CryptMode mode, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        String decrptedFinal = "";
        byte[] key_data = new byte[32];
        byte[] iv_data = new byte[16];

        // Key bytes beyond 32 and IV bytes beyond 16 are dropped; shorter input leaves the rest of
        // each array as zero bytes. A 32-character hex key and a 16-character hex IV fill both
        // arrays exactly.
        int len_key = keyStr.getBytes("UTF-8").length;
        if( keyStr.getBytes("UTF-8").length > key_data.length){
            len_key = key_data.length;
        }
        int len_iv = iv.getBytes("UTF-8").length;
        if( iv.getBytes("UTF-8").length > iv_data.length){
            len_iv = iv_data.length;
        }
        // 如果key的长度超过了len_key，则忽略超出的部分；<len_key的部分以0补齐
        System.arraycopy(keyStr.getBytes("UTF-8"), 0, key_data, 0, len_key);
        System.arraycopy(iv.getBytes("UTF-8"), 0, iv_data, 0, len_iv);

        SecretKeySpec skeySpec = new SecretKeySpec(key_data, "AES");

        IvParameterSpec ivspec = new IvParameterSpec(iv_data);

        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
            // Without this cipher, both modes return the source text unchanged.
            return src;
        }

        if(mode.equals(CryptMode.ENCRYPT)) {
            // Perform Encryption
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);

            // Base64.DEFAULT adds line breaks and a trailing newline, and the decrypt branch's
            // decode accepts them.
            byte[] encrypted = cipher.doFinal(src.getBytes("UTF-8"));
            String encryptedFinal = Base64.encodeToString(encrypted, Base64.DEFAULT);

            return encryptedFinal;

        }

        if(mode.equals(CryptMode.DECRYPT)) {
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);

            byte[] decrypted = cipher.doFinal(Base64.decode(src.getBytes(), Base64.DEFAULT));
            // Decodes with the platform default charset while encryption used UTF-8; on Android
            // the default is UTF-8, so the two match.
            decrptedFinal = new String(decrypted);

        }

        // Reached only in DECRYPT mode, since the ENCRYPT branch returns earlier.
        return decrptedFinal;
    }

    /**
     * Create a random IV to be used during the encryption process
     */
    public static String generateRandomIV(int size){
        SecureRandom srandom = new SecureRandom();
        byte[] iv = new byte[16];
        srandom.nextBytes(iv);
        StringBuffer sb = new StringBuffer();
        for (byte b : iv) {
            sb.append(String.format("%02x", b)); //convert to hex
        }
        // size only trims: 16 random bytes give 32 hex characters, so generateRandomIV(16) returns
        // 16 characters whose ASCII bytes fill the 16-byte IV exactly.
        return size > sb.toString().length() ? sb.toString() : sb.toString().substring(0, size);

    }

    /**
     * Round trip that passes a random IV straight to the private methods, whereas the public
     * methods derive the IV from the key.
     */
    public static void main(String[] args) {

        String mysecretkey = "my secret key";
        String keyStr = null;
        String src = "This is the text to be encrypted.";

        // encrypt the text
        String encryptedstr = null;
        try {
            keyStr = SHA256(mysecretkey, 32);

            String iv = generateRandomIV(16);

            encryptedstr = instance.encrypt(src, keyStr, iv);
            System.out.println("encrypted text=" + encryptedstr);
            String decryptedText = instance.decrypt(encryptedstr, keyStr, iv);
            System.out.println("decrypted text=" + decryptedText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
