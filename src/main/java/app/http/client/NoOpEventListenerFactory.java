/*
 * OkHttp listener factory that builds a new TimingListener for every call it is asked about.
 */
package app.http.client;

import net.ixveno.TimingListener;

import okhttp3.Call;
import okhttp3.EventListener;

public final class NoOpEventListenerFactory
        implements EventListener.Factory
{
    @Override
    public EventListener create(Call call)
    {
        return new TimingListener();
    }
}
