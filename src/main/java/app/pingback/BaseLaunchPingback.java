/*
 * Abstract launch pingback base adding one nullable type field whose KeyField value is 6, exposed
 * as a plain field through JvmField.
 */
package app.pingback;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;
import org.velreren.android.pingback.annotations.KeyField;

import k.b.a.d.contract.StartupExitPingback;

public abstract class BaseLaunchPingback extends StartupExitPingback {
    @JvmField
    @KeyField("6")
    @Nullable
    public String type;
}
