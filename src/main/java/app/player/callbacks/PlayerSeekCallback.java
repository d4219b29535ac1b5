/*
 * Unboxes each reported position to a long and forwards it, with the source string stored at
 * construction, to the player view's sendEventStat.
 */
package app.player.callbacks;

import com.iqiyi.flag.player.PlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayerSeekCallback extends Lambda<Unit> implements Function1<Object, Unit> {
  public final PlayerView view;
  public final String source;

  @Override public Unit invoke(Object originalPosition) {
    long positionMs = ((Number) originalPosition).longValue();
    this.view.sendEventStat(positionMs, this.source);
    return Unit.INSTANCE;
  }

  public PlayerSeekCallback(PlayerView view, boolean userEvent, String source) {
    super(1);
    this.view = view;
    this.source = source;
  }
}
