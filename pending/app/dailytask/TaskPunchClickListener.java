package app.dailytask;

import android.view.View;

import app.common.util.AppUtilsKt;
import flag.app.AppContext;
import app.platform.flag.common.pingback.JClickPingbackModel;
import app.platform.flag.service.pelvibex.LoginManager;

import com.iqiyi.flag.data.model.Task;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logs a punch click, then hands opening the publish screen to LoginManager.requireLogin.
 */
public final class TaskPunchClickListener implements View.OnClickListener {

    public final TaskAdapter.TaskViewHolder holder;
    public final Task task;

    @Override
    public final void onClick(View it) {
        JClickPingbackModel pingback = JClickPingbackModel.obtain();
        Intrinsics.a(pingback, "JClickPingbackModel.obtain()");
        Intrinsics.a(it, "it");
        AppUtilsKt.applyContextHash(pingback, it.getContext());
        pingback.rpage = "task_page";
        pingback.block3 = "task_detail_blk";
        pingback.rseat = "punch_click";
        // If the task id is null, String.valueOf produces the text "null".
        pingback.rParam = String.valueOf(this.task.getTaskId());
        pingback.send();
        // The pingback has already been sent at this point, so it is recorded whatever happens
        // during login.
        LoginManager.requireLogin(LoginManager.INSTANCE, AppContext.instance, null, new TaskPublishLambda(this), 2);
    }

    public TaskPunchClickListener(TaskAdapter.TaskViewHolder holder, Task task) {
        this.holder = holder;
        this.task = task;
    }
}
