/*
 * Pull-to-refresh handler for the album screen. It reloads the album feed fragment when one
 * exists. When the controller's loading state is 1, it also refetches the task by its current id.
 */
package app.dailytask.album.coroutine;

import app.feed.ui.BaseProfileFeedFragment;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;

import org.jetbrains.annotations.NotNull;

public final class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final TaskAlbumActivity activity;

    @Override
    public final void onRefresh(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout it) {
        BaseProfileFeedFragment albumFragment = this.activity.getAlbumFragment();
        if (albumFragment != null) {
            albumFragment.refreshData(null);
        }
        // Any other loading-state value leaves the task as it is, so only the feed list refreshes.
        if (this.activity.getViewController().getLoadingState() == 1) {
            this.activity.getViewController().refreshTask(this.activity.getViewController().getTaskId());
        }
    }

    public RefreshListener(TaskAlbumActivity taskAlbumActivity) {
        this.activity = taskAlbumActivity;
    }
}
