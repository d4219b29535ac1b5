/*
 * Hex, digest, HMAC and URL-encoding helpers that work on UTF-8 text. Digests pass through toHex,
 * so SHA-256 results are 64 lowercase hex characters and MD5 results are 32. Most methods pass any
 * failure unchanged through sneakyThrow, so checked exceptions such as IOException escape
 * undeclared. hmacSha256 instead wraps failures in BaseClientException, and hmacSha256Hex prints
 * them and returns an empty string.
 */
package app.publish.log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.DigestInputStream;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.util.StringUtils;
import e.q.e.e.client.exception.BaseClientException;

import org.jetbrains.annotations.NotNull;

public final class HashUtil {
    @NotNull
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    @NotNull
    public static final byte[] decodeHex(@NotNull char[] hexChars) {
        try {
            // Two hex characters make one byte, so an odd length is refused with an IOException.
            // For example, "0aff" decodes to {0x0a, (byte) 0xff}.
            if ((hexChars.length & 1) == 0) {
                byte[] bytes = new byte[(hexChars.length >> 1)];
                int i = 0;
                int outIndex = 0;
                while (i < hexChars.length) {
                    int highNibble = hexDigitValue(hexChars[i]);
                    i++;
                    // The first character of each pair is the high nibble: 'f','f' gives (15 << 4)
                    // | 15 = 255, which is stored as byte -1.
                    bytes[outIndex] = (byte) ((highNibble << 4) | hexDigitValue(hexChars[i]));
                    outIndex++;
                    i++;
                }
                return bytes;
            } else {
                throw new IOException("Odd number of characters.");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public static final String sha256Hex(@NotNull String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.reset();
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] bytes = text.getBytes(charset);
            instance.update(bytes);
            byte[] digest = instance.digest();
            return toHex(digest);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public static final String urlEncode(@NotNull String text) {
        try {
            // Uses form encoding: a space becomes "+" and reserved characters become %XX of their
            // UTF-8 bytes, so "a b&c" gives "a+b%26c".
            String encode = URLEncoder.encode(text, "UTF-8");
            return encode;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public static final byte[] hmacSha256(@NotNull byte[] signingKey, @NotNull byte[] stringToSign) {
        try {
            Mac instance = Mac.getInstance("HmacSHA256");
            // The key bytes are used as given; any failure, such as an unusable key, is rethrown
            // as BaseClientException carrying the original message.
            instance.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            byte[] doFinal = instance.doFinal(stringToSign);
            return doFinal;
        } catch (Exception e) {
            throw new BaseClientException(StringUtils.builder("Unable to calculate a request signature: ").append(e.getMessage()).toString());
        }
    }

    @NotNull
    public static final String toHex(@NotNull byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : bytes) {
            // Masking with 0xf0 before the unsigned shift removes the sign extension of a negative
            // byte, so byte -1 yields "ff" instead of an out-of-range index.
            stringBuffer.append(HEX_DIGITS[(b & 0xf0) >>> 4]);
            stringBuffer.append(HEX_DIGITS[b & 15]);
        }
        String result = stringBuffer.toString();
        return result;
    }

    @NotNull
    public static final String hmacSha256Hex(@NotNull String signingKey, @NotNull String stringToSign) {
        String hex;
        try {
            Mac instance = Mac.getInstance("HmacSHA256");
            Charset keyCharset = Charset.forName("UTF-8");
            // The key and the message are both UTF-8 encoded, matching sha256Hex(String) and
            // md5Hex.
            byte[] keyBytes = signingKey.getBytes(keyCharset);
            instance.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
            Charset messageCharset = Charset.forName("UTF-8");
            byte[] messageBytes = stringToSign.getBytes(messageCharset);
            byte[] doFinal = instance.doFinal(messageBytes);
            hex = toHex(doFinal);
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get an empty string instead of an exception when the HMAC cannot be
            // computed.
            hex = "";
        }
        return hex;
    }

    /** The hash the device-id, nonce and request-sign code use: the MD5 hex of the text. */
    @NotNull
    public static final String hash(@NotNull String text) {
        return md5Hex(text);
    }

    /** A check digit of the device id (0..15) as one hex digit: 11 gives "b". */
    @NotNull
    public static final String hash(int value) {
        return Integer.toHexString(value);
    }

    @NotNull
    public static final String md5Hex(@NotNull String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] bytes = text.getBytes(charset);
            // digest(bytes) updates and finishes in one call, returning 16 bytes that toHex turns
            // into 32 characters.
            byte[] digest = instance.digest(bytes);
            return toHex(digest);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public static final String sha256Hex(@NotNull InputStream inputStream) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            DigestInputStream digestInputStream = new DigestInputStream(inputStream, instance);
            // The in-memory copy is sized to at least 8192 bytes, or to the stream's available()
            // estimate if that is larger.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, digestInputStream.available()));
            // Reading the whole stream feeds every byte through the digest.
            kotlin.io.ByteStreamsKt.copyTo(digestInputStream, byteArrayOutputStream, 8192);
            byteArrayOutputStream.toByteArray();
            MessageDigest messageDigest = digestInputStream.getMessageDigest();
            byte[] digest = messageDigest.digest();
            String hex = toHex(digest);
            // Closing the DigestInputStream also closes the caller's stream.
            digestInputStream.close();
            return hex;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public static final String sha256Hex(@NotNull byte[] bytes) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            // Computes the same digest as sha256Hex(String), but over raw bytes, so passing a
            // string's UTF-8 bytes here gives the same hex.
            instance.reset();
            instance.update(bytes);
            byte[] digest = instance.digest();
            return toHex(digest);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final int hexDigitValue(char c) throws IOException {
        // Character.digit accepts upper- and lower-case hex letters as well as digits; anything
        // else returns -1 and becomes an IOException naming the character.
        int digit = Character.digit(c, 16);
        if (digit != -1) {
            return digit;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Illegal hexadecimal character ");
        sb.append(c);
        throw new IOException(sb.toString());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
