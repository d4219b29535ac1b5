/*
 * Declares the startup-exit contract at /b with FullPingback defaults and guarantee set, carrying
 * exit type, reason and ctime as strings.
 */
package k.b.a.d.contract;

import org.velreren.android.pingback.annotations.PingbackContract;

import app.pingback.legacy.FullPingback;

@Deprecated
@PingbackContract(name = "startupexit_pbcldctr", url = "/b",
        defaultParamClazz = FullPingback.class,
        guarantee = true)
public abstract class StartupExitPingback extends PingbackRecord {
    public String exitType;
    public String exitReason;
    public String ctime;
}
