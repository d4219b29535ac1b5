/*
 * Delivers a finished Response2 to a callback with every value of each header, taken from the
 * response's cache entry. dispatch passes null headers when there is no cache entry, and it prints
 * any exception the subclass throws instead of rethrowing it.
 */
package app.net.callback;

import java.util.List;
import java.util.Map;

import app.network.Response2;

/**
 * 返回类型为 Response 类型中的 dataType参数类型，回调时附带多值 headers
 */
public abstract class MultiHeaderHandler<T> implements ResponseCallback<T> {

    @Override
    public void onResponse(T response) {
    }

    public abstract void onResponseWithHeaders(T response, Map<String, List<String>> headers);

    public void dispatch(Response2<T> response) {
        try {
            Map<String, List<String>> headers = null;
            if (response.cacheEntry != null) {
                headers = response.cacheEntry.headers;
            }
            this.onResponseWithHeaders(response.result, headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
