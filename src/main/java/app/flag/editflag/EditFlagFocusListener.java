/*
 * Keeps the custom day input in step with its focus. Gaining focus triggers the custom container's
 * click handling through callOnClick, so focusing the field acts like tapping the container.
 * Losing focus with empty text hides the input and its suffix and brings back the hint.
 */
package app.flag.editflag;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.editflag.EditFlagActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditFlagFocusListener implements View.OnFocusChangeListener {
  public final EditFlagActivity this$0;

  public EditFlagFocusListener(EditFlagActivity $outer) {
    this.this$0 = $outer;
  }

  @Override
  public final void onFocusChange(View view, boolean focus) {
    // The focus-loss branch returns early, so callOnClick below runs only when focus is gained.
    if (!focus) {
      EditText et_set_flag_day_custom = (EditText) this.this$0._$_findCachedViewById(ViewIds.et_set_flag_day_custom);
      Intrinsics.checkExpressionValueIsNotNull(et_set_flag_day_custom, "et_set_flag_day_custom");
      // Only an empty field collapses. A typed value such as "40" keeps the input and suffix shown
      // after focus leaves, so the chosen count stays visible.
      if (et_set_flag_day_custom.getText().length() == 0) {
        TextView tv_set_flag_day_suffix = (TextView) this.this$0._$_findCachedViewById(ViewIds.tv_set_flag_day_suffix);
        Intrinsics.checkExpressionValueIsNotNull(tv_set_flag_day_suffix, "tv_set_flag_day_suffix");
        PassportUtilsKt.setVisibleOrGone(tv_set_flag_day_suffix, false);
        EditText et_set_flag_day_custom2 = (EditText) this.this$0._$_findCachedViewById(ViewIds.et_set_flag_day_custom);
        Intrinsics.checkExpressionValueIsNotNull(et_set_flag_day_custom2, "et_set_flag_day_custom");
        PassportUtilsKt.setVisibleOrGone(et_set_flag_day_custom2, false);
        TextView tv_set_flag_day_hint = (TextView) this.this$0._$_findCachedViewById(ViewIds.tv_set_flag_day_hint);
        Intrinsics.checkExpressionValueIsNotNull(tv_set_flag_day_hint, "tv_set_flag_day_hint");
        PassportUtilsKt.setVisibleOrGone(tv_set_flag_day_hint, true);
      }
      return;
    }
    ((RelativeLayout) this.this$0._$_findCachedViewById(ViewIds.set_flag_day_custom)).callOnClick();
  }
}
