/*
 * Acts as the app's DNS resolver and network-change listener. lookup serves addresses from a
 * per-network cache, falls back to system DNS on a miss and remembers the last 16 hostnames. On a
 * network change, prefetchDns switches the current network key at once and re-resolves those
 * recent hosts in the background. callFailed drops a host's cached entry after a timeout or
 * refused connection. The current key and its timestamp are shared state guarded by this object's
 * lock.
 */
package app.net.dns;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.ConnectionPreCreator;
import okhttp3.Dns;
import okhttp3.EventListener;

import app.network.HttpClient;
import app.network.Logger2;
import app.network.NetworkMonitor;
import share.network.NetworkType;
import app.plugin.util.PluginUtils;
import app.util.StringUtils;

/**
 * A {@link EventListener} and {@link Dns} implementation to cache resolved addresses per network.
 * <p>
 * Prefetches dns of recent hosts for {@link NetworkType#MOBILE_4G}, {@link NetworkType#MOBILE_3G}
 * and {@link NetworkType#WIFI} networks.
 */
public class DnsManager extends EventListener implements Dns, NetworkListener, DnsCacheListener {

    /**
     * getInstance creates this lazily with double-checked locking; volatile makes the fully built
     * manager visible to other threads.
     */
    public static volatile DnsManager instance;
    /**
     * Elapsed-realtime moment when currentKey was last set; getCurrentKey recomputes the key after
     * 30 s, and prefetchDns resets it on each network change.
     */
    public long keyTimeMillis = 0;
    public String currentKey = null;
    /**
     * Time of the last accepted prefetch, used to ignore network changes arriving within 300 ms of
     * it.
     */
    public AtomicLong lastPrefetchMillis = new AtomicLong(0);
    public DnsCache cache = null;
    public ConnectionPreCreator preCreator;
    public Dns systemDns;
    // 缓存最近解析的域名，便于切换网络时prefetch.
    public LruCache<String, String> recentHosts;
    public DnsPrefetcher prefetcher;

    public DnsManager() {
        Dns dns = new SystemDns();
        cache = new DnsCache(10 * 60 * 1000);
        recentHosts = new LruCache<>(16);
        systemDns = dns;
        if (this.systemDns == null) {
            this.systemDns = new SystemDns();
        }
        prefetcher = new DnsPrefetcher(this, this.systemDns);
        // Registering as a NetworkListener makes the monitor call prefetchDns on each network
        // change.
        NetworkMonitor.getInstance().addListener(this);
    }

    public static DnsManager getInstance() {
        if (instance == null) {
            synchronized (DnsManager.class) {
                if (instance == null) {
                    instance = new DnsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the cache bucket name. Wi-Fi gives SSID, underscore and BSSID, with a null SSID
     * treated as empty, so each access point gets its own bucket. Every 3G or 4G network shares
     * one fixed key. Other types, a null context or a missing BSSID give null, and a null key
     * turns caching off.
     */
    public final String networkKey(Context context, NetworkType networkType) {
        String prefs = null;
        if (networkType == NetworkType.WIFI) {
            if (context != null) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    WifiInfo wifiInfo = null;
                    try {
                        wifiInfo = wm.getConnectionInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (wifiInfo != null) {
                        String ssid = wifiInfo.getSSID();
                        String bssid = wifiInfo.getBSSID();
                        if (bssid != null) {
                            if (ssid == null) {
                                ssid = "";
                            }
                            prefs = StringUtils.concat(ssid, "_", bssid);
                        }
                    }
                }
            }
        } else if (networkType == NetworkType.MOBILE_4G || networkType == NetworkType.MOBILE_3G) {
            prefs = "[MOBILE_NETWORK]";
        }
        return prefs;
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // Only timeouts and refused connections drop the cached address; other I/O errors keep the
        // entry.
        if (ioe instanceof SocketTimeoutException || ioe instanceof ConnectException) {
            String pkey = getCurrentKey();

            String host = call.request().url().host();

            if (!TextUtils.isEmpty(pkey) && !TextUtils.isEmpty(host)) {
                Logger2.debug("remove dns cache for %s : %s", pkey, host);
                ConcurrentHashMap<String, CacheEntry> map = cache.hostCache.get(pkey);
                if (map != null) {
                    map.remove(host);
                }
            }
        }
    }

    public final String getCurrentKey() {
        long time = SystemClock.elapsedRealtime();
        // Example: with the key computed at 10000, a call at 45000 is 35000 ms later, over 30000,
        // so the type and key are read again. The check repeats under the lock so that only one
        // thread stores the new key, while the slow read itself stays outside the lock.
        if (time - keyTimeMillis > 30000) {
            NetworkType newType = PluginUtils.getNetworkType4(HttpClient.Holder.INSTANCE.appContext);
            String key = networkKey(HttpClient.Holder.INSTANCE.appContext, newType);
            synchronized (this) {
                if (time - keyTimeMillis > 30000) {
                    currentKey = key;
                    keyTimeMillis = time;
                }
            }
        }
        Logger2.info("getCurrentKey costs %s", SystemClock.elapsedRealtime() - time);
        return currentKey;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Recorded before the cache check, so hits also keep the host among the recent ones that
        // get prefetched.
        recentHosts.put(hostname, hostname);

        String pkey = getCurrentKey();
        List<InetAddress> addresses = cache.getCached(pkey, hostname);
        if (addresses == null) {
            Logger2.info("get dns by system lookup for %s", hostname);
            addresses = systemDns.lookup(hostname);
            // Empty or null results are never cached. The key is read again because it may have
            // been refreshed during the system lookup.
            if (addresses != null && addresses.size() > 0) {
                if (pkey != null) {
                    pkey = getCurrentKey();
                    if (!TextUtils.isEmpty(pkey)) {
                        Logger2.info("update dns cache for %s : %s", pkey, hostname);
                        cache.putAddresses(pkey, hostname, addresses);
                    }
                }
            }
        } else {
            Logger2.debug("get dns from cache for %s : %s", pkey, hostname);
        }
        return addresses;
    }

    /**
     * To prefetch dns if needed.
     */
    public void prefetchDns(NetworkType newType) {
        if (newType == NetworkType.MOBILE_4G || newType == NetworkType.MOBILE_3G || newType == NetworkType.WIFI) {

            // The key is set directly rather than through getCurrentKey, so lookups switch buckets
            // at once instead of waiting up to 30 s for a refresh.
            long time = SystemClock.elapsedRealtime();
            String key = networkKey(HttpClient.Holder.INSTANCE.appContext, newType);
            synchronized (this) {
                currentKey = key;
                keyTimeMillis = time;
            }

            if (time - lastPrefetchMillis.get() >= 300) {
                DnsCallback callback = null;
                // All mobile networks share one key, so the mobile bucket may hold answers from
                // before the change. It is cleared, and if a pre-creator exists, resolved hosts
                // are connected ahead of use.
                if ((newType == NetworkType.MOBILE_4G || newType == NetworkType.MOBILE_3G) && "[MOBILE_NETWORK]".equals(currentKey)) {
                    Logger2.info("mobile network, clear mobile dns cache");
                    cache.hostCache.remove(currentKey);
                    if (preCreator != null) {
                        callback = new PreCreateCallback(this);
                    }
                }
                lastPrefetchMillis.set(time);
                Set<String> hosts = recentHosts.snapshot().keySet();
                lastPrefetchMillis.set(SystemClock.elapsedRealtime());
                prefetcher.prefetch(hosts, callback);

                if (newType == NetworkType.WIFI) {
                    if (preCreator != null) {
                        preCreator.preCreateConnection();
                    }
                }
            } else {
                Logger2.info("prefetch dns too frequently, ignore it.");
            }
        }
    }

    public static ConnectionPreCreator getPreCreator(DnsManager manager) {
        return manager.preCreator;
    }

}
