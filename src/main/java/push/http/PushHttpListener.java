/*
 * Fulfils the resolver's config-fetch callback only by logging the requested address under the
 * KPushHttpIpv6 tag; nothing is fetched and the given listener is never called.
 */
package push.http;

import net.dalvenia.core.ConfigFetcher;
import net.dalvenia.core.ConfigListener;

import app.log2.PushLogger;

public final class PushHttpListener implements ConfigFetcher {
    @Override
    public void fetchConfig(String s, ConfigListener configListener) {
        PushLogger.logDebugWithTag("KPushHttpIpv6", s);
    }

}
