/*
 * Builds the startup-exit event sent when the app comes back to the foreground. fillPingback
 * copies the startup fields and exit fields into the Pingback under short keys, then applies the
 * FullPingback handler and the handler PingbackRouter picks for it. reset() clears every field and
 * hands the object back to a pool of two, so an instance must not be used after reset().
 */
package app.pingback;

import android.support.annotation.NonNull;

import android.support.v4.util.Pools;

import app.pingback2.PingbackInitializer;
import app.pingback.core.PingbackRouter;
import app.pingback.legacy.FullPingback;

import org.velreren.android.pingback.Pingback;

public final class AppToForegroundPingback extends StartupBasePingback {

  @Override
  public String getEventName() {
    return "startupexit_pbcldctr";
  }

  @Override
  public void fillPingback(@NonNull Pingback pb) {
    pb.addParamIfAbsent("t", eventType);
    pb.addParamIfAbsent("sttype", subType);
    pb.addParamIfAbsent("is_push_on", pushOn);
    pb.addParamIfAbsent("brand", brand);
    pb.addParamIfAbsent("pu_type", puType);
    // ctime, exitType and exitReason are not declared in StartupBasePingback; they go out under
    // the keys "os", "re" and "tm".
    pb.addParamIfAbsent("os", ctime);
    pb.addParamIfAbsent("re", exitType);
    pb.addParamIfAbsent("tm", exitReason);
    pb.applyHandler(FullPingback.getInstance(), true);
    pb.applyHandler(PingbackRouter.route(pb), true);
  }

  @Override
  public String[] getKeyFields() {
    return new String[] { eventType };
  }

  @Override
  public String getUrl() {
    if (basePath == null) {
      basePath = PingbackInitializer.getSdkVersion() + "/b";
    }
    return basePath;
  }

  @Override
  public void reset() {
    super.reset();
    this.eventType = null;
    this.subType = null;
    this.pushOn = null;
    this.brand = null;
    this.puType = null;
    this.ctime = null;
    this.exitType = null;
    this.exitReason = null;
    try {
      pool.release(this);
    } catch (IllegalStateException softened) {
    }
  }

  public static final Pools.SynchronizedPool<AppToForegroundPingback> pool
      = new Pools.SynchronizedPool<AppToForegroundPingback>(2);

  public static String basePath;
}
