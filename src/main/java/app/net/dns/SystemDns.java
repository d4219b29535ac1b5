/*
 * Forwards each lookup to OkHttp's Dns.SYSTEM, which resolves through InetAddress.getAllByName.
 */
package app.net.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * Wrapper for system DNS.
 */
public class SystemDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
