/*
 * Confirm action for cancelling a task's publish. It finds the first publish-queue entry whose
 * non-null task id equals the owner's task id and removes it through PublishManager. It then finds
 * the adapter task with that id and rebinds the holder's publish state with null. With no matching
 * queue entry nothing changes; with no matching adapter task the entry is still removed.
 */
package app.dailytask;

import app.core.flag.feed.publish.PublishManager;
import app.pelvibex.FeedRepository;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Task;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancelPublishLambda extends Lambda implements Function0 {

    public final CancelPublishClickListener owner;

    @Override
    public Object invoke() {
        Iterable publishQueue = FeedRepository.INSTANCE.getPublishQueue();
        Iterator iterator = publishQueue.iterator();

        Object element;
        PublishEntity entity;
        // Entries with a null task id are skipped, so a task whose own id is null never matches.
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }

            element = iterator.next();
            entity = (PublishEntity) element;
        } while (entity.getTaskId() == null || !kotlin.jvm.internal.Intrinsics.areEqual(entity.getTaskId(), owner.task.getTaskId()));

        PublishEntity publish = (PublishEntity) element;
        if (publish != null) {
            PublishManager.INSTANCE.removeEntity(Long.valueOf(publish.getPublishId()), true);
            Iterable tasks = owner.holder.adapter.tasks;
            iterator = tasks.iterator();

            Task task;
            // The publish entry's task id is non-null here, so adapter tasks with a null id are
            // passed over.
            do {
                if (!iterator.hasNext()) {
                    element = null;
                    break;
                }

                element = iterator.next();
                task = (Task) element;
            } while (!kotlin.jvm.internal.Intrinsics.areEqual(task.getTaskId(), publish.getTaskId()));

            Task matchingTask = (Task) element;
            if (matchingTask != null) {
                owner.holder.bindPublishState(matchingTask, null);
            }
        }

        return Unit.INSTANCE;
    }

    public CancelPublishLambda(CancelPublishClickListener owner) {
        super(0);
        this.owner = owner;
    }
}
