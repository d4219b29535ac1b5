/*
 * Abstract base of ClickPingback: type defaults to 21 through KeyField, type, rpage and block2
 * carry signatures 1 to 3, and position, itemList and s4 are unkeyed.
 */
package app.pingback;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;
import org.velreren.android.pingback.annotations.KeyField;

import k.b.a.d.contract.act.ActPingback;

public abstract class BasePingback extends ActPingback {
    @KeyField(value = "21", signature = 1)
    public String type;
    @KeyField(signature = 2)
    public String rpage;
    @KeyField(signature = 3)
    public String block2;
    public String position;
    public String itemList;

    @JvmField
    @Nullable
    public String s4;
}
