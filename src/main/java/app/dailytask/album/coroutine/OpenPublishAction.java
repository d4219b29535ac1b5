/*
 * Callback run after login is requested from the punch button. If the controller has a loaded
 * task, it opens the publish screen for that task, passing the value 4 as the last argument.
 * Without a task it does nothing.
 */
package app.dailytask.album.coroutine;

import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;
import com.iqiyi.flag.data.model.Task;
import com.iqiyi.flag.publish.PublishActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenPublishAction extends Lambda<Unit> implements Function0<Unit> {
    public final PunchClickListener listener;

    @Override
    public final Unit invoke() {
        if (listener.activity.getViewController().getTask() != null) {
            PublishActivity.Companion companion = PublishActivity.Companion;
            TaskAlbumActivity taskAlbumActivity = listener.activity;
            Task task = taskAlbumActivity.getViewController().getTask();
            Long taskId;
            long longValue;
            // The task is read again here. A missing task or task id falls back to 0, so the
            // publish screen receives 0 instead of the call failing.
            if (task != null && (taskId = task.getTaskId()) != null) {
                longValue = taskId;
            } else {
                longValue = 0L;
            }
            companion.startPublishForTask(taskAlbumActivity, longValue, 4);
        }
        return Unit.INSTANCE;
    }

    public OpenPublishAction(PunchClickListener punchClickListener) {
        super(0);
        this.listener = punchClickListener;
    }
}
