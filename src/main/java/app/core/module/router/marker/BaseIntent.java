package app.core.module.router.marker;

import app.router.marker.RouterMarker;

/**
 * A routing request for one url, as the router's interceptors receive it.
 */
public class BaseIntent implements RouterMarker {
    private final String url;

    public BaseIntent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
