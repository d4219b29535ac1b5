/*
 * Abstract log pingback base over PlayerPingback: type has KeyField default 13 with signature 0,
 * rpage2 has signature 2, and extraOne, extraTwo and extra are unkeyed.
 */
package app.pingback;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;
import org.velreren.android.pingback.annotations.KeyField;

import k.b.a.d.contract.PlayerPingback;

public abstract class BaseLogPingback extends PlayerPingback {
    @KeyField(value = "13", signature = 0)
    public String type;

    public String extraOne;
    public String extraTwo;

    @Nullable
    @JvmField
    @KeyField(signature = 2)
    public String rpage2;
    @Nullable
    @JvmField
    public String extra;
}
