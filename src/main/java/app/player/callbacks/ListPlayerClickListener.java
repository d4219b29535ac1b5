/*
 * Handles a tap on a list player. It requests the view's current position with a
 * ListFullPlayAction that opens full-screen play. It then sends a click pingback: page, block and
 * seat come from the view's play-stats source set, and the parameter is the feed id.
 */
package app.player.callbacks;

import android.view.View;

import com.iqiyi.flag.player.ListPlayerView;

import app.pingback.EventPingback;
import app.pingback.PlayStats;
import app.pingback.SourceSet;
import app.ui.job.FileUtilsKt;

public final class ListPlayerClickListener implements View.OnClickListener {
  public final ListPlayerView view;

  public ListPlayerClickListener(ListPlayerView view) {
    this.view = view;
  }

  @Override
  public final void onClick(View it) {
    this.view.requestPosition(new ListFullPlayAction(this));
    EventPingback eventPingback = EventPingback.obtain();
    PlayStats playStats = this.view.getPlayStats();
    String feedIdText = null;
    SourceSet sourceSet;
    String rpage;
    // Each field re-reads getPlayStats and falls back to null when the stats or their source set
    // are missing. A view with no stats therefore sends null page, block, seat and parameter.
    if(playStats != null && (sourceSet = playStats.getSourceSet()) != null) {
      rpage = sourceSet.getRpage();
    } else {
      rpage = null;
    }
    eventPingback.rpage = rpage;
    PlayStats playStats1 = this.view.getPlayStats();
    SourceSet sourceSet1;
    String block;
    if(playStats1 != null && (sourceSet1 = playStats1.getSourceSet()) != null) {
      block = sourceSet1.getBlock();
    } else {
      block = null;
    }
    eventPingback.block3 = block;
    PlayStats playStats2 = this.view.getPlayStats();
    SourceSet sourceSet2;
    String rseat;
    if(playStats2 != null && (sourceSet2 = playStats2.getSourceSet()) != null) {
      rseat = sourceSet2.getRseat();
    } else {
      rseat = null;
    }
    eventPingback.rseat = rseat;
    PlayStats playStats3 = this.view.getPlayStats();
    if(playStats3 != null) {
      Long feedId = playStats3.getFeedId();
      if(feedId != null) {
        // The feed id is sent as decimal text, so 12345 becomes "12345".
        feedIdText = String.valueOf(feedId.longValue());
      }
    }

    eventPingback.rParam = feedIdText;
    // The same md5 of the view's identity hash is used as in the detail listener, giving one value
    // per view instance.
    eventPingback.actType = FileUtilsKt.md5(String.valueOf(this.view.hashCode()));
    eventPingback.send();
  }
}
