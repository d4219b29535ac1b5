package app.dailytask;

import a.b.j.a.k_2;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertController;
import android.view.View;
import android.widget.ImageView;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;
import app.platform.flag.common.pingback.JClickPingbackModel;
import app.flag.ui.DialogCallbackListenerFour;
import app.flag.ui.DialogCallbackListenerThree;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Task;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logs which cancel button was pressed, then asks for confirmation before cancelling the task's
 * publish.
 */
public final class CancelPublishClickListener implements View.OnClickListener {

    public final TaskAdapter.TaskViewHolder holder;
    public final Task task;

    @Override
    public final void onClick(View it) {
        JClickPingbackModel pingback = JClickPingbackModel.obtain();
        Intrinsics.a(pingback, "JClickPingbackModel.obtain()");
        Intrinsics.a(it, "it");
        AppUtilsKt.applyContextHash(pingback, it.getContext());
        pingback.rpage = "task_page";
        pingback.block3 = "task_detail_blk";
        View itemView = holder.b;
        Intrinsics.a(itemView, "itemView");
        ImageView iv = (ImageView) itemView.findViewById(ViewIds.iv_task_publish_retry);
        Intrinsics.a(iv, "itemView.iv_task_publish_retry");
        // A visibility of 0 is View.VISIBLE. A visible retry icon sends "cancel_fail_btn"; any
        // other visibility sends "cancel_proc_btn".
        pingback.rseat = iv.getVisibility() == 0 ? "cancel_fail_btn" : "cancel_proc_btn";
        pingback.send();
        Context context = holder.adapter.context;
        // The null check on context happens only after the pingback has been sent.
        if (context == null) {
            Intrinsics.a("context");
            throw null;
        }
        String content = context.getString(R.string.task_publish_cancel_alert);
        String positive = holder.adapter.context.getString(R.string.task_publish_cancel_confirm);
        String negative = holder.adapter.context.getString(R.string.cancel);
        CancelPublishLambda onResult = new CancelPublishLambda(this);
        EmptyAction onCancel = EmptyAction.instance;
        k_2.a_2 builder = new k_2.a_2(context);
        // Each part of the dialog is set only when its string is non-null.
        if (content != null) {
            builder.a_5.h = content;
        }
        if (positive != null) {
            // The positive button runs CancelPublishLambda. The negative button runs EmptyAction,
            // so choosing it changes nothing.
            DialogCallbackListenerThree positiveListener = new DialogCallbackListenerThree(builder, onResult);
            AlertController.a_2 params = builder.a_5;
            params.i = positive;
            params.k = positiveListener;
        }
        if (negative != null) {
            DialogCallbackListenerFour negativeListener = new DialogCallbackListenerFour(builder, onCancel);
            AlertController.a_2 params = builder.a_5;
            params.l = negative;
            params.n = negativeListener;
        }
        // The dialog is built and shown at once; nothing here keeps a reference to it.
        Dialog dialog = builder.a();
        dialog.show();
        Intrinsics.a(dialog, "dialog");
    }

    public CancelPublishClickListener(TaskAdapter.TaskViewHolder holder, Task task) {
        this.holder = holder;
        this.task = task;
    }
}
