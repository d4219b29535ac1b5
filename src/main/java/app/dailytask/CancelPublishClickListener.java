/*
 * Handles the cancel button on a task's publish-state row. It logs a task-page click pingback,
 * then shows a confirmation dialog. Confirming runs CancelPublishLambda, which reads this
 * listener's holder and task. The negative button runs the shared EmptyAction.
 */
package app.dailytask;

import app.pingback.EventPingback;

import android.support.v7.app.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;
import app.flag.ui.DialogCallbackListenerFour;
import app.flag.ui.DialogCallbackListenerThree;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Task;

import kotlin.jvm.internal.Intrinsics;

public final class CancelPublishClickListener implements View.OnClickListener {

    public final DailyTaskAdapter2.TaskViewHolder holder;
    public final Task task;

    @Override
    public final void onClick(View it) {
        EventPingback pingback = EventPingback.obtain();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pingback, "EventPingback.obtain()");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
        AppUtilsKt.applyContextHash(pingback, it.getContext());
        pingback.rpage = "task_page";
        pingback.block3 = "task_detail_blk";
        View itemView = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        ImageView iv = (ImageView) itemView.findViewById(ViewIds.iv_task_publish_retry);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iv, "itemView.iv_task_publish_retry");
        // Visibility 0 is View.VISIBLE. A visible retry icon marks a failed publish, giving seat
        // cancel_fail_btn; otherwise the seat is cancel_proc_btn.
        pingback.rseat = iv.getVisibility() == 0 ? "cancel_fail_btn" : "cancel_proc_btn";
        pingback.send();
        // The adapter's context builds both the strings and the dialog. A null context throws
        // after the pingback is already sent but before any dialog exists.
        Context context = holder.adapter.context;
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        String content = context.getString(R.string.task_publish_cancel_alert);
        String positive = holder.adapter.context.getString(R.string.task_publish_cancel_confirm);
        String negative = holder.adapter.context.getString(R.string.cancel);
        CancelPublishLambda onResult = new CancelPublishLambda(this);
        EmptyAction onCancel = EmptyAction.instance;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The message and each button are added only when their string is non-null.
        if (content != null) {
            builder.setMessage(content);
        }
        if (positive != null) {
            // The positive listener wraps the builder together with the confirm action.
            DialogCallbackListenerThree positiveListener = new DialogCallbackListenerThree(builder, onResult);
            builder.setPositiveButton(positive, positiveListener);
        }
        if (negative != null) {
            DialogCallbackListenerFour negativeListener = new DialogCallbackListenerFour(builder, onCancel);
            builder.setNegativeButton(negative, negativeListener);
        }
        Dialog dialog = builder.create();
        dialog.show();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
    }

    public CancelPublishClickListener(DailyTaskAdapter2.TaskViewHolder holder, Task task) {
        this.holder = holder;
        this.task = task;
    }
}
