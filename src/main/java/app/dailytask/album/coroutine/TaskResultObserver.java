/*
 * Applies a loaded task to the album screen. On SUCCESS it stores the task and its id in the
 * controller, binds the task to the views and sets the title date. Any other status, or a null
 * resource, is ignored.
 */
package app.dailytask.album.coroutine;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.data.model.Task;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TaskResultObserver<T> implements Observer<Resource<Task>> {
    public final TaskAlbumActivity activity;

    @Override
    public void onChanged(Resource<Task> resource) {
        Task data;
        Long taskId;
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            this.activity.getViewController().setTask(resource.getData());
            // A missing task or task id stores 0, which the refresh listener and the publish-queue
            // lookup then use as the current id.
            this.activity.getViewController().setTaskId((data = resource.getData()) != null && (taskId = data.getTaskId()) != null ? taskId : 0L);
            Task data2 = resource.getData();
            // A SUCCESS with null data raises a Kotlin NullPointerException after the controller's
            // task has already been set to null and its id to 0.
            if (data2 != null) {
                this.activity.bindTask(data2);
                TaskAlbumActivity taskAlbumActivity = this.activity;
                Long onlineDate = ((Task) resource.getData()).getOnlineDate();
                // Falls back to the current time when the task has no online date.
                taskAlbumActivity.updateTitleDate(onlineDate != null ? onlineDate.longValue() : System.currentTimeMillis());
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public TaskResultObserver(TaskAlbumActivity taskAlbumActivity) {
        this.activity = taskAlbumActivity;
    }
}
