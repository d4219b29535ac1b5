// Stand-in for the native player engine's Java API (com.norvabex.player, whose libraries are not available):
// only the members the app calls, written from its callers.
package com.norvabex.player.mctoplayer;

public class MctoPlayerMovieParams {
    public int type;
    public String tvid;
    public String vid;
    public long cupid_vvid;
    public long start_time;
    public String filename;
    public boolean is_charge;
    public boolean is_video_offline;
    public String vrs_vd_data;
    public String vrs_param;
    public String extend_info;
    public MctoPlayerMovieSetting player_movie_setting;
    public int bitrate;
    public String movieId;
}
