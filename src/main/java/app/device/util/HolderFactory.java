package app.device.util;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument function. Every invoke builds a new KeyboardWatcher (the lazy one of KeyboardWatcher.KeyboardUtils), so any reuse is up to the
 * caller.
 */
public final class HolderFactory extends Lambda<Object> implements Function0<Object> {
    public static final HolderFactory INSTANCE = new HolderFactory();

    public HolderFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new KeyboardWatcher();
    }
}
