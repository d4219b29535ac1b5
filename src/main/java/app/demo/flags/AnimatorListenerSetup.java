/*
 * Function1 handed to animateProgress by ProgressButtonSetup. When called with an ObjectAnimator,
 * it registers the hosting fragment as that animator's listener by following four parent links up
 * the setup chain.
 */
package app.demo.flags;

import android.animation.ObjectAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnimatorListenerSetup extends Lambda implements Function1 {
    public final ProgressButtonSetup parent;

    @Override
    public Object invoke(Object obj) {
        ObjectAnimator objectAnimator = (ObjectAnimator) obj;
        if (objectAnimator != null) {
            // The hosting ProgressFragment listens for the end of the animation.
            objectAnimator.addListener(this.parent.parent.parent.parent);
        } else {
            // A null animator makes checkNotNullParameter throw before the throw null below is
            // reached, so no listener is added.
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        return Unit.INSTANCE;
    }

    public AnimatorListenerSetup(ProgressButtonSetup progressButtonSetup) {
        super(1);
        this.parent = progressButtonSetup;
    }
}
