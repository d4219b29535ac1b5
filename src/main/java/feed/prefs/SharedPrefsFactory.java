/*
 * A zero-argument Kotlin function object. Each invoke asks the delegate's Context for the
 * SharedPreferences named by the delegate, using mode 0 (private to the app).
 */
package feed.prefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Opens the shared preferences file backing the given delegate.
public final class SharedPrefsFactory extends Lambda implements Function0 {
    public final PrefsDelegate prefsDelegate;

    @Override
    public Object invoke() {
        return this.prefsDelegate.getContext().getSharedPreferences(
                this.prefsDelegate.getPrefsName(), 0);
    }

    public SharedPrefsFactory(PrefsDelegate prefsDelegate) {
        super(0);
        this.prefsDelegate = prefsDelegate;
    }
}
