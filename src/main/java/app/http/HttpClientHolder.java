/*
 * Single process-wide holder of the request adapter and engine, created lazily by getInstance with
 * double-checked locking. HttpRequest.execute and enqueue both refuse to do any work until init
 * has set initialized to true.
 */
package app.http;

import android.content.Context;

import passport.http.adapter.RequestState;

public class HttpClientHolder {

  public RequestAdapter adapter = null;

  public RequestEngine engine = null;

  public boolean initialized = false;

  public void init(Context context) {
    initialized = true;
    if (adapter != null) {
      // The adapter must be a RequestState or this cast throws. Its pending owner takes the stored
      // settings and options, and owner is then cleared, so a later init skips this step unless
      // owner is set again.
      RequestState state = (RequestState) adapter;
      if (state.owner != null) {
        state.owner.setPriority(state.retryCount);
        state.owner.followRedirects = state.finished;
        state.options.init(context, state.owner);
        state.owner = null;
      }
    }
  }

  public static HttpClientHolder instance;

  public static HttpClientHolder getInstance() {
    if (instance == null) {
      synchronized (HttpClientHolder.class) {
        if (instance == null) {
          instance = new HttpClientHolder();
        }
      }
    }
    return instance;
  }

}
