/*
 * Handles the retry button for a task whose publish failed. It sends a retry_btn pingback for the
 * task page. It then finds the first publish-queue entry whose non-null task id equals this task's
 * id and asks PublishManager to retry it by publish id. Without a matching entry, only the
 * pingback is sent.
 */
package app.dailytask;

import app.pingback.EventPingback;

import android.view.View;

import app.common.util.AppUtilsKt;
import app.core.flag.feed.publish.PublishManager;
import app.pelvibex.FeedRepository;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Task;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class RetryPublishClickListener implements View.OnClickListener {

    public final Task task;

    @Override
    public final void onClick(View view) {
        EventPingback pingback = EventPingback.obtain();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pingback, "EventPingback.obtain()");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
        AppUtilsKt.applyContextHash(pingback, view.getContext());
        pingback.rpage = "task_page";
        pingback.block3 = "task_detail_blk";
        pingback.rseat = "retry_btn";
        pingback.send();
        Iterable publishQueue = FeedRepository.INSTANCE.getPublishQueue();
        Iterator iterator = publishQueue.iterator();

        Object element;
        PublishEntity entity;
        // Entries with a null task id are skipped; element ends null when the queue is exhausted.
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }

            element = iterator.next();
            entity = (PublishEntity) element;
        } while (entity.getTaskId() == null || !kotlin.jvm.internal.Intrinsics.areEqual(entity.getTaskId(), this.task.getTaskId()));

        PublishEntity publishEntity = (PublishEntity) element;
        if (publishEntity != null) {
            PublishManager.INSTANCE.retryPublish(publishEntity.getPublishId());
        }
    }

    public RetryPublishClickListener(Task task) {
        this.task = task;
    }
}
