/*
 * Pooled click pingback of type 21, with the same life cycle as the other pooled pingbacks here.
 * obtain reuses or creates an instance and resets its send flags, and callers set the public
 * fields directly because this class has no setters. fillPingback copies the fields into query
 * keys and applies the default and routed handlers. reset clears the fields and returns the
 * instance to the pool.
 */
package app.pingback;

import android.support.annotation.NonNull;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;

import android.support.v4.util.Pools;
import app.pingback2.PingbackInitializer;
import app.pingback.core.PingbackRouter;
import app.pingback.legacy.DefaultPingback;

/**
 * 通用点击统计日志。
 */
public final class ClickPingback extends BasePingback {
    public static String actUrl2;
    /**
     * Two idle instances at most; extra instances released while the pool is full are dropped.
     */
    public static final Pools.SynchronizedPool<ClickPingback> pool = new Pools.SynchronizedPool<>(2);

    @PingbackKeep
    public static ClickPingback obtain() {
        ClickPingback clickPingback = pool.acquire();
        if (clickPingback == null) {
            clickPingback = new ClickPingback();
        }
        // The flags are set again because a pooled instance keeps those from its previous use;
        // type goes back to 21 after reset nulled it.
        clickPingback.saveLocal = true;
        clickPingback.enabled = true;
        clickPingback.compressed = false;
        clickPingback.sequence = 0;
        clickPingback.timestamp = 0;
        clickPingback.sent = false;
        clickPingback.cleared = true;
        clickPingback.type = "21";
        return clickPingback;
    }

    @Override
    public String getEventName() {
        return "act_pbcldctr";
    }

    @Override
    public void fillPingback(@NonNull Pingback pingback) {
        // s4 is added first here; block2 goes out as block, itemList as itemlist, actId as bstp,
        // actType as ce and actUrl as hu.
        pingback.addParamIfAbsent("s4", s4);
        pingback.addParamIfAbsent("t", type);
        pingback.addParamIfAbsent("rpage", rpage);
        pingback.addParamIfAbsent("block", block2);
        pingback.addParamIfAbsent("position", position);
        pingback.addParamIfAbsent("itemlist", itemList);
        pingback.addParamIfAbsent("bstp", actId);
        pingback.addParamIfAbsent("ce", actType);
        pingback.addParamIfAbsent("hu", actUrl);

        pingback.applyHandler(DefaultPingback.getInstance(), true);
        pingback.applyHandler(PingbackRouter.route(pingback), true);
    }

    @Override
    public String[] getKeyFields() {
        // Matches the three KeyField fields of BasePingback, signatures 1 to 3.
        return new String[]{type, rpage, block2};
    }

    @Override
    public String getUrl() {
        // Cached in its own static, separate from the ActPingback and EventPingback URLs, though
        // all three resolve to the same SDK version plus /act string.
        if (actUrl2 == null) {
            actUrl2 = PingbackInitializer.getSdkVersion() + "/act";
        }
        return actUrl2;
    }

    @Override
    public void reset() {
        super.reset();
        s4 = null;
        type = null;
        rpage = null;
        block2 = null;
        position = null;
        itemList = null;
        actId = null;
        actType = null;
        actUrl = null;
        // Released only after every field is nulled, so a reused instance starts empty; an
        // IllegalStateException from releasing an instance already in the pool is ignored.
        try {
            pool.release(this);
        } catch (IllegalStateException ignore) {
            // 可能的异常，在reset中忽略
        }
    }
}
