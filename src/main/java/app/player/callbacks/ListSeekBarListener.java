/*
 * Seek-bar listener for a list player, with no live label updates. Touching the bar pauses
 * playback. Releasing it seeks the wrapper to the bar's fraction of the feed duration, or to zero
 * with no feed, and then resumes play.
 */
package app.player.callbacks;

import android.widget.SeekBar;

import com.iqiyi.flag.data.model.VideoFeed;
import com.iqiyi.flag.player.ListPlayerView;
import com.iqiyi.flag.player.PlayerView;

import app.player.coroutines.PumaPlayerWrapper;

import org.jetbrains.annotations.Nullable;

public final class ListSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final ListPlayerView view;

  public ListSeekBarListener(ListPlayerView view) {
    this.view = view;
  }

  /**
   * Progress changes during a drag are ignored; only the touch start and release act.
   */
  @Override
  public void onProgressChanged(@Nullable SeekBar seek, int progress, boolean fromUser) {
  }

  @Override
  public void onStartTrackingTouch(@Nullable SeekBar seek) {
    this.view.pausePlay(false, "0");
  }

  @Override
  public void onStopTrackingTouch(@Nullable SeekBar seek) {
    if(seek != null) {
      PumaPlayerWrapper controller = this.view.getPlayerWrapper();
      if(controller != null) {
        float fraction = (float)seek.getProgress() / seek.getMax();
        VideoFeed feed = this.view.getFeed();
        controller.seekTo((long)(fraction * (feed != null
            ? feed.getDuration()
            : 0L)));
      }

      // Play resumes even without a wrapper, so the pause from onStartTrackingTouch is always
      // undone on release.
      this.view.resumePlay(false, false);
    }
  }
}
