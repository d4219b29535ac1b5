/*
 * Sends an HttpRequest through one abstract method, send. The execute, enqueue and sendRequest
 * defaults only forward to it, so an implementer writes send alone.
 */
package app.http.request;

/**
 * 功能描述：发送网络请求的接口
 */
public interface HttpSender {
    <T> void send(HttpRequest httpRequest);

    /**
     * Other names callers give to send.
     */
    default void execute(HttpRequest httpRequest) {
        send(httpRequest);
    }

    default void enqueue(HttpRequest httpRequest) {
        send(httpRequest);
    }

    default void sendRequest(HttpRequest httpRequest) {
        send(httpRequest);
    }
}
