/*
 * Resolves a single host name, the one compared in resolve, to the address given at construction.
 * Every other name gives null.
 */
package app.passport.http.api;

import app.plugin.util.PluginUtils;
import app.http.DnsResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：对登录服务的域名解析到指定的 IP，其他域名返回 null
 */
public class PassportDnsResolver implements DnsResolver {

    public final String host;

    public PassportDnsResolver(final PassportHttpProxy logger, final String host) {
        this.host = host;
    }

    @Override
    public List<InetAddress> resolve(String hostname) {
        if ("login.service.example".equals(hostname)) {
            try {
                // getByName takes the stored host as either a literal address or a name to look
                // up. If it fails, the exception is logged and null is returned.
                InetAddress inetAddress = InetAddress.getByName(host);
                List<InetAddress> ipList = new ArrayList<>();
                ipList.add(inetAddress);
                return ipList;
            } catch (UnknownHostException e) {
                PluginUtils.logExceptionWithTag("PBHttpProxy", e);
                return null;
            }
        }
        return null;
    }
}
