/*
 * Integer constants named after view ids. The block before the blank line is declared in ascending
 * value order; the block after it covers dialog, bt_, et__ and share views and is not sorted. No
 * two constants in either block share a value, so any of them can serve as distinct switch case
 * labels, and each is inlined into the classes that read it.
 */
package e.q.res;

/**
 * View id resource constants.
 */
public final class ViewIds {
    /**
     * The first nineteen constants run one apart from 2131296277 to 2131296295, and add follows at
     * 2131296296.
     */
    public static final int action_bar = 2131296277;
    public static final int action_bar_activity_content = 2131296278;
    public static final int action_bar_container = 2131296279;
    public static final int action_bar_root = 2131296280;
    public static final int action_bar_spinner = 2131296281;
    public static final int action_bar_subtitle = 2131296282;
    public static final int action_bar_title = 2131296283;
    public static final int action_container = 2131296284;
    public static final int action_context_bar = 2131296285;
    public static final int action_divider = 2131296286;
    public static final int action_image = 2131296287;
    public static final int action_menu_divider = 2131296288;
    public static final int action_menu_presenter = 2131296289;
    public static final int action_mode_bar = 2131296290;
    public static final int action_mode_bar_stub = 2131296291;
    public static final int action_mode_close_button = 2131296292;
    public static final int action_text = 2131296293;
    public static final int actions = 2131296294;
    public static final int activity_chooser_view_content = 2131296295;
    public static final int add = 2131296296;
    /**
     * 2131296297 is skipped, and gaps appear from here on, so no id can be derived from its
     * neighbour by arithmetic.
     */
    public static final int alertTitle = 2131296298;
    public static final int async = 2131296306;
    public static final int blocking = 2131296324;
    public static final int bottom = 2131296329;
    public static final int buttonPanel = 2131296350;
    public static final int checkbox = 2131296362;
    public static final int chronometer = 2131296363;
    public static final int contentPanel = 2131296431;
    public static final int custom = 2131296437;
    public static final int customPanel = 2131296438;
    public static final int decor_content_parent = 2131296465;
    public static final int default_activity_button = 2131296466;
    public static final int edit_query = 2131296488;
    public static final int end = 2131296494;
    public static final int expand_activities_button = 2131296530;
    public static final int expanded_menu = 2131296531;
    public static final int forever = 2131296574;
    public static final int home = 2131296617;
    public static final int icon = 2131296663;
    public static final int icon_group = 2131296664;
    public static final int image = 2131296666;
    public static final int info = 2131296688;
    public static final int italic = 2131296693;
    public static final int left = 2131296899;
    public static final int line1 = 2131296906;
    public static final int line3 = 2131296908;
    public static final int linearLayout1 = 2131296920;
    public static final int listMode = 2131296924;
    public static final int list_item = 2131296925;
    public static final int message = 2131296995;
    public static final int multiply = 2131297004;
    public static final int none = 2131297015;
    public static final int normal = 2131297016;
    /**
     * none and normal, 2131297015 and 2131297016, lead straight into the three notification_
     * constants at 2131297017 to 2131297019.
     */
    public static final int notification_background = 2131297017;
    public static final int notification_main_column = 2131297018;
    public static final int notification_main_column_container = 2131297019;
    public static final int parentPanel = 2131297036;
    public static final int progress_circular = 2131297100;
    public static final int progress_horizontal = 2131297101;
    public static final int radio = 2131297221;
    public static final int right = 2131297237;
    public static final int right_icon = 2131297239;
    public static final int right_side = 2131297240;
    public static final int rl_title = 2131297271;
    public static final int screen = 2131297329;
    public static final int scrollIndicatorDown = 2131297331;
    public static final int scrollIndicatorUp = 2131297332;
    public static final int scrollView = 2131297333;
    /**
     * The search_ group runs one apart from 2131297336 to 2131297345, then select_dialog_listview
     * skips to 2131297347.
     */
    public static final int search_badge = 2131297336;
    public static final int search_bar = 2131297337;
    public static final int search_button = 2131297338;
    public static final int search_close_btn = 2131297339;
    public static final int search_edit_frame = 2131297340;
    public static final int search_go_btn = 2131297341;
    public static final int search_mag_icon = 2131297342;
    public static final int search_plate = 2131297343;
    public static final int search_src_text = 2131297344;
    public static final int search_voice_btn = 2131297345;
    public static final int select_dialog_listview = 2131297347;
    public static final int shortcut = 2131297385;
    public static final int spacer = 2131297413;
    public static final int split_action_bar = 2131297415;
    /**
     * src_atop, src_in and src_over are consecutive, 2131297421 to 2131297423.
     */
    public static final int src_atop = 2131297421;
    public static final int src_in = 2131297422;
    public static final int src_over = 2131297423;
    public static final int start = 2131297444;
    public static final int submenuarrow = 2131297450;
    public static final int submit_area = 2131297451;
    public static final int tabMode = 2131297458;
    /**
     * text, text2 and the two textSpacer constants are consecutive, 2131297485 to 2131297488.
     */
    public static final int text = 2131297485;
    public static final int text2 = 2131297486;
    public static final int textSpacerNoButtons = 2131297487;
    public static final int textSpacerNoTitle = 2131297488;
    public static final int time = 2131297500;
    public static final int title = 2131297504;
    public static final int titleDividerNoCustom = 2131297505;
    public static final int title_template = 2131297506;
    public static final int top = 2131297512;
    public static final int topPanel = 2131297513;
    /**
     * uniform, up and wrap_content hold the three highest values in the class: 2131297895,
     * 2131297897 and 2131297984.
     */
    public static final int uniform = 2131297895;
    public static final int up = 2131297897;
    public static final int wrap_content = 2131297984;

    /**
     * dialog_cancel, 2131296475, comes first although the bt_ pair below is lower, and bt_fuwei,
     * 2131296333, sits one above bt_cynetec despite being declared first.
     */
    public static final int dialog_cancel = 2131296475;
    public static final int bt_fuwei = 2131296333;
    public static final int bt_cynetec = 2131296332;
    /**
     * et__1 to et__6 are consecutive, 2131296506 to 2131296511, so their values follow the order
     * of their numeric suffixes.
     */
    public static final int et__1 = 2131296506;
    public static final int et__2 = 2131296507;
    public static final int et__3 = 2131296508;
    public static final int et__4 = 2131296509;
    public static final int et__5 = 2131296510;
    public static final int et__6 = 2131296511;
    public static final int dialog_sub_title = 2131296477;
    public static final int gv_share = 2131296612;
    /**
     * The five share_type_ values fill 2131297380 to 2131297384 in a different order from their
     * declarations: webpage is highest and gif lowest.
     */
    public static final int share_type_webpage = 2131297384;
    public static final int share_type_video = 2131297383;
    public static final int share_type_img = 2131297381;
    public static final int share_type_text = 2131297382;
    public static final int share_type_gif = 2131297380;
    public static final int tv_share_item = 2131297823;
    /**
     * The eight share_debug_ constants fill 2131297372 to 2131297379 without a gap, but their
     * declaration order only partly matches value order; title is 2131297378 while des is
     * 2131297374.
     */
    public static final int share_debug_cancel = 2131297372;
    public static final int share_debug_confirm = 2131297373;
    public static final int share_debug_title = 2131297378;
    public static final int share_debug_des = 2131297374;
    public static final int share_debug_repeal = 2131297376;
    public static final int share_debug_img_url = 2131297375;
    public static final int share_debug_share_type = 2131297377;
    public static final int share_debug_url = 2131297379;
    /**
     * tex_left_title, 2131297484, is one below text in the first block.
     */
    public static final int tex_left_title = 2131297484;
}
