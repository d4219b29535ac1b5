package app.http;

/** Turns an HttpRequest into the request the HTTP client dispatches (see RequestFactory). */
public interface RequestEngine {
}
