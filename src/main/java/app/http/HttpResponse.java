/*
 * Immutable result of a synchronous request, copied field by field from its Builder. A failed call
 * is signalled by a non-null exception, not by a thrown error.
 */
package app.http;

import java.util.List;
import java.util.Map;

public class HttpResponse<T> {

  public Exception exception;

  public int code;

  public T body;

  public long contentLength;

  public String message;

  public Map<String, List<String>> headers;

  public HttpResponse(Builder<T> builder) {
    code = builder.code;
    body = builder.body;
    contentLength = builder.contentLength;
    exception = builder.error;
    message = builder.message;
    headers = builder.headers;
  }

  public static class Builder<T> {

    public int code;

    public T body;

    public long contentLength;

    public Exception error;

    public String message;

    public Map<String, List<String>> headers;

    /**
     * Headers are not set here, so they stay null unless the request copies them from a cache
     * entry.
     */
    public Builder() {
      code = 0;
      body = null;
      contentLength = 0;
      error = null;
      message = null;
    }
  }
}
