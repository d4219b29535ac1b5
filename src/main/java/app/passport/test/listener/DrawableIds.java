/*
 * Holds named int values as public static final fields of a class that declares no methods, so the
 * class offers nothing but these values. Most fields get their number on the declaration line; a
 * smaller group is declared blank and assigned in the static initializer at the end, which runs
 * once when the class is first initialized. The values run from 2131230727 to 2131231610 and no
 * two fields share one. They are not contiguous, so one value cannot be derived from another by
 * arithmetic.
 */
package app.passport.test.listener;

/**
 * Being final, the class cannot be extended, and every member is static, so each value is read as
 * DrawableIds.field with no instance involved.
 */
public final class DrawableIds {
    /**
     * A static final int field whose initializer is a constant expression is a constant variable,
     * as this one and the others with numbers on their declaration lines are. javac copies such a
     * value into each class that reads it at compile time, so after a number here changes, a class
     * compiled earlier keeps the old number until it is recompiled too. The same inlining lets
     * these fields serve as case labels in a switch.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * On each declaration line that carries a value, the number is larger than the one on the line
     * above; here the step is 1, from 2131230730 on the line above to 2131230731.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
    public static final int abc_cab_background_internal_bg = 2131230740;
    public static final int abc_cab_background_top_material = 2131230741;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
    public static final int abc_control_background_material = 2131230743;
    public static final int abc_dialog_material_background = 2131230744;
    public static final int abc_edit_text_material = 2131230745;
    public static final int abc_ic_ab_back_material = 2131230746;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
    public static final int abc_ic_clear_material = 2131230748;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
    public static final int abc_ic_go_search_api_material = 2131230750;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
    public static final int abc_ic_menu_overflow_material = 2131230753;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
    public static final int abc_ic_search_api_material = 2131230757;
    public static final int abc_ic_star_black_16dp = 2131230758;
    public static final int abc_ic_star_black_36dp = 2131230759;
    public static final int abc_ic_star_black_48dp = 2131230760;
    public static final int abc_ic_star_half_black_16dp = 2131230761;
    public static final int abc_ic_star_half_black_36dp = 2131230762;
    public static final int abc_ic_star_half_black_48dp = 2131230763;
    public static final int abc_ic_voice_search_api_material = 2131230764;
    public static final int abc_item_background_holo_dark = 2131230765;
    public static final int abc_item_background_holo_light = 2131230766;
    /**
     * The sequence skips here: the line above holds 2131230766 and this line holds 2131230768, and
     * no field in this class holds 2131230767. So abc_item_background_holo_light + 1 yields a
     * number with no name here, which is why a value can only be read from its own field, not
     * computed from a neighbour.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131230768;
    public static final int abc_list_focused_holo = 2131230769;
    public static final int abc_list_longpressed_holo = 2131230770;
    public static final int abc_list_pressed_holo_dark = 2131230771;
    public static final int abc_list_pressed_holo_light = 2131230772;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230773;
    public static final int abc_list_selector_background_transition_holo_light = 2131230774;
    public static final int abc_list_selector_disabled_holo_dark = 2131230775;
    public static final int abc_list_selector_disabled_holo_light = 2131230776;
    public static final int abc_list_selector_holo_dark = 2131230777;
    public static final int abc_list_selector_holo_light = 2131230778;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230779;
    public static final int abc_popup_background_mtrl_mult = 2131230780;
    public static final int abc_ratingbar_indicator_material = 2131230781;
    public static final int abc_ratingbar_material = 2131230782;
    public static final int abc_ratingbar_small_material = 2131230783;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230785;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230786;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230787;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230788;
    public static final int abc_seekbar_thumb_material = 2131230789;
    public static final int abc_seekbar_tick_mark_material = 2131230790;
    public static final int abc_seekbar_track_material = 2131230791;
    public static final int abc_spinner_mtrl_am_alpha = 2131230792;
    public static final int abc_spinner_textfield_background_material = 2131230793;
    public static final int abc_switch_thumb_material = 2131230794;
    public static final int abc_switch_track_mtrl_alpha = 2131230795;
    public static final int abc_tab_indicator_material = 2131230796;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
    public static final int abc_text_cursor_material = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230799;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230804;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230805;
    public static final int abc_textfield_default_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_material = 2131230809;
    public static final int abc_vector_test = 2131230810;
    /**
     * Three values, 2131230811 to 2131230813, lie between abc_vector_test (2131230810) and this
     * field and belong to no field here, so the step between lines is at least 1 but not fixed.
     */
    public static final int arrow_down_vip = 2131230814;
    public static final int back_popupwindow_back = 2131230818;
    public static final int back_popupwindow_bg = 2131230819;
    public static final int back_popupwindow_close = 2131230820;
    public static final int back_popupwindow_guide_bg = 2131230821;
    public static final int back_popupwindow_slideback = 2131230822;
    public static final int background_tab = 2131230823;
    /**
     * Another gap: background_tab is 2131230823 and bg_btnclick 2131230828, leaving 2131230824 to
     * 2131230827 unused by this class.
     */
    public static final int bg_btnclick = 2131230828;
    public static final int bg_film_btn_green = 2131230847;
    public static final int bg_follow_tab_selected = 2131230849;
    public static final int bg_follow_tab_sub_1 = 2131230850;
    public static final int bg_follow_tab_sub_2 = 2131230851;
    /**
     * The jump from bg_follow_tab_sub_2 (2131230851) to this field (2131230916) spans 64 values,
     * 2131230852 through 2131230915, that no field here holds.
     */
    public static final int bg_tickets_green = 2131230916;
    public static final int bottom_login_popup_bg_for_left_btn = 2131230920;
    public static final int bottom_login_tips_bg_shadow = 2131230921;
    public static final int camera_album_bg = 2131230934;
    public static final int camera_capture = 2131230935;
    public static final int camera_capture_album = 2131230936;
    public static final int camera_capture_bg = 2131230937;
    public static final int camera_confirm = 2131230938;
    public static final int category_filter_icon = 2131230939;
    public static final int category_filter_icon_new = 2131230940;
    public static final int check_bottom_btn_green = 2131230941;
    public static final int check_bottom_btn_white = 2131230942;
    public static final int check_left_btn = 2131230943;
    public static final int check_middle_btn = 2131230944;
    public static final int check_right_btn = 2131230945;
    public static final int check_right_btn_rect = 2131230946;
    public static final int check_single_btn = 2131230947;
    public static final int checkbox_normal = 2131230948;
    public static final int checkbox_selected = 2131230949;
    public static final int child_close = 2131230950;
    public static final int collection_checkbox_checked = 2131230953;
    public static final int collection_checkbox_unchecked = 2131230954;
    public static final int common_icon_close_grey = 2131230957;
    public static final int common_icon_close_white = 2131230958;
    public static final int custom_bottom_btn_selected_bg = 2131230964;
    public static final int custom_bottom_btn_selector = 2131230965;
    public static final int custom_bottom_btn_unselected_bg = 2131230966;
    public static final int custom_dialog_bg = 2131230967;
    public static final int custom_dialog_left_btn_select = 2131230968;
    public static final int custom_dialog_middle_btn_green_select = 2131230969;
    public static final int custom_dialog_middle_btn_select = 2131230970;
    public static final int custom_dialog_right_btn_select = 2131230971;
    public static final int custom_dialog_right_btn_select_rect = 2131230972;
    public static final int default_refresh_bg = 2131230973;
    public static final int default_toast_bg = 2131230974;
    public static final int dialog_bg_top_round_corner = 2131230981;
    public static final int dialog_icon_close = 2131230982;
    public static final int empty_btn_bg = 2131230994;
    public static final int empty_btn_dark_bg = 2131230995;
    public static final int feedback_icon_delete = 2131230997;
    public static final int filter_text_background_round = 2131230998;
    public static final int glitter_bottom_light = 2131230999;
    public static final int glitter_corver_light = 2131231000;
    public static final int glitter_left_light = 2131231001;
    public static final int glitter_right_light = 2131231002;
    public static final int glitter_top_light = 2131231003;
    /**
     * This is the largest gap among the declared values: glitter_top_light is 2131231003 and
     * left_btn is 2131231216, so 212 values, 2131231004 through 2131231215, are held by no field.
     * None of the static initializer's numbers fall there either, since they all lie between
     * 2131231341 and 2131231437.
     */
    public static final int left_btn = 2131231216;
    public static final int loading_toast_bg = 2131231217;
    public static final int loading_toast_shadow_bg = 2131231218;
    public static final int middle_btn = 2131231227;
    public static final int notification_action_background = 2131231240;
    public static final int notification_bg = 2131231241;
    public static final int notification_bg_low = 2131231242;
    public static final int notification_bg_low_normal = 2131231243;
    public static final int notification_bg_low_pressed = 2131231244;
    public static final int notification_bg_normal = 2131231245;
    public static final int notification_bg_normal_pressed = 2131231246;
    public static final int notification_icon_background = 2131231247;
    public static final int notification_template_icon_bg = 2131231248;
    public static final int notification_template_icon_low_bg = 2131231249;
    public static final int notification_tile_bg = 2131231250;
    public static final int notify_panel_notification_icon_bg = 2131231251;
    public static final int phone_common_reddot_ball = 2131231260;
    public static final int phone_common_video_player_black_bg = 2131231261;
    public static final int phone_common_vip_toast = 2131231262;
    public static final int phone_delete_window_shadow = 2131231263;
    public static final int phone_dialog_tips_loading_img = 2131231264;
    public static final int phone_empty_data_img = 2131231265;
    public static final int phone_my_inc_arrow = 2131231266;
    public static final int phone_mymain_msg_new = 2131231267;
    public static final int phone_rc_empty = 2131231268;
    public static final int phone_title_bar_back_normal = 2131231269;
    public static final int phone_title_bar_back_normal_new = 2131231270;
    public static final int phone_title_bar_back_pressed = 2131231271;
    public static final int phone_toast_loading = 2131231272;
    public static final int phone_toast_progress_img = 2131231273;
    public static final int player_toast_bg = 2131231278;
    public static final int plugin_icon_close = 2131231279;
    public static final int pop_arrow_down = 2131231280;
    public static final int pop_arrow_down_left = 2131231281;
    public static final int pop_arrow_up = 2131231282;
    public static final int pop_arrow_up_left = 2131231283;
    /**
     * The psdk_ group starts here at 2131231296, after pop_arrow_up_left at 2131231283. Every
     * field filled by the static initializer has a psdk_ name, and its values 2131231341 to
     * 2131231437 fall inside the span this group covers, 2131231296 to 2131231445.
     */
    public static final int psdk_account_question = 2131231296;
    public static final int psdk_bg_button_green = 2131231300;
    public static final int psdk_bg_button_logout = 2131231301;
    public static final int psdk_bg_button_white = 2131231302;
    public static final int psdk_border_grlogin = 2131231303;
    public static final int psdk_divide = 2131231307;
    public static final int psdk_edit_avatar_hint = 2131231308;
    public static final int psdk_edit_feedback_dialog = 2131231309;
    public static final int psdk_edit_password_hide = 2131231314;
    public static final int psdk_edit_password_show = 2131231315;
    public static final int psdk_fingerprint = 2131231324;
    public static final int psdk_gradient_bg = 2131231325;
    public static final int psdk_green_arrow = 2131231326;
    public static final int psdk_icon_area_entrance = 2131231338;
    public static final int psdk_icon_dialog_question = 2131231339;
    public static final int psdk_icon_dialog_warn = 2131231340;
    /**
     * Between this field (2131231344) and psdk_icon_resns_wx (2131231348), the static initializer
     * places the other three psdk_icon_resns_ fields at 2131231345 to 2131231347. So the four
     * psdk_icon_resns_ fields hold consecutive values, though only one of them is declared with a
     * value.
     */
    public static final int psdk_icon_zalvofen = 2131231344;
    public static final int psdk_icon_resns_wx = 2131231348;
    public static final int psdk_inspect_animation_circle = 2131231350;
    public static final int psdk_inspecting_inner = 2131231351;
    public static final int psdk_inspecting_outer = 2131231352;
    public static final int psdk_lite_edit_password_hide = 2131231353;
    public static final int psdk_lite_edit_password_show = 2131231354;
    public static final int psdk_lite_icon_area_entrance = 2131231355;
    /**
     * This field takes 2131231357, one above the 2131231356 that the static initializer gives to a
     * psdk_lite_login_ field, which slots between the line above (2131231355) and this one.
     */
    public static final int psdk_lite_phone_account_delete_all = 2131231357;
    public static final int psdk_lite_phone_account_showpwd_check_bg = 2131231358;
    /**
     * These six psdk_lite_share_login_ fields are blank finals placed among the valued ones. Java
     * requires each blank static final to be definitely assigned exactly once in a static
     * initializer, so removing or duplicating one of their assignments below stops compilation.
     * They get 2131231359 to 2131231364, filling the run between
     * psdk_lite_phone_account_showpwd_check_bg (2131231358) and psdk_login_authorization_pc
     * (2131231365).
     */
    public static final int psdk_lite_share_login_baidu;
    public static final int psdk_lite_share_login_email;
    public static final int psdk_lite_share_login_qq;
    public static final int psdk_lite_share_login_qr;
    public static final int psdk_lite_share_login_sina;
    public static final int psdk_lite_share_login_wx;
    public static final int psdk_login_authorization_pc = 2131231365;
    public static final int psdk_login_authorization_phone = 2131231366;
    public static final int psdk_login_authorization_tv = 2131231367;
    public static final int psdk_login_finger_logo = 2131231368;
    public static final int psdk_multi_account_dialog = 2131231370;
    /**
     * psdk_multi_account_dialog above is 2131231370 and this line is 2131231378. Of the values
     * between, the static initializer uses 2131231371, 2131231372 and 2131231374, while 2131231373
     * and 2131231375 to 2131231377 are held by no field.
     */
    public static final int psdk_phone_account_delete_all = 2131231378;
    public static final int psdk_phone_account_showpwd_check_bg = 2131231379;
    public static final int psdk_phone_empty_data_img = 2131231381;
    public static final int psdk_phone_my_inc_arrow = 2131231382;
    public static final int psdk_phone_my_setting_radio_bg = 2131231383;
    public static final int psdk_phone_radio = 2131231384;
    public static final int psdk_phone_radio_selected = 2131231385;
    public static final int psdk_phone_register_success_dialog_icon = 2131231386;
    public static final int psdk_phone_title_bar_back_normal = 2131231388;
    public static final int psdk_phone_title_bar_back_pressed = 2131231389;
    public static final int psdk_primary_device_item = 2131231390;
    public static final int psdk_qq_rect = 2131231391;
    public static final int psdk_qrlogin_refresh = 2131231393;
    public static final int psdk_selector_dialog_button = 2131231395;
    public static final int psdk_selector_dialog_button_left = 2131231396;
    public static final int psdk_selector_dialog_button_right = 2131231397;
    public static final int psdk_selector_email_send = 2131231399;
    public static final int psdk_selector_item_bg = 2131231400;
    public static final int psdk_selector_nick_rec = 2131231401;
    public static final int psdk_selector_passport_common_switch = 2131231402;
    public static final int psdk_selector_sexy_text = 2131231405;
    public static final int psdk_set_password_ok = 2131231406;
    public static final int psdk_shape_button_green_disable = 2131231407;
    public static final int psdk_shape_button_green_normal = 2131231408;
    public static final int psdk_shape_button_green_press = 2131231409;
    public static final int psdk_shape_button_white_disable = 2131231410;
    public static final int psdk_shape_button_white_normal = 2131231411;
    public static final int psdk_shape_button_white_press = 2131231412;
    public static final int psdk_shape_dialog_bottom = 2131231413;
    /**
     * psdk_shape_dialog_bottom is 2131231413 and this field 2131231415; the value between,
     * 2131231414, goes to psdk_shape_dialog_bottom_cancel in the static initializer.
     */
    public static final int psdk_shape_dialog_bottom_press = 2131231415;
    public static final int psdk_shape_dialog_left = 2131231416;
    public static final int psdk_shape_dialog_left_press = 2131231417;
    public static final int psdk_shape_dialog_right = 2131231418;
    public static final int psdk_shape_dialog_right_press = 2131231419;
    public static final int psdk_shape_dialog_top = 2131231420;
    public static final int psdk_shape_dialog_top_press = 2131231421;
    /**
     * This line's 2131231425 follows psdk_shape_dialog_top_press at 2131231421; the static
     * initializer fills 2131231422 to 2131231424 with psdk_shape_other_login_way_point and the two
     * psdk_shape_pwd_strength fields.
     */
    public static final int psdk_shape_register_success_dialog_top = 2131231425;
    public static final int psdk_shape_set_primary = 2131231426;
    public static final int psdk_shape_side_bar_bg = 2131231427;
    public static final int psdk_shape_text_cursor = 2131231428;
    public static final int psdk_share_baidu = 2131231429;
    public static final int psdk_share_huawei = 2131231430;
    public static final int psdk_share_login_finger = 2131231431;
    /**
     * psdk_share_login_finger above is 2131231431 and this line is 2131231436. Four
     * static-initializer fields take 2131231432 to 2131231435, and one more takes 2131231437,
     * between this line and psdk_share_login_wx (2131231438).
     */
    public static final int psdk_share_login_qr = 2131231436;
    public static final int psdk_share_login_wx = 2131231438;
    public static final int psdk_share_xiaomi = 2131231439;
    public static final int psdk_switch_not_selected = 2131231440;
    public static final int psdk_switch_selected = 2131231441;
    public static final int psdk_title_bar_back_new = 2131231442;
    public static final int psdk_uploadpic_menu_mask = 2131231444;
    public static final int psdk_wx_rect = 2131231445;
    public static final int qiyi_vip_download_add_tips_bg = 2131231448;
    public static final int quickly_login_btn_bg = 2131231449;
    public static final int reddot_num_1 = 2131231454;
    public static final int reddot_num_2 = 2131231455;
    public static final int reddot_num_3 = 2131231456;
    public static final int reddot_num_bg_shape = 2131231457;
    public static final int right_btn = 2131231461;
    public static final int right_btn_rect = 2131231462;
    public static final int round_rect_feedback = 2131231463;
    public static final int round_rect_gray = 2131231464;
    public static final int round_rect_green = 2131231465;
    public static final int round_rect_green_fill = 2131231466;
    public static final int search_error = 2131231468;
    public static final int segment_edit_title_tips = 2131231471;
    public static final int segment_edit_title_tips_t = 2131231472;
    public static final int shape_dislike_pop_bg = 2131231475;
    public static final int shape_dislike_pop_down_bg = 2131231476;
    public static final int shape_dislike_pop_middle_bg = 2131231477;
    public static final int shape_feedback_bg = 2131231478;
    public static final int shape_tickets_green_normal = 2131231492;
    public static final int shape_tickets_green_press = 2131231493;
    public static final int share_common = 2131231495;
    public static final int single_btn = 2131231506;
    public static final int single_btn_select = 2131231507;
    public static final int small_loading_toast_bg = 2131231530;
    /**
     * The step from small_loading_toast_bg (2131231530) to tips_dialog_bg (2131231581) leaves
     * 2131231531 to 2131231580, fifty values, held by no field.
     */
    public static final int tips_dialog_bg = 2131231581;
    public static final int title_bar_back_bg_dark = 2131231582;
    public static final int title_bar_back_bg_light = 2131231583;
    public static final int title_bar_back_icon_pressed_dark = 2131231584;
    public static final int title_bar_back_new = 2131231585;
    public static final int title_bar_search = 2131231586;
    public static final int title_bar_search_new = 2131231587;
    public static final int title_filter_bg_new = 2131231588;
    public static final int title_ico_bg = 2131231589;
    public static final int titlebar_gradient_bg = 2131231590;
    public static final int titlebar_gradient_opacity_bg = 2131231591;
    public static final int toast_fail = 2131231592;
    public static final int toast_loading = 2131231593;
    public static final int toast_success = 2131231594;
    public static final int tooltip_frame_dark = 2131231595;
    public static final int tooltip_frame_light = 2131231596;
    public static final int topbar_ico_paopao = 2131231597;
    public static final int video_empty = 2131231606;
    /**
     * widget_icon_close holds 2131231610, the largest value in the class; the static initializer's
     * values stop at 2131231437, so nothing assigned below exceeds it.
     */
    public static final int widget_icon_close = 2131231610;
    // Assigned in the static initializer below.
    public static final int psdk_icon_inspect_level1;
    public static final int psdk_icon_inspect_level2;
    public static final int psdk_icon_inspect_level3;
    public static final int psdk_icon_resns_bd;
    public static final int psdk_icon_resns_qq;
    public static final int psdk_icon_resns_wb;
    public static final int psdk_lite_login_iqiyi;
    public static final int psdk_logout_progress_bg;
    public static final int psdk_multi_account_mark;
    public static final int psdk_my_main_login_img;
    public static final int psdk_other_way_corner;
    public static final int psdk_phone_autocomplete_input_bg;
    public static final int psdk_phone_setting_card_item_bg;
    public static final int psdk_qrlogin_bg;
    public static final int psdk_recom_login;
    public static final int psdk_selector_dialog_top;
    public static final int psdk_shape_dialog_bottom_cancel;
    public static final int psdk_shape_other_login_way_point;
    public static final int psdk_shape_pwd_strength;
    public static final int psdk_shape_pwd_strength_normal;
    public static final int psdk_share_login_iqiyi;
    public static final int psdk_share_login_phone;
    public static final int psdk_share_login_pwd;
    public static final int psdk_share_login_qq;
    public static final int psdk_share_login_sina;

    static {
        // This block runs once, when DrawableIds is first initialized. The fields it sets are not
        // constant variables. So a read from another class goes through the field at run time and
        // triggers that initialization, unlike the fields with values on their declaration lines.
        // They also cannot serve as switch case labels or annotation values. Their values still
        // follow the alphabetical sequence. For example, psdk_icon_inspect_level1 to level3 take
        // 2131231341 to 2131231343, between psdk_icon_dialog_warn (2131231340) and
        // psdk_icon_zalvofen (2131231344).
        psdk_icon_inspect_level1 = 2131231341;
        psdk_icon_inspect_level2 = 2131231342;
        psdk_icon_inspect_level3 = 2131231343;
        // Each assignment here is the only write to its field. A second write, or a read of one of
        // these fields by simple name inside this block before its assignment, would be rejected
        // by javac's definite-assignment checks.
        psdk_icon_resns_bd = 2131231345;
        psdk_icon_resns_qq = 2131231346;
        psdk_icon_resns_wb = 2131231347;
        // 2131231356 fits between psdk_lite_icon_area_entrance (2131231355) and
        // psdk_lite_phone_account_delete_all (2131231357) among the declared values.
        psdk_lite_login_iqiyi = 2131231356;
        // These six assignments serve the fields declared without values near the top of the
        // class, unlike the rest of this block, whose fields are declared just above it.
        psdk_lite_share_login_baidu = 2131231359;
        psdk_lite_share_login_email = 2131231360;
        psdk_lite_share_login_qq = 2131231361;
        psdk_lite_share_login_qr = 2131231362;
        psdk_lite_share_login_sina = 2131231363;
        psdk_lite_share_login_wx = 2131231364;
        // 2131231369 sits between psdk_login_finger_logo (2131231368) and
        // psdk_multi_account_dialog (2131231370).
        psdk_logout_progress_bg = 2131231369;
        psdk_multi_account_mark = 2131231371;
        psdk_my_main_login_img = 2131231372;
        psdk_other_way_corner = 2131231374;
        psdk_phone_autocomplete_input_bg = 2131231380;
        // 2131231387 fits between psdk_phone_register_success_dialog_icon (2131231386) and
        // psdk_phone_title_bar_back_normal (2131231388).
        psdk_phone_setting_card_item_bg = 2131231387;
        psdk_qrlogin_bg = 2131231392;
        psdk_recom_login = 2131231394;
        // 2131231398 sits between psdk_selector_dialog_button_right (2131231397) and
        // psdk_selector_email_send (2131231399).
        psdk_selector_dialog_top = 2131231398;
        psdk_shape_dialog_bottom_cancel = 2131231414;
        psdk_shape_other_login_way_point = 2131231422;
        psdk_shape_pwd_strength = 2131231423;
        psdk_shape_pwd_strength_normal = 2131231424;
        psdk_share_login_iqiyi = 2131231432;
        psdk_share_login_phone = 2131231433;
        psdk_share_login_pwd = 2131231434;
        psdk_share_login_qq = 2131231435;
        // The last assignment, 2131231437, is the largest value set in this block. Each number
        // here is larger than the one assigned above it, and none equals a value given on a
        // declaration line.
        psdk_share_login_sina = 2131231437;
    }
}
