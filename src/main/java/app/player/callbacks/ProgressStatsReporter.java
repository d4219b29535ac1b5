/*
 * Reports playback statistics for the activity. Each positive time tick leads to a createStats
 * call with type "7" and the user and feed ids as text. Ticks of zero or below are dropped.
 */
package app.player.callbacks;

import com.iqiyi.flag.player.SimplePlayerActivity;

import app.pingback.PlayStats;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProgressStatsReporter extends Lambda implements Function1 {
  public final SimplePlayerActivity activity;

  @Override public Object invoke(Object playerTime) {
    long passportMs = ((Number) playerTime).longValue();
    if(passportMs > 0L) {
      SimplePlayerActivity target = this.activity;
      PlayStats playStats = target.getPlayStats();
      Long userId;
      String userIdText;
      // Either id becomes null when the play stats or that id are missing.
      if(playStats != null && (userId = playStats.getUserId()) != null) {
        userIdText = String.valueOf(userId.longValue());
      } else {
        userIdText = null;
      }
      PlayStats playStats1 = this.activity.getPlayStats();
      Long feedId;
      String feedIdText;
      if(playStats1 != null && (feedId = playStats1.getFeedId()) != null) {
        feedIdText = String.valueOf(feedId.longValue());
      } else {
        feedIdText = null;
      }
      // For example, time 3000 with user id 42 and no feed id gives createStats(3000, "7", "42",
      // null).
      target.createStats(passportMs, "7", userIdText, feedIdText);
    }

    return Unit.INSTANCE;
  }

  public ProgressStatsReporter(SimplePlayerActivity activity) {
    super(1);
    this.activity = activity;
  }
}
