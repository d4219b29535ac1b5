/*
 * Timer task for the full-screen activity. Under the condition checked in run, it creates a
 * PlayerTickDispatcher and registers it as the controller's time receiver.
 */
package app.player.callbacks;

import com.iqiyi.flag.player.SimplePlayerActivity;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaybackProgressTimerTask extends TimerTask {
  public final SimplePlayerActivity activity;
  /**
   * The controller holds only a WeakReference, so this strong field keeps the receiver reachable
   * while the task lives. Each qualifying run replaces it.
   */
  private Function1<Long, Unit> timeReceiver;

  @Override
  public void run() {
    // Registers a time receiver only while the stopped flag is set and the controller is playing.
    if(this.activity.isStopped() && this.activity.getPlayerController().getPlaying()) {
      this.timeReceiver = new PlayerTickDispatcher(this);
      this.activity.getPlayerController().setTimeReceiver(new WeakReference<Function1<Long, Unit>>(this.timeReceiver));
    }

  }

  public PlaybackProgressTimerTask(SimplePlayerActivity activity) {
    super();
    this.activity = activity;
  }
}
