/*
 * Timer task that, on each run where the detail view reports player state 4 and has a player
 * wrapper, builds a fresh DetailProgressDispatcher and registers it as the wrapper's time
 * receiver.
 */
package app.player.callbacks;

import com.iqiyi.flag.player.DetailPlayerView;

import app.player.coroutines.PumaPlayerWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public final class DetailProgressTimerTask extends TimerTask {
  public final DetailPlayerView view;
  /**
   * The wrapper gets only a WeakReference, so this field holds the strong reference that keeps the
   * receiver reachable. Each qualifying run replaces it.
   */
  private Function1<Long, Unit> timeReceiver;

  @Override
  public void run() {
    if(this.view.getCurrentPlayerState() == 4) {
      PumaPlayerWrapper wrapper = this.view.getPlayerWrapper();
      if(wrapper != null) {
        this.timeReceiver = new DetailProgressDispatcher(this);
        wrapper.setTimeReceiver(new WeakReference<Function1<Long, Unit>>(this.timeReceiver));
      }
    }

  }

  public DetailProgressTimerTask(DetailPlayerView view) {
    super();
    this.view = view;
  }
}
