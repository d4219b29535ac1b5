/*
 * Reacts to the result of an award draw for the task shown on the album screen. On SUCCESS it
 * shows a toast and marks the controller's task with check state 2 and one more score. It also
 * disables the task-type icon and stops its bounce, shows the collected badge, and posts a
 * task-state event carrying the task. On ERROR it only shows a failure toast; any other status, or
 * a null resource, changes nothing.
 */
package app.dailytask.album.coroutine;

import android.arch.lifecycle.Observer;
import android.widget.ImageView;

import app.eventbus.ViewIds;
import app.flag.state.TaskState;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.data.model.Task;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import event.dispatch.EventBus;

public final class AwardResultObserver<T> implements Observer<Resource<Unit>> {
    public final TaskAlbumActivity activity;

    @Override
    public void onChanged(Resource<Unit> resource) {
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            PassportUtilsKt.showToast(this.activity, this.activity.getString(R.string.task_album_award_draw_success), null);
            Task task = this.activity.getViewController().getTask();
            // The task can be null if it has not loaded yet, and the views below are still updated
            // in that case. For example, a score count of 4 becomes 5.
            if (task != null) {
                task.setCheckState(2);
                task.setScoreCount(task.getScoreCount() + 1);
            }
            ImageView iv_task_type = (ImageView) this.activity.getCachedView(ViewIds.iv_task_type);
            Intrinsics.checkExpressionValueIsNotNull(iv_task_type, "iv_task_type");
            // Making the icon unclickable keeps the user from tapping it to draw again for the
            // same task.
            iv_task_type.setClickable(false);
            ImageView iv_award_collected = (ImageView) this.activity.getCachedView(ViewIds.iv_award_collected);
            Intrinsics.checkExpressionValueIsNotNull(iv_award_collected, "iv_award_collected");
            PassportUtilsKt.setVisible(iv_award_collected, true);
            TaskAlbumActivity taskAlbumActivity = this.activity;
            ImageView iv_task_type2 = (ImageView) taskAlbumActivity.getCachedView(ViewIds.iv_task_type);
            Intrinsics.checkExpressionValueIsNotNull(iv_task_type2, "iv_task_type");
            taskAlbumActivity.setBounceAnimation(iv_task_type2, false);
            // The event is posted last, so subscribers receive the task after its check state and
            // score were updated above.
            EventBus.getDefault().post(new TaskState.TaskStateWithTask(this.activity, this.activity.getViewController().getTask()));
        } else if ((resource != null ? resource.getStatus() : null) == Status.ERROR) {
            PassportUtilsKt.showToast(this.activity, this.activity.getString(R.string.task_album_award_draw_failure), null);
        }
    }

    public AwardResultObserver(TaskAlbumActivity taskAlbumActivity) {
        this.activity = taskAlbumActivity;
    }
}
