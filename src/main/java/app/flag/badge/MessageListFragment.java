/*
 * Shows one type of message history, chosen by the launching intent, on top of the shared
 * history-message list fragment, with MessageListPaging as its view model. onCreate passes that
 * type to the fragment's controller. The id-to-view cache is emptied when the view is destroyed.
 */
package app.flag.badge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.common.util.AppUtilsKt;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessageListFragment extends HistoryMessageListFragment<MessageListPaging> {
    public HashMap _$_findViewCache;
    @NotNull
    public final Class<MessageListPaging> viewModelClass = MessageListPaging.class;

    @Override
    @NotNull
    public Class<MessageListPaging> getModelClass() {
        return this.viewModelClass;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getActivityIntent();
        if (intent != null) {
            // An intent without extra_message_type selects type 3; with no activity intent, the
            // controller is left untouched.
            int currentPage = intent.getIntExtra("extra_message_type", 3);
            AppUtilsKt.getControllerFromFragment(this).setCurrentPage(currentPage);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findViewCached(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // Null entries count as misses, so an id that is missing from the layout is looked up
        // again on every call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // When there is no root view yet, or after it is destroyed, null is returned and
            // nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
