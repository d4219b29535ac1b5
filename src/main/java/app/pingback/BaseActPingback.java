/*
 * Abstract field holder for act pingbacks: type carries the KeyField default 22 with signature 1,
 * rpage has signature 2, and s2 to s4 are plain fields.
 */
package app.pingback;

import org.velreren.android.pingback.annotations.KeyField;

import k.b.a.d.contract.act.ActPingback;

public abstract class BaseActPingback extends ActPingback {
    @KeyField(value = "22", signature = 1)
    public String type;
    @KeyField(signature = 2)
    public String rpage;
    public String s2;
    public String s3;
    public String s4;
}
