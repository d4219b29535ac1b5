/*
 * Gives every call the single listener passed to the constructor, so calls share it; the engine
 * argument is ignored.
 */
package http.client.config;

import okhttp3.Call;
import okhttp3.EventListener;

public class FixedEventListenerFactory implements EventListener.Factory {
	public final EventListener listener;

	public FixedEventListenerFactory(OkHttpEngine engine, EventListener listener) {
		this.listener = listener;
	}

	@Override
	public EventListener create(Call call) {
		return listener;
	}
}
