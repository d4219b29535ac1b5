package app.net.client2;

import g.g.a.Function0;

import g.g.b.Lambda;

import okhttp3.OkHttpClient;

/**
 * Zero-argument factory. Each invoke call builds a new default OkHttpClient.
 */
public final class OkHttpClientFactory extends Lambda implements Function0 {
  public static final OkHttpClientFactory instance = new OkHttpClientFactory();

  public OkHttpClientFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return (new OkHttpClient.Builder()).build();
  }
}
