/*
 * Shows or hides the publish-failure alert icon on the profile page from a Boolean: true makes it
 * visible, and false sets it gone.
 */
package app.flag.goallist;

import android.arch.lifecycle.Observer;
import android.widget.ImageView;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PublishFailObserver<T> implements Observer<T> {
    public final ProfileFragment owner;

    public PublishFailObserver(ProfileFragment profileFragment) {
        this.owner = profileFragment;
    }

    @Override
    public void onChanged(Object o) {
        Boolean bool = (Boolean) o;
        // A null emission leaves the icon's visibility as it is rather than hiding it.
        if (bool != null) {
            ImageView iv_publish_fail_alert = (ImageView) this.owner._$_findCachedViewById(ViewIds.iv_publish_fail_alert);
            Intrinsics.checkExpressionValueIsNotNull(iv_publish_fail_alert, "iv_publish_fail_alert");
            Intrinsics.checkExpressionValueIsNotNull(bool, "it");
            PassportUtilsKt.setVisibleOrGone(iv_publish_fail_alert, bool.booleanValue());
        }
    }
}
