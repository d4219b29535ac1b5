/*
 * Shows the system broadcast message history on top of the shared history-message list fragment,
 * with HistoryMessageLoader as its view model. It sets its own blank-state text, item spacing and
 * resume behaviour. It also keeps an id-to-view cache that lasts only as long as the fragment's
 * view.
 */
package app.flag.badge;

import android.view.View;

import flag.app.AppContext;
import app.flag.state.ResultState;
import app.flag.view.BlankState;
import app.ui.job.FormatUtilsKt;
import com.iqiyi.flag.R;
import event.dispatch.EventBus;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class BroadcastListFragment extends HistoryMessageListFragment<HistoryMessageLoader> {
    public HashMap _$_findViewCache;
    /**
     * 27 dp converted to pixels by dip2Pix; getItemSpacing returns this value.
     */
    public final int emptyIconResId = FormatUtilsKt.dip2Pix(Integer.valueOf(27));
    @NotNull
    public final Class<HistoryMessageLoader> viewModelClass = HistoryMessageLoader.class;

    @Override
    @NotNull
    public Class<HistoryMessageLoader> getModelClass() {
        return this.viewModelClass;
    }

    @Override
    @NotNull
    public BlankState getLoadingConfig() {
        // The BlankState from getEmptyState is changed in place and returned, not copied.
        BlankState $receiver = getEmptyState();
        String string = AppContext.instance.getString(R.string.message_broadcast_empty);
        Intrinsics.checkExpressionValueIsNotNull(string, "AppContext.getString(R.s\u2026.message_broadcast_empty)");
        $receiver.tips = string;
        return $receiver;
    }

    @Override
    @NotNull
    public Integer getItemSpacing() {
        return this.emptyIconResId;
    }

    /**
     * Showing the system broadcast list reads the operator messages, so the message tab clears
     * their count.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new ResultState.ResultStateKindD(this));
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache after the view is destroyed stops lookups from returning views of the
        // old hierarchy.
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findViewCached(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A cached null counts as a miss, so an id that is absent from the layout is searched
        // again on every call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // Before the view exists, or after it is destroyed, there is no root view, and null is
            // returned without caching.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
