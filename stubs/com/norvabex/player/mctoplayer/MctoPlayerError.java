// Stand-in for the native player engine's Java API (com.norvabex.player, whose libraries are not available):
// only the members the app calls, written from its callers.
package com.norvabex.player.mctoplayer;

public class MctoPlayerError {
    public int business;
    public int type;
    public String details;
    public String extend_info;
    public int what;
    public String text;
}
