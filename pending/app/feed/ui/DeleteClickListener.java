package app.feed.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertController;
import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;

import app.flag.ui.DialogCallbackListenerFive;

/**
 * Asks for confirmation before deleting. The confirm button runs DeleteLambda through
 * DialogCallbackListenerFive.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final View view;
    public final FeedCardBinder holder;
    public final Feed feed;

    public DeleteClickListener(View view, FeedCardBinder holder, Feed feed, int position) {
        this.view = view;
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public final void onClick(View v) {
        Context context = view.getContext();
        String description = view.getContext().getString(R.string.feed_audit_fail_delete_rationale);
        String confirmDelete = view.getContext().getString(R.string.feed_delete);
        DeleteLambda deleteLambda = new DeleteLambda(this);

        a.b.j.a.k_2.a_2 builder = new a.b.j.a.k_2.a_2(context);
        // Message and button are set only when their strings are non-null.
        if (description != null) {
            builder.a_5.h = description;
        }
        if (confirmDelete != null) {
            DialogCallbackListenerFive listener = new DialogCallbackListenerFive(builder, deleteLambda);
            AlertController.a_2 params = builder.a_5;
            params.i = confirmDelete;
            params.k = listener;
        }
        Dialog dialog = builder.a();
        // Not cancelable, so the dialog can't be dismissed without using its button.
        dialog.setCancelable(false);
        dialog.show();
    }
}
