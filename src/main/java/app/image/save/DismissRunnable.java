/*
 * Runnable that dismisses the held AlertDialog when run, wherever it is scheduled.
 */
package app.image.save;


import android.support.v7.app.AlertDialog;
public final class DismissRunnable implements Runnable {
   public final AlertDialog $dialog;

   @Override
   public final void run() {
      this.$dialog.dismiss();
   }

   public DismissRunnable(AlertDialog dialog) {
      this.$dialog = dialog;
   }
}
