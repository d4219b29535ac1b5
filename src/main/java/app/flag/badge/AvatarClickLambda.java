/*
 * Handles a click on an avatar in a notice row by opening the user centre for the user who sent
 * that row's message. invoke receives the clicked view and reads the message bound to the captured
 * view holder. It then compares the sender's id with the logged-in profile to decide whether the
 * page being opened is the viewer's own.
 */
package app.flag.badge;

import android.content.Context;
import android.view.View;

import app.pelvibex.LoginManager;
import com.iqiyi.flag.data.model.HistoryMessage;
import com.iqiyi.flag.data.model.UserMessage;
import com.iqiyi.flag.data.model.UserModel;
import com.iqiyi.flag.profile.UserCenterActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AvatarClickLambda extends Lambda implements Function1 {
    public final HistoryMessageListFragment.NoticeViewHolder $holder;

    public AvatarClickLambda(HistoryMessageListFragment.NoticeViewHolder noticeViewHolder) {
        super(1);
        this.$holder = noticeViewHolder;
    }

    @Override
    public Object invoke(Object obj) {
        Long uid;
        // A null view fails the Kotlin null check on the parameter and throws, so nothing is
        // opened.
        if ((View) obj == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        HistoryMessage $this$apply = (HistoryMessage) this.$holder.getItem();
        // A row with no message, no user or no uid is ignored, and the lambda still returns Unit.
        if ($this$apply != null) {
            UserMessage user2 = $this$apply.getUser();
            if (!(user2 == null || (uid = user2.getUid()) == null)) {
                long userId = uid.longValue();
                UserModel userProfile = LoginManager.INSTANCE.getUserProfile();
                // When no one is logged in, the profile is null, so isSelf is false.
                boolean isSelf = userProfile != null && userId == userProfile.getUid();
                UserCenterActivity.Companion companion = UserCenterActivity.Companion;
                View itemView = this.$holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                Context context = itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                companion.startWithUserId(context, Boolean.valueOf(isSelf), userId, false);
            }
        }
        return Unit.INSTANCE;
    }
}
