/*
 * Runnable that hides the detail player view's controls each time it runs.
 */
package app.player.callbacks;

import com.iqiyi.flag.player.DetailPlayerView;

public final class HideControlsRunnable implements Runnable {
  public final DetailPlayerView view;

  @Override
  public final void run() {
    this.view.setControlsVisible(false);
  }

  public HideControlsRunnable(DetailPlayerView view) {
    this.view = view;
  }
}
