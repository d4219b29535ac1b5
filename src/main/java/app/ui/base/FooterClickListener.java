package app.ui.base;

import android.view.View;

public final class FooterClickListener implements View.OnClickListener {
    public final BindingAdapter.BindingViewHolder holder;

    @Override
    public final void onClick(View view) {
        kotlin.jvm.functions.Function3 onBindExtra = holder.getOnBindExtra();
        // Without a handler the click does nothing. The item and the adapter position are read at click time.
        if (onBindExtra != null) {
            onBindExtra.invoke(view, holder.getItem(), holder.getAdapterPosition());
        }
    }

    public FooterClickListener(BindingAdapter.BindingViewHolder holder) {
        this.holder = holder;
    }
}
