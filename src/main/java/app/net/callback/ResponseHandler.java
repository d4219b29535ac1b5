/*
 * Delivers a finished Response2 to a callback with single-valued headers, flattened from the cache
 * entry's multi-valued map. By default onResponseWithHeaders drops the headers and calls
 * onResponse, and both onResponse and onError do nothing, so a subclass overrides only what it
 * needs.
 */
package app.net.callback;

import java.util.List;
import java.util.Map;

import app.http.error.RequestException;
import app.network.Response2;

/**
 * 返回类型为 Response 类型中的 dataType参数类型
 * <p>比如：</p>
 * <p>
 * Response<String>.data 中有数据，返回类似为String<br>
 */
public abstract class ResponseHandler<T> implements ResponseCallback<T> {

    @Override
    public void onResponse(T response) {
    }

    public void onResponseWithHeaders(T response, Map<String, String> headers) {
        onResponse(response);
    }

    public void dispatch(Response2<T> response) {
        try {
            Map<String, String> headers = null;
            if (response.cacheEntry != null) {
                // the entry keeps every value of a header; this callback takes the first
                headers = new java.util.HashMap<>();
                for (Map.Entry<String, List<String>> header : response.cacheEntry.headers.entrySet()) {
                    // A header whose value list is null or empty is skipped, so it is absent from
                    // the map rather than mapped to null.
                    if (header.getValue() != null && !header.getValue().isEmpty()) {
                        headers.put(header.getKey(), header.getValue().get(0));
                    }
                }
            }
            this.onResponseWithHeaders(response.result, headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(RequestException error) {
    }
}
