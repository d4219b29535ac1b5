/*
 * Reads a connection's host, returning null instead of throwing when the route, address or URL is
 * missing.
 */
package okhttp3;

import okhttp3.internal.connection.RealConnection;

public class QYConnUtils {
    public static String getHostName(RealConnection conn) {
        Route currentRoute = conn.route();
        if (currentRoute == null || currentRoute.address() == null || currentRoute.address().url() == null) {
            return null;
        }
        return currentRoute.address().url().host();
    }
}
