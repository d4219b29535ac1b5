/*
 * Resolves a host name to one IP through plain HTTP queries to a lookup server. The first
 * resolveIp call asks the configured host which server to use for the configured domain and caches
 * that answer in preferredServer. Each call then asks that server about the requested name.
 * fetchRecord performs both exchanges and rejects replies whose echoed headers don't match.
 */
package http.client.config;

import app.network.Logger2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class IpQueryClient {
    public String host;
    public String domain;
    public String preferredServer;
    public Random random;

    public IpQueryClient(String host, String domain) {
        this.host = host;
        this.domain = domain;
        this.preferredServer = null;
        this.random = new Random();
    }

    /**
     * Returns null for a null or empty name or an empty reply, while network errors and header
     * mismatches propagate as exceptions. If the first server fetch throws, preferredServer stays
     * null and the next call retries it.
     */
    public String resolveIp(String hostname) throws Exception {
        if (hostname != null && hostname.length() != 0) {
            if (preferredServer == null) {
                preferredServer = fetchRecord(String.format("http://%s/d?dn=%s", host, domain));
                if (Logger2.debugEnabled) {
                    Logger2.log("getDomainIp->preferServer: %s", preferredServer);
                }
            }
            String result = fetchRecord(String.format("http://%s/d?dn=%s", preferredServer, hostname));
            if (Logger2.debugEnabled) {
                Logger2.log("getDomainIp->result: %s", result);
            }
            if (result != null && result.length() != 0) {
                return result.split(";")[0];
            }
        }
        return null;
    }

    public final String fetchRecord(String url) throws Exception {
        // A fresh random number is sent as a header with each request and must come back
        // unchanged, tying the reply to this request.
        int checkNumber = random.nextInt();
        StringBuilder result = new StringBuilder();

        URL requestUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
        connection.setRequestProperty("Check-Number", Integer.toString(checkNumber));
        Map<String, List<String>> map;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, so the body compared with Query-Result has
                // no line breaks.
                result.append(line);
            }
            map = connection.getHeaderFields();
        } finally {
            if (reader != null) {
                reader.close();
            }
            connection.disconnect();
        }

        Iterator<Map.Entry<String, List<String>>> iter = map.entrySet().iterator();
        Map.Entry<String, List<String>> entry;
        boolean checked = false;
        while (iter.hasNext()) {
            entry = iter.next();
            // HttpURLConnection files the status line under a null key, hence the null checks;
            // only the first value of each header is compared.
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("Check-Number")) {
                String values = entry.getValue().get(0);
                if (!values.trim().equals(Integer.toString(checkNumber))) {
                    throw new Exception("Check-Number not match.");
                }
                checked = true;
            } else if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("Query-Result")) {
                String values = entry.getValue().get(0);
                if (!result.toString().equals(values)) {
                    throw new Exception("Query-Result not match");
                }
            }
        }
        // Query-Result is optional, but Check-Number must be present.
        if (!checked) {
            throw new Exception("Check-Number missing.");
        }
        // Keeps only the text before the first ';', so a body of "a;b" returns "a".
        return result.toString().split(";")[0];
    }

}
