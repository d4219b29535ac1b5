/*
 * Declares the player event contract. The annotation gives the name, the /b path and
 * CompatPingback as the default parameter class, with guarantee set to true. The public string
 * fields carry the player values, and concrete subclasses still implement the abstract
 * PingbackRecord methods.
 */
package k.b.a.d.contract;

import org.velreren.android.pingback.annotations.PingbackContract;

import app.pingback.legacy.CompatPingback;

@Deprecated
@PingbackContract(name = "player_pbcldctr", url = "/b",
        defaultParamClazz = CompatPingback.class,
        guarantee = true)
public abstract class PlayerPingback extends PingbackRecord {
    public String bstp;
    public String tvid;
    public String rseat;
    public String playStatus;
    public String playerType;
    public String vid;
    public String quality;
    public String rpage;
    public String playMode;
    public String position;
    public String duration;
    public String albumId;
    public String network;
    public String channelId;
    public String programId;
    public String videoId;
    public String sourceType;
}
