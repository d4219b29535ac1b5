/*
 * String helpers for hex and MD5 encoding, UTF-8 URL encoding and zero-padded hex numbers.
 * encryptMessage and decryptMessage build an encryption type from an integer flag and choose the
 * AES 128 or AES 256 helper by that type's ordinal.
 */
package com.iqiyi.hcim.utils.encode;

import android.text.TextUtils;

import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.utils.HCTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncoderUtils {

	/*
		单纯的用HEX编码
	 */
	public static String encodeString2Hex(String str)
	{
		// Uses the platform default charset, so the hex output depends on how the system is
		// configured.
		byte[] bA = str.getBytes();
		StringBuffer sb = new StringBuffer();
		String s;
		for (int i = 0; i < bA.length; i++)
		{
			// Masking with 0xff turns a negative byte such as -1 into 255 ("ff"); a one-digit
			// result such as "a" gets a leading zero, so each byte gives two characters.
			s = Integer.toHexString(0xff & bA[i]);
			if (s.length() == 1) s = "0" + s;
			sb.append(s);
		}

		return sb.toString();

	}

	/*
		取32位MD5十六进制串的中间16位
	 */
	public static String encode16BitMD5(String str)
	{
		// Takes characters 8 through 23 of encodeMD5's result; for null input that result is
		// empty, so substring throws.
		return encodeMD5(str).substring(8, 8+16);
	}

	public static byte[] encodeMD5Byte(String str)
	{
		if(null == str){
			return null;
		}
		return encodeMD5Byte(str.getBytes());
	}

	public static byte[] encodeMD5Byte(byte[] plainText){
		if(null == plainText){
			return null;
		}

		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(plainText);
			// The MD5 digest is always 16 bytes, which the AES 128 helper uses directly as its
			// key.
			byte b[] = md.digest();
			return b;
		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static String encodeMD5(String text)
	{
		byte[] md5Bytes = encodeMD5Byte(text);
		// Null input or a missing MD5 provider gives an empty string rather than null.
		if(md5Bytes == null) return "";
		return HCTools.toString(md5Bytes);
	}

	public static String encodeURL(String text)
	{
		try
		{
			text = URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		// If encoding fails, the original text is returned unchanged.
		return text;
	}

	public static String decodeURL(String text)
	{
		try
		{
			text = URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return text;
	}

	// 转换为十六进制字符串，不足strLength位时前面补0
	public static String toHexStr(long num, int strLength)
	{
		String lu_lkbys = Long.toHexString(num);
		int lu_lkbysLen = lu_lkbys.length();
		StringBuilder lu_lkStr = new StringBuilder(lu_lkbys);
		// Only pads, never truncates: toHexStr(255, 4) gives "00ff", while toHexStr(0x12345, 2)
		// keeps "12345".
		while (lu_lkbysLen < strLength)
		{
			lu_lkStr.insert(0, '0');
			lu_lkbysLen++;
		}
		return lu_lkStr.toString();
	}

	public static String encryptMessage(final String content, final String key, final int encryptTypeFlag) {
		if (TextUtils.isEmpty(content)) {
			// Empty or null content gives "" rather than null.
			return "";
		}

		BaseMessage.EncryptType encryptType = BaseMessage.EncryptType.newInstance(encryptTypeFlag);
		String encryptContent = content;
		// Ordinal 2 uses AES 128, ordinals 1 and 3 share AES 256, and ordinal 0 or anything else
		// returns the content as it is; the AES helpers return null on failure.
		switch (encryptType.ordinal()) {
			case 2:
				encryptContent = EncryptAES128Utils.encrypt(content, key);
				break;

			case 1:
			case 3:
				encryptContent = EncryptAES256Utils.encrypt(content, key);
				break;

			case 0:
			default:
				break;
		}
		return encryptContent;
	}

	public static String decryptMessage(final int encryptTypeFlag, final String content, final String key) {
		// Unlike encryption, an empty key here skips decryption and returns the content as it is.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) {
			return content;
		}

		BaseMessage.EncryptType encryptType = BaseMessage.EncryptType.newInstance(encryptTypeFlag);
		String decryptContent = content;
		switch (encryptType.ordinal()) {
			case 2:
				decryptContent = EncryptAES128Utils.decrypt(content, key);
				break;
			case 1:
			case 3:
				decryptContent = EncryptAES256Utils.decrypt(content, key);
				break;
			case 0:
				break;
			// An ordinal this switch does not handle replaces the content with a fixed placeholder
			// asking the user to update the app.
			default:
				decryptContent = "***************\n(该消息使用了更强的加密规则，请更新您的热聊。)";
				break;

		}

		return decryptContent;
	}

}
