/*
 * Holds a flat table of named int constants and nothing else: 1730 public static final fields
 * whose values start at 0x7f090000 and rise by one per field, ending at 0x7f0906c1, with names
 * grouped by shared prefixes. No method reads or writes them; other code takes them by name as
 * ViewIds.NAME. Each is a compile-time constant, so the compiler copies its literal value into
 * every class that uses it, and reading one does not even initialize this class. A changed value
 * reaches callers only once they are recompiled as well.
 */
package app.eventbus;

/**
 * Declared final and holding only static members, so it cannot be subclassed, and an instance made
 * through the public constructor has no state of its own. The values are all distinct because each
 * field is one above the one before it. Any two of them can therefore sit as case labels in the
 * same switch statement without causing a duplicate-label compile error.
 */
public final class ViewIds {
    /**
     * First and lowest value of the run: 0x7f090000 is 2131296256 in decimal. Each later field is
     * this base plus its zero-based position, so value - 0x7f090000 gives the position, which is 0
     * for ALT. Every value is below Integer.MAX_VALUE (2147483647), so all stay positive and
     * compare with < and > in declaration order. Shifting any value right by 16 bits yields 0x7f09
     * (32521) for every field in the class.
     */
    public static final int ALT = 0x7f090000;

    public static final int CTRL = 0x7f090001;

    public static final int DOWN = 0x7f090002;

    public static final int FUNCTION = 0x7f090003;

    /**
     * FUNCTION comes before FixedBehind because names are compared character by character by code.
     * At the second character, 'U' (85) is below 'i' (105). FixedBehind then precedes FixedFront
     * because 'B' (66) is below 'F' (70). For these plain-ASCII names this is what
     * String.compareTo does, and it puts the 15 capitalized names, 0x7f090000 to 0x7f09000e, ahead
     * of every name that starts with a lowercase letter.
     */
    public static final int FixedBehind = 0x7f090004;

    public static final int FixedFront = 0x7f090005;

    public static final int LEFT = 0x7f090006;

    public static final int META = 0x7f090007;

    /**
     * MatchLayout follows META (0x7f090007) and takes 0x7f090008 because 'E' (69) sorts below 'a'
     * (97). Every uppercase letter sorts below every lowercase one, so a mixed-case name lands
     * after the fully capitalized names that share its first letter.
     */
    public static final int MatchLayout = 0x7f090008;

    public static final int RIGHT = 0x7f090009;

    public static final int SHIFT = 0x7f09000a;

    public static final int SYM = 0x7f09000b;

    /**
     * SYM (0x7f09000b) comes just before Scale (0x7f09000c) because 'Y' is 89 and 'c' is 99.
     * Translate at 0x7f09000d and UP at 0x7f09000e close the capitalized run.
     */
    public static final int Scale = 0x7f09000c;

    public static final int Translate = 0x7f09000d;

    /**
     * UP and the lowercase up further down are separate identifiers, since Java names are
     * case-sensitive, and they hold different values: 0x7f09000e here and 0x7f090669 there, 1627
     * positions apart. Code that mixes them up still compiles; the two values simply compare
     * unequal. So the exact spelling at each call site decides which value is used. LEFT/left and
     * RIGHT/right form pairs of the same kind.
     */
    public static final int UP = 0x7f09000e;

    /**
     * Lowercase names begin here at offset 15 (0x0f). The four abl_ fields take 0x7f09000f to
     * 0x7f090012 in a row, so within that prefix the values are contiguous and abl_goal + 3 is
     * abl_task_album.
     */
    public static final int abl_goal = 0x7f09000f;

    public static final int abl_home = 0x7f090010;

    public static final int abl_profile = 0x7f090011;

    public static final int abl_task_album = 0x7f090012;

    /**
     * The fields from action through actions occupy 0x7f090013 to 0x7f090026, twenty consecutive
     * values. A name that is a prefix of a longer one sorts first, so the bare action (offset 19)
     * precedes every longer action name. actions comes last because its 's' (115) is above '_'
     * (95).
     */
    public static final int action = 0x7f090013;

    /**
     * action0 falls between action and action_bar because the digit '0' (48) is below '_' (95).
     * The same rule later puts numbered names such as line1 ahead of line_avatar, and et__1 ahead
     * of et_allow_num.
     */
    public static final int action0 = 0x7f090014;

    public static final int action_bar = 0x7f090015;

    public static final int action_bar_activity_content = 0x7f090016;

    /**
     * The action_bar names from action_bar (0x15) to action_bar_title (0x1b) form an unbroken
     * stretch of seven values. action_bar_activity_content comes second because 'a' is the lowest
     * lowercase letter after the shared prefix.
     */
    public static final int action_bar_container = 0x7f090017;

    public static final int action_bar_root = 0x7f090018;

    public static final int action_bar_spinner = 0x7f090019;

    public static final int action_bar_subtitle = 0x7f09001a;

    public static final int action_bar_title = 0x7f09001b;

    public static final int action_container = 0x7f09001c;

    public static final int action_context_bar = 0x7f09001d;

    public static final int action_divider = 0x7f09001e;

    public static final int action_image = 0x7f09001f;

    public static final int action_menu_divider = 0x7f090020;

    public static final int action_menu_presenter = 0x7f090021;

    public static final int action_mode_bar = 0x7f090022;

    public static final int action_mode_bar_stub = 0x7f090023;

    public static final int action_mode_close_button = 0x7f090024;

    public static final int action_text = 0x7f090025;

    /**
     * actions (0x7f090026) ends the action group. activity_chooser_view_content follows at 0x27
     * because "acti" then 'o' sorts after "acti" then 'v'? No: "actio" and "activ" differ at the
     * fifth character, 'o' (111) below 'v' (118), so every action name comes before it.
     */
    public static final int actions = 0x7f090026;

    public static final int activity_chooser_view_content = 0x7f090027;

    public static final int add = 0x7f090028;

    public static final int adsorption = 0x7f090029;

    public static final int alertTitle = 0x7f09002a;

    public static final int alignBounds = 0x7f09002b;

    public static final int alignMargins = 0x7f09002c;

    public static final int all = 0x7f09002d;

    public static final int allsize_textview = 0x7f09002e;

    public static final int always = 0x7f09002f;

    public static final int appsize_textview = 0x7f090030;

    public static final int arrow_userinfo = 0x7f090031;

    public static final int async = 0x7f090032;

    public static final int auto = 0x7f090033;

    /**
     * The avatar_ group spans eight consecutive values, 0x7f090034 to 0x7f09003b. Its order comes
     * only from spelling. As a result, avatar_popup_menu_choice_one (0x37) and
     * avatar_popup_menu_choice_two (0x39) are not adjacent, because another choice_ name sorts
     * between them. Code that steps from one choice to the next by adding 1 would land on that
     * other field.
     */
    public static final int avatar_layout = 0x7f090034;

    public static final int avatar_popup_cancel = 0x7f090035;

    public static final int avatar_popup_menu = 0x7f090036;

    public static final int avatar_popup_menu_choice_one = 0x7f090037;

    public static final int avatar_popup_menu_choice_qq = 0x7f090038;

    public static final int avatar_popup_menu_choice_two = 0x7f090039;

    public static final int avatar_popup_menu_choice_wechat = 0x7f09003a;

    public static final int avatar_root_layout = 0x7f09003b;

    public static final int background = 0x7f09003c;

    public static final int barrier = 0x7f09003d;

    public static final int baseline = 0x7f09003e;

    public static final int beginning = 0x7f09003f;

    public static final int big_pic = 0x7f090040;

    public static final int bind_phone_layout = 0x7f090041;

    public static final int birth_layout = 0x7f090042;

    public static final int bitmap = 0x7f090043;

    public static final int blocking = 0x7f090044;

    public static final int blur_view = 0x7f090045;

    public static final int body = 0x7f090046;

    public static final int bold = 0x7f090047;

    public static final int bold_italic = 0x7f090048;

    /**
     * bottom (0x7f090049) and top (0x7f0904e8) are related by nothing but type. Because names are
     * ordered alphabetically, words such as bottom, top, left and right end up far apart. Here the
     * gap is 0x4e8 - 0x49 = 0x49f, or 1183 positions. Moving between such fields has to be done by
     * name, not by arithmetic on the values.
     */
    public static final int bottom = 0x7f090049;

    public static final int boy = 0x7f09004a;

    public static final int boy_choice = 0x7f09004b;

    public static final int bt_cynetec = 0x7f09004c;

    public static final int bt_fuwei = 0x7f09004d;

    public static final int bt_login = 0x7f09004e;

    /**
     * btn_add through btn_review fill fourteen consecutive values, 0x7f09004f to 0x7f09005c.
     * button (0x5d) and buttonPanel (0x5e) come directly after them, because "btn" sorts before
     * "but" at the second character ('t' 116 against 'u' 117).
     */
    public static final int btn_add = 0x7f09004f;

    public static final int btn_add_replace_cover = 0x7f090050;

    public static final int btn_album = 0x7f090051;

    public static final int btn_bottom_dialog_cancel = 0x7f090052;

    public static final int btn_bottom_dialog_title = 0x7f090053;

    public static final int btn_cancel = 0x7f090054;

    public static final int btn_capture = 0x7f090055;

    public static final int btn_check = 0x7f090056;

    public static final int btn_click = 0x7f090057;

    public static final int btn_confirm = 0x7f090058;

    public static final int btn_create_goal = 0x7f090059;

    public static final int btn_ok = 0x7f09005a;

    public static final int btn_retry = 0x7f09005b;

    public static final int btn_review = 0x7f09005c;

    public static final int button = 0x7f09005d;

    public static final int buttonPanel = 0x7f09005e;

    public static final int cancel_action = 0x7f09005f;

    public static final int cancel_bg = 0x7f090060;

    public static final int cancel_btn = 0x7f090061;

    public static final int cancel_imageview = 0x7f090062;

    public static final int cb_show_passwd = 0x7f090063;

    /**
     * center at 0x7f090064 (offset 100) is followed by centerCrop (0x65) and centerInside (0x66),
     * and only then by center_horizontal (0x67) and center_vertical (0x68). At the seventh
     * character, the capitals 'C' (67) and 'I' (73) are both below '_' (95).
     */
    public static final int center = 0x7f090064;

    public static final int centerCrop = 0x7f090065;

    public static final int centerInside = 0x7f090066;

    public static final int center_horizontal = 0x7f090067;

    public static final int center_vertical = 0x7f090068;

    public static final int chains = 0x7f090069;

    public static final int checkbox = 0x7f09006a;

    public static final int chronometer = 0x7f09006b;

    public static final int circle = 0x7f09006c;

    public static final int city_layout = 0x7f09006d;

    /**
     * The cl_ block is the first large prefix group: 40 fields from 0x7f09006e (2131296366, offset
     * 110) to 0x7f090095 (offset 149). A field's position inside the block is its value minus
     * 0x7f09006e. For example, cl_bg is 0x7f090072, so 0x72 - 0x6e = 4, which makes it the fifth
     * entry.
     */
    public static final int cl_all = 0x7f09006e;

    public static final int cl_allow_join = 0x7f09006f;

    public static final int cl_allow_max_num = 0x7f090070;

    public static final int cl_base_container = 0x7f090071;

    public static final int cl_bg = 0x7f090072;

    public static final int cl_bottom_line = 0x7f090073;

    public static final int cl_business_license_root = 0x7f090074;

    public static final int cl_collapsing = 0x7f090075;

    public static final int cl_cover = 0x7f090076;

    /**
     * cl_energy1 to cl_energy4 run from 0x7f090077 to 0x7f09007a without a gap, so within these
     * four the Nth value is cl_energy1 + (N - 1). For N = 3 that gives 0x77 + 2 = 0x79, which is
     * cl_energy3. The matching iv_energy and tv_energy sets start far away, at 0x7f0901f4 and
     * 0x7f09054a, so an index worked out in one set cannot be reused directly in another.
     */
    public static final int cl_energy1 = 0x7f090077;

    public static final int cl_energy2 = 0x7f090078;

    public static final int cl_energy3 = 0x7f090079;

    public static final int cl_energy4 = 0x7f09007a;

    public static final int cl_feed_info = 0x7f09007b;

    public static final int cl_goal = 0x7f09007c;

    public static final int cl_goal_main = 0x7f09007d;

    public static final int cl_header = 0x7f09007e;

    public static final int cl_header_wall = 0x7f09007f;

    public static final int cl_hidden = 0x7f090080;

    public static final int cl_image = 0x7f090081;

    public static final int cl_image_cut_buttons = 0x7f090082;

    public static final int cl_image_cut_root = 0x7f090083;

    public static final int cl_invite_goal_background = 0x7f090084;

    public static final int cl_main = 0x7f090085;

    public static final int cl_member_remind_bubble = 0x7f090086;

    public static final int cl_no_net = 0x7f090087;

    public static final int cl_publish_clickable = 0x7f090088;

    public static final int cl_publish_state = 0x7f090089;

    public static final int cl_publish_unclickable = 0x7f09008a;

    public static final int cl_report = 0x7f09008b;

    public static final int cl_rich_content = 0x7f09008c;

    public static final int cl_root = 0x7f09008d;

    public static final int cl_share_card = 0x7f09008e;

    public static final int cl_simple_content = 0x7f09008f;

    public static final int cl_statistic = 0x7f090090;

    public static final int cl_tab_bar = 0x7f090091;

    public static final int cl_toolbar = 0x7f090092;

    public static final int cl_top = 0x7f090093;

    public static final int cl_user = 0x7f090094;

    /**
     * cl_ztop_custom_ui ends the cl_ block at offset 149. clip_horizontal takes 0x7f090096
     * straight after it because "cl_" sorts before "cli" ('_' 95 against 'i' 105). clip_vertical
     * follows at 0x97.
     */
    public static final int cl_ztop_custom_ui = 0x7f090095;

    public static final int clip_horizontal = 0x7f090096;

    public static final int clip_vertical = 0x7f090097;

    /**
     * colection_empty_layout (0x7f090098) sits before collapseActionView (0x7f090099) because at
     * the fourth character 'e' (101) is below 'l' (108). Code must use each identifier exactly as
     * it is spelled here, since the compiler accepts no other form.
     */
    public static final int colection_empty_layout = 0x7f090098;

    public static final int collapseActionView = 0x7f090099;

    /**
     * Eight collapsed_ fields take 0x7f09009a to 0x7f0900a1. Their names echo names elsewhere:
     * collapsed_cl_statistic sits beside cl_statistic (0x7f090090), and collapsed_tv_goal_progress
     * beside tv_goal_progress (0x7f09056b). Each pair holds unrelated values, so each member of a
     * pair has to be referenced on its own.
     */
    public static final int collapsed_cl_statistic = 0x7f09009a;

    public static final int collapsed_goal_detail_care_card = 0x7f09009b;

    public static final int collapsed_goal_detail_like_card = 0x7f09009c;

    public static final int collapsed_tv_care_count_icon = 0x7f09009d;

    public static final int collapsed_tv_care_count_num = 0x7f09009e;

    public static final int collapsed_tv_goal_progress = 0x7f09009f;

    public static final int collapsed_tv_like_count_icon = 0x7f0900a0;

    public static final int collapsed_tv_like_count_num = 0x7f0900a1;

    public static final int collapsing = 0x7f0900a2;

    public static final int collection_bottom_protocol_btn = 0x7f0900a3;

    public static final int collection_empty_image = 0x7f0900a4;

    public static final int collection_empty_text = 0x7f0900a5;

    public static final int collection_login_button = 0x7f0900a6;

    public static final int collection_quickly_login_button = 0x7f0900a7;

    public static final int collection_quickly_login_text = 0x7f0900a8;

    public static final int color = 0x7f0900a9;

    public static final int column = 0x7f0900aa;

    public static final int column_reverse = 0x7f0900ab;

    public static final int confirm_btn = 0x7f0900ac;

    public static final int container = 0x7f0900ad;

    public static final int content = 0x7f0900ae;

    public static final int contentPanel = 0x7f0900af;

    public static final int content_layout = 0x7f0900b0;

    public static final int content_textview = 0x7f0900b1;

    public static final int coordinator = 0x7f0900b2;

    public static final int copy = 0x7f0900b3;

    public static final int csl_comment_hint = 0x7f0900b4;

    public static final int custom = 0x7f0900b5;

    public static final int customPanel = 0x7f0900b6;

    /**
     * The cv_ block holds 21 consecutive values from 0x7f0900b7 to 0x7f0900cb. cv_goal,
     * cv_goal_item and cv_goals at 0xbd, 0xbe and 0xbf show the prefix rule again: the shorter
     * cv_goal comes first, and cv_goals comes last because 's' (115) is above '_' (95).
     */
    public static final int cv_audit_state = 0x7f0900b7;

    public static final int cv_container = 0x7f0900b8;

    public static final int cv_create_goal = 0x7f0900b9;

    public static final int cv_edit_comment = 0x7f0900ba;

    public static final int cv_edit_flag_image = 0x7f0900bb;

    public static final int cv_feed_player = 0x7f0900bc;

    public static final int cv_goal = 0x7f0900bd;

    public static final int cv_goal_item = 0x7f0900be;

    public static final int cv_goals = 0x7f0900bf;

    public static final int cv_main = 0x7f0900c0;

    public static final int cv_my_circusee = 0x7f0900c1;

    public static final int cv_new_flag_image = 0x7f0900c2;

    public static final int cv_participants = 0x7f0900c3;

    public static final int cv_profile_tag = 0x7f0900c4;

    public static final int cv_publish_main = 0x7f0900c5;

    public static final int cv_selectable_goals = 0x7f0900c6;

    public static final int cv_set_flag_day = 0x7f0900c7;

    public static final int cv_set_remind = 0x7f0900c8;

    public static final int cv_surface = 0x7f0900c9;

    public static final int cv_task_new = 0x7f0900ca;

    public static final int cv_watch = 0x7f0900cb;

    public static final int datePicker = 0x7f0900cc;

    public static final int datePicker_holder = 0x7f0900cd;

    public static final int decode = 0x7f0900ce;

    public static final int decode_failed = 0x7f0900cf;

    public static final int decode_succeeded = 0x7f0900d0;

    public static final int decor_content_parent = 0x7f0900d1;

    public static final int default_activity_button = 0x7f0900d2;

    public static final int design_bottom_sheet = 0x7f0900d3;

    public static final int design_menu_item_action_area = 0x7f0900d4;

    public static final int design_menu_item_action_area_stub = 0x7f0900d5;

    public static final int design_menu_item_text = 0x7f0900d6;

    public static final int design_navigation_view = 0x7f0900d7;

    public static final int detail_image = 0x7f0900d8;

    public static final int detail_line = 0x7f0900d9;

    public static final int device_line = 0x7f0900da;

    public static final int dialog_cancel = 0x7f0900db;

    public static final int dialog_icon = 0x7f0900dc;

    public static final int dialog_sub_title = 0x7f0900dd;

    public static final int dimensions = 0x7f0900de;

    public static final int direct = 0x7f0900df;

    public static final int disableHome = 0x7f0900e0;

    public static final int divider = 0x7f0900e1;

    public static final int download_info_progress = 0x7f0900e2;

    public static final int dv_danmaku = 0x7f0900e3;

    public static final int edit_flag_bar = 0x7f0900e4;

    public static final int edit_info_content_relativelayout = 0x7f0900e5;

    public static final int edit_info_layout = 0x7f0900e6;

    public static final int edit_loading_animation = 0x7f0900e7;

    public static final int edit_query = 0x7f0900e8;

    public static final int empty_btn = 0x7f0900e9;

    public static final int empty_image = 0x7f0900ea;

    public static final int empty_page_container = 0x7f0900eb;

    public static final int empty_photo = 0x7f0900ec;

    public static final int empty_text = 0x7f0900ed;

    public static final int end = 0x7f0900ee;

    public static final int end_padder = 0x7f0900ef;

    /**
     * enterAlways (0xf0) and enterAlwaysCollapsed (0xf1) come before enter_pwd_block1 (0xf2)
     * because the capital 'A' (65) at the sixth character is below '_' (95).
     */
    public static final int enterAlways = 0x7f0900f0;

    public static final int enterAlwaysCollapsed = 0x7f0900f1;

    /**
     * enter_pwd_block1 through enter_pwd_block6 are contiguous, 0x7f0900f2 to 0x7f0900f7, so block
     * N is enter_pwd_block1 + N - 1 for N from 1 to 6. enter_pwd_edits takes the next value,
     * 0x7f0900f8, because 'e' (101) sorts after every digit.
     */
    public static final int enter_pwd_block1 = 0x7f0900f2;

    public static final int enter_pwd_block2 = 0x7f0900f3;

    public static final int enter_pwd_block3 = 0x7f0900f4;

    public static final int enter_pwd_block4 = 0x7f0900f5;

    public static final int enter_pwd_block5 = 0x7f0900f6;

    public static final int enter_pwd_block6 = 0x7f0900f7;

    public static final int enter_pwd_edits = 0x7f0900f8;

    public static final int error_view = 0x7f0900f9;

    /**
     * et__1 to et__6 carry a double underscore and occupy 0x7f0900fa to 0x7f0900ff. They sort
     * ahead of et_allow_num because their third character '_' (95) is below 'a' (97). Their values
     * are contiguous, so field N is et__1 + N - 1; for N = 6 that gives 0xfa + 5 = 0xff.
     */
    public static final int et__1 = 0x7f0900fa;

    public static final int et__2 = 0x7f0900fb;

    public static final int et__3 = 0x7f0900fc;

    public static final int et__4 = 0x7f0900fd;

    public static final int et__5 = 0x7f0900fe;

    public static final int et__6 = 0x7f0900ff;

    /**
     * et_allow_num starts the single-underscore et_ names at 0x7f090100 (offset 256). Together
     * with the six fields above, the et prefix covers 23 values, up to et_verify_code at
     * 0x7f090110. Offset 256 is where the position first needs more than one byte: 0x7f090100 &
     * 0xFFFF is 256, but & 0xFF is 0.
     */
    public static final int et_allow_num = 0x7f090100;

    public static final int et_areacode = 0x7f090101;

    public static final int et_comment = 0x7f090102;

    public static final int et_description = 0x7f090103;

    public static final int et_edit_flag_content = 0x7f090104;

    public static final int et_goal_introduction = 0x7f090105;

    public static final int et_goal_name = 0x7f090106;

    public static final int et_modify_profile_nickname = 0x7f090107;

    public static final int et_modify_profile_signature = 0x7f090108;

    public static final int et_new_flag_content = 0x7f090109;

    public static final int et_passwd = 0x7f09010a;

    public static final int et_passwd2 = 0x7f09010b;

    public static final int et_phone = 0x7f09010c;

    public static final int et_pwd = 0x7f09010d;

    public static final int et_set_flag_day_custom = 0x7f09010e;

    public static final int et_sign = 0x7f09010f;

    public static final int et_verify_code = 0x7f090110;

    public static final int exitUntilCollapsed = 0x7f090111;

    public static final int expand_activities_button = 0x7f090112;

    public static final int expanded_menu = 0x7f090113;

    public static final int fab_main_open_demo = 0x7f090114;

    public static final int feed_close = 0x7f090115;

    public static final int feed_delete = 0x7f090116;

    public static final int feed_pic_serial = 0x7f090117;

    /**
     * fill (0x118), fill_horizontal (0x119), fill_vertical (0x11a) and filled (0x11b) follow the
     * usual rule that '_' (95) sorts below 'e' (101). That is why filled comes after both
     * underscore names, not right after fill.
     */
    public static final int fill = 0x7f090118;

    public static final int fill_horizontal = 0x7f090119;

    public static final int fill_vertical = 0x7f09011a;

    public static final int filled = 0x7f09011b;

    public static final int fitBottomStart = 0x7f09011c;

    public static final int fitCenter = 0x7f09011d;

    public static final int fitEnd = 0x7f09011e;

    public static final int fitStart = 0x7f09011f;

    public static final int fitXY = 0x7f090120;

    public static final int fixed = 0x7f090121;

    /**
     * The fl_ group runs over 22 values, from 0x7f090122 to 0x7f090137. The eleven
     * fl_profile_sidebar names inside it, 0x129 to 0x133, are contiguous. Among them,
     * fl_profile_sidebar comes first and is directly followed by fl_profile_sidebar_icon, by the
     * prefix rule.
     */
    public static final int fl_demo_container = 0x7f090122;

    public static final int fl_feed_content = 0x7f090123;

    public static final int fl_feed_list_container = 0x7f090124;

    public static final int fl_layout_container = 0x7f090125;

    public static final int fl_official_accounts = 0x7f090126;

    public static final int fl_preview = 0x7f090127;

    public static final int fl_profile_fragment = 0x7f090128;

    public static final int fl_profile_sidebar = 0x7f090129;

    public static final int fl_profile_sidebar_icon = 0x7f09012a;

    public static final int fl_profile_sidebar_icon_card = 0x7f09012b;

    public static final int fl_profile_sidebar_layout = 0x7f09012c;

    public static final int fl_profile_sidebar_nickname = 0x7f09012d;

    public static final int fl_profile_sidebar_setting = 0x7f09012e;

    public static final int fl_profile_sidebar_setting_icon = 0x7f09012f;

    public static final int fl_profile_sidebar_team = 0x7f090130;

    public static final int fl_profile_sidebar_team_icon = 0x7f090131;

    public static final int fl_profile_sidebar_watch = 0x7f090132;

    public static final int fl_profile_sidebar_watch_icon = 0x7f090133;

    public static final int fl_selected_images = 0x7f090134;

    public static final int fl_settings_full_screen_image = 0x7f090135;

    public static final int fl_task_album_container = 0x7f090136;

    public static final int fl_web_view_container = 0x7f090137;

    public static final int flag_covers_refresh = 0x7f090138;

    public static final int flex_end = 0x7f090139;

    public static final int flex_start = 0x7f09013a;

    public static final int flipper = 0x7f09013b;

    public static final int focusCrop = 0x7f09013c;

    public static final int footer = 0x7f09013d;

    public static final int forever = 0x7f09013e;

    public static final int frag_list_item_bg_card = 0x7f09013f;

    public static final int fragment_container = 0x7f090140;

    public static final int gallery_preview_bar = 0x7f090141;

    /**
     * Six game_id_ fields take 0x7f090142 to 0x7f090147 back to back, so the first plus 5 is the
     * last.
     */
    public static final int game_id_buoy_hide_guide_checklayout = 0x7f090142;

    public static final int game_id_buoy_hide_guide_gif = 0x7f090143;

    public static final int game_id_buoy_hide_guide_remind = 0x7f090144;

    public static final int game_id_buoy_hide_guide_text = 0x7f090145;

    public static final int game_id_buoy_hide_notice_bg = 0x7f090146;

    public static final int game_id_buoy_hide_notice_view = 0x7f090147;

    public static final int gendergroup = 0x7f090148;

    public static final int ghost_view = 0x7f090149;

    public static final int girl = 0x7f09014a;

    public static final int girl_choice = 0x7f09014b;

    /**
     * The seven gl_ fields span 0x7f09014c to 0x7f090152. gl_top is last because its fourth
     * character 't' (116) is above the 's' of gl_set_flag_remind_weeks.
     */
    public static final int gl_create_goal_top = 0x7f09014c;

    public static final int gl_danmaku_top = 0x7f09014d;

    public static final int gl_goal_cover = 0x7f09014e;

    public static final int gl_goal_top = 0x7f09014f;

    public static final int gl_image_cut_top = 0x7f090150;

    public static final int gl_set_flag_remind_weeks = 0x7f090151;

    public static final int gl_top = 0x7f090152;

    public static final int glide_enable = 0x7f090153;

    public static final int glide_tag = 0x7f090154;

    public static final int glv_camera = 0x7f090155;

    public static final int goal_coordinator_layout = 0x7f090156;

    public static final int goal_detail_care_card = 0x7f090157;

    public static final int goal_detail_like_card = 0x7f090158;

    public static final int gone = 0x7f090159;

    public static final int gp_fail_hint = 0x7f09015a;

    public static final int gp_participants = 0x7f09015b;

    public static final int grid = 0x7f09015c;

    public static final int group_card_bottom = 0x7f09015d;

    public static final int group_circusee_admin = 0x7f09015e;

    public static final int group_divider = 0x7f09015f;

    public static final int group_end_ui = 0x7f090160;

    public static final int groups = 0x7f090161;

    public static final int guide = 0x7f090162;

    public static final int gv_main = 0x7f090163;

    public static final int gv_share = 0x7f090164;

    public static final int half_hide_small_icon = 0x7f090165;

    public static final int hms_message_text = 0x7f090166;

    public static final int hms_progress_bar = 0x7f090167;

    public static final int hms_progress_text = 0x7f090168;

    public static final int home = 0x7f090169;

    public static final int homeAsUp = 0x7f09016a;

    public static final int horizontal = 0x7f09016b;

    /**
     * A run of 38 fields sharing this prefix spans 0x7f09016c to 0x7f090191, since 0x191 - 0x16c =
     * 37. Each value is the base plus its sorted position. So adding or removing a name that sorts
     * here, and then renumbering in order, would shift every later value, including the whole iv_,
     * tv_ and v_ ranges further down.
     */
    public static final int hwpush_bottom_bar = 0x7f09016c;

    public static final int hwpush_bottombar_backward_layout = 0x7f09016d;

    public static final int hwpush_bottombar_collect_layout = 0x7f09016e;

    public static final int hwpush_bottombar_delete_layout = 0x7f09016f;

    public static final int hwpush_bottombar_forward_layout = 0x7f090170;

    public static final int hwpush_bottombar_refresh_layout = 0x7f090171;

    public static final int hwpush_bottombar_selectall_layout = 0x7f090172;

    public static final int hwpush_bt_back_img = 0x7f090173;

    public static final int hwpush_bt_back_txt = 0x7f090174;

    public static final int hwpush_bt_collect_img = 0x7f090175;

    public static final int hwpush_bt_collect_tip_img = 0x7f090176;

    public static final int hwpush_bt_collect_txt = 0x7f090177;

    public static final int hwpush_bt_delete = 0x7f090178;

    public static final int hwpush_bt_delete_img = 0x7f090179;

    public static final int hwpush_bt_delete_txt = 0x7f09017a;

    public static final int hwpush_bt_forward_img = 0x7f09017b;

    public static final int hwpush_bt_forward_txt = 0x7f09017c;

    public static final int hwpush_bt_refresh_img = 0x7f09017d;

    public static final int hwpush_bt_refresh_txt = 0x7f09017e;

    public static final int hwpush_bt_selectall_img = 0x7f09017f;

    public static final int hwpush_bt_selectall_txt = 0x7f090180;

    public static final int hwpush_collect_tip_layout = 0x7f090181;

    public static final int hwpush_collection_list = 0x7f090182;

    public static final int hwpush_delCheck = 0x7f090183;

    public static final int hwpush_favicon = 0x7f090184;

    public static final int hwpush_msg_show_view = 0x7f090185;

    public static final int hwpush_msg_title = 0x7f090186;

    public static final int hwpush_no_collection_icon = 0x7f090187;

    public static final int hwpush_no_collection_text = 0x7f090188;

    public static final int hwpush_no_collection_view = 0x7f090189;

    public static final int hwpush_progressbar = 0x7f09018a;

    public static final int hwpush_selfshowmsg_content = 0x7f09018b;

    public static final int hwpush_selfshowmsg_layout = 0x7f09018c;

    public static final int hwpush_selfshowmsg_title = 0x7f09018d;

    public static final int hwpush_title_bar_bottom_line = 0x7f09018e;

    public static final int hwpush_titlebar = 0x7f09018f;

    public static final int hwpush_txt_delitem = 0x7f090190;

    public static final int hwpush_txt_delnum = 0x7f090191;

    public static final int ib_record_image = 0x7f090192;

    /**
     * ib_record_toggle (0x7f090193) and ib_record_toggle2 (0x7f090194) are adjacent, with the
     * unnumbered name first because it is a prefix of the other.
     */
    public static final int ib_record_toggle = 0x7f090193;

    public static final int ib_record_toggle2 = 0x7f090194;

    public static final int ib_share_card_close = 0x7f090195;

    public static final int ib_share_card_download = 0x7f090196;

    public static final int icon = 0x7f090197;

    public static final int icon_group = 0x7f090198;

    public static final int ifRoom = 0x7f090199;

    public static final int image = 0x7f09019a;

    public static final int image_cut_view = 0x7f09019b;

    public static final int image_preview_image = 0x7f09019c;

    public static final int image_preview_shader = 0x7f09019d;

    /**
     * img at 0x7f09019e begins ten img fields that end at 0x7f0901a7. The bare name comes first,
     * and img_c (0x19f) comes before img_delete_b (0x1a0) by plain letter order.
     */
    public static final int img = 0x7f09019e;

    public static final int img_c = 0x7f09019f;

    public static final int img_delete_b = 0x7f0901a0;

    public static final int img_delete_t = 0x7f0901a1;

    /**
     * The number-word names here do not follow numeric order: img_four is 0x1a2, img_one 0x1a3,
     * img_three 0x1a5 and img_two 0x1a6. This is because f < o < t, and "three" sorts before "two"
     * ('h' 104 is below 'w' 119). No arithmetic on these values recovers the numbers 1 to 4, and
     * another field sits between img_one and img_three.
     */
    public static final int img_four = 0x7f0901a2;

    public static final int img_one = 0x7f0901a3;

    public static final int img_qq = 0x7f0901a4;

    public static final int img_three = 0x7f0901a5;

    public static final int img_two = 0x7f0901a6;

    public static final int img_wx = 0x7f0901a7;

    public static final int immersion_fits_layout_overlap = 0x7f0901a8;

    public static final int immersion_navigation_bar_view = 0x7f0901a9;

    public static final int include_bottom_btn = 0x7f0901aa;

    public static final int include_header = 0x7f0901ab;

    public static final int indexBar = 0x7f0901ac;

    public static final int indexLayout = 0x7f0901ad;

    public static final int indicator = 0x7f0901ae;

    public static final int indicators = 0x7f0901af;

    public static final int info = 0x7f0901b0;

    public static final int info_bind_layout = 0x7f0901b1;

    public static final int info_layout = 0x7f0901b2;

    public static final int info_other_layout = 0x7f0901b3;

    public static final int invisible = 0x7f0901b4;

    public static final int italic = 0x7f0901b5;

    /**
     * The item_ group spans 28 values, 0x7f0901b6 to 0x7f0901d1. item_recommend_goal_cover_1 to
     * item_recommend_goal_cover_3 sit at 0x1ca, 0x1cb and 0x1cc, so cover N is
     * item_recommend_goal_cover_1 + N - 1 for these three only.
     */
    public static final int item_avatar = 0x7f0901b6;

    public static final int item_behaviour = 0x7f0901b7;

    public static final int item_behaviour_date = 0x7f0901b8;

    public static final int item_behaviour_time = 0x7f0901b9;

    public static final int item_care = 0x7f0901ba;

    public static final int item_comment = 0x7f0901bb;

    public static final int item_cover = 0x7f0901bc;

    public static final int item_days = 0x7f0901bd;

    public static final int item_delete = 0x7f0901be;

    public static final int item_description = 0x7f0901bf;

    public static final int item_feed_content = 0x7f0901c0;

    public static final int item_feed_delete = 0x7f0901c1;

    public static final int item_goal = 0x7f0901c2;

    public static final int item_goal_icon = 0x7f0901c3;

    public static final int item_image = 0x7f0901c4;

    public static final int item_look_count = 0x7f0901c5;

    public static final int item_more = 0x7f0901c6;

    public static final int item_name = 0x7f0901c7;

    public static final int item_normal_time = 0x7f0901c8;

    public static final int item_play = 0x7f0901c9;

    public static final int item_recommend_goal_cover_1 = 0x7f0901ca;

    public static final int item_recommend_goal_cover_2 = 0x7f0901cb;

    public static final int item_recommend_goal_cover_3 = 0x7f0901cc;

    public static final int item_recommend_goal_description = 0x7f0901cd;

    public static final int item_recommend_goal_more = 0x7f0901ce;

    public static final int item_recommend_goal_name = 0x7f0901cf;

    public static final int item_recommend_goal_participate = 0x7f0901d0;

    public static final int item_touch_helper_previous_elevation = 0x7f0901d1;

    /**
     * ivTorch (0x7f0901d2) comes before every iv_ name because 'T' (84) is below '_' (95). It
     * therefore lies just outside the iv_ range, which starts one value later.
     */
    public static final int ivTorch = 0x7f0901d2;

    /**
     * The iv_ block is the second largest group: 163 fields from 0x7f0901d3 (2131296723, offset
     * 467) to iv_video_thumb at 0x7f090275 (offset 629), and 629 - 467 + 1 = 163. A test such as
     * value >= iv_add_goal && value <= iv_video_thumb matches exactly these names, while ivTorch
     * at 0x1d2 falls just below that range.
     */
    public static final int iv_add_goal = 0x7f0901d3;

    public static final int iv_add_goal_small = 0x7f0901d4;

    public static final int iv_alert_profile = 0x7f0901d5;

    public static final int iv_allow_less = 0x7f0901d6;

    public static final int iv_allow_more = 0x7f0901d7;

    public static final int iv_arrow = 0x7f0901d8;

    public static final int iv_avatar = 0x7f0901d9;

    public static final int iv_avatar_next = 0x7f0901da;

    public static final int iv_award_collected = 0x7f0901db;

    public static final int iv_back = 0x7f0901dc;

    public static final int iv_back_to_square = 0x7f0901dd;

    public static final int iv_bulletin_bg = 0x7f0901de;

    public static final int iv_calendar = 0x7f0901df;

    public static final int iv_camera_back = 0x7f0901e0;

    public static final int iv_cancel = 0x7f0901e1;

    public static final int iv_card_concerned = 0x7f0901e2;

    public static final int iv_card_feeds = 0x7f0901e3;

    public static final int iv_card_liked = 0x7f0901e4;

    public static final int iv_circusee_admin_avatar = 0x7f0901e5;

    public static final int iv_circusee_goal_remove = 0x7f0901e6;

    public static final int iv_clap = 0x7f0901e7;

    public static final int iv_close = 0x7f0901e8;

    public static final int iv_comment = 0x7f0901e9;

    public static final int iv_comment_avatar = 0x7f0901ea;

    public static final int iv_concerned = 0x7f0901eb;

    public static final int iv_container = 0x7f0901ec;

    public static final int iv_cover = 0x7f0901ed;

    public static final int iv_cover_bg = 0x7f0901ee;

    public static final int iv_create_goal = 0x7f0901ef;

    public static final int iv_del_pic = 0x7f0901f0;

    public static final int iv_delete = 0x7f0901f1;

    public static final int iv_device_platform = 0x7f0901f2;

    public static final int iv_edit_cover = 0x7f0901f3;

    /**
     * iv_energy1 to iv_energy4 (0x1f4 to 0x1f7) are directly followed by iv_energy_bg1 to
     * iv_energy_bg4 (0x1f8 to 0x1fb), because the digit '1' (49) sorts below '_' (95). The two
     * sets are exactly four apart: iv_energy_bgN is iv_energyN + 4 for N from 1 to 4.
     */
    public static final int iv_energy1 = 0x7f0901f4;

    public static final int iv_energy2 = 0x7f0901f5;

    public static final int iv_energy3 = 0x7f0901f6;

    public static final int iv_energy4 = 0x7f0901f7;

    public static final int iv_energy_bg1 = 0x7f0901f8;

    public static final int iv_energy_bg2 = 0x7f0901f9;

    public static final int iv_energy_bg3 = 0x7f0901fa;

    public static final int iv_energy_bg4 = 0x7f0901fb;

    public static final int iv_feed_avatar = 0x7f0901fc;

    public static final int iv_feed_cover = 0x7f0901fd;

    public static final int iv_feed_invalid = 0x7f0901fe;

    public static final int iv_feed_like = 0x7f0901ff;

    public static final int iv_feed_user = 0x7f090200;

    public static final int iv_flag_back = 0x7f090201;

    public static final int iv_full_screen = 0x7f090202;

    public static final int iv_fullscreen_image = 0x7f090203;

    public static final int iv_gallery_image = 0x7f090204;

    public static final int iv_gallery_preview_back = 0x7f090205;

    public static final int iv_gallery_preview_select = 0x7f090206;

    public static final int iv_goal_bg = 0x7f090207;

    public static final int iv_goal_button = 0x7f090208;

    public static final int iv_goal_cover = 0x7f090209;

    public static final int iv_goal_icon = 0x7f09020a;

    public static final int iv_home_add_goal = 0x7f09020b;

    public static final int iv_home_daily_task = 0x7f09020c;

    public static final int iv_home_invite_friend = 0x7f09020d;

    public static final int iv_home_scan_qr = 0x7f09020e;

    public static final int iv_icon_authorization = 0x7f09020f;

    public static final int iv_icon_logo = 0x7f090210;

    public static final int iv_icon_pic = 0x7f090211;

    public static final int iv_image_cover = 0x7f090212;

    public static final int iv_image_cover_filter = 0x7f090213;

    public static final int iv_image_select = 0x7f090214;

    public static final int iv_imagecut_cancel = 0x7f090215;

    public static final int iv_imagecut_confirm = 0x7f090216;

    public static final int iv_imagecut_rotate = 0x7f090217;

    public static final int iv_indicator = 0x7f090218;

    public static final int iv_inspect = 0x7f090219;

    public static final int iv_inspecting_inner = 0x7f09021a;

    public static final int iv_inspecting_outer = 0x7f09021b;

    public static final int iv_loading = 0x7f09021c;

    public static final int iv_local_cover = 0x7f09021d;

    public static final int iv_login_guide_illustration = 0x7f09021e;

    public static final int iv_loop_to_start = 0x7f09021f;

    public static final int iv_main_discover = 0x7f090220;

    public static final int iv_main_home = 0x7f090221;

    public static final int iv_main_message = 0x7f090222;

    public static final int iv_main_profile = 0x7f090223;

    public static final int iv_main_tab_point_message = 0x7f090224;

    public static final int iv_media_cover = 0x7f090225;

    public static final int iv_member_check_in_state = 0x7f090226;

    public static final int iv_member_remind_bubble_arrow = 0x7f090227;

    public static final int iv_menu = 0x7f090228;

    public static final int iv_message_clap = 0x7f090229;

    public static final int iv_message_comment = 0x7f09022a;

    public static final int iv_message_mutual_help = 0x7f09022b;

    public static final int iv_message_notice = 0x7f09022c;

    public static final int iv_modify_profile = 0x7f09022d;

    public static final int iv_modify_profile_avatar = 0x7f09022e;

    public static final int iv_more = 0x7f09022f;

    public static final int iv_msg_account = 0x7f090230;

    public static final int iv_msg_unknown_profile = 0x7f090231;

    public static final int iv_music_icon = 0x7f090232;

    public static final int iv_music_play = 0x7f090233;

    public static final int iv_mutual_tips_bubble_arrow = 0x7f090234;

    public static final int iv_notice_avatar = 0x7f090235;

    public static final int iv_notice_cover = 0x7f090236;

    public static final int iv_notice_mutual_category = 0x7f090237;

    public static final int iv_notice_text_entity_preview = 0x7f090238;

    public static final int iv_phone_avatar = 0x7f090239;

    public static final int iv_pic = 0x7f09023a;

    public static final int iv_placeholder = 0x7f09023b;

    public static final int iv_player_button = 0x7f09023c;

    public static final int iv_player_video_cover = 0x7f09023d;

    public static final int iv_playing = 0x7f09023e;

    public static final int iv_preview = 0x7f09023f;

    public static final int iv_primary_device_switch = 0x7f090240;

    public static final int iv_publish_cancel = 0x7f090241;

    public static final int iv_publish_cover = 0x7f090242;

    public static final int iv_publish_cover_mask = 0x7f090243;

    public static final int iv_publish_delete = 0x7f090244;

    public static final int iv_publish_fail_alert = 0x7f090245;

    public static final int iv_publish_point = 0x7f090246;

    public static final int iv_publish_retry = 0x7f090247;

    public static final int iv_publish_state = 0x7f090248;

    public static final int iv_qrlogin = 0x7f090249;

    public static final int iv_qrlogin_refresh = 0x7f09024a;

    public static final int iv_rank = 0x7f09024b;

    public static final int iv_rate_action = 0x7f09024c;

    public static final int iv_rate_icon = 0x7f09024d;

    public static final int iv_rate_thanked = 0x7f09024e;

    public static final int iv_rich_assist_cover = 0x7f09024f;

    public static final int iv_scan_bar = 0x7f090250;

    public static final int iv_scan_local = 0x7f090251;

    public static final int iv_select = 0x7f090252;

    public static final int iv_select_box = 0x7f090253;

    public static final int iv_select_media_back = 0x7f090254;

    public static final int iv_selected = 0x7f090255;

    public static final int iv_selected_preview_back = 0x7f090256;

    public static final int iv_selected_preview_select = 0x7f090257;

    public static final int iv_send = 0x7f090258;

    public static final int iv_setting_app_icon = 0x7f090259;

    public static final int iv_setting_inset = 0x7f09025a;

    public static final int iv_settings = 0x7f09025b;

    public static final int iv_shadow = 0x7f09025c;

    public static final int iv_share_card_goal_cover_border = 0x7f09025d;

    public static final int iv_share_card_qr = 0x7f09025e;

    public static final int iv_sub_comment_avatar = 0x7f09025f;

    public static final int iv_switch_camera = 0x7f090260;

    public static final int iv_task_achievements = 0x7f090261;

    public static final int iv_task_fail = 0x7f090262;

    public static final int iv_task_publish_cancel = 0x7f090263;

    public static final int iv_task_publish_cover = 0x7f090264;

    public static final int iv_task_publish_retry = 0x7f090265;

    public static final int iv_task_top_bar = 0x7f090266;

    public static final int iv_task_type = 0x7f090267;

    public static final int iv_test = 0x7f090268;

    public static final int iv_thumbnail = 0x7f090269;

    public static final int iv_thumbnail_mask = 0x7f09026a;

    public static final int iv_title_user = 0x7f09026b;

    public static final int iv_toolbar_avatar = 0x7f09026c;

    public static final int iv_top_bg = 0x7f09026d;

    public static final int iv_user_avatar = 0x7f09026e;

    public static final int iv_user_icon = 0x7f09026f;

    public static final int iv_user_photo = 0x7f090270;

    public static final int iv_user_photo_back = 0x7f090271;

    public static final int iv_video_cut_cancel = 0x7f090272;

    public static final int iv_video_cut_confirm = 0x7f090273;

    public static final int iv_video_play = 0x7f090274;

    public static final int iv_video_thumb = 0x7f090275;

    public static final int jssdkWebview = 0x7f090276;

    public static final int lab_footer = 0x7f090277;

    public static final int lab_footer_circle_loading = 0x7f090278;

    public static final int labeled = 0x7f090279;

    /**
     * largeLabel is 0x7f09027a and smallLabel is 0x7f090476. They are 0x1fc, or 508, positions
     * apart, so the two values share no pattern that code could rely on.
     */
    public static final int largeLabel = 0x7f09027a;

    public static final int launch_product_query = 0x7f09027b;

    public static final int lav_goal_create_anim = 0x7f09027c;

    public static final int lav_guide = 0x7f09027d;

    public static final int lav_publish_thumbnail = 0x7f09027e;

    public static final int layout = 0x7f09027f;

    public static final int layout_empty_page = 0x7f090280;

    public static final int layout_message_header = 0x7f090281;

    public static final int layout_privacy = 0x7f090282;

    /**
     * left at 0x7f090283 is distinct from LEFT at 0x7f090006. The two differ by 0x27d, which is
     * 637 positions.
     */
    public static final int left = 0x7f090283;

    public static final int lgv_feed_list = 0x7f090284;

    public static final int lgv_message_tab = 0x7f090285;

    public static final int lgv_my_goal_list = 0x7f090286;

    public static final int license_description_scroll = 0x7f090287;

    public static final int like_view = 0x7f090288;

    /**
     * line (0x289), then line1 to line3 (0x28a to 0x28c), then line_avatar (0x28d) show digits
     * sorting before '_'. lineN is line + N for N from 1 to 3, so line1 is 0x289 + 1.
     */
    public static final int line = 0x7f090289;

    public static final int line1 = 0x7f09028a;

    public static final int line2 = 0x7f09028b;

    public static final int line3 = 0x7f09028c;

    public static final int line_avatar = 0x7f09028d;

    public static final int line_birthday = 0x7f09028e;

    public static final int line_city = 0x7f09028f;

    public static final int line_email = 0x7f090290;

    public static final int line_gender = 0x7f090291;

    public static final int line_help = 0x7f090292;

    public static final int line_nickname = 0x7f090293;

    public static final int line_phone = 0x7f090294;

    public static final int line_sign = 0x7f090295;

    public static final int line_wx = 0x7f090296;

    /**
     * linear (0x297) follows line_wx (0x296) because "line_" sorts below "linea" ('_' 95 against
     * 'a' 97). linearLayout1 comes next at 0x298 and linear_buttons at 0x299, since 'L' (76) sorts
     * below '_'.
     */
    public static final int linear = 0x7f090297;

    public static final int linearLayout1 = 0x7f090298;

    public static final int linear_buttons = 0x7f090299;

    public static final int linear_gradient = 0x7f09029a;

    public static final int linear_icons = 0x7f09029b;

    public static final int listMode = 0x7f09029c;

    public static final int list_item = 0x7f09029d;

    public static final int listview_layout = 0x7f09029e;

    /**
     * The ll_ group runs over 32 values, 0x7f09029f to 0x7f0902be. loading comes immediately after
     * it at 0x2bf because the names differ at the second character, where 'l' (108) is below 'o'
     * (111).
     */
    public static final int ll_add_protect_device = 0x7f09029f;

    public static final int ll_body = 0x7f0902a0;

    public static final int ll_bottom = 0x7f0902a1;

    public static final int ll_content = 0x7f0902a2;

    public static final int ll_device_info = 0x7f0902a3;

    public static final int ll_device_lock = 0x7f0902a4;

    public static final int ll_device_manage = 0x7f0902a5;

    public static final int ll_device_overlimit_warn = 0x7f0902a6;

    public static final int ll_finger_content = 0x7f0902a7;

    public static final int ll_header = 0x7f0902a8;

    public static final int ll_info = 0x7f0902a9;

    public static final int ll_login_finger_switch = 0x7f0902aa;

    public static final int ll_login_finger_text = 0x7f0902ab;

    public static final int ll_mid = 0x7f0902ac;

    public static final int ll_modify_profile_root = 0x7f0902ad;

    public static final int ll_picker = 0x7f0902ae;

    public static final int ll_picker_btn = 0x7f0902af;

    public static final int ll_platform = 0x7f0902b0;

    public static final int ll_point = 0x7f0902b1;

    public static final int ll_primary_device_switch = 0x7f0902b2;

    public static final int ll_primarydevice_text2 = 0x7f0902b3;

    public static final int ll_pro = 0x7f0902b4;

    public static final int ll_psdk_editinfo_progress = 0x7f0902b5;

    public static final int ll_qq = 0x7f0902b6;

    public static final int ll_set_primary_device = 0x7f0902b7;

    public static final int ll_sms_phone = 0x7f0902b8;

    public static final int ll_title = 0x7f0902b9;

    public static final int ll_tv_device_manage = 0x7f0902ba;

    public static final int ll_txt = 0x7f0902bb;

    public static final int ll_user_email = 0x7f0902bc;

    public static final int ll_user_pwd = 0x7f0902bd;

    public static final int ll_wx = 0x7f0902be;

    /**
     * loading and its eleven longer variants take 0x7f0902bf to 0x7f0902ca, with the bare name
     * first by the prefix rule. loading_view at 0x2ca ends the group.
     */
    public static final int loading = 0x7f0902bf;

    public static final int loading_comment = 0x7f0902c0;

    public static final int loading_dialog_image = 0x7f0902c1;

    public static final int loading_dialog_tint = 0x7f0902c2;

    public static final int loading_feed = 0x7f0902c3;

    public static final int loading_goal = 0x7f0902c4;

    public static final int loading_goal_feeds = 0x7f0902c5;

    public static final int loading_interact = 0x7f0902c6;

    public static final int loading_operator = 0x7f0902c7;

    public static final int loading_pic = 0x7f0902c8;

    public static final int loading_primed_goal = 0x7f0902c9;

    public static final int loading_view = 0x7f0902ca;

    public static final int login_notice_view = 0x7f0902cb;

    public static final int login_tips = 0x7f0902cc;

    public static final int lottie_layer_name = 0x7f0902cd;

    /**
     * Eleven lv_ fields fill 0x7f0902ce to 0x7f0902d8, so lv_base_list_loading + 10 is
     * lv_recommend_flag.
     */
    public static final int lv_base_list_loading = 0x7f0902ce;

    public static final int lv_empty = 0x7f0902cf;

    public static final int lv_feed_list = 0x7f0902d0;

    public static final int lv_goal_info = 0x7f0902d1;

    public static final int lv_goal_member = 0x7f0902d2;

    public static final int lv_image_loading = 0x7f0902d3;

    public static final int lv_media_loading = 0x7f0902d4;

    public static final int lv_no_net = 0x7f0902d5;

    public static final int lv_problems = 0x7f0902d6;

    public static final int lv_profile_flag = 0x7f0902d7;

    public static final int lv_recommend_flag = 0x7f0902d8;

    public static final int mainContainer = 0x7f0902d9;

    public static final int masked = 0x7f0902da;

    public static final int mav_involved_users = 0x7f0902db;

    public static final int mav_item_joined_users = 0x7f0902dc;

    public static final int mav_mutual_tips_avatar = 0x7f0902dd;

    public static final int mav_participants = 0x7f0902de;

    public static final int media_actions = 0x7f0902df;

    public static final int menu_icon = 0x7f0902e0;

    public static final int menu_item = 0x7f0902e1;

    public static final int menu_title = 0x7f0902e2;

    public static final int message = 0x7f0902e3;

    public static final int message_text = 0x7f0902e4;

    public static final int mht_message_tips = 0x7f0902e5;

    public static final int middle = 0x7f0902e6;

    public static final int mini = 0x7f0902e7;

    public static final int ml_goal_holder = 0x7f0902e8;

    public static final int more = 0x7f0902e9;

    public static final int mtrl_child_content_container = 0x7f0902ea;

    public static final int mtrl_internal_children_alpha_tag = 0x7f0902eb;

    public static final int multiply = 0x7f0902ec;

    public static final int music_loading = 0x7f0902ed;

    public static final int music_refresh = 0x7f0902ee;

    public static final int name_layout = 0x7f0902ef;

    public static final int name_textview = 0x7f0902f0;

    public static final int navigation_header_container = 0x7f0902f1;

    public static final int neutral_btn = 0x7f0902f2;

    public static final int never = 0x7f0902f3;

    public static final int new_empty_layout = 0x7f0902f4;

    public static final int new_flag_bar = 0x7f0902f5;

    public static final int nickname_layout = 0x7f0902f6;

    public static final int none = 0x7f0902f7;

    public static final int normal = 0x7f0902f8;

    public static final int notification_background = 0x7f0902f9;

    public static final int notification_main_column = 0x7f0902fa;

    public static final int notification_main_column_container = 0x7f0902fb;

    public static final int nowrap = 0x7f0902fc;

    public static final int np_notice = 0x7f0902fd;

    public static final int nsv_goal_feed = 0x7f0902fe;

    public static final int nsv_picture = 0x7f0902ff;

    public static final int nv_feed = 0x7f090300;

    public static final int other_lite_way_view = 0x7f090301;

    public static final int other_login_btn = 0x7f090302;

    public static final int other_way_view = 0x7f090303;

    public static final int otherway_left_line = 0x7f090304;

    public static final int otherway_right_line = 0x7f090305;

    public static final int outline = 0x7f090306;

    public static final int oval = 0x7f090307;

    public static final int packed = 0x7f090308;

    public static final int pager = 0x7f090309;

    public static final int parallax = 0x7f09030a;

    public static final int parent = 0x7f09030b;

    public static final int parentPanel = 0x7f09030c;

    public static final int parent_matrix = 0x7f09030d;

    public static final int pb_accomplish_progress = 0x7f09030e;

    public static final int pb_publish_progress = 0x7f09030f;

    public static final int pb_task_publish_progress = 0x7f090310;

    public static final int percent = 0x7f090311;

    public static final int personal_layout = 0x7f090312;

    public static final int pg_demo = 0x7f090313;

    /**
     * The eleven camel-case phone names (0x7f090314 to 0x7f09031e) all sort before the phone_
     * names. Each of them continues with a capital letter, and capitals (65 to 90) are below '_'
     * (95). phone_avatar_icon then starts at 0x7f09031f.
     */
    public static final int phoneEmptyLayout = 0x7f090314;

    public static final int phoneEmptyText = 0x7f090315;

    public static final int phoneMenuLayout = 0x7f090316;

    public static final int phoneMyAccountDividerImage = 0x7f090317;

    public static final int phoneMyAccountEmail = 0x7f090318;

    public static final int phoneMyAccountEmailLayout = 0x7f090319;

    public static final int phoneMyAccountEmailText_test = 0x7f09031a;

    public static final int phoneMyAccountPwdLayout = 0x7f09031b;

    public static final int phoneTitle = 0x7f09031c;

    public static final int phoneTitleLayout = 0x7f09031d;

    public static final int phoneTopMyAccountBack = 0x7f09031e;

    /**
     * The phone_ group holds 24 consecutive values, 0x7f09031f to 0x7f090336. Its last six
     * entries, phone_title_bar through phone_title_text, are contiguous from 0x331.
     */
    public static final int phone_avatar_icon = 0x7f09031f;

    public static final int phone_custom_toast_img = 0x7f090320;

    public static final int phone_custom_toast_text = 0x7f090321;

    public static final int phone_empty_layout = 0x7f090322;

    public static final int phone_menu_item_delete = 0x7f090323;

    public static final int phone_menu_item_select_all = 0x7f090324;

    public static final int phone_my_account_bind_phone_protocol = 0x7f090325;

    public static final int phone_my_account_edit_areacode_layout = 0x7f090326;

    public static final int phone_my_account_edit_phone_layout = 0x7f090327;

    public static final int phone_my_account_region_choice = 0x7f090328;

    public static final int phone_my_account_region_choice_exit = 0x7f090329;

    public static final int phone_my_setting_exit_login = 0x7f09032a;

    public static final int phone_my_setting_security_center = 0x7f09032b;

    public static final int phone_my_setting_security_center_layout = 0x7f09032c;

    public static final int phone_overseas_register_error_layout = 0x7f09032d;

    public static final int phone_overseas_register_not_network_layout = 0x7f09032e;

    public static final int phone_register_area_code = 0x7f09032f;

    public static final int phone_register_region = 0x7f090330;

    public static final int phone_title_bar = 0x7f090331;

    public static final int phone_title_content_view = 0x7f090332;

    public static final int phone_title_divider = 0x7f090333;

    public static final int phone_title_logo = 0x7f090334;

    public static final int phone_title_menu_container = 0x7f090335;

    public static final int phone_title_text = 0x7f090336;

    public static final int picture_grid_feeds = 0x7f090337;

    public static final int pin = 0x7f090338;

    public static final int pl_import = 0x7f090339;

    public static final int pl_multi_account = 0x7f09033a;

    public static final int pl_qr_scan_success = 0x7f09033b;

    public static final int player_view = 0x7f09033c;

    public static final int popup_back = 0x7f09033d;

    public static final int popup_back_arrow = 0x7f09033e;

    public static final int popup_close = 0x7f09033f;

    public static final int popup_container = 0x7f090340;

    public static final int popup_content = 0x7f090341;

    public static final int popup_guide = 0x7f090342;

    public static final int popup_left_back = 0x7f090343;

    public static final int popup_left_back_text = 0x7f090344;

    public static final int popup_logo = 0x7f090345;

    public static final int pr_on_loading = 0x7f090346;

    public static final int pr_qr = 0x7f090347;

    public static final int profile_coordinator_layout = 0x7f090348;

    public static final int profile_tab_item_iv = 0x7f090349;

    public static final int profile_tab_item_tv = 0x7f09034a;

    public static final int progress_bar = 0x7f09034b;

    public static final int progress_circular = 0x7f09034c;

    public static final int progress_horizontal = 0x7f09034d;

    public static final int progress_text = 0x7f09034e;

    public static final int protocols_of_tips = 0x7f09034f;

    /**
     * The psdk_ group is the third largest: 107 values from 0x7f090350 (2131297104, offset 848) to
     * psdk_youth_pic_tips at 0x7f0903ba (offset 954), and 954 - 848 + 1 = 107. Its psdk_half_info_
     * names form a contiguous run of 22 inside it, from 0x364 to 0x379.
     */
    public static final int psdk_avatar_default = 0x7f090350;

    public static final int psdk_change_left_tv = 0x7f090351;

    public static final int psdk_change_middle_line = 0x7f090352;

    public static final int psdk_change_middle_tv = 0x7f090353;

    public static final int psdk_change_right_line = 0x7f090354;

    public static final int psdk_change_right_tv = 0x7f090355;

    public static final int psdk_click_upload_tv = 0x7f090356;

    public static final int psdk_common_title_include = 0x7f090357;

    public static final int psdk_container = 0x7f090358;

    public static final int psdk_et_nickname = 0x7f090359;

    public static final int psdk_et_phone_num = 0x7f09035a;

    public static final int psdk_et_realname = 0x7f09035b;

    public static final int psdk_et_self_intro = 0x7f09035c;

    public static final int psdk_et_tail_identity_card = 0x7f09035d;

    public static final int psdk_fm = 0x7f09035e;

    public static final int psdk_forbid_btn = 0x7f09035f;

    public static final int psdk_forbid_tv = 0x7f090360;

    public static final int psdk_forbidden_layout = 0x7f090361;

    public static final int psdk_frame_view = 0x7f090362;

    public static final int psdk_half_from_qq_ll = 0x7f090363;

    public static final int psdk_half_info_avatar = 0x7f090364;

    public static final int psdk_half_info_back = 0x7f090365;

    public static final int psdk_half_info_better = 0x7f090366;

    public static final int psdk_half_info_close = 0x7f090367;

    public static final int psdk_half_info_confirm = 0x7f090368;

    public static final int psdk_half_info_content = 0x7f090369;

    public static final int psdk_half_info_datepicker = 0x7f09036a;

    public static final int psdk_half_info_edit_count = 0x7f09036b;

    public static final int psdk_half_info_edit_delete = 0x7f09036c;

    public static final int psdk_half_info_edit_layout = 0x7f09036d;

    public static final int psdk_half_info_edit_name = 0x7f09036e;

    public static final int psdk_half_info_gender_group = 0x7f09036f;

    public static final int psdk_half_info_images_left = 0x7f090370;

    public static final int psdk_half_info_images_right = 0x7f090371;

    public static final int psdk_half_info_nickanme = 0x7f090372;

    public static final int psdk_half_info_nickname_already_used = 0x7f090373;

    public static final int psdk_half_info_other = 0x7f090374;

    public static final int psdk_half_info_other2 = 0x7f090375;

    public static final int psdk_half_info_save = 0x7f090376;

    public static final int psdk_half_info_text_default = 0x7f090377;

    public static final int psdk_half_info_title = 0x7f090378;

    public static final int psdk_half_info_title_layout = 0x7f090379;

    public static final int psdk_half_qq = 0x7f09037a;

    public static final int psdk_half_wx = 0x7f09037b;

    public static final int psdk_ic_bottom = 0x7f09037c;

    public static final int psdk_identity_clear = 0x7f09037d;

    public static final int psdk_info_from_wx_ll = 0x7f09037e;

    public static final int psdk_inspect_verify_layout = 0x7f09037f;

    public static final int psdk_iv_cancel = 0x7f090380;

    public static final int psdk_iv_full_pic = 0x7f090381;

    public static final int psdk_iv_identity_pic = 0x7f090382;

    public static final int psdk_iv_nickname_clear = 0x7f090383;

    public static final int psdk_iv_real_name_clear = 0x7f090384;

    public static final int psdk_iv_tail_real_name_clear = 0x7f090385;

    public static final int psdk_iv_vip_guide = 0x7f090386;

    public static final int psdk_lite_avatar_iv = 0x7f090387;

    public static final int psdk_lite_empty_view = 0x7f090388;

    public static final int psdk_ll_avatar_real = 0x7f090389;

    public static final int psdk_ll_change = 0x7f09038a;

    public static final int psdk_ll_full_pic = 0x7f09038b;

    public static final int psdk_ll_identity_layout = 0x7f09038c;

    public static final int psdk_ll_identity_tail_layout = 0x7f09038d;

    public static final int psdk_ll_nick_rec = 0x7f09038e;

    public static final int psdk_ll_top_guide = 0x7f09038f;

    public static final int psdk_mobile_verify_layout = 0x7f090390;

    public static final int psdk_nick_rec = 0x7f090391;

    public static final int psdk_normal_verify_layout = 0x7f090392;

    public static final int psdk_on_key_verify = 0x7f090393;

    public static final int psdk_other_login = 0x7f090394;

    public static final int psdk_pendant_bottom_img = 0x7f090395;

    public static final int psdk_pendant_list_rv = 0x7f090396;

    public static final int psdk_pendant_preview_img = 0x7f090397;

    public static final int psdk_pendent_save_tex = 0x7f090398;

    public static final int psdk_phone_clear = 0x7f090399;

    public static final int psdk_pic_change_tv = 0x7f09039a;

    public static final int psdk_protocl_title = 0x7f09039b;

    public static final int psdk_protocl_webview = 0x7f09039c;

    public static final int psdk_rl_change_account = 0x7f09039d;

    public static final int psdk_rl_forbidden = 0x7f09039e;

    public static final int psdk_rl_identity = 0x7f09039f;

    public static final int psdk_rv_forbid = 0x7f0903a0;

    public static final int psdk_src_img = 0x7f0903a1;

    public static final int psdk_tail_identity_clear = 0x7f0903a2;

    public static final int psdk_tail_real_name_tips = 0x7f0903a3;

    public static final int psdk_tips = 0x7f0903a4;

    public static final int psdk_tips_tv = 0x7f0903a5;

    public static final int psdk_top_empty_view = 0x7f0903a6;

    public static final int psdk_tv_bottom_tips = 0x7f0903a7;

    public static final int psdk_tv_change_accout = 0x7f0903a8;

    public static final int psdk_tv_identity_id = 0x7f0903a9;

    public static final int psdk_tv_identity_tips = 0x7f0903aa;

    public static final int psdk_tv_next = 0x7f0903ab;

    public static final int psdk_tv_nickname_num_tips = 0x7f0903ac;

    public static final int psdk_tv_protocol = 0x7f0903ad;

    public static final int psdk_tv_real_name_tips = 0x7f0903ae;

    public static final int psdk_tv_realname = 0x7f0903af;

    public static final int psdk_tv_secure_phonenum = 0x7f0903b0;

    public static final int psdk_tv_self_intro_num_tips = 0x7f0903b1;

    public static final int psdk_tv_submit_check = 0x7f0903b2;

    public static final int psdk_tv_tail_identity_tips = 0x7f0903b3;

    public static final int psdk_tv_tail_real_name = 0x7f0903b4;

    public static final int psdk_tv_tail_submit = 0x7f0903b5;

    public static final int psdk_tv_tail_top_tips = 0x7f0903b6;

    public static final int psdk_tv_tips = 0x7f0903b7;

    public static final int psdk_tv_title = 0x7f0903b8;

    public static final int psdk_view_trans = 0x7f0903b9;

    public static final int psdk_youth_pic_tips = 0x7f0903ba;

    /**
     * ptr_comment, ptr_goal and ptr_message take 0x7f0903bb to 0x7f0903bd, in letter order of
     * their second word.
     */
    public static final int ptr_comment = 0x7f0903bb;

    public static final int ptr_goal = 0x7f0903bc;

    public static final int ptr_message = 0x7f0903bd;

    public static final int ptv_other_way = 0x7f0903be;

    public static final int publish_animation = 0x7f0903bf;

    public static final int pull_to_refresh_footer_loading = 0x7f0903c0;

    public static final int pull_to_refresh_header_text = 0x7f0903c1;

    public static final int pv_2 = 0x7f0903c2;

    public static final int quickly_login_button_of_tips = 0x7f0903c3;

    public static final int quit = 0x7f0903c4;

    public static final int radio = 0x7f0903c5;

    public static final int rb_female = 0x7f0903c6;

    public static final int rb_male = 0x7f0903c7;

    public static final int rb_modify_profile_secret = 0x7f0903c8;

    public static final int rcv_add_trust = 0x7f0903c9;

    public static final int rcv_online_device = 0x7f0903ca;

    public static final int rcv_protect_device = 0x7f0903cb;

    public static final int rect = 0x7f0903cc;

    public static final int rectangle = 0x7f0903cd;

    public static final int recyclerView = 0x7f0903ce;

    public static final int refreshLayout = 0x7f0903cf;

    public static final int registerStrengthLayout = 0x7f0903d0;

    public static final int remind_time_picker = 0x7f0903d1;

    public static final int restart_preview = 0x7f0903d2;

    public static final int return_scan_result = 0x7f0903d3;

    public static final int rg_modify_profile_gender = 0x7f0903d4;

    /**
     * right at 0x7f0903d5 is distinct from RIGHT at 0x7f090009. They are 0x3cc, or 972, positions
     * apart.
     */
    public static final int right = 0x7f0903d5;

    public static final int right_btn = 0x7f0903d6;

    public static final int right_icon = 0x7f0903d7;

    public static final int right_side = 0x7f0903d8;

    public static final int rightest_btn = 0x7f0903d9;

    public static final int riv_item_goal_cover = 0x7f0903da;

    public static final int riv_member_avatar = 0x7f0903db;

    public static final int riv_share_avatar = 0x7f0903dc;

    public static final int riv_share_card_goal_cover = 0x7f0903dd;

    public static final int riv_share_icon = 0x7f0903de;

    public static final int riv_thumbnail = 0x7f0903df;

    public static final int riv_thumbnail_mask = 0x7f0903e0;

    /**
     * rl_ covers 28 values, from 0x7f0903e1 to 0x7f0903fc, so a range test on these two ends
     * selects exactly this group.
     */
    public static final int rl_boy = 0x7f0903e1;

    public static final int rl_btl = 0x7f0903e2;

    public static final int rl_btm = 0x7f0903e3;

    /**
     * As with img_, the rl_ number words are scattered by spelling: rl_four is 0x3e4, rl_one
     * 0x3f1, rl_three 0x3f6 and rl_two 0x3f9. Other rl_ names sit between them, so the gaps of 13,
     * 5 and 3 say nothing about the numbers in the names.
     */
    public static final int rl_four = 0x7f0903e4;

    public static final int rl_getsms = 0x7f0903e5;

    public static final int rl_girl = 0x7f0903e6;

    public static final int rl_importqq = 0x7f0903e7;

    public static final int rl_importwx = 0x7f0903e8;

    public static final int rl_inspect = 0x7f0903e9;

    public static final int rl_inspecting = 0x7f0903ea;

    public static final int rl_inspecting_loading = 0x7f0903eb;

    public static final int rl_item_root = 0x7f0903ec;

    public static final int rl_lite_areacode = 0x7f0903ed;

    public static final int rl_modifypwd_emailaddress = 0x7f0903ee;

    public static final int rl_nickname = 0x7f0903ef;

    public static final int rl_no_network = 0x7f0903f0;

    public static final int rl_one = 0x7f0903f1;

    public static final int rl_qq_import = 0x7f0903f2;

    public static final int rl_qr = 0x7f0903f3;

    public static final int rl_self_intro = 0x7f0903f4;

    public static final int rl_submit = 0x7f0903f5;

    public static final int rl_three = 0x7f0903f6;

    public static final int rl_title = 0x7f0903f7;

    public static final int rl_top = 0x7f0903f8;

    public static final int rl_two = 0x7f0903f9;

    public static final int rl_verify_code = 0x7f0903fa;

    public static final int rl_wv = 0x7f0903fb;

    public static final int rl_wx_import = 0x7f0903fc;

    public static final int root_layout = 0x7f0903fd;

    public static final int root_view = 0x7f0903fe;

    public static final int round = 0x7f0903ff;

    public static final int router_empty_view = 0x7f090400;

    public static final int router_loading_view = 0x7f090401;

    public static final int router_title_bar = 0x7f090402;

    public static final int row = 0x7f090403;

    public static final int row_reverse = 0x7f090404;

    /**
     * rv alone at 0x7f090405 comes before the 38 rv_ fields, which run from 0x7f090406 to
     * 0x7f09042b.
     */
    public static final int rv = 0x7f090405;

    public static final int rv_base_list = 0x7f090406;

    public static final int rv_bottom_dialog_list = 0x7f090407;

    public static final int rv_bottom_list = 0x7f090408;

    public static final int rv_bottom_sheet = 0x7f090409;

    public static final int rv_calendar = 0x7f09040a;

    public static final int rv_city = 0x7f09040b;

    public static final int rv_comment = 0x7f09040c;

    public static final int rv_comment_list = 0x7f09040d;

    public static final int rv_demo_grid = 0x7f09040e;

    public static final int rv_demo_pager = 0x7f09040f;

    public static final int rv_feed_images = 0x7f090410;

    public static final int rv_feed_list = 0x7f090411;

    public static final int rv_flag_covers = 0x7f090412;

    public static final int rv_flag_list = 0x7f090413;

    public static final int rv_gallery_images = 0x7f090414;

    public static final int rv_goal_feeds = 0x7f090415;

    public static final int rv_goal_member = 0x7f090416;

    public static final int rv_goals_list = 0x7f090417;

    public static final int rv_interaction = 0x7f090418;

    public static final int rv_menu = 0x7f090419;

    public static final int rv_music_list = 0x7f09041a;

    public static final int rv_operator = 0x7f09041b;

    public static final int rv_preview_pictures = 0x7f09041c;

    public static final int rv_prov = 0x7f09041d;

    public static final int rv_recommend_grid = 0x7f09041e;

    public static final int rv_recommend_positive_icons = 0x7f09041f;

    public static final int rv_reply_comments = 0x7f090420;

    public static final int rv_select_image = 0x7f090421;

    public static final int rv_select_media = 0x7f090422;

    public static final int rv_selected_icons = 0x7f090423;

    public static final int rv_selected_images = 0x7f090424;

    public static final int rv_selected_medias = 0x7f090425;

    public static final int rv_share_goal_list = 0x7f090426;

    public static final int rv_square_positive_icons = 0x7f090427;

    public static final int rv_tags = 0x7f090428;

    public static final int rv_tasks_per_day = 0x7f090429;

    public static final int rv_thumbnails = 0x7f09042a;

    public static final int rv_user_visited = 0x7f09042b;

    public static final int sapi_webview = 0x7f09042c;

    public static final int save_image_matrix = 0x7f09042d;

    public static final int save_non_transition_alpha = 0x7f09042e;

    public static final int save_scale_type = 0x7f09042f;

    public static final int sb_player = 0x7f090430;

    public static final int screen = 0x7f090431;

    public static final int scroll = 0x7f090432;

    public static final int scrollIndicatorDown = 0x7f090433;

    public static final int scrollIndicatorUp = 0x7f090434;

    /**
     * scrollView (0x435), scroll_layout (0x436) and scrollable (0x437) show the three ranks at one
     * position: 'V' (86) is below '_' (95), which is below 'a' (97).
     */
    public static final int scrollView = 0x7f090435;

    public static final int scroll_layout = 0x7f090436;

    public static final int scrollable = 0x7f090437;

    public static final int search_badge = 0x7f090438;

    public static final int search_bar = 0x7f090439;

    public static final int search_button = 0x7f09043a;

    public static final int search_close_btn = 0x7f09043b;

    public static final int search_edit_frame = 0x7f09043c;

    public static final int search_go_btn = 0x7f09043d;

    public static final int search_mag_icon = 0x7f09043e;

    public static final int search_plate = 0x7f09043f;

    public static final int search_src_text = 0x7f090440;

    public static final int search_voice_btn = 0x7f090441;

    public static final int second_line = 0x7f090442;

    public static final int select_dialog_listview = 0x7f090443;

    public static final int select_image_bar = 0x7f090444;

    public static final int select_image_refresh = 0x7f090445;

    public static final int select_media_bar = 0x7f090446;

    public static final int select_media_refresh = 0x7f090447;

    public static final int select_music_bar = 0x7f090448;

    public static final int selected = 0x7f090449;

    public static final int selected_preview_bar = 0x7f09044a;

    /**
     * The day fields sort as text, not as numbers. set_flag_day15 is 0x44b, day21 is 0x44c, day30
     * is 0x44d and day60 is 0x44e. set_flag_day7 comes last at 0x44f because '7' (55) is above
     * '1', '2', '3' and '6'. Choosing a field from a day count therefore needs an explicit
     * mapping: for 7 days the value is 0x7f09044f, not the first value in the run.
     */
    public static final int set_flag_day15 = 0x7f09044b;

    public static final int set_flag_day21 = 0x7f09044c;

    public static final int set_flag_day30 = 0x7f09044d;

    public static final int set_flag_day60 = 0x7f09044e;

    public static final int set_flag_day7 = 0x7f09044f;

    /**
     * set_flag_day_custom (0x450) comes after every numbered day name because '_' is above every
     * digit. set_flag_separate (0x451) follows it because 's' sorts after 'd'.
     */
    public static final int set_flag_day_custom = 0x7f090450;

    public static final int set_flag_separate = 0x7f090451;

    /**
     * Unlike the day names, set_flag_week1 to set_flag_week7 use single digits, so text order
     * matches numeric order and the seven values 0x7f090452 to 0x7f090458 are contiguous. weekN is
     * set_flag_week1 + N - 1, giving 0x452 + 6 = 0x458 for N = 7. A loop adding 0 through 6 to
     * set_flag_week1 visits exactly these seven fields.
     */
    public static final int set_flag_week1 = 0x7f090452;

    public static final int set_flag_week2 = 0x7f090453;

    public static final int set_flag_week3 = 0x7f090454;

    public static final int set_flag_week4 = 0x7f090455;

    public static final int set_flag_week5 = 0x7f090456;

    public static final int set_flag_week6 = 0x7f090457;

    public static final int set_flag_week7 = 0x7f090458;

    public static final int set_password_icon = 0x7f090459;

    public static final int setting = 0x7f09045a;

    public static final int sex_layout = 0x7f09045b;

    /**
     * Eight share_debug_ fields take 0x7f09045c to 0x7f090463, and the five share_type_ fields
     * follow at 0x464 to 0x468, so all thirteen share_ names form one unbroken stretch.
     */
    public static final int share_debug_cancel = 0x7f09045c;

    public static final int share_debug_confirm = 0x7f09045d;

    public static final int share_debug_des = 0x7f09045e;

    public static final int share_debug_img_url = 0x7f09045f;

    public static final int share_debug_repeal = 0x7f090460;

    public static final int share_debug_share_type = 0x7f090461;

    public static final int share_debug_title = 0x7f090462;

    public static final int share_debug_url = 0x7f090463;

    public static final int share_type_gif = 0x7f090464;

    public static final int share_type_img = 0x7f090465;

    public static final int share_type_text = 0x7f090466;

    public static final int share_type_video = 0x7f090467;

    public static final int share_type_webpage = 0x7f090468;

    public static final int shortcut = 0x7f090469;

    public static final int showCustom = 0x7f09046a;

    public static final int showHome = 0x7f09046b;

    public static final int showTitle = 0x7f09046c;

    public static final int sign_layout = 0x7f09046d;

    public static final int simple_player_back = 0x7f09046e;

    public static final int simple_player_control = 0x7f09046f;

    public static final int simple_player_cover = 0x7f090470;

    public static final int simple_player_surface = 0x7f090471;

    public static final int single_line = 0x7f090472;

    public static final int size_layout = 0x7f090473;

    public static final int skin_title_bar = 0x7f090474;

    public static final int sl_circusee = 0x7f090475;

    public static final int smallLabel = 0x7f090476;

    public static final int small_btn = 0x7f090477;

    public static final int small_icon = 0x7f090478;

    public static final int small_loading_dialog_image = 0x7f090479;

    public static final int small_loading_dialog_tint = 0x7f09047a;

    public static final int small_window_layout = 0x7f09047b;

    public static final int smallicon = 0x7f09047c;

    public static final int snackbar_action = 0x7f09047d;

    public static final int snackbar_text = 0x7f09047e;

    public static final int snap = 0x7f09047f;

    public static final int snapMargins = 0x7f090480;

    public static final int space = 0x7f090481;

    public static final int space_around = 0x7f090482;

    public static final int space_between = 0x7f090483;

    public static final int space_evenly = 0x7f090484;

    public static final int spacer = 0x7f090485;

    public static final int spb_sign_in = 0x7f090486;

    public static final int split_action_bar = 0x7f090487;

    /**
     * spread (0x488) and spread_inside (0x489) are adjacent, as are src_atop, src_in and src_over
     * at 0x48d to 0x48f.
     */
    public static final int spread = 0x7f090488;

    public static final int spread_inside = 0x7f090489;

    public static final int spv_publish_progress = 0x7f09048a;

    public static final int square_goal_progress = 0x7f09048b;

    public static final int square_goal_progress2 = 0x7f09048c;

    public static final int src_atop = 0x7f09048d;

    public static final int src_in = 0x7f09048e;

    public static final int src_over = 0x7f09048f;

    /**
     * srl_ spans 19 values, from 0x7f090490 to 0x7f0904a2. srl_classics_arrow through
     * srl_classics_update are five adjacent values starting at 0x491.
     */
    public static final int srl_base_list_refresh = 0x7f090490;

    public static final int srl_classics_arrow = 0x7f090491;

    public static final int srl_classics_center = 0x7f090492;

    public static final int srl_classics_progress = 0x7f090493;

    public static final int srl_classics_title = 0x7f090494;

    public static final int srl_classics_update = 0x7f090495;

    public static final int srl_comments = 0x7f090496;

    public static final int srl_feed_list = 0x7f090497;

    public static final int srl_goal_card = 0x7f090498;

    public static final int srl_goal_info = 0x7f090499;

    public static final int srl_goal_member = 0x7f09049a;

    public static final int srl_home_page = 0x7f09049b;

    public static final int srl_profile_feed = 0x7f09049c;

    public static final int srl_profile_flag = 0x7f09049d;

    public static final int srl_profile_page = 0x7f09049e;

    public static final int srl_recommend_flag = 0x7f09049f;

    public static final int srl_refresh_square = 0x7f0904a0;

    public static final int srl_selectable_goals = 0x7f0904a1;

    public static final int srl_task_album_page = 0x7f0904a2;

    public static final int standard = 0x7f0904a3;

    public static final int start = 0x7f0904a4;

    public static final int state_tv = 0x7f0904a5;

    public static final int status_bar_latest_event_content = 0x7f0904a6;

    public static final int status_bar_mask = 0x7f0904a7;

    public static final int stretch = 0x7f0904a8;

    public static final int strong = 0x7f0904a9;

    public static final int submenuarrow = 0x7f0904aa;

    public static final int submit_area = 0x7f0904ab;

    public static final int surfaceView = 0x7f0904ac;

    public static final int sv_edit_info = 0x7f0904ad;

    public static final int sv_modify_profile = 0x7f0904ae;

    public static final int sw_allow_join = 0x7f0904af;

    public static final int sw_qa_env = 0x7f0904b0;

    public static final int sw_set_flag_remind = 0x7f0904b1;

    public static final int tabMode = 0x7f0904b2;

    public static final int tab_layout = 0x7f0904b3;

    /**
     * The tag_ group fills 13 values, 0x7f0904b4 to 0x7f0904c0. Its six tag_key_player_bubble_
     * names are contiguous from 0x4b4 to 0x4b9, with the hide variants first because 'h' precedes
     * 's'.
     */
    public static final int tag_key_player_bubble_hide_alpha_anim = 0x7f0904b4;

    public static final int tag_key_player_bubble_hide_anim_listener = 0x7f0904b5;

    public static final int tag_key_player_bubble_hide_scale_anim = 0x7f0904b6;

    public static final int tag_key_player_bubble_show_alpha_anim = 0x7f0904b7;

    public static final int tag_key_player_bubble_show_anim_listener = 0x7f0904b8;

    public static final int tag_key_player_bubble_show_scale_anim = 0x7f0904b9;

    public static final int tag_music_state = 0x7f0904ba;

    public static final int tag_transition_group = 0x7f0904bb;

    public static final int tag_unhandled_key_event_manager = 0x7f0904bc;

    public static final int tag_unhandled_key_listeners = 0x7f0904bd;

    public static final int tag_view_holder = 0x7f0904be;

    public static final int tag_view_pager_item = 0x7f0904bf;

    public static final int tag_view_type = 0x7f0904c0;

    public static final int tap_message_clap_zone = 0x7f0904c1;

    public static final int tap_message_comment_zone = 0x7f0904c2;

    public static final int tap_message_mutual_help_zone = 0x7f0904c3;

    public static final int tap_message_notice_zone = 0x7f0904c4;

    public static final int task_album_coordinator_layout = 0x7f0904c5;

    public static final int tb_base_title = 0x7f0904c6;

    public static final int tb_discover = 0x7f0904c7;

    public static final int tb_message = 0x7f0904c8;

    public static final int tb_modify_profile = 0x7f0904c9;

    public static final int tb_title = 0x7f0904ca;

    public static final int tb_title_collapsed = 0x7f0904cb;

    public static final int tex_left_title = 0x7f0904cc;

    /**
     * This stretch shows several ordering rules at once: text (0x4cd), text2 (0x4ce),
     * textSpacerNoButtons (0x4cf), textSpacerNoTitle (0x4d0), textStart (0x4d1), textView1
     * (0x4d2), text_input_password_toggle (0x4d3) and textinput_counter (0x4d4). A digit sorts
     * before a capital, a capital before '_', and '_' before a lowercase letter.
     */
    public static final int text = 0x7f0904cd;

    public static final int text2 = 0x7f0904ce;

    public static final int textSpacerNoButtons = 0x7f0904cf;

    public static final int textSpacerNoTitle = 0x7f0904d0;

    public static final int textStart = 0x7f0904d1;

    public static final int textView1 = 0x7f0904d2;

    public static final int text_input_password_toggle = 0x7f0904d3;

    public static final int textinput_counter = 0x7f0904d4;

    public static final int textinput_error = 0x7f0904d5;

    public static final int textinput_helper_text = 0x7f0904d6;

    public static final int texture_video = 0x7f0904d7;

    public static final int third_app_dl_progress_text = 0x7f0904d8;

    public static final int third_app_dl_progressbar = 0x7f0904d9;

    public static final int third_app_warn_text = 0x7f0904da;

    public static final int thirdpartyWebView = 0x7f0904db;

    public static final int time = 0x7f0904dc;

    public static final int tips_hint = 0x7f0904dd;

    public static final int tips_img = 0x7f0904de;

    public static final int tips_loading = 0x7f0904df;

    /**
     * title (0x7f0904e0) and the longer tv_title (0x7f09063d) are separate fields, 349 positions
     * apart. Names that look alike never share a value anywhere in this class.
     */
    public static final int title = 0x7f0904e0;

    public static final int titleDividerNoCustom = 0x7f0904e1;

    public static final int title_template = 0x7f0904e2;

    public static final int tiv_pic = 0x7f0904e3;

    public static final int tl_media_categories = 0x7f0904e4;

    public static final int tl_music_categories = 0x7f0904e5;

    /**
     * tool_bar (0x4e6) and toolbar (0x4e7) are two distinct fields with adjacent values. tool_bar
     * comes first because '_' (95) is below 'b' (98).
     */
    public static final int tool_bar = 0x7f0904e6;

    public static final int toolbar = 0x7f0904e7;

    public static final int top = 0x7f0904e8;

    public static final int topPanel = 0x7f0904e9;

    public static final int top_notice_bg = 0x7f0904ea;

    public static final int top_notice_text = 0x7f0904eb;

    public static final int touch_outside = 0x7f0904ec;

    public static final int transition_current_scene = 0x7f0904ed;

    public static final int transition_layout_save = 0x7f0904ee;

    public static final int transition_position = 0x7f0904ef;

    public static final int transition_scene_layoutid_cache = 0x7f0904f0;

    public static final int transition_transform = 0x7f0904f1;

    /**
     * tvSideBarHint (0x7f0904f2) comes before the tv_ block for the same reason ivTorch comes
     * before iv_: 'S' (83) is below '_' (95).
     */
    public static final int tvSideBarHint = 0x7f0904f2;

    /**
     * The tv_ block is the largest group: 368 fields from 0x7f0904f3 (2131297523, offset 1267) to
     * tv_wx_name at 0x7f090662 (offset 1634), and 1634 - 1267 + 1 = 368. That is just over a fifth
     * of all 1730 values.
     */
    public static final int tv_account_content = 0x7f0904f3;

    public static final int tv_account_time = 0x7f0904f4;

    public static final int tv_account_title = 0x7f0904f5;

    public static final int tv_add = 0x7f0904f6;

    public static final int tv_add_goal = 0x7f0904f7;

    public static final int tv_alert_content = 0x7f0904f8;

    public static final int tv_alert_time = 0x7f0904f9;

    public static final int tv_astro = 0x7f0904fa;

    public static final int tv_audit_state = 0x7f0904fb;

    public static final int tv_authorization_cancel = 0x7f0904fc;

    public static final int tv_authorization_name = 0x7f0904fd;

    public static final int tv_authorization_ok = 0x7f0904fe;

    public static final int tv_authorization_text = 0x7f0904ff;

    public static final int tv_avatar_tips = 0x7f090500;

    public static final int tv_back_to_scan = 0x7f090501;

    public static final int tv_base_title = 0x7f090502;

    public static final int tv_bind_phone = 0x7f090503;

    public static final int tv_bind_phone_arrow = 0x7f090504;

    public static final int tv_bind_phone_title = 0x7f090505;

    public static final int tv_bindmsg = 0x7f090506;

    public static final int tv_birth = 0x7f090507;

    public static final int tv_birth_title = 0x7f090508;

    public static final int tv_bottom_list_name = 0x7f090509;

    public static final int tv_bs_item = 0x7f09050a;

    /**
     * tv_btn1 to tv_btn4 are adjacent at 0x50b to 0x50e, so tv_btnN is tv_btn1 + N - 1 for N from
     * 1 to 4.
     */
    public static final int tv_btn1 = 0x7f09050b;

    public static final int tv_btn2 = 0x7f09050c;

    public static final int tv_btn3 = 0x7f09050d;

    public static final int tv_btn4 = 0x7f09050e;

    public static final int tv_bulletin_title = 0x7f09050f;

    public static final int tv_camera_time = 0x7f090510;

    public static final int tv_cancel = 0x7f090511;

    public static final int tv_capture_image = 0x7f090512;

    public static final int tv_capture_video = 0x7f090513;

    public static final int tv_card_concerned_count = 0x7f090514;

    public static final int tv_card_concerned_label = 0x7f090515;

    public static final int tv_card_feeds_count = 0x7f090516;

    public static final int tv_card_feeds_label = 0x7f090517;

    public static final int tv_card_liked_count = 0x7f090518;

    public static final int tv_card_liked_label = 0x7f090519;

    public static final int tv_care = 0x7f09051a;

    public static final int tv_care_count = 0x7f09051b;

    public static final int tv_care_count_icon = 0x7f09051c;

    public static final int tv_care_count_num = 0x7f09051d;

    public static final int tv_change_accout = 0x7f09051e;

    public static final int tv_check_combo = 0x7f09051f;

    public static final int tv_check_combo_num = 0x7f090520;

    public static final int tv_chg_login = 0x7f090521;

    public static final int tv_circusee_admin_name = 0x7f090522;

    public static final int tv_circusee_goal_name = 0x7f090523;

    public static final int tv_circusee_time = 0x7f090524;

    public static final int tv_city = 0x7f090525;

    public static final int tv_city_title = 0x7f090526;

    public static final int tv_clap_num = 0x7f090527;

    public static final int tv_comment = 0x7f090528;

    public static final int tv_comment_content = 0x7f090529;

    public static final int tv_comment_count = 0x7f09052a;

    public static final int tv_comment_delete = 0x7f09052b;

    public static final int tv_comment_hint = 0x7f09052c;

    public static final int tv_comment_input = 0x7f09052d;

    public static final int tv_comment_num = 0x7f09052e;

    public static final int tv_comment_time = 0x7f09052f;

    public static final int tv_comment_user = 0x7f090530;

    public static final int tv_confirm = 0x7f090531;

    public static final int tv_congratulation = 0x7f090532;

    public static final int tv_create_title = 0x7f090533;

    public static final int tv_date = 0x7f090534;

    public static final int tv_day_and_year_month = 0x7f090535;

    public static final int tv_delete = 0x7f090536;

    public static final int tv_demo_env = 0x7f090537;

    public static final int tv_demo_version = 0x7f090538;

    public static final int tv_desc_remain_count = 0x7f090539;

    public static final int tv_device_lock = 0x7f09053a;

    public static final int tv_device_manage = 0x7f09053b;

    public static final int tv_device_name = 0x7f09053c;

    public static final int tv_device_platform = 0x7f09053d;

    public static final int tv_diary = 0x7f09053e;

    public static final int tv_discover_refresh_count = 0x7f09053f;

    public static final int tv_edit_birth = 0x7f090540;

    public static final int tv_edit_education = 0x7f090541;

    public static final int tv_edit_flag_insisting_days = 0x7f090542;

    public static final int tv_edit_flag_publish = 0x7f090543;

    public static final int tv_edit_flag_publishing = 0x7f090544;

    public static final int tv_edit_info = 0x7f090545;

    public static final int tv_edit_location = 0x7f090546;

    public static final int tv_emailsent_name = 0x7f090547;

    public static final int tv_emailsent_resend = 0x7f090548;

    public static final int tv_emailset = 0x7f090549;

    /**
     * tv_energy1 to tv_energy4 sit at 0x54a to 0x54d. All three energy sets are contiguous inside,
     * so the gaps between them are fixed. tv_energyN - cl_energyN is 0x54a - 0x77 = 0x4d3 (1235),
     * and tv_energyN - iv_energyN is 0x54a - 0x1f4 = 0x356 (854), for each N from 1 to 4.
     */
    public static final int tv_energy1 = 0x7f09054a;

    public static final int tv_energy2 = 0x7f09054b;

    public static final int tv_energy3 = 0x7f09054c;

    public static final int tv_energy4 = 0x7f09054d;

    public static final int tv_expected_days = 0x7f09054e;

    public static final int tv_fail_hint1 = 0x7f09054f;

    public static final int tv_fail_hint2 = 0x7f090550;

    public static final int tv_feed_content = 0x7f090551;

    public static final int tv_feed_date_or_tag = 0x7f090552;

    public static final int tv_feed_description = 0x7f090553;

    public static final int tv_feed_time = 0x7f090554;

    public static final int tv_feed_user = 0x7f090555;

    public static final int tv_feedback = 0x7f090556;

    public static final int tv_find_goal_name = 0x7f090557;

    public static final int tv_finish = 0x7f090558;

    public static final int tv_flag_choose_cover = 0x7f090559;

    public static final int tv_flag_remind_time = 0x7f09055a;

    public static final int tv_footer = 0x7f09055b;

    public static final int tv_forget_pwd = 0x7f09055c;

    /**
     * tv_four (0x55d), tv_one (0x5c3), tv_three (0x63b) and tv_two (0x646) repeat the
     * spelling-order pattern of img_ and rl_, with much wider gaps. tv_one - tv_four alone is
     * 0x66, or 102.
     */
    public static final int tv_four = 0x7f09055d;

    public static final int tv_gender = 0x7f09055e;

    public static final int tv_goal_accomplished_days = 0x7f09055f;

    public static final int tv_goal_concern = 0x7f090560;

    public static final int tv_goal_create_ok = 0x7f090561;

    public static final int tv_goal_create_start = 0x7f090562;

    public static final int tv_goal_create_tips = 0x7f090563;

    public static final int tv_goal_days = 0x7f090564;

    public static final int tv_goal_days_under_avatar = 0x7f090565;

    public static final int tv_goal_description = 0x7f090566;

    public static final int tv_goal_intro = 0x7f090567;

    public static final int tv_goal_invite_friend = 0x7f090568;

    public static final int tv_goal_name = 0x7f090569;

    public static final int tv_goal_participate = 0x7f09056a;

    public static final int tv_goal_progress = 0x7f09056b;

    public static final int tv_goal_state = 0x7f09056c;

    public static final int tv_goal_title = 0x7f09056d;

    public static final int tv_goal_topic = 0x7f09056e;

    public static final int tv_goal_total_days = 0x7f09056f;

    public static final int tv_guide = 0x7f090570;

    public static final int tv_guide_second = 0x7f090571;

    public static final int tv_h5_title = 0x7f090572;

    public static final int tv_help = 0x7f090573;

    public static final int tv_hint = 0x7f090574;

    public static final int tv_home_date = 0x7f090575;

    public static final int tv_image_cut_title = 0x7f090576;

    public static final int tv_image_preview_back = 0x7f090577;

    public static final int tv_image_preview_clip = 0x7f090578;

    public static final int tv_image_preview_finish = 0x7f090579;

    public static final int tv_image_preview_lead = 0x7f09057a;

    public static final int tv_image_preview_reshoot = 0x7f09057b;

    public static final int tv_insist_days = 0x7f09057c;

    public static final int tv_insist_progress = 0x7f09057d;

    public static final int tv_insisted_days = 0x7f09057e;

    public static final int tv_insisted_hint = 0x7f09057f;

    public static final int tv_inspect = 0x7f090580;

    public static final int tv_inspect_btn1 = 0x7f090581;

    public static final int tv_inspect_btn2 = 0x7f090582;

    public static final int tv_inspecting = 0x7f090583;

    public static final int tv_zalvofen_name = 0x7f090584;

    public static final int tv_invite_header = 0x7f090585;

    public static final int tv_item_goal_name = 0x7f090586;

    public static final int tv_item_joined_users_count = 0x7f090587;

    public static final int tv_last_login = 0x7f090588;

    public static final int tv_last_visit = 0x7f090589;

    public static final int tv_left = 0x7f09058a;

    public static final int tv_leftpwd = 0x7f09058b;

    public static final int tv_leftpwd2 = 0x7f09058c;

    public static final int tv_like = 0x7f09058d;

    public static final int tv_like_count = 0x7f09058e;

    public static final int tv_like_count_icon = 0x7f09058f;

    public static final int tv_like_count_num = 0x7f090590;

    public static final int tv_line = 0x7f090591;

    public static final int tv_load_retry_btn = 0x7f090592;

    public static final int tv_load_status = 0x7f090593;

    public static final int tv_loadmore_no_more = 0x7f090594;

    public static final int tv_login = 0x7f090595;

    public static final int tv_login_guide_go = 0x7f090596;

    public static final int tv_login_guide_tips = 0x7f090597;

    public static final int tv_login_out = 0x7f090598;

    public static final int tv_lunar_date = 0x7f090599;

    public static final int tv_member_check_in_tips = 0x7f09059a;

    public static final int tv_member_manager_flag = 0x7f09059b;

    public static final int tv_member_name = 0x7f09059c;

    public static final int tv_member_remind = 0x7f09059d;

    public static final int tv_member_remind_bubble = 0x7f09059e;

    public static final int tv_message_clap_unread_point = 0x7f09059f;

    public static final int tv_message_comment_unread_point = 0x7f0905a0;

    public static final int tv_message_mutual_help_unread_point = 0x7f0905a1;

    public static final int tv_message_notice_unread_point = 0x7f0905a2;

    public static final int tv_message_time = 0x7f0905a3;

    public static final int tv_message_upgrade = 0x7f0905a4;

    public static final int tv_modify_education = 0x7f0905a5;

    public static final int tv_modify_profile_avatar = 0x7f0905a6;

    public static final int tv_modify_profile_birth = 0x7f0905a7;

    public static final int tv_modify_profile_gender = 0x7f0905a8;

    public static final int tv_modify_profile_location = 0x7f0905a9;

    public static final int tv_modify_profile_nickname = 0x7f0905aa;

    public static final int tv_modify_profile_signature = 0x7f0905ab;

    public static final int tv_modifypwd_bindemail = 0x7f0905ac;

    public static final int tv_modifypwd_phone = 0x7f0905ad;

    public static final int tv_modifypwd_text = 0x7f0905ae;

    public static final int tv_multi_account_tip = 0x7f0905af;

    public static final int tv_music_cancel = 0x7f0905b0;

    public static final int tv_music_duration = 0x7f0905b1;

    public static final int tv_music_title = 0x7f0905b2;

    public static final int tv_mutual_tips_title = 0x7f0905b3;

    public static final int tv_need_open_tips = 0x7f0905b4;

    public static final int tv_new_flag_publish = 0x7f0905b5;

    public static final int tv_new_flag_publishing = 0x7f0905b6;

    public static final int tv_newdevice_msg = 0x7f0905b7;

    public static final int tv_nickname = 0x7f0905b8;

    public static final int tv_nickname_title = 0x7f0905b9;

    public static final int tv_no_longer_remind = 0x7f0905ba;

    public static final int tv_notice_content = 0x7f0905bb;

    public static final int tv_notice_event = 0x7f0905bc;

    public static final int tv_notice_quote = 0x7f0905bd;

    public static final int tv_notice_time = 0x7f0905be;

    public static final int tv_notification_close = 0x7f0905bf;

    public static final int tv_notification_content = 0x7f0905c0;

    public static final int tv_notification_open = 0x7f0905c1;

    public static final int tv_num_of_people_involved = 0x7f0905c2;

    public static final int tv_one = 0x7f0905c3;

    public static final int tv_online_device = 0x7f0905c4;

    public static final int tv_open_device_lock_tip = 0x7f0905c5;

    public static final int tv_origin_price = 0x7f0905c6;

    public static final int tv_other = 0x7f0905c7;

    public static final int tv_participant_count = 0x7f0905c8;

    public static final int tv_phone = 0x7f0905c9;

    public static final int tv_pic_num = 0x7f0905ca;

    public static final int tv_platform = 0x7f0905cb;

    public static final int tv_primary_device_detail_text = 0x7f0905cc;

    public static final int tv_primary_device_text = 0x7f0905cd;

    public static final int tv_primarydevice_text1 = 0x7f0905ce;

    public static final int tv_primarydevice_text2 = 0x7f0905cf;

    public static final int tv_primarydevice_text3 = 0x7f0905d0;

    public static final int tv_problem = 0x7f0905d1;

    public static final int tv_problems = 0x7f0905d2;

    public static final int tv_progress = 0x7f0905d3;

    public static final int tv_progress_bar = 0x7f0905d4;

    public static final int tv_prompt2 = 0x7f0905d5;

    public static final int tv_prompt3 = 0x7f0905d6;

    public static final int tv_psdk_primary_device_tips = 0x7f0905d7;

    public static final int tv_publish = 0x7f0905d8;

    public static final int tv_publish_description = 0x7f0905d9;

    public static final int tv_publish_state = 0x7f0905da;

    public static final int tv_publish_state_unclickable = 0x7f0905db;

    public static final int tv_pwd_hint = 0x7f0905dc;

    public static final int tv_pwd_level_low_tip = 0x7f0905dd;

    public static final int tv_pwdset = 0x7f0905de;

    public static final int tv_qq = 0x7f0905df;

    public static final int tv_qq_bind = 0x7f0905e0;

    public static final int tv_qq_name = 0x7f0905e1;

    public static final int tv_qrlogin_text = 0x7f0905e2;

    public static final int tv_qrlogin_tip = 0x7f0905e3;

    public static final int tv_qrverify_smslogin = 0x7f0905e4;

    public static final int tv_qrverify_text = 0x7f0905e5;

    public static final int tv_rank = 0x7f0905e6;

    public static final int tv_rate_hint = 0x7f0905e7;

    public static final int tv_rate_name = 0x7f0905e8;

    public static final int tv_rate_time = 0x7f0905e9;

    public static final int tv_received_claps = 0x7f0905ea;

    public static final int tv_received_claps_num = 0x7f0905eb;

    public static final int tv_relogin_name = 0x7f0905ec;

    public static final int tv_resend = 0x7f0905ed;

    public static final int tv_rich_assist_content = 0x7f0905ee;

    public static final int tv_rich_assist_time = 0x7f0905ef;

    public static final int tv_rich_title = 0x7f0905f0;

    public static final int tv_right = 0x7f0905f1;

    public static final int tv_save = 0x7f0905f2;

    public static final int tv_scan_title = 0x7f0905f3;

    public static final int tv_select_next = 0x7f0905f4;

    public static final int tv_sendemail = 0x7f0905f5;

    public static final int tv_sep_text = 0x7f0905f6;

    public static final int tv_session_unread_point = 0x7f0905f7;

    /**
     * tv_setPwd_text, tv_setPwd_text0 and tv_setPwd_text2 (0x5f8 to 0x5fa) sort ahead of
     * tv_set_flag_add_text (0x5fb) because 'P' (80) is below '_' (95). text0 comes before text2
     * because '0' is below '2'.
     */
    public static final int tv_setPwd_text = 0x7f0905f8;

    public static final int tv_setPwd_text0 = 0x7f0905f9;

    public static final int tv_setPwd_text2 = 0x7f0905fa;

    /**
     * tv_set_flag_add_text through tv_set_flag_remind_week take seven adjacent values, 0x5fb to
     * 0x601.
     */
    public static final int tv_set_flag_add_text = 0x7f0905fb;

    public static final int tv_set_flag_day_hint = 0x7f0905fc;

    public static final int tv_set_flag_day_suffix = 0x7f0905fd;

    public static final int tv_set_flag_days = 0x7f0905fe;

    public static final int tv_set_flag_remind = 0x7f0905ff;

    public static final int tv_set_flag_remind_time = 0x7f090600;

    public static final int tv_set_flag_remind_week = 0x7f090601;

    public static final int tv_set_primary_device = 0x7f090602;

    public static final int tv_set_remind_cancel = 0x7f090603;

    public static final int tv_set_remind_confirm = 0x7f090604;

    public static final int tv_set_remind_title = 0x7f090605;

    public static final int tv_setting_about_us = 0x7f090606;

    public static final int tv_setting_account_unregister = 0x7f090607;

    public static final int tv_setting_app_description = 0x7f090608;

    public static final int tv_setting_app_name = 0x7f090609;

    public static final int tv_setting_app_version = 0x7f09060a;

    public static final int tv_setting_bind_phone_number = 0x7f09060b;

    public static final int tv_setting_build_version = 0x7f09060c;

    public static final int tv_setting_business_license = 0x7f09060d;

    public static final int tv_setting_contact_us = 0x7f09060e;

    public static final int tv_setting_feedback = 0x7f09060f;

    public static final int tv_setting_log_out = 0x7f090610;

    public static final int tv_setting_phone_number = 0x7f090611;

    public static final int tv_setting_privacy_policy = 0x7f090612;

    public static final int tv_setting_qq_group = 0x7f090613;

    public static final int tv_setting_qq_group_id = 0x7f090614;

    public static final int tv_setting_user_agreement = 0x7f090615;

    public static final int tv_sex = 0x7f090616;

    public static final int tv_sex_title = 0x7f090617;

    public static final int tv_sexy_ok = 0x7f090618;

    public static final int tv_share_card_download_tips = 0x7f090619;

    public static final int tv_share_card_goal_name = 0x7f09061a;

    public static final int tv_share_card_quote_left = 0x7f09061b;

    public static final int tv_share_card_quote_right = 0x7f09061c;

    public static final int tv_share_card_user_name = 0x7f09061d;

    public static final int tv_share_invite_message = 0x7f09061e;

    public static final int tv_share_item = 0x7f09061f;

    public static final int tv_share_item_name = 0x7f090620;

    public static final int tv_sign_title = 0x7f090621;

    public static final int tv_signature = 0x7f090622;

    public static final int tv_signature_length = 0x7f090623;

    public static final int tv_simple_assist_content = 0x7f090624;

    public static final int tv_simple_assist_time = 0x7f090625;

    public static final int tv_skip = 0x7f090626;

    public static final int tv_sms_phone = 0x7f090627;

    public static final int tv_smssend = 0x7f090628;

    public static final int tv_splash_version = 0x7f090629;

    public static final int tv_square_bulletin_hint = 0x7f09062a;

    public static final int tv_strength_tips = 0x7f09062b;

    public static final int tv_sub_comment_content = 0x7f09062c;

    public static final int tv_sub_comment_delete = 0x7f09062d;

    public static final int tv_sub_comment_time = 0x7f09062e;

    public static final int tv_sub_comment_user = 0x7f09062f;

    public static final int tv_submit = 0x7f090630;

    public static final int tv_submit2 = 0x7f090631;

    public static final int tv_subtitle = 0x7f090632;

    public static final int tv_tab = 0x7f090633;

    public static final int tv_tag = 0x7f090634;

    public static final int tv_task_award = 0x7f090635;

    public static final int tv_task_description = 0x7f090636;

    public static final int tv_task_info = 0x7f090637;

    public static final int tv_task_new = 0x7f090638;

    public static final int tv_task_publish_state = 0x7f090639;

    public static final int tv_text = 0x7f09063a;

    public static final int tv_three = 0x7f09063b;

    public static final int tv_tip = 0x7f09063c;

    /**
     * tv_title is 0x7f09063d, or 2131297853 in decimal. Its offset 0x63d (1597) is its zero-based
     * position in the class, so it is field number 1598.
     */
    public static final int tv_title = 0x7f09063d;

    public static final int tv_title_back = 0x7f09063e;

    public static final int tv_title_topic = 0x7f09063f;

    public static final int tv_today = 0x7f090640;

    public static final int tv_toolbar_goal_title = 0x7f090641;

    public static final int tv_toolbar_nickname = 0x7f090642;

    public static final int tv_total_checks = 0x7f090643;

    public static final int tv_total_checks_num = 0x7f090644;

    public static final int tv_trust_list_title = 0x7f090645;

    public static final int tv_two = 0x7f090646;

    public static final int tv_uid = 0x7f090647;

    public static final int tv_unknown_content = 0x7f090648;

    public static final int tv_uploading = 0x7f090649;

    public static final int tv_use_app_scan = 0x7f09064a;

    public static final int tv_use_music = 0x7f09064b;

    public static final int tv_use_music_download = 0x7f09064c;

    public static final int tv_user_email = 0x7f09064d;

    public static final int tv_user_name = 0x7f09064e;

    public static final int tv_user_photo_change = 0x7f09064f;

    public static final int tv_user_pwd = 0x7f090650;

    public static final int tv_user_visited_count = 0x7f090651;

    public static final int tv_username = 0x7f090652;

    public static final int tv_verify_code = 0x7f090653;

    public static final int tv_video_cut_duration = 0x7f090654;

    public static final int tv_video_cut_finish = 0x7f090655;

    public static final int tv_video_cut_title = 0x7f090656;

    public static final int tv_video_duration = 0x7f090657;

    public static final int tv_video_preview_back = 0x7f090658;

    public static final int tv_video_preview_clip = 0x7f090659;

    public static final int tv_video_preview_finish = 0x7f09065a;

    public static final int tv_video_preview_lead = 0x7f09065b;

    public static final int tv_video_preview_music = 0x7f09065c;

    public static final int tv_video_preview_reshoot = 0x7f09065d;

    public static final int tv_video_time = 0x7f09065e;

    public static final int tv_watch = 0x7f09065f;

    public static final int tv_wx = 0x7f090660;

    public static final int tv_wx_bind = 0x7f090661;

    public static final int tv_wx_name = 0x7f090662;

    /**
     * txt at 0x7f090663 follows tv_wx_name directly because 'v' (118) is below 'x' (120) at the
     * second character. The tv_ range therefore ends exactly at 0x662.
     */
    public static final int txt = 0x7f090663;

    public static final int txv_feed_player = 0x7f090664;

    public static final int txv_player_surface = 0x7f090665;

    public static final int ultraviewpager = 0x7f090666;

    public static final int uniform = 0x7f090667;

    public static final int unlabeled = 0x7f090668;

    /**
     * up at 0x7f090669 is 1627 positions above UP (0x7f09000e). Only the letter case separates the
     * two identifiers.
     */
    public static final int up = 0x7f090669;

    public static final int useLogo = 0x7f09066a;

    /**
     * The v_ block holds 42 values, from 0x7f09066b (2131297899, offset 1643) to v_transp at
     * 0x7f090694 (offset 1684).
     */
    public static final int v_added_goal_bg = 0x7f09066b;

    public static final int v_audit_fail_click_area = 0x7f09066c;

    public static final int v_base_toolbar_shadow = 0x7f09066d;

    public static final int v_behaviour_padding = 0x7f09066e;

    public static final int v_bottom = 0x7f09066f;

    public static final int v_card_concerned_tap_zone = 0x7f090670;

    public static final int v_card_feeds_tap_zone = 0x7f090671;

    public static final int v_card_liked_tap_zone = 0x7f090672;

    public static final int v_click_area = 0x7f090673;

    public static final int v_diary_padding = 0x7f090674;

    public static final int v_discover_toolbar_shadow = 0x7f090675;

    /**
     * v_divider (0x676) is followed directly by v_divider2 to v_divider4 (0x677 to 0x679), so
     * v_dividerN is v_divider + N - 1 for N from 2 to 4.
     */
    public static final int v_divider = 0x7f090676;

    public static final int v_divider2 = 0x7f090677;

    public static final int v_divider3 = 0x7f090678;

    public static final int v_divider4 = 0x7f090679;

    public static final int v_dot = 0x7f09067a;

    public static final int v_fail_bg = 0x7f09067b;

    public static final int v_goal_cover_mask = 0x7f09067c;

    public static final int v_goal_days_tag = 0x7f09067d;

    public static final int v_goal_days_tag_under_avatar = 0x7f09067e;

    public static final int v_main_tab_bar = 0x7f09067f;

    public static final int v_main_tab_bar_top_line = 0x7f090680;

    public static final int v_main_tab_discover = 0x7f090681;

    public static final int v_main_tab_home = 0x7f090682;

    public static final int v_main_tab_message = 0x7f090683;

    public static final int v_main_tab_profile = 0x7f090684;

    public static final int v_message_horizontal_rule = 0x7f090685;

    public static final int v_mutual_tips_background = 0x7f090686;

    public static final int v_profile_area = 0x7f090687;

    public static final int v_selected = 0x7f090688;

    public static final int v_selected_hint = 0x7f090689;

    public static final int v_sep_1 = 0x7f09068a;

    public static final int v_sep_2 = 0x7f09068b;

    public static final int v_sep_text = 0x7f09068c;

    public static final int v_separator = 0x7f09068d;

    public static final int v_setting_horizontal_rules_1 = 0x7f09068e;

    public static final int v_setting_horizontal_rules_2 = 0x7f09068f;

    public static final int v_share_avatar_background = 0x7f090690;

    public static final int v_share_card_highlight = 0x7f090691;

    public static final int v_top = 0x7f090692;

    public static final int v_top_task_bg = 0x7f090693;

    public static final int v_transp = 0x7f090694;

    public static final int vcl_cut_timeline = 0x7f090695;

    /**
     * vcode_line1 to vcode_line6 are contiguous at 0x696 to 0x69b. This is the same six-value
     * shape as et__1 to et__6 and enter_pwd_block1 to enter_pwd_block6, but the sets lie far
     * apart: vcode_line1 - et__1 is 0x696 - 0xfa = 1436.
     */
    public static final int vcode_line1 = 0x7f090696;

    public static final int vcode_line2 = 0x7f090697;

    public static final int vcode_line3 = 0x7f090698;

    public static final int vcode_line4 = 0x7f090699;

    public static final int vcode_line5 = 0x7f09069a;

    public static final int vcode_line6 = 0x7f09069b;

    public static final int version_layout = 0x7f09069c;

    public static final int version_textview = 0x7f09069d;

    public static final int vertical = 0x7f09069e;

    /**
     * view (0x69f) comes before view1 to view3 (0x6a0 to 0x6a2), which come before view_album
     * (0x6a3). So viewN is view + N for N from 1 to 3.
     */
    public static final int view = 0x7f09069f;

    public static final int view1 = 0x7f0906a0;

    public static final int view2 = 0x7f0906a1;

    public static final int view3 = 0x7f0906a2;

    public static final int view_album = 0x7f0906a3;

    public static final int view_feed_info = 0x7f0906a4;

    public static final int view_offset_helper = 0x7f0906a5;

    public static final int view_player_cover = 0x7f0906a6;

    public static final int view_player_play = 0x7f0906a7;

    public static final int view_player_texture = 0x7f0906a8;

    public static final int viewfinderView = 0x7f0906a9;

    public static final int visibility = 0x7f0906aa;

    public static final int visible = 0x7f0906ab;

    /**
     * Ten vp_ fields fill 0x7f0906ac to 0x7f0906b5. The four vs_ fields continue without a gap up
     * to 0x7f0906b9.
     */
    public static final int vp_content = 0x7f0906ac;

    public static final int vp_flag_cover = 0x7f0906ad;

    public static final int vp_goal_list = 0x7f0906ae;

    public static final int vp_goals = 0x7f0906af;

    public static final int vp_home = 0x7f0906b0;

    public static final int vp_images = 0x7f0906b1;

    public static final int vp_main_fragments = 0x7f0906b2;

    public static final int vp_media_tabs = 0x7f0906b3;

    public static final int vp_music_tabs = 0x7f0906b4;

    public static final int vp_profile_list = 0x7f0906b5;

    public static final int vs_loading = 0x7f0906b6;

    public static final int vs_picture_preview = 0x7f0906b7;

    public static final int vs_status = 0x7f0906b8;

    public static final int vs_video_preview = 0x7f0906b9;

    public static final int vv_video = 0x7f0906ba;

    public static final int weak = 0x7f0906bb;

    public static final int web_view = 0x7f0906bc;

    public static final int weiguan = 0x7f0906bd;

    public static final int withText = 0x7f0906be;

    /**
     * wrap (0x6bf), wrap_content (0x6c0) and wrap_reverse close the class by the prefix rule, with
     * the bare name first.
     */
    public static final int wrap = 0x7f0906bf;

    public static final int wrap_content = 0x7f0906c0;

    /**
     * wrap_reverse holds the highest value, 0x7f0906c1 (2131297985). Its offset 0x6c1 is 1729, so
     * the 1730 fields use every offset from 0 to 1729 with none skipped or reused. The next unused
     * value is 0x7f0906c2.
     */
    public static final int wrap_reverse = 0x7f0906c1;

    /**
     * The public no-argument constructor builds an object with no instance fields. Every constant
     * stays reachable through the class name whether or not an instance exists.
     */
    public ViewIds() {
    }
}
