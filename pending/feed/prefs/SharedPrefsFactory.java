package feed.prefs;

import g.g.a.Function0;
import g.g.b.Lambda;

// Opens the shared preferences file backing the given delegate.
public final class SharedPrefsFactory extends Lambda implements Function0 {
    public final PrefsDelegate prefsDelegate;

    @Override
    public Object invoke() {
        // Mode 0 is Context.MODE_PRIVATE. The name and context come from the delegate on every
        // call.
        return PrefsDelegate.getContext(this.prefsDelegate).getSharedPreferences(
                PrefsDelegate.getPrefsName(this.prefsDelegate), 0);
    }

    public SharedPrefsFactory(PrefsDelegate prefsDelegate) {
        super(0);
        this.prefsDelegate = prefsDelegate;
    }
}
