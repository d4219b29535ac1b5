/*
 * Configures the progress button that TextPanelSetup creates. It turns on automatic icon changes
 * and installs a ProgressButtonSetup as the click handler; that setup keeps this object as its
 * parent, so the fragment stays reachable.
 */
package app.demo.flags;

import com.iqiyi.flag.home.view.StickProgressButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StickButtonSetup extends Lambda implements Function1 {
    public final TextPanelSetup parent;

    @Override
    public Object invoke(Object obj) {
        StickProgressButton stickProgressButton = (StickProgressButton) obj;
        if (stickProgressButton != null) {
            stickProgressButton.setAutoChangeIcon(true);
            stickProgressButton.setOnClick(new ProgressButtonSetup(this));
        } else {
            // A null button makes checkNotNullParameter throw.
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        return Unit.INSTANCE;
    }

    public StickButtonSetup(TextPanelSetup textPanelSetup) {
        super(1);
        this.parent = textPanelSetup;
    }
}
