/*
 * Validates the custom day count when the editor action with id 6 fires. A value outside 7 to 999,
 * including an empty field read as 0, shows the new_flag_day_duration toast and consumes the
 * action. A value in range returns false so default handling proceeds. Every other action id is
 * consumed without any check.
 */
package app.flag.editflag;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.R;
import com.iqiyi.flag.editflag.EditFlagActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditFlagEditorActionListener implements TextView.OnEditorActionListener {
  public final EditFlagActivity this$0;

  public EditFlagEditorActionListener(EditFlagActivity $outer) {
    this.this$0 = $outer;
  }

  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    if (actionId == 6) {
      EditText et_set_flag_day_custom = (EditText) this.this$0._$_findCachedViewById(ViewIds.et_set_flag_day_custom);
      Intrinsics.checkExpressionValueIsNotNull(et_set_flag_day_custom, "et_set_flag_day_custom");
      int customDay = et_set_flag_day_custom.getText().length() > 0 ? Integer.parseInt(((EditText) this.this$0._$_findCachedViewById(ViewIds.et_set_flag_day_custom)).getText().toString()) : 0;
      // Example: 5 or 1000 show the toast and return true, while 7, 30 and 999 return false.
      if (customDay < 7 || customDay > 999) {
        PassportUtilsKt.showToastRes(this.this$0, R.string.new_flag_day_duration, new Object[0], null);
        return true;
      }
      return false;
    }
    return true;
  }
}
