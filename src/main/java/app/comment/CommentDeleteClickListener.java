/*
 * Handles a tap on a comment's delete control. It first sends a click event, then builds a
 * confirmation dialog whose positive button is given a DeleteCommentAction bound to this listener.
 * That action reads the holder, comment and position fields only later, so they must still
 * describe the tapped row when the user confirms.
 */
package app.comment;

import app.pingback.EventPingback;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.common.util.AppUtilsKt;
import app.flag.ui.DialogCallbackListenerFour;
import app.flag.ui.DialogCallbackListenerThree;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.CommentInfo;
import kotlin.jvm.internal.Intrinsics;

public final class CommentDeleteClickListener implements View.OnClickListener {
    public final CommentAdapter.CommentViewHolder holder;
    public final CommentInfo comment;
    /**
     * Adapter position of the tapped row, passed on with the comment and feed ids when the delete
     * is confirmed.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        // The page, block and seat fields are filled in before applyContextHash and send, so the
        // sent event carries all three for the delete click.
        EventPingback obtain = EventPingback.obtain();
        obtain.rpage = "dynadetail_page";
        obtain.block3 = "commentcont_blk";
        obtain.rseat = "del_click";
        Intrinsics.checkExpressionValueIsNotNull(obtain, "EventPingback.obta…tsConsts.RSeat.DEL_CLICK)");
        Intrinsics.checkExpressionValueIsNotNull(view, "it");
        AppUtilsKt.applyContextHash(obtain, view.getContext());
        obtain.send();
        View contextView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(contextView, "itemView");
        // Every dialog string is resolved through the row's item view context, which is also the
        // context the dialog is built with.
        Context context = contextView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
        View titleView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(titleView, "itemView");
        String title = titleView.getContext().getString(R.string.comment_delete);

        View confirmView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(confirmView, "itemView");
        String confirmText = confirmView.getContext().getString(R.string.feed_delete_ok);
        View cancelView = holder.itemView;

        Intrinsics.checkExpressionValueIsNotNull(cancelView, "itemView");
        String cancelText = cancelView.getContext().getString(R.string.j_common_cancel);

        // Only handed to the positive button's listener; nothing in this method invokes it
        // directly.
        DeleteCommentAction deleteAction = new DeleteCommentAction(this);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if (title != null) {
            dialogBuilder.setTitle(title);
        }
        if (confirmText != null) {
            DialogCallbackListenerThree dialogCallbackListenerThree = new DialogCallbackListenerThree(dialogBuilder, deleteAction);
            dialogBuilder.setPositiveButton(confirmText,  dialogCallbackListenerThree);
        }
        if (cancelText != null) {
            // The negative button's listener gets the builder but no action.
            DialogCallbackListenerFour dialogCallbackListenerFour = new DialogCallbackListenerFour(dialogBuilder, null);
            dialogBuilder.setNegativeButton(cancelText, dialogCallbackListenerFour);
        }
        Dialog dialog = dialogBuilder.create();
        dialog.show();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
    }

    public CommentDeleteClickListener(CommentAdapter.CommentViewHolder commentViewHolder, CommentInfo commentInfo, int position) {
        this.holder = commentViewHolder;
        this.comment = commentInfo;
        this.position = position;
    }
}
