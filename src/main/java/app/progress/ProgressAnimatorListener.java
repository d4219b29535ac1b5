/*
 * Turns the lifecycle callbacks of a drawable's animator into progress reports and state changes.
 * Each callback that finds a progress listener reports a phase code: 1 on start, 2 on end, 3 on
 * cancel and 4 on repeat. At start and on each repeat, the drawable also moves to a pending state
 * 1 or 2 and gets a new rotation offset. All the state lives in the SpinnerDrawable and is reached
 * through its static accessors, so this class keeps only the reference.
 */
package app.progress;

import android.animation.Animator;

public class ProgressAnimatorListener implements Animator.AnimatorListener {
  public final SpinnerDrawable drawable;

  public ProgressAnimatorListener(SpinnerDrawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // Android's Animator.cancel() calls onAnimationCancel before onAnimationEnd, so the listener
    // gets code 3 and then code 2.
    if (SpinnerDrawable.getProgressListener(drawable) != null) {
      SpinnerDrawable.getProgressListener(drawable).onProgress(
          SpinnerDrawable.getState(drawable), 3,
          false);
    }
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    if (SpinnerDrawable.getState(drawable) == 0) {
      // Flips the offset between poles: an offset within 10 of 90 (say 85) becomes -90, and
      // anything else (say -90 or 0) becomes 90.
      SpinnerDrawable.setRotationOffset(
          drawable,
          Math.abs(SpinnerDrawable.getRotationOffset(drawable) 
              - 90.0F) < 10.0F
              ? -90.0F
              : 90.0F);

      // move on to the pending state 1 or 2
      if (SpinnerDrawable.getNextState(drawable) == 1
          || SpinnerDrawable.getNextState(drawable) == 2) {
        // This is the same switch as at start, with a target angle of 200 for state 1 and -90 for
        // state 2; any other pending value leaves the state at 0.
        SpinnerDrawable.setState(drawable,
            SpinnerDrawable.getNextState(drawable));
        SpinnerDrawable.setTargetAngle(
            drawable,
            SpinnerDrawable.getNextState(drawable) == 1
                ? 200
                : -90);
      }
    } else if (SpinnerDrawable.getState(drawable) == 1) {
      // In state 1, an offset near -90 jumps to 90, and once the start angle is within 0.5 of the
      // target the offset settles on the end angle; otherwise it goes to -90.
      if (Math.abs(SpinnerDrawable.getRotationOffset(drawable)
          + 90.0F) < 10.0F) {
        SpinnerDrawable.setRotationOffset(drawable,
            90.0F);
      } else if (Math.abs(SpinnerDrawable.getStartAngle(drawable)
          - SpinnerDrawable.getTargetAngle(drawable)) <= 0.5f) {
        SpinnerDrawable.setRotationOffset(drawable,
            SpinnerDrawable.getEndAngle(drawable));
      } else {
        SpinnerDrawable.setRotationOffset(drawable,
            -90.0F);
      }
    } else if (SpinnerDrawable.getState(drawable) == 2) {
      // This mirrors state 1 with the signs swapped: near 90 goes to -90, a converged sweep
      // settles on the end angle, and otherwise the offset is 90.
      if (Math.abs(SpinnerDrawable.getRotationOffset(drawable)
          - 90.0F) < 10.0F) {
        SpinnerDrawable.setRotationOffset(drawable,
            -90.0F);
      } else if (Math.abs(SpinnerDrawable.getStartAngle(drawable)
          - SpinnerDrawable.getTargetAngle(drawable)) <= 0.5f) {
        SpinnerDrawable.setRotationOffset(drawable,
            SpinnerDrawable.getEndAngle(drawable));
      } else {
        SpinnerDrawable.setRotationOffset(drawable,
            90.0F);
      }
    }

    // This is sent after the changes above, so the listener sees the new state along with code 4.
    if (SpinnerDrawable.getProgressListener(drawable) != null) {
      SpinnerDrawable.getProgressListener(drawable).onProgress(
          SpinnerDrawable.getState(drawable),
          4, false);
    }
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // The report comes before the switch below, so a start that leaves state 0 still reports state
    // 0.
    if (SpinnerDrawable.getProgressListener(drawable) != null) {
      SpinnerDrawable.getProgressListener(drawable).onProgress(
          SpinnerDrawable.getState(drawable), 1,
          false);
    }

    if (SpinnerDrawable.getState(drawable) == 0
        && (SpinnerDrawable.getNextState(drawable) == 1
        || SpinnerDrawable.getNextState(drawable) == 2)) {
      SpinnerDrawable.setState(drawable,
          SpinnerDrawable.getNextState(drawable));
      SpinnerDrawable.setTargetAngle(
          drawable,
          SpinnerDrawable.getNextState(drawable) == 1
              ? 200
              : -90);
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // in state 2 the dot is shown once the animation ends
    if (SpinnerDrawable.getState(drawable) == 2) {
      SpinnerDrawable.setDotVisible(drawable, true);
      // Requests a redraw so that the dot that was just made visible gets drawn.
      drawable.invalidateSelf();
    }

    // notify the listener that the animation ended
    if (SpinnerDrawable.getProgressListener(drawable) != null) {
      if (SpinnerDrawable.isSpinning(drawable)) {
        // While spinning, the end always reports state 0 with the flag false, whatever state is
        // stored.
        SpinnerDrawable.getProgressListener(drawable).onProgress(0,
            2, false);
      } else {
        // Otherwise the flag is true for any nonzero state; for example, state 2 reports (2, 2,
        // true).
        SpinnerDrawable.getProgressListener(drawable).onProgress(
            SpinnerDrawable.getState(drawable), 2,
            SpinnerDrawable.getState(drawable) == 0 
                ? false : true);
      }
    }
  }
}
