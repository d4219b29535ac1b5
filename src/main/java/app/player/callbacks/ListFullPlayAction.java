/*
 * Position callback for a list player's full-play tap. It builds play stats from the list view's
 * feed and user ids and launches the full-screen player activity at the reported position. Nothing
 * is launched when the view has no feed.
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

public final class ListFullPlayAction extends Lambda implements Function1 {
  public final ListPlayerClickListener holder;

  @Override public Object invoke(Object currentPosition) {
    long currentPosition1 = ((Number) currentPosition).longValue();
    PlayStats currentStats;
    PlayStats currentStats1;
    // The source set is the fixed detail-page value, not the list view's own source set that
    // ListPlayerClickListener reports in its pingback. Each id is null when the view has no play
    // stats.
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

  public ListFullPlayAction(ListPlayerClickListener holder) {
    super(1);
    this.holder = holder;
  }
}
