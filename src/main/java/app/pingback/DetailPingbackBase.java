/*
 * Adds referrerPage, clickEvent, upId and eventType to PlayerPingback for DetailPingback.
 * eventType's KeyField default "15" matches what DetailPingback.obtain() assigns.
 */
package app.pingback;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;
import org.velreren.android.pingback.annotations.KeyField;

import k.b.a.d.contract.PlayerPingback;

public abstract class DetailPingbackBase extends PlayerPingback {
  public DetailPingbackBase() {}

  @JvmField
  @Nullable
  @KeyField(signature = 2)
  public String referrerPage; // rpage

  @JvmField
  @Nullable
  public String clickEvent; // ce

  @JvmField
  @Nullable
  public String upId; // upid

  @KeyField(
    signature = 0,
    value = "15"
  )
  public String eventType; // t
}
