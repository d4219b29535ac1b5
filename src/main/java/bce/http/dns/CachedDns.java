/*
 * Resolves host names through the system resolver and puts IPv4 addresses ahead of the others. It
 * records one IPv4 address per host in a map that the caller supplies. When a later resolution
 * fails with UnknownHostException, it answers with that recorded address instead.
 */
package bce.http.dns;

import kotlin.collections.CollectionsKt;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A cached dns implementation
 */
public final class CachedDns implements Dns {

    /**
     * The caller's map is stored as given and written during lookups, so it is shared with the
     * caller, and thread safety depends on the map passed in.
     */
    public final Map<String, InetAddress> cache;

    public CachedDns(@NotNull Map<String, InetAddress> cachedDnsMap) {
        cache = cachedDnsMap;
    }

    @NotNull
    @Override
    public List<InetAddress> lookup(@Nullable String hostname) throws UnknownHostException {

        // A null name and an empty name fail the same way, with the same message.
        if (hostname == null || hostname.length() == 0) {
            throw new UnknownHostException("hostname == null");
        }

        try {
            List<InetAddress> mutableList = new ArrayList<InetAddress>();

            for (final InetAddress address : InetAddress.getAllByName(hostname)) {
                    if (address instanceof Inet4Address) {
                        // IPv4 addresses go to the front and are remembered for failed lookups
                        mutableList.add(0, address);

                        cache.put(hostname, address);
                    } else {
                        mutableList.add(address);
                    }
            }

            return mutableList;
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException =  new UnknownHostException("Broken system behaviour for " +
                    "dns lookup of " + hostname);
            unknownHostException.initCause(e);
            throw unknownHostException;
        } catch (UnknownHostException e) {
            // The fallback returns a single-element list; any other failure is rethrown unchanged.
            if (cache.containsKey(hostname) && cache.get(hostname) != null) {
                return CollectionsKt.listOf(cache.get(hostname));
            } else {
                throw e;
            }
        }
    }
}
