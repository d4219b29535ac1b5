/*
 * Base activity for message list screens. It supplies MessageListViewModel as its view model class
 * and caches views looked up by id.
 */
package app.flag.badge;

import android.view.View;

import app.ui.base.BaseContainerActivity;
import com.iqiyi.flag.message.MessageListViewModel;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public abstract class MessageListActivityBase extends BaseContainerActivity<MessageListViewModel> {
    public HashMap _$_findViewCache;
    @NotNull
    public final Class<MessageListViewModel> viewModelClass = MessageListViewModel.class;

    @Override
    @NotNull
    public Class<MessageListViewModel> getViewModelClass() {
        return this.viewModelClass;
    }

    @Override
    public View getCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // Found views are kept in a map created on first use. A null result is stored but still
        // counts as a miss, so the search repeats next time.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
