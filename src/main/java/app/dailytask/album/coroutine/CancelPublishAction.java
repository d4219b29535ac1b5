/*
 * Confirm action for the cancel-publish dialog. It scans the feed repository's publish queue for
 * the first entry whose task id equals the controller's current task id. It removes that entry
 * through the publish manager and redraws the activity's publish area with no entity. If no entry
 * matches, nothing changes.
 */
package app.dailytask.album.coroutine;

import app.pelvibex.FeedRepository;
import app.core.flag.feed.publish.PublishManager;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Task;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CancelPublishAction extends Lambda<Unit> implements Function0<Unit> {
    public final CancelPublishClickListener listener;

    @Override
    public final Unit invoke() {
        // find the pending publish that belongs to the shown task
        Iterator<PublishEntity> iterator = FeedRepository.INSTANCE.getPublishQueue().iterator();
        // Stays null when the queue is empty or holds no entry for this task, which skips the
        // removal below.
        PublishEntity found = null;
        while (iterator.hasNext()) {
            PublishEntity entity = iterator.next();
            if (entity.getTaskId() != null) {
                Long taskId = entity.getTaskId();
                long currentTaskId = listener.activity.getViewController().getTaskId();
                if (taskId != null && taskId.longValue() == currentTaskId) {
                    found = entity;
                    break;
                }
            }
        }
        if (found != null) {
            // The publish id is boxed to a Long, and true is passed as the manager's second
            // argument.
            PublishManager.INSTANCE.removeEntity(Long.valueOf(found.getPublishId()), true);
            Task task = listener.activity.getViewController().getTask();
            if (task != null) {
                // The publish area is redrawn only when a task is loaded, with null as the entity
                // now that the queued entry is gone.
                listener.activity.updatePublishView(task, null);
            }
        }
        return Unit.INSTANCE;
    }

    public CancelPublishAction(CancelPublishClickListener cancelPublishClickListener) {
        super(0);
        this.listener = cancelPublishClickListener;
    }
}
