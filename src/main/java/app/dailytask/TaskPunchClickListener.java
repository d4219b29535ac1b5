/*
 * Handles the punch button on a task row. It sends a punch_click pingback carrying the task id,
 * then asks LoginManager to log in with the application context and an empty string.
 * TaskPublishLambda is passed as the callback that opens the publish screen for this task.
 */
package app.dailytask;

import app.pingback.EventPingback;

import android.view.View;

import app.common.util.AppUtilsKt;
import flag.app.AppContext;
import app.pelvibex.LoginManager;

import com.iqiyi.flag.data.model.Task;

import kotlin.jvm.internal.Intrinsics;

public final class TaskPunchClickListener implements View.OnClickListener {

    public final DailyTaskAdapter2.TaskViewHolder holder;
    public final Task task;

    @Override
    public final void onClick(View it) {
        EventPingback pingback = EventPingback.obtain();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pingback, "EventPingback.obtain()");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
        AppUtilsKt.applyContextHash(pingback, it.getContext());
        pingback.rpage = "task_page";
        pingback.block3 = "task_detail_blk";
        pingback.rseat = "punch_click";
        // A null task id gives the text "null", since String.valueOf on a null object returns
        // that.
        pingback.rParam = String.valueOf(this.task.getTaskId());
        pingback.send();
        LoginManager.INSTANCE.loginWithCallback(AppContext.instance, "", new TaskPublishLambda(this));
    }

    public TaskPunchClickListener(DailyTaskAdapter2.TaskViewHolder holder, Task task) {
        this.holder = holder;
        this.task = task;
    }
}
