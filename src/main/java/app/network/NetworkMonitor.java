/*
 * Listens for Android connectivity broadcasts, keeps the current network type and its name, and
 * passes each new type to registered listeners so they can prefetch DNS. A single instance is
 * created lazily by getInstance, which also registers it as a receiver using the HTTP client's
 * application context, so it should be used after HttpClient.init has set that context.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.net.dns.NetworkListener;
import share.network.NetworkType;
import app.plugin.util.PluginUtils;

/**
 * 网络变动监听，根据网络变动，通知系统
 */
public class NetworkMonitor extends BroadcastReceiver {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile NetworkMonitor instance;
    /**
     * 网络切换监听
     */
    public List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    public NetworkType networkType = null;
    /**
     * Stays null until the first connectivity broadcast; the constructor sets only networkType.
     */
    public String networkTypeName = null;

    public NetworkMonitor() {
        this.networkType = PluginUtils.getNetworkType4(HttpClient.Holder.INSTANCE.appContext);
    }

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                    instance.register(HttpClient.Holder.INSTANCE.appContext);
                }
            }
        }
        return instance;
    }

    public final void register(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registration failures are caught and printed, leaving the instance unregistered.
            context.registerReceiver(this, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListener(NetworkListener listener) {
        if (null != listener) {
            this.listeners.add(listener);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            Logger2.d("Network changed, try to get network status");
            networkType = PluginUtils.getNetworkType4(context);
            networkTypeName = networkType.name();
            Logger2.d("Network changed, network status = %s", networkTypeName);
            // Listeners sit in a copy-on-write list, so adding one during this loop does not
            // disturb iteration.
            for (Object listener : listeners) {
                ((NetworkListener) listener).prefetchDns(networkType);
            }
        }
    }

}
