/*
 * Lazy getter that reads the activity's view model as a TaskAlbumViewModel and returns the
 * controller it holds for TaskViewController. Every helper that goes through it therefore gets the
 * same instance as the view model.
 */
package app.dailytask.album.coroutine;

import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;
import com.iqiyi.flag.dailytask.album.TaskAlbumViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TaskViewModelGetter extends Lambda<TaskViewController> implements Function0<TaskViewController> {
    public final TaskAlbumActivity activity;

    @Override
    public final TaskViewController invoke() {
        return (TaskViewController) ((TaskAlbumViewModel) this.activity.getViewModel()).getController(TaskViewController.class);
    }

    public TaskViewModelGetter(TaskAlbumActivity taskAlbumActivity) {
        super(0);
        this.activity = taskAlbumActivity;
    }
}
