package app.ui.base;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final BaseListFragment.ItemHolder holder;
    public final g.g.a.d_2 clickHandler;

    @Override
    public final void onClick(View view) {
        // A null handler makes the click a no-op. item and f() are read at click time, not when
        // the listener is built.
        g.g.a.d_2 handler = clickHandler;
        if (handler != null) {
            BaseListFragment.ItemHolder holder = this.holder;
            handler.a(view, holder.item, holder.f());
        }
    }

    public ItemClickListener(BaseListFragment.ItemHolder holder, g.g.a.d_2 clickHandler) {
        this.holder = holder;
        this.clickHandler = clickHandler;
    }
}
