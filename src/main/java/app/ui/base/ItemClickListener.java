package app.ui.base;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final BaseListFragment.BaseViewHolder holder;
    public final kotlin.jvm.functions.Function3 clickHandler;

    @Override
    public final void onClick(View view) {
        // A null handler makes the click a no-op. item and the adapter position are read at click time, not when
        // the listener is built.
        kotlin.jvm.functions.Function3 handler = clickHandler;
        if (handler != null) {
            BaseListFragment.BaseViewHolder holder = this.holder;
            handler.invoke(view, holder.getItem(), holder.getAdapterPosition());
        }
    }

    public ItemClickListener(BaseListFragment.BaseViewHolder holder, kotlin.jvm.functions.Function3 clickHandler) {
        this.holder = holder;
        this.clickHandler = clickHandler;
    }
}
