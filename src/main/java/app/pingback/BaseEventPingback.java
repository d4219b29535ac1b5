/*
 * Abstract field holder for event pingbacks: type defaults to 20 through KeyField, type, rpage,
 * block3 and rseat carry signatures 1 to 4, and position and rParam are unkeyed.
 */
package app.pingback;

import org.velreren.android.pingback.annotations.KeyField;

import k.b.a.d.contract.act.ActPingback;

public abstract class BaseEventPingback extends ActPingback {
    @KeyField(value = "20", signature = 1)
    public String type;
    @KeyField(signature = 2)
    public String rpage;
    @KeyField(signature = 3)
    public String block3;
    @KeyField(signature = 4)
    public String rseat;
    public String position;
    public String rParam;
}
