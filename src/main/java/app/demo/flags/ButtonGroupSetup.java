/*
 * Fills FlagDetailFragment's vertical layout with a white background, then stacks five buttons in
 * this order: location, page show, block show, play and stop. Each button's setup receives this
 * object, so its click handler reaches the fragment as parent.parent and calls one of the
 * fragment's static access$ forwarders.
 */
package app.demo.flags;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.common.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ButtonGroupSetup extends Lambda implements Function1 {
    public final FlagDetailFragment parent;

    @Override
    public Object invoke(Object obj) {
        LinearLayout createParent = (LinearLayout) obj;
        if (createParent != null) {
            // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            createParent.setBackgroundColor(-1);
            // A width of -1 is MATCH_PARENT, so each button spans the row, while its height wraps
            // the label.
            AppUtilsKt.button(createParent, -1, ViewGroup.LayoutParams.WRAP_CONTENT, new LocationButtonSetup(this));
            AppUtilsKt.button(createParent, -1, ViewGroup.LayoutParams.WRAP_CONTENT, new PageShowButtonSetup(this));
            AppUtilsKt.button(createParent, -1, ViewGroup.LayoutParams.WRAP_CONTENT, new BlockShowButtonSetup(this));
            AppUtilsKt.button(createParent, -1, ViewGroup.LayoutParams.WRAP_CONTENT, new PlayButtonSetup(this));
            AppUtilsKt.button(createParent, -1, ViewGroup.LayoutParams.WRAP_CONTENT, new StopButtonSetup(this));
        } else {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        return Unit.INSTANCE;
    }

    public ButtonGroupSetup(FlagDetailFragment flagDetailFragment) {
        super(1);
        this.parent = flagDetailFragment;
    }
}
