/*
 * Observer for avatar result states. For each non-null value it shows the message tips view and
 * fills in the avatar and the count from the event. It then calls fadeInFadeOut with 5000L and a
 * HideMutualHelpTipsAction, which sets the view back to hidden.
 */
package app.goals;

import android.arch.lifecycle.Observer;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;
import app.flag.state.ResultState;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.main.MainActivity;
import com.iqiyi.flag.message.MutualHelpTips;

import kotlin.jvm.internal.Intrinsics;

public final class UnreadPointObserver<T> implements Observer<T> {
    public final MainActivity activity;

    @Override
    public void onChanged(T o) {
        ResultState.AvatarResultState it = (ResultState.AvatarResultState) o;
        // A null value leaves the tips view untouched.
        if (it != null) {
            MutualHelpTips shownTips = (MutualHelpTips) this.activity.getCachedView(ViewIds.mht_message_tips);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shownTips, "mht_message_tips");
            PassportUtilsKt.setVisible(shownTips, true);
            ((MutualHelpTips) this.activity.getCachedView(ViewIds.mht_message_tips)).setAvatar(it.getAvatar());
            ((MutualHelpTips) this.activity.getCachedView(ViewIds.mht_message_tips)).setAmount(it.getSize());
            MutualHelpTips fadingTips = (MutualHelpTips) this.activity.getCachedView(ViewIds.mht_message_tips);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fadingTips, "mht_message_tips");
            // The hide action reads this observer's activity, so the tips are hidden on the same
            // activity that showed them.
            AppUtilsKt.fadeInFadeOut(fadingTips, 5000L, new HideMutualHelpTipsAction(this));
        }

    }

    public UnreadPointObserver(MainActivity activity) {
        this.activity = activity;
    }
}
