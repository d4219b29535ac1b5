/*
 * Click handler that StickButtonSetup installs on the progress button. Each click animates the
 * button toward a new random progress and passes animateProgress an AnimatorListenerSetup, which
 * attaches the fragment as the animator's listener.
 */
package app.demo.flags;

import com.iqiyi.flag.home.view.ProgressAroundButton;
import com.iqiyi.flag.home.view.StickProgressButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProgressButtonSetup extends Lambda implements Function1 {
    public final StickButtonSetup parent;

    @Override
    public Object invoke(Object obj) {
        ProgressAroundButton stickProgressButton = (StickProgressButton) obj;
        if (stickProgressButton != null) {
            // nextInt(100) yields a value from 0 through 99, so 100 is never chosen as a target.
            stickProgressButton.animateProgress(kotlin.random.Random.Default.nextInt(100), new AnimatorListenerSetup(this));
        } else {
            // A null button makes checkNotNullParameter throw, and no animation starts.
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        return Unit.INSTANCE;
    }

    public ProgressButtonSetup(StickButtonSetup stickButtonSetup) {
        super(1);
        this.parent = stickButtonSetup;
    }
}
