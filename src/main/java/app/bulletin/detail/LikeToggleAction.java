/*
 * Zero-argument callback chosen by the flag given at construction. When the flag is true it starts
 * loadMore from the like label's state. When it is false it sets the activity's like reloading
 * flag and then reloads the feed.
 */
package app.bulletin.detail;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.eventbus.ViewIds;

public final class LikeToggleAction extends Lambda implements Function0 {
    public final BaseXInteractionActivity activity;
    public final boolean liked;

    public LikeToggleAction(BaseXInteractionActivity baseXInteractionActivity, boolean z) {
        super(0);
        this.activity = baseXInteractionActivity;
        this.liked = z;
    }

    @Override
    public Object invoke() {
        if (this.liked) {
            BaseXInteractionViewController viewController = this.activity.getViewController();
            TextView textView = (TextView) this.activity.findViewById(ViewIds.tv_like_count);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_like_count");
            // An unselected label passes true and a selected one passes false.
            viewController.loadMore(!textView.isSelected());
        } else {
            this.activity.setLikeReloading(true);
            this.activity.getViewController().reloadFeed();
        }
        // Returns Unit because a Kotlin Function0 has to produce a value.
        return Unit.INSTANCE;
    }
}
