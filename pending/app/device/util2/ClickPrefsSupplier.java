package app.device.util2;

import android.content.SharedPreferences;

import g.g.a.Function0;
import g.g.b.Lambda;

public final class ClickPrefsSupplier extends Lambda implements Function0<SharedPreferences> {
    public final PrefsProperty owner;

    public ClickPrefsSupplier(PrefsProperty owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public SharedPreferences invoke() {
        // Opens the owner's preferences file in mode 0, MODE_PRIVATE, on each invoke call.
        return PrefsProperty.getContext(this.owner).getSharedPreferences(PrefsProperty.getPrefsName(this.owner), 0);
    }
}
