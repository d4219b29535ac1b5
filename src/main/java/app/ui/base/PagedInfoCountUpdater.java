/*
 * This is the callback that PagedResourceObserver hands to handleLoadResult. It tells the adapter
 * about newly inserted rows instead of redrawing the whole list.
 */
package app.ui.base;

import android.support.v7.widget.RecyclerView;

import com.iqiyi.flag.data.model.PagedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Update the count of all the list
 */
public final class PagedInfoCountUpdater extends Lambda implements Function1 {
    public final PagedResourceObserver holder;

    @Override
    public Object invoke(Object value) {
        PagedInfo info = (PagedInfo) value;
        if (info == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        RecyclerView.Adapter adapter = holder.fragment.getAdapter();
        if (adapter != null) {
            int originalSize = info.getOriginalSize();
            int currentSize = info.getCurrentSize();
            // The start position is the original size and the item count is getCurrentSize. For
            // example, values 6 and 6 mark positions 6 to 11 as inserted.
            adapter.notifyItemRangeInserted(originalSize, currentSize);
        }
        return Unit.INSTANCE;
    }

    public PagedInfoCountUpdater(PagedResourceObserver holder) {
        super(1);
        this.holder = holder;
    }
}
