/*
 * Resolves host names over plain HTTP in two stages. resolve first asks the configured server
 * which resolver to use for domain, and keeps the first answer in resolvedServer. It then asks
 * that resolver for the target host. fetch performs each query and checks the echoed Check-Number
 * and the optional Query-Result headers before splitting the body into entries.
 */
package app.http.dns;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HttpDnsResolver {

  public String server;
  public String domain;
  public String resolvedServer;
  public Random random;

  public HttpDnsResolver(String server, String domain) {
    this.server = server;
    this.domain = domain;
    this.resolvedServer = null;
    this.random = new SecureRandom();
  }

  /**
   * Returns null for an empty host name, when no resolver is known, or when the answer has no
   * entries. Each entry is passed to InetAddress.getByName, which may throw.
   */
  public List<InetAddress> resolve(String hostname) throws Exception {
    if (hostname == null || hostname.length() == 0) {
      return null;
    }

    // The resolver address is looked up only once. If that lookup returns nothing, the field stays
    // null and the next call tries again.
    if (this.resolvedServer == null) {
      List<String> servers = this.fetch(String.format("http://%s/d?dn=%s", this.server, this.domain));
      if (servers != null && servers.size() > 0) {
        this.resolvedServer = servers.get(0);
      }
    }

    if (this.resolvedServer == null) {
      return null;
    } else {
      List<String> ipsInString = this.fetch(String.format("http://%s/d?dn=%s", this.resolvedServer, hostname));
      if (ipsInString != null && ipsInString.size() > 0) {
        List<InetAddress> ips = new ArrayList<>();

        for (String ip : ipsInString) {
          ips.add(InetAddress.getByName(ip));
        }

        return ips;
      } else {
        return null;
      }
    }
  }

  /**
   * A fresh random number is sent in the Check-Number header, and the response must echo it back.
   * Otherwise, or if the header is missing, the call throws.
   */
  public final List<String> fetch(String requestUrl) throws Exception {
    int id = this.random.nextInt();

    StringBuilder sb = new StringBuilder();
    URL url = new URL(requestUrl);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestProperty("Check-Number", Integer.toString(id));
    // Lines are joined with no separator, so a body split across lines reads as one string, both
    // for the Query-Result check and for the split.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
      String line;
      while ((line = reader.readLine()) != null) {
        sb.append(line);
      }
    } catch (Exception e) {
      // The connection is disconnected only when reading fails, and the exception is then
      // rethrown.
      conn.disconnect();
      throw e;
    }

    boolean checked = false;
    for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
      String v;
      if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("Check-Number")) {
        v = (entry.getValue()).get(0);
        if (!v.trim().equals(Integer.toString(id))) {
          throw new Exception("Check-Number not match.");
        }
        checked = true;
      } else if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("Query-Result")) {
        v = (entry.getValue()).get(0);
        if (!sb.toString().equals(v)) {
          throw new Exception("Query-Result not match");
        }
      }
    }
    if (!checked) {
      throw new Exception("Check-Number missing.");
    }

    // A blank body yields an empty list. Otherwise the body is split on semicolons, so "a;b" gives
    // two entries. Arrays.asList makes the result fixed in size.
    if (sb.toString().trim().isEmpty()) {
      return new ArrayList<>();
    }

    return Arrays.asList(sb.toString().split(";"));
  }
}
