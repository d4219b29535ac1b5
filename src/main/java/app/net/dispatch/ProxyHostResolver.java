/*
 * Rewrites an http or https URL so that it goes through a proxy host, always as https. The host
 * list is fetched once from a schedule server, split on semicolons and kept in a static array.
 * Index 0 of that array is the host used. A fixed fallback host is used when no list has been
 * cached.
 */
package app.net.dispatch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import app.network.Logger2;
import app.util.StringUtils;

public class ProxyHostResolver {

    /**
     * Stays null until a fetch yields a non-empty first host. Once set, it is never fetched again.
     */
    public static String[] cachedProxyHosts = null;
    private static final String IP_CONFIG_PATH = "3f1";
    /** The proxy schedule server; the "flag.proxy.host" setting points it at another machine. */
    private static final String PROXY_IP = System.getProperty("flag.proxy.host", "10.44.59.54");
    private static final String IP_SEPARATOR = ";";
    private static final int SCHEDULE_PROXY_CONNECT_TIMEOUT = 6000;
    private static final int SCHEDULE_PROXY_READ_TIMEOUT = 6000;

    public static String resolveUrl(String originUrl) {
        // reject non-http urls
        if (originUrl == null) {
            return null;
        }
        if ((!originUrl.startsWith("http://"))
                && (!originUrl.startsWith("https://"))) {
            Logger2.v("unsupported scheme: %s", originUrl);
            return null;
        }

        // Several threads can fetch at once while nothing is cached. The double-checked block
        // further down keeps only the first list that gets stored.
        if (cachedProxyHosts == null) {
            String[] hosts = null;
            BufferedReader br1 = null;
            String path = StringUtils.concat("https://", PROXY_IP, "/", IP_CONFIG_PATH);
            try {
                StringBuilder sb = new StringBuilder();
                URL url = new URL(path);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(SCHEDULE_PROXY_CONNECT_TIMEOUT);
                connection.setReadTimeout(SCHEDULE_PROXY_READ_TIMEOUT);
                br1 = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                // Lines are joined with no separator, so the hosts must be divided by ";" rather
                // than by newlines. For example, the body "h1;h2" gives {"h1", "h2"}.
                while ((line = br1.readLine()) != null) {
                    sb.append(line);
                }
                br1.close();
                hosts = sb.toString().split(IP_SEPARATOR);
                // An empty list or empty first host is not cached, so it is fetched again next time.
                if (hosts.length <= 0 || hosts[0].isEmpty()) {
                    hosts = null;
                }
            } catch (IOException e) {
                Logger2.w("failed to get Schedule System Proxy IP");
            } finally {
                try {
                    if (br1 != null) {
                        br1.close();
                    }
                } catch (IOException e) {
                    //do nothing
                }
            }

            if (hosts != null && cachedProxyHosts == null) {
                synchronized (ProxyHostResolver.class) {
                    if (cachedProxyHosts == null) {
                        cachedProxyHosts = hosts;
                    }
                }
            }
        }

        // The scheme is removed so that the rest of the URL can be appended as a path on the
        // proxy.
        String reformateUrl = null;
        if (originUrl.startsWith("https://")) {
            reformateUrl = originUrl.substring("https://".length());
        } else if (originUrl.startsWith("http://")) {
            reformateUrl = originUrl.substring("http://".length());
        }

        String ip = (cachedProxyHosts != null && cachedProxyHosts.length > 0) ?
                cachedProxyHosts[0] :
                "access.proxy.example";

        String resolvedUrl = StringUtils.concat("https://", ip, "/3f1/", reformateUrl);

        return resolvedUrl;
    }
}
