/*
 * On each player time tick, calls the view's createStats with the time, the stat type "7", and the
 * user and feed ids as decimal text. Each id is null when play stats or the id are missing. Unlike
 * ProgressStatsReporter, this reports zero and negative times too.
 */
package app.player.callbacks;

import com.iqiyi.flag.player.PlayerView;

import app.pingback.PlayStats;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayerStatsReporter extends Lambda<Unit> implements Function1<Object, Unit> {
  public final PlayerView view;

  @Override public Unit invoke(Object playerTime) {
    long it = ((Number)playerTime).longValue();
    PlayStats stats = this.view.getPlayStats();
    Long id = stats != null?stats.getUserId():null;
    String userIdText;
    if(id != null) {
      long userId = id;
      userIdText = String.valueOf(userId);
    } else {
      userIdText = null;
    }

    String statType = "7";
    // The stats are read again rather than reused, so each id reflects what the view returns at
    // that moment.
    stats = this.view.getPlayStats();
    id = stats != null?stats.getFeedId():null;
    String feedIdText;
    if(id != null) {
      long feedId = id;
      feedIdText = String.valueOf(feedId);
    } else {
      feedIdText = null;
    }

    this.view.createStats(it, statType, userIdText, feedIdText);
    return Unit.INSTANCE;
  }

  public PlayerStatsReporter(PlayerView view) {
    super(1);
    this.view = view;
  }
}
