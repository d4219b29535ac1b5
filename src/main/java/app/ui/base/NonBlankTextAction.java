/*
 * A one-argument callback that ignores its argument. It forwards the stored text and callback to
 * the activity's showRationaleDialog.
 */
package app.ui.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the rationale dialog only when the text is not blank.
 */
public final class NonBlankTextAction extends Lambda implements Function1 {
    public final BaseActivity activity;
    public final String text;
    public final Function1 callback;

    @Override
    public Object invoke(Object permission) {
        String message = text;
        // Blank text (empty or only whitespace) shows no dialog, and the callback is not passed
        // on.
        if (!kotlin.text.StringsKt.isBlank((CharSequence) message)) {
            activity.showRationaleDialog(message, callback);
        }
        return Unit.INSTANCE;
    }

    public NonBlankTextAction(BaseActivity activity, String text, Function1 callback) {
        super(1);
        this.activity = activity;
        this.text = text;
        this.callback = callback;
    }
}
