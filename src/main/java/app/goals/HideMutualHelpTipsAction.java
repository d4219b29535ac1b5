/*
 * Zero-argument callback that hides the message tips view of the activity held by an
 * UnreadPointObserver. The observer hands it to fadeInFadeOut as the step that hides the tips.
 */
package app.goals;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.message.MutualHelpTips;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HideMutualHelpTipsAction extends Lambda implements Function0 {
    public final UnreadPointObserver $host;

    public HideMutualHelpTipsAction(UnreadPointObserver host) {
        super(0);
        this.$host = host;
    }

    @Override
    public Object invoke() {
        MutualHelpTips mht_message_tips = (MutualHelpTips) $host.activity.getCachedView(ViewIds.mht_message_tips);
        // The cached view must be non-null; a failed lookup throws here instead of passing null to
        // setVisible.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mht_message_tips, "mht_message_tips");
        PassportUtilsKt.setVisible(mht_message_tips, false);
        return Unit.INSTANCE;
    }
}
