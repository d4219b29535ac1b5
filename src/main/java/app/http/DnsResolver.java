/*
 * Maps a host name to a list of IP addresses.
 */
package app.http;

import java.net.InetAddress;
import java.util.List;

public interface DnsResolver {

  List<InetAddress> resolve(String host);
}
