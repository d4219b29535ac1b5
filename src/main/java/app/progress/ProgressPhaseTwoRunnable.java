package app.progress;

public class ProgressPhaseTwoRunnable implements Runnable {
  public final SpinnerDrawable drawable;

  public ProgressPhaseTwoRunnable(SpinnerDrawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public void run() {
    // Wraps transitionTo(drawable, 2) so the move to state 2 can run as a task.
    drawable.transitionTo(2);
  }
}
