package net.dalvenia.core;

import app.http.Callback;

/**
 * Forwards the result of the asynchronous config request to the ConfigManager that asked for it,
 * passing the body as a String on success and the exception on error; the listener must be a
 * ConfigManager, and a null listener drops the result.
 */
public class ConfigCallback  implements Callback {

    public final ConfigListener listener;

    public ConfigCallback(HttpConfigFetcher httpConfigFetcher, ConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object resp) {
        if (listener != null) {
            ConfigManager manager = (ConfigManager) listener;
            manager.onConfigResponse((String)resp);
        }

    }

    @Override
    public void onError(Exception e) {
        if (listener != null) {
            ConfigManager manager = (ConfigManager) listener;
            manager.onError(e);
        }

    }

}
