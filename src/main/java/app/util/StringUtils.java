package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.hcim.entity.HttpResult;

import java.io.File;

/**
 * Small string helpers shared by the app: builders started from or filled with values, joins,
 * bundles of string pairs and logged deletes.
 */
public final class StringUtils {
    private StringUtils() {
    }

    // ---- builders ----

    public static StringBuilder newBuilder(Object first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder newStringBuilder(Object first) {
        return newBuilder(first);
    }

    public static StringBuilder builder(Object first) {
        return newBuilder(first);
    }

    public static StringBuilder builderWith(Object first) {
        return newBuilder(first);
    }

    public static StringBuilder startBuilder(Object first) {
        return newBuilder(first);
    }

    public static StringBuilder toBuilder(Object first) {
        return newBuilder(first);
    }

    /** A builder holding the values in order. */
    public static StringBuilder builderOf(Object first, Object... rest) {
        return append(newBuilder(first), rest);
    }

    public static StringBuilder concatBuilder(Object... parts) {
        return append(new StringBuilder(), parts);
    }

    public static StringBuilder concatToBuilder(Object... parts) {
        return concatBuilder(parts);
    }

    public static StringBuilder joinedBuilder(Object... parts) {
        return concatBuilder(parts);
    }

    public static StringBuilder builderOfPair(Object... parts) {
        return concatBuilder(parts);
    }

    public static StringBuilder buildString(Object... parts) {
        return concatBuilder(parts);
    }

    /** The package name of context followed by suffix, built in sb. */
    public static String buildString(Context context, StringBuilder sb, String suffix) {
        return sb.append(context.getPackageName()).append(suffix).toString();
    }

    /** Appends the values to sb in order and returns sb. */
    public static StringBuilder append(StringBuilder sb, Object... parts) {
        if (parts != null) {
            for (Object p : parts) sb.append(p);
        }
        return sb;
    }

    public static StringBuilder appendAll(StringBuilder sb, Object... parts) {
        return append(sb, parts);
    }

    public static StringBuilder appendField(StringBuilder sb, Object... parts) {
        return append(sb, parts);
    }

    public static String appendTo(StringBuilder sb, Object... parts) {
        return append(sb, parts).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object... parts) {
        return append(sb, parts).toString();
    }

    /** The text of base followed by suffix, built in sb. */
    public static String buildPath(Object base, StringBuilder sb, String suffix) {
        return sb.append(base).append(suffix).toString();
    }

    /** The path made of sb's text and the parts. */
    public static String joinPath(StringBuilder sb, Object... parts) {
        return append(sb, parts).toString();
    }

    // ---- strings ----

    public static String concat(Object... parts) {
        return concatBuilder(parts).toString();
    }

    public static String concatObject(Object... parts) {
        return concat(parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String joinStrings(Object... parts) {
        return concat(parts);
    }

    public static String withException(String message, Throwable e) {
        return message + e;
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmptyOrNull(CharSequence s) {
        return s == null || s.length() == 0 || "null".contentEquals(s);
    }

    public static String defaultIfEmpty(String s, String def) {
        return TextUtils.isEmpty(s) ? def : s;
    }

    public static String decodeUrl(String s) {
        return s == null ? null : Uri.decode(s);
    }

    public static boolean isUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    public static boolean isValidPath(String path) {
        return path != null && !path.isEmpty() && new File(path).getParentFile() != null;
    }

    // ---- bundles ----

    /** A bundle of key/value string pairs: bundleOf(k1, v1, k2, v2, ...). */
    public static Bundle bundleOf(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    public static Bundle createBundle(String... keysAndValues) {
        return bundleOf(keysAndValues);
    }

    /** A bundle holding one boolean flag. */
    public static Bundle createFlagBundle(String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        return bundle;
    }

    // ---- logging ----

    public static void logError(String message, Throwable e, String tag) {
        Log.e(tag, message + e, e);
    }

    public static void logConcat(String message, Object value, Class<?> owner) {
        Log.d(owner.getSimpleName(), message + value);
    }

    /** Deletes file, logging the builder's text followed by the file's path under tag. */
    public static boolean logAndDelete(File file, StringBuilder message, String tag) {
        Log.d(tag, message.append(file).toString());
        return file.delete();
    }

    /** A failed IM HTTP result that carries only this message (no code, so not a success). */
    public static <T> HttpResult<T> failure(String message) {
        return new HttpResult<T>().setMsg(message);
    }

    public static <T> HttpResult<T> errorResult(String message) {
        return failure(message);
    }
}
