package app.pingback.input;

import g.b.h_2;
import g.g.b.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class HostWhitelist {
  /**
   * Static and shared by every caller. addHost does not check for duplicates, so a host added
   * twice appears twice.
   */
  public static final List<String> hosts;

  @NotNull
  public final HostWhitelist addHost(@NotNull String host) {
    if (host == null) {
      Intrinsics.throwParameterIsNullException("host");
    }

    hosts.add(host);
    return this;
  }
  public static final HostWhitelist INSTANCE;

  static {
    INSTANCE = new HostWhitelist();
    // This list of paths is built but not kept.
    h_2.c(new String[]{"/v1/feed/auth/publish", "/api/video/", "/api/video/image/"});
    hosts = new ArrayList<>();
  }
}
