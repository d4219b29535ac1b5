/*
 * A paged view model for a user's goals. Each page request fetches 20 goals after lastId for
 * userId through getConcernedGoalsAsync on the shared GoalRepository requester. A removal runs as
 * a coroutine, and its result is published in removeResult.
 */
package app.flag.ui.goals;

import com.iqiyi.flag.data.model.Goal2;

import android.arch.lifecycle.MutableLiveData;

import app.bus.marker.BusSubscriber;
import app.ui.base.PagedViewModel;
import app.pelvibex.GoalRepository;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.remote.JRequester;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoalsViewModel extends PagedViewModel<Goal2> implements BusSubscriber {
    @Nullable
    public Long userId;
    @NotNull
    public final MutableLiveData<Resource<Boolean>> removeResult = new MutableLiveData<>();

    @Override
    @Nullable
    public Object fetchPage(@Nullable Long lastId, int page, @NotNull Continuation continuation) {
        Long uid = userId;
        Integer pageSize = new Integer(20);
        JRequester requester = GoalRepository.requester;
        // The requester must be initialized before the first fetch. Otherwise an
        // uninitialized-property exception is thrown, and the throw null below is never reached.
        if (requester == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requester");
            throw null;
        }
        // awaitOrError suspends on the async call through the given continuation.
        return JCorotineExtensionsKt.awaitOrError(requester.getConcernedGoalsAsync(uid, lastId, pageSize, new Integer(0)), continuation);
    }

    @NotNull
    public final Job launchRemoveGoal(long goalId, int position) {
        // The goal id and the list position both go to ResourceFetchJob. The returned Job lets a
        // caller cancel or wait for the removal.
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new ResourceFetchJob(this, goalId, position).invoke(cont));
    }

    @NotNull
    public final MutableLiveData<Resource<Boolean>> getRemoveResult() {
        return this.removeResult;
    }
}
