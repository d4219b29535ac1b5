/*
 * Opens, when invoked, the SharedPreferences file named by the delegate's prefs name, using the
 * delegate's context and mode 0 (MODE_PRIVATE).
 */
package app.syderix.prefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily opens the shared preferences backing a {@link PrefsDelegate}.
 */
public final class PrefsLazyInitializer extends Lambda<Object> implements Function0<Object> {
    public final PrefsDelegate delegate;

    @Override
    public Object invoke() {
        return PrefsDelegate.getContext(this.delegate).getSharedPreferences(PrefsDelegate.getPrefsName(this.delegate), 0);
    }

    public PrefsLazyInitializer(PrefsDelegate delegate) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.delegate = delegate;
    }

}
