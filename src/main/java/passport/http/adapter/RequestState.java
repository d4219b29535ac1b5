package passport.http.adapter;

import app.http.RequestAdapter;
import app.network.HttpClient;

/**
 * The HTTP client settings that HttpClientHolder.init applies once: the builder (owner), its
 * priority (retryCount) and redirect switch (finished), and the client to start (options).
 */
public class RequestState implements RequestAdapter {

    public HttpClient.Builder owner;
    public int retryCount;
    public boolean finished = true;
    public HttpClient options = HttpClient.Holder.INSTANCE;

    public RequestState() {
        this(new Settings2());
    }

    public RequestState(Settings2 settings) {
        // maxRequests and threadCount become the network pool's maximum and core sizes.
        if (settings.maxRequests > 0) {
            settings.connectTimeout = settings.maxRequests;
        }
        if (settings.threadCount > 0) {
            settings.readTimeout = settings.threadCount;
        }
        this.owner = settings;
        this.retryCount = settings.priority;
        this.finished = settings.followRedirects;
    }

    /** Client settings with the request and thread limits the app picks from the CPU count. */
    public static class Settings2 extends HttpClient.Builder {
        public int maxRequests;
        public int threadCount;
    }
}
