/*
 * Asks for confirmation before deleting a reply. A tap on a reply row builds an alert dialog
 * titled with the reply-delete text, using the shared confirm and cancel texts. A ReplyLoadAction
 * built from this listener is handed to the positive button. Unlike the comment delete listener,
 * it sends no click event first.
 */
package app.comment;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.flag.ui.DialogCallbackListenerFour;
import app.flag.ui.DialogCallbackListenerThree;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ReplyDeleteClickListener implements View.OnClickListener {
    public final ReplyCommentAdapter.ReplyViewHolder holder;
    /**
     * The reply shown by the row when the listener was attached. The confirm action can reach it
     * through this listener.
     */
    public final ReplyCommentInfo replyInfo;

    public ReplyDeleteClickListener(ReplyCommentAdapter.ReplyViewHolder reply, ReplyCommentInfo replyInfo) {
        this.holder = reply;
        this.replyInfo = replyInfo;
    }

    @Override
    public final void onClick(View view) {
        View contextView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(contextView, "itemView");
        // Every string and the dialog itself use the item view's context, so the dialog opens on
        // the screen that hosts the row.
        Context context = contextView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
        View titleView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(titleView, "itemView");
        String title = titleView.getContext().getString(R.string.reply_delete);

        View confirmView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(confirmView, "itemView");
        String confirmText = confirmView.getContext().getString(R.string.feed_delete_ok);

        View cancelView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(cancelView, "itemView");
        String cancelText = cancelView.getContext().getString(R.string.j_common_cancel);

        ReplyLoadAction deleteAction = new ReplyLoadAction(this);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // Each part is added only when its string is non-null; without the confirm text, the
        // dialog would offer no button that carries the action.
        if (title != null) {
            dialogBuilder.setTitle(title);
        }
        if (confirmText != null) {
            DialogCallbackListenerThree dialogCallbackListenerThree = new DialogCallbackListenerThree(dialogBuilder, deleteAction);
            dialogBuilder.setPositiveButton(confirmText,  dialogCallbackListenerThree);
        }
        if (cancelText != null) {
            DialogCallbackListenerFour dialogCallbackListenerFour = new DialogCallbackListenerFour( dialogBuilder, null);
            dialogBuilder.setNegativeButton(cancelText,  dialogCallbackListenerFour);
        }
        Dialog dialog = dialogBuilder.create();
        dialog.show();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
    }
}
