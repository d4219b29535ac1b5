package app.player.callbacks;

import com.iqiyi.flag.player.PlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayerProgressCallback extends Lambda implements Function1 {
  public final PlayerView view;

  /**
   * Stores the time as the seek position before the progress display is updated with it.
   */
  @Override public Object invoke(Object playerTime) {
    long passportMs = ((Number) playerTime).longValue();
    PlayerView.setSeekPosition(this.view, passportMs);
    this.view.updateProgress(passportMs);
    return Unit.INSTANCE;
  }

  public PlayerProgressCallback(PlayerView view) {
    super(1);
    this.view = view;
  }
}
