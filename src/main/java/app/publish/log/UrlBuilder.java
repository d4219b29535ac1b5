/*
 * Builds query URLs. appendParams writes "?" and then URL-encoded key=value pairs joined by "&" in
 * the map's iteration order. buildSignedUrl adds a timestamp and an MD5 sign before calling
 * appendParams. trimQuotes cleans up a single quoted value.
 */
package app.publish.log;


import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UrlBuilder {
    @NotNull
    public static final String appendParams(@NotNull String originUrl, @NotNull Map<String, String> params) {
        StringBuilder url = new StringBuilder(originUrl);
        // An empty map still yields the URL followed by a bare "?". A null value is appended as
        // the text null.
        url.append("?");
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!first) {
                url.append("&");
            }
            url.append(HashUtil.urlEncode(key));
            url.append("=");
            url.append(value != null ? HashUtil.urlEncode(value) : null);
            first = false;
        }
        String result = url.toString();
        return result;
    }

    /**
     * appendParams with two more parameters: the time in ms and "sign", the MD5 hex of the other
     * parameters sorted by name and joined as k=v&k=v.
     */
    @NotNull
    public static final String buildSignedUrl(@NotNull String originUrl, @NotNull Map<String, String> params) {
        // The TreeMap copy sorts the keys and leaves the caller's map unchanged; a "timestamp"
        // supplied by the caller is overwritten.
        Map<String, String> signed = new java.util.TreeMap<>(params);
        signed.put("timestamp", String.valueOf(System.currentTimeMillis()));
        StringBuilder text = new StringBuilder();
        // Keys and values enter the signed text unencoded. For example, {b=2, a=1} at time 1000
        // signs "a=1&b=2&timestamp=1000" and yields "...?a=1&b=2&sign=<hash>&timestamp=1000",
        // because "sign" sorts before "timestamp".
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        signed.put("sign", HashUtil.hash(text.toString()));
        return appendParams(originUrl, signed);
    }

    @Nullable
    public static final String trimQuotes(@Nullable String text) {
        if (text != null) {
            int end = text.length() - 1;
            boolean startFound = false;
            int start = 0;
            // Strips every character up to and including space from both ends, as String.trim
            // does; an all-whitespace string leaves start past end and gives "".
            while (start <= end) {
                char charAt = text.charAt(!startFound ? start : end);
                boolean isWhitespace = charAt <= ' ';
                if (!startFound) {
                    if (!isWhitespace) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else if (!isWhitespace) {
                    break;
                } else {
                    end--;
                }
            }
            // For example, ' "abc" ' becomes "abc", and a lone quote becomes an empty string.
            String trimmed = text.subSequence(start, end + 1).toString();
            // Drop one leading and one trailing double quote.
            if (trimmed.startsWith("\"")) {
                trimmed = trimmed.substring(1);
            }
            if (trimmed.endsWith("\"")) {
                trimmed = trimmed.substring(0, trimmed.length() - 1);
            }
            return trimmed;
        }
        return null;
    }
}
