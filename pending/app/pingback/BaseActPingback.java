package app.pingback;

import org.velreren.android.pingback.annotations.KeyField;

import lib.base.android.pingback.contract.act.AbstractActPingback;

/**
 * Key fields are type (default "22") and rpage. s2 to s4 are sent but are not key fields.
 */
public abstract class BaseActPingback extends AbstractActPingback {
    @KeyField(value = "22", signature = 1)
    public String type;
    @KeyField(signature = 2)
    public String rpage;
    public String s2;
    public String s3;
    public String s4;
}
