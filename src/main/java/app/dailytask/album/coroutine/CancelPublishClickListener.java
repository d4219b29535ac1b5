/*
 * Handles a tap on the cancel control of a pending publish. It first sends a click pingback for
 * the task detail page, then shows a confirm dialog. The dialog's positive button runs
 * CancelPublishAction and its negative button runs the no-op action. Which seat the pingback logs
 * depends on whether the retry icon is visible.
 */
package app.dailytask.album.coroutine;

import app.pingback.EventPingback;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import app.eventbus.ViewIds;
import app.flag.ui.DialogCallbackListenerFour;
import app.flag.ui.DialogCallbackListenerThree;
import app.common.util.AppUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CancelPublishClickListener implements View.OnClickListener {
    public final TaskAlbumActivity activity;

    @Override
    public final void onClick(View v) {
        boolean z2;
        EventPingback build = EventPingback.obtain();
        Intrinsics.checkExpressionValueIsNotNull(build, "EventPingback.obtain()");
        AppUtilsKt.applyActivityHash(build, this.activity);
        build.rpage = "task_detail_page";
        build.block3 = "task_detail_blk";
        ImageView iv_task_publish_retry = (ImageView) this.activity.getCachedView(ViewIds.iv_task_publish_retry);
        Intrinsics.checkExpressionValueIsNotNull(iv_task_publish_retry, "iv_task_publish_retry");
        // 0 is View.VISIBLE, so the seat reads cancel_fail_btn while the retry icon shows and
        // cancel_proc_btn otherwise.
        if (iv_task_publish_retry.getVisibility() == 0) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (z2) {
            build.rseat = "cancel_fail_btn";
        } else {
            build.rseat = "cancel_proc_btn";
        }
        build.send();
        Activity context = this.activity;
        String message = context.getString(R.string.task_publish_cancel_alert);
        String confirmText = this.activity.getString(R.string.task_publish_cancel_confirm);
        String cancelText = this.activity.getString(R.string.cancel);
        // The action holds this listener so it can reach the activity later; nothing is removed
        // from the queue unless the user confirms.
        CancelPublishAction confirmAction = new CancelPublishAction(this);
        NoOpAction cancelAction = NoOpAction.INSTANCE;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Each part is added only when its string is non-null, so a null text leaves that message
        // or button off the dialog.
        if (message != null) {
            builder.setMessage(message);
        }
        if (confirmText != null) {
            builder.setPositiveButton(confirmText, new DialogCallbackListenerThree(builder, confirmAction));
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogCallbackListenerFour(builder, cancelAction));
        }
        Dialog dialog = builder.create();
        dialog.show();
    }

    public CancelPublishClickListener(TaskAlbumActivity taskAlbumActivity) {
        this.activity = taskAlbumActivity;
    }
}
