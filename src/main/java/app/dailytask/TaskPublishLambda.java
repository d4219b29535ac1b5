/*
 * Opens the publish screen for the owner's task with the adapter's context, passing 4 as the last
 * argument. When the task id is null, 0 is passed instead. Runs as the login callback set up by
 * TaskPunchClickListener.
 */
package app.dailytask;

import android.content.Context;

import com.iqiyi.flag.publish.PublishActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TaskPublishLambda extends Lambda implements Function0 {

    public final TaskPunchClickListener owner;

    @Override
    public Object invoke() {
        PublishActivity.Companion companion = PublishActivity.Companion;
        TaskPunchClickListener listener = owner;
        Context context = listener.holder.adapter.context;
        Long taskId = listener.task.getTaskId();
        companion.startPublishForTask(context, taskId != null ? taskId.longValue() : 0L, 4);
        return Unit.INSTANCE;
    }

    public TaskPublishLambda(TaskPunchClickListener owner) {
        super(0);
        this.owner = owner;
    }
}
