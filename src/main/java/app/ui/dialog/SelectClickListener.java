/*
 * When an item in the share dialog is clicked, passes the item's position to the optional callback
 * and then dismisses the dialog.
 */
package app.ui.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback侧类
 * Dialog选中时调用
 */
public final class SelectClickListener implements View.OnClickListener
{
    public final HorizontalShareDialog.ShareAdapter.ShareViewHolder holder;
    public final Function1 callback;

    @Override
    public final void onClick(View it)
    {
        Integer position = holder.position;

        if (position != null)
        {
            int index = position;
            Function1 second = callback;
            Unit unit = second != null ? (Unit) second.invoke(index) : null;
        }
        // This runs even when the position is null, so the dialog still closes, but the callback
        // is skipped.
        holder.getAdapter().getDialog().dismiss();
    }

    public SelectClickListener(HorizontalShareDialog.ShareAdapter.ShareViewHolder holder, Function1 callback)
    {
        this.holder = holder;
        this.callback = callback;
    }
}
