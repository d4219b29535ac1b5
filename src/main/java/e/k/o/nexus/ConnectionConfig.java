package e.k.o.nexus;

import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.manager.DomainManager;

import app.dns.HostAddress;

import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;

/**
 * Where a connection goes: the connector host of the service's domain ("host" or "host:port").
 * connect() writes the address it reached into host and port.
 */
public class ConnectionConfig {
    public static final int DEFAULT_PORT = 5222;

    public final String serviceName;
    public final List<HostAddress> hostAddresses = new ArrayList<>();
    public SocketFactory socketFactory;
    public String host;
    public int port;

    public ConnectionConfig(String serviceName) {
        this.serviceName = serviceName;
        String connector = DomainManager.getInstance().connector();
        if (!TextUtils.isEmpty(connector)) {
            String h = connector;
            int p = HCSDK.INSTANCE.getConfig().getPort() > 0 ? HCSDK.INSTANCE.getConfig().getPort() : DEFAULT_PORT;
            int colon = connector.lastIndexOf(':');
            if (colon > 0 && connector.indexOf(':') == colon) {
                h = connector.substring(0, colon);
                try {
                    p = Integer.parseInt(connector.substring(colon + 1));
                } catch (NumberFormatException e) {
                    p = DEFAULT_PORT;
                }
            }
            hostAddresses.add(new HostAddress(h, p));
            this.host = h;
            this.port = p;
        }
    }

    public List<HostAddress> getHostAddresses() {
        return hostAddresses;
    }

    public SocketFactory getSocketFactory() {
        return socketFactory;
    }

    public int getPort() {
        return port;
    }
}
