/*
 * Builds ProgressFragment's column from top to bottom: a bold black 20 sp label, a full-width
 * progress button configured by StickButtonSetup, and an avatar view configured by
 * AvatarViewSetup. The label and the button are stored in the fragment for onAnimationEnd, but the
 * avatar view is not stored.
 */
package app.demo.flags;

import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextPanelSetup extends Lambda implements Function1 {
    public final ProgressFragment parent;

    @Override
    public Object invoke(Object obj) {
        LinearLayout createParent = (LinearLayout) obj;
        if (createParent != null) {
            TextView textView = new TextView(createParent.getContext());
            textView.setTextSize(20.0f);
            textView.setTextColor(-16777216);
            // Style 1 is Typeface.BOLD; a null typeface keeps the default family.
            textView.setTypeface(null, 1);
            // -2 by -2 is WRAP_CONTENT, so the label sizes itself to its text.
            createParent.addView(textView, -2, -2);
            ProgressFragment.access$setProgressText$p(this.parent, textView);
            ProgressFragment.access$setProgressButton$p(this.parent, ProgressFragment.createProgressButtonDefault(this.parent, createParent, -1, 0, new StickButtonSetup(this), 2));
            ProgressFragment.createAvatarViewDefault(this.parent, createParent, 0, 300, AvatarViewSetup.INSTANCE, 1);
        } else {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        return Unit.INSTANCE;
    }

    public TextPanelSetup(ProgressFragment progressFragment) {
        super(1);
        this.parent = progressFragment;
    }
}
