/*
 * Keeps one process-wide list of hosts in a static ArrayList. addHost appends without checking for
 * duplicates and returns the receiver for chaining. A null host fails Kotlin's parameter check
 * before anything is added.
 */
package app.pingback.input;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class HostWhitelist {
  public static final List<String> hosts;

  @NotNull
  public final HostWhitelist addHost(@NotNull String host) {
    if (host == null) {
      Intrinsics.checkNotNullParameter(null, "host");
    }

    hosts.add(host);
    return this;
  }
  public static final HostWhitelist INSTANCE;

  static {
    INSTANCE = new HostWhitelist();
    // This list of paths is built but not kept.
    CollectionsKt.listOf(new String[]{"/v1/feed/auth/publish", "/api/video/", "/api/video/image/"});
    hosts = new ArrayList<>();
  }
}
