package app.progress;

public class ProgressPhaseTwoRunnable implements Runnable {
  public final SpinnerDrawable drawable;

  public ProgressPhaseTwoRunnable(SpinnerDrawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public void run() {
    // Starts state 2's own animation (the warning mark) as a task, once the spin has come round.
    SpinnerDrawable.enterState(drawable, 2);
  }
}
