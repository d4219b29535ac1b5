/*
 * Each invoke builds a new OkHttpClient from the held DnsPrefetcher. The client has a fixed
 * 30-second connect timeout, read and write timeouts taken from getTimeoutSeconds, no retry on
 * connection failure, and two interceptors.
 */
package app.upload3;

import java.util.concurrent.TimeUnit;

import app.request.params.SignatureInterceptor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
   public final DnsPrefetcher config;

   public OkHttpClientFactory(DnsPrefetcher config) {
      super(0);
      this.config = config;
   }

   @Override
   public OkHttpClient invoke() {
      // Interceptors run in the order they are added, so NetworkInfoInterceptor, built from the
      // app key and upload id, handles each request before SignatureInterceptor.
      return new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout((long)this.config.getTimeoutSeconds(), TimeUnit.SECONDS).writeTimeout((long)this.config.getTimeoutSeconds(), TimeUnit.SECONDS).retryOnConnectionFailure(false).addInterceptor(new NetworkInfoInterceptor(this.config.appKey, this.config.getUploadId())).addInterceptor(new SignatureInterceptor()).build();
   }
}
