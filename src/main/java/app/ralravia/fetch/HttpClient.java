/*
 * Abstract HTTP client. Subclasses implement execute, which IqidFetcher calls with a null callback
 * and then reads the returned HttpResponse. readStream is a shared helper that turns a reply
 * stream into text.
 */
package app.ralravia.fetch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class HttpClient {
    public abstract HttpResponse<?> execute(HttpRequest<?> httpRequest, Callback<?> callback);

    public interface Callback<T> {
        void onSuccess(T t);

        void onFailure(Throwable th);
    }

    /**
     * Reads the whole stream in chunks of 4096 chars until read returns -1. Null input gives null.
     * The reader uses the platform default charset, not a request's charset.
     */
    public String readStream(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        while (true) {
            int count = reader.read(buffer);
            if (count != -1) {
                sb.append(buffer, 0, count);
            } else {
                return sb.toString();
            }
        }
    }
}
