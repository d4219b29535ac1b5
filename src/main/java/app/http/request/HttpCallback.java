package app.http.request;

/**
 * 功能描述：定义 HTTP 请求的回调接口
 */
public interface HttpCallback<T> {
    void onSuccess(T data);

    /**
     * Receives the failure as a plain Object; RetryingFailureCall passes the Exception it was
     * given.
     */
    void onError(Object obj);
}
