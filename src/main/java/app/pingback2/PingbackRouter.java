/*
 * Singleton registry that maps URL path keys to PingbackHandler instances; findHandler picks a
 * handler for a URL.
 */
package app.pingback2;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.pingback.core.PingbackHandler;

/**
 * Global handler for routing
 */
@SuppressWarnings("unused")
public class PingbackRouter {

    public final Map<String, PingbackHandler> handlers = new HashMap<>(4);

    public PingbackHandler defaultHandler;

    public String defaultUrl = null;

    public static volatile PingbackRouter instance;

    /**
     * Find handler according key
     */
    @Nullable
    public PingbackHandler findHandler(String url) {
        String key = "";
        if (TextUtils.isEmpty(url)) {
            key = "";
        } else {
            int start = url.indexOf("://"), slash;
            if (start < 0) {
                start = 0;
            } else {
                start += 3;
            }
            final int end = url.length();

            if ((slash = url.indexOf('/', start)) < 0 || slash == end - 1) {
                key = String.valueOf('/');
            } else {
                int delim = url.indexOf('?', start);
                if (delim < 0) {
                    delim = end;
                }
                if (delim > slash + 1) {
                    key = url.substring(slash, delim);
                } else {
                    key = String.valueOf('/');
                }
            }
        }
        if (TextUtils.isEmpty(key) || !handlers.containsKey(key)) {
            key = "";
        }
        return handlers.get(key);
    }

    /**
     * Double-checked lazy creation on the volatile instance field.
     */
    public static PingbackRouter getInstance() {
        if (instance == null) {
            synchronized (PingbackRouter.class) {
                if (instance == null) {
                    instance = new PingbackRouter();
                }
            }
        }
        return instance;
    }
}
