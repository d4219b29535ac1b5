/*
 * Bus-subscribed view model holding four LiveData fields for the main screen. Two @Subscribe
 * handlers receive events on the main thread: avatar events are filtered and pushed to
 * unreadPointEvent, and flag events set publishFlag. loadAppConfig and syncPublishes each start a
 * coroutine through launchDefault that passes this model to a loader or fetcher. Both return the
 * Job so callers can cancel or join it.
 */
package app.goals;

import android.arch.lifecycle.MutableLiveData;

import app.bus.BusObject;
import app.bus.marker.BusSubscriber;
import app.flag.state.ResultState;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.data.model.AppConfigInfo;
import com.iqiyi.flag.data.model.Resource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.Job;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public final class UnreadPointViewModel extends BusObject implements BusSubscriber {
    @NotNull
    public final MutableLiveData<Boolean> unreadFlag = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Resource<AppConfigInfo>> appConfig = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Boolean> publishFlag = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<ResultState.AvatarResultState> unreadPointEvent = new MutableLiveData<>();

    @NotNull
    public final Job loadAppConfig() {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new ConcernedGoalsLoader(this).load(cont));
    }

    /**
     * ThreadMode.MAIN allows setValue here, since LiveData accepts setValue only on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleMessageUnreadPointEvent(@NotNull ResultState.AvatarResultState event) {
        if (event == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "event");
            throw null;
        }
        // Events with a blank avatar or a size of 0 or less are dropped; e.g. an avatar of only
        // spaces, or a size of 0, never reaches observers.
        if (!StringsKt.isBlank((CharSequence) event.getAvatar()) && event.getSize() > 0) {
            unreadPointEvent.setValue(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleMessageUnreadPointEvent(@NotNull ResultState.ResultStateFlag event) {
        if (event == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "event");
            throw null;
        }
        publishFlag.setValue(event.getEnabled());
    }

    @NotNull
    public final Job syncPublishes() {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new AppConfigFetcher(this).fetch(cont));
    }

    @NotNull
    public final MutableLiveData<Resource<AppConfigInfo>> getAppConfig() {
        return appConfig;
    }

    @NotNull
    public final MutableLiveData<Boolean> getUnreadFlag() {
        return unreadFlag;
    }

    @NotNull
    public final MutableLiveData<ResultState.AvatarResultState> getUnreadPointEvent() {
        return unreadPointEvent;
    }

    @NotNull
    public final MutableLiveData<Boolean> getPublishFlag() {
        return publishFlag;
    }
}
