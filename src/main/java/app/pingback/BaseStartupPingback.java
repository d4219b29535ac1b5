/*
 * Abstract startup pingback base: type has KeyField default 14 with signature 0, and rpage is an
 * unkeyed nullable field.
 */
package app.pingback;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;
import org.velreren.android.pingback.annotations.KeyField;

import k.b.a.d.contract.StartupExitPingback;

public abstract class BaseStartupPingback extends StartupExitPingback {
    @JvmField
    @Nullable
    @KeyField(signature = 0, value = "14")
    public String type;

    @JvmField
    @Nullable
    public String rpage;
}
