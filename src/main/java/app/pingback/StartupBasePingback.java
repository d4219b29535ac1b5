/*
 * Declares the startup-exit fields shared by startup pingbacks such as AppToForegroundPingback.
 * eventType has KeyField default "3", and pushOn and puType give KeyField names equal to the keys
 * fillPingback uses.
 */
package app.pingback;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;
import org.velreren.android.pingback.annotations.KeyField;

import k.b.a.d.contract.StartupExitPingback;

public abstract class StartupBasePingback extends StartupExitPingback {
  @JvmField
  @Nullable
  @KeyField(
    signature = 0,
    value = "3"
  )
  public String eventType; // t
  @JvmField
  @Nullable
  public String subType; // sttype
  @JvmField
  @Nullable
  @KeyField(
    name = "is_push_on"
  )
  public String pushOn; // is_push_on
  @JvmField
  @Nullable
  public String brand; // brand
  @JvmField
  @Nullable
  @KeyField(
    name = "pu_type"
  )
  public String puType; // pu_type
}
