/*
 * Sends a click pingback whenever a page of a daily task's pager is selected, with the selected
 * task's id as itemList. The position is wrapped by modulo over the task count, so positions past
 * the list size map back into it. A null task list or task id leaves itemList null.
 */
package app.dailytask;

import app.pingback.ClickPingback;
import app.flag.ui.SnapPageChangeListener;
import app.ui.job.FileUtilsKt;

import com.iqiyi.flag.data.model.DailyTask;
import com.iqiyi.flag.data.model.Task;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TaskDetailClickHandler extends SnapPageChangeListener {

    public final DailyTask task;

    @Override
    public void onPageSelected(int position) {
        ClickPingback pingback = ClickPingback.obtain();
        // The page hash (actType, sent as ce) is the md5 of this listener's hashCode, so it can
        // differ from one listener instance to another.
        pingback.actType = FileUtilsKt.md5(String.valueOf(this.hashCode()));
        pingback.s4 = "task_entrance";
        pingback.rpage = "task_page";
        pingback.block2 = "task_detail_blk";
        List<Task> tasks = this.task.getTasks();
        String taskIdText = null;
        if (tasks != null) {
            List<Task> allTasks = this.task.getTasks();
            if (allTasks == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }

            // For example, 3 tasks and position 7 give index 1; an empty list makes the modulo
            // throw ArithmeticException.
            Task current = tasks.get(position % allTasks.size());
            if (current != null) {
                Long taskId = current.getTaskId();
                if (taskId != null) {
                    taskIdText = String.valueOf(taskId.longValue());
                }
            }
        }

        pingback.itemList = taskIdText;
        pingback.send();
    }

    public TaskDetailClickHandler(DailyTask task) {
        super();
        this.task = task;
    }
}
