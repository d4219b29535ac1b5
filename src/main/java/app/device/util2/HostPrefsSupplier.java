/*
 * Lazily opens the SharedPreferences file named by the owning PrefsDelegate from the owner's
 * context, in private mode (0), each time invoke runs.
 */
package app.device.util2;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HostPrefsSupplier extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public final PrefsDelegate owner;

    public HostPrefsSupplier(PrefsDelegate owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public SharedPreferences invoke() {
        return this.owner.getContext().getSharedPreferences(this.owner.getPrefsName(), 0);
    }
}
