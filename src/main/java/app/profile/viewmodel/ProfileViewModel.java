/*
 * Holds the state of the user's goal list and reloads it on login. The constructor registers the
 * view model as a LoginManager observer, and unregister removes that registration. loadGoals
 * launches GoalListLoader with this instance; the paging fields are exposed for it through the
 * static setCursor and setHasMore and through onPageLoaded and setRefreshing. Results reach the UI
 * through the goals list and the LiveData fields.
 */
package app.profile.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import app.bus.BusObject;
import app.pelvibex.LoginManager;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProfileViewModel extends BusObject implements LoginManager.LoginObserver {
    @NotNull
    public final List<Goal2> goals = new ArrayList<>();
    @NotNull
    public MutableLiveData<Resource<Pair<Integer, Integer>>> goalsResource = new MutableLiveData<>();
    @NotNull
    public final MutableLiveData<String> goalsError = new MutableLiveData<>();
    @NotNull
    public final MutableLiveData<Resource<Unit>> profileResource = new MutableLiveData<>();
    @NotNull
    public final MutableLiveData<Resource<Pair<Integer, Boolean>>> flagResource = new MutableLiveData<>();

    // 分页相关
    public int page;
    /**
     * The cursor is null until a value is set; it changes only through the static setCursor, since
     * onCursorLoaded leaves it untouched.
     */
    public Long cursor;
    public boolean hasMore;
    /**
     * Starts as true before any load has run.
     */
    public boolean refreshing = true;

    /** True while a goal encourage update is in flight; GoalStateUpdater drops calls made meanwhile. */
    public boolean updatingFlag;

    @Nullable
    public Long userId;
    @NotNull
    public AtomicBoolean loading = new AtomicBoolean(false);

    public ProfileViewModel() {
        // The registration lasts until unregister runs; until then LoginManager keeps calling this
        // instance's login callbacks.
        LoginManager.INSTANCE.addObserver(this);
    }

    public static final void setCursor(ProfileViewModel viewModel, Long cursor) {
        viewModel.cursor = cursor;
    }

    public static final void setHasMore(ProfileViewModel viewModel, boolean hasMore) {
        viewModel.hasMore = hasMore;
    }

    /**
     * 用户登录成功后加载个人目标
     */
    @Override
    public void onLoginSuccess() {
        // An already set userId is kept, and only a missing one is filled from the session.
        if (userId == null) {
            String sessionId = LoginManager.INSTANCE.getSessionId();
            // A session id that is null or not a valid long, such as "abc", leaves userId null;
            // "12345" gives 12345L.
            userId = sessionId != null ? kotlin.text.StringsKt.toLongOrNull(sessionId) : null;
        }
        // The load always runs as a refresh, even when userId is still null.
        loadGoals(true);
    }

    /**
     * 登录异常
     */
    @Override
    public void onError() {}

    /**
     * 用户登出后不做操作
     */
    @Override
    public void onLogout() {}

    /**
     * 开始加载我的目标列表
     */
    @NotNull
    public final Job loadGoals(boolean refresh) {
        // Returns as soon as the coroutine is launched; the loading itself runs inside
        // GoalListLoader.
        return PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> GoalListLoaderKt.GoalListLoader(scope, this, refresh, cont));
    }

    public final int getPage() {
        return page;
    }

    public final void onPageLoaded(int page) {
        this.page = page;
    }

    public final void onCursorLoaded(long cursor) {}

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public void unregister() {
        // The base class unregisters first, and then the LoginManager observer is removed, so
        // logins after this no longer trigger loadGoals.
        super.unregister();
        LoginManager.INSTANCE.removeObserver(this);
    }
}
