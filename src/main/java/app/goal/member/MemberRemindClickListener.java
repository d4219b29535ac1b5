/*
 * Handles a tap on a member row's remind button. It either starts the remind coroutine for that
 * row or shows a toast explaining why it cannot, and in both cases it sends a click pingback. The
 * row position and the list items are read from the holder's adapter and its GoalMemberViewModel
 * at click time, so the remind request and the pingback's user id refer to the same position.
 */
package app.goal.member;

import app.pingback.EventPingback;

import android.content.Context;
import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.PageStats;
import com.iqiyi.flag.data.model.UserModel;

import app.common.util.AppUtilsKt;
import app.ui.base.BaseActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MemberRemindClickListener implements View.OnClickListener {
    public final GoalMemberAdapter.GoalMemberViewHolder host;
    public final View view;

    public MemberRemindClickListener(GoalMemberAdapter.GoalMemberViewHolder host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The button's UI-enabled state, not whether it is clickable, picks the branch, so a
        // button that looks disabled still takes the click and still sends the pingback below.
        if (this.host.getRemindButton().isUIEnabled()) {
            GoalMemberAdapter goalMemberAdapter = this.host.fragment;
            ((GoalMemberViewModel) goalMemberAdapter.getViewModel()).loadMembers(this.host.getPosition());
        } else {
            this.host.fragment.showToastRes(R.string.goal_member_remind_toast);
        }
        
        EventPingback pingback = EventPingback.obtain();
        Intrinsics.checkExpressionValueIsNotNull(pingback, "EventPingback.obtain()");
        Context context = this.view.getContext();
        AppUtilsKt.applyContextHash(pingback, context);
        
        BaseActivity baseActivity = this.host.fragment.getCallbackActivity();
        PageStats pageStats;
        pingback.rpage = baseActivity != null && (pageStats = baseActivity.getPageStats()) != null ? pageStats.getRpage() : null;
        pingback.block3 = "memremind_blk";
        pingback.rseat = "click_memremind";
        
        GoalMemberViewModel gviewmodel = (GoalMemberViewModel) this.host.fragment.getViewModel();
        // getOrNull returns null for a position outside items, so rParam becomes null instead of
        // the lookup throwing.
        UserModel user = (UserModel) CollectionsKt.getOrNull(gviewmodel.items, this.host.getPosition());
        pingback.rParam = user == null ? null : String.valueOf(user.getUid());
        pingback.send();
    }
}
