/*
 * Contract for requesting configuration from a URL and reporting the outcome to a listener.
 */
package net.dalvenia.core;

public interface ConfigFetcher {

    void fetchConfig(String url, ConfigListener listener);
}
