/*
 * Encrypts and decrypts text with AES, keyed by the 16-byte MD5 digest of a password, and carries
 * the ciphertext as Base64. encrypt and decrypt reverse each other for the same password. Both
 * catch every exception: encrypt then returns null and decrypt returns its input. Hex and byte
 * conversions and a key wrapper sit alongside.
 */
package com.iqiyi.hcim.utils.encode;

import android.util.Base64;

import java.security.Key;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptAES128Utils
{
	public static final String KEY_ALGORITHM = "AES";

	public static String encrypt(String content, String password) {
		try {
			// MD5 gives 16 bytes, so the key is 128-bit whatever the password length; a null
			// password yields a null array, SecretKeySpec throws, and the result is null.
			byte[] passBytes = EncoderUtils.encodeMD5Byte(password);
			SecretKeySpec key = new SecretKeySpec(passBytes, "AES");
			// Plain "AES" leaves mode and padding to the provider's default, so both sides need
			// providers with the same default.
			Cipher cipher = Cipher.getInstance("AES");// 创建密码器

			byte[] byteContent = content.getBytes("utf-8");//要加密的数据

			cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化

			byte[] result = cipher.doFinal(byteContent);

			// Base64.DEFAULT wraps the output with newlines, which decode with DEFAULT accepts.
			byte[] resultB = Base64.encode(result, Base64.DEFAULT);

			return new String(resultB, "utf-8");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String decrypt(String content, String password) {
		try {
			byte[] decrypted = Base64.decode(content.getBytes(), Base64.DEFAULT);

			byte[] passBytes = EncoderUtils.encodeMD5Byte(password);
			SecretKeySpec key = new SecretKeySpec(passBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES");// 创建密码器
			cipher.init(Cipher.DECRYPT_MODE, key);// 初始化
			byte[] result = cipher.doFinal(decrypted);
			return new String(result, "utf-8");// 解密结果
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A wrong password or text that is not Base64 returns the input unchanged.
		return content;
	}


	/**
	 * Manual round trip with a 16-character password that prints the ciphertext and the decrypted
	 * text.
	 */
	public static void main(String[] args)
	{
		System.out.println("\ufffd\ufffd\ufffd\ufffd\u01f0\ufffd\ufffd" + "test");
		String encryptMsg = encrypt("test", "1234567890123456");
		System.out.println("\ufffd\ufffd\ufffd\u073a\ufffd" + encryptMsg);
		String decryptMsg = decrypt(encryptMsg, "1234567890123456");
		System.out.println("\ufffd\ufffd\ufffd\u073a\ufffd" + decryptMsg);
	}



	public static Key toKey(byte[] key){
		//生成密钥
		return new SecretKeySpec(key, KEY_ALGORITHM);
	}


	/**
	 * 2进制字节数组到16进制字符串转换
	 */
	public static String parseByte2HexStr(byte format[]) {

		StringBuffer sb = new StringBuffer();
		String tmp = null;
		for(int j = 0; j < format.length; j++) {
			tmp = Integer.toHexString(format[j] & 0xFF);
			if(tmp.length() == 1) {
				tmp = "0" + tmp;
			}
			// Hex letters are uppercased, so byte 0xab becomes "AB".
			sb.append(tmp.toUpperCase(Locale.getDefault()));
		}
		return sb.toString();
	}

	/**
	 * 16进制字符串到2进制字节数组转换
	 */
	public static byte[] parseHexStr2Byte(String format) {
		// Empty input gives null; with an odd length the last digit is dropped; a non-hex
		// character makes parseInt throw.
		if(format.length() < 1) {
			return null;
		}

		byte[] srcBytes = new byte[format.length() / 2];
		for(int j = 0; j < format.length() / 2; j++) {
			int high = Integer.parseInt(format.substring(j * 2, j * 2 + 1), 16);
			int low = Integer.parseInt(format.substring(j * 2 + 1, j * 2 + 2), 16);
			// Example: "7F" gives high 7 and low 15, so 7*16+15 = 127.
			srcBytes[j] = (byte)(high * 16 + low);
		}
		return srcBytes;
	}

}
