/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hexadecimal, two
 * characters per byte, so the 16-byte digest gives 32 characters; if MD5 is unavailable it prints
 * the stack trace and returns an empty string.
 */
package app.device.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jetbrains.annotations.NotNull;

public final class Md5Hasher {

    @NotNull
    public static final String md5(@NotNull String str) {
        byte[] digest;
        if (str != null) {
            byte[] bytes = str.getBytes(kotlin.text.Charsets.UTF_8);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.update(bytes);
                digest = instance.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                digest = null;
            }
            if (digest == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            int length = digest.length;
            // Each byte is masked with 255 to read it unsigned and padded to two digits: byte 10
            // becomes "0a" and byte -1 becomes 255, so "ff"; without the padding the text would
            // lose its fixed width.
            for (int i = 0; i < length; i++) {
                // Compares and prints the unsigned byte value
                if ((digest[i] & 255) < 16) {
                    sb.append("0");
                }
                sb.append(Long.toString((long) (digest[i] & 255), 16));
            }
            String result = sb.toString();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(result, "encrypt.toString()");
            return result;
        }
        // A null argument is rejected here by the Kotlin parameter check, which throws; the throw
        // null only gives this path an exit.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "str");
        throw null;
    }
}
