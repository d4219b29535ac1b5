/*
 * Handles a tap on a card's delete control by showing a confirmation dialog. Its message comes
 * from feed_audit_fail_delete_rationale, and its single positive button, labelled feed_delete, is
 * wired through DialogCallbackListenerFive together with a DeleteLambda for this feed.
 */
package app.feed.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;

import app.flag.ui.DialogCallbackListenerFive;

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
        // Created before the dialog so the button listener can carry it; DeleteLambda reaches the
        // view model through this listener's holder and feed.
        DeleteLambda deleteLambda = new DeleteLambda(this);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        if (description != null) {
            builder.setMessage(description);
        }
        if (confirmDelete != null) {
            DialogCallbackListenerFive listener = new DialogCallbackListenerFive(builder, deleteLambda);
            builder.setPositiveButton(confirmDelete, listener);
        }
        Dialog dialog = builder.create();
        // With cancel turned off and no negative button, Back and outside taps do not close the
        // dialog.
        dialog.setCancelable(false);
        dialog.show();
    }
}
