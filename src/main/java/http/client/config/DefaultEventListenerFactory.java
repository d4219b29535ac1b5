/*
 * Gives every OkHttp call the DnsManager instance from getInstance as its event listener; the
 * engine argument is ignored.
 */
package http.client.config;

import app.net.dns.DnsManager;
import okhttp3.Call;
import okhttp3.EventListener;

public class DefaultEventListenerFactory implements EventListener.Factory {
	public DefaultEventListenerFactory(OkHttpEngine engine) {
	}
	@Override
	public EventListener create(Call call) {
		return DnsManager.getInstance();
	}
}
