/*
 * For each player time tick, first records the time as the view's seek position and then updates
 * its progress display with the same value.
 */
package app.player.callbacks;

import com.iqiyi.flag.player.PlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayerProgressCallback extends Lambda<Unit> implements Function1<Object, Unit> {
  public final PlayerView view;

  @Override public Unit invoke(Object playerTime) {
    long passportMs = ((Number) playerTime).longValue();
    this.view.setSeekPosition(passportMs);
    this.view.updateProgress(passportMs);
    return Unit.INSTANCE;
  }

  public PlayerProgressCallback(PlayerView view) {
    super(1);
    this.view = view;
  }
}
