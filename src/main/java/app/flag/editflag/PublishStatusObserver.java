/*
 * Drives the flag edit screen from the publish request's Resource status. LOADING swaps the
 * publish button for the publishing indicator, and ERROR shows a failure toast and swaps them
 * back. SUCCESS shows a success toast, posts a GoalEditEvent and finishes the activity. A null
 * resource is ignored.
 */
package app.flag.editflag;

import android.arch.lifecycle.Observer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.eventbus.ViewIds;
import flag.ui.GoalEditViewModel;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.Goal;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.editflag.EditFlagActivity;

import kotlin.jvm.internal.Intrinsics;

import event.dispatch.EventBus;

public final class PublishStatusObserver<T> implements Observer<Resource<? extends Object>> {
  public final EditFlagActivity this$0;

  public PublishStatusObserver(EditFlagActivity $outer) {
    this.this$0 = $outer;
  }

  @Override
  public final void onChanged(Resource<? extends Object> resource) {
    // The three status checks are separate ifs, so each resource is tested against all three. A
    // status that matches none of them changes nothing.
    if (resource != null) {
      if (resource.getStatus() == Status.LOADING) {
        RelativeLayout tv_edit_flag_publishing = (RelativeLayout) this.this$0._$_findCachedViewById(ViewIds.tv_edit_flag_publishing);
        Intrinsics.checkExpressionValueIsNotNull(tv_edit_flag_publishing, "tv_edit_flag_publishing");
        PassportUtilsKt.setVisibleOrGone(tv_edit_flag_publishing, true);
        TextView tv_edit_flag_publish = (TextView) this.this$0._$_findCachedViewById(ViewIds.tv_edit_flag_publish);
        Intrinsics.checkExpressionValueIsNotNull(tv_edit_flag_publish, "tv_edit_flag_publish");
        PassportUtilsKt.setVisibleOrGone(tv_edit_flag_publish, false);
      }
      if (resource.getStatus() == Status.ERROR) {
        PassportUtilsKt.showToastRes(this.this$0, R.string.edit_flag_save_fail, new Object[0], null);
        RelativeLayout tv_edit_flag_publishing2 = (RelativeLayout) this.this$0._$_findCachedViewById(ViewIds.tv_edit_flag_publishing);
        Intrinsics.checkExpressionValueIsNotNull(tv_edit_flag_publishing2, "tv_edit_flag_publishing");
        PassportUtilsKt.setVisibleOrGone(tv_edit_flag_publishing2, false);
        TextView tv_edit_flag_publish2 = (TextView) this.this$0._$_findCachedViewById(ViewIds.tv_edit_flag_publish);
        Intrinsics.checkExpressionValueIsNotNull(tv_edit_flag_publish2, "tv_edit_flag_publish");
        PassportUtilsKt.setVisibleOrGone(tv_edit_flag_publish2, true);
      }
      if (resource.getStatus() == Status.SUCCESS) {
        PassportUtilsKt.showToastRes(this.this$0, R.string.edit_flag_save_success, new Object[0], null);
        Goal goal = this.this$0.getViewController().getGoal();
        // With no loaded goal, the event carries 0L instead of failing. For example, a goal with
        // id 42 posts 42.
        GoalEditViewModel.GoalEditEvent goalEditEvent = new GoalEditViewModel.GoalEditEvent(goal != null ? goal.getGoalId() : 0L);
        EventBus.getDefault().post(goalEditEvent);
        // Finishing comes last, so the toast and the event are both issued before the activity
        // ends.
        this.this$0.finish();
      }
    }
  }
}
