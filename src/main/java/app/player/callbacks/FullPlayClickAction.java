/*
 * Position callback for the detail player's full-play tap. Once the view reports its current
 * position, it builds play stats from the view's feed and user ids plus a fixed source set for the
 * detail page's player block. It then launches the full-screen player activity at that position,
 * or launches nothing when the view has no feed.
 */
package app.player.callbacks;

import android.content.Context;


import com.iqiyi.flag.data.model.VideoFeed;
import com.iqiyi.flag.player.SimplePlayerActivity;

import app.pingback.PlayStats;
import app.pingback.SourceSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FullPlayClickAction extends Lambda implements Function1 {
  public final DetailPlayerClickListener holder;

  @Override public Object invoke(Object currentPosition) {
    long currentPosition1 = ((Number) currentPosition).longValue();
    PlayStats currentStats;
    PlayStats currentStats1;
    // Each id falls back to null when the view has no play stats, and the first argument is always
    // null.
    PlayStats playStats = new PlayStats(null, (currentStats = this.holder.view.getPlayStats()) != null
        ? currentStats.getFeedId()
        : null, (currentStats1 = this.holder.view.getPlayStats()) != null
        ? currentStats1.getUserId()
        : null, new SourceSet("dynadetail_page", "player_blk", "full_play"));
    Context context = this.holder.view.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "context");
    VideoFeed feed = this.holder.view.getFeed();
    if(feed != null) {
      SimplePlayerActivity.launch(context, feed, currentPosition1, playStats);
    }

    return Unit.INSTANCE;
  }

  public FullPlayClickAction(DetailPlayerClickListener holder) {
    super(1);
    this.holder = holder;
  }
}
