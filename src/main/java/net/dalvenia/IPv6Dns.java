/*
 * Resolves host names with the system resolver and reorders the result by IP family before OkHttp
 * connects. The constructor wires together the shared ConfigManager, the connect listener that
 * gathers IPv6 outcomes and the AddressSorter that reads both.
 */
package net.dalvenia;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import net.dalvenia.core.AddressSorter;
import net.dalvenia.core.ConfigFetcher;
import net.dalvenia.core.ConfigManager;
import net.dalvenia.core.ConfigStorage;
import net.dalvenia.core.ConnectObserver;
import net.dalvenia.core.IpLog;

import okhttp3.Dns;
import okhttp3.EventListener;

public class IPv6Dns implements Dns {
    public EventListener listener;
    public AddressSorter resolver;
    private static final String TAG = "OkHttpIPv6Manager";

    public ConfigManager config;

    public IPv6Dns(Context context, ConfigStorage storage, ConfigFetcher fetcher) {
        ConfigManager.Options configOptions = new ConfigManager.Options();
        configOptions.storage = storage;
        configOptions.fetcher = fetcher;
        configOptions.context = context;

        // init must run before failRate and ipv6Enabled are read below, because the listener's
        // threshold and whether the sorter builds its IPv6-first comparator are fixed at
        // construction from those values.
        ConfigManager.getInstance().init(configOptions);
        config = ConfigManager.getInstance();

        listener = new IPv6ConnectListener(config.failRate);
        resolver = new AddressSorter(context, config, (ConnectObserver) listener);

        IpLog.log(TAG, "IPv6 enable = " + config.ipv6Enabled);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // The system list is sorted in place and the same list returned, so its order is the order
        // OkHttp tries.
        List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
        resolver.sortAddresses(addresses, hostname);
        return addresses;
    }


}
