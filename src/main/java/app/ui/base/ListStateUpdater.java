/*
 * This is the callback that ResourceObserver hands to handleLoadResult. It redraws the whole list,
 * then switches the fragment's loading view between the empty state and hidden.
 */
package app.ui.base;

import android.support.v7.widget.RecyclerView;

import com.iqiyi.flag.app.view.LoadingView;

import com.iqiyi.flag.R;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Notifies the adapter, then checks whether the list is empty to determine the state
 * of the loading view.
 */
public final class ListStateUpdater extends Lambda implements Function1 {
    public final ResourceObserver holder;

    @Override
    public Object invoke(Object pagedInfo) {
        // A null adapter skips the redraw, but the loading view below is still updated.
        RecyclerView.Adapter adapter = holder.fragment.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Empty Status
        Collection items = ((PagedViewModel) holder.fragment.getViewModel()).items;
        // The empty state takes its tips, icon and button text from the fragment's loading config.
        // Both branches call getView() without a null check, so the fragment's view must exist
        // when this runs.
        if (items == null || items.isEmpty()) {
            ((LoadingView) holder.fragment.getView().findViewById(R.id.lv_base_list_loading)).showEmptyStatus(holder.fragment.getLoadingConfig().tips,
                    holder.fragment.getLoadingConfig().icon, holder.fragment.getLoadingConfig().buttonText);
        } else {
            ((LoadingView) holder.fragment.getView().findViewById(R.id.lv_base_list_loading)).hideLoading();
        }
        return Unit.INSTANCE;
    }

    public ListStateUpdater(ResourceObserver holder) {
        super(1);
        this.holder = holder;
    }
}
