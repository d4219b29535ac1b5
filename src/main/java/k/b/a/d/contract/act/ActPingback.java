/*
 * Declares the base act contract at /act with DefaultPingback defaults and schema enabled; actId,
 * actType and actUrl are the fields it carries.
 */
package k.b.a.d.contract.act;

import org.velreren.android.pingback.annotations.PingbackContract;

import k.b.a.d.contract.PingbackRecord;
import app.pingback.legacy.DefaultPingback;

@Deprecated
@PingbackContract(name = "act_pbcldctr", url = "/act",
        defaultParamClazz = DefaultPingback.class,
        isBase = true, enableSchema = true)
public abstract class ActPingback extends PingbackRecord {
    public String actId;
    public String actType;
    public String actUrl;
}
