package app.syderix.prefs;

import g.g.a.a_2;
import g.g.b.j_2;

/**
 * Lazily opens the shared preferences backing a {@link PrefsDelegate}.
 */
public final class PrefsLazyInitializer extends j_2 implements a_2 {
    public final PrefsDelegate delegate;

    @Override
    public Object invoke() {
        // Mode 0 is Context.MODE_PRIVATE. The preferences file name comes from the delegate.
        return PrefsDelegate.getContext(this.delegate).getSharedPreferences(PrefsDelegate.getPrefsName(this.delegate), 0);
    }

    public PrefsLazyInitializer(PrefsDelegate delegate) {
        super(0);
        this.delegate = delegate;
    }

}
