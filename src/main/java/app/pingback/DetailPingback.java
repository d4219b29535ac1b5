/*
 * Builds the detail-page click event "player_pbcldctr" with t = "15". obtain() takes an instance
 * from a pool of two or makes one, then sets the send flags and eventType. The setters fill fields
 * by chaining, and fillPingback maps each field to its key before the CompatPingback handler and
 * the routed handler run. reset() clears the fields and returns the object to the pool.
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
public final class DetailPingback extends DetailPingbackBase {

  public static final Pools.SynchronizedPool<DetailPingback> pool
      = new Pools.SynchronizedPool<DetailPingback>(2);

  @PingbackKeep
  public static DetailPingback obtain() {
    DetailPingback result = pool.acquire();
    // A null from pool.acquire() means there is nothing to reuse, so a new instance is built.
    if (result == null) {
      result = new DetailPingback();
    }
    // These flags are set on every call, fresh or reused, so obtain() does not depend on what an
    // earlier use or super.reset() left behind.
    result.saveLocal = true;
    result.enabled = true;
    result.compressed = false;
    result.sequence = 0;
    result.timestamp = 0;
    result.sent = true;
    result.cleared = false;
    // reset() nulls eventType, so it is restored here; "15" matches the KeyField default in
    // DetailPingbackBase.
    result.eventType = "15";
    return result;
  }

  /**
   * This is cached by getUrl() and shared by every DetailPingback, apart from the other classes'
   * basePath fields.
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

  @PingbackKeep
  public DetailPingback setRpage(String rpage) {
    // referrerPage goes out as "rpage"; the inherited rpage field is a different value, sent as
    // "r".
    super.referrerPage = rpage;
    return this;
  }

  @PingbackKeep
  public DetailPingback setCe(String ce) {
    super.clickEvent = ce;
    return this;
  }

  @PingbackKeep
  public DetailPingback setVe(String ve) {
    super.bstp = ve;
    return this;
  }

  @PingbackKeep
  public DetailPingback setS2(String s2) {
    this.position = s2;
    return this;
  }

  @PingbackKeep
  public DetailPingback setS3(String s3) {
    this.network = s3;
    return this;
  }

  @PingbackKeep
  public DetailPingback setS4(String s4) {
    this.albumId = s4;
    return this;
  }

  @Override
  public String[] getKeyFields() {
    // eventType comes first, then referrerPage, in the same order as their KeyField signatures 0
    // and 2.
    return new String[] { eventType, referrerPage };
  }

  @Override
  public String getUrl() {
    // This is computed on the first call only: the SDK version string with "/b" appended, so "3"
    // gives "3/b".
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
    // SynchronizedPool.release returns false when both slots are taken, which drops this object.
    // It throws IllegalStateException if the object is already pooled; that is caught, so a
    // repeated reset() does not fail.
    try {
      pool.release(this);
    } catch (IllegalStateException softened) {
    }
  }
}
