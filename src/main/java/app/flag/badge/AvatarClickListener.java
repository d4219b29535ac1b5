/*
 * Opens the user centre when an avatar view is clicked, after recording a click pingback named
 * avatar_btn with the sender's uid. The message comes from the captured view holder and the
 * context comes from the captured avatar view, so the listener needs both at construction.
 */
package app.flag.badge;

import android.content.Context;
import android.view.View;

import app.pelvibex.LoginManager;
import com.iqiyi.flag.data.model.HistoryMessage;
import com.iqiyi.flag.data.model.UserMessage;
import com.iqiyi.flag.data.model.UserModel;
import com.iqiyi.flag.profile.UserCenterActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarClickListener implements View.OnClickListener {
    public final HistoryMessageListFragment.NoticeViewHolder $holder;
    public final View $this_bindAvatar;

    public AvatarClickListener(HistoryMessageListFragment.NoticeViewHolder noticeViewHolder, View view) {
        this.$holder = noticeViewHolder;
        this.$this_bindAvatar = view;
    }

    @Override
    public final void onClick(View it) {
        Long uid;
        UserMessage user;
        UserModel userProfile;
        HistoryMessage $this$apply = (HistoryMessage) this.$holder.getItem();
        if ($this$apply != null) {
            UserMessage user3 = $this$apply.getUser();
            // When the row has no message, user or uid, nothing happens, not even the pingback.
            if (!(user3 == null || (uid = user3.getUid()) == null)) {
                long userId = uid.longValue();
                this.$holder.getHost().sendClickPingback("avatar_btn", Long.valueOf(userId));
                HistoryMessage cached2 = (HistoryMessage) this.$holder.getItem();
                // The item is read a second time for the self check, so if it has changed in
                // between, uid2 can differ from userId.
                Long uid2 = (cached2 == null || (user = cached2.getUser()) == null) ? null : user.getUid();
                userProfile = LoginManager.INSTANCE.getUserProfile();
                // areEqual counts two nulls as equal, but uid2 is non-null here while the item is
                // unchanged, so a logged-out user gets isSelf false.
                boolean isSelf = Intrinsics.areEqual(uid2, userProfile != null ? Long.valueOf(userProfile.getUid()) : null);
                UserCenterActivity.Companion companion = UserCenterActivity.Companion;
                Context context = this.$this_bindAvatar.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                companion.startWithUserId(context, Boolean.valueOf(isSelf), userId, false);
            }
        }
    }
}
