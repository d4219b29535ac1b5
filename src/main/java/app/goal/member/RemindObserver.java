/*
 * Turns each RemindBubbleData into on-screen feedback for one member row. When the resource
 * succeeded and has text, it finds the row's view through the list's layout manager and shows that
 * text in a bubble that fades in and out. It then rebinds the row's remind button to the current
 * user. If any step throws, it falls back to a toast of the resource text.
 */
package app.goal.member;

import android.arch.lifecycle.Observer;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.flag.app.view.AccentButton;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.data.model.UserModel;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;
import app.device.DeliverUtils;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RemindObserver<T> implements Observer<RemindBubbleData> {
    public final RemindBubbleData dummy = null;
    public final GoalMemberAdapter fragment;

    public RemindObserver(GoalMemberAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(RemindBubbleData it) {
        // Stays null when the row is off screen or has no user, which shows neither a bubble nor a
        // toast. It becomes Unit on full success, or a failure wrapper when anything throws.
        Object checkRes = null;
        try {
            if (it == null) {
                Intrinsics.throwNpe();
            }
            // A non-SUCCESS resource throws here and is caught below, so an error resource that
            // carries text ends as a toast of that text instead of a bubble.
            if (!(it.resources.getStatus() == Status.SUCCESS)) throw new IllegalStateException("Check failed.");
            if (!(it.resources.getData() != null)) throw new IllegalStateException("Required value was null.");
            final RecyclerView rvList = (RecyclerView) this.fragment.getView().findViewById(ViewIds.rv_base_list);
            Intrinsics.checkExpressionValueIsNotNull(rvList, "rv_base_list");
            RecyclerView.LayoutManager lm = rvList.getLayoutManager();
            if (lm != null) {
                // findViewByPosition returns null for rows not currently laid out, and the update
                // is then skipped with no toast.
                View convView = lm.findViewByPosition(it.position);
                if (convView != null) {
                    TextView tvRemindBubble = (TextView) convView.findViewById(ViewIds.tv_member_remind_bubble);
                    Intrinsics.checkExpressionValueIsNotNull(tvRemindBubble, "this.tv_member_remind_bubble");
                    tvRemindBubble.setText(it.resources.getData());
                    ConstraintLayout clRemindBubble = (ConstraintLayout) convView.findViewById(ViewIds.cl_member_remind_bubble);
                    Intrinsics.checkExpressionValueIsNotNull(clRemindBubble, "this.cl_member_remind_bubble");
                    AppUtilsKt.fadeInFadeOut(clRemindBubble, 5000L, null);
                    GoalMemberViewModel viewModel = (GoalMemberViewModel) this.fragment.getViewModel();
                    UserModel user = (UserModel) CollectionsKt.getOrNull(viewModel.items, it.position);
                    if (user != null) {
                        AccentButton tvRemind = (AccentButton) convView.findViewById(ViewIds.tv_member_remind);
                        Intrinsics.checkExpressionValueIsNotNull(tvRemind, "this.tv_member_remind");
                        // The user is looked up again in items with getOrNull, so a position past
                        // the end of the list skips the rebind.
                        this.fragment.bindRemindButton(tvRemind, user);
                        checkRes = Unit.INSTANCE;
                    }
                }
            }
        } catch (Throwable th) {
            checkRes = DeliverUtils.failure(th);
        }
        Throwable th2 = checkRes instanceof Result.Failure ? ((Result.Failure) checkRes).exception : null;
        // A null RemindBubbleData also reaches the catch through throwNpe, but this check keeps it
        // from producing a toast.
        if (th2 != null && it != null) {
            String data = it.resources.getData();
            if (data != null) {
                this.fragment.showToast(data);
            }
        }
    }
}
