/*
 * Logs every soft keyboard visibility change. When the keyboard hides, it checks the custom day
 * field and then drops that field's focus.
 */
package app.flag.editflag;

import android.widget.EditText;

import app.device.util2.AppLog;
import app.eventbus.ViewIds;
import app.device.util.KeyboardWatcher;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.R;
import com.iqiyi.flag.editflag.EditFlagActivity;

public final class EditFlagKeyboardListener implements KeyboardWatcher.KeyboardListener {
  public final EditFlagActivity this$0;

  public EditFlagKeyboardListener(EditFlagActivity $outer) {
    this.this$0 = $outer;
  }

  @Override
  public void onKeyboardVisibilityChanged(boolean visible) {
    AppLog.info(EditFlagActivity.class, "onToggleSoftKeyboard: " + visible);
    if (!visible) {
      EditText et_set_flag_day_custom = (EditText) this.this$0._$_findCachedViewById(ViewIds.et_set_flag_day_custom);
      // The toast shows only when the field is present, still focused, and the view controller's
      // day state provider returns false. The null check covers a layout without the field.
      if (et_set_flag_day_custom != null && et_set_flag_day_custom.hasFocus() && !this.this$0.getViewController().getDayStateProvider().invoke().booleanValue()) {
        PassportUtilsKt.showToastRes(this.this$0, R.string.new_flag_day_duration, new Object[0], null);
      }
      // Focus is cleared after the check, because clearing it first would make hasFocus false and
      // skip the toast.
      EditText et_set_flag_day_custom2 = (EditText) this.this$0._$_findCachedViewById(ViewIds.et_set_flag_day_custom);
      if (et_set_flag_day_custom2 != null) {
        et_set_flag_day_custom2.clearFocus();
      }
    }
  }
}
