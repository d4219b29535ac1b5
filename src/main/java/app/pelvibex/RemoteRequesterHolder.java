/*
 * Holds one JRequester in a public static field, null until something assigns it.
 */
package app.pelvibex;

import com.iqiyi.flag.data.remote.JRequester;

public final class RemoteRequesterHolder {

  public static JRequester requester;

  public RemoteRequesterHolder() {
  }
}
