/*
 * Handles clicks on a task album screen, with classId choosing the action on the receiver
 * TaskAlbumActivity. classId 0 goes back; 1, 2 and 3 first send an EventPingback tagged with fixed
 * page, block and seat strings, then act on the view controller's task. 1 reloads the task, 2
 * opens the task's feed when its feed id is non-zero, and 3 retries the first queued publish whose
 * task id matches the current one. Each pingback is sent before any check, so the click is logged
 * even when no action follows.
 */
package unnamed;

import android.view.View;

import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;
import app.dailytask.album.coroutine.TaskViewController;
import app.pelvibex.FeedRepository;
import app.core.flag.feed.publish.PublishManager;

import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Task;
import com.iqiyi.flag.feed.FeedInfoActivity;

import java.util.Iterator;

public final class TaskAlbumClickListener implements View.OnClickListener {
    // Selects which of the shared handler bodies runs.
    public final int classId;
    public final Object receiver;

    @Override
    public final void onClick(View view) {
        // Any classId other than 0 to 3 reaches throw null and raises a NullPointerException.
        switch (this.classId) {
            default: {
                throw null;
            }
            case 3: {
                // Each click obtains a fresh pingback, fills its fields, then sends it.
                EventPingback pingback = EventPingback.obtain();
                AppUtilsKt.applyActivityHash(pingback, (TaskAlbumActivity) this.receiver);
                pingback.rpage = "task_detail_page";
                pingback.block3 = "task_detail_blk";
                pingback.rseat = "retry_btn";
                pingback.send();
                // Linear scan of the publish queue: entries without a task id are skipped, and the
                // first entry whose task id equals the current one wins and ends the loop.
                Iterator<PublishEntity> iterator = FeedRepository.INSTANCE.getPublishQueue().iterator();
                PublishEntity found = null;
                while (iterator.hasNext()) {
                    PublishEntity entity = iterator.next();
                    if (entity.getTaskId() != null) {
                        Long taskId = entity.getTaskId();
                        long currentTaskId = ((TaskAlbumActivity) this.receiver).getViewController().getTaskId();
                        if (taskId != null && taskId.longValue() == currentTaskId) {
                            found = entity;
                            break;
                        }
                    }
                }
                // With no match nothing is retried; only the pingback has been sent.
                if (found != null) {
                    PublishManager.INSTANCE.retryPublish(found.getPublishId());
                }
                return;
            }
            case 2: {
                EventPingback pingback = EventPingback.obtain();
                AppUtilsKt.applyActivityHash(pingback, (TaskAlbumActivity) this.receiver);
                pingback.rpage = "task_detail_page";
                pingback.block3 = "task_detail_blk";
                pingback.rseat = "dyna_click";
                pingback.send();
                if (((TaskAlbumActivity) this.receiver).getViewController().getTask() != null) {
                    Task task = ((TaskAlbumActivity) this.receiver).getViewController().getTask();
                    Long feedId = task.getFeedId();
                    // A null or 0 feed id means there is no feed to open. Example: feedId 0 is
                    // skipped, feedId 42 starts FeedInfoActivity with 42.
                    if (feedId != null && feedId.longValue() != 0L) {
                        FeedInfoActivity.Companion companion = FeedInfoActivity.Companion;
                        TaskAlbumActivity activity = (TaskAlbumActivity) this.receiver;
                        Task currentTask = activity.getViewController().getTask();
                        Long currentFeedId = currentTask.getFeedId();
                        companion.startWithFeedId(activity, currentFeedId.longValue());
                    }
                }
                return;
            }
            case 1: {
                EventPingback pingback = EventPingback.obtain();
                AppUtilsKt.applyActivityHash(pingback, (TaskAlbumActivity) this.receiver);
                pingback.rpage = "task_detail_page";
                pingback.block3 = "task_detail_blk";
                pingback.rseat = "get_points_btn";
                // Only this case sets rParam, to the controller's task id as a decimal string.
                pingback.rParam = String.valueOf(((TaskAlbumActivity) this.receiver).getViewController().getTaskId());
                pingback.send();
                if (((TaskAlbumActivity) this.receiver).getViewController().getTask() != null) {
                    TaskViewController viewController = ((TaskAlbumActivity) this.receiver).getViewController();
                    Task task = ((TaskAlbumActivity) this.receiver).getViewController().getTask();
                    // taskIdValue defaults to 0, so a null task or task id makes loadTask receive
                    // 0. Example: a task id of 17 reloads 17.
                    long taskIdValue = 0L;
                    if (task != null) {
                        Long taskId = task.getTaskId();
                        if (taskId != null) {
                            taskIdValue = taskId;
                        }
                    }
                    viewController.loadTask(taskIdValue);
                }
                return;
            }
            case 0: {
                ((TaskAlbumActivity) this.receiver).onBackPressed();
                return;
            }
        }
    }

    public TaskAlbumClickListener(int classId, Object receiver) {
        this.classId = classId;
        this.receiver = receiver;
    }
}
