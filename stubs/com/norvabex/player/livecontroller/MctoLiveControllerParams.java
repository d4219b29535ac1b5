// Stand-in for the native player engine's Java API (com.norvabex.player, whose libraries are not available):
// only the members the app calls, written from its callers.
package com.norvabex.player.livecontroller;

public class MctoLiveControllerParams {
    public String platform_code;
    public String device_id;
    public String app_version;
    public String os;
    public int p1_id;
    public int p2_id;
    public int platform;
    public String extend_info;
}
