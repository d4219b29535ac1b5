/*
 * On each player time tick, posts a LongTag to the default event bus. The tag carries the
 * activity's feed id (null without play stats), the time and the activity itself. Handling is left
 * to subscribers of that event type.
 */
package app.player.callbacks;

import com.iqiyi.flag.player.SimplePlayerActivity;

import app.pingback.PlayStats;
import app.flag.state.LongTag;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayStatsReporter extends Lambda implements Function1 {
  public final SimplePlayerActivity activity;

  @Override public Object invoke(Object playerTime) {
    long passportMs = ((Number) playerTime).longValue();
    PlayStats playStats;
    LongTag tag = new LongTag((playStats = this.activity.getPlayStats()) != null
        ? playStats.getFeedId()
        : null, passportMs, this.activity);
    event.dispatch.EventBus.getDefault().post(tag);
    return Unit.INSTANCE;
  }

  public PlayStatsReporter(SimplePlayerActivity activity) {
    super(1);
    this.activity = activity;
  }
}
