/*
 * Supplies OkHttp with the event listener held in the config, handing the same instance to every
 * call and reading the field again on each create.
 */
package app.http.client;

import okhttp3.Call;
import okhttp3.EventListener;

public final class ConfiguredEventListenerFactory
        implements EventListener.Factory
{
    public final ImageLoaderConfig config;


    @Override
    public EventListener create(Call call)
    {
        return this.config.eventListener;
    }
    public ConfiguredEventListenerFactory(ImageLoaderConfig config) {
        this.config = config;
    }
}
