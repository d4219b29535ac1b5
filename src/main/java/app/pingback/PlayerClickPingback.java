/*
 * Builds the player click event "player_pbcldctr" with t = "13" on inherited fields. Callers take
 * an instance from obtain() and chain setters. fillPingback maps each field to its key, then
 * applies the CompatPingback handler and then the routed one. reset() clears everything and puts
 * the object back in the pool.
 */
package app.pingback;

import android.support.annotation.NonNull;

import android.support.v4.util.Pools;

import app.pingback2.PingbackInitializer;
import app.pingback.core.PingbackRouter;
import app.pingback.legacy.CompatPingback;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;

/**
 * 点击事件打点
 */
public final class PlayerClickPingback extends BaseLogPingback {
  /**
   * Holds at most two released instances; acquire() returns null when it is empty.
   */
  public static final Pools.SynchronizedPool<PlayerClickPingback> pool
      = new Pools.SynchronizedPool<PlayerClickPingback>(2);

  /**
   * Every instance, fresh or reused, gets the same flags and type = "13". This is needed because
   * reset() leaves type null.
   */
  @PingbackKeep
  public static PlayerClickPingback obtain() {
    PlayerClickPingback result = pool.acquire();
    // A null from pool.acquire() means there is nothing to reuse, so a new instance is built.
    if (result == null) {
      result = new PlayerClickPingback();
    }
    result.saveLocal = true;
    result.enabled = true;
    result.compressed = false;
    result.sequence = 0;
    result.timestamp = 0;
    result.sent = true;
    result.cleared = false;
    result.type = "13";
    return result;
  }

  /**
   * Filled lazily by getUrl() and shared by all PlayerClickPingback instances.
   */
  public static String basePath;

  @Override
  public String[] getKeyFields() {
    // Listed as type first, then rpage2.
    return new String[] { type, rpage2 };
  }

  @Override
  public String getEventName() {
    return "player_pbcldctr";
  }

  @Override
  public void fillPingback(@NonNull Pingback pb) {
    // Several keys come from fields with other names: rpage2 as "rpage", extra as "ce", extraOne
    // as "tm", extraTwo as "endtp", and bstp as "ve".
    pb.addParamIfAbsent("rpage", rpage2);
    pb.addParamIfAbsent("ce", extra);
    pb.addParamIfAbsent("t", type);
    pb.addParamIfAbsent("tm", extraOne);
    pb.addParamIfAbsent("endtp", extraTwo);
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
  public String getUrl() {
    // Built once from the SDK version plus "/b"; later calls return the cached string even if the
    // version changes.
    if (basePath == null) {
      basePath = PingbackInitializer.getSdkVersion() + "/b";
    }
    return basePath;
  }

  @Override
  public void reset() {
    // super.reset() runs first and the fields are nulled next. Release comes last, so the instance
    // is cleared before another obtain() can take it.
    super.reset();
    this.rpage2 = null;
    this.extra = null;
    this.type = null;
    this.extraOne = null;
    this.extraTwo = null;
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
    // Releasing an object that is already in the pool throws IllegalStateException; it is
    // swallowed, so a repeated reset() does not fail.
    try {
      pool.release(this);
    } catch (IllegalStateException softened) {
    }
  }

  @PingbackKeep
  public PlayerClickPingback setRpage(String rpage) {
    // setRpage fills rpage2 (key "rpage"), while setR below fills the separate rpage field (key
    // "r").
    this.rpage2 = rpage;
    return this;
  }

  @PingbackKeep
  public PlayerClickPingback setCe(String ce) {
    this.extra = ce;
    return this;
  }

  @PingbackKeep
  public PlayerClickPingback setTm(String tm) {
    this.extraOne = tm;
    return this;
  }

  @PingbackKeep
  public PlayerClickPingback setEndType(String endType) {
    this.extraTwo = endType;
    return this;
  }

  @PingbackKeep
  public PlayerClickPingback setR(String r) {
    this.rpage = r;
    return this;
  }

  @PingbackKeep
  public PlayerClickPingback setVe(String ve) {
    this.bstp = ve;
    return this;
  }

  @PingbackKeep
  public PlayerClickPingback setPt(String pt) {
    // pt maps to vid; tvid, sent as "ht", has no setter here.
    this.vid = pt;
    return this;
  }

  @PingbackKeep
  public PlayerClickPingback setS2(String s2) {
    this.position = s2;
    return this;
  }

  @PingbackKeep
  public PlayerClickPingback setS3(String s3) {
    this.network = s3;
    return this;
  }

  @PingbackKeep
  public PlayerClickPingback setS4(String s4) {
    this.albumId = s4;
    return this;
  }
}
