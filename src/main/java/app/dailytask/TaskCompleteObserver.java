/*
 * Observer that applies a task completion award. On a successful result carrying an award, it
 * gathers the tasks of every day and marks the first task with the award's id. When the controller
 * has exactly four energy cans, it also adds the award score to the matching can and starts the
 * item animation. The score changes in the model first; the label is refreshed through the
 * EnergyTextUpdater handed to that animation.
 */
package app.dailytask;

import app.award.anim.AwardAnimBean;
import app.device.DeliverUtils;
import android.arch.lifecycle.Observer;
import com.iqiyi.flag.dailytask.DailyTaskActivity;
import com.iqiyi.flag.data.model.DailyTask;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.data.model.Task;
import com.iqiyi.flag.data.model.TaskScore;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskCompleteObserver<T> implements Observer<T> {
    public TaskCompleteObserver(DailyTaskActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        Resource r = (Resource)value;
        Object found = null;
        // A null value, a status other than success, or success without data is ignored.
        if ((r != null ? r.getStatus() : null) == Status.SUCCESS && r.getData() != null) {
            AwardAnimBean award = (AwardAnimBean)r.getData();
            Iterable days = this.activity.getViewController().tasks;

            // Days that carry a task list
            ArrayList daysWithTasks = new ArrayList<>();
            Iterator dayIterator = days.iterator();
            while (dayIterator.hasNext()) {
                Object element = dayIterator.next();
                // Days with a null task list are left out here, so the flatten loop below only
                // sees non-null lists.
                if (((DailyTask)element).getTasks() != null) {
                    daysWithTasks.add(element);
                }
            }

            ArrayList taskLists = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(daysWithTasks, 10));
            Iterator listIterator = daysWithTasks.iterator();
            while (listIterator.hasNext()) {
                taskLists.add(((DailyTask)listIterator.next()).getTasks());
            }

            // All tasks in one list, in day order and then task order, so the search below finds
            // the earliest matching task.
            ArrayList allTaskList = new ArrayList<>();
            for (List element : (ArrayList<List>) taskLists) {
                if (element == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                allTaskList.addAll(element);
            }

            // First task whose id matches the awarded one
            Iterator taskIterator = allTaskList.iterator();
            while (taskIterator.hasNext()) {
                Object element = taskIterator.next();
                Long taskId = ((Task)element).getTaskId();
                long awardTaskId = award.taskId;
                // A task without an id never matches. If nothing matches, found stays null and no
                // task is marked, but the score is still added below.
                if (taskId != null && taskId.longValue() == awardTaskId) {
                    found = element;
                    break;
                }
            }

            Task completed = (Task)found;
            if (completed != null) {
                completed.setCheckState(2);
            }

            if (this.activity.getViewController().taskScores.size() == 4) {
                // energyCanId is one-based, so can id 2 adds to score index 1. For example, a
                // score of 10 plus an award of 5 becomes 15 before the animation shows it.
                TaskScore energyCan = this.activity.getViewController().taskScores.get(award.energyCanId - 1);
                energyCan.setScore(energyCan.getScore() + award.score);
                // The updater is passed along rather than run here, so the label changes when that
                // callback is invoked, not at this point.
                this.activity.animateItemIn(award, new EnergyTextUpdater(award, this));
            }
            return;
        }
    }

    public final DailyTaskActivity activity;
}
