package app.progress;

public class ProgressPhaseOneRunnable implements Runnable {
  public final SpinnerDrawable drawable;

  public ProgressPhaseOneRunnable(SpinnerDrawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public void run() {
    // Wraps transitionTo(drawable, 1) so the move to state 1 can run as a task.
    drawable.transitionTo(1);
  }
}
