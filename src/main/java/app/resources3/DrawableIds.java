/*
 * Names drawable resource identifiers as public static final int fields, one per name, with no
 * methods and no mutable state. All fields but one are compile-time constants, which javac copies
 * into any class that reads them. The exception, empty_btn_bg, is a blank final set in the static
 * initializer. Code that reads it therefore fetches it from this class at run time, and that first
 * read starts class initialization.
 */
package app.resources3;

/**
 * Final, so it cannot be subclassed; its only members are static fields, so instances carry
 * nothing.
 */
public final class DrawableIds {
	/**
	 * Blank final: it is not a constant expression, so it cannot serve as a switch case label or
	 * an annotation value. Readers get it at run time rather than as an inlined literal.
	 */
	public static final int empty_btn_bg;
	/**
	 * Constant expression: callers compiled against it keep the literal, so changing the value
	 * here has no effect on them until they are recompiled too.
	 */
	public static final int empty_btn_dark_bg = 0x7f080113;
	/**
	 * Each initializer is a literal, so declaration order plays no part in any value; fields can
	 * be moved or sorted without changing what callers see.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
	public static final int abc_action_bar_item_background_material = 0x7f080008;
	public static final int abc_btn_borderless_material = 0x7f080009;
	public static final int abc_btn_check_material = 0x7f08000a;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
	public static final int abc_btn_colored_material = 0x7f08000d;
	public static final int abc_btn_default_mtrl_shape = 0x7f08000e;
	public static final int abc_btn_radio_material = 0x7f08000f;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;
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
	 * Its literal breaks the ascending run of its neighbours, which is harmless because every
	 * field is read by name and never by position.
	 */
	public static final int abc_vector_test = 0x7f08005a;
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
	 * Like every field except empty_btn_bg, usable directly in switch case labels, because the
	 * value is known at compile time.
	 */
	public static final int arrow_down_vip = 0x7f08005e;
	public static final int back_popupwindow_back = 0x7f080062;
	public static final int back_popupwindow_bg = 0x7f080063;
	public static final int back_popupwindow_close = 0x7f080064;
	public static final int back_popupwindow_guide_bg = 0x7f080065;
	public static final int back_popupwindow_slideback = 0x7f080066;
	public static final int background_tab = 0x7f080067;
	public static final int bg_btnclick = 0x7f08006c;
	public static final int bg_film_btn_green = 0x7f08007f;
	public static final int bg_follow_tab_selected = 0x7f080081;
	public static final int bg_follow_tab_sub_1 = 0x7f080082;
	public static final int bg_follow_tab_sub_2 = 0x7f080083;
	public static final int bg_tickets_green = 0x7f0800c4;
	public static final int bottom_login_popup_bg_for_left_btn = 0x7f0800c8;
	public static final int bottom_login_tips_bg_shadow = 0x7f0800c9;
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
	public static final int dialog_bg_top_round_corner = 0x7f080105;
	public static final int dialog_icon_close = 0x7f080106;
	public static final int feedback_icon_delete = 0x7f080115;
	public static final int filter_text_background_round = 0x7f080116;
	public static final int glitter_bottom_light = 0x7f080117;
	public static final int glitter_corver_light = 0x7f080118;
	public static final int glitter_left_light = 0x7f080119;
	public static final int glitter_right_light = 0x7f08011a;
	public static final int glitter_top_light = 0x7f08011b;
	public static final int left_btn = 0x7f0801f0;
	public static final int loading_toast_bg = 0x7f0801f1;
	public static final int loading_toast_shadow_bg = 0x7f0801f2;
	public static final int middle_btn = 0x7f0801fb;
	/**
	 * Being final, none of these can be reassigned; a new value means editing the literal here and
	 * recompiling every caller.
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
	public static final int phone_common_reddot_ball = 0x7f08021c;
	public static final int phone_common_video_player_black_bg = 0x7f08021d;
	public static final int phone_common_vip_toast = 0x7f08021e;
	public static final int phone_delete_window_shadow = 0x7f08021f;
	public static final int phone_dialog_tips_loading_img = 0x7f080220;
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
	public static final int pop_arrow_down = 0x7f080230;
	public static final int pop_arrow_down_left = 0x7f080231;
	public static final int pop_arrow_up = 0x7f080232;
	public static final int pop_arrow_up_left = 0x7f080233;
	public static final int qiyi_vip_download_add_tips_bg = 0x7f0802d8;
	public static final int quickly_login_btn_bg = 0x7f0802d9;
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
	public static final int shape_tickets_green_normal = 0x7f080304;
	public static final int shape_tickets_green_press = 0x7f080305;
	public static final int share_common = 0x7f080307;
	public static final int single_btn = 0x7f080312;
	public static final int single_btn_select = 0x7f080313;
	public static final int small_loading_toast_bg = 0x7f08032a;
	public static final int tips_dialog_bg = 0x7f08035d;
	public static final int title_bar_back_bg_dark = 0x7f08035e;
	public static final int title_bar_back_bg_light = 0x7f08035f;
	public static final int title_bar_back_icon_pressed_dark = 0x7f080360;
	public static final int title_bar_back_new = 0x7f080361;
	public static final int title_bar_search = 0x7f080362;
	public static final int title_bar_search_new = 0x7f080363;
	public static final int title_filter_bg_new = 0x7f080364;
	public static final int title_ico_bg = 0x7f080365;
	public static final int toast_fail = 0x7f080368;
	public static final int toast_loading = 0x7f080369;
	public static final int toast_success = 0x7f08036a;
	public static final int tooltip_frame_dark = 0x7f08036b;
	public static final int tooltip_frame_light = 0x7f08036c;
	public static final int topbar_ico_paopao = 0x7f08036d;
	public static final int video_empty = 0x7f080376;
	/**
	 * Last constant; adding a field after it needs only its own literal initializer, unless it is
	 * declared blank like empty_btn_bg.
	 */
	public static final int widget_icon_close = 0x7f08037a;

	static {
		// Runs once, during class initialization. Java requires the blank final to be assigned
		// exactly once here, so removing this line, or assigning it twice, will not compile.
		empty_btn_bg = 0x7f080112;
	}
}
