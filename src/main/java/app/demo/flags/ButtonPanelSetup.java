/*
 * Fills DemoFragment's vertical layout with a white background and two full-width buttons, ping
 * above diagnosis. Each button's setup keeps this object as its parent, so the fragment can be
 * reached as parent.parent.
 */
package app.demo.flags;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.common.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ButtonPanelSetup extends Lambda implements Function1 {
    public final DemoFragment parent;

    @Override
    public Object invoke(Object obj) {
        LinearLayout createParent = (LinearLayout) obj;
        if (createParent != null) {
            createParent.setBackgroundColor(-1);
            AppUtilsKt.button(createParent, -1, ViewGroup.LayoutParams.WRAP_CONTENT, new PingButtonSetup(this));
            AppUtilsKt.button(createParent, -1, ViewGroup.LayoutParams.WRAP_CONTENT, new DiagnosisButtonSetup(this));
        } else {
            // A null layout makes checkNotNullParameter throw, so no buttons are added.
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        return Unit.INSTANCE;
    }

    public ButtonPanelSetup(DemoFragment demoFragment) {
        super(1);
        this.parent = demoFragment;
    }
}
