package app.device.util2;

import android.content.SharedPreferences;

import g.g.a.Function0;
import g.g.b.Lambda;

public final class HostPrefsSupplier extends Lambda implements Function0<SharedPreferences> {
    public final PrefsDelegate owner;

    public HostPrefsSupplier(PrefsDelegate owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public SharedPreferences invoke() {
        // Opens the owner's preferences file in mode 0, MODE_PRIVATE, on each invoke call.
        return PrefsDelegate.getContext(this.owner).getSharedPreferences(PrefsDelegate.getPrefsName(this.owner), 0);
    }
}
