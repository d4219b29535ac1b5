// Stand-in for the native player engine's Java API (com.norvabex.player, whose libraries are not available):
// only the members the app calls, written from its callers.
package com.norvabex.player.mctoplayer;

public class MctoPlayerParams {
    public int platform;
    public String module_path_json;
    public String app_version;
    public String device_id;
    public int p1_id;
    public int p2_id;
    public long max_memory_size;
    public String extend_info;
    public String business_user;
    public String platform_code;
    public boolean print_in_console;
    public String log_path_file;
    public String config_root_directory;
    public String data_root_directory;
}
