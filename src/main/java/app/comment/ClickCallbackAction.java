/*
 * Callback that ActionClickListener passes to loginWithCallback; when invoked it hands the owner
 * dialog's reply target to the dialog's onCommentSelected function, if one is set, and returns
 * Unit.
 */
package app.comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClickCallbackAction extends Lambda implements Function0 {
    public final ActionClickListener outer;

    @Override
    public Object invoke() {
        Function1 onCommentSelected = outer.owner.getOnCommentSelected();
        if (onCommentSelected != null) {
            Unit p1 = (Unit) onCommentSelected.invoke(outer.owner.getReplyTarget());
        }
        return Unit.INSTANCE;
    }

    public ClickCallbackAction(ActionClickListener listener) {
        // super(0) gives the lambda an arity of zero, matching Function0.
        super(0);
        outer = listener;
    }
}
