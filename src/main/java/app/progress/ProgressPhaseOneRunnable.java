package app.progress;

public class ProgressPhaseOneRunnable implements Runnable {
  public final SpinnerDrawable drawable;

  public ProgressPhaseOneRunnable(SpinnerDrawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public void run() {
    // Starts state 1's own animation (the check mark) as a task, once the spin has come round.
    SpinnerDrawable.enterState(drawable, 1);
  }
}
