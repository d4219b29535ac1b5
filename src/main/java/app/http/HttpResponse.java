package app.http;

import java.util.List;
import java.util.Map;

public class HttpResponse<T> {

  public Exception exception;

  public HttpResponse(Builder<T> builder) {
    int code = builder.code;
    T body = builder.body;
    long contentLength = builder.contentLength;
    exception = builder.error;
    String message = builder.message;
    Map<String, List<String>> headers = builder.headers;
  }

  public static class Builder<T> {

    public int code;

    public T body;

    public long contentLength;

    public Exception error;

    public String message;

    public Map<String, List<String>> headers;

    public Builder() {
      code = 0;
      body = null;
      contentLength = 0;
      error = null;
      message = null;
    }
  }
}
