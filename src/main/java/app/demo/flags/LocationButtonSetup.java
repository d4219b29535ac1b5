/*
 * First of the five button setups that ButtonGroupSetup creates. invoke labels its Button,
 * installs the click coroutine and returns Unit, as Function1 requires.
 */
package app.demo.flags;

import android.widget.Button;

import app.passport.helper.PassportUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Sets up the location button with its label and a click coroutine that runs the
 * fragment's sendAddPicPingback, reached through parent.
 */
public final class LocationButtonSetup extends Lambda implements Function1 {
    /**
     * The ButtonGroupSetup that created this setup; its parent field holds the FlagDetailFragment
     * the click handler reaches.
     */
    public final ButtonGroupSetup parent;

    @Override
    public Object invoke(Object obj) {
        Button button = (Button) obj;
        if (button != null) {
            button.setText("位置点击");
            // The handler runs in the coroutine context from getUiContext, and each click obtains
            // and sends a new pingback.
            PassportUtilsKt.onClick(button, PassportUtilsKt.getUiContext(), (scope, view, continuation) -> {
                FlagDetailFragment.access$sendAddPicPingback(this.parent.parent);
                return Unit.INSTANCE;
            });
        } else {
            // A null Button makes checkNotNullParameter throw.
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        return Unit.INSTANCE;
    }

    public LocationButtonSetup(ButtonGroupSetup buttonGroupSetup) {
        super(1);
        this.parent = buttonGroupSetup;
    }
}
