package app.dailytask.album.coroutine;

import app.feed.ui.BaseProfileFeedFragment;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Refresh callback: reloads the album feed and, only when loadingState is 1, reloads the task
 * itself.
 */
public final class RefreshListener implements e.s.a.a.g.d_2 {
    public final TaskAlbumActivity activity;

    @Override
    public final void b(@NotNull e.s.a.a.a.i_2 it) {
        BaseProfileFeedFragment albumFragment = TaskAlbumActivity.getAlbumFragment(this.activity);
        // If the album fragment is null, only the task step can run.
        if (albumFragment != null) {
            BaseProfileFeedFragment.refreshData$default(albumFragment, null, 1, null);
        }
        if (TaskAlbumActivity.getViewControllerOf(this.activity).getLoadingState() == 1) {
            TaskAlbumActivity.getViewControllerOf(this.activity).refreshTask(TaskAlbumActivity.getViewControllerOf(this.activity).getTaskId());
        }
    }

    public RefreshListener(TaskAlbumActivity taskAlbumActivity) {
        this.activity = taskAlbumActivity;
    }
}
