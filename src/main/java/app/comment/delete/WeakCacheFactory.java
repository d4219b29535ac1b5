/*
 * Zero-argument factory that returns a new PumaPlayerWrapper around a WeakReference holding null
 * on every call; INSTANCE shares one stateless factory.
 */
package app.comment.delete;

import app.player.coroutines.PumaPlayerWrapper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;

public final class WeakCacheFactory extends Lambda<Object> implements Function0<Object> {

    public static final WeakCacheFactory INSTANCE = new WeakCacheFactory();

    public WeakCacheFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PumaPlayerWrapper(new WeakReference(null));
    }
}
