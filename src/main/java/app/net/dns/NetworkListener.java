package app.net.dns;

import share.network.NetworkType;

/**
 * A listener registered with the network monitor; told the new network type on each change.
 */

public interface NetworkListener {
    void prefetchDns(NetworkType newType);
}
