/*
 * A ConfigFetcher that only debug-logs each message under the ImHttpIpv6Utils tag and never calls
 * the listener.
 */
package im.ipv6;

import com.iqiyi.hcim.utils.L;

import net.dalvenia.core.ConfigFetcher;
import net.dalvenia.core.ConfigListener;

public final class Ipv6LogListener implements ConfigFetcher {
    @Override
    public void fetchConfig(String msg, ConfigListener configListener) {
        L.d("ImHttpIpv6Utils", msg);
    }
}
