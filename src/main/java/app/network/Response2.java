package app.network;

import app.net.http.cache.Cache;
import app.http.error.RequestException;

/**
 * 统包装服务器网络响应的结构
 * Encapsulates a parsed response for delivery.
 *
 * @param <T> Parsed type of this response
 */
public class Response2<T> {

  /** Returns a successful response containing the parsed result. */
  public static <T> Response2<T> success(T result, Cache.CacheEntry cacheEntry,int statusCode,long timpstamp,long time1,String headers,String url,String msg) {
    return new Response2<T>(result, cacheEntry, statusCode, timpstamp, time1, headers, url, msg);
  }

  /**
   * Returns a failed response containing the given error and status code.
   */
  public static <T> Response2<T> error(RequestException error,int stCode) {
    // Error responses carry no message.
    return new Response2<T>(error,stCode, null);
  }
  /**
   * Parsed response, or null in the case of error. */
  public final T result;
  public final int statusCode;
  /**
    * Error, only set in the case of error.
    * */
  public final RequestException error;
  /** Cache metadata for this response, or null in the case of error. */
  public final Cache.CacheEntry cacheEntry;
  /** Response time, or 0 in the case of error. */
  public final long timestamp;
  public boolean intermediate = false;
  public boolean fromCache = false;
  public String message = null;
  /** Returns whether this response is considered successful. */
  public boolean isSuccess() {
    // Success depends only on error, so a success response with a null result still counts as
    // successful.
    return error == null;
  }
  /**
   * Only the result, cache entry, status, timestamp and message are kept; the other arguments are
   * not stored.
   */
  public Response2(T result, Cache.CacheEntry cacheEntry,int statusCode,long timpstamp,long time1,String headers,String url,String msg) {
    this.result = result;
    this.cacheEntry = cacheEntry;
    this.error = null;
    this.statusCode = statusCode;
    this.timestamp = timpstamp;
    message = msg;
  }

  public Response2(RequestException error,int statusCode,String msg) {
    this.result = null;
    this.cacheEntry = null;
    this.error = error;
    this.statusCode = statusCode;
    this.timestamp = 0;
    message = msg;
  }
}
