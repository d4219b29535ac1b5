/*
 * Loads the members of one goal page by page for a list and starts the remind action for a single
 * member row. fetchPage reads goalId each time it runs, so goalId must be set before the first
 * page is requested or the request carries -1. loadMembers starts a coroutine for one list
 * position. remindBubbles carries RemindBubbleData values of the kind RemindObserver draws onto a
 * row.
 */
package app.goal.member;

import android.arch.lifecycle.MutableLiveData;

import com.iqiyi.flag.data.model.UserModel;
import com.iqiyi.flag.data.remote.JRequester;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;

import app.pelvibex.GoalRepository;
import app.passport.helper.PassportUtilsKt;
import app.ui.base.PagedViewModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoalMemberViewModel extends PagedViewModel<UserModel> {
    /**
     * Used in fetchPage. It is -1 until GoalMemberAdapter sets it from extra_goal_id.
     */
    public long goalId = -1L;
    @Nullable
    public Long adminId = -1L;
    @NotNull
    public final MutableLiveData<RemindBubbleData> remindBubbles = new MutableLiveData<>();

    @Override
    @Nullable
    public Object fetchPage(@Nullable Long cursor, int pageSize, @NotNull Continuation continuation) {
        long goalId = this.goalId;
        JRequester requester = GoalRepository.requester;
        if (requester != null) {
            return JCorotineExtensionsKt.awaitOrError(requester.getGoalMembersAsync(cursor, 20, goalId), continuation);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("requester");
            throw null;
        }
    }

    @NotNull
    public final Job loadMembers(int position) {
        // Runs remindMember on a new coroutine that starts at once under CoroutineStart.DEFAULT;
        // the returned Job lets the caller cancel or join it.
        return PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> RemindMemberCoroutineKt.remindMember((CoroutineScope) scope, this, position, (Continuation) continuation));
    }

    @NotNull
    public final MutableLiveData<RemindBubbleData> getRemindBubbles() {
        return this.remindBubbles;
    }
}
