/*
 * Stateless callback that takes no arguments and returns Unit without side effects; INSTANCE is a
 * shared singleton that behaves exactly like EmptyAction.
 */
package app.comment.delete;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda<Object> implements Function0<Object> {

    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
