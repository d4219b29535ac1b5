/*
 * Drives the detail view's seek bar. Moving the bar repositions and relabels the time view, and
 * touching it pauses playback and clears the UI handler's queue. Releasing the bar seeks the
 * player wrapper, resumes play and restarts the hide timer. A missing feed counts as zero
 * duration, and a missing time view or wrapper is skipped.
 */
package app.player.callbacks;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.VideoFeed;
import com.iqiyi.flag.player.DetailPlayerView;
import com.iqiyi.flag.player.PlayerView;

import app.passport.helper.PassportUtilsKt;
import app.flag.animation.TimeFormatUtilsKt;
import app.player.coroutines.PumaPlayerWrapper;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class DetailSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final DetailPlayerView view;

  public DetailSeekBarListener(DetailPlayerView view) {
    this.view = view;
  }

  @Override
  public void onProgressChanged(@Nullable SeekBar seek, int progress, boolean fromUser) {
    Context context = this.view.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "context");
    float seekBarPaddingStart = (float)context.getResources().getDimensionPixelSize(R.dimen.px22);
    float percentage = (float)progress / (float)100;
    if(seek == null) {
      Intrinsics.throwNpe();
      throw null;
    } else {
      int seekWidth = seek.getWidth();
      Context context1 = this.view.getContext();
      Intrinsics.checkNotNullExpressionValue(context1, "context");
      // Suppose the two dimensions resolve to 90 and 22 pixels and the bar is 590 wide. Progress
      // 50 then puts the label at 0.5 × 500 + 22 = 272.
      float offset = percentage * (float)(seekWidth - context1.getResources().getDimensionPixelSize(R.dimen.px90)) + seekBarPaddingStart;
      TextView timeView = this.view.getVideoTimeView();
      if(timeView != null) {
        PassportUtilsKt.setMargins(timeView, Integer.valueOf((int)offset), null, null, null);
      }

      long progressValue = progress;
      VideoFeed feed = this.view.getFeed();
      // With no feed the product is 0, so the label shows the formatted zero time.
      long time = progressValue * (feed != null
          ? feed.getDuration()
          : 0L) / 100;
      TextView timeView1 = this.view.getVideoTimeView();
      if(timeView1 != null) {
        timeView1.setText(TimeFormatUtilsKt.formatVideoTime(time));
      }

    }
  }

  @Override
  public void onStartTrackingTouch(@Nullable SeekBar seek) {
    this.view.pausePlay(false, "0");
    // Passing null clears every queued callback and message on the handler, so nothing posted
    // earlier fires while the user drags.
    this.view.getUiHandler().removeCallbacksAndMessages(null);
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

      // Playback resumes even when there was no wrapper to seek, so it carries on from where it
      // paused.
      this.view.resumePlay(false, false);
      this.view.resetHideTimer();
    }
  }
}
