/*
 * Handles a click on a row of the bottom list dialog. It reads the row position from the holder,
 * then either cancels the dialog or passes that index to the optional callback and dismisses the
 * dialog.
 */
package app.ui.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfirmClickListener implements View.OnClickListener
{
    public final BottomListDialog.ListAdapter.ListViewHolder holder;
    public final Function1 callback;

    @Override
    public final void onClick(View it)
    {
        BottomListDialog.ListAdapter adapter = holder.getAdapter();

        // The last item is treated as the cancel row only while the adapter shows one; otherwise
        // every row, including the last, reaches the callback.
        if (adapter.getShowCancel())
        {
            Integer position = holder.position;
            int lastIndex = adapter.getItems().size() - 1;

            // 最后一项为取消按钮
            if (position != null && position == lastIndex)
            {
                holder.getAdapter().getDialog().cancel();
                return;
            }
        }

        Integer position = holder.position;

        if (position != null)
        {
            int index = position;
            Function1 second = callback;

            Unit unit = second != null ? (Unit) second.invoke(index) : null;
        }

        holder.getAdapter().getDialog().dismiss();
    }

    public ConfirmClickListener(BottomListDialog.ListAdapter.ListViewHolder holder, Function1 callback)
    {
        this.holder = holder;
        this.callback = callback;
    }
}
