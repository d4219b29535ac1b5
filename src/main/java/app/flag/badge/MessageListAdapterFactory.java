/*
 * Singleton function whose invoke builds a new MessageFragment on every call, so callers never
 * share a fragment.
 */
package app.flag.badge;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageListAdapterFactory extends Lambda implements Function0 {
    public static final MessageListAdapterFactory INSTANCE = new MessageListAdapterFactory();

    public MessageListAdapterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MessageFragment();
    }
}
