package app.ui.base;

import android.support.v7.widget.RecyclerView;

import com.iqiyi.flag.app.view.LoadingView;

import core.kit.flag.R;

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
        RecyclerView.a_2 adapter = holder.fragment.adapter;
        if (adapter != null) {
            // The adapter is notified before the emptiness check, so the list redraws even when
            // the empty status then covers it.
            adapter.a_5.a();
        }

        // Empty Status
        Collection items = holder.fragment.getViewModel().items;
        // A null or empty item list shows the empty status from the loading config. Any items at
        // all hide the loading view.
        if (items == null || items.isEmpty()) {
            ((LoadingView) holder.fragment.findCachedViewById(R.id.lv_base_list_loading)).showEmptyStatus(holder.fragment.getLoadingConfig().title,
                    holder.fragment.getLoadingConfig().message, holder.fragment.getLoadingConfig().icon);
        } else {
            ((LoadingView) holder.fragment.findCachedViewById(R.id.lv_base_list_loading)).hideLoading();
        }
        return Unit.INSTANCE;
    }

    public ListStateUpdater(ResourceObserver holder) {
        super(1);
        this.holder = holder;
    }
}
