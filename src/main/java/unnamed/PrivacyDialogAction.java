/*
 * Actions for the buttons of a privacy policy dialog hosted by PrivacyDialogActivity. Action 0
 * records agreement in PrefSettings, dismisses the dialog, runs the dismiss callback registered on
 * the companion and finishes the activity. Action 1 asks twice before leaving: the first press
 * only shows a toast. The next press dismisses the dialog, runs the error callback and finishes
 * every activity through ActivityStack.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import app.flag.misc.ActivityStack;
import app.device.util2.AppLog;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.PrefSettings;
import com.iqiyi.flag.permission.PrivacyDialogActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivacyDialogAction extends Lambda implements Function0 {
   public final int action;
   public final Object activity;

   public PrivacyDialogAction(int action, Object activity) {
      super(0);
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      int action = this.action;
      Object result;
      if (action != 0) {
         if (action == 1) {
            // dialogMode counts exit presses: at 0 it becomes 1 and a toast is shown; once it is 1
            // or more, the next press exits the app.
            if (((PrivacyDialogActivity)this.activity).dialogMode < 1) {
               PrivacyDialogActivity privacyActivity = (PrivacyDialogActivity)this.activity;
               privacyActivity.dialogMode = privacyActivity.dialogMode + 1;
               PrivacyDialogActivity toastActivity = (PrivacyDialogActivity)this.activity;
               String message = toastActivity.getString(R.string.privacy_toast_exit);
               PassportUtilsKt.showToast(toastActivity, message, null);
            } else {
               AppLog.debug(((PrivacyDialogActivity)this.activity).getClass(), "privacy dialog confirmed");
               Dialog dialog = ((PrivacyDialogActivity)this.activity).getDialog();
               if (dialog != null) {
                  dialog.dismiss();
               }

               // Callbacks are optional and a null one is skipped; a callback's return value never
               // becomes the result.
               Function0 callback = PrivacyDialogActivity.Companion.getErrorCallback();
               if (callback != null) {
                  result = callback.invoke();
               }

               ActivityStack stack = ActivityStack.INSTANCE;
               // finishAll() does not return
               ActivityStack.finishAll();
               throw null;
            }

            result = Unit.INSTANCE;
         } else {
            throw null;
         }
      } else {
         // Agreement is stored before the dialog is dismissed and before the callback runs, so the
         // callback already sees it saved.
         PrefSettings.INSTANCE.setPRIVACY_POLICY_AGREED(true);
         AppLog.debug(((PrivacyDialogActivity)this.activity).getClass(), "privacy dialog cancelled");
         Dialog dialog = ((PrivacyDialogActivity)this.activity).getDialog();
         if (dialog != null) {
            dialog.dismiss();
         }

         Function0 callback = PrivacyDialogActivity.Companion.getDismissCallback();
         if (callback != null) {
            result = callback.invoke();
         }

         ((PrivacyDialogActivity)this.activity).finish();
         result = Unit.INSTANCE;
      }

      return result;
   }
}
