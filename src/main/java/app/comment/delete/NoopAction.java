/*
 * A no-argument Kotlin function that does nothing and returns Unit, shared as the login callback
 * by LikeClickListener and ReloadClickListener.
 */
package app.comment.delete;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoopAction extends Lambda implements Function0{

    public static final NoopAction instance = new NoopAction();

    public NoopAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
