/*
 * Adds click fields to PlayerPingback for subclasses such as PlayerModePingback. playMode2 is sent
 * as "playmode", apart from the inherited playMode sent as "duby", and eventType's KeyField
 * default is "1".
 */
package app.pingback;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;
import org.velreren.android.pingback.annotations.KeyField;

import k.b.a.d.contract.PlayerPingback;

public abstract class PlayerBasePingback extends PlayerPingback {
  @JvmField
  @Nullable
  @KeyField(signature = 2)
  public String referrerPage; // rpage
  @JvmField
  @Nullable public String clickEvent; // ce
  @JvmField
  @Nullable public String playMode2; // playmode
  @JvmField
  @Nullable public String upId; // upid
  @KeyField(signature = 0, value = "1")
  public String eventType; // t
}
