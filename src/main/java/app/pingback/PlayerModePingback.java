/*
 * Builds the player-mode click event "player_pbcldctr" on the fields of PlayerBasePingback and
 * PlayerPingback. fillPingback maps each field to its key, then applies the CompatPingback handler
 * and the routed handler. reset() clears every field and returns the object to a pool of two.
 */
package app.pingback;

import android.support.annotation.NonNull;

import android.support.v4.util.Pools;

import app.pingback2.PingbackInitializer;
import app.pingback.core.PingbackRouter;
import app.pingback.legacy.CompatPingback;

import org.velreren.android.pingback.Pingback;

/**
 * 点击事件打点
 */
public final class PlayerModePingback extends PlayerBasePingback {

  public static final Pools.SynchronizedPool<PlayerModePingback> pool
      = new Pools.SynchronizedPool<PlayerModePingback>(2);

  /**
   * Lazily set by getUrl(); one value is shared by all PlayerModePingback instances.
   */
  public static String basePath;

  @Override
  public String getEventName() {
    return "player_pbcldctr";
  }

  @Override
  public void fillPingback(@NonNull Pingback pb) {
    pb.addParamIfAbsent("rpage", referrerPage);
    pb.addParamIfAbsent("ce", clickEvent);
    // playMode2 and the inherited playMode are separate values, sent as "playmode" and "duby".
    pb.addParamIfAbsent("playmode", playMode2);
    pb.addParamIfAbsent("upid", upId);
    pb.addParamIfAbsent("t", eventType);
    pb.addParamIfAbsent("c1", rseat);
    pb.addParamIfAbsent("r", rpage);
    pb.addParamIfAbsent("ve", bstp);
    pb.addParamIfAbsent("ht", tvid);
    pb.addParamIfAbsent("pt", vid);
    pb.addParamIfAbsent("hu", playerType);
    pb.addParamIfAbsent("isdm", playStatus);
    pb.addParamIfAbsent("duby", playMode);
    pb.addParamIfAbsent("ra", quality);
    pb.addParamIfAbsent("clt", duration);
    pb.addParamIfAbsent("s2", position);
    pb.addParamIfAbsent("s3", network);
    pb.addParamIfAbsent("s4", albumId);
    pb.addParamIfAbsent("ps2", channelId);
    pb.addParamIfAbsent("ps3", programId);
    pb.addParamIfAbsent("ps4", videoId);
    pb.addParamIfAbsent("stype", sourceType);
    pb.applyHandler(CompatPingback.getInstance(), true);
    pb.applyHandler(PingbackRouter.route(pb), true);
  }

  @Override
  public String[] getKeyFields() {
    // eventType comes before referrerPage, matching their KeyField signatures 0 and 2.
    return new String[] { eventType, referrerPage };
  }

  @Override
  public String getUrl() {
    // The first call builds the SDK version plus "/b" and stores it for later calls.
    if (basePath == null) {
      basePath = PingbackInitializer.getSdkVersion() + "/b";
    }
    return basePath;
  }

  @Override
  public void reset() {
    super.reset();
    this.referrerPage = null;
    this.clickEvent = null;
    this.playMode2 = null;
    this.upId = null;
    this.eventType = null;
    this.rseat = null;
    this.rpage = null;
    this.bstp = null;
    this.tvid = null;
    this.vid = null;
    this.playerType = null;
    this.playStatus = null;
    this.playMode = null;
    this.quality = null;
    this.duration = null;
    this.position = null;
    this.network = null;
    this.albumId = null;
    this.channelId = null;
    this.programId = null;
    this.videoId = null;
    this.sourceType = null;
    // The object is released last, after the fields are cleared; an IllegalStateException from
    // releasing an object that is already pooled is ignored.
    try {
      pool.release(this);
    } catch (IllegalStateException softened) {
    }
  }
}
