/*
 * Holds state shared by the album screen, its listeners and its feed fragment. This covers the
 * current task and task id, paging and loading fields, and LiveData for task results and award
 * results. It extends the feed list model and supplies each feed page from the repository's task
 * feeds. loadTask and refreshTask each launch a coroutine through the default launcher and return
 * its Job.
 */
package app.dailytask.album.coroutine;

import android.arch.lifecycle.MutableLiveData;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Task;
import com.iqiyi.flag.data.remote.JError;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.data.remote.PaginationResult;

import app.pelvibex.FeedRepository;
import app.feed.ui.FeedListViewModel;
import app.passport.helper.PassportUtilsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TaskViewController extends FeedListViewModel {
    /**
     * The refresh listener reads this field and refetches the task only when it is 1.
     */
    public int loadingState;
    @NotNull
    public final MutableLiveData<Resource<Unit>> awardLiveData = new MutableLiveData<>();
    public int pageNo;
    public int pageSize;
    @Nullable
    public Task task;
    /**
     * Stays 0 until a task with an id has loaded, and is set to 0 again by a SUCCESS that has no
     * task or id.
     */
    public long taskId;
    public int from;
    public int month;
    public int day;
    @NotNull
    public final MutableLiveData<Resource<Task>> taskLiveData = new MutableLiveData<>();

    @Override
    @Nullable
    public Object fetchFeedPage(@Nullable Long l, int i, @Nullable Long l2, @NotNull Continuation<? super JResponse<PaginationResult<Feed>>> continuation) {
        // The third argument is required. Without it, the fetch returns a JError wrapping a
        // NullPointerException and does not call the repository.
        if (l2 != null) {
            return FeedRepository.INSTANCE.getTaskFeeds(l, i, l2.longValue(), continuation);
        }
        return new JError<>(new NullPointerException());
    }

    public final void setPageSize(int i) {
        this.pageSize = i;
    }

    public final void setTask(@Nullable Task task2) {
        this.task = task2;
    }

    public final void setPageNo(int i) {
        this.pageNo = i;
    }

    public final void setLoadingState(int i) {
        this.loadingState = i;
    }

    @NotNull
    public final Job loadTask(long j) {
        // The coroutine receives this controller and the given task id.
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new DailyTaskScoreCoroutine(this, j).invoke(cont));
    }

    @NotNull
    public final Job refreshTask(long j) {
        // Pull-to-refresh uses this refetch path, passing the stored task id.
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new TaskCheckCoroutine(this, j).invoke(cont));
    }

    public final void setTaskId(long j) {
        this.taskId = j;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final int getPageNo() {
        return this.pageNo;
    }

    public final int getLoadingState() {
        return this.loadingState;
    }

    @NotNull
    public final MutableLiveData<Resource<Unit>> getAwardLiveData() {
        return this.awardLiveData;
    }

    @NotNull
    public final MutableLiveData<Resource<Task>> getTaskLiveData() {
        return this.taskLiveData;
    }

    @Nullable
    public final Task getTask() {
        return this.task;
    }

    public final long getTaskId() {
        return this.taskId;
    }
}
