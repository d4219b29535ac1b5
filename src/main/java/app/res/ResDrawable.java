/*
 * Defines a table of named integer constants, each a public static final int initialised with a
 * hexadecimal literal, in one final class with no methods. Other code reads them as
 * ResDrawable.name. Because each initializer is a constant expression, the Java compiler copies
 * the value into every class that references it, so a changed value takes effect there only after
 * those classes are recompiled. All 373 values share the upper sixteen bits 0x7f08, are distinct,
 * and rise strictly in declaration order from 0x7f080007 to 0x7f08037a. No state is mutable and no
 * call order applies.
 */
package app.res;

/**
 * Holds no instance fields or methods, so every access is static. The class is final and cannot be
 * subclassed. Java still supplies an implicit public no-argument constructor, because none is
 * declared.
 */
public final class ResDrawable {

	/**
	 * Smallest value in the table. 0x7f080000 is 127 × 16777216 + 8 × 65536 = 2130706432 + 524288
	 * = 2131230720, and the low part adds 7, giving 2131230727. The high bit is clear, so every
	 * value here is a positive int, and signed comparisons order them the same way as their
	 * hexadecimal spellings.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
	public static final int abc_action_bar_item_background_material = 0x7f080008;
	public static final int abc_btn_borderless_material = 0x7f080009;
	public static final int abc_btn_check_material = 0x7f08000a;
	/**
	 * This pair and the radio pair below differ only in a trailing 000 or 015 and take adjacent
	 * values, 0x7f08000b and 0x7f08000c. Nothing in the class links them, so code that moves from
	 * one to the other should name both fields rather than add 1 to the first.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
	public static final int abc_btn_colored_material = 0x7f08000d;
	public static final int abc_btn_default_mtrl_shape = 0x7f08000e;
	public static final int abc_btn_radio_material = 0x7f08000f;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;
	/**
	 * The switch pair ends in 00001 and 00012 yet sits at consecutive values 0x7f080012 and
	 * 0x7f080013. The numeric suffix in a name says nothing about the distance between values.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080012;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080013;
	public static final int abc_cab_background_internal_bg = 0x7f080014;
	public static final int abc_cab_background_top_material = 0x7f080015;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f080016;
	public static final int abc_control_background_material = 0x7f080017;
	public static final int abc_dialog_material_background = 0x7f080018;
	public static final int abc_edit_text_material = 0x7f080019;
	public static final int abc_ic_ab_back_material = 0x7f08001a;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001b;
	public static final int abc_ic_clear_material = 0x7f08001c;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001d;
	public static final int abc_ic_go_search_api_material = 0x7f08001e;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001f;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080020;
	public static final int abc_ic_menu_overflow_material = 0x7f080021;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080022;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080023;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080024;
	public static final int abc_ic_search_api_material = 0x7f080025;
	/**
	 * Six star entries follow, in two rows of three sizes. The 16, 36 and 48 variants of each row
	 * are consecutive (0x7f080026 to 0x7f080028, then 0x7f080029 to 0x7f08002b), but a lookup
	 * keyed by size still has to map each size to its field explicitly.
	 */
	public static final int abc_ic_star_black_16dp = 0x7f080026;
	public static final int abc_ic_star_black_36dp = 0x7f080027;
	public static final int abc_ic_star_black_48dp = 0x7f080028;
	public static final int abc_ic_star_half_black_16dp = 0x7f080029;
	public static final int abc_ic_star_half_black_36dp = 0x7f08002a;
	public static final int abc_ic_star_half_black_48dp = 0x7f08002b;
	public static final int abc_ic_voice_search_api_material = 0x7f08002c;
	public static final int abc_item_background_holo_dark = 0x7f08002d;
	public static final int abc_item_background_holo_light = 0x7f08002e;
	/**
	 * The value 0x7f08002f is skipped between the previous field and this one. It is the only hole
	 * in the run from 0x7f080007 to 0x7f08005a, which spans 84 possible values and holds 83
	 * fields, so code must not assume the table covers every integer in a range.
	 */
	public static final int abc_list_divider_mtrl_alpha = 0x7f080030;
	public static final int abc_list_focused_holo = 0x7f080031;
	public static final int abc_list_longpressed_holo = 0x7f080032;
	public static final int abc_list_pressed_holo_dark = 0x7f080033;
	public static final int abc_list_pressed_holo_light = 0x7f080034;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080035;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f080036;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f080037;
	public static final int abc_list_selector_disabled_holo_light = 0x7f080038;
	public static final int abc_list_selector_holo_dark = 0x7f080039;
	public static final int abc_list_selector_holo_light = 0x7f08003a;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003b;
	public static final int abc_popup_background_mtrl_mult = 0x7f08003c;
	/**
	 * Indicator, default and small rating-bar variants take the three consecutive values
	 * 0x7f08003d to 0x7f08003f.
	 */
	public static final int abc_ratingbar_indicator_material = 0x7f08003d;
	public static final int abc_ratingbar_material = 0x7f08003e;
	public static final int abc_ratingbar_small_material = 0x7f08003f;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080040;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080041;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080042;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080043;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080044;
	public static final int abc_seekbar_thumb_material = 0x7f080045;
	public static final int abc_seekbar_tick_mark_material = 0x7f080046;
	public static final int abc_seekbar_track_material = 0x7f080047;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f080048;
	public static final int abc_spinner_textfield_background_material = 0x7f080049;
	public static final int abc_switch_thumb_material = 0x7f08004a;
	public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;
	public static final int abc_tab_indicator_material = 0x7f08004c;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;
	public static final int abc_text_cursor_material = 0x7f08004e;
	/**
	 * Handles come in left, middle and right, each with a dark and a light field. Values run from
	 * 0x7f08004f to 0x7f080054 with dark before light, so a theme change picks one of two distinct
	 * constants per position.
	 */
	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004f;
	public static final int abc_text_select_handle_left_mtrl_light = 0x7f080050;
	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080051;
	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080052;
	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080053;
	public static final int abc_text_select_handle_right_mtrl_light = 0x7f080054;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f080055;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f080056;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080057;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080058;
	public static final int abc_textfield_search_material = 0x7f080059;
	/**
	 * Last field of the leading run. The next value jumps to 0x7f08005e, leaving 0x7f08005b
	 * through 0x7f08005d unassigned in this class.
	 */
	public static final int abc_vector_test = 0x7f08005a;
	public static final int arrow_down_vip = 0x7f08005e;
	public static final int back_popupwindow_back = 0x7f080062;
	public static final int back_popupwindow_bg = 0x7f080063;
	public static final int back_popupwindow_close = 0x7f080064;
	public static final int back_popupwindow_guide_bg = 0x7f080065;
	public static final int back_popupwindow_slideback = 0x7f080066;
	public static final int background_tab = 0x7f080067;
	/**
	 * Gaps widen from here: 0x7f080067 is followed by 0x7f08006c, then 0x7f08007f, and
	 * bg_tickets_green at 0x7f0800c4 follows 0x7f080083. Value order still matches declaration
	 * order, so a list built in source order is already sorted by value.
	 */
	public static final int bg_btnclick = 0x7f08006c;
	public static final int bg_film_btn_green = 0x7f08007f;
	public static final int bg_follow_tab_selected = 0x7f080081;
	public static final int bg_follow_tab_sub_1 = 0x7f080082;
	public static final int bg_follow_tab_sub_2 = 0x7f080083;
	public static final int bg_tickets_green = 0x7f0800c4;
	public static final int bottom_login_popup_bg_for_left_btn = 0x7f0800c8;
	public static final int bottom_login_tips_bg_shadow = 0x7f0800c9;
	/**
	 * Five camera fields occupy 0x7f0800d6 through 0x7f0800da with no holes.
	 */
	public static final int camera_album_bg = 0x7f0800d6;
	public static final int camera_capture = 0x7f0800d7;
	public static final int camera_capture_album = 0x7f0800d8;
	public static final int camera_capture_bg = 0x7f0800d9;
	public static final int camera_confirm = 0x7f0800da;
	public static final int category_filter_icon = 0x7f0800db;
	public static final int category_filter_icon_new = 0x7f0800dc;
	public static final int check_bottom_btn_green = 0x7f0800dd;
	public static final int check_bottom_btn_white = 0x7f0800de;
	public static final int check_left_btn = 0x7f0800df;
	public static final int check_middle_btn = 0x7f0800e0;
	public static final int check_right_btn = 0x7f0800e1;
	public static final int check_right_btn_rect = 0x7f0800e2;
	public static final int check_single_btn = 0x7f0800e3;
	/**
	 * State pairs like this one, and the collection pair at 0x7f0800e9 and 0x7f0800ea, are
	 * separate constants. A toggled view must choose the field for each state itself.
	 */
	public static final int checkbox_normal = 0x7f0800e4;
	public static final int checkbox_selected = 0x7f0800e5;
	public static final int child_close = 0x7f0800e6;
	public static final int collection_checkbox_checked = 0x7f0800e9;
	public static final int collection_checkbox_unchecked = 0x7f0800ea;
	public static final int common_icon_close_grey = 0x7f0800ed;
	public static final int common_icon_close_white = 0x7f0800ee;
	public static final int custom_bottom_btn_selected_bg = 0x7f0800f4;
	public static final int custom_bottom_btn_selector = 0x7f0800f5;
	public static final int custom_bottom_btn_unselected_bg = 0x7f0800f6;
	public static final int custom_dialog_bg = 0x7f0800f7;
	public static final int custom_dialog_left_btn_select = 0x7f0800f8;
	public static final int custom_dialog_middle_btn_green_select = 0x7f0800f9;
	public static final int custom_dialog_middle_btn_select = 0x7f0800fa;
	public static final int custom_dialog_right_btn_select = 0x7f0800fb;
	public static final int custom_dialog_right_btn_select_rect = 0x7f0800fc;
	public static final int default_refresh_bg = 0x7f0800fd;
	public static final int default_toast_bg = 0x7f0800fe;
	/**
	 * Six values, 0x7f0800ff through 0x7f080104, are skipped between default_toast_bg and this
	 * field.
	 */
	public static final int dialog_bg_top_round_corner = 0x7f080105;
	public static final int dialog_icon_close = 0x7f080106;
	public static final int empty_btn_bg = 0x7f080112;
	public static final int empty_btn_dark_bg = 0x7f080113;
	public static final int feedback_icon_delete = 0x7f080115;
	public static final int filter_text_background_round = 0x7f080116;
	/**
	 * Five glitter fields fill 0x7f080117 to 0x7f08011b contiguously.
	 */
	public static final int glitter_bottom_light = 0x7f080117;
	public static final int glitter_corver_light = 0x7f080118;
	public static final int glitter_left_light = 0x7f080119;
	public static final int glitter_right_light = 0x7f08011a;
	public static final int glitter_top_light = 0x7f08011b;
	/**
	 * The largest gap in the table sits just before this field. After 0x7f08011b the next value is
	 * 0x7f0801f0, so the 212 values 0x7f08011c through 0x7f0801ef are absent here. A range check
	 * such as value >= first && value <= last therefore does not prove that a value names a field.
	 */
	public static final int left_btn = 0x7f0801f0;
	public static final int loading_toast_bg = 0x7f0801f1;
	public static final int loading_toast_shadow_bg = 0x7f0801f2;
	public static final int middle_btn = 0x7f0801fb;
	/**
	 * Twelve fields occupy 0x7f080208 through 0x7f080213 with no holes (0x213 − 0x208 + 1 = 12).
	 */
	public static final int notification_action_background = 0x7f080208;
	public static final int notification_bg = 0x7f080209;
	public static final int notification_bg_low = 0x7f08020a;
	public static final int notification_bg_low_normal = 0x7f08020b;
	public static final int notification_bg_low_pressed = 0x7f08020c;
	public static final int notification_bg_normal = 0x7f08020d;
	public static final int notification_bg_normal_pressed = 0x7f08020e;
	public static final int notification_icon_background = 0x7f08020f;
	public static final int notification_template_icon_bg = 0x7f080210;
	public static final int notification_template_icon_low_bg = 0x7f080211;
	public static final int notification_tile_bg = 0x7f080212;
	public static final int notify_panel_notification_icon_bg = 0x7f080213;
	/**
	 * Fourteen phone_ fields run contiguously from 0x7f08021c to 0x7f080229 (0x229 − 0x21c + 1 =
	 * 14).
	 */
	public static final int phone_common_reddot_ball = 0x7f08021c;
	public static final int phone_common_video_player_black_bg = 0x7f08021d;
	public static final int phone_common_vip_toast = 0x7f08021e;
	public static final int phone_delete_window_shadow = 0x7f08021f;
	public static final int phone_dialog_tips_loading_img = 0x7f080220;
	public static final int phone_empty_data_img = 0x7f080221;
	public static final int phone_my_inc_arrow = 0x7f080222;
	public static final int phone_mymain_msg_new = 0x7f080223;
	public static final int phone_rc_empty = 0x7f080224;
	public static final int phone_title_bar_back_normal = 0x7f080225;
	public static final int phone_title_bar_back_normal_new = 0x7f080226;
	public static final int phone_title_bar_back_pressed = 0x7f080227;
	public static final int phone_toast_loading = 0x7f080228;
	public static final int phone_toast_progress_img = 0x7f080229;
	public static final int player_toast_bg = 0x7f08022e;
	public static final int plugin_icon_close = 0x7f08022f;
	/**
	 * Four arrow variants, 0x7f080230 to 0x7f080233, cover down and up, each in a plain and a
	 * _left form.
	 */
	public static final int pop_arrow_down = 0x7f080230;
	public static final int pop_arrow_down_left = 0x7f080231;
	public static final int pop_arrow_up = 0x7f080232;
	public static final int pop_arrow_up_left = 0x7f080233;
	/**
	 * Start of the longest contiguous run. From 0x7f080240 here to 0x7f0802d9 at
	 * quickly_login_btn_bg, 154 fields fill all 154 values (0x2d9 − 0x240 + 1 = 154). It follows a
	 * gap of twelve values, 0x7f080234 through 0x7f08023f.
	 */
	public static final int psdk_account_question = 0x7f080240;
	public static final int psdk_add_protect_device = 0x7f080241;
	public static final int psdk_add_trust_dialog_close = 0x7f080242;
	public static final int psdk_avatar_default_bg = 0x7f080243;
	public static final int psdk_bg_button_green = 0x7f080244;
	public static final int psdk_bg_button_logout = 0x7f080245;
	public static final int psdk_bg_button_white = 0x7f080246;
	public static final int psdk_border_grlogin = 0x7f080247;
	public static final int psdk_device_no_select = 0x7f080248;
	public static final int psdk_device_playing = 0x7f080249;
	public static final int psdk_device_select = 0x7f08024a;
	public static final int psdk_divide = 0x7f08024b;
	public static final int psdk_edit_avatar_hint = 0x7f08024c;
	public static final int psdk_edit_feedback_dialog = 0x7f08024d;
	public static final int psdk_edit_gender_choice = 0x7f08024e;
	public static final int psdk_edit_gender_female = 0x7f08024f;
	public static final int psdk_edit_gender_male = 0x7f080250;
	public static final int psdk_edit_head_icon = 0x7f080251;
	/**
	 * Password hide and show exist twice: here at 0x7f080252 and 0x7f080253, and as the lite_ pair
	 * at 0x7f080279 and 0x7f08027a. The values give no link between the two sets, so code choosing
	 * between them must reference the right name.
	 */
	public static final int psdk_edit_password_hide = 0x7f080252;
	public static final int psdk_edit_password_show = 0x7f080253;
	public static final int psdk_editinfo_progress_bar_gray = 0x7f080254;
	public static final int psdk_editinfo_progress_bar_green = 0x7f080255;
	public static final int psdk_editinfo_progress_bar_yellow = 0x7f080256;
	public static final int psdk_editinfo_progress_bg = 0x7f080257;
	public static final int psdk_editinfo_progress_bg_green = 0x7f080258;
	public static final int psdk_editinfo_progress_thumb = 0x7f080259;
	public static final int psdk_editinfo_qq_icon = 0x7f08025a;
	public static final int psdk_editinfo_wx_icon = 0x7f08025b;
	public static final int psdk_fingerprint = 0x7f08025c;
	public static final int psdk_gradient_bg = 0x7f08025d;
	public static final int psdk_green_arrow = 0x7f08025e;
	public static final int psdk_half_info_gender_boy_selected = 0x7f08025f;
	public static final int psdk_half_info_gender_boy_unselected = 0x7f080260;
	public static final int psdk_half_info_gender_girl_selected = 0x7f080261;
	public static final int psdk_half_info_gender_girl_unselected = 0x7f080262;
	public static final int psdk_half_info_grally_img = 0x7f080263;
	public static final int psdk_half_info_select_gender_boy_bg = 0x7f080264;
	public static final int psdk_half_info_select_gender_girl_bg = 0x7f080265;
	public static final int psdk_half_info_take_grally_bg = 0x7f080266;
	public static final int psdk_half_info_take_photo_bg = 0x7f080267;
	public static final int psdk_half_info_take_photo_img = 0x7f080268;
	public static final int psdk_half_info_upload_img = 0x7f080269;
	public static final int psdk_icon_area_entrance = 0x7f08026a;
	public static final int psdk_icon_dialog_question = 0x7f08026b;
	public static final int psdk_icon_dialog_warn = 0x7f08026c;
	/**
	 * Levels 1, 2 and 3 take 0x7f08026d, 0x7f08026e and 0x7f08026f, so level n currently equals
	 * 0x7f08026c + n. That holds only while no field is inserted among them; an explicit mapping
	 * keeps working after the table changes.
	 */
	public static final int psdk_icon_inspect_level1 = 0x7f08026d;
	public static final int psdk_icon_inspect_level2 = 0x7f08026e;
	public static final int psdk_icon_inspect_level3 = 0x7f08026f;
	/**
	 * Value order departs from alphabetical order here. psdk_icon_zalvofen at 0x7f080270 precedes
	 * the psdk_icon_resns_ entries from 0x7f080271 onward, so sorting field names does not
	 * reproduce the value order.
	 */
	public static final int psdk_icon_zalvofen = 0x7f080270;
	public static final int psdk_icon_resns_bd = 0x7f080271;
	public static final int psdk_icon_resns_qq = 0x7f080272;
	public static final int psdk_icon_resns_wb = 0x7f080273;
	public static final int psdk_icon_resns_wx = 0x7f080274;
	public static final int psdk_identity_upload_default = 0x7f080275;
	public static final int psdk_inspect_animation_circle = 0x7f080276;
	public static final int psdk_inspecting_inner = 0x7f080277;
	public static final int psdk_inspecting_outer = 0x7f080278;
	public static final int psdk_lite_edit_password_hide = 0x7f080279;
	public static final int psdk_lite_edit_password_show = 0x7f08027a;
	public static final int psdk_lite_icon_area_entrance = 0x7f08027b;
	public static final int psdk_lite_login_iqiyi = 0x7f08027c;
	public static final int psdk_lite_phone_account_delete_all = 0x7f08027d;
	public static final int psdk_lite_phone_account_showpwd_check_bg = 0x7f08027e;
	public static final int psdk_lite_share_login_baidu = 0x7f08027f;
	public static final int psdk_lite_share_login_email = 0x7f080280;
	public static final int psdk_lite_share_login_qq = 0x7f080281;
	public static final int psdk_lite_share_login_qr = 0x7f080282;
	public static final int psdk_lite_share_login_sina = 0x7f080283;
	public static final int psdk_lite_share_login_wx = 0x7f080284;
	public static final int psdk_login_authorization_pc = 0x7f080285;
	public static final int psdk_login_authorization_phone = 0x7f080286;
	public static final int psdk_login_authorization_tv = 0x7f080287;
	public static final int psdk_login_finger_logo = 0x7f080288;
	public static final int psdk_logout_progress_bg = 0x7f080289;
	public static final int psdk_multi_account_dialog = 0x7f08028a;
	public static final int psdk_multi_account_mark = 0x7f08028b;
	public static final int psdk_my_main_login_img = 0x7f08028c;
	public static final int psdk_no_pendant = 0x7f08028d;
	public static final int psdk_other_way_corner = 0x7f08028e;
	public static final int psdk_overlimit_warn = 0x7f08028f;
	public static final int psdk_pendant_choose = 0x7f080290;
	public static final int psdk_pendant_thumb = 0x7f080291;
	public static final int psdk_phone_account_delete_all = 0x7f080292;
	public static final int psdk_phone_account_showpwd_check_bg = 0x7f080293;
	public static final int psdk_phone_autocomplete_input_bg = 0x7f080294;
	public static final int psdk_phone_empty_data_img = 0x7f080295;
	public static final int psdk_phone_my_inc_arrow = 0x7f080296;
	public static final int psdk_phone_my_setting_radio_bg = 0x7f080297;
	public static final int psdk_phone_radio = 0x7f080298;
	public static final int psdk_phone_radio_selected = 0x7f080299;
	public static final int psdk_phone_register_success_dialog_icon = 0x7f08029a;
	public static final int psdk_phone_setting_card_item_bg = 0x7f08029b;
	public static final int psdk_phone_title_bar_back_normal = 0x7f08029c;
	public static final int psdk_phone_title_bar_back_pressed = 0x7f08029d;
	public static final int psdk_primary_device_item = 0x7f08029e;
	public static final int psdk_qq_rect = 0x7f08029f;
	public static final int psdk_qrlogin_bg = 0x7f0802a0;
	public static final int psdk_qrlogin_refresh = 0x7f0802a1;
	public static final int psdk_recom_login = 0x7f0802a2;
	public static final int psdk_selector_dialog_button = 0x7f0802a3;
	public static final int psdk_selector_dialog_button_left = 0x7f0802a4;
	public static final int psdk_selector_dialog_button_right = 0x7f0802a5;
	public static final int psdk_selector_dialog_top = 0x7f0802a6;
	public static final int psdk_selector_email_send = 0x7f0802a7;
	public static final int psdk_selector_item_bg = 0x7f0802a8;
	public static final int psdk_selector_nick_rec = 0x7f0802a9;
	public static final int psdk_selector_passport_common_switch = 0x7f0802aa;
	public static final int psdk_selector_pendant_btn = 0x7f0802ab;
	public static final int psdk_selector_protect_device = 0x7f0802ac;
	public static final int psdk_selector_sexy_text = 0x7f0802ad;
	public static final int psdk_set_password_ok = 0x7f0802ae;
	/**
	 * Green and white button shapes each come in disable, normal and press states at 0x7f0802af
	 * through 0x7f0802b4. A state-to-field table must list all six.
	 */
	public static final int psdk_shape_button_green_disable = 0x7f0802af;
	public static final int psdk_shape_button_green_normal = 0x7f0802b0;
	public static final int psdk_shape_button_green_press = 0x7f0802b1;
	public static final int psdk_shape_button_white_disable = 0x7f0802b2;
	public static final int psdk_shape_button_white_normal = 0x7f0802b3;
	public static final int psdk_shape_button_white_press = 0x7f0802b4;
	/**
	 * The bottom position has three shapes (plain, cancel, press), while left, right and top have
	 * only plain and press. The four positions are not symmetric, and a loop over positions cannot
	 * assume a cancel variant exists.
	 */
	public static final int psdk_shape_dialog_bottom = 0x7f0802b5;
	public static final int psdk_shape_dialog_bottom_cancel = 0x7f0802b6;
	public static final int psdk_shape_dialog_bottom_press = 0x7f0802b7;
	public static final int psdk_shape_dialog_left = 0x7f0802b8;
	public static final int psdk_shape_dialog_left_press = 0x7f0802b9;
	public static final int psdk_shape_dialog_right = 0x7f0802ba;
	public static final int psdk_shape_dialog_right_press = 0x7f0802bb;
	public static final int psdk_shape_dialog_top = 0x7f0802bc;
	public static final int psdk_shape_dialog_top_press = 0x7f0802bd;
	public static final int psdk_shape_other_login_way_point = 0x7f0802be;
	public static final int psdk_shape_pwd_strength = 0x7f0802bf;
	public static final int psdk_shape_pwd_strength_normal = 0x7f0802c0;
	public static final int psdk_shape_register_success_dialog_top = 0x7f0802c1;
	public static final int psdk_shape_set_primary = 0x7f0802c2;
	public static final int psdk_shape_side_bar_bg = 0x7f0802c3;
	public static final int psdk_shape_text_cursor = 0x7f0802c4;
	public static final int psdk_share_baidu = 0x7f0802c5;
	public static final int psdk_share_huawei = 0x7f0802c6;
	public static final int psdk_share_login_finger = 0x7f0802c7;
	public static final int psdk_share_login_iqiyi = 0x7f0802c8;
	public static final int psdk_share_login_phone = 0x7f0802c9;
	public static final int psdk_share_login_pwd = 0x7f0802ca;
	public static final int psdk_share_login_qq = 0x7f0802cb;
	public static final int psdk_share_login_qr = 0x7f0802cc;
	public static final int psdk_share_login_sina = 0x7f0802cd;
	public static final int psdk_share_login_wx = 0x7f0802ce;
	public static final int psdk_share_xiaomi = 0x7f0802cf;
	/**
	 * Not-selected and selected switch states sit at 0x7f0802d0 and 0x7f0802d1.
	 */
	public static final int psdk_switch_not_selected = 0x7f0802d0;
	public static final int psdk_switch_selected = 0x7f0802d1;
	public static final int psdk_title_bar_back_new = 0x7f0802d2;
	public static final int psdk_to_load_pendant = 0x7f0802d3;
	public static final int psdk_uploadpic_menu_mask = 0x7f0802d4;
	public static final int psdk_wx_rect = 0x7f0802d5;
	public static final int psdk_youth_appeal_camera_pic = 0x7f0802d6;
	public static final int psdk_youth_verify_img_tips = 0x7f0802d7;
	/**
	 * These two continue the run begun at psdk_account_question without a break, so that
	 * contiguous block is not limited to the psdk_ prefix.
	 */
	public static final int qiyi_vip_download_add_tips_bg = 0x7f0802d8;
	public static final int quickly_login_btn_bg = 0x7f0802d9;
	/**
	 * Three numbered fields take 0x7f0802de to 0x7f0802e0, followed by a shape at 0x7f0802e1. No
	 * numbered field exists for 0 or anything above 3, so code mapping a count to one of these
	 * must bound it first.
	 */
	public static final int reddot_num_1 = 0x7f0802de;
	public static final int reddot_num_2 = 0x7f0802df;
	public static final int reddot_num_3 = 0x7f0802e0;
	public static final int reddot_num_bg_shape = 0x7f0802e1;
	public static final int right_btn = 0x7f0802e5;
	public static final int right_btn_rect = 0x7f0802e6;
	public static final int round_rect_feedback = 0x7f0802e7;
	public static final int round_rect_gray = 0x7f0802e8;
	public static final int round_rect_green = 0x7f0802e9;
	public static final int round_rect_green_fill = 0x7f0802ea;
	public static final int search_error = 0x7f0802ec;
	public static final int segment_edit_title_tips = 0x7f0802ef;
	public static final int segment_edit_title_tips_t = 0x7f0802f0;
	public static final int shape_dislike_pop_bg = 0x7f0802f3;
	public static final int shape_dislike_pop_down_bg = 0x7f0802f4;
	public static final int shape_dislike_pop_middle_bg = 0x7f0802f5;
	public static final int shape_feedback_bg = 0x7f0802f6;
	/**
	 * Normal and press sit at 0x7f080304 and 0x7f080305, far from bg_tickets_green at 0x7f0800c4.
	 * Related names are not kept near each other in value.
	 */
	public static final int shape_tickets_green_normal = 0x7f080304;
	public static final int shape_tickets_green_press = 0x7f080305;
	public static final int share_common = 0x7f080307;
	public static final int single_btn = 0x7f080312;
	public static final int single_btn_select = 0x7f080313;
	public static final int small_loading_toast_bg = 0x7f08032a;
	/**
	 * After small_loading_toast_bg at 0x7f08032a the values jump here, skipping the 50 values
	 * 0x7f08032b through 0x7f08035c.
	 */
	public static final int tips_dialog_bg = 0x7f08035d;
	public static final int title_bar_back_bg_dark = 0x7f08035e;
	public static final int title_bar_back_bg_light = 0x7f08035f;
	public static final int title_bar_back_icon_pressed_dark = 0x7f080360;
	public static final int title_bar_back_new = 0x7f080361;
	public static final int title_bar_search = 0x7f080362;
	public static final int title_bar_search_new = 0x7f080363;
	public static final int title_filter_bg_new = 0x7f080364;
	public static final int title_ico_bg = 0x7f080365;
	public static final int titlebar_gradient_bg = 0x7f080366;
	public static final int titlebar_gradient_opacity_bg = 0x7f080367;
	/**
	 * Fail, loading and success occupy consecutive values 0x7f080368 to 0x7f08036a. These three
	 * carry no toast_ prefix in common with loading_toast_bg or phone_toast_loading, so lookups by
	 * prefix treat them separately.
	 */
	public static final int toast_fail = 0x7f080368;
	public static final int toast_loading = 0x7f080369;
	public static final int toast_success = 0x7f08036a;
	/**
	 * Dark and light tooltip frames take adjacent values 0x7f08036b and 0x7f08036c.
	 */
	public static final int tooltip_frame_dark = 0x7f08036b;
	public static final int tooltip_frame_light = 0x7f08036c;
	public static final int topbar_ico_paopao = 0x7f08036d;
	public static final int video_empty = 0x7f080376;
	/**
	 * Largest value: 0x7f08037a, which is 2131230720 + 890 = 2131231610 in decimal, 883 above the
	 * smallest. With 373 fields spread over 884 possible values, fewer than half the span is used,
	 * so an array indexed by value minus 0x7f080007 would need 884 slots.
	 */
	public static final int widget_icon_close = 0x7f08037a;
}
