/*
 * Handles a tap on the inline detail player. It asks the view for its current position, handing
 * over an action that opens the full-screen player, and then sends a click pingback for the player
 * block.
 */
package app.player.callbacks;

import android.view.View;

import com.iqiyi.flag.player.DetailPlayerView;

import app.pingback.EventPingback;
import app.ui.job.FileUtilsKt;

public final class DetailPlayerClickListener implements View.OnClickListener {
  public final DetailPlayerView view;

  public DetailPlayerClickListener(DetailPlayerView view) {
    this.view = view;
  }

  @Override
  public final void onClick(View it) {
    this.view.requestPosition(new FullPlayClickAction(this));
    EventPingback eventPingback = EventPingback.obtain();
    eventPingback.rpage = "dynadetail_page";
    eventPingback.block3 = "player_blk";
    eventPingback.rseat = "full_play";
    // actType carries an md5 digest of the view's identity hash, so taps on the same view instance
    // report the same value.
    eventPingback.actType = FileUtilsKt.md5(String.valueOf(this.view.hashCode()));
    eventPingback.send();
  }
}
