/*
 * Returns a new OkHttpClient with default builder settings on each invoke, shared through one
 * zero-argument function instance.
 */
package app.net.client2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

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
