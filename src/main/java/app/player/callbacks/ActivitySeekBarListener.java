/*
 * Keeps a full-screen player activity in step with its seek bar. While the bar moves, the time
 * label slides along with the thumb and shows the matching playback time. A touch pauses playback,
 * and releasing the bar seeks the controller to the chosen fraction of the feed's duration and
 * starts playing again. Each callback reads its state from the shared activity and holds none of
 * its own.
 */
package app.player.callbacks;

import android.widget.SeekBar;
import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.VideoFeed;
import com.iqiyi.flag.player.SimplePlayerActivity;

import app.passport.helper.PassportUtilsKt;
import app.eventbus.ViewIds;
import app.flag.animation.TimeFormatUtilsKt;
import ext.flag.video.player.core.PlayerController;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ActivitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final SimplePlayerActivity activity;

  @Override
  public void onProgressChanged(@Nullable SeekBar seek, int progress, boolean fromUser) {
    // The label's left margin starts at this dimension and grows with progress across the bar's
    // width less the px90 dimension, so the label follows the thumb.
    float seekBarPaddingStart = (float)this.activity.getResources().getDimensionPixelSize(R.dimen.px22);
    // Progress is read here as a percentage out of 100.
    float percentage = (float)progress / (float)100;
    if(seek == null) {
      Intrinsics.throwNpe();
      throw null;
    } else {
      int seekWidth = seek.getWidth();
      float offset = percentage * (float)(seekWidth - this.activity.getResources().getDimensionPixelSize(R.dimen.px90)) + seekBarPaddingStart;
      TextView timeView = (TextView)this.activity.getCachedView(ViewIds.tv_video_time);
      Intrinsics.checkNotNullExpressionValue(timeView, "tv_video_time");
      PassportUtilsKt.setMargins(timeView, Integer.valueOf((int)offset), null, null, null);
      long progressValue = (long)progress;
      VideoFeed feed = this.activity.getFeed();
      if(feed == null) {
        Intrinsics.throwNpe();
        throw null;
      } else {
        // The time is duration × progress / 100. With a duration of 200000 and progress 25, this
        // gives 5000000 / 100 = 50000. Multiplying before dividing keeps the integer result exact.
        long time = feed.getDuration() * progressValue / (long)100;
        TextView timeView1 = (TextView)this.activity.getCachedView(ViewIds.tv_video_time);
        Intrinsics.checkNotNullExpressionValue(timeView1, "tv_video_time");
        timeView1.setText(TimeFormatUtilsKt.formatVideoTime(time));
      }
    }
  }

  @Override
  public void onStartTrackingTouch(@Nullable SeekBar seek) {
    // Pausing when the touch starts keeps playback from moving on while the user drags.
    this.activity.pausePlay(false, "0");
  }

  @Override
  public void onStopTrackingTouch(@Nullable SeekBar seek) {
    if(seek != null) {
      PlayerController controller = this.activity.getPlayerController();
      // This step divides by the bar's own maximum. With progress 30 of a maximum of 100, the seek
      // target is 0.3 of the duration, truncated to a long.
      float fraction = (float)seek.getProgress() / seek.getMax();
      VideoFeed feed = this.activity.getFeed();
      if(feed == null) {
        Intrinsics.throwNpe();
        throw null;
      }

      controller.seekTo((long)(fraction * feed.getDuration()));
      this.activity.startPlay(false);
    }
  }

  public ActivitySeekBarListener(SimplePlayerActivity activity) {
    this.activity = activity;
  }
}
