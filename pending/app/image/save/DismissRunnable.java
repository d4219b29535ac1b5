package app.image.save;

import a.b.j.a.k_2;

/**
 * Runnable form of $dialog.dismiss(), for code that schedules work as a Runnable.
 */
public final class DismissRunnable implements Runnable {
   public final k_2 $dialog;

   @Override
   public final void run() {
      this.$dialog.dismiss();
   }

   public DismissRunnable(k_2 dialog) {
      this.$dialog = dialog;
   }
}
