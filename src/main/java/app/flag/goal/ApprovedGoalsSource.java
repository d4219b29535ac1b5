/*
 * Pages a user's approved goals for a paged list view model. Each page request reads the login
 * session id, parses it as a long and passes it, with the cursor id and page size, to the goal
 * repository's async request, which is then awaited as a suspend call.
 */
package app.flag.goal;

import com.iqiyi.flag.data.remote.JError;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;

import app.pelvibex.GoalRepository;
import app.pelvibex.LoginManager;
import app.ui.base.PagedViewModel;

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApprovedGoalsSource extends PagedViewModel {

    public final int currentPage = 1;

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    @Nullable
    public Object fetchPage(@Nullable Long id, int pageSize,
            @NotNull Continuation continuation) {
        String userId = LoginManager.INSTANCE.getSessionId();
        Long userIdAsLong;
        // A missing or non-numeric session id makes the method return a JError without sending any
        // request.
        if (userId != null && (userIdAsLong = StringsKt.toLongOrNull(userId)) != null) {
            return JCorotineExtensionsKt.awaitOrError(GoalRepository.INSTANCE.
                    getRequester().getUserRelatedApprovedGoalsAsync(id, pageSize, userIdAsLong), continuation);
        } else {
            return new JError<>(new IllegalArgumentException("userId is null"));
        }
    }
}
