/*
 * Asks for confirmation in a dialog before cancelling a pending publish. The confirm button runs
 * PublishSyncAction, which removes the matching queue entry, and the cancel button runs the shared
 * EmptyAction instance. Both actions are wrapped in DialogCallbackListener, so the dialog's button
 * clicks call these Kotlin functions.
 */
package app.feed.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;

import app.flag.ui.DialogCallbackListener;

import kotlin.jvm.internal.Intrinsics;

public final class CancelPublishClickListener implements View.OnClickListener {
    public final PublishEntity entity;
    public final View view;

    public CancelPublishClickListener(View view, PublishEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Override
    public final void onClick(View it) {
        Context context = this.view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // PublishSyncAction keeps a reference to this listener so it can read the entity's publish
        // id when the user confirms.
        PublishSyncAction onPositive = new PublishSyncAction(this);
        EmptyAction onNegative = EmptyAction.INSTANCE;
        CharSequence message = this.view.getContext().getString(R.string.task_publish_cancel_alert);
        CharSequence buttonPositive = this.view.getContext().getString(R.string.task_publish_cancel_confirm);
        CharSequence buttonNegative = this.view.getContext().getString(R.string.cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Each text is applied only when it is non-null. A null button text leaves that button off
        // the dialog.
        if (message != null) {
            builder.setMessage(message);
        }

        if (buttonPositive != null) {
            builder.setPositiveButton(buttonPositive, new DialogCallbackListener(builder, onPositive));
        }

        if (buttonNegative != null) {
            builder.setNegativeButton(buttonNegative, new DialogCallbackListener(builder, onNegative));
        }

        // The dialog is built from the builder and shown at once; no reference to it is kept after
        // onClick returns.
        Dialog dialog = builder.create();
        dialog.show();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
    }
}
