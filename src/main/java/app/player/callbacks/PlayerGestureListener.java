/*
 * Gesture listener that closes the full-screen activity on a confirmed single tap or on any fling.
 */
package app.player.callbacks;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.iqiyi.flag.player.SimplePlayerActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
  public final SimplePlayerActivity activity;

  public PlayerGestureListener(SimplePlayerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public boolean onDown(@NotNull MotionEvent e) {
    // This check enforces the @NotNull contract by throwing before any return.
    if(e == null) {
      Intrinsics.checkNotNullParameter(null, "e");
      throw null;
    }
    // Returning true from onDown lets GestureDetector go on reporting the rest of the gesture,
    // including the tap and fling callbacks below.
    return true;
  }

  @Override
  public boolean onSingleTapConfirmed(@Nullable MotionEvent e) {
    // A confirmed single tap is reported only after the double-tap window passes, so a double tap
    // does not close the activity.
    this.activity.finish();
    return true;
  }

  @Override
  public boolean onFling(@Nullable MotionEvent e1, @Nullable MotionEvent e2, float velocityX, float velocityY) {
    this.activity.finish();
    return true;
  }
}
