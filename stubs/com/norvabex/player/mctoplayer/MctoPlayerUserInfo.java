// Stand-in for the native player engine's Java API (com.norvabex.player, whose libraries are not available):
// only the members the app calls, written from its callers.
package com.norvabex.player.mctoplayer;

public class MctoPlayerUserInfo {
    public int user_type;
    public String user_mail;
    public String passport_id;
    public String passport_cookie;
    public String extend_info;
}
