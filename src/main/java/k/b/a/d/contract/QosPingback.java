/*
 * Declares the qos contract at /qos with LitePingback defaults and three retries; its two key
 * fields are ordered by their signature values.
 */
package k.b.a.d.contract;

import org.velreren.android.pingback.annotations.KeyField;
import org.velreren.android.pingback.annotations.PingbackContract;

import app.pingback.legacy.LitePingback;

@Deprecated
@PingbackContract(name = "qos_pbcldctr", url = "/qos",
        defaultParamClazz = LitePingback.class, retry = 3)
public abstract class QosPingback extends PingbackRecord {
    @KeyField(signature = 0)
    public String type;
    @KeyField(signature = 1)
    public String clientTime;
}
