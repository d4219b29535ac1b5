package app.http.request;

/**
 * 功能描述：发送网络请求的接口
 */
public interface HttpSender {
    <T> void send(HttpRequest httpRequest);
}
