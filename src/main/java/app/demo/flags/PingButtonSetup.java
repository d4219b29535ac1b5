/*
 * Configures the first button of DemoFragment's panel. It labels the Button "ping" and attaches
 * the click action that viewBindingAction builds from this setup, run in the getUiContext context.
 */
package app.demo.flags;

import android.widget.Button;

import app.passport.helper.PassportUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PingButtonSetup extends Lambda implements Function1 {
    /**
     * The ButtonPanelSetup that created this setup; its parent is the DemoFragment.
     */
    public final ButtonPanelSetup parent;

    @Override
    public Object invoke(Object obj) {
        Button button = (Button) obj;
        if (button != null) {
            button.setText("ping");
            PassportUtilsKt.onClick(button, PassportUtilsKt.getUiContext(), ViewBindingActionKt.viewBindingAction(this));
        } else {
            // A null Button makes checkNotNullParameter throw.
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        return Unit.INSTANCE;
    }

    public PingButtonSetup(ButtonPanelSetup buttonPanelSetup) {
        super(1);
        this.parent = buttonPanelSetup;
    }
}
