package app.http;

/** The client settings HttpClientHolder applies when it starts the HTTP client (see RequestState). */
public interface RequestAdapter {
}
