package app.core.module.router.marker;

import android.net.Uri;

import java.util.List;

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

    public String getHost() {
        return Uri.parse(url).getHost();
    }

    /**
     * The url's path segments, e.g. [goal, 12] for iqiyi://router/goal/12.
     */
    public List<String> getPath() {
        return Uri.parse(url).getPathSegments();
    }
}
