package app.ui.base;

import android.view.View;

public final class FooterClickListener implements View.OnClickListener {
    public final FlagListFragment.FooterHolder holder;

    @Override
    public final void onClick(View view) {
        g.g.a.d_2 onBindExtra = holder.onBindExtra;
        // Without a handler the click does nothing. The item and f() are read at click time.
        if (onBindExtra != null) {
            onBindExtra.a(view, FlagListFragment.FooterHolder.access$getItem$p(holder), holder.f());
        }
    }

    public FooterClickListener(FlagListFragment.FooterHolder holder) {
        this.holder = holder;
    }
}
